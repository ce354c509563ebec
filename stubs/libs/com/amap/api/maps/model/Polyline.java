/*
 * Stand-in for com.amap.api.maps.model.Polyline of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): a
 * line of the stand-in AMap (see com.amap.api.maps.MapView), which draws nothing.
 */
package com.amap.api.maps.model;

public class Polyline {
}
