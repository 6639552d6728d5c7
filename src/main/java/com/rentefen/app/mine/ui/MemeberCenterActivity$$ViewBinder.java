/*
 * Connects the member center activity's annotated view fields to the views in its layout. bind
 * looks up each of sixteen ids in the given source, casts the view to the field's declared type
 * and stores it on the target. unbind sets the same sixteen fields back to null. The quoted field
 * names are used only in error messages, so each pair of lines must keep the id and the name of
 * the same field. bind has to run before any code reads those fields, and after unbind they must
 * not be used.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.mine.viewpage.GalleryViewPager;

/**
 * Lives in the activity's own package, which lets it assign the activity's package-private view
 * fields directly; the bound T also accepts any subclass of the activity.
 */
public class MemeberCenterActivity$$ViewBinder<T extends MemeberCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the activity. findRequiredView throws an
   * exception naming the field when the id is absent, and castView throws the same way when the
   * view is not of the field's type. A layout change therefore fails at bind time rather than
   * leaving a null field to break later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.viewpage_memeber_center, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpage_memeber_center, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.civ_memeber_center_logo, "field 'mCivMemeberCenterLogo'");
    target.mCivMemeberCenterLogo = finder.castView(view, R.id.civ_memeber_center_logo, "field 'mCivMemeberCenterLogo'");
    view = finder.findRequiredView(source, R.id.tv_memeber_center_name, "field 'mTvMemeberCenterName'");
    target.mTvMemeberCenterName = finder.castView(view, R.id.tv_memeber_center_name, "field 'mTvMemeberCenterName'");
    view = finder.findRequiredView(source, R.id.tv_memeber_center_level, "field 'mTvMemeberCenterLevel'");
    target.mTvMemeberCenterLevel = finder.castView(view, R.id.tv_memeber_center_level, "field 'mTvMemeberCenterLevel'");
    view = finder.findRequiredView(source, R.id.iv_memeber_center_book_borrow, "field 'mIvMemeberCenterBookBorrow'");
    target.mIvMemeberCenterBookBorrow = finder.castView(view, R.id.iv_memeber_center_book_borrow, "field 'mIvMemeberCenterBookBorrow'");
    view = finder.findRequiredView(source, R.id.iv_memeber_center_cat, "field 'mIvMemeberCenterCat'");
    target.mIvMemeberCenterCat = finder.castView(view, R.id.iv_memeber_center_cat, "field 'mIvMemeberCenterCat'");
    view = finder.findRequiredView(source, R.id.iv_memeber_center_for_book, "field 'mIvMemeberCenterForBook'");
    target.mIvMemeberCenterForBook = finder.castView(view, R.id.iv_memeber_center_for_book, "field 'mIvMemeberCenterForBook'");
    view = finder.findRequiredView(source, R.id.iv_memeber_center_stamp, "field 'mIvMemeberCenterStamp'");
    target.mIvMemeberCenterStamp = finder.castView(view, R.id.iv_memeber_center_stamp, "field 'mIvMemeberCenterStamp'");
    view = finder.findRequiredView(source, R.id.iv_memeber_center_card, "field 'mIvMemeberCenterCard'");
    target.mIvMemeberCenterCard = finder.castView(view, R.id.iv_memeber_center_card, "field 'mIvMemeberCenterCard'");
    view = finder.findRequiredView(source, R.id.center_tv_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.center_tv_book, "field 'tvBook'");
    view = finder.findRequiredView(source, R.id.center_tv_catcoin, "field 'tvCatCoin'");
    target.tvCatCoin = finder.castView(view, R.id.center_tv_catcoin, "field 'tvCatCoin'");
    view = finder.findRequiredView(source, R.id.center_tv_moneyBook, "field 'tvMoneyBook'");
    target.tvMoneyBook = finder.castView(view, R.id.center_tv_moneyBook, "field 'tvMoneyBook'");
    view = finder.findRequiredView(source, R.id.center_tv_stamp, "field 'tvStamp'");
    target.tvStamp = finder.castView(view, R.id.center_tv_stamp, "field 'tvStamp'");
    view = finder.findRequiredView(source, R.id.center_tv_card, "field 'tvCard'");
    target.tvCard = finder.castView(view, R.id.center_tv_card, "field 'tvCard'");
    view = finder.findRequiredView(source, R.id.center_tv_bottom, "field 'tvBottom'");
    target.tvBottom = finder.castView(view, R.id.center_tv_bottom, "field 'tvBottom'");
  }

  /**
   * Drops the view references in the same order they were bound, so the target holds no views
   * after teardown; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.mViewPager = null;
    target.mCivMemeberCenterLogo = null;
    target.mTvMemeberCenterName = null;
    target.mTvMemeberCenterLevel = null;
    target.mIvMemeberCenterBookBorrow = null;
    target.mIvMemeberCenterCat = null;
    target.mIvMemeberCenterForBook = null;
    target.mIvMemeberCenterStamp = null;
    target.mIvMemeberCenterCard = null;
    target.tvBook = null;
    target.tvCatCoin = null;
    target.tvMoneyBook = null;
    target.tvStamp = null;
    target.tvCard = null;
    target.tvBottom = null;
  }
}
