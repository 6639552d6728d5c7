/*
 * Looks up the three views that InviteActivity marks with @Bind and assigns each to its field.
 * unbind sets the same three fields back to null, so the activity stops holding the views.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every one of these ids must exist.
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn_invite, "field 'btn'");
    view = finder.findRequiredView(source, R.id.invite_num, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.invite_num, "field 'tvInvite'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.btn = null;
    target.tvInvite = null;
  }
}
