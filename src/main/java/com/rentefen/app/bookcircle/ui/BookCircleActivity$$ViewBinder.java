/*
 * Wires the activity's annotated view fields to views in a layout source. bind finds each of seven
 * ids with ButterKnife's findRequiredView, which fails when a view is missing. It then casts each
 * view to its field's type and assigns it. unbind nulls the same seven fields so the activity
 * stops holding those views. bind must run before any code reads these fields.
 */
package com.rentefen.app.bookcircle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.customview.MyRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class BookCircleActivity$$ViewBinder<T extends BookCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when this id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.book_circle_tuijian_list, "field 'mBookCircleTuijianList'");
    target.mBookCircleTuijianList = finder.castView(view, R.id.book_circle_tuijian_list, "field 'mBookCircleTuijianList'");
    view = finder.findRequiredView(source, R.id.book_circle_suibi_list, "field 'mBookCircleSuibiList'");
    target.mBookCircleSuibiList = finder.castView(view, R.id.book_circle_suibi_list, "field 'mBookCircleSuibiList'");
    view = finder.findRequiredView(source, R.id.book_circle_comment, "field 'mBookCircleComment'");
    target.mBookCircleComment = finder.castView(view, R.id.book_circle_comment, "field 'mBookCircleComment'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
    target.mToolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.book_circle_scroll, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.book_circle_scroll, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here match the ones assigned in bind, so adding a bound field means
    // editing both methods.
    target.mBookCircleTuijianList = null;
    target.mBookCircleSuibiList = null;
    target.mBookCircleComment = null;
    target.mToolbarTitleTv = null;
    target.mToolbarRightImg = null;
    target.mSwipeRefreshLayout = null;
    target.mScrollView = null;
  }
}
