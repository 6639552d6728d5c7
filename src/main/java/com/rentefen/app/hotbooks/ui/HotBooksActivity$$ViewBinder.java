/*
 * Wires HotBooksActivity's five view fields to the layout: bind looks up each view by resource id
 * in the source, casts it to the field's type and assigns it to the target, and unbind sets the
 * same five fields back to null.
 */
package com.rentefen.app.hotbooks.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class HotBooksActivity$$ViewBinder<T extends HotBooksActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
      // Each lookup is required; the quoted field name is what the finder reports if the id is not
      // found in the source.
      View view = finder.findRequiredView(source, R.id.hot_book_list, "field 'mRecyclerView'");
      target.mRecyclerView = finder.castView(view, R.id.hot_book_list, "field 'mRecyclerView'");
      View view1 = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
      target.mToolbarTitleTv = finder.castView(view1, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
      View view2 = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
      target.mToolbarRightImg = finder.castView(view2, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
      View view3 = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
      target.mToolbar = finder.castView(view3, R.id.toolbar, "field 'mToolbar'");
      View view4 = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
      target.mSwipeRefreshLayout = finder.castView(view4, R.id.swipeRefreshLayout,
              "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
      // Clearing every field lets the views be released with the layout after unbinding.
      target.mRecyclerView = null;
      target.mToolbarTitleTv = null;
      target.mToolbarRightImg = null;
      target.mToolbar = null;
      target.mSwipeRefreshLayout = null;
  }
}
