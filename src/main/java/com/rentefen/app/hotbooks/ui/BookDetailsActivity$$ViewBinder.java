/*
 * Connects the book-details screen's layout views to the activity's fields and routes taps to its
 * single click handler. bind looks up each view by id through the ButterKnife Finder, casts it to
 * the field's declared type and assigns it to the target. Five of the views also get a debouncing
 * listener that forwards to onViewClicked. unbind clears every field that bind assigned, so bind
 * must run before any field is read, and unbind once the views are no longer used.
 */
package com.rentefen.app.hotbooks.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentefen.app.R;

/**
 * The type parameter lets the same binder serve BookDetailsActivity and any subclass. It reaches
 * the views only through the target reference, so the fields must stay visible to this package for
 * these direct assignments to compile.
 */
public class BookDetailsActivity$$ViewBinder<T extends com.rentefen.app.hotbooks.ui.BookDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches; for an activity that is the activity itself.
   * findRequiredView fails with the quoted description when an id is absent from the inflated
   * layout, so every id below must exist in the content layout or binding stops at that view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each listener captures target and receives the tapped view
    // as its argument, so reassigning this variable afterwards does not change the earlier
    // listeners.
    View view;
    view = finder.findRequiredView(source, R.id.bt_borrow, "field 'mBtBorrow' and method 'onViewClicked'");
    // castView checks the found view against the field's type. The id and description are used
    // only to build the error message when that check fails.
    target.mBtBorrow = finder.castView(view, R.id.bt_borrow, "field 'mBtBorrow'");
    // DebouncingOnClickListener drops further clicks until the first one has been dispatched on
    // the main thread, so a quick double tap on the borrow button calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // The tapped view is passed through unchanged, and onViewClicked tells the five sources
        // apart by view.getId().
        target.onViewClicked(v);
      }
    });
    // Views that only display data get a field and no listener.
    view = finder.findRequiredView(source, R.id.iv_detail_logo, "field 'mIvDetailLogo'");
    target.mIvDetailLogo = finder.castView(view, R.id.iv_detail_logo, "field 'mIvDetailLogo'");
    view = finder.findRequiredView(source, R.id.iv_bookdetail_foot, "field 'mIvBookdetailFoot' and method 'onViewClicked'");
    target.mIvBookdetailFoot = finder.castView(view, R.id.iv_bookdetail_foot, "field 'mIvBookdetailFoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The toolbar title view is bound here; the activity sets its text in initViews.
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.iv_book_detai_logo, "field 'mIvBookDetaiLogo'");
    target.mIvBookDetaiLogo = finder.castView(view, R.id.iv_book_detai_logo, "field 'mIvBookDetaiLogo'");
    view = finder.findRequiredView(source, R.id.tv_bookdetail_name, "field 'mTvBookdetailName'");
    target.mTvBookdetailName = finder.castView(view, R.id.tv_bookdetail_name, "field 'mTvBookdetailName'");
    view = finder.findRequiredView(source, R.id.tv_bookdetail_editer, "field 'mTvBookdetailEditer'");
    target.mTvBookdetailEditer = finder.castView(view, R.id.tv_bookdetail_editer, "field 'mTvBookdetailEditer'");
    view = finder.findRequiredView(source, R.id.tv_bookdetail_address, "field 'mTvBookdetailAddress'");
    target.mTvBookdetailAddress = finder.castView(view, R.id.tv_bookdetail_address, "field 'mTvBookdetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_bookdetail_borroe, "field 'mTvBookdetailBorroe'");
    target.mTvBookdetailBorroe = finder.castView(view, R.id.tv_bookdetail_borroe, "field 'mTvBookdetailBorroe'");
    view = finder.findRequiredView(source, R.id.tv_bookdetail_look, "field 'mTvBookdetailLook'");
    target.mTvBookdetailLook = finder.castView(view, R.id.tv_bookdetail_look, "field 'mTvBookdetailLook'");
    view = finder.findRequiredView(source, R.id.bookdetail_user_name, "field 'mBookdetailUserName'");
    target.mBookdetailUserName = finder.castView(view, R.id.bookdetail_user_name, "field 'mBookdetailUserName'");
    view = finder.findRequiredView(source, R.id.iv_bookdetail_fous, "field 'mIvBookdetailFous' and method 'onViewClicked'");
    target.mIvBookdetailFous = finder.castView(view, R.id.iv_bookdetail_fous, "field 'mIvBookdetailFous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_book_detail_content, "field 'mTvBookDetailContent'");
    target.mTvBookDetailContent = finder.castView(view, R.id.tv_book_detail_content, "field 'mTvBookDetailContent'");
    view = finder.findRequiredView(source, R.id.tv_bookdetail_introduction_content, "field 'mTvBookdetailIntroductionContent'");
    target.mTvBookdetailIntroductionContent = finder.castView(view, R.id.tv_bookdetail_introduction_content, "field 'mTvBookdetailIntroductionContent'");
    view = finder.findRequiredView(source, R.id.tv_book_detail_introduction, "field 'mTvBookDetailIntroduction'");
    target.mTvBookDetailIntroduction = finder.castView(view, R.id.tv_book_detail_introduction, "field 'mTvBookDetailIntroduction'");
    // The two underline views are stored as plain View, so no cast is needed for them.
    view = finder.findRequiredView(source, R.id.line_book_detail_introduction, "field 'mLineBookDetailIntroduction'");
    target.mLineBookDetailIntroduction = view;
    // Both tab rows are clickable and share the handler with the buttons; the activity switches
    // the visible panel by the tapped id.
    view = finder.findRequiredView(source, R.id.ll_book_detail_introduction, "field 'mLlBookDetailIntroduction' and method 'onViewClicked'");
    target.mLlBookDetailIntroduction = finder.castView(view, R.id.ll_book_detail_introduction, "field 'mLlBookDetailIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_book_detail_information, "field 'mTvBookDetailInformation'");
    target.mTvBookDetailInformation = finder.castView(view, R.id.tv_book_detail_information, "field 'mTvBookDetailInformation'");
    view = finder.findRequiredView(source, R.id.line_book_detail_information, "field 'mLineBookDetailInformation'");
    target.mLineBookDetailInformation = view;
    view = finder.findRequiredView(source, R.id.ll_book_detail_information, "field 'mLlBookDetailInformation' and method 'onViewClicked'");
    target.mLlBookDetailInformation = finder.castView(view, R.id.ll_book_detail_information, "field 'mLlBookDetailInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // mLlLeft and mLlRight are the two panels that the introduction and information tabs show in
    // turn.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'mLlLeft'");
    target.mLlLeft = finder.castView(view, R.id.ll_left, "field 'mLlLeft'");
    view = finder.findRequiredView(source, R.id.tv_zhuzhe, "field 'mTvZhuzhe'");
    target.mTvZhuzhe = finder.castView(view, R.id.tv_zhuzhe, "field 'mTvZhuzhe'");
    view = finder.findRequiredView(source, R.id.tv_yizhe, "field 'mTvYizhe'");
    target.mTvYizhe = finder.castView(view, R.id.tv_yizhe, "field 'mTvYizhe'");
    view = finder.findRequiredView(source, R.id.tv_chubanshe, "field 'mTvChubanshe'");
    target.mTvChubanshe = finder.castView(view, R.id.tv_chubanshe, "field 'mTvChubanshe'");
    view = finder.findRequiredView(source, R.id.tv_ISBN, "field 'mTvISBN'");
    target.mTvISBN = finder.castView(view, R.id.tv_ISBN, "field 'mTvISBN'");
    view = finder.findRequiredView(source, R.id.tv_banci, "field 'mTvBanci'");
    target.mTvBanci = finder.castView(view, R.id.tv_banci, "field 'mTvBanci'");
    view = finder.findRequiredView(source, R.id.tv_baozhuang, "field 'mTvBaozhuang'");
    target.mTvBaozhuang = finder.castView(view, R.id.tv_baozhuang, "field 'mTvBaozhuang'");
    view = finder.findRequiredView(source, R.id.tv_waiwenming, "field 'mTvWaiwenming'");
    target.mTvWaiwenming = finder.castView(view, R.id.tv_waiwenming, "field 'mTvWaiwenming'");
    view = finder.findRequiredView(source, R.id.tv_kaiben, "field 'mTvKaiben'");
    target.mTvKaiben = finder.castView(view, R.id.tv_kaiben, "field 'mTvKaiben'");
    view = finder.findRequiredView(source, R.id.tv_chubantime, "field 'mTvChubantime'");
    target.mTvChubantime = finder.castView(view, R.id.tv_chubantime, "field 'mTvChubantime'");
    view = finder.findRequiredView(source, R.id.tv_yongzhi, "field 'mTvYongzhi'");
    target.mTvYongzhi = finder.castView(view, R.id.tv_yongzhi, "field 'mTvYongzhi'");
    view = finder.findRequiredView(source, R.id.tv_yeshu, "field 'mTvYeshu'");
    target.mTvYeshu = finder.castView(view, R.id.tv_yeshu, "field 'mTvYeshu'");
    view = finder.findRequiredView(source, R.id.tv_taozhuangshuliang, "field 'mTvTaozhuangshuliang'");
    target.mTvTaozhuangshuliang = finder.castView(view, R.id.tv_taozhuangshuliang, "field 'mTvTaozhuangshuliang'");
    view = finder.findRequiredView(source, R.id.tv_zishu, "field 'mTvZishu'");
    target.mTvZishu = finder.castView(view, R.id.tv_zishu, "field 'mTvZishu'");
    view = finder.findRequiredView(source, R.id.tv_zhengwenyuzhong, "field 'mTvZhengwenyuzhong'");
    target.mTvZhengwenyuzhong = finder.castView(view, R.id.tv_zhengwenyuzhong, "field 'mTvZhengwenyuzhong'");
    // mLlRight is looked up last. Its visibility is toggled against mLlLeft by the tab clicks, not
    // here.
    view = finder.findRequiredView(source, R.id.ll_right, "field 'mLlRight'");
    target.mLlRight = finder.castView(view, R.id.ll_right, "field 'mLlRight'");
  }

  /**
   * Nulls each field that bind assigned, so the activity no longer holds the views. Listeners
   * already set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.mBtBorrow = null;
    target.mIvDetailLogo = null;
    target.mIvBookdetailFoot = null;
    target.mToolbarTitleTv = null;
    target.mIvBookDetaiLogo = null;
    target.mTvBookdetailName = null;
    target.mTvBookdetailEditer = null;
    target.mTvBookdetailAddress = null;
    target.mTvBookdetailBorroe = null;
    target.mTvBookdetailLook = null;
    target.mBookdetailUserName = null;
    target.mIvBookdetailFous = null;
    target.mTvBookDetailContent = null;
    target.mTvBookdetailIntroductionContent = null;
    target.mTvBookDetailIntroduction = null;
    target.mLineBookDetailIntroduction = null;
    target.mLlBookDetailIntroduction = null;
    target.mTvBookDetailInformation = null;
    target.mLineBookDetailInformation = null;
    target.mLlBookDetailInformation = null;
    target.mLlLeft = null;
    target.mTvZhuzhe = null;
    target.mTvYizhe = null;
    target.mTvChubanshe = null;
    target.mTvISBN = null;
    target.mTvBanci = null;
    target.mTvBaozhuang = null;
    target.mTvWaiwenming = null;
    target.mTvKaiben = null;
    target.mTvChubantime = null;
    target.mTvYongzhi = null;
    target.mTvYeshu = null;
    target.mTvTaozhuangshuliang = null;
    target.mTvZishu = null;
    target.mTvZhengwenyuzhong = null;
    target.mLlRight = null;
  }
}
