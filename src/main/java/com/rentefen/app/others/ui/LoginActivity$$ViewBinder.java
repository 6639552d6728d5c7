/*
 * Connects LoginActivity's WeChat and QQ button fields to their layout views: bind finds each
 * required view by id in the source and casts it into the field, naming the field for error
 * messages, and unbind sets both fields back to null.
 */
package com.rentefen.app.others.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_btn_weixin, "field 'btnWeixin'");
    target.btnWeixin = finder.castView(view, R.id.login_btn_weixin, "field 'btnWeixin'");
    view = finder.findRequiredView(source, R.id.login_btn_qq, "field 'btnQQ'");
    target.btnQQ = finder.castView(view, R.id.login_btn_qq, "field 'btnQQ'");
  }

  @Override public void unbind(T target) {
    target.btnWeixin = null;
    target.btnQQ = null;
  }
}
