/*
 * Connects WalletActivity's view fields to the views in its layout for ButterKnife. bind looks up
 * each resource id in source and stores the cast view on the target, and unbind clears the same
 * eleven fields. bind can only succeed once the layout is in place, because every lookup is
 * required; unbind is the step that drops the references again.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view, failing with the quoted field description if the id
   * is absent, then casts it to the field's declared type. The description names the field in any
   * error. One view local is reused for every lookup, and an error stops binding at that lookup
   * with the earlier fields left set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_detail, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.wallet_detail, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.wallet_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.wallet_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.wallet_btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.wallet_btn, "field 'mBtn'");
    view = finder.findRequiredView(source, R.id.wallet_withdraw_layout, "field 'mBtWithdraw'");
    target.mBtWithdraw = finder.castView(view, R.id.wallet_withdraw_layout, "field 'mBtWithdraw'");
    view = finder.findRequiredView(source, R.id.wallet_card_layout, "field 'mBtCard'");
    target.mBtCard = finder.castView(view, R.id.wallet_card_layout, "field 'mBtCard'");
    view = finder.findRequiredView(source, R.id.wallet_stamp_layout, "field 'mBtStamp'");
    target.mBtStamp = finder.castView(view, R.id.wallet_stamp_layout, "field 'mBtStamp'");
    view = finder.findRequiredView(source, R.id.wallet_withdraw_tv, "field 'mTvWithdraw'");
    target.mTvWithdraw = finder.castView(view, R.id.wallet_withdraw_tv, "field 'mTvWithdraw'");
    view = finder.findRequiredView(source, R.id.wallet_card_tv, "field 'mTvCard'");
    target.mTvCard = finder.castView(view, R.id.wallet_card_tv, "field 'mTvCard'");
    view = finder.findRequiredView(source, R.id.wallet_stamp_tv, "field 'mTvStamp'");
    target.mTvStamp = finder.castView(view, R.id.wallet_stamp_tv, "field 'mTvStamp'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.wallet_img_intro, "field 'imgIntro'");
    target.imgIntro = finder.castView(view, R.id.wallet_img_intro, "field 'imgIntro'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity keeps no reference to its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvDetail = null;
    target.mTvNum = null;
    target.mBtn = null;
    target.mBtWithdraw = null;
    target.mBtCard = null;
    target.mBtStamp = null;
    target.mTvWithdraw = null;
    target.mTvCard = null;
    target.mTvStamp = null;
    target.tv_title = null;
    target.imgIntro = null;
  }
}
