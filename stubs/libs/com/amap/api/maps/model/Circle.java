/*
 * Stand-in for com.amap.api.maps.model.Circle of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): a
 * circle of the stand-in AMap (see com.amap.api.maps.MapView), which draws nothing.
 */
package com.amap.api.maps.model;

public final class Circle {

    public final void setCenter(LatLng center) {
    }

    public final void setRadius(double radius) {
    }
}
