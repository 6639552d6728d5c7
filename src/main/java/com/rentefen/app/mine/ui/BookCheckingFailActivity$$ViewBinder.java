/*
 * Connects the five annotated view fields of BookCheckingFailActivity to its layout and clears
 * them on unbind. Each view is found with findRequiredView, which throws when the id is absent,
 * then cast to the field's type, which throws on a mismatch. The delete control is cast to
 * TextView, matching its field type, so the layout may use any TextView subclass for it.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class BookCheckingFailActivity$$ViewBinder<T extends com.rentefen.app.mine.ui.BookCheckingFailActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_check_fail_img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.book_check_fail_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.book_check_fail_tv, "field 'tv'");
    target.tv = (TextView) finder.castView(view, R.id.book_check_fail_tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.book_check_fail_btn_up, "field 'btnUp'");
    target.btnUp = (Button) finder.castView(view, R.id.book_check_fail_btn_up, "field 'btnUp'");
    view = finder.findRequiredView(source, R.id.book_check_fail_btn_del, "field 'btnDel'");
    // The cast target comes from the field type, so changing btnDel in the activity requires this
    // line to match.
    target.btnDel = (TextView) finder.castView(view, R.id.book_check_fail_btn_del, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
  }

  /**
   * All five fields become null; the activity's listeners must not fire after this.
   */
  @Override
  public void unbind(T target) {
    target.img = null;
    target.tv = null;
    target.btnUp = null;
    target.btnDel = null;
    target.tv_title = null;
  }
}
