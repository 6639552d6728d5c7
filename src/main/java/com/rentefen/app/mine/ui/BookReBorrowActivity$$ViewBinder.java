/*
 * Binds BookReBorrowActivity's title, labels, charge text, pay button and tip into its fields.
 * Each view is found by id and cast to its field type; a missing id or wrong type fails with the
 * quoted description. unbind clears all seven fields.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class BookReBorrowActivity$$ViewBinder<T extends BookReBorrowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The charge view is stored in a TextView field named tvCharge even though its id reads as an
    // edit text.
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.reborrow_tv_days, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.reborrow_tv_days, "field 'tvDays'");
    view = finder.findRequiredView(source, R.id.reborrow_tv_cast, "field 'tvCast'");
    target.tvCast = finder.castView(view, R.id.reborrow_tv_cast, "field 'tvCast'");
    view = finder.findRequiredView(source, R.id.reborrow_tv_days_num, "field 'tvDaysNum'");
    target.tvDaysNum = finder.castView(view, R.id.reborrow_tv_days_num, "field 'tvDaysNum'");
    view = finder.findRequiredView(source, R.id.reborrow_et_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.reborrow_et_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.reborrow_pay_btn, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.reborrow_pay_btn, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.reborrow_tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.reborrow_tv_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set. The pay button's listener is added by the activity
    // itself, not here.
    target.tv_title = null;
    target.tvDays = null;
    target.tvCast = null;
    target.tvDaysNum = null;
    target.tvCharge = null;
    target.btnPay = null;
    target.tvTip = null;
  }
}
