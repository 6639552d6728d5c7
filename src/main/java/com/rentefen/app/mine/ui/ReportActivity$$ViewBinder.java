/*
 * Butter Knife binder for ReportActivity: bind finds five views by resource id in the given source
 * and casts each into the matching field, and unbind sets the same fields back to null.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception quoting the field description when a view is absent,
   * so the layout must contain all five ids.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.report_grid, "field 'recCon'");
    target.recCon = finder.castView(view, R.id.report_grid, "field 'recCon'");
    view = finder.findRequiredView(source, R.id.report_et, "field 'et'");
    target.et = finder.castView(view, R.id.report_et, "field 'et'");
    view = finder.findRequiredView(source, R.id.report_list_img, "field 'recImg'");
    target.recImg = finder.castView(view, R.id.report_list_img, "field 'recImg'");
    view = finder.findRequiredView(source, R.id.report_btn, "field 'btnReport'");
    target.btnReport = finder.castView(view, R.id.report_btn, "field 'btnReport'");
  }

  /**
   * Clears only the references; the views themselves are left alone.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.recCon = null;
    target.et = null;
    target.recImg = null;
    target.btnReport = null;
  }
}
