/*
 * Stand-in for com.amap.api.maps.model.Polyline of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): a
 * line of the stand-in AMap (see com.amap.api.maps.MapView), kept until removed.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<Polyline> map;
    private List<LatLng> points;

    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
    }

    public void remove() {
        map.remove(this);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
