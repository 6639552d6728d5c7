/*
 * Connects the views of BookCircleDetaileActivity's layout to its fields and sends clicks to the
 * activity. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and stores it in target. For five of the views (ll_et_say, bt_commit, et_commit,
 * button_say, ll_zanshang) it also installs a click listener that forwards to
 * target.onViewClicked. unbind nulls every field that bind assigned, so bind must run before any
 * of these fields is read. The description string passed with each lookup names the field or
 * method and appears only in the error thrown when a lookup or cast fails.
 */
package com.rentefen.app.bookcircle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentefen.app.R;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.customview.MyRecyclerView;

/**
 * The type parameter lets one binder serve the activity and any subclass of it. Every access goes
 * through the activity's package-private fields, which this class can reach because it sits in the
 * same package.
 */
public class BookCircleDetaileActivity$$ViewBinder<T extends BookCircleDetaileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws if source has no view with that id, so a
   * layout missing any of these ids fails here instead of leaving a null field. castView throws if
   * the view found is not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners capture target, not view, so reassigning
    // view later does not change which handler they call.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.rcy_bookcircle_detail_book, "field 'mRcyBookcircleDetailBook'");
    target.mRcyBookcircleDetailBook = finder.castView(view, R.id.rcy_bookcircle_detail_book, "field 'mRcyBookcircleDetailBook'");
    view = finder.findRequiredView(source, R.id.rcy_bookcircle_detail_comment, "field 'mRcyBookcircleDetailComment'");
    target.mRcyBookcircleDetailComment = finder.castView(view, R.id.rcy_bookcircle_detail_comment, "field 'mRcyBookcircleDetailComment'");
    // The description names both the field and the handler because this view serves as both. The
    // listener below is attached to the same view object just stored in mLlEtSay.
    view = finder.findRequiredView(source, R.id.ll_et_say, "field 'mLlEtSay' and method 'onViewClicked'");
    target.mLlEtSay = finder.castView(view, R.id.ll_et_say, "field 'mLlEtSay'");
    // DebouncingOnClickListener filters clicks that arrive in rapid succession before they reach
    // doClick. onViewClicked switches on p0's id to tell the five wired views apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = finder.castView(view, R.id.bt_commit, "field 'mBtCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
    target.mRlComment = finder.castView(view, R.id.rl_comment, "field 'mRlComment'");
    // et_commit is an EditText, yet it still gets a click listener, so tapping the input box also
    // calls onViewClicked with that view.
    view = finder.findRequiredView(source, R.id.et_commit, "field 'meditextCommit' and method 'onViewClicked'");
    target.meditextCommit = finder.castView(view, R.id.et_commit, "field 'meditextCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_say, "field 'mButtonSay' and method 'onViewClicked'");
    target.mButtonSay = finder.castView(view, R.id.button_say, "field 'mButtonSay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_zanshang, "field 'mLinearLayoutZanshang' and method 'onViewClicked'");
    target.mLinearLayoutZanshang = finder.castView(view, R.id.ll_zanshang, "field 'mLinearLayoutZanshang'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The remaining bindings are field-only and get no listener here. Clicks on ll_dianzan,
    // book_circle_comment and circle_iv_guanzhu must be wired by the activity itself.
    view = finder.findRequiredView(source, R.id.sl, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sl, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.circle_civ_head, "field 'mCircleCivHead'");
    target.mCircleCivHead = finder.castView(view, R.id.circle_civ_head, "field 'mCircleCivHead'");
    view = finder.findRequiredView(source, R.id.circle_tv_name, "field 'mCircleTvName'");
    target.mCircleTvName = finder.castView(view, R.id.circle_tv_name, "field 'mCircleTvName'");
    view = finder.findRequiredView(source, R.id.circle_tv_time, "field 'mCircleTvTime'");
    target.mCircleTvTime = finder.castView(view, R.id.circle_tv_time, "field 'mCircleTvTime'");
    view = finder.findRequiredView(source, R.id.circle_iv_guanzhu, "field 'mCircleIvGuanzhu'");
    target.mCircleIvGuanzhu = finder.castView(view, R.id.circle_iv_guanzhu, "field 'mCircleIvGuanzhu'");
    view = finder.findRequiredView(source, R.id.circle_tv_title, "field 'mCircleTvTitle'");
    target.mCircleTvTitle = finder.castView(view, R.id.circle_tv_title, "field 'mCircleTvTitle'");
    view = finder.findRequiredView(source, R.id.circle_tv_book_comment, "field 'mCircleTvBookComment'");
    target.mCircleTvBookComment = finder.castView(view, R.id.circle_tv_book_comment, "field 'mCircleTvBookComment'");
    view = finder.findRequiredView(source, R.id.circle_tv_content, "field 'mCircleTvContent'");
    target.mCircleTvContent = finder.castView(view, R.id.circle_tv_content, "field 'mCircleTvContent'");
    view = finder.findRequiredView(source, R.id.cirlce_tv_position, "field 'mCirlceTvPosition'");
    target.mCirlceTvPosition = finder.castView(view, R.id.cirlce_tv_position, "field 'mCirlceTvPosition'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.circle_iv_agree, "field 'mCircleIvAgree'");
    target.mCircleIvAgree = finder.castView(view, R.id.circle_iv_agree, "field 'mCircleIvAgree'");
    view = finder.findRequiredView(source, R.id.circle_tv_agree, "field 'mCircleTvAgree'");
    target.mCircleTvAgree = finder.castView(view, R.id.circle_tv_agree, "field 'mCircleTvAgree'");
    view = finder.findRequiredView(source, R.id.ll_dianzan, "field 'mLlDianzan'");
    target.mLlDianzan = finder.castView(view, R.id.ll_dianzan, "field 'mLlDianzan'");
    view = finder.findRequiredView(source, R.id.circle_tv_zanshang, "field 'mCircleTvZanshang'");
    target.mCircleTvZanshang = finder.castView(view, R.id.circle_tv_zanshang, "field 'mCircleTvZanshang'");
    view = finder.findRequiredView(source, R.id.circle_tv_comment, "field 'mCircleTvComment'");
    target.mCircleTvComment = finder.castView(view, R.id.circle_tv_comment, "field 'mCircleTvComment'");
    view = finder.findRequiredView(source, R.id.book_circle_comment, "field 'mBookCircleComment'");
    target.mBookCircleComment = finder.castView(view, R.id.book_circle_comment, "field 'mBookCircleComment'");
    view = finder.findRequiredView(source, R.id.ll, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.ll, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'mLinearLayout2'");
    target.mLinearLayout2 = finder.castView(view, R.id.ll2, "field 'mLinearLayout2'");
    view = finder.findRequiredView(source, R.id.rl, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.rl, "field 'mRelativeLayout'");
    // The id ll_circle_book_logo is stored in the field llTotalBookLogo; the two names differ, so
    // trace this view by id when searching the layout.
    view = finder.findRequiredView(source, R.id.ll_circle_book_logo, "field 'llTotalBookLogo'");
    target.llTotalBookLogo = finder.castView(view, R.id.ll_circle_book_logo, "field 'llTotalBookLogo'");
  }

  /**
   * Only the fields are cleared; the listeners installed by bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mRcyBookcircleDetailBook = null;
    target.mRcyBookcircleDetailComment = null;
    target.mLlEtSay = null;
    target.mBtCommit = null;
    target.mRlComment = null;
    target.meditextCommit = null;
    target.mButtonSay = null;
    target.mLinearLayoutZanshang = null;
    target.mScrollView = null;
    target.mCircleCivHead = null;
    target.mCircleTvName = null;
    target.mCircleTvTime = null;
    target.mCircleIvGuanzhu = null;
    target.mCircleTvTitle = null;
    target.mCircleTvBookComment = null;
    target.mCircleTvContent = null;
    target.mCirlceTvPosition = null;
    target.mLlComment = null;
    target.mCircleIvAgree = null;
    target.mCircleTvAgree = null;
    target.mLlDianzan = null;
    target.mCircleTvZanshang = null;
    target.mCircleTvComment = null;
    target.mBookCircleComment = null;
    target.mLinearLayout = null;
    target.mLinearLayout2 = null;
    target.mRelativeLayout = null;
    target.llTotalBookLogo = null;
  }
}
