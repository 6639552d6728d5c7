/*
 * Looks up each view that StampActivity needs in the inflated layout and stores it in the matching
 * activity field, then clears those fields again on unbind. Every lookup goes through
 * findRequiredView, which fails with the quoted field description when the id is absent. castView
 * converts each hit to the field's declared type.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class StampActivity$$ViewBinder<T extends StampActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single local view variable, and no assignment depends on another, so
   * the order of these pairs does not matter.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stamp_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.stamp_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.stamp_list_use, "field 'mRecyclerViewUse'");
    target.mRecyclerViewUse = finder.castView(view, R.id.stamp_list_use, "field 'mRecyclerViewUse'");
    view = finder.findRequiredView(source, R.id.stamp_unuse_layout, "field 'btnUnuse'");
    target.btnUnuse = finder.castView(view, R.id.stamp_unuse_layout, "field 'btnUnuse'");
    view = finder.findRequiredView(source, R.id.stamp_unuse, "field 'tvUnuse'");
    target.tvUnuse = finder.castView(view, R.id.stamp_unuse, "field 'tvUnuse'");
    // lineUnuse and lineUse are declared as plain View, so the found view is stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.stamp_unuse_line, "field 'lineUnuse'");
    target.lineUnuse = view;
    view = finder.findRequiredView(source, R.id.stamp_use_layout, "field 'btnUse'");
    target.btnUse = finder.castView(view, R.id.stamp_use_layout, "field 'btnUse'");
    view = finder.findRequiredView(source, R.id.stamp_use, "field 'tvUse'");
    target.tvUse = finder.castView(view, R.id.stamp_use, "field 'tvUse'");
    view = finder.findRequiredView(source, R.id.stamp_use_line, "field 'lineUse'");
    target.lineUse = view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty_layout, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer refers to the views of a layout that
   * has been released.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRecyclerViewUse = null;
    target.btnUnuse = null;
    target.tvUnuse = null;
    target.lineUnuse = null;
    target.btnUse = null;
    target.tvUse = null;
    target.lineUse = null;
    target.mEmpty = null;
    target.tv_title = null;
  }
}
