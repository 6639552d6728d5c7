/*
 * Binds UseGuideActivity's title TextView and guide RecyclerView from their layout ids, casting
 * each view it finds to the field's type. unbind sets both fields back to null, so they are only
 * usable between the two calls.
 */
package com.rentefen.app.others.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class UseGuideActivity$$ViewBinder<T extends UseGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.use_guide_list, "field 'mUseGuideList'");
    target.mUseGuideList = finder.castView(view, R.id.use_guide_list, "field 'mUseGuideList'");
  }

  @Override public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mUseGuideList = null;
  }
}
