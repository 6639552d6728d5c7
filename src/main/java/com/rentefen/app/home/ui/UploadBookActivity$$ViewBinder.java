/*
 * Connects the upload screen's views to the activity's fields and click handler when the screen is
 * bound, and drops those field references on unbind. bind looks up each view by its resource id
 * and casts it into the matching field. For the scan icon, the upload button and the book position
 * text, it also attaches a click listener that forwards to the activity's single onViewClicked,
 * which tells them apart by view id. unbind is meant to follow bind; it only nulls fields and
 * leaves the listeners in place.
 */
package com.rentefen.app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentefen.app.R;
import com.rentefen.app.customview.PayPwdEditText;

public class UploadBookActivity$$ViewBinder<T extends UploadBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the field in that error, so a mismatched layout fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.ll_upload_isbn, "field 'mLlUploadIsbn'");
    target.mLlUploadIsbn = finder.castView(view, R.id.ll_upload_isbn, "field 'mLlUploadIsbn'");
    view = finder.findRequiredView(source, R.id.iv_scancode_up_load, "field 'mIvScancodeUpLoad' and method 'onViewClicked'");
    target.mIvScancodeUpLoad = finder.castView(view, R.id.iv_scancode_up_load, "field 'mIvScancodeUpLoad'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on the scan icon does not start the scanner twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
    view = finder.findRequiredView(source, R.id.bt_upload, "field 'mBtUpload' and method 'onViewClicked'");
    target.mBtUpload = finder.castView(view, R.id.bt_upload, "field 'mBtUpload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ppe_pwd, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.ppe_pwd, "field 'mPwdEditText'");
    view = finder.findRequiredView(source, R.id.rb_dan_book, "field 'mRbDanBook'");
    target.mRbDanBook = finder.castView(view, R.id.rb_dan_book, "field 'mRbDanBook'");
    view = finder.findRequiredView(source, R.id.rb_duo_book, "field 'mRbDuoBook'");
    target.mRbDuoBook = finder.castView(view, R.id.rb_duo_book, "field 'mRbDuoBook'");
    view = finder.findRequiredView(source, R.id.radiogroup_upload, "field 'mRadiogroupUpload'");
    target.mRadiogroupUpload = finder.castView(view, R.id.radiogroup_upload, "field 'mRadiogroupUpload'");
    view = finder.findRequiredView(source, R.id.et_upload_say, "field 'mEtUploadSay'");
    target.mEtUploadSay = finder.castView(view, R.id.et_upload_say, "field 'mEtUploadSay'");
    view = finder.findRequiredView(source, R.id.tv_upload_address, "field 'mTvUploadAddress'");
    target.mTvUploadAddress = finder.castView(view, R.id.tv_upload_address, "field 'mTvUploadAddress'");
    // This view gets only a click listener and no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_upload_book_position, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears the same eleven fields bind filled, so the activity no longer holds the bound views
    // after unbinding.
    target.mLlUploadIsbn = null;
    target.mIvScancodeUpLoad = null;
    target.mToolbarTitleTv = null;
    target.mGvPhoto = null;
    target.mBtUpload = null;
    target.mPwdEditText = null;
    target.mRbDanBook = null;
    target.mRbDuoBook = null;
    target.mRadiogroupUpload = null;
    target.mEtUploadSay = null;
    target.mTvUploadAddress = null;
  }
}
