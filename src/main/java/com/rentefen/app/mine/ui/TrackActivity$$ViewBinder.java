/*
 * Finds each view that TrackActivity needs in its layout and assigns it to the matching field,
 * casting through castView, then clears the fields again on unbind. findRequiredView fails with
 * the quoted field description when an id is missing from the layout.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class TrackActivity$$ViewBinder<T extends TrackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a view by id and casts it to the declared field type. The single local view is
   * reused for every lookup, so the pairs are independent.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.track_up_num, "field 'upNum'");
    target.upNum = finder.castView(view, R.id.track_up_num, "field 'upNum'");
    view = finder.findRequiredView(source, R.id.track_read_num, "field 'readNum'");
    target.readNum = finder.castView(view, R.id.track_read_num, "field 'readNum'");
    view = finder.findRequiredView(source, R.id.track_read_time, "field 'readTime'");
    target.readTime = finder.castView(view, R.id.track_read_time, "field 'readTime'");
    view = finder.findRequiredView(source, R.id.track_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.track_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty_layout, "field 'mEmpty'");
  }

  /**
   * Clears all six fields set in bind, so the activity no longer refers to views from a released
   * layout.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.upNum = null;
    target.readNum = null;
    target.readTime = null;
    target.recyclerView = null;
    target.mEmpty = null;
  }
}
