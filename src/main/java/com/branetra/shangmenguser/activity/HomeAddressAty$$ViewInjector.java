/*
 * Binds HomeAddressAty's layout views to its fields and wires its clicks for ButterKnife. inject
 * looks up each id in source, casts and assigns seven view fields, and attaches listeners to six
 * ids. Every listener forwards to the single target.onClick, which tells the views apart by id.
 * reset clears the same seven fields so the views can be released; it belongs after inject and
 * leaves the listeners on the views.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class HomeAddressAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeAddressAty target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source and uses the description string to
    // name the missing field or method, so a layout that lacks an id fails here rather than as a
    // later null field.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent' and method 'onClick'");
    target.tvCurrent = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_address, "field 'listAddress'");
    target.listAddress = (ListView) view;
    // These four views are only clicked and never stored in fields, so reset has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_location, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears fields only; the anonymous listeners attached in inject still hold target for as long
   * as the views themselves live.
   */
  public static void reset(HomeAddressAty target) {
    target.tvAddress = null;
    target.tvCurrent = null;
    target.tvNoData = null;
    target.llNetworkError = null;
    target.llNoData = null;
    target.llAddress = null;
    target.listAddress = null;
  }
}
