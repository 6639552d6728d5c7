/*
 * Binds WithdrawActivity's five view fields for ButterKnife. bind finds each id in source, failing
 * if it is absent, and casts the view to the field's declared type. unbind nulls the same fields.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a wrong view type stops binding at that lookup with an error naming the quoted
   * field; fields bound before it stay set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.withdraw_num, "field 'etNum'");
    target.etNum = finder.castView(view, R.id.withdraw_num, "field 'etNum'");
    view = finder.findRequiredView(source, R.id.withdraw_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.withdraw_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.withdraw_all_btn, "field 'btnAll'");
    target.btnAll = finder.castView(view, R.id.withdraw_all_btn, "field 'btnAll'");
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'btnWithdraw'");
    target.btnWithdraw = finder.castView(view, R.id.withdraw_btn, "field 'btnWithdraw'");
  }

  /**
   * Clearing the fields lets the activity let go of its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.etNum = null;
    target.tvInfo = null;
    target.btnAll = null;
    target.btnWithdraw = null;
  }
}
