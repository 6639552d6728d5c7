/*
 * Binds the views of a CollectionActivity layout to that activity's fields, and clears them again.
 * bind looks up each id under source through the Finder, casts the view to the field's widget type
 * and assigns it. unbind sets the same fourteen fields back to null. The two methods cover the
 * same set of fields, so a field added to one must be added to the other, and bind has to run
 * before the activity reads any of these fields.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

/**
 * T extends CollectionActivity, so the binder writes straight into that class's fields; those
 * fields are package-private and this class sits in the same package, which is what lets it assign
 * them directly.
 */
public class CollectionActivity$$ViewBinder<T extends CollectionActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup finds the view by id and then casts it. findRequiredView fails when the id is
   * absent, castView fails when the view is not the expected widget class, and the quoted
   * description names the field in that error. One local view variable is reused for every lookup.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_img_book, "field 'ivBook'");
    target.ivBook = ((ImageView)finder.castView(view, R.id.iv_img_book, "field 'ivBook'"));
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = ((TextView)finder.castView(view, R.id.tv_book_name, "field 'tvBookName'"));
    view = finder.findRequiredView(source, R.id.tv_book_ping, "field 'tvBookPing'");
    target.tvBookPing = ((TextView)finder.castView(view, R.id.tv_book_ping, "field 'tvBookPing'"));
    view = finder.findRequiredView(source, R.id.tv_book_borrow_num, "field 'tvBookBorrowNum'");
    target.tvBookBorrowNum = ((TextView)finder.castView(view, R.id.tv_book_borrow_num, "field 'tvBookBorrowNum'"));
    view = finder.findRequiredView(source, R.id.tv_book_ping_num, "field 'tvBookPingNum'");
    target.tvBookPingNum = ((TextView)finder.castView(view, R.id.tv_book_ping_num, "field 'tvBookPingNum'"));
    view = finder.findRequiredView(source, R.id.tv_book_collection_time, "field 'tvBookCollectionTime'");
    target.tvBookCollectionTime = ((TextView)finder.castView(view, R.id.tv_book_collection_time, "field 'tvBookCollectionTime'"));
    view = finder.findRequiredView(source, R.id.tv_book_reason, "field 'tvBookReason'");
    target.tvBookReason = ((TextView)finder.castView(view, R.id.tv_book_reason, "field 'tvBookReason'"));
    // These two LinearLayouts are the alternative middle sections that
    // CollectionActivity.initViews shows or hides depending on its type.
    view = finder.findRequiredView(source, R.id.layout_middle_collection, "field 'layoutCollection'");
    target.layoutCollection = ((LinearLayout)finder.castView(view, R.id.layout_middle_collection, "field 'layoutCollection'"));
    view = finder.findRequiredView(source, R.id.layout_middle_trans, "field 'layoutTrans'");
    target.layoutTrans = ((LinearLayout)finder.castView(view, R.id.layout_middle_trans, "field 'layoutTrans'"));
    view = finder.findRequiredView(source, R.id.tv_back_time, "field 'tvBackTime'");
    target.tvBackTime = ((TextView)finder.castView(view, R.id.tv_back_time, "field 'tvBackTime'"));
    view = finder.findRequiredView(source, R.id.tv_book_ISBN, "field 'tvBookISBN'");
    target.tvBookISBN = ((TextView)finder.castView(view, R.id.tv_book_ISBN, "field 'tvBookISBN'"));
    view = finder.findRequiredView(source, R.id.tv_shear, "field 'tvShear'");
    target.tvShear = ((TextView)finder.castView(view, R.id.tv_shear, "field 'tvShear'"));
    view = finder.findRequiredView(source, R.id.tv_back_address, "field 'tvBackAddress'");
    target.tvBackAddress = ((TextView)finder.castView(view, R.id.tv_back_address, "field 'tvBackAddress'"));
    // The title comes from toolbar_title_tv, the same id DetailActivity's binder uses, so the
    // inflated layout must include that toolbar view or bind fails here.
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = ((TextView)finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'"));
  }
  /**
   * Drops every reference that bind assigned, so the activity no longer holds these views; reading
   * any of these fields afterwards gives null.
   */
  @Override
  public void unbind(T target)
  {
    target.ivBook = null;
    target.tvBookName = null;
    target.tvBookPing = null;
    target.tvBookBorrowNum = null;
    target.tvBookPingNum = null;
    target.tvBookCollectionTime = null;
    target.tvBookReason = null;
    target.layoutCollection = null;
    target.layoutTrans = null;
    target.tvBackTime = null;
    target.tvBookISBN = null;
    target.tvShear = null;
    target.tvBackAddress = null;
    target.tv_title = null;
  }
}
