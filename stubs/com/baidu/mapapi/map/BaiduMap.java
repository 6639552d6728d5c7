/*
 * Plain stand-in for the Baidu map SDK's map controller (no map renderer or map service here).
 * It keeps the map status (centre, zoom) and the markers. Every setMapStatus/animateMapStatus
 * changes the status at once and then, posted on the main looper, calls the status-change
 * listener's onMapStatusChangeStart(status, reason), onMapStatusChange and onMapStatusChangeFinish
 * with the new status. Markers are drawn by the MapView as child views; a tap on one (or
 * performMarkerClick) reaches the marker-click listener.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Reason passed to onMapStatusChangeStart: the change came from a call of the app. */
    private static final int REASON_CALL = 3;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.983527, 116.358593), 12f);
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean destroyed;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** No animation here: the same as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (destroyed || update == null) {
            return;
        }
        final MapStatus newStatus = update.applyTo(status);
        status = newStatus;
        mapView.onMapChanged();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusListener;
                if (destroyed || listener == null) {
                    return;
                }
                listener.onMapStatusChangeStart(newStatus, REASON_CALL);
                listener.onMapStatusChange(newStatus);
                listener.onMapStatusChangeFinish(newStatus);
            }
        });
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        if (!destroyed) {
            markers.add(marker);
            mapView.onMapChanged();
        }
        return marker;
    }

    /** 清除所有覆盖物 */
    public void clear() {
        markers.clear();
        mapView.onMapChanged();
    }

    /** The markers on the map, in the order they were added (a stand-in's view for tests). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Taps a marker: calls the marker-click listener as a tap on its view does. Returns the
     * listener's answer, false when there is none or the marker is not on the map.
     */
    public boolean performMarkerClick(Marker marker) {
        if (destroyed || !markers.contains(marker) || markerClickListener == null) {
            return false;
        }
        return markerClickListener.onMarkerClick(marker);
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        markers.clear();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
