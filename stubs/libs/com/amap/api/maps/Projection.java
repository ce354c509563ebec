/*
 * Stand-in for com.amap.api.maps.Projection of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): screen
 * points of the stand-in map, the camera's target in the middle of the map view and 256 * 2^zoom
 * pixels per 360 degrees of longitude and of latitude alike. See MapView.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera);
        return new Point((int) Math.round(map.width() / 2.0 + (point.longitude - camera.target.longitude) * scale),
                (int) Math.round(map.height() / 2.0 - (point.latitude - camera.target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera);
        return new LatLng(camera.target.latitude - (point.y - map.height() / 2.0) / scale,
                camera.target.longitude + (point.x - map.width() / 2.0) / scale);
    }

    private static double scale(CameraPosition camera) {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }
}
