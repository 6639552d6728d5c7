/*
 * Binds the five views that MapBackActivity marks with @Bind: the toolbar title, the map, the
 * position text, the confirm text and the locate icon. bind looks each one up by id and casts it
 * to its field's type, and unbind sets all five back to null.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.rentefen.app.R;

public class MapBackActivity$$ViewBinder<T extends MapBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    // castView casts to the type of the target field, so the mapView id must refer to a MapView in
    // the layout.
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_map_position, "field 'mTvMapPosition'");
    target.mTvMapPosition = finder.castView(view, R.id.tv_map_position, "field 'mTvMapPosition'");
    view = finder.findRequiredView(source, R.id.tv_map_sure, "field 'mTvMapSure'");
    target.mTvMapSure = finder.castView(view, R.id.tv_map_sure, "field 'mTvMapSure'");
    view = finder.findRequiredView(source, R.id.iv_map_location, "field 'mImgGetLoc'");
    target.mImgGetLoc = finder.castView(view, R.id.iv_map_location, "field 'mImgGetLoc'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbarTitleTv = null;
    target.mMapView = null;
    target.mTvMapPosition = null;
    target.mTvMapSure = null;
    target.mImgGetLoc = null;
  }
}
