/*
 * Stand-in for com.amap.api.maps.CameraUpdate of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): a
 * change of the camera that the stand-in AMap applies (made by CameraUpdateFactory). See MapView.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        /** The camera after the change, from the camera before it and the map view's size in pixels. */
        CameraPosition apply(CameraPosition from, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
