/* Plain stand-in for the Baidu map SDK's status change (no map renderer here): turns the current status into the new one. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** A null target or a zoom below 0 keeps that part of the current status. */
    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom >= 0 ? zoom : current.zoom;
        return new MapStatus(newTarget, newZoom);
    }
}
