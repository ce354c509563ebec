/*
 * Shows a vehicle's live position on an AMap map and lets the user switch tracking on or off and
 * open external navigation. initMap fills the vehicle header, wires the three buttons and asks
 * TrackViewModel for a real-time fix, while setupViews subscribes to two event types. Each
 * GetVehicleRealtimeResp updates the upload time, the address label and the single marker, and
 * stores the reported point in a lazily built bean that the navigate button reads. OpenTrack
 * events set isTracking, the button label and the navi bar, whose slide animations toggle flags
 * that lock the track button and make showing and hiding alternate.
 */
package com.jallaza.owner.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.util2.ScreenUtil;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.core.widget.GradientLinearLayout;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds.ViewIds;
import com.jallaza.owner.animation.AnimatorStartEndListener;
import com.jallaza.owner.dialog.MapNavigationDialogs;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.model.entity.param.GetVehicleRealtimeResp;
import com.jallaza.owner.model.entity.param.Location;
import com.jallaza.owner.model.entity.param.Model;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.model.entity.param.VehicleRealTimeBean;
import com.jallaza.owner.viewmodel.TrackViewModel;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the listener of the lazily created GeocodeSearch, so reverse-geocode answers come
 * back to onRegeocodeSearched.
 */
public final class TrackActivity extends BaseMapActivity<TrackViewModel> implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Created on first lookup and maps a view id to the view found for it.
     */
    private HashMap viewCache;
    /**
     * Mirrors the last OpenTrack event and decides whether a track click stops or starts tracking.
     */
    private boolean isTracking;
    // Cleared while the navi bar animates, so that animations and track clicks do not overlap
    private boolean canShowNavi = true;
    /**
     * False from the start of a hide until the next show ends, so a hide can't run twice in a row.
     */
    private boolean canHideNavi = true;
    /**
     * False from the start of either navi animation until it ends, and TrackClickAction ignores
     * clicks meanwhile.
     */
    private boolean trackBtnEnabled = true;
    /**
     * Latest reported position and address of the vehicle, read by the navigate button.
     */
    private final Lazy currentLatlngBean = LazyKt.lazy(LatlngBeanFactory.INSTANCE);
    /**
     * Icon descriptor built once on first use and reused for every marker added.
     */
    private final Lazy marker = LazyKt.lazy(MarkerIconFactory.INSTANCE);
    /**
     * Built on first use by GeocodeSearchFactory, which also registers this activity as its result
     * listener.
     */
    private final Lazy geocoderSearch = LazyKt.lazy(new GeocodeSearchFactory());
    /**
     * Called with the reported point and address, and offers a choice between AMap and Baidu
     * navigation.
     */
    private final Function2<LatLng, String, Unit> navigateAction = new NavigationAction();

    /**
     * Slides the navi bar down by 156 dp from its resting place, and returns at once while a hide
     * has begun or a show is running. With duration 0, as from initView, the bar jumps straight to
     * the hidden offset. The start action clears all three flags and the end action allows showing
     * and the track button again, so the next call that can act is showNavi.
     */
    private final void hideNavi(long duration) {
        if (!this.canHideNavi)
            return;
        GradientLinearLayout naviRoot = (GradientLinearLayout) findCachedViewById(ViewIds.naviRoot);
        ObjectAnimator animator = ObjectAnimator.ofFloat(naviRoot, "translationY", 0.0f, ScreenUtil.dpToPx(this, 156.0f));
        animator.setDuration(duration);
        animator.addListener(new AnimatorStartEndListener(new HideNaviStartAction(), new HideNaviEndAction()));
        animator.start();
    }

    /**
     * The first access creates the bean with a null point and an empty address.
     */
    private final TrackViewModel.VehicleLatlngBean getCurrentLatlngBean() {
        return (TrackViewModel.VehicleLatlngBean) this.currentLatlngBean.getValue();
    }

    private final GeocodeSearch getGeocoderSearch() {
        return (GeocodeSearch) this.geocoderSearch.getValue();
    }

    private final BitmapDescriptor getMarker() {
        return (BitmapDescriptor) this.marker.getValue();
    }

    /**
     * Reverse of hideNavi over 200 ms, sliding from 156 dp back to 0. When it ends, hiding and the
     * track button are allowed again, but showing stays blocked until a hide ends.
     */
    private final void showNavi() {
        if (!this.canShowNavi)
            return;
        GradientLinearLayout naviRoot = (GradientLinearLayout) findCachedViewById(ViewIds.naviRoot);
        ObjectAnimator animator = ObjectAnimator.ofFloat(naviRoot, "translationY", ScreenUtil.dpToPx(this, 156.0f), 0.0f);
        animator.setDuration(200L);
        animator.addListener(new AnimatorStartEndListener(new ShowNaviStartAction(), new ShowNaviEndAction()));
        animator.start();
    }

    /**
     * Checks the cache first, then falls back to findViewById and stores the result. A null result
     * is stored too, but the get below treats it as a miss, so the lookup repeats on the next
     * call.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * Receives answers to the queries sent from VehicleRealtimeObserver when a response had no
     * address. The formatted address goes through trimAddress, is shown in the location label and
     * is saved in the bean for navigation. A null result leaves both unchanged.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        String locationText;
        if (regeocodeResult != null) {
            RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
            String formatAddress = regeocodeAddress.getFormatAddress();
            TextView textView = (TextView) findCachedViewById(ViewIds.locationTv);
            String string = getString(R.string.current_location_);
            Object[] args = {trimAddress(formatAddress)};
            locationText = String.format(string, Arrays.copyOf(args, args.length));
            textView.setText(locationText);
            getCurrentLatlngBean().setAddress(trimAddress(formatAddress));
        }
    }

    /**
     * Both subscriptions are keyed by event class, and the classes match those in getEventClasses.
     */
    @Override
    public void setupViews() {
        observeLiveData(this, GetVehicleRealtimeResp.class, new VehicleRealtimeObserver());
        observeLiveData(this, TrackViewModel.OpenTrack.class, new OpenTrackObserver());
    }

    // Keeps the part of the address after the first city marker, else after the first autonomous prefecture marker
    private final String trimAddress(String address) {
        // Worked example: "甲省乙市丙路" contains "市", so the delimiter is "市" and the result is "丙路".
        // With neither marker the delimiter stays empty, substringAfter finds it at index 0 and
        // returns the whole address.
        String prefectureSuffix;
        if (address != null) {
            boolean containsPrefecture = StringsKt.contains((CharSequence) address, (CharSequence) "自治州", false);
            if (containsPrefecture) {
                prefectureSuffix = "自治州";
            } else {
                prefectureSuffix = "";
            }
            String delimiter = prefectureSuffix;
            // Checked after the prefecture test, so when both markers appear the city marker wins.
            if (StringsKt.contains((CharSequence) address, (CharSequence) "市", false)) {
                delimiter = "市";
            }
            return StringsKt.substringAfter(address, delimiter, address);
        }
        // A null address gives the fixed unknown-location text instead of null.
        return "未知位置";
    }

    /**
     * Runs after the base map setup. The header shows the model name, two spaces and the plate, so
     * model "M3" with plate "K123" gives "M3  K123". With no current vehicle the header is left as
     * it is. The buttons are wired through ViewExtKt.setClickAction, and the first real-time fetch
     * passes the same true flag that the locate button uses.
     */
    @Override
    protected void initMap(Bundle bundle) {
        super.initMap(bundle);
        Vehicle vehicle = CurrentVehicleHolder.INSTANCE.getVehicle();
        if (vehicle != null) {
            CustomFontTextView customFontTextView = (CustomFontTextView) findCachedViewById(ViewIds.vehicleInfoTv);
            StringBuilder sb = new StringBuilder();
            Model model = vehicle.getModel();
            // With no model, nothing is appended before the plate.
            sb.append(model != null ? model.getName() : "");
            sb.append("  ");
            sb.append(vehicle.getPlate());
            customFontTextView.setText(sb.toString());
        }
        TextView textView = (TextView) findCachedViewById(ViewIds.trackBtn);
        ViewExtKt.setClickAction(textView, new TrackClickAction());
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.locationIv);
        ViewExtKt.setClickAction(imageView, new LocateClickAction());
        ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.navIv);
        ViewExtKt.setClickAction(imageView2, new NavigateClickAction());
        getViewModel().getRealTime(true);
    }

    /**
     * Handles each real-time response. A null response is ignored. A response without a realtime
     * bean or a location still sets the upload time and then shows the failure toast.
     */
    final class VehicleRealtimeObserver extends Lambda<Unit> implements Function1<GetVehicleRealtimeResp, Unit> {
        VehicleRealtimeObserver() {
            super(1);
        }

        @Override
        public Unit invoke(GetVehicleRealtimeResp getVehicleRealtimeResp) {
            if (getVehicleRealtimeResp != null) {
                TextView textView = (TextView) TrackActivity.this.findCachedViewById(ViewIds.uploadTimeTv);
                String string = TrackActivity.this.getString(R.string.upload_time_);
                // The collect time goes to Date(long), so it is read as epoch milliseconds.
                Object[] args = {DateUtil.formatTime(new Date(getVehicleRealtimeResp.getCollectTime()))};
                String format = String.format(string, Arrays.copyOf(args, args.length));
                textView.setText(format);
                VehicleRealTimeBean vehicleRealtimeBean = getVehicleRealtimeResp.getVehicleRealtimeBean();
                if (vehicleRealtimeBean != null) {
                    Location location = vehicleRealtimeBean.getLocation();
                    if (location != null) {
                        // Geocoding and the marker take this converted point; navigation the reported one.
                        LatLng latLng = MapNavigationDialogs.convertToGps(new LatLng(location.getLatitude(), location.getLongitude()), TrackActivity.this);
                        String address = location.getAddress();
                        // When the server sent no address, a reverse geocode starts for the
                        // converted point with radius 200 and coordinate type "autonavi". Its
                        // answer arrives later in onRegeocodeSearched, so the label can lag behind
                        // the marker.
                        if (address == null || address.length() == 0) {
                            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200.0f, "autonavi");
                            TrackActivity.this.getGeocoderSearch().getFromLocationAsyn(regeocodeQuery);
                        } else {
                            TextView textView2 = (TextView) TrackActivity.this.findCachedViewById(ViewIds.locationTv);
                            String string2 = TrackActivity.this.getString(R.string.current_location_);
                            Object[] args2 = {location.getAddress()};
                            String format2 = String.format(string2, Arrays.copyOf(args2, args2.length));
                            textView2.setText(format2);
                            TrackActivity.this.getCurrentLatlngBean().setAddress(location.getAddress());
                        }
                        // Stored even while geocoding is pending, so navigation may start with the
                        // previous or an empty address.
                        TrackActivity.this.getCurrentLatlngBean().setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                        TrackActivity.this.getCurrentLatlngBean();
                        AMap map = TrackActivity.this.getAMap();
                        // The camera follows only while the view model reports tracking on;
                        // otherwise only the marker moves.
                        if (TrackActivity.this.getViewModel().isTrackOn()) {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, TrackActivity.this.getZoomLevel()));
                        }
                        // Clearing first keeps a single marker on the map.
                        map.clear();
                        map.addMarker(new MarkerOptions().position(latLng).icon(TrackActivity.this.getMarker()));
                        return Unit.INSTANCE;
                    }
                }
                TrackActivity.this.showToast("地理位置信息获取失败");
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Turns OpenTrack events into UI state. Open sets isTracking, labels the button to stop
     * tracking and slides the bar in. Closed does the reverse and slides the bar out over 200 ms.
     * A null event changes nothing.
     */
    final class OpenTrackObserver extends Lambda<Unit> implements Function1<TrackViewModel.OpenTrack, Unit> {
        OpenTrackObserver() {
            super(1);
        }

        @Override
        public Unit invoke(TrackViewModel.OpenTrack openTrack) {
            if (openTrack != null) {
                if (openTrack.isOpen()) {
                    TrackActivity.this.isTracking = true;
                    TextView textView = (TextView) TrackActivity.this.findCachedViewById(ViewIds.trackBtn);
                    textView.setText((CharSequence) "停止追踪");
                    TrackActivity.this.showNavi();
                    return Unit.INSTANCE;
                }
                TextView textView2 = (TextView) TrackActivity.this.findCachedViewById(ViewIds.trackBtn);
                textView2.setText((CharSequence) "开始追踪");
                TrackActivity.this.isTracking = false;
                TrackActivity.this.hideNavi(200L);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Requests a fresh fix, whose answer comes back through VehicleRealtimeObserver like any other
     * response.
     */
    final class LocateClickAction extends Lambda<Unit> implements Function1<View, Unit> {
        LocateClickAction() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            TrackActivity.this.getViewModel().getRealTime(true);
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs once through the lazy geocoderSearch field, so one GeocodeSearch serves every query.
     */
    final class GeocodeSearchFactory extends Lambda<GeocodeSearch> implements Function0<GeocodeSearch> {
        GeocodeSearchFactory() {
            super(0);
        }

        @Override
        public final GeocodeSearch invoke() {
            GeocodeSearch geocodeSearch = new GeocodeSearch(TrackActivity.this);
            geocodeSearch.setOnGeocodeSearchListener(TrackActivity.this);
            return geocodeSearch;
        }
    }

    final class NavigationAction extends Lambda<Unit> implements Function2<LatLng, String, Unit> {
        NavigationAction() {
            super(2);
        }

        /**
         * Builds two callbacks over the given point and address and hands them to showMapChooser,
         * which decides which one runs.
         */
        @Override
        public Unit invoke(final LatLng latLng, final String address) {
            final class AmapNavigateAction extends Lambda<Unit> implements Function1<LatLng, Unit> {
                AmapNavigateAction() {
                    super(1);
                }

                @Override
                public Unit invoke(LatLng it) {
                    // The AMap branch converts the point with convertToGps before navigating.
                    MapNavigationDialogs.navigateByAmap(TrackActivity.this, MapNavigationDialogs.convertToGps(latLng, TrackActivity.this), address);
                    return Unit.INSTANCE;
                }
            }

            final class BaiduNavigateAction extends Lambda<Unit> implements Function1<LatLng, Unit> {
                BaiduNavigateAction() {
                    super(1);
                }

                @Override
                public Unit invoke(LatLng it) {
                    // The Baidu branch receives the point as reported, without conversion.
                    MapNavigationDialogs.navigateByBaidu(TrackActivity.this, latLng, address);
                    return Unit.INSTANCE;
                }
            }

            MapNavigationDialogs.showMapChooser(TrackActivity.this, latLng, new AmapNavigateAction(), new BaiduNavigateAction(), address);
            return Unit.INSTANCE;
        }
    }

    /**
     * Does nothing until a response with a location has filled the bean's point, and the address
     * may still be empty then.
     */
    final class NavigateClickAction extends Lambda<Unit> implements Function1<View, Unit> {
        NavigateClickAction() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            LatLng latLng = TrackActivity.this.getCurrentLatlngBean().getLatLng();
            if (latLng != null) {
                TrackActivity.this.navigateAction.invoke(latLng, TrackActivity.this.getCurrentLatlngBean().getAddress());
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Lists the same two event classes that setupViews subscribes to.
     */
    @Override
    public List<Class<? extends Object>> getEventClasses() {
        return CollectionsKt.<Class<? extends Object>>listOf(new Class[]{GetVehicleRealtimeResp.class, TrackViewModel.OpenTrack.class});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    public Class<TrackViewModel> getViewModelClass() {
        return TrackViewModel.class;
    }

    @Override
    public void initView() {
        // Zero duration hides the bar at once, and leaves the flags so that showNavi is the next
        // animation able to run.
        hideNavi(0L);
    }

    @Override
    public MapView createMapView() {
        MapView mapView = (MapView) findCachedViewById(ViewIds.mMap);
        return mapView;
    }

    /**
     * Ignored while a navi animation runs. Otherwise it stops tracking when isTracking is set, or
     * starts tracking with ErrorLogger as the error callback. The label and isTracking change only
     * when the view model later posts an OpenTrack event.
     */
    final class TrackClickAction extends Lambda<Unit> implements Function1<View, Unit> {
        TrackClickAction() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            if (TrackActivity.this.trackBtnEnabled) {
                if (TrackActivity.this.isTracking) {
                    TrackActivity.this.getViewModel().stopTrack();
                } else {
                    TrackActivity.this.getViewModel().startTrack(ErrorLogger.INSTANCE);
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * At the end of a hide, showing and the track button become possible again. canHideNavi stays
     * false, so a second hide is blocked.
     */
    final class HideNaviEndAction extends Lambda<Unit> implements Function0<Unit> {
        HideNaviEndAction() {
            super(0);
        }

        public final void perform() {
            TrackActivity.this.canShowNavi = true;
            TrackActivity.this.trackBtnEnabled = true;
        }

        @Override
        public Unit invoke() {
            perform();
            return Unit.INSTANCE;
        }
    }

    /**
     * At the start of a hide, every navi action and the track button are locked until the
     * animation ends.
     */
    final class HideNaviStartAction extends Lambda<Unit> implements Function0<Unit> {
        HideNaviStartAction() {
            super(0);
        }

        public final void perform() {
            TrackActivity.this.canHideNavi = false;
            TrackActivity.this.canShowNavi = false;
            TrackActivity.this.trackBtnEnabled = false;
        }

        @Override
        public Unit invoke() {
            perform();
            return Unit.INSTANCE;
        }
    }

    /**
     * At the end of a show, hiding and the track button are enabled again. canShowNavi stays
     * false, so a second show is blocked.
     */
    final class ShowNaviEndAction extends Lambda<Unit> implements Function0<Unit> {
        ShowNaviEndAction() {
            super(0);
        }

        public final void perform() {
            TrackActivity.this.canHideNavi = true;
            TrackActivity.this.trackBtnEnabled = true;
        }

        @Override
        public Unit invoke() {
            perform();
            return Unit.INSTANCE;
        }
    }

    /**
     * At the start of a show, the same locking applies as in HideNaviStartAction, keeping a show
     * and a hide from overlapping.
     */
    final class ShowNaviStartAction extends Lambda<Unit> implements Function0<Unit> {
        ShowNaviStartAction() {
            super(0);
        }

        public final void perform() {
            TrackActivity.this.canHideNavi = false;
            TrackActivity.this.canShowNavi = false;
            TrackActivity.this.trackBtnEnabled = false;
        }

        @Override
        public Unit invoke() {
            perform();
            return Unit.INSTANCE;
        }
    }
}
