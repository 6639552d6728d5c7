/*
 * Binds the four views BorrowActivity uses by resource id: bind looks each one up in source, casts
 * it to the field's type and stores it on the target, and unbind clears the same four fields so
 * the activity no longer holds them. ButterKnife's findRequiredView and castView raise an error
 * naming the field when a view is absent or of another type.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.view.NestedExpandaleListView;

public class BorrowActivity$$ViewBinder<T extends BorrowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.borrow_list, "field 'expandableListView'");
    target.expandableListView = (NestedExpandaleListView) finder.castView(view, R.id.borrow_list, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.borrow_num, "field 'tvBorNum'");
    target.tvBorNum = (TextView) finder.castView(view, R.id.borrow_num, "field 'tvBorNum'");
    view = finder.findRequiredView(source, R.id.borrow_all_nums, "field 'tvBorAllNum'");
    target.tvBorAllNum = (TextView) finder.castView(view, R.id.borrow_all_nums, "field 'tvBorAllNum'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.expandableListView = null;
    target.tvBorNum = null;
    target.tvBorAllNum = null;
  }
}
