/*
 * Binds the three views that ShowShopGoodsFragment marks for injection by looking each one up by
 * id in the given source and casting it to the field's type, and reset clears those same fields.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ExceptionView;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class ShowShopGoodsFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ShowShopGoodsFragment target, Object source)
  {
    // findRequiredView throws, naming the quoted field, when the id is not in the source, so each
    // cast below always receives a found view.
    View view = finder.findRequiredView(source, R.id.catListView, "field 'catListView'");
    target.catListView = ((ListView)view);
    view = finder.findRequiredView(source, R.id.goodsListView, "field 'goodsListView'");
    target.goodsListView = ((PinnedSectionListView)view);
    view = finder.findRequiredView(source, R.id.exceptionView, "field 'exceptionView'");
    target.exceptionView = ((ExceptionView)view);
  }

  /**
   * Runs through ButterKnife.reset from onDestroyView, so the fragment keeps no references to a
   * destroyed layout.
   */
  public static void reset(ShowShopGoodsFragment target)
  {
    target.catListView = null;
    target.goodsListView = null;
    target.exceptionView = null;
  }
}
