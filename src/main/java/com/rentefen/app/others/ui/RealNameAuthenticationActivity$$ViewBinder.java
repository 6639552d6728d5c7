/*
 * Connects RealNameAuthenticationActivity's annotated fields to the views in its layout and sends
 * the confirm button's clicks to onViewClicked. bind finds each view by id, casts it to the
 * field's type and assigns it. unbind nulls the same four fields, so the activity may only use
 * them between the two calls.
 */
package com.rentefen.app.others.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentefen.app.R;

public class RealNameAuthenticationActivity$$ViewBinder<T extends RealNameAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.et_real_name_name, "field 'mEtRealNameName'");
    target.mEtRealNameName = finder.castView(view, R.id.et_real_name_name, "field 'mEtRealNameName'");
    view = finder.findRequiredView(source, R.id.et_real_name_id, "field 'mEtRealNameId'");
    target.mEtRealNameId = finder.castView(view, R.id.et_real_name_id, "field 'mEtRealNameId'");
    // The description names both the field and the click method, so an error for a missing view
    // says which binding failed. The listener is attached to this same view, and its debouncing
    // drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.bt_real_name_sure, "field 'mBtRealNameSure' and method 'onViewClicked'");
    target.mBtRealNameSure = finder.castView(view, R.id.bt_real_name_sure, "field 'mBtRealNameSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mEtRealNameName = null;
    target.mEtRealNameId = null;
    target.mBtRealNameSure = null;
  }
}
