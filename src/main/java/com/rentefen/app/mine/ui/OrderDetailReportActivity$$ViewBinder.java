/*
 * Connects OrderDetailReportActivity's view fields to the views of its inflated layout, and later
 * disconnects them. bind looks up each of 25 resource ids in source through the ButterKnife
 * Finder, requiring every one to be present. It casts each found view to the declared type of its
 * field before assigning it. unbind sets the same 25 fields back to null. bind has to run after
 * the layout exists and before anything reads these fields.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class OrderDetailReportActivity$$ViewBinder<T extends OrderDetailReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch reference is reused for every lookup; it only carries the found view
        // from findRequiredView into the cast on the following line.
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // source, so binding stops at the first missing id and the fields after it stay
        // unassigned.
        view = finder.findRequiredView(source, R.id.order_detail_img, "field 'bookImg'");
        // castView casts to the type of the target field, here an ImageView; a view of another
        // class under this id makes the cast fail, and the quoted description appears in the
        // message.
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
        view = finder.findRequiredView(source, R.id.detail_report_type, "field 'reportType'");
        target.reportType = finder.castView(view, R.id.detail_report_type, "field 'reportType'");
        view = finder.findRequiredView(source, R.id.detail_report_other, "field 'reportOther'");
        target.reportOther = finder.castView(view, R.id.detail_report_other, "field 'reportOther'");
        view = finder.findRequiredView(source, R.id.detail_report_img, "field 'reportImg'");
        target.reportImg = finder.castView(view, R.id.detail_report_img, "field 'reportImg'");
        view = finder.findRequiredView(source, R.id.detail_check_state, "field 'checkState'");
        target.checkState = finder.castView(view, R.id.detail_check_state, "field 'checkState'");
        view = finder.findRequiredView(source, R.id.detail_check_result, "field 'checkResult'");
        target.checkResult = finder.castView(view, R.id.detail_check_result, "field 'checkResult'");
        // The two middle layouts and resultLayout are bound as LinearLayouts because the activity
        // only toggles their visibility and never writes text into them.
        view = finder.findRequiredView(source, R.id.order_detail_layout_middle_take, "field 'middleLayoutTake'");
        target.middleLayoutTake = finder.castView(view, R.id.order_detail_layout_middle_take, "field 'middleLayoutTake'");
        view = finder.findRequiredView(source, R.id.order_detail_layout_middle_send, "field 'middleLayoutSend'");
        target.middleLayoutSend = finder.castView(view, R.id.order_detail_layout_middle_send, "field 'middleLayoutSend'");
        view = finder.findRequiredView(source, R.id.detail_check_result_layout, "field 'resultLayout'");
        target.resultLayout = finder.castView(view, R.id.detail_check_result_layout, "field 'resultLayout'");
        view = finder.findRequiredView(source, R.id.order_detail_express_num, "field 'expressNum'");
        target.expressNum = finder.castView(view, R.id.order_detail_express_num, "field 'expressNum'");
        view = finder.findRequiredView(source, R.id.order_detail_send_add, "field 'expressAdd'");
        target.expressAdd = finder.castView(view, R.id.order_detail_send_add, "field 'expressAdd'");
        view = finder.findRequiredView(source, R.id.order_detail_send_people, "field 'expressName'");
        target.expressName = finder.castView(view, R.id.order_detail_send_people, "field 'expressName'");
        // The RecyclerView is bound like the rest, although the activity hides it as soon as its
        // views are set up.
        view = finder.findRequiredView(source, R.id.order_detail_express_list, "field 'expressRecycler'");
        target.expressRecycler = finder.castView(view, R.id.order_detail_express_list, "field 'expressRecycler'");
        view = finder.findRequiredView(source, R.id.order_detail_take_phone, "field 'takePhone'");
        target.takePhone = finder.castView(view, R.id.order_detail_take_phone, "field 'takePhone'");
        view = finder.findRequiredView(source, R.id.order_detail_express_phone, "field 'expressPhone'");
        target.expressPhone = finder.castView(view, R.id.order_detail_express_phone, "field 'expressPhone'");
        // OrdersActivity's binder looks up this same toolbar_title_tv id, so both screens' layouts
        // carry a toolbar title view under it.
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    }

    /**
     * Drops every reference that bind assigned, so the activity no longer holds its views; only
     * the fields change, and reading any of them afterwards yields null.
     */
    @Override
    public void unbind(T target) {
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
        target.reportType = null;
        target.reportOther = null;
        target.reportImg = null;
        target.checkState = null;
        target.checkResult = null;
        target.middleLayoutTake = null;
        target.middleLayoutSend = null;
        target.resultLayout = null;
        target.expressNum = null;
        target.expressAdd = null;
        target.expressName = null;
        target.expressRecycler = null;
        target.takePhone = null;
        target.expressPhone = null;
        target.tv_title = null;
    }
}
