/*
 * ButterKnife binder that looks up the three views used by AchieveActivity and assigns them to its
 * fields. A view missing from the layout makes findRequiredView fail, and castView converts each
 * view to its field's type. The ids must match the @Bind annotations on the activity.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class AchieveActivity$$ViewBinder<T extends com.rentefen.app.mine.ui.AchieveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.achieve_list_message, "field 'recyclerViewMsg'");
    target.recyclerViewMsg = finder.castView(view, R.id.achieve_list_message, "field 'recyclerViewMsg'");
    view = finder.findRequiredView(source, R.id.achieve_list_friend, "field 'recyclerViewFriend'");
    target.recyclerViewFriend = finder.castView(view, R.id.achieve_list_friend, "field 'recyclerViewFriend'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released once the target is unbound.
    target.tv_title = null;
    target.recyclerViewMsg = null;
    target.recyclerViewFriend = null;
  }
}
