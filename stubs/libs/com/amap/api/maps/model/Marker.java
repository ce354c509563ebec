/*
 * Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): a
 * marker of the stand-in AMap (see com.amap.api.maps.MapView), kept with its place until the map is
 * cleared. An animation is taken but not played: the stand-in map draws nothing.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {

    private LatLng position;
    private Animation animation;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public final void setPosition(LatLng position) {
        this.position = position;
    }

    public final LatLng getPosition() {
        return position;
    }

    public final void setClickable(boolean clickable) {
    }

    public final void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public final boolean startAnimation() {
        return animation != null;
    }
}
