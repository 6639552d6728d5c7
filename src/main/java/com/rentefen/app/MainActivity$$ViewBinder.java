/*
 * Connects the main map screen's views to its fields and click handling. bind looks up each view
 * by id in source, casts it into the matching field on target, and gives each clickable view a
 * debouncing listener that forwards to target.onViewClicked. unbind sets the same ten fields back
 * to null. bind has to run before any of those fields is read, and after unbind they are all null
 * again.
 */
package com.rentefen.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.rentefen.app.customview.CircleImageView;

/**
 * The type bound is MainActivity or a subclass, so the assignments can reach its package-visible
 * fields and its onViewClicked method from this same package.
 */
public class MainActivity$$ViewBinder<T extends com.rentefen.app.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails instead of returning null when
    // the id is missing from source, and the quoted text names the field or method that needed the
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    // castView converts the found view to the declared field type, here MapView. The description
    // string is only used in the error it reports when the view has a different type.
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.home_civ_head, "field 'mHomeCivHead' and method 'onViewClicked'");
    target.mHomeCivHead = finder.castView(view, R.id.home_civ_head, "field 'mHomeCivHead'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so quick double taps call onViewClicked once. All nine click bindings below follow the same
    // pattern and share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_et_search, "field 'mHomeEtSearch' and method 'onViewClicked'");
    target.mHomeEtSearch = finder.castView(view, R.id.home_et_search, "field 'mHomeEtSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_iv_zing, "field 'mHomeIvZing' and method 'onViewClicked'");
    target.mHomeIvZing = finder.castView(view, R.id.home_iv_zing, "field 'mHomeIvZing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRlSearch and mPositionPoint get a field but no click listener.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'");
    target.mRlSearch = finder.castView(view, R.id.rl_search, "field 'mRlSearch'");
    view = finder.findRequiredView(source, R.id.home_ll_deposit, "field 'mHomeLlDeposit' and method 'onViewClicked'");
    target.mHomeLlDeposit = finder.castView(view, R.id.home_ll_deposit, "field 'mHomeLlDeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_iv_location, "field 'mHomeIvLocation' and method 'onViewClicked'");
    target.mHomeIvLocation = finder.castView(view, R.id.home_iv_location, "field 'mHomeIvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_ll_hot_book, "field 'mHomeLlHotBook' and method 'onViewClicked'");
    target.mHomeLlHotBook = finder.castView(view, R.id.home_ll_hot_book, "field 'mHomeLlHotBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_iv_book_circle, "field 'mHomeIvBookCircle' and method 'onViewClicked'");
    target.mHomeIvBookCircle = finder.castView(view, R.id.home_iv_book_circle, "field 'mHomeIvBookCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_map_point, "field 'mPositionPoint'");
    target.mPositionPoint = finder.castView(view, R.id.iv_map_point, "field 'mPositionPoint'");
    // home_iv_hot_book and home_iv_hot_sport only get a click handler and have no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.home_iv_hot_book, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_iv_hot_sport, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.mHomeCivHead = null;
    target.mHomeEtSearch = null;
    target.mHomeIvZing = null;
    target.mRlSearch = null;
    target.mHomeLlDeposit = null;
    target.mHomeIvLocation = null;
    target.mHomeLlHotBook = null;
    target.mHomeIvBookCircle = null;
    target.mPositionPoint = null;
  }
}
