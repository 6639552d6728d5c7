/*
 * Binds the six views CardActivity uses: the root layout, title, buy button, card pager, intro
 * text and second tip text. bind finds each view in source by id, casts it to the field's type and
 * assigns it on the target; ButterKnife's finder raises an error naming the field if a view is
 * missing or has another type.
 */
package com.rentefen.app.mine.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class CardActivity$$ViewBinder<T extends CardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_all, "field 'allLayout'");
    target.allLayout = (RelativeLayout) finder.castView(view, R.id.card_all, "field 'allLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.card_btn, "field 'mBtn'");
    target.mBtn = (Button) finder.castView(view, R.id.card_btn, "field 'mBtn'");
    view = finder.findRequiredView(source, R.id.mine_card, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.mine_card, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.card_tv_intro, "field 'tvIntro'");
    target.tvIntro = (TextView) finder.castView(view, R.id.card_tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.card_tv_tip_2, "field 'tvTip2'");
    target.tvTip2 = (TextView) finder.castView(view, R.id.card_tv_tip_2, "field 'tvTip2'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer refers to the
   * views.
   */
  @Override public void unbind(T target) {
    target.allLayout = null;
    target.tv_title = null;
    target.mBtn = null;
    target.mViewPager = null;
    target.tvIntro = null;
    target.tvTip2 = null;
  }
}
