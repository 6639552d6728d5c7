/*
 * Connects the title, image and message views of BookCheckingAndWaitActivity to its layout and
 * clears them again. bind looks up and casts each view, throwing if an id is missing or of another
 * type; unbind nulls the same three fields.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class BookCheckingAndWaitActivity$$ViewBinder<T extends com.rentefen.app.mine.ui.BookCheckingAndWaitActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.book_check_img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.book_check_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.book_check_tv, "field 'tv'");
    target.tv = (TextView) finder.castView(view, R.id.book_check_tv, "field 'tv'");
  }

  /**
   * After this, the three fields are null until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.img = null;
    target.tv = null;
  }
}
