/*
 * Connects an OrdersCompleteFragment to three views of its inflated layout. bind finds each id in
 * source and casts the view to the type of the matching field. unbind sets the same fields back to
 * null, so the fragment holds no views afterwards.
 */
package com.rentefen.app.mine.frament.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class OrdersCompleteFragment$$ViewBinder<T extends OrdersCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error raised when the id is missing or its view has
    // another type.
    view = finder.findRequiredView(source, R.id.order_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.order_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.order_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.order_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.order_empty, "field 'emptylayout'");
    target.emptylayout = finder.castView(view, R.id.order_empty, "field 'emptylayout'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptylayout = null;
  }
}
