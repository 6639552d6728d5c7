/*
 * ButterKnife binder that fills BookBackActivity's title, reading-note field, address field, map
 * link and return button from the layout. Each view is looked up as required, so a missing id
 * fails binding, and then cast to its field's type. The ids must stay in step with the activity's
 * @Bind annotations.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class BookBackActivity$$ViewBinder<T extends com.rentefen.app.mine.ui.BookBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.back_after_reading, "field 'etAfterReading'");
    target.etAfterReading = finder.castView(view, R.id.back_after_reading, "field 'etAfterReading'");
    view = finder.findRequiredView(source, R.id.back_getbook_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.back_getbook_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.back_getbook_map, "field 'tvMap'");
    target.tvMap = finder.castView(view, R.id.back_getbook_map, "field 'tvMap'");
    view = finder.findRequiredView(source, R.id.back_getbook_btn, "field 'btBack'");
    target.btBack = finder.castView(view, R.id.back_getbook_btn, "field 'btBack'");
  }

  @Override
  public void unbind(T target) {
    // All five fields go back to null so that the views are no longer referenced after unbinding.
    target.tv_title = null;
    target.etAfterReading = null;
    target.etAddress = null;
    target.tvMap = null;
    target.btBack = null;
  }
}
