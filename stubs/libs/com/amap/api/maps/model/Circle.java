/*
 * Stand-in for com.amap.api.maps.model.Circle of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): a
 * circle of the stand-in AMap (see com.amap.api.maps.MapView), kept until removed.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> map;
    private LatLng center;
    private double radius;

    public Circle(List<Circle> map, CircleOptions options) {
        this.map = map;
        center = options.getCenter();
        radius = options.getRadius();
    }

    public final void remove() {
        map.remove(this);
    }

    public final void setCenter(LatLng center) {
        this.center = center;
    }

    public final LatLng getCenter() {
        return center;
    }

    public final void setRadius(double radius) {
        this.radius = radius;
    }

    public final double getRadius() {
        return radius;
    }
}
