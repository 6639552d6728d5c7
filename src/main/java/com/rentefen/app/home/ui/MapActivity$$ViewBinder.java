/*
 * Looks up five views of MapActivity's layout by resource id and stores them in the activity's
 * fields, each cast to its field's type. unbind clears the same five fields. Each lookup carries a
 * string naming its field, so a missing or wrongly typed view gives an error that says which field
 * failed.
 */
package com.rentefen.app.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.rentefen.app.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_map_position, "field 'mTvMapPosition'");
    target.mTvMapPosition = finder.castView(view, R.id.tv_map_position, "field 'mTvMapPosition'");
    view = finder.findRequiredView(source, R.id.tv_map_sure, "field 'mTvMapSure'");
    target.mTvMapSure = finder.castView(view, R.id.tv_map_sure, "field 'mTvMapSure'");
    view = finder.findRequiredView(source, R.id.iv_map_location, "field 'mImgGetLoc'");
    target.mImgGetLoc = finder.castView(view, R.id.iv_map_location, "field 'mImgGetLoc'");
  }

  /**
   * Nulling the fields drops the activity's references to these views, the map view among them.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mMapView = null;
    target.mTvMapPosition = null;
    target.mTvMapSure = null;
    target.mImgGetLoc = null;
  }
}
