/*
 * Looks up three views by resource id in a ButterKnife source and stores them in the target
 * FriendFansFragment's fields; unbind later clears those same fields.
 */
package com.rentefen.app.mine.frament;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class FriendFansFragment$$ViewBinder<T extends FriendFansFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted field name labels that error;
    // castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.rcv_fans_recycler, "field 'mRcvFansRecycler'");
    target.mRcvFansRecycler = finder.castView(view, R.id.rcv_fans_recycler, "field 'mRcvFansRecycler'");
    view = finder.findRequiredView(source, R.id.activity_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.activity_empty, "field 'mLlEmpty'");
    view = finder.findRequiredView(source, R.id.activity_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.activity_tv_empty, "field 'mTvEmpty'");
  }

  /**
   * Nulls each field bind set, so the fragment keeps no references to views from a discarded
   * layout.
   */
  @Override public void unbind(T target) {
    target.mRcvFansRecycler = null;
    target.mLlEmpty = null;
    target.mTvEmpty = null;
  }
}
