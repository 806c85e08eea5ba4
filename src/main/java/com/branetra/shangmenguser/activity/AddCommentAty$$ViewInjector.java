/*
 * Binds the views of AddCommentAty's layout to the activity's fields and wires the back button and
 * the commit button to its single onClick. inject must run after the content view is set, since it
 * looks each view up in source, and reset clears the same fields again.
 */
package com.branetra.shangmenguser.activity;

import am.widget.wraplayout.WrapLayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.MyRatingBar;

public class AddCommentAty$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final AddCommentAty target, Object source)
  {
    // The third argument describes the binding, and ButterKnife uses it to report a required view
    // that cannot be found.
    View backView = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = ((ImageView)backView);
    backView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // Each lookup is cast to the field's type, so a layout view of another class fails here during
    // injection.
    target.listGoods = ((ListViewForScrollView)finder.findRequiredView(source, R.id.list_goods, "field 'listGoods'"));
    target.warpShop = ((WrapLayout)finder.findRequiredView(source, R.id.warp_shop, "field 'warpShop'"));
    target.starShop = ((MyRatingBar)finder.findRequiredView(source, R.id.star_shop, "field 'starShop'"));
    target.warpMan = ((WrapLayout)finder.findRequiredView(source, R.id.warp_man, "field 'warpMan'"));
    target.starMan = ((MyRatingBar)finder.findRequiredView(source, R.id.star_man, "field 'starMan'"));
    target.llMan = ((LinearLayout)finder.findRequiredView(source, R.id.ll_man, "field 'llMan'"));
    target.llShop = ((LinearLayout)finder.findRequiredView(source, R.id.ll_shop, "field 'llShop'"));
    // The commit button gets a listener but no field, so the activity reaches it only through the
    // view passed to onClick.
    finder.findRequiredView(source, R.id.tv_commit, "method 'onClick'").setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }
  
  /**
   * Nulls exactly the fields that inject assigned; the click listeners stay on their views.
   */
  public static void reset(AddCommentAty target)
  {
    target.imgBack = null;
    target.listGoods = null;
    target.warpShop = null;
    target.starShop = null;
    target.warpMan = null;
    target.starMan = null;
    target.llMan = null;
    target.llShop = null;
  }
}
