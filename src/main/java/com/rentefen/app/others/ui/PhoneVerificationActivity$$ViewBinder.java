/*
 * Wires the activity's layout views into its fields and routes their clicks to a single handler.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on target. Eight of the views also get a click listener that forwards to
 * target.onViewClicked, which tells them apart by view id. unbind clears the fifteen stored fields
 * so the target no longer refers to its views; it does not remove the listeners.
 */
package com.rentefen.app.others.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentefen.app.R;
import com.rentefen.app.customview.CircleImageView;

/**
 * T is bounded to PhoneVerificationActivity so that bind and unbind can reach its package-private
 * view fields directly.
 */
public class PhoneVerificationActivity$$ViewBinder<T extends PhoneVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description when the id is
    // missing from source, so every id used here must exist in the layout. The string only names
    // the field and method for that message.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.login_btn, "field 'btn'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both text fields also get click listeners, but onViewClicked has no case for their ids, so a
    // click on either field passes through its switch without any action.
    view = finder.findRequiredView(source, R.id.login_et_phone, "field 'mEtPhone' and method 'onViewClicked'");
    target.mEtPhone = finder.castView(view, R.id.login_et_phone, "field 'mEtPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_et_code, "field 'mEtCode' and method 'onViewClicked'");
    target.mEtCode = finder.castView(view, R.id.login_et_code, "field 'mEtCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_et_getcode, "field 'mTvGetcode' and method 'onViewClicked'");
    target.mTvGetcode = finder.castView(view, R.id.login_et_getcode, "field 'mTvGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_phone_verification_logo, "field 'mCirPhoneVerficationLogo'");
    target.mCirPhoneVerficationLogo = finder.castView(view, R.id.civ_phone_verification_logo, "field 'mCirPhoneVerficationLogo'");
    view = finder.findRequiredView(source, R.id.tv_phone_verification_name, "field 'mtvPhoneVerficationName'");
    target.mtvPhoneVerficationName = finder.castView(view, R.id.tv_phone_verification_name, "field 'mtvPhoneVerficationName'");
    view = finder.findRequiredView(source, R.id.ver_tv_country, "field 'mTvCountry'");
    target.mTvCountry = finder.castView(view, R.id.ver_tv_country, "field 'mTvCountry'");
    view = finder.findRequiredView(source, R.id.ver_country_code, "field 'mTvCode'");
    target.mTvCode = finder.castView(view, R.id.ver_country_code, "field 'mTvCode'");
    view = finder.findRequiredView(source, R.id.iv_phone_cancel, "field 'mIvPhoneCancel' and method 'onViewClicked'");
    target.mIvPhoneCancel = finder.castView(view, R.id.iv_phone_cancel, "field 'mIvPhoneCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_code_cancel, "field 'mIvCodeCancel' and method 'onViewClicked'");
    target.mIvCodeCancel = finder.castView(view, R.id.iv_code_cancel, "field 'mIvCodeCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are plain View fields, so the found view is assigned as it is, without castView.
    view = finder.findRequiredView(source, R.id.view_ver_country, "field 'mViewCountry'");
    target.mViewCountry = view;
    view = finder.findRequiredView(source, R.id.view_phone, "field 'mViewPhone'");
    target.mViewPhone = view;
    view = finder.findRequiredView(source, R.id.view_yanzhengma, "field 'mViewYanzhengma'");
    target.mViewYanzhengma = view;
    view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    // The country row and the agreement text are bound only for clicks. No field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_ver_to_country, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_deal, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fifteen fields that bind filled, in the same order. Any code that reads them
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.btn = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetcode = null;
    target.mCirPhoneVerficationLogo = null;
    target.mtvPhoneVerficationName = null;
    target.mTvCountry = null;
    target.mTvCode = null;
    target.mIvPhoneCancel = null;
    target.mIvCodeCancel = null;
    target.mViewCountry = null;
    target.mViewPhone = null;
    target.mViewYanzhengma = null;
    target.mTop = null;
    target.tv_title = null;
  }
}
