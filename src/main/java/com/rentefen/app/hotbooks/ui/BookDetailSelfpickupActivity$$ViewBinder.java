/*
 * Connects the views of the self-pickup book detail layout to the matching fields of
 * BookDetailSelfpickupActivity, and clears them again. bind runs one lookup per field: it finds
 * the view by id in source through the Finder, casts it to the field's declared type and stores it
 * on the target. unbind sets the same thirteen fields back to null. The activity depends on these
 * fields being filled before its own setup code reads them.
 */
package com.rentefen.app.hotbooks.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

/**
 * The bound type is generic, so the same binder also serves any subclass of the activity.
 */
public class BookDetailSelfpickupActivity$$ViewBinder<T extends com.rentefen.app.hotbooks.ui.BookDetailSelfpickupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups does not matter, because each pair of lines handles one field on its
   * own. The quoted string names the field, so a failed lookup or a failed cast can report which
   * field it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // into castView.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.pickup_book_pic, "field 'imgBook'");
    target.imgBook = finder.castView(view, R.id.pickup_book_pic, "field 'imgBook'");
    view = finder.findRequiredView(source, R.id.pickup_book_name, "field 'tvBookname'");
    target.tvBookname = finder.castView(view, R.id.pickup_book_name, "field 'tvBookname'");
    view = finder.findRequiredView(source, R.id.pickup_book_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.pickup_book_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.pickup_book_borrow, "field 'tvBorrowNum'");
    target.tvBorrowNum = finder.castView(view, R.id.pickup_book_borrow, "field 'tvBorrowNum'");
    view = finder.findRequiredView(source, R.id.pickup_book_adr, "field 'tvBookAdrr'");
    target.tvBookAdrr = finder.castView(view, R.id.pickup_book_adr, "field 'tvBookAdrr'");
    view = finder.findRequiredView(source, R.id.pickup_book_time, "field 'tvPickTime'");
    target.tvPickTime = finder.castView(view, R.id.pickup_book_time, "field 'tvPickTime'");
    view = finder.findRequiredView(source, R.id.send_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.send_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.send_people_name, "field 'tvSendPeopleName'");
    target.tvSendPeopleName = finder.castView(view, R.id.send_people_name, "field 'tvSendPeopleName'");
    view = finder.findRequiredView(source, R.id.send_people_phone, "field 'tvSendPeoplePhone'");
    target.tvSendPeoplePhone = finder.castView(view, R.id.send_people_phone, "field 'tvSendPeoplePhone'");
    view = finder.findRequiredView(source, R.id.send_people_phone_img, "field 'imgSendPeoplePhone'");
    target.imgSendPeoplePhone = finder.castView(view, R.id.send_people_phone_img, "field 'imgSendPeoplePhone'");
    // The send_info_layout view is stored as a LinearLayout, because castView takes its type from
    // the field it is assigned to. The activity later shows or hides this whole block, depending
    // on the receive type.
    view = finder.findRequiredView(source, R.id.send_info_layout, "field 'sendLayout'");
    target.sendLayout = finder.castView(view, R.id.send_info_layout, "field 'sendLayout'");
  }

  /**
   * Once this runs, every field set in bind is null. Activity code that reads these views after
   * unbind would then dereference null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_title = null;
    target.imgBook = null;
    target.tvBookname = null;
    target.tvAuthor = null;
    target.tvBorrowNum = null;
    target.tvBookAdrr = null;
    target.tvPickTime = null;
    target.tvOrderNum = null;
    target.tvSendPeopleName = null;
    target.tvSendPeoplePhone = null;
    target.imgSendPeoplePhone = null;
    target.sendLayout = null;
  }
}
