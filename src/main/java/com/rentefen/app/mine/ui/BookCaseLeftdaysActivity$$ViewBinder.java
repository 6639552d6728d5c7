/*
 * Connects the ten annotated view fields of BookCaseLeftdaysActivity to views in the inflated
 * layout and later releases them. bind looks up each id in the source and casts the view to the
 * field's declared type; unbind sets every one of those fields back to null. Fields are only
 * usable between a bind and the next unbind, and the activity's click listeners and HTTP callback
 * all assume bind has already run.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class BookCaseLeftdaysActivity$$ViewBinder<T extends com.rentefen.app.mine.ui.BookCaseLeftdaysActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so ButterKnife throws if the id is absent from the layout;
   * the quoted field name only appears in that error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftdays_book_pic, "field 'img'");
    // castView fails with an exception naming the field if the view at this id is not an
    // ImageView, so a layout change of view type shows up here at bind time.
    target.img = (ImageView) finder.castView(view, R.id.leftdays_book_pic, "field 'img'");
    view = finder.findRequiredView(source, R.id.leftdays_book_name, "field 'bookName'");
    target.bookName = (TextView) finder.castView(view, R.id.leftdays_book_name, "field 'bookName'");
    view = finder.findRequiredView(source, R.id.leftdays_book_author, "field 'bookAuthor'");
    target.bookAuthor = (TextView) finder.castView(view, R.id.leftdays_book_author, "field 'bookAuthor'");
    view = finder.findRequiredView(source, R.id.leftdays_book_adr, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.leftdays_book_adr, "field 'address'");
    view = finder.findRequiredView(source, R.id.leftdays_book_borrow, "field 'borrowNum'");
    target.borrowNum = (TextView) finder.castView(view, R.id.leftdays_book_borrow, "field 'borrowNum'");
    view = finder.findRequiredView(source, R.id.leftdays_book_want, "field 'wantNum'");
    target.wantNum = (TextView) finder.castView(view, R.id.leftdays_book_want, "field 'wantNum'");
    view = finder.findRequiredView(source, R.id.leftdays_book_btn_bor, "field 'btnBorrow'");
    target.btnBorrow = (Button) finder.castView(view, R.id.leftdays_book_btn_bor, "field 'btnBorrow'");
    view = finder.findRequiredView(source, R.id.leftdays_book_btn_back, "field 'btnBack'");
    // The back control is a RelativeLayout rather than a Button, so the activity can only attach a
    // click listener to it, not set button text.
    target.btnBack = (RelativeLayout) finder.castView(view, R.id.leftdays_book_btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.leftdays_book_btn_days, "field 'tvLeftdays'");
    target.tvLeftdays = (TextView) finder.castView(view, R.id.leftdays_book_btn_days, "field 'tvLeftdays'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
  }

  /**
   * Clearing the references lets the activity drop its views once unbound; any use of these fields
   * afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.img = null;
    target.bookName = null;
    target.bookAuthor = null;
    target.address = null;
    target.borrowNum = null;
    target.wantNum = null;
    target.btnBorrow = null;
    target.btnBack = null;
    target.tvLeftdays = null;
    target.tv_title = null;
  }
}
