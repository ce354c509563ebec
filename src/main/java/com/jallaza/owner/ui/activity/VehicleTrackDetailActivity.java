/*
 * Shows one vehicle trip. The vehicle name and plate come from a serializable intent extra, the
 * trip statistics from a parcelable extra, and the route is drawn on an AMap view. initData sets
 * up the map, the bad-behaviour grid and all statistics text, and registers the activity as the
 * map-loaded listener. Only when onMapLoaded fires does the view model load the trip; the tracks
 * observer then converts each point, fits the camera and draws the route with start and end
 * markers. Creating the view model reads the statistics extra for its uuid, and the activity
 * forwards its own lifecycle callbacks to the MapView.
 */
package com.jallaza.owner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.SizeUtils;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.helper.NumberFormatKt;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.core.util2.ScreenUtil;
import com.jallaza.core.widget.BaseTitle;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.dialog2.CoordinateUtils;
import com.jallaza.owner.model.entity.param.DriverVehicleTrackBean;
import com.jallaza.owner.model.entity.param.GetTracksResponse;
import com.jallaza.owner.model.entity.param.Track;
import com.jallaza.owner.model.entity.param.TrackStatistics;
import com.jallaza.owner.ui.adapter.GridSpacingItemDecoration;
import com.jallaza.owner.ui.viewbinder.DriverBadBinder;
import com.jallaza.owner.viewmodel.BaseActivity;
import com.jallaza.owner.viewmodel.PageState;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 车辆行程详情页
 */
public final class VehicleTrackDetailActivity extends BaseActivity
        implements AMap.OnMapLoadedListener {
    /**
     * Set in initData from the map view. onMapLoaded, drawTrack and the tracks observer read it
     * without a null check, so they depend on initData having already run.
     */
    private AMap aMap;

    /**
     * Resolved on first getStatistics call from the KEY_VEHICLE_TRACK_DETAIL parcelable extra;
     * null when the extra is absent or is not a TrackStatistics.
     */
    private final Lazy trackStatistics$delegate;
    /**
     * Resolved on first getDriverTrack call from the KEY_VEHICLE_TRACK serializable extra; null
     * when the extra is absent or of another type.
     */
    private final Lazy driverTrack$delegate;
    /**
     * A ViewModelLazy built in the constructor; the model is created on the first getViewModel
     * call.
     */
    private final Lazy viewModel;
    /**
     * Lazily built from DriverBadAdapterFactory, so every caller shares one adapter.
     */
    private final Lazy driverBadAdapter;

    /**
     * The value comes only from the Lazy, so the intent is read at most once; callers must handle
     * null.
     */
    private final TrackStatistics getStatistics() {
        Lazy lazy = this.trackStatistics$delegate;
        KProperty property = $$delegatedProperties[0];
        return (TrackStatistics) lazy.getValue();
    }

    private final DriverVehicleTrackBean getDriverTrack() {
        Lazy lazy = this.driverTrack$delegate;
        KProperty property = $$delegatedProperties[1];
        return (DriverVehicleTrackBean) lazy.getValue();
    }

    private final VehicleTrackDetailViewModel getViewModel() {
        Lazy lazy = this.viewModel;
        KProperty property = $$delegatedProperties[2];
        return (VehicleTrackDetailViewModel) lazy.getValue();
    }

    private final DriverBadBinder getDriverBadAdapter() {
        Lazy lazy = this.driverBadAdapter;
        KProperty property = $$delegatedProperties[3];
        return (DriverBadBinder) lazy.getValue();
    }

    /**
     * Memoises views by id in a map that is created on first use. A null result is stored too, but
     * because get then returns null again, that id is looked up afresh on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    protected void initView() {
        // Only LOADING shows the spinner; every other state, including null, dismisses it.
        this.getViewModel().getStatusLiveData().observe(
                (LifecycleOwner) this,
                (Observer) (new Observer<PageState>() {
                    @Override
                    public final void onChanged(PageState status) {
                        // A switch on a null enum would throw, so a null status goes straight to
                        // dismissLoading.
                        if (status != null) {
                            switch (status) {
                                case LOADING:
                                    showLoading();
                                    return;
                            }
                        }
                        VehicleTrackDetailActivity.this.dismissLoading();
                    }
                })
        );
        this.getViewModel().getTracksLiveData().observe(
                (LifecycleOwner) this,
                (Observer) (new Observer<GetTracksResponse>() {
                    @Override
                    public final void onChanged(GetTracksResponse
                                                        getTracksResponse) {
                        // The converted points feed both the polyline and the bounds used to fit
                        // the camera.
                        ArrayList latList = new ArrayList();
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        Iterator trackIterator = getTracksResponse.getTracks()
                                .iterator();

                        while (trackIterator.hasNext()) {
                            Track track = (Track) trackIterator.next();
                            // Each track point is GPS and is converted through CoordinateUtils
                            // before AMap uses it for the bounds or the route.
                            LatLng latLngTx = CoordinateUtils.convertFromGps(
                                    (Context) VehicleTrackDetailActivity.this,
                                    new LatLng(track.getLocation().getLatitude(), track.getLocation().getLongitude()));
                            latList.add(latLngTx);
                            builder.include(latLngTx);
                        }

                        // The bounds and drawTrack's start and end markers need at least one
                        // point, so an empty track skips the camera, the route and the markers.
                        if (!((Collection) latList).isEmpty()) {
                            // Fits every point with 50 dp of padding converted to pixels. The
                            // access$ helpers let this anonymous observer reach the private aMap
                            // and drawTrack.
                            VehicleTrackDetailActivity.access$getAMap$p(VehicleTrackDetailActivity.this).animateCamera(
                                    CameraUpdateFactory.newLatLngBounds(
                                            builder.build(),
                                            ScreenUtil.dpToPx((Context) VehicleTrackDetailActivity.this, 50.0F))
                            );
                            VehicleTrackDetailActivity.access$drawRoute(
                                    VehicleTrackDetailActivity.this, latList);
                        }

                    }
                })
        );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((MapView) this._$_findCachedViewById(ResourceIds.ViewIds.map_view)).onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBarPadding((BaseTitle) this._$_findCachedViewById(ResourceIds.ViewIds.topbar_panel));
        ConstraintLayout baddrivingLayout = (ConstraintLayout)
                this._$_findCachedViewById(ResourceIds.ViewIds.baddrivingLayout);
        // 8 is View.GONE. The score detail panel starts hidden, and moreBt toggles it.
        baddrivingLayout.setVisibility(8);
        MapView mapViewTx = (MapView) this._$_findCachedViewById(ResourceIds.ViewIds.map_view);
        AMap aMapTx = mapViewTx.getMap();
        this.aMap = aMapTx;
        aMapTx.setMapType(3);
        // Zoom is clamped to 10 through 19. The zoomTo(13) in onMapLoaded falls inside this range.
        aMapTx.setMaxZoomLevel(19.0F);
        aMapTx.setMinZoomLevel(10.0F);
        UiSettings uiSettingsTx = aMapTx.getUiSettings();
        uiSettingsTx.setScaleControlsEnabled(true);
        uiSettingsTx = aMapTx.getUiSettings();
        uiSettingsTx.setZoomControlsEnabled(false);
        uiSettingsTx = aMapTx.getUiSettings();
        uiSettingsTx.setRotateGesturesEnabled(false);
        uiSettingsTx = aMapTx.getUiSettings();
        uiSettingsTx.setTiltGesturesEnabled(false);
        uiSettingsTx = aMapTx.getUiSettings();
        // A negative bottom margin of 50 dp, converted to pixels, offsets the logo downward.
        uiSettingsTx.setLogoBottomMargin(-SizeUtils.dp2px(50.0F));
        // Trip data is requested only from onMapLoaded, so the route is never drawn before the map
        // has loaded.
        aMapTx.setOnMapLoadedListener((AMap.OnMapLoadedListener) this);

        RecyclerView driverBadRecycler = (RecyclerView)
                this._$_findCachedViewById(ResourceIds.ViewIds.driverBadRecycler);
        // Three spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        driverBadRecycler.setLayoutManager((RecyclerView.LayoutManager) (new StaggeredGridLayoutManager(3, 1)));
        driverBadRecycler.setAdapter((RecyclerView.Adapter) this.getDriverBadAdapter());
        // With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
        // on its own.
        driverBadRecycler.setNestedScrollingEnabled(false);
        // The span count of 3 matches the layout manager's, and rows are separated by 20 dp of top
        // spacing.
        driverBadRecycler.addItemDecoration((RecyclerView.ItemDecoration) (new GridSpacingItemDecoration(3, 0))
                .setTopSpacing(SizeUtils.dp2px(20.0F)));

        CustomFontTextView vehicleTextView = (CustomFontTextView) this._$_findCachedViewById(ResourceIds.ViewIds.vehicleNameTv);
        DriverVehicleTrackBean driverTrack = getDriverTrack();
        String model;
        // A missing extra or a null model both fall back to empty text; the plate below follows
        // the same rule.
        if (driverTrack == null || (model = driverTrack.getModel()) == null) {
            model = "";
        }
        vehicleTextView.setText((CharSequence) model);
        vehicleTextView = (CustomFontTextView) this._$_findCachedViewById(ResourceIds.ViewIds.vehiclePlantTv);
        driverTrack = getDriverTrack();
        String plate;
        if (driverTrack == null || (plate = driverTrack.getPlate()) == null) {
            plate = "";
        }
        vehicleTextView.setText((CharSequence) plate);
        TrackStatistics statisticsTx = this.getStatistics();
        // Without the statistics extra, the statistics views keep their layout text and no advice
        // is set.
        if (statisticsTx != null) {
            // H:mm gives unpadded hours, for example 9:05 or 14:30. Each time is joined to its
            // address with a single space.
            SimpleDateFormat formatHmTx = new SimpleDateFormat("H:mm", Locale.CHINA);
            TextView textView = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.startTv);
            textView.setText((CharSequence) (formatHmTx.format(statisticsTx.getStartTime()) + " " + statisticsTx.getStartAddress()));
            textView = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.stopTv);
            textView.setText((CharSequence) (formatHmTx.format(statisticsTx.getStopTime()) + " " + statisticsTx.getStopAddress()));
            TextView valueTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.driveScoreTv);
            // 0.0 is tested separately because 0 % floor(0) is NaN, and NaN != 0.0 would otherwise
            // pick the decimal branch. For example, 85.0 shows "85" and 85.5 goes through
            // formatDecimal(85.5, 1). For 0.5 the remainder is NaN, so it also takes the decimal
            // branch.
            double value = statisticsTx.getDriveScore();
            // whole numbers are shown without decimals
            String suffixTx = value % Math.floor(value) != 0.0 && value != 0.0 ? NumberUtil.formatDecimal(value, 1) : String.valueOf((int) value);
            valueTv.setText((CharSequence) suffixTx);
            textView = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.mileageTv);
            // formatWithUnit reports a flag through this callback. true writes 万km and false
            // writes km into the separate unit view mileTotalPunTv.
            Function1<Boolean, Unit> mileageTx = new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean fullUnit) {
                    updateMileageUnit(fullUnit.booleanValue());
                    return Unit.INSTANCE;
                }

                public final void updateMileageUnit(boolean fullUnit) {
                    TextView unitTv = (TextView) VehicleTrackDetailActivity.this
                            ._$_findCachedViewById(ResourceIds.ViewIds.mileTotalPunTv);
                    String unit = VehicleTrackDetailActivity.this
                            .pickUnit(fullUnit, new Pair("km", "万km"));
                    unitTv.setText((CharSequence) unit);
                }
            };
            // The formatted number goes to mileageTv, while the callback sets the matching unit
            // next to it.
            textView.setText((CharSequence) NumberFormatKt.formatWithUnit$default(statisticsTx.getMileage(), 0, mileageTx, 1, null));
            valueTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.averageSpeedTv);
            value = statisticsTx.getAverageSpeed();
            // Uses the same whole-number rule as the drive score.
            String averageSpeedTx = (value % Math.floor(value) != 0.0 && value != 0.0 ? NumberUtil.formatDecimal(value, 1) : String.valueOf((int) value));
            valueTv.setText((CharSequence) averageSpeedTx);
            textView = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.averagePowerConsumeTv);
            // Follows the same callback pattern as mileage, choosing between kW·h and 万kW·h for
            // powerUsePunTv.
            Function1<Boolean, Unit> averagePowerConsumeTx = new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean fullUnit) {
                    updatePowerUnit(fullUnit.booleanValue());
                    return Unit.INSTANCE;
                }

                public final void updatePowerUnit(boolean fullUnit) {
                    TextView unitTv = (TextView) VehicleTrackDetailActivity.this
                            ._$_findCachedViewById(ResourceIds.ViewIds.powerUsePunTv);
                    String unit = VehicleTrackDetailActivity.this
                            .pickUnit(fullUnit, new Pair("kW·h", "万kW·h"));
                    unitTv.setText((CharSequence) unit);
                }
            };
            textView.setText((CharSequence) NumberFormatKt.formatWithUnit$default(statisticsTx.getAveragePowerConsume(), 0, averagePowerConsumeTx, 1, null));
            // Duration is divided by 3600 to one decimal place. For example, 5400 s gives 1.5, and
            // 3600 s gives 1.0, which the whole-number check shows as "1".
            valueTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.durationTv);
            // seconds to hours
            float duration = NumberUtil.divideRoundUp(statisticsTx.getDuration(), 3600, 1).floatValue();
            value = duration;
            String durationTx = value % Math.floor(value) != 0.0 && duration != 0.0F ? NumberUtil.formatDecimal(duration, 1) : String.valueOf((int) duration);
            valueTv.setText((CharSequence) durationTx);
            ((TextView) this._$_findCachedViewById(ResourceIds.ViewIds.noSeatBeltTimesTv)).setText((CharSequence) String.valueOf(statisticsTx.getNoSeatBeltTimes()));
            // Advice is grouped by when it applies: before the trip, during it, and while driving.
            // Each behaviour found adds a (label, count) pair for the grid and a comma-terminated
            // phrase to one group.
            StringBuilder beforeSb = new StringBuilder();
            StringBuilder inSb = new StringBuilder();
            StringBuilder afterSb = new StringBuilder();
            ArrayList list = new ArrayList();
            // Only counts above zero are listed. The order of these checks fixes the order of the
            // grid cells, while each text group keeps its own order of appends.
            if (statisticsTx.getTiredDriverTimes() > 0) {
                list.add(new Pair("疲劳驾驶", String.valueOf(statisticsTx.getTiredDriverTimes())));
                inSb.append("注意合理休息，避免疲劳驾驶，");
            }
            if (statisticsTx.getUnsafeTimes() > 0) {
                list.add(new Pair("不安全驾驶", String.valueOf(statisticsTx.getUnsafeTimes())));
                inSb.append("避免危险驾驶，");
            }

            if (statisticsTx.getTurnWithoutLightTimes() > 0) {
                list.add(new Pair("忘打转向灯", String.valueOf(statisticsTx.getTurnWithoutLightTimes())));
                afterSb.append("转弯不打转向灯，");
            }
            if (statisticsTx.getAcceleratedSpeedTimes() > 0) {
                list.add(new Pair("急加速", String.valueOf(statisticsTx.getAcceleratedSpeedTimes())));
                afterSb.append("急加速，");
            }
            if (statisticsTx.getDeceleratedSpeedTimes() > 0) {
                list.add(new Pair("急减速", String.valueOf(statisticsTx.getDeceleratedSpeedTimes())));
                afterSb.append("急减速，");
            }
            if (statisticsTx.getTurnTimes() > 0) {
                list.add(new Pair("急转弯", String.valueOf(statisticsTx.getTurnTimes())));
                afterSb.append("急转弯，");
            }
            if (statisticsTx.getNeutralGearDrivingTimes() > 0) {
                list.add(new Pair("空档滑行", String.valueOf(statisticsTx.getNeutralGearDrivingTimes())));
                afterSb.append("空档滑行，");
            }
            // The seat-belt advice goes into the during-trip group, after any fatigue or
            // unsafe-driving phrases.
            if (statisticsTx.getNoSeatBeltTimes() > 0) {
                list.add(new Pair("未系安全带", String.valueOf(statisticsTx.getNoSeatBeltTimes())));
                inSb.append("系上安全带，");
            }
            if (statisticsTx.getOpenDoorDrivingTimes() > 0) {
                list.add(new Pair("未关车门行驶", String.valueOf(statisticsTx.getOpenDoorDrivingTimes())));
                beforeSb.append("检查车门是否关紧，");
            }
            if (statisticsTx.getExcessiveSpeedTimes() > 0) {
                list.add(new Pair("超速", String.valueOf(statisticsTx.getExcessiveSpeedTimes())));
                afterSb.append("超速行驶，");
            }
            if (statisticsTx.getLowerSocTimes() > 0) {
                list.add(new Pair("SOC低行驶", String.valueOf(statisticsTx.getLowerSocTimes())));
                beforeSb.append("合理预估用电情况，做好电量储备，");
            }
            if (statisticsTx.getLowerTyreStatus() > 0) {
                list.add(new Pair("胎压异常行驶", String.valueOf(statisticsTx.getLowerTyreStatus())));
                beforeSb.append("检测胎压，确保车胎状态良好，");
            }

            // With no behaviour found, replaceData is not called. A fixed all-clear message replaces
            // the advice, and the hint label and divider are hidden.
            if (!((Collection) list).isEmpty()) {
                // The grid is refilled only when at least one behaviour was found.
                this.getDriverBadAdapter().replaceData((Collection) list);
                // the trailing comma of each group is replaced by the closing text
                if (beforeSb.length() > 0) {
                    // insert runs first, so deleteCharAt removes the group's final comma. For
                    // example, "检查车门是否关紧，" becomes "\r\n\t行程前应检查车门是否关紧；\r\n".
                    beforeSb.insert(0, "\r\n\t行程前应").deleteCharAt(beforeSb.length() - 1).append("；\r\n");
                }

                if (inSb.length() > 0) {
                    inSb.insert(0, "\r\n\t行程中应").deleteCharAt(inSb.length() - 1).append("；\r\n");
                }

                if (afterSb.length() > 0) {
                    // The driving group lists its phrases and ends with 等不安全行为； before the line
                    // break.
                    afterSb.insert(0, "\r\n\t驾驶时应避免").deleteCharAt(afterSb.length() - 1).append("等不安全行为；\r\n");
                }

                ((TextView) this._$_findCachedViewById(ResourceIds.ViewIds.suggestTv)).setText((CharSequence) beforeSb.append(inSb).append(afterSb).toString());
            } else {
                ((TextView) this._$_findCachedViewById(ResourceIds.ViewIds.suggestTv)).setText((CharSequence) "本次行程行车状态良好，无安全隐患，安全出行，从我做起。");
                TextView hintTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.textView17);
                hintTv.setVisibility(8);
                View lineView = this._$_findCachedViewById(ResourceIds.ViewIds.line_view);
                lineView.setVisibility(8);
            }
        }

        Button moreButton = (Button) this._$_findCachedViewById(ResourceIds.ViewIds.moreBt);
        // 8 is GONE and 0 is VISIBLE. The label is read after the toggle, so it names what the
        // next tap will show: a hidden panel offers 查看评分详情 and a shown panel offers 查看行驶路径.
        moreButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConstraintLayout layout = (ConstraintLayout) VehicleTrackDetailActivity.this
                        ._$_findCachedViewById(ResourceIds.ViewIds.baddrivingLayout);
                // Both lookups hit the same cached view; the visibility is read before it is
                // changed.
                ConstraintLayout currentLayout = (ConstraintLayout) VehicleTrackDetailActivity.this
                        ._$_findCachedViewById(ResourceIds.ViewIds.baddrivingLayout);

                layout.setVisibility(currentLayout.getVisibility() == 8 ? 0 : 8);
                Button button = (Button) VehicleTrackDetailActivity.this
                        ._$_findCachedViewById(ResourceIds.ViewIds.moreBt);
                ConstraintLayout updatedLayout = (ConstraintLayout) VehicleTrackDetailActivity.this
                        ._$_findCachedViewById(ResourceIds.ViewIds.baddrivingLayout);

                button.setText((CharSequence) (updatedLayout.getVisibility() == 8 ? "查看评分详情" : "查看行驶路径"));
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_track_detail;
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed after the activity's own teardown.
        super.onDestroy();
        MapView mapView = (MapView) this._$_findCachedViewById(ResourceIds.ViewIds.map_view);
        mapView.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        AMap map = this.aMap;
        // Sets an initial zoom of 13. The tracks observer later animates to the route bounds once
        // points arrive.
        map.moveCamera(CameraUpdateFactory.zoomTo(13.0F));
        // Starts the trip load that the tracks and status observers react to.
        this.getViewModel().loadTravelDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MapView mapView = (MapView) this._$_findCachedViewById(ResourceIds.ViewIds.map_view);
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MapView mapView = (MapView) this._$_findCachedViewById(ResourceIds.ViewIds.map_view);
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MapView mapView = (MapView) this._$_findCachedViewById(ResourceIds.ViewIds.map_view);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Static bridges that let the anonymous observer and callback classes reach private members of
     * the activity.
     */
    public static final AMap access$getAMap$p(VehicleTrackDetailActivity
                                                      $this) {
        return $this.aMap;
    }

    /**
     * Returns the same unit choice as pickUnit for the given flag.
     */
    public static final String access$formatUnit(VehicleTrackDetailActivity
                                                         $this, boolean fullUnit, Pair unitPair) {
        return $this.pickUnit(fullUnit, unitPair);
    }

    /**
     * true picks the second label of the pair. For example, with ("km", "万km"), true gives 万km and
     * false gives km.
     */
    private final String pickUnit(boolean fullUnit, Pair<String, String> unitPair) {
        return (String) (fullUnit ? unitPair.getSecond() : unitPair.getFirst());
    }

    public static final void access$drawRoute(VehicleTrackDetailActivity
                                                      $this, List latList) {
        $this.drawTrack(latList);
    }

    /**
     * Needs a non-empty list, because first and last throw on an empty one; the tracks observer
     * calls this only when points exist.
     */
    private final void drawTrack(List<LatLng> latList) {
        // These three colours are spread along the line as a gradient, once useGradient is set.
        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#7390E8"));
        colorList.add(Color.parseColor("#7F82E4"));
        colorList.add(Color.parseColor("#9963DC"));
        PolylineOptions polylineOptionsTx = new PolylineOptions();
        polylineOptionsTx.width(SizeUtils.dp2px(3.0F));
        polylineOptionsTx.addAll(latList);
        polylineOptionsTx.colorValues(colorList);
        polylineOptionsTx.useGradient(true);
        Marker it = null;
        AMap map = this.aMap;

        // Each marker is added without a position and then placed. Clickability and position are
        // set only when addMarker returned a marker.
        MarkerOptions markerOptionsTx = new MarkerOptions();
        markerOptionsTx.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_travel_start));
        markerOptionsTx.anchor(0.5F, 0.5F); //设置锚点;
        // The start marker sits on the first point, centred on its icon through the 0.5, 0.5
        // anchor.
        it = map.addMarker(markerOptionsTx);
        if (it != null) {
            it.setClickable(false);
        }

        if (it != null) {
            it.setPosition((LatLng) CollectionsKt.first(latList));
        }

        map = this.aMap;

        markerOptionsTx = new MarkerOptions();
        markerOptionsTx.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_travel_end));
        markerOptionsTx.anchor(0.5F, 0.5F); //设置锚点;
        // The end marker sits on the last point. For a one-point track, both markers share that
        // point.
        it = map.addMarker(markerOptionsTx);
        if (it != null) {
            it.setClickable(false);
        }

        if (it != null) {
            it.setPosition((LatLng) CollectionsKt.last(latList));
        }

        map = this.aMap;

        // The polyline is added after both markers.
        map.addPolyline(polylineOptionsTx);
    }

    public static final TrackStatistics access$getStatistics$p(VehicleTrackDetailActivity $this) {
        return $this.getStatistics();
    }

    /**
     * Property metadata for the four lazy getters. Indices 0 to 3 match getStatistics,
     * getDriverTrack, getViewModel and getDriverBadAdapter, which read an entry but take their
     * value only from the Lazy.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{
            (KProperty) Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(VehicleTrackDetailActivity.class),
                            "trackStatistics", "getTrackStatistics()Lcom/jallaza/owner/model/entity/param/TrackStatistics;")
            ),
            (KProperty) Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(VehicleTrackDetailActivity.class),
                            "driverVehicleTrackBean", "getDriverVehicleTrackBean()Lcom/jallaza/owner/model/entity/param/DriverVehicleTrackBean;")
            ),
            (KProperty) Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(VehicleTrackDetailActivity.class),
                            "viewModel", "getViewModel()Lcom/jallaza/owner/ui/activity/VehicleTrackDetailViewModel;")
            ),
            (KProperty) Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(VehicleTrackDetailActivity.class),
                            "driverBadAdapter", "getDriverBadAdapter()Lcom/jallaza/owner/ui/viewbinder/DriverBadlAdapter;")
            )
    };
    /**
     * Created on the first view lookup.
     */
    private HashMap _$_findViewCache;

    public VehicleTrackDetailActivity() {
        // Lazy so that getIntent is read on first use, after the activity has its intent, rather
        // than during construction.
        this.trackStatistics$delegate = LazyKt.lazy((Function0) (new Function0() {
            public final TrackStatistics
            getTrackStatistics() {
                Intent intent = VehicleTrackDetailActivity.this.getIntent();
                Object extra = intent.getParcelableExtra("KEY_VEHICLE_TRACK_DETAIL");
                return extra instanceof TrackStatistics ? (TrackStatistics) extra : null;
            }

            @Override
            public Object invoke() {
                return this.getTrackStatistics();
            }
        }));
        this.driverTrack$delegate = LazyKt.lazy((Function0) (new Function0() {
            public final DriverVehicleTrackBean
            getDriverVehicleTrackBean() {
                Intent intent = VehicleTrackDetailActivity.this.getIntent();
                Serializable extra = intent.getSerializableExtra("KEY_VEHICLE_TRACK");
                return extra instanceof DriverVehicleTrackBean ? (DriverVehicleTrackBean) extra : null;
            }

            @Override
            public Object invoke() {
                return this.getDriverVehicleTrackBean();
            }
        }));
        // Builds the view model's factory from the trip uuid, falling back to empty text when the
        // statistics extra or its uuid is missing.
        Function0 factoryProducer = (Function0) (new Function0() {
            public final VehicleTrackDetailViewModel.Factory createParams() {
                TrackStatistics statistics = VehicleTrackDetailActivity.access$getStatistics$p(VehicleTrackDetailActivity.this);
                String uuid;
                if (statistics == null || (uuid = statistics.getUuid()) == null) {
                    uuid = "";
                }
                return new VehicleTrackDetailViewModel.Factory(uuid);
            }

            @Override
            public Object invoke() {
                return this.createParams();
            }
        });
        // Scoped to this activity's ViewModelStore, so it outlives configuration changes and is
        // shared by every call to getViewModel.
        this.viewModel = (Lazy) (new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(VehicleTrackDetailViewModel.class),
                (Function0) (new ViewModelStoreProvider(this)),
                (Function0) factoryProducer
        ));
        // The factory builds the grid adapter on the first getDriverBadAdapter call.
        this.driverBadAdapter = LazyKt.lazy((Function0) (DriverBadAdapterFactory
                .INSTANCE));
    }
}
