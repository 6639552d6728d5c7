/*
 * Binds SearchActivity's ten view fields to views found by id in the given source and hooks the
 * search button's clicks to the activity's onViewClicked. bind fills the fields and unbind clears
 * them. Every lookup goes through findRequiredView, so a missing id fails at bind time with the
 * quoted field description rather than leaving a field null. castView converts each found view to
 * the declared type of its field.
 */
package com.rentefen.app.home.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentefen.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The type parameter lets the same binder serve SearchActivity or any subclass, since it only
 * touches the fields and method declared there.
 */
public class SearchActivity$$ViewBinder<T extends com.rentefen.app.home.ui.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the tv_search view needs it beyond the cast, to
    // attach the listener.
    View view;
    view = finder.findRequiredView(source, R.id.search_hot_book_list, "field 'mHotRecyclerView'");
    target.mHotRecyclerView = finder.castView(view, R.id.search_hot_book_list, "field 'mHotRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_book_list, "field 'mSearchRecyclerView'");
    target.mSearchRecyclerView = finder.castView(view, R.id.search_book_list, "field 'mSearchRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
    target.mToolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    // The description names both the field and the click method, so a missing tv_search view is
    // reported against both uses.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // triggers one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = finder.castView(view, R.id.ll_empty, "field 'mLayoutEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_hot_search, "field 'mTvHotSearch'");
    target.mTvHotSearch = finder.castView(view, R.id.tv_hot_search, "field 'mTvHotSearch'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here in the same order, so the activity holds no views
    // after unbinding.
    target.mHotRecyclerView = null;
    target.mSearchRecyclerView = null;
    target.mToolbarTitleTv = null;
    target.mToolbarRightImg = null;
    target.mSwipeRefreshLayout = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mLayoutEmpty = null;
    target.mTvEmpty = null;
    target.mTvHotSearch = null;
  }
}
