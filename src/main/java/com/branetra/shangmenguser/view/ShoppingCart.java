/*
 * Keeps a cart list and shows it in a bottom popup with a count badge, total price, optional
 * lunch-box fee and a checkout button gated by a minimum total. The constructor builds the popup
 * and its views once. upData and upDataMin change the list or the minimum, and setShowType redraws
 * from the shared cartList, lunch_box_fee and minTotal. show dims the activity window and opens
 * the popup, and dismissing it restores full opacity. Actions reach the caller through MyCarClick.
 */
package com.branetra.shangmenguser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.ShoppingCartAdapter;
import com.branetra.shangmenguser.model.ShopCarModel.ShopCar;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.util.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShoppingCart {
    MyCarClick carClick;
    private Activity activity;
    private Context mContext;
    private PopupWindow window = null;
    private ShoppingCartAdapter cartAdapter;
    private TextView cartNum;
    private TextView price;
    private TextView submit;
    private TextView clear;
    private RelativeLayout cartNumParent;
    private List<ShopCar> cartList;//保存的购物车
    private LinearLayout llPrice;
    private TextView tv_free;
    private TextView tv_box;
    private LinearLayout ll_box;

    /**
     * Numeric string added in getPriceSum and parsed in setShowType, so a non-numeric value throws
     * NumberFormatException.
     */
    String lunch_box_fee;
    private FrameLayout flCount;
    String fee;
    /**
     * Minimum that getPriceSum, box fee included, must reach before checkout is enabled.
     */
    float minTotal;

    public ShoppingCart(Activity activity, String fee, String box, float minTotal) {
        this.mContext = activity;
        this.activity = (Activity) mContext;
        this.cartList = new ArrayList<>();
        this.fee = fee;
        this.minTotal = minTotal;
        lunch_box_fee = box;
        initView();
    }

    /**
     * Refills the same list object the adapter was built with instead of replacing it, then
     * redraws, and an empty result also dismisses the popup.
     */
    public void upData(List<ShopCar> data, String box, float minTotal) {
        this.lunch_box_fee = box;
        this.minTotal = minTotal;
        cartList.clear();
        cartList.addAll(data);
        cartAdapter.notifyDataSetChanged();
        setShowType(fee);
        if (cartList.size() == 0) {
            hide();
        }
    }

    public void upDataMin(float minTotal) {
        this.minTotal = minTotal;
        setShowType(fee);
    }

    /**
     * The constructor calls this while cartList is still empty, so the popup starts at
     * WRAP_CONTENT, and show recomputes the height each time.
     */
    public void initView() {

        View view_popupWindow = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_shopping_cart, null);
        int height = 0;
        if (cartList.size() > 4)
            height = (int) (ScreenUtils.getWindowHeight(mContext) / 1.6);
        if (height == 0)
            height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window = new PopupWindow(view_popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        /*设置点击popupWindow以外部分 PopupWindow消失*/
        window.setTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        ListView listView = (ListView) view_popupWindow
                .findViewById(R.id.shoppingCart_listview);

        cartAdapter = new ShoppingCartAdapter(mContext, cartList);
        listView.setAdapter(cartAdapter);
        clear = (TextView) view_popupWindow.findViewById(R.id.shoppingCart_clear);
        //购物车的处理
        cartNumParent = (RelativeLayout) view_popupWindow.findViewById(R.id.shopGoods_relative_car);
        llPrice = (LinearLayout) view_popupWindow.findViewById(R.id.ll_price);
        cartNum = (TextView) view_popupWindow.findViewById(R.id.shopGoods_tv_carNum);
        price = (TextView) view_popupWindow.findViewById(R.id.shopGoods_tv_priceSum);
        submit = (TextView) view_popupWindow.findViewById(R.id.shopGoods_tv_submit);
        tv_free = (TextView) view_popupWindow.findViewById(R.id.shopGoods_free);
        tv_box = (TextView) view_popupWindow.findViewById(R.id.tv_box);
        ll_box = (LinearLayout) view_popupWindow.findViewById(R.id.ll_box);
        flCount = (FrameLayout) view_popupWindow.findViewById(R.id.fl_count);
        window.update();
        
        // Restores full opacity whenever the popup closes by any route, undoing the dimming from
        // show.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties adapter and list, then tells the caller, and the badge and totals are
                // left as they were.
                cartAdapter.clear();
                cartList.clear();

                if (carClick != null)
                    carClick.onClear();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carClick != null) {
                    // Checkout is forwarded only with a listener set and the total reaching
                    // minTotal, for example 18.00 against 20 does nothing.
                    if (Float.valueOf(getPriceSum()) >= minTotal)
                        carClick.onCommit();
                }
            }
        });
        cartNumParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    public void show(final View view) {
        int height = 0;
        // More than four entries caps the height at the screen height divided by 1.6, for example
        // 1920 gives 1200, and fewer entries wrap the content.
        if (cartList.size() > 4)
            height = (int) (ScreenUtils.getWindowHeight(mContext) / 1.6);
        MyLog.out("height = " + height);
        window.setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setShowType(fee);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        window.getContentView().measure(0, 0);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Dims the activity behind the popup to half opacity until the dismiss listener resets it.
        backgroundAlpha(0.5f);
        //这里进行动画效果的设置
        final List<ShopCar> curList = new ArrayList<>();
        // The list is emptied and refilled from this copy one millisecond later through the view's
        // message queue, so the adapter rebuilds its rows once the popup is showing.
        curList.addAll(cartList);
        cartList.clear();
        cartAdapter.notifyDataSetChanged();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                cartList.addAll(curList);
                cartAdapter.notifyDataSetChanged();
            }
        }, 1);
    }

    public void hide() {
        if (window != null)
            window.dismiss();
    }

    /**
     * Drops the popup after dismissing it, and the null check in hide keeps later hide calls
     * harmless.
     */
    public void clear() {
        hide();
        window = null;
    }

    /**
     * Counts units rather than entries, so two items with quantities 3 and 1 give 4.
     */
    public int getCrtNum() {
        int num = 0;
        for (ShopCar goods : cartList) {
            num += goods.quantity;
        }
        return num;
    }


    /**
     * Sets the alpha of the whole activity window, 0.5 while the popup is up and 1 after
     * dismissal.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void setCarClick(MyCarClick carClick) {
        this.carClick = carClick;
        // The same listener also goes to the adapter, so it can report to this caller.
        cartAdapter.setClick(carClick);
    }

    private void setShowCartNum(int goodsNum) {
        if (cartNum != null) {
            // Zero or less hides the badge, and above 99 it reads 99+, so 120 shows 99+ and 37
            // shows 37.
            if (goodsNum <= 0) {
                cartNum.setText("0");
                flCount.setVisibility(View.GONE);
            } else if (goodsNum > 99) {
                cartNum.setText("99+");
                flCount.setVisibility(View.VISIBLE);
            } else {
                cartNum.setText(goodsNum + "");
                flCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Redraws badge, price and checkout button, and shows the box row only for a fee above zero.
     */
    private void setShowType(String fee) {
        int crtNum = getCrtNum();
        setShowCartNum(crtNum);
        price.setText("￥" + getPriceSum());
        // getPriceSum returns a dot-decimal string, so Float.valueOf can parse it back for this
        // check.
        if (Float.valueOf(getPriceSum()) >= minTotal) {
            submit.setText("去结算");
            submit.setBackgroundResource(R.color.dot_red);
        } else {
            submit.setText("￥" + minTotal + "起送");
            submit.setBackgroundResource(R.color.bg_cc);
        }


        if (Float.valueOf(lunch_box_fee) > 0) {
            ll_box.setVisibility(View.VISIBLE);
            tv_box.setText("￥" + lunch_box_fee);
        } else {
            ll_box.setVisibility(View.GONE);

        }
    }


    /**
     * Sums price times quantity, adds the box fee and formats two decimals with US symbols, so
     * 12.5×2 plus 3×1 plus box 2 gives 30.00, and an empty cart returns the box fee alone.
     */
    public String getPriceSum() {
        Double price = 0.00;
        if (cartList != null)
            for (ShopCar goods : cartList) {
                price += Double.parseDouble(goods.price) * goods.quantity;
            }


        price = price + Double.parseDouble(lunch_box_fee);
        return new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(price);
    }

    /**
     * Returns the live list field itself, not a copy.
     */
    public List<ShopCar> getShoppingCart() {
        return cartList;
    }


    /**
     * onClear and onCommit are fired from this class, and the listener is also passed to the
     * adapter in setCarClick.
     */
    public interface MyCarClick {
        void onAdd(ShopCar goods);

        void onMiu(ShopCar goods);

        void onClear();

        void onCommit();
    }
}
