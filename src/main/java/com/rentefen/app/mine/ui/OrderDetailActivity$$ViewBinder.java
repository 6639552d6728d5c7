/*
 * Binds 35 view fields of an OrderDetailActivity to the views with matching resource ids inside a
 * given source. bind walks the fields one by one: each step first looks the id up through the
 * ButterKnife Finder, then casts the found View to the field's declared type and stores it on the
 * target. unbind later clears the same 35 fields. bind must run after the layout holding all these
 * ids is in place and before the activity reads any of the fields; unbind must come after the last
 * read.
 */
package com.rentefen.app.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.rentefen.app.R;

/**
 * The type parameter lets one binder serve OrderDetailActivity and any subclass, since it only
 * touches fields that the base activity declares. It holds no state of its own, so one instance
 * can bind and unbind any number of targets in turn.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.rentefen.app.mine.ui.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent from
    // source. The quoted field description is only used to name the field in that error message,
    // so a layout missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.order_detail_img, "field 'bookImg'");
    // castView casts the found View to the type of the field being assigned, here the ImageView
    // bookImg. If the layout puts a view of another class under this id, the cast fails and the
    // same description names the field in the error.
    target.bookImg = finder.castView(view, R.id.order_detail_img, "field 'bookImg'");
    view = finder.findRequiredView(source, R.id.order_detail_book_name, "field 'bookName'");
    target.bookName = finder.castView(view, R.id.order_detail_book_name, "field 'bookName'");
    view = finder.findRequiredView(source, R.id.order_detail_author, "field 'author'");
    target.author = finder.castView(view, R.id.order_detail_author, "field 'author'");
    view = finder.findRequiredView(source, R.id.order_detail_upname, "field 'upName'");
    target.upName = finder.castView(view, R.id.order_detail_upname, "field 'upName'");
    view = finder.findRequiredView(source, R.id.order_detail_trans_num, "field 'transNum'");
    target.transNum = finder.castView(view, R.id.order_detail_trans_num, "field 'transNum'");
    view = finder.findRequiredView(source, R.id.order_detail_order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_detail_order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.order_detail_take_add, "field 'address'");
    target.address = finder.castView(view, R.id.order_detail_take_add, "field 'address'");
    view = finder.findRequiredView(source, R.id.order_detail_phone_people, "field 'peopleName'");
    target.peopleName = finder.castView(view, R.id.order_detail_phone_people, "field 'peopleName'");
    view = finder.findRequiredView(source, R.id.order_detail_phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.order_detail_phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.order_detail_order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_detail_order_time, "field 'orderTime'");
    // The CountdownView field is looked up under the end-time id. The activity later calls start
    // on it, so the view under this id must be a CountdownView or the cast fails.
    view = finder.findRequiredView(source, R.id.order_detail_end_time, "field 'countdownView'");
    target.countdownView = finder.castView(view, R.id.order_detail_end_time, "field 'countdownView'");
    // The wrapper layout and the tip text are bound separately, because the activity shows or
    // hides each of them on its own depending on the order kind.
    view = finder.findRequiredView(source, R.id.detail_end_time_layout, "field 'endTimeLayout'");
    target.endTimeLayout = finder.castView(view, R.id.detail_end_time_layout, "field 'endTimeLayout'");
    view = finder.findRequiredView(source, R.id.detail_end_time_tip, "field 'endTimeTip'");
    target.endTimeTip = finder.castView(view, R.id.detail_end_time_tip, "field 'endTimeTip'");
    view = finder.findRequiredView(source, R.id.order_detail_layout_middle_take, "field 'middleLayoutTake'");
    target.middleLayoutTake = finder.castView(view, R.id.order_detail_layout_middle_take, "field 'middleLayoutTake'");
    view = finder.findRequiredView(source, R.id.order_detail_layout_middle_send, "field 'middleLayoutSend'");
    target.middleLayoutSend = finder.castView(view, R.id.order_detail_layout_middle_send, "field 'middleLayoutSend'");
    view = finder.findRequiredView(source, R.id.order_detail_layout_bottom, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.order_detail_layout_bottom, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_express_num, "field 'expressNum'");
    target.expressNum = finder.castView(view, R.id.order_detail_express_num, "field 'expressNum'");
    view = finder.findRequiredView(source, R.id.order_detail_send_add, "field 'expressAddress'");
    target.expressAddress = finder.castView(view, R.id.order_detail_send_add, "field 'expressAddress'");
    view = finder.findRequiredView(source, R.id.order_detail_send_people, "field 'expressPeople'");
    target.expressPeople = finder.castView(view, R.id.order_detail_send_people, "field 'expressPeople'");
    view = finder.findRequiredView(source, R.id.order_detail_express_layout, "field 'expressLayout'");
    target.expressLayout = finder.castView(view, R.id.order_detail_express_layout, "field 'expressLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_express_pay_layout, "field 'expressPayLayout'");
    target.expressPayLayout = finder.castView(view, R.id.order_detail_express_pay_layout, "field 'expressPayLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_express_pay, "field 'expressPay'");
    target.expressPay = finder.castView(view, R.id.order_detail_express_pay, "field 'expressPay'");
    view = finder.findRequiredView(source, R.id.order_detail_express_stamp_layout, "field 'expressStampLayout'");
    target.expressStampLayout = finder.castView(view, R.id.order_detail_express_stamp_layout, "field 'expressStampLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_express_stamp, "field 'expressStamp'");
    target.expressStamp = finder.castView(view, R.id.order_detail_express_stamp, "field 'expressStamp'");
    view = finder.findRequiredView(source, R.id.order_detail_express_realpay_layout, "field 'expressRealpayLayout'");
    target.expressRealpayLayout = finder.castView(view, R.id.order_detail_express_realpay_layout, "field 'expressRealpayLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_express_realpay, "field 'expressRealpay'");
    target.expressRealpay = finder.castView(view, R.id.order_detail_express_realpay, "field 'expressRealpay'");
    view = finder.findRequiredView(source, R.id.order_detail_express_card_layout, "field 'expressCardLayout'");
    target.expressCardLayout = finder.castView(view, R.id.order_detail_express_card_layout, "field 'expressCardLayout'");
    // These two row containers are bound apart from the text views inside them, so that a whole
    // row, label included, can be hidden when the delivery name or phone is empty.
    view = finder.findRequiredView(source, R.id.ll_order_detail_send_people, "field 'llPeople'");
    target.llPeople = finder.castView(view, R.id.ll_order_detail_send_people, "field 'llPeople'");
    view = finder.findRequiredView(source, R.id.ll_order_detail_phone_num, "field 'llPeopleNum'");
    target.llPeopleNum = finder.castView(view, R.id.ll_order_detail_phone_num, "field 'llPeopleNum'");
    // The trace list is bound as a RecyclerView, and the activity sets its layout manager and
    // adapter after binding. Any view whose class extends RecyclerView passes the cast.
    view = finder.findRequiredView(source, R.id.order_detail_express_list, "field 'expressRecycler'");
    target.expressRecycler = finder.castView(view, R.id.order_detail_express_list, "field 'expressRecycler'");
    view = finder.findRequiredView(source, R.id.order_detail_btn_report, "field 'btnReport'");
    target.btnReport = finder.castView(view, R.id.order_detail_btn_report, "field 'btnReport'");
    view = finder.findRequiredView(source, R.id.order_detail_btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.order_detail_btn_yes, "field 'btnYes'");
    view = finder.findRequiredView(source, R.id.order_detail_take_phone, "field 'takePhone'");
    target.takePhone = finder.castView(view, R.id.order_detail_take_phone, "field 'takePhone'");
    view = finder.findRequiredView(source, R.id.order_detail_express_phone, "field 'expressPhone'");
    target.expressPhone = finder.castView(view, R.id.order_detail_express_phone, "field 'expressPhone'");
    // The toolbar title is looked up in the same source as the order views, so the screen's
    // layout, includes counted, must contain this id too.
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, and leaves the views
   * themselves untouched. Reading any of these fields after unbind gives null, so view work must
   * stop first.
   */
  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be freed with their hierarchy even while the target
    // object itself is still referenced.
    target.bookImg = null;
    target.bookName = null;
    target.author = null;
    target.upName = null;
    target.transNum = null;
    target.orderNum = null;
    target.address = null;
    target.peopleName = null;
    target.phoneNum = null;
    target.orderTime = null;
    target.countdownView = null;
    target.endTimeLayout = null;
    target.endTimeTip = null;
    target.middleLayoutTake = null;
    target.middleLayoutSend = null;
    target.bottomLayout = null;
    target.expressNum = null;
    target.expressAddress = null;
    target.expressPeople = null;
    target.expressLayout = null;
    target.expressPayLayout = null;
    target.expressPay = null;
    target.expressStampLayout = null;
    target.expressStamp = null;
    target.expressRealpayLayout = null;
    target.expressRealpay = null;
    target.expressCardLayout = null;
    target.llPeople = null;
    target.llPeopleNum = null;
    target.expressRecycler = null;
    target.btnReport = null;
    target.btnYes = null;
    target.takePhone = null;
    target.expressPhone = null;
    target.tv_title = null;
  }
}
