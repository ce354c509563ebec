/*
 * Draws a polygon electronic fence as a line on the map provided by the base detail activity, then
 * zooms the camera to it. Points come from the first polygon in the shape of the presenter's
 * fence. Drawing is deferred to the map-loaded callback, which onSaveStart registers after the
 * base class handling.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.EfenceShape;
import com.jallaza.owner.model.entity.param.EfenceCenterPoint;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 多边形电子围栏详情
 */
public class PolygonEfenceDetailActivity extends BaseEfenceDetailActivity{

    /**
     * 按点数据
     */
    private ArrayList<EfenceCenterPoint> efencePoints = new ArrayList<>();

    /**
     * When the shape or its multi-polygon points are missing, efencePoints keeps its earlier
     * contents, empty at first, and nothing is drawn; when several polygons are present only the
     * first one is shown.
     */
    private void drawEfencePolygon() {
        EfenceShape efenceShape = presenter.getEfence().getShape();
        if (efenceShape != null) {
            EfenceCenterPoint[][] points = null;
            if (efenceShape.getMultiPolygonPoints() != null) {
                points = efenceShape.getMultiPolygonPoints();
            }
            if (points != null) {
                efencePoints = new ArrayList<>();
                // 只取第一个多边形的点
                efencePoints.addAll(Arrays.asList(points[0]));
            }
        }

        if (efencePoints != null && efencePoints.size() > 0) {
            ArrayList<LatLng> polygon = new ArrayList<>(efencePoints.size());
            for (EfenceCenterPoint efencePoint : efencePoints) {
                LatLng ltLng = new LatLng(efencePoint.getLatitude(), efencePoint.getLongitude());
                polygon.add(ltLng);
            }
            PolylineOptions options = new PolylineOptions();
            // Joins the points in list order with a line of width 10 in the opaque ARGB color
            // 0xFF637FCB.
            options.addAll(polygon).width(10.0f).color(0xFF637FCB);
            aMap.addPolyline(options);

            // zoomToPoints from the base class is given the same list of points, so the camera
            // fits the drawn line.
            zoomToPoints(polygon);
        }
    }

    @Override
    public void onSaveStart() {
        super.onSaveStart();
        // The polyline is added only once the map reports it has loaded.
        aMap.setOnMapLoadedListener(() -> {
            drawEfencePolygon();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_polygon_efence_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }
}
