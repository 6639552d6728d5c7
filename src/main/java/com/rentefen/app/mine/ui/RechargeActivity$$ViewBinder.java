/*
 * Connects the @Bind fields of RechargeActivity to views in its layout through ButterKnife's
 * Finder. bind takes each resource id in turn, looks the view up under source, casts it to the
 * field's declared type and stores it on the target. unbind sets the same sixteen fields back to
 * null, so the two methods cover one field set. A new @Bind field in the activity needs a
 * find-and-cast pair in bind and a null assignment in unbind.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found under source, and the quoted text names the
   * field in that error. castView casts to the field type inferred from the assignment, so a
   * layout view of a different class fails here rather than later in the activity. The assignments
   * compile only because the activity's fields are package-private and this class is in the same
   * package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view only until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.layout_200, "field 'layout200'");
    target.layout200 = finder.castView(view, R.id.layout_200, "field 'layout200'");
    view = finder.findRequiredView(source, R.id.layout_500, "field 'layout500'");
    target.layout500 = finder.castView(view, R.id.layout_500, "field 'layout500'");
    view = finder.findRequiredView(source, R.id.layout_1000, "field 'layout1000'");
    target.layout1000 = finder.castView(view, R.id.layout_1000, "field 'layout1000'");
    view = finder.findRequiredView(source, R.id.recharge_tv_1000, "field 'tv1000'");
    target.tv1000 = finder.castView(view, R.id.recharge_tv_1000, "field 'tv1000'");
    view = finder.findRequiredView(source, R.id.recharge_1000_150, "field 'tv1000_150'");
    target.tv1000_150 = finder.castView(view, R.id.recharge_1000_150, "field 'tv1000_150'");
    view = finder.findRequiredView(source, R.id.recharge_tv_500, "field 'tv500'");
    target.tv500 = finder.castView(view, R.id.recharge_tv_500, "field 'tv500'");
    view = finder.findRequiredView(source, R.id.recharge_500_50, "field 'tv500_50'");
    target.tv500_50 = finder.castView(view, R.id.recharge_500_50, "field 'tv500_50'");
    view = finder.findRequiredView(source, R.id.recharge_tv_200, "field 'tv200'");
    target.tv200 = finder.castView(view, R.id.recharge_tv_200, "field 'tv200'");
    view = finder.findRequiredView(source, R.id.recharge_200_10, "field 'tv200_10'");
    target.tv200_10 = finder.castView(view, R.id.recharge_200_10, "field 'tv200_10'");
    view = finder.findRequiredView(source, R.id.recharge_tv_10, "field 'btn10'");
    target.btn10 = finder.castView(view, R.id.recharge_tv_10, "field 'btn10'");
    view = finder.findRequiredView(source, R.id.recharge_btn, "field 'btnRecharge'");
    target.btnRecharge = finder.castView(view, R.id.recharge_btn, "field 'btnRecharge'");
    view = finder.findRequiredView(source, R.id.recharge_tv_100, "field 'tv100'");
    target.tv100 = finder.castView(view, R.id.recharge_tv_100, "field 'tv100'");
    view = finder.findRequiredView(source, R.id.recharge_tv_50, "field 'tv50'");
    target.tv50 = finder.castView(view, R.id.recharge_tv_50, "field 'tv50'");
    view = finder.findRequiredView(source, R.id.recharge_btn_deal, "field 'btnDeal'");
    target.btnDeal = finder.castView(view, R.id.recharge_btn_deal, "field 'btnDeal'");
    view = finder.findRequiredView(source, R.id.recharge_tv_real_pay, "field 'tvReal'");
    target.tvReal = finder.castView(view, R.id.recharge_tv_real_pay, "field 'tvReal'");
  }

  /**
   * Clearing the references lets the views be collected with the activity's view tree. Any later
   * use of these fields in RechargeActivity would see null.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.layout200 = null;
    target.layout500 = null;
    target.layout1000 = null;
    target.tv1000 = null;
    target.tv1000_150 = null;
    target.tv500 = null;
    target.tv500_50 = null;
    target.tv200 = null;
    target.tv200_10 = null;
    target.btn10 = null;
    target.btnRecharge = null;
    target.tv100 = null;
    target.tv50 = null;
    target.btnDeal = null;
    target.tvReal = null;
  }
}
