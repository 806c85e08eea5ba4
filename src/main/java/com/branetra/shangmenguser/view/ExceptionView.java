/*
 * Shows a placeholder image and message for empty data, no network or other failures, and can pass
 * taps on it to a caller's listener. Construction inflates the layout into this LinearLayout and
 * starts in the no-data state. Each setDataExceptionType overload makes the view visible and sets
 * the image and text, and hide makes it gone. setOnclick decides whether taps reach onClick, which
 * relays them to the listener.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.shangmenguser.R;

/**
 * 数据异常显示页面
 *
 */
public class ExceptionView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View mView;

    /**
     * Keys are compared with equals, so any equal string works, and a null type makes
     * setDataExceptionType throw NullPointerException.
     */
    public static String NO_DATA = "no_data";
    public static String NO_NETWORK = "no_network";
    public static String OTHER_EXCEPTION = "other_exception";
    private TextView txt;
    private ImageView img;
    private OnClickListener onClickListener;
    private LinearLayout linearLayout;

    public interface OnClickListener {
         void OnClick();
    }



    public ExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExceptionView(Context context) {
        super(context);
        initView(context);
    }




    /**
     * All three constructors share this, and the inflated layout is sized to fill this view so the
     * lookups below search inside it.
     */
    private void initView(Context context) {

        mContext = context;

        mView = LayoutInflater.from(mContext).inflate(R.layout.view_data_exception_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(params);
        addView(mView);

        img = (ImageView) mView.findViewById(R.id.dataException_img);
        txt = (TextView) mView.findViewById(R.id.dataException_txt);
        linearLayout = (LinearLayout) mView.findViewById(R.id.dataException_linear);

        // The view starts visible and not clickable until a caller picks another state.
        setDataExceptionType(ExceptionView.NO_DATA);

    } 



    /**
     * 设置数据异常的状况，默认的异常状态不能点击
     *
     * @param type ：ExceptionView的数据异常的状态
     *             1.NO_DATA ：没有数据
     *             2.NO_NETWORK:没有网络
     *             3.OTHER_EXCEPTION:其它数据异常
     */
    public void setDataExceptionType(String type) {
        // Every overload sets VISIBLE first, so a view hidden by hide reappears on the next call.
        setVisibility(VISIBLE);
        if (type.equals(ExceptionView.NO_DATA)) {
            img.setImageResource(R.mipmap.img_no_content);
            setOnclick(false);
            txt.setText("暂时没有相关数据");
        } else if(type.equals(ExceptionView.NO_NETWORK)){
            img.setImageResource(R.mipmap.img_net_error);
            txt.setText("当前没有网络，请设置网络");
            // Of this overload's branches, only the no-network one enables taps.
            setOnclick(true);
        }else {
            img.setImageResource(R.mipmap.img_no_content);
            txt.setText("暂时没有相关数据");
            setOnclick(false);
        }
    }

    public void hide(){
        setVisibility(GONE);
    }

    /**
     * 设置数据异常的状况，默认的异常状态不能点击
     * 自定义提示文字显示
     */
    public void setDataExceptionType(String type, String texts) {
        setVisibility(VISIBLE);
        if (type.equals(ExceptionView.NO_DATA)) {
            img.setImageResource(R.mipmap.img_goods_no);
            txt.setText(texts);
        } else if(type.equals(ExceptionView.NO_NETWORK)){
            img.setImageResource(R.mipmap.img_net_error);
            txt.setText(texts);
        }else {
            img.setImageResource(R.mipmap.img_goods_no);
            txt.setText(texts);
        }
    }

    /**
     * 设置数据异常的状况，默认的异常状态不能点击
     * 任意自定义图片显示
     */
    public void setDataExceptionType(String type, String texts, int resid) {
        setVisibility(VISIBLE);
        if(type.equals(ExceptionView.NO_DATA)){
            txt.setText(texts);
        }else if(type.equals(ExceptionView.NO_NETWORK)){
            txt.setText(texts);
        }else {
            txt.setText(texts);
        }
        img.setImageResource(resid);

    }

    /**
     * 设置EreptionView  状态
     *
     * @param isClick
     */
    public void setOnclick(boolean isClick) {
        if (isClick) {
            img.setOnClickListener(this);
            txt.setOnClickListener(this);
            linearLayout.setOnClickListener(this);
        } else {
            img.setOnClickListener(null);
            txt.setOnClickListener(null);
            linearLayout.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on any of the three children is dropped.
        switch (v.getId()){
            case R.id.dataException_linear:
            case R.id.dataException_img:
            case R.id.dataException_txt:
                if(onClickListener != null)
                onClickListener.OnClick();
                break;
        }
    }

    /**
     * 设置Exception 点击后执行的事情
     *
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
