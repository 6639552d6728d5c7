/*
 * Wires FriendShareFragment's three view fields to views found in source by id, and clears them
 * again on unbind. Each lookup is required, so a layout missing any of these ids fails during bind
 * rather than leaving a field null.
 */
package com.rentefen.app.mine.frament;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class FriendShareFragment$$ViewBinder<T extends FriendShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.common_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.activity_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.activity_empty, "field 'mLlEmpty'");
    view = finder.findRequiredView(source, R.id.activity_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.activity_tv_empty, "field 'mTvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the destroyed views be freed while the fragment instance itself
    // stays alive.
    target.recyclerView = null;
    target.mLlEmpty = null;
    target.mTvEmpty = null;
  }
}
