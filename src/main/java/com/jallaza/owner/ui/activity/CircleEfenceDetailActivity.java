/*
 * Shows one circular fence: its radius as text, its center as a reverse-geocoded address, and a
 * map with a center marker and circle zoomed to the radius. onSaveStart fills the texts and waits
 * for the map to load before placing camera, marker and circle. modifyRadius opens
 * SetEfenceAreaActivity with the fence. A successful result carries a new center and radius, which
 * applyRadius writes into the presenter's fence before updating text, address, circle and camera.
 */
package com.jallaza.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jallaza.owner.R;
import com.jallaza.owner.map.LocationHelper;
import com.jallaza.owner.model.entity.param.EfenceCenterPoint;

/**
 * Detail screen for a circular fence. The stored radius value is drawn on the map at its full
 * size.
 */
public class CircleEfenceDetailActivity extends BaseEfenceDetailActivity {

    TextView radiusText;
    TextView addressText;

    /**
     * This stays null until drawCircle first runs. Both callers draw only while it is null and
     * otherwise move and resize it, so only one circle comes from this field.
     */
    Circle circle;
    Marker marker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_efence_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // radiusText is only bound in onSaveStart, and circle only after the map loads with a
        // center. applyRadius relies on radiusText.
        addressText = findViewById(R.id.center_point);
    }

    @Override
    public void onSaveStart() {
        super.onSaveStart();
        EfenceCenterPoint efenceCenterPoint = presenter.getEfence().getCircleCenter();
        // Without a stored center there is nothing to geocode, so the unknown-address text is
        // shown directly.
        if (efenceCenterPoint != null) {
            updateAddress(efenceCenterPoint);
        } else {
            addressText.setText(R.string.op_efence_detal_unknown_address);
        }

        radiusText = findViewById(R.id.radius);
        radiusText.setText(getString(R.string.op_efence_add_radius_n_meter, presenter.getEfence().getCircleRadius()));

        // Camera, marker and circle are placed only once the map reports it has loaded, and only
        // when the fence has a center.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                EfenceCenterPoint efenceCenterPoint = presenter.getEfence().getCircleCenter();
                if (efenceCenterPoint != null) {
                    LatLng latLng = new LatLng(efenceCenterPoint.getLatitude(), efenceCenterPoint.getLongitude());
                    moveCameraTo(latLng, presenter.getEfence().getCircleRadius());
                    addCenterMarker(latLng);
                    // applyRadius may already have drawn the circle if a result arrived first, and
                    // this check keeps a second one from being added.
                    if (circle == null) {
                        drawCircle(latLng, presenter.getEfence().getCircleRadius());
                    }
                }
            }
        });
    }

    public void addCenterMarker(LatLng center) {

        // Anchor (0.5, 1.0) puts the icon's bottom center on the point, so the icon stands on the
        // fence center.
        marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .position(center)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.op_efence_detail_center))
        );
    }

    /**
     * 根据半径计算地图缩放级别
     */
    private static int calcZoom(int size) {
        // Halves half the radius until it falls below 500, lowering the zoom by one per halving. A
        // radius of 999 or less stays at 15, and so do zero or negative radii. 1000 gives 500,
        // then 250, for 14. 4000 goes 2000, 1000, 500, 250 for 12.
        int zoomSize = 15;
        int step = 2;
        int _Radius = size / step;
        while (_Radius >= 500) {
            _Radius /= 2;
            zoomSize--;
        }

        return zoomSize;
    }

    /**
     * 跳转地图修改区域
     */
    public void modifyRadius(View view) {
        Intent intent = new Intent(this, SetEfenceAreaActivity.class);
        intent.putExtra("KEY_EFENCE", presenter.getEfence());
        startActivityForResult(intent, 713);
    }

    private void moveCameraTo(LatLng center, int radius) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, calcZoom(radius)));
    }

    /**
     * The presenter's fence is updated before the UI. efenceCenterPoint must be non-null, since
     * both updateAddress and the LatLng below dereference it.
     */
    private void applyRadius(int radius, EfenceCenterPoint efenceCenterPoint) {
        presenter.getEfence().setCircleRadius(radius);
        presenter.getEfence().setCircleCenter(efenceCenterPoint);

        radiusText.setText(getString(R.string.op_efence_add_radius_n_meter, radius));

        updateAddress(efenceCenterPoint);

        // 更新圆,移动视角
        LatLng center = new LatLng(efenceCenterPoint.getLatitude(), efenceCenterPoint.getLongitude());
        if (circle == null) {
            drawCircle(center, radius);
        } else {
            circle.setRadius(radius);
            circle.setCenter(center);
        }

        // The zoom is recomputed from the new radius through calcZoom.
        moveCameraTo(center, radius);
    }

    /**
     * 更新地址
     */
    private void updateAddress(EfenceCenterPoint latLng) {
        LocationHelper.locate(this, latLng.getLatitude(), latLng.getLongitude(), new com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(com.amap.api.services.geocoder.RegeocodeResult regeocodeResult, int i) {
                // Only result code 1000 with a non-null address shows the formatted address. Any
                // other code, or a null address, shows the unknown-address text.
                if (i == 1000) {
                    if (regeocodeResult.getRegeocodeAddress()!=null) {
                        com.amap.api.services.geocoder.RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                        addressText.setText(address.getFormatAddress());
                    } else {
                        addressText.setText(R.string.op_efence_detal_unknown_address);
                    }
                } else {
                    addressText.setText(R.string.op_efence_detal_unknown_address);

                }
            }

            @Override
            public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult list, int i) {

            }
        });
    }

    private void drawCircle(LatLng center, int radius) {

        circle = aMap.addCircle(new CircleOptions()
                .center(center)
                .radius(radius)
                .strokeWidth(1)
                .strokeColor(0x297E96EC)
                .fillColor(0x297E96EC)
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that is not RESULT_OK leaves the fence and the screen unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 713:
                case 712:
                    // Both request codes are handled the same way. The result must carry key_data,
                    // since applyRadius dereferences the center. A missing key_radius falls back
                    // to 500.
                    EfenceCenterPoint center = (EfenceCenterPoint) data.getSerializableExtra("key_data");
                    int radius = data.getIntExtra("key_radius", 500);

                    applyRadius(radius, center);
                    hideProgress();

                    break;


                default:

                    break;
            }

        }
    }
}
