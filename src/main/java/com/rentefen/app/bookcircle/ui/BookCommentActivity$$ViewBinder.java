/*
 * Connects BookCommentActivity's annotated view fields to the views in its layout, and later
 * clears them. bind looks up each id in the given source through the Finder and casts the view to
 * the field's declared type. unbind sets the same twelve fields back to null. The target's fields
 * must be reachable from this package, because the binder assigns them directly.
 */
package com.rentefen.app.bookcircle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class BookCommentActivity$$ViewBinder<T extends BookCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds a required view by id and then assigns it to its field. The
   * description string names the field in any error, and findRequiredView throws rather than
   * returning null when the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit'");
    target.mBtCommit = finder.castView(view, R.id.bt_commit, "field 'mBtCommit'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.toolbar_title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.book_circle_comment_position, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.book_circle_comment_position, "field 'mTvPosition'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
    target.mToolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'mToolbarRightImg'");
    view = finder.findRequiredView(source, R.id.et_book_name, "field 'mEtBookName'");
    target.mEtBookName = finder.castView(view, R.id.et_book_name, "field 'mEtBookName'");
    view = finder.findRequiredView(source, R.id.et_book_title, "field 'mEtBookTitle'");
    target.mEtBookTitle = finder.castView(view, R.id.et_book_title, "field 'mEtBookTitle'");
    view = finder.findRequiredView(source, R.id.et_book_content, "field 'mEtBookContent'");
    target.mEtBookContent = finder.castView(view, R.id.et_book_content, "field 'mEtBookContent'");
    view = finder.findRequiredView(source, R.id.ll_book_comment_position, "field 'mBookCommentPosition'");
    target.mBookCommentPosition = finder.castView(view, R.id.ll_book_comment_position, "field 'mBookCommentPosition'");
    // These two fields are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_book_name, "field 'mViewBookName'");
    target.mViewBookName = view;
    view = finder.findRequiredView(source, R.id.view_book_title, "field 'mViewBookTitle'");
    target.mViewBookTitle = view;
    view = finder.findRequiredView(source, R.id.recycle_book_comment_name, "field 'mRecyclerViewBookCommentName'");
    target.mRecyclerViewBookCommentName = finder.castView(view, R.id.recycle_book_comment_name, "field 'mRecyclerViewBookCommentName'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer holds its views once unbound.
   */
  @Override public void unbind(T target) {
    target.mGvPhoto = null;
    target.mBtCommit = null;
    target.tvTitle = null;
    target.mTvPosition = null;
    target.mToolbarRightImg = null;
    target.mEtBookName = null;
    target.mEtBookTitle = null;
    target.mEtBookContent = null;
    target.mBookCommentPosition = null;
    target.mViewBookName = null;
    target.mViewBookTitle = null;
    target.mRecyclerViewBookCommentName = null;
  }
}
