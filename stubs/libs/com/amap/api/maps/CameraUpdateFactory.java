/*
 * Stand-in for com.amap.api.maps.CameraUpdateFactory of the AMap 3D map SDK (com.amap.api:3dmap
 * 7.7.0): the camera changes the app asks for. A zoom level z shows 256 * 2^z pixels per 360 degrees
 * (Projection); bounds are fitted into the map view less the padding. See MapView.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((from, w, h) -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return newLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((from, w, h) -> {
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
            double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
            double room = Math.min((w - 2.0 * padding) / Math.max(spanLng, 1e-6),
                    (h - 2.0 * padding) / Math.max(spanLat, 1e-6));
            float zoom = room > 0 ? (float) (Math.log(room * 360 / 256) / Math.log(2)) : from.zoom;
            return new CameraPosition(center, zoom, from.tilt, from.bearing);
        });
    }
}
