/*
 * Binds BookFriendActivity's header, tab and pager views into its fields and routes clicks on four
 * of them to one handler. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target; unbind clears the same thirteen fields. A click on the follow text or
 * on any of the three layout rows reaches onViewClicked through a debouncing listener. The
 * activity tells them apart by view id.
 */
package com.rentefen.app.mine.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentefen.app.R;
import com.rentefen.app.customview.CircleImageView;

public class BookFriendActivity$$ViewBinder<T extends BookFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup. Each findRequiredView/castView pair
    // fails with the quoted description if the id is missing from the layout or the view has the
    // wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_book_friend, "field 'mVpBookFriend'");
    target.mVpBookFriend = finder.castView(view, R.id.vp_book_friend, "field 'mVpBookFriend'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.toolbar_title_tv, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.my_top_headimg, "field 'mMyTopHeadimg'");
    target.mMyTopHeadimg = finder.castView(view, R.id.my_top_headimg, "field 'mMyTopHeadimg'");
    view = finder.findRequiredView(source, R.id.my_top_name, "field 'mMyTopName'");
    target.mMyTopName = finder.castView(view, R.id.my_top_name, "field 'mMyTopName'");
    view = finder.findRequiredView(source, R.id.my_top_level, "field 'mMyTopLevel'");
    target.mMyTopLevel = finder.castView(view, R.id.my_top_level, "field 'mMyTopLevel'");
    // The description names both the field and the handler because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.my_top_follow, "field 'mMyTopFollow' and method 'onViewClicked'");
    target.mMyTopFollow = finder.castView(view, R.id.my_top_follow, "field 'mMyTopFollow'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap on follow does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked, which switches on the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_tv_borrow, "field 'mMyTvBorrow'");
    target.mMyTvBorrow = finder.castView(view, R.id.my_tv_borrow, "field 'mMyTvBorrow'");
    // Same pattern as the follow view: the row is stored in its field and its click is forwarded
    // to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_bookfriend_chuan, "field 'mLlBookfriendChuan' and method 'onViewClicked'");
    target.mLlBookfriendChuan = finder.castView(view, R.id.ll_bookfriend_chuan, "field 'mLlBookfriendChuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_tv_wallet, "field 'mMyTvWallet'");
    target.mMyTvWallet = finder.castView(view, R.id.my_tv_wallet, "field 'mMyTvWallet'");
    view = finder.findRequiredView(source, R.id.ll_bookfriend_read, "field 'mLlBookfriendRead' and method 'onViewClicked'");
    target.mLlBookfriendRead = finder.castView(view, R.id.ll_bookfriend_read, "field 'mLlBookfriendRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_top_achieve, "field 'mMyTopAchieve'");
    target.mMyTopAchieve = finder.castView(view, R.id.my_top_achieve, "field 'mMyTopAchieve'");
    view = finder.findRequiredView(source, R.id.ll_bookfriend_acheve, "field 'mLlBookfriendAcheve' and method 'onViewClicked'");
    target.mLlBookfriendAcheve = finder.castView(view, R.id.ll_bookfriend_acheve, "field 'mLlBookfriendAcheve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity no longer holds view references; the click
    // listeners stay attached to the views themselves.
    target.mTabLayout = null;
    target.mVpBookFriend = null;
    target.mTextView = null;
    target.mMyTopHeadimg = null;
    target.mMyTopName = null;
    target.mMyTopLevel = null;
    target.mMyTopFollow = null;
    target.mMyTvBorrow = null;
    target.mLlBookfriendChuan = null;
    target.mMyTvWallet = null;
    target.mLlBookfriendRead = null;
    target.mMyTopAchieve = null;
    target.mLlBookfriendAcheve = null;
  }
}
