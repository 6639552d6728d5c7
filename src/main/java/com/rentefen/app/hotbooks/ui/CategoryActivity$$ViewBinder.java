/*
 * Connects the list, the toolbar title and the refresh container of the category book list layout
 * to CategoryActivity's fields. bind finds each view by id, casts it and stores it; unbind nulls
 * the same three fields.
 */
package com.rentefen.app.hotbooks.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CategoryActivity$$ViewBinder<T extends com.rentefen.app.hotbooks.ui.CategoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is cast to its field's type. For example, swipeRefreshLayout must really be a
   * TwinklingRefreshLayout, or the cast fails and names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_book_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.hot_book_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Once this runs, the activity's RecyclerView, title and refresh layout are null.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mToolbarTitleTv = null;
    target.mSwipeRefreshLayout = null;
  }
}
