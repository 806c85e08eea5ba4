/*
 * Connects MineAty's layout to its fields and its click handler. inject looks up each id in source
 * through finder.findRequiredView, casts the result to the field's type and stores it on target.
 * For 18 of the 26 views it also installs a listener that forwards the click to
 * target.onViewClicked. reset undoes inject by nulling the same 26 fields, and inject needs a
 * source whose hierarchy already holds every id.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

public class MineAty$$ViewInjector {
  /**
   * Bindings run in the layout's field order. If an id is missing, findRequiredView raises an
   * error that carries the quoted description, so the pass stops there and later fields stay
   * unset.
   */
  public static void inject(ButterKnife.Finder finder, final MineAty target, Object source) {
    // One local is reused for every lookup. Each listener below captures target, not view, so
    // reassigning view does not change which object receives a click.
    View view;
    view = finder.findRequiredView(source, R.id.tv_new_msg, "field 'tvNewMsg'");
    target.tvNewMsg = (TextView) view;
    // The description names both the field and the method because this view is stored and also
    // wired for clicks. The cast to FrameLayout must match the layout's element, or a
    // ClassCastException occurs.
    view = finder.findRequiredView(source, R.id.img_msg, "field 'imgMsg' and method 'onViewClicked'");
    target.imgMsg = (FrameLayout) view;
    // Each clicked view gets its own anonymous listener, but all of them call the same method,
    // which tells the views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // p0 is the clicked view itself, so onViewClicked can switch on p0.getId().
          target.onViewClicked(p0);
        }
      });
    // Avatar and name both route to onViewClicked, where their two ids share one case.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = (CircleImagView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tvAmount only shows the balance written by MineAty.getInfo, so it gets no listener; taps for
    // that row go to ll_amount below.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_amount, "field 'llAmount' and method 'onViewClicked'");
    target.llAmount = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The count and label views for the red, ticket and ponit rows are bound without listeners;
    // MineAty changes the text or visibility of some of them.
    view = finder.findRequiredView(source, R.id.tv_red_count, "field 'tvRedCount'");
    target.tvRedCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_red, "field 'tvRed'");
    target.tvRed = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_red_bag, "field 'llRedBag' and method 'onViewClicked'");
    target.llRedBag = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ticket_count, "field 'tvTicketCount'");
    target.tvTicketCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ticket, "field 'tvTicket'");
    target.tvTicket = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_ticket, "field 'llTicket' and method 'onViewClicked'");
    target.llTicket = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ponit_count, "field 'tvPonitCount'");
    target.tvPonitCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ponit, "field 'tvPonit'");
    target.tvPonit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_ponit, "field 'llPonit' and method 'onViewClicked'");
    target.llPonit = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The four order entries are plain TextViews, yet each gets a listener, so the text itself is
    // the tap target.
    view = finder.findRequiredView(source, R.id.tv_order_market, "field 'tvOrderMarket' and method 'onViewClicked'");
    target.tvOrderMarket = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_water, "field 'tvOrderWater' and method 'onViewClicked'");
    target.tvOrderWater = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_out, "field 'tvOrderOut' and method 'onViewClicked'");
    target.tvOrderOut = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_after, "field 'tvOrderAfter' and method 'onViewClicked'");
    target.tvOrderAfter = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // From here to the end, every binding is a LinearLayout row with a click listener.
    view = finder.findRequiredView(source, R.id.ll_water_box, "field 'llWaterBox' and method 'onViewClicked'");
    target.llWaterBox = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_water_ticket, "field 'llWaterTicket' and method 'onViewClicked'");
    target.llWaterTicket = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onViewClicked'");
    target.llCircle = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // This is the last binding. A new view needs a field in MineAty, an entry here and a null
    // assignment in reset.
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Sets the same 26 fields back to null in the order inject assigned them, so the activity no
   * longer holds the views. Listeners already attached to the views are left in place.
   */
  public static void reset(MineAty target) {
    target.tvNewMsg = null;
    target.imgMsg = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvAmount = null;
    target.llAmount = null;
    target.tvRedCount = null;
    target.tvRed = null;
    target.llRedBag = null;
    target.tvTicketCount = null;
    target.tvTicket = null;
    target.llTicket = null;
    target.tvPonitCount = null;
    target.tvPonit = null;
    target.llPonit = null;
    target.tvOrderMarket = null;
    target.tvOrderWater = null;
    target.tvOrderOut = null;
    target.tvOrderAfter = null;
    target.llWaterBox = null;
    target.llWaterTicket = null;
    target.llAddress = null;
    target.llCollect = null;
    target.llCircle = null;
    target.llShare = null;
    target.llSetting = null;
  }
}
