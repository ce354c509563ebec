/*
 * Lets the user place a circular fence by panning the map under a centre marker and sizing it with
 * a seek bar, then hands back the centre, its address and the radius. Each time the camera
 * settles, the centre fields are updated and a reverse-geocode request is started; addressListener
 * then fills in the address label. The seek bar writes the shared radius field, which the circle,
 * the label and the result all read. An Efence passed in is preloaded and, on save, updated
 * through the presenter rather than being returned at once.
 */
package com.jallaza.owner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.MvpActivity;
import com.jallaza.owner.R;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.map.LocationHelper;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.param.EfenceCenterPoint;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.contract.EfenceDetailContract;
import com.jallaza.owner.presenter.FenceEditPresenter;

public class SetEfenceAreaActivity extends MvpActivity<EfenceDetailContract.EfenceDetailPresenter> implements EfenceDetailContract.EfenceDetailView {

    /**
     * Colours for the device-location accuracy circle set in setupLocationStyle, not for the fence
     * circle.
     */
    private static final int strokeColor = Color.argb(30, 3, 145, 255);
    private static final int fillColor = Color.argb(30, 0, 0, 180);

    @BindView(R.id.radius_tv)
    TextView radiusTv;
    @BindView(R.id.center_point_address)
    TextView addressTv;
    MapView mapView;
    AMap aMap;

    Marker screenMarker;
    /**
     * Current fence centre; both stay 0 until a fence is loaded or the camera settles, and save
     * treats 0,0 as having no centre.
     */
    double centerLatitude;
    double centerLongitude;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    /**
     * Fence radius in metres; the seek bar keeps it between 100 and 5000, and it starts at 500
     * unless an existing fence supplies its own.
     */
    private int radius = 500;
    private Circle fenceCircle;
    private Efence efence;

    /**
     * Address for the centre; set to null while a new reverse lookup is pending and returned as it
     * is, so a result can carry a null address.
     */
    String centerAddress;
    /**
     * Set when the centre came from the address search, so the next camera settle keeps that
     * address instead of showing the loading text; that settle clears it again.
     */
    private boolean addressPicked;

    /**
     * Only reverse lookups are used: success with a formatted address updates both the field and
     * the label, and anything else shows the failure text while leaving centerAddress unchanged.
     */
    private final com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener addressListener = new com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult result, int rCode) {
        }

        @Override
        public void onRegeocodeSearched(com.amap.api.services.geocoder.RegeocodeResult regeocodeResult, int rCode) {
            // 1000 is the search service's success code
            if (rCode == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                centerAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                addressTv.setText(centerAddress);
            } else {
                addressTv.setText(R.string.op_efence_set_get_address_fail);
            }
        }
    };

    /**
     * Progress curve for the marker animation: t=0 gives 0, t=0.25 gives 0.375, t=0.5 gives 0.5
     * and t=1 gives 0 again, with the second half following a square-root arc.
     */
    private static float easeInOut(float t) {
        if (t <= .5f) {
            return (float) (.5 - 2.0 * (.5 - t) * (.5 - t));
        } else {
            return (float) (.5 - Math.sqrt((t - .5f) * (1.5f - t)));
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 125 dp at density 2.0 gives 250.5, truncated to 250.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Runs on each device-location update; an existing fence's centre wins over the device
     * position, and the camera jumps there at zoom 13 before the marker and circle are added at
     * that point.
     */
    private void centerOnLocation(Location myLocation) {
        if (myLocation == null) return;
        LatLng latLng;
        if (efence != null) {
            latLng = new LatLng(efence.getCircleCenter().getLatitude(), efence.getCircleCenter().getLongitude());
        } else {
            latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 13);
        aMap.moveCamera(cameraUpdate);
        addCenterMarker(latLng);
        drawFence(latLng);
    }

    /**
     * Copies the fence's radius and centre into the fields the map and the result read, then
     * starts a reverse lookup whose answer fills the address label through addressListener.
     */
    private void loadEfence(Efence efence) {
        radius = efence.getCircleRadius();
        centerLatitude = efence.getCircleCenter().getLatitude();
        centerLongitude = efence.getCircleCenter().getLongitude();
        LocationHelper.locate(this, centerLatitude, centerLongitude, addressListener);
    }

    /**
     * The circle is drawn at the full radius, e.g. 500 gives a 500 m circle. The seek bar and
     * camera callbacks use the same value, so change all three together.
     */
    private void drawFence(LatLng latLng) {
        CircleOptions circleOptions = new CircleOptions().center(latLng).radius(radius)
                .strokeWidth(1)
                .strokeColor(0x297E96EC)
                .fillColor(0x297E96EC);
        fenceCircle = aMap.addCircle(circleOptions);
    }

    /**
     * The camera-settle callback is what moves the fence, since the circle and marker follow the
     * map centre; panning the map is how the centre is chosen.
     */
    private void setupMap() {
        aMap.setMyLocationEnabled(true);
        setupLocationStyle();
        aMap.setOnMyLocationChangeListener(this::centerOnLocation);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (fenceCircle != null) {
                    fenceCircle.setCenter(cameraPosition.target);
                    // Setting the radius again keeps the moved circle at the current seek bar
                    // value.
                    fenceCircle.setRadius(radius);
                }

                if (screenMarker != null) {
                    screenMarker.setPosition(cameraPosition.target);
                }
                // Replays the marker animation at the new centre.
                updateMarkerPosition();

                centerLatitude = cameraPosition.target.latitude;
                centerLongitude = cameraPosition.target.longitude;

                // Each settle starts a fresh reverse lookup around the new centre with a search
                // radius of 100; the answer arrives through addressListener.
                LocationHelper.locateWithRadius(SetEfenceAreaActivity.this, centerLatitude, centerLongitude, 100f, addressListener);
                // A search pick has already set the label and address, so only this one settle
                // keeps them; any other pan shows the loading text and clears the address until
                // the lookup answers.
                if (addressPicked) {
                    addressPicked = false;
                } else {
                    addressTv.setText(R.string.op_efence_set_loading_address);
                    centerAddress = null;
                }
            }
        });
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
// 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(strokeColor);
//自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
// 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(fillColor);
// 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Returns the centre as an EfenceCenterPoint under key_data and the radius under key_radius
     * with RESULT_OK, then closes.
     */
    private void returnResult() {
        EfenceCenterPoint efenceCenterPoint = new EfenceCenterPoint(centerAddress, centerLatitude, centerLongitude);
        Intent intent = new Intent();
        intent.putExtra("key_data", efenceCenterPoint);
        intent.putExtra("key_radius", radius);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps the radius to bar progress, e.g. radius 500 gives 400; it runs on every layout pass, so
     * the bar shows a radius loaded from an existing fence.
     */
    private void syncSeekBar() {
        seekBar.setProgress(radius - 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_efence_area;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
        // The fence is read before setupMap enables location, so centerOnLocation already sees it
        // and centres on the fence rather than the device.
        efence = (Efence) getIntent().getSerializableExtra("KEY_EFENCE");
        if (efence != null) {
            loadEfence(efence);
        }
        String driverUUID = UserSession.getDriverUuid();
        String vehicleUUID = CurrentVehicleHolder.INSTANCE.getVehicle().getVehicleUUID();
        presenter.updateDetail(driverUUID, vehicleUUID);
        mapView = findViewById(R.id.map_view);
        // The map view must get onCreate with the saved state before getMap is used; the other
        // lifecycle calls are forwarded further down.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(3);
            setupMap();
        }
        radiusTv.setText(getString(R.string.op_efence_add_radius_n_meter, radius));

        // Progress 0 to 4900 plus the 100 offset gives radii from 100 to 5000.
        seekBar.setMax(4900);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // e.g. progress 400 gives a radius of 500.
                radius = progress + 100;
                if (fenceCircle != null) {
                    fenceCircle.setRadius(radius);
                }
                radiusTv.setText(getString(R.string.op_efence_add_radius_n_meter, radius));
                // Slides the label along the bar in step with the thumb, e.g. a 980 px bar at
                // progress 400 shifts it 80 px.
                float move = seekBar.getWidth() * progress / 4900f;
                radiusTv.setTranslationX(move);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(SetEfenceAreaActivity.this::syncSeekBar);
    }

    @Override
    protected void setupViews() {
        presenter = new FenceEditPresenter();
    }

    /**
     * Called when the presenter reports that the edited fence was saved; only then is the result
     * returned.
     */
    @Override
    public void onDetailLoaded() {
        Toast.makeText(context, R.string.op_efence_modify_fence_effect, Toast.LENGTH_SHORT).show();
        returnResult();
    }

    public void addCenterMarker(LatLng pos) {
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1f)
                .position(pos)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.op_efence_detail_center)));
    }

    /**
     * Takes a point 125 dp above the marker on screen, converts it back to map coordinates and
     * runs a 600 ms translate animation built on that point, with easeInOut as its curve.
     */
    public void updateMarkerPosition() {
        if (screenMarker != null) {
            LatLng dest = screenMarker.getPosition();
            Point startPoint = aMap.getProjection().toScreenLocation(dest);
            startPoint.y -= dpToPx(this, 125);
            LatLng startLatLng = aMap.getProjection()
                    .fromScreenLocation(startPoint);
            TranslateAnimation animation = new TranslateAnimation(startLatLng);
            animation.setInterpolator(SetEfenceAreaActivity::easeInOut);
            animation.setDuration(600);
            screenMarker.setAnimation(animation);
            screenMarker.startAnimation();
        } else {
            LogUtils.e("amap", "screenMarker is null");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 717 is the request code used by searchAddress; the picked place's snippet becomes the
        // address.
        if (717 == requestCode && RESULT_OK == resultCode && data != null) {
            com.amap.api.services.core.PoiItem result = data.getParcelableExtra("data");
            // Set before the camera move, so the settle that move triggers keeps this address
            // instead of clearing it.
            addressPicked = true;
            addressTv.setText(result.getSnippet());
            centerAddress = result.getSnippet();
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng( result.getLatLonPoint().getLatitude(), result.getLatLonPoint().getLongitude())));
        }
    }

    public void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * The map view relies on the activity lifecycle being forwarded through this method and the
     * three below it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * A new fence is returned straight to the caller once it has a centre; at 0,0 only the toast
     * shows. An existing fence is changed in place and only returned from onDetailLoaded.
     */
    public void save(View v) {
        if (efence == null) {
            if (centerLatitude == 0 && centerLongitude == 0) {
                Toast.makeText(context, "需要设置gps", Toast.LENGTH_SHORT).show();
                return;
            }
            returnResult();
        } else {
            // The fence's own centre object is edited in place, so the presenter receives the same
            // Efence that was passed in, now holding the new values.
            EfenceCenterPoint center = efence.getCircleCenter();
            center.setAddress(centerAddress);
            center.setLatitude(centerLatitude);
            center.setLongitude(centerLongitude);
            efence.setCircleRadius(radius);
            // Nothing is returned here; onDetailLoaded does that once the presenter reports
            // success.
            presenter.loadDetail(efence);
        }
    }

    public void searchAddress(View v) {
        // The picked place comes back in onActivityResult under request code 717.
        startActivityForResult(new Intent(this, SearchCenterPointAddressActivity.class), 717);
    }
}
