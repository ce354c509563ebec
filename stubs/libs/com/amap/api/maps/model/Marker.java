/*
 * Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): a
 * marker of the stand-in AMap (see com.amap.api.maps.MapView), kept with its options until removed.
 * An animation is taken but not played: the stand-in map draws nothing.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {

    private final List<Marker> map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private Object object;
    private Animation animation;
    private boolean clickable = true;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public final void remove() {
        map.remove(this);
    }

    public final void destroy() {
        remove();
    }

    public final void setPosition(LatLng position) {
        this.position = position;
    }

    public final LatLng getPosition() {
        return position;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public final String getSnippet() {
        return snippet;
    }

    public final void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public final void setObject(Object object) {
        this.object = object;
    }

    public final Object getObject() {
        return object;
    }

    public final void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public final boolean isClickable() {
        return clickable;
    }

    public final void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public final boolean startAnimation() {
        return animation != null;
    }
}
