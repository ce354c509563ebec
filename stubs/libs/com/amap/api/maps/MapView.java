/*
 * Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0). The SDK's
 * view draws with a native OpenGL engine, which has no renderer under Robolectric: there its camera
 * never moves and its map never calls back. This view draws nothing; its AMap (the stand-in next to
 * it) keeps the map's state. The map counts as loaded once the view is on screen or resumed, as the
 * SDK's map loads. The SDK's model classes (LatLng, CameraPosition, the *Options)
 * are the served jar's own.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
        getMap().loaded();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMap().loaded();
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
    }

    public final void onSaveInstanceState(Bundle outState) {
    }
}
