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

public class SearchActivity$$ViewBinder<T extends com.rentefen.app.home.ui.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the bound
    // layout. Every view listed here must therefore exist.
    view = (View) finder.findRequiredView(source, R.id.search_hot_book_list, "field 'mHotRecyclerView'");
    target.mHotRecyclerView = (RecyclerView) finder.castView(view, R.id.search_hot_book_list, "field 'mHotRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.search_book_list, "field 'mSearchRecyclerView'");
    target.mSearchRecyclerView = (RecyclerView) finder.castView(view, R.id.search_book_list, "field 'mSearchRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
    target.mToolbarRightImg = (ImageView) finder.castView(view, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (TwinklingRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    // tv_search is both a bound field and the trigger for onViewClicked, so its description names
    // both.
    view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled. This keeps a quick double tap from starting two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mLayoutEmpty'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = (View) finder.findRequiredView(source, R.id.tv_hot_search, "field 'mTvHotSearch'");
    target.mTvHotSearch = (TextView) finder.castView(view, R.id.tv_hot_search, "field 'mTvHotSearch'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null. Code still holding the activity must not read them.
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
