/*
 * A map screen where the user picks a destination and sends it to the current vehicle. loadData
 * starts a single location fix, and onLocationChanged stores the city code, moves the camera and
 * asks the view model for nearby POIs. The PoiResult observer from setupViews fills PoiAdapter
 * with those POIs. After the first skipped move, each finished camera move turns the bottom centre
 * of the car mask into a LatLng and reverse-geocodes it; onRegeocodeSearched then updates cityCode
 * and starts a new nearby search. The send button reads the adapter's selected POI, while the
 * title action opens SearchPoiActivity, and onActivityResult puts the POI picked there at the top
 * of the list.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.core.util2.ScreenUtil;
import com.jallaza.core.widget.BaseTitle;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.R;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.dialog2.LocationHolder;
import com.jallaza.owner.model.entity.param.Model;
import com.jallaza.owner.model.entity.param.PoiLocation;
import com.jallaza.owner.model.entity.param.SendToCarParam;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.ui.adapter.PoiAdapter;
import com.jallaza.owner.viewmodel.SendToCarViewModel;
import com.jallaza.owner.widght.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SendToCarActivity extends BaseMapActivity<SendToCarViewModel>
        implements com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener,
        AMapLocationListener,
        AMap.OnCameraChangeListener
{

    /**
     * Property references in a fixed order, 0 mLocationClient, 1 geocoderSearch, 2
     * mLocationOption, 3 adapter, 4 maskW, 5 maskH, 6 mask; each getter below reads the entry at
     * its own index, so this order and those indices must stay matched.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {(kotlin.reflect.KProperty) kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SendToCarActivity.class), "mLocationClient",
            "getMLocationClient()Lcom/amap/api/location/AMapLocationClient;")),
            (kotlin.reflect.KProperty) kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SendToCarActivity.class), "geocoderSearch",
            "getGeocoderSearch()Lcom/amap/api/services/geocoder/GeocodeSearch;")),
            (kotlin.reflect.KProperty) kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SendToCarActivity.class), "mLocationOption",
            "getMLocationOption()Lcom/amap/api/location/AMapLocationClientOption;")),
            (kotlin.reflect.KProperty) kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SendToCarActivity.class), "adapter",
            "getAdapter()Lcom/jallaza/owner/ui/adapter/PoiAdapter;")),
            (kotlin.reflect.KProperty) kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SendToCarActivity.class), "maskW", "getMaskW()I")),
            (kotlin.reflect.KProperty) kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SendToCarActivity.class), "maskH", "getMaskH()I")),
            (kotlin.reflect.KProperty) kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SendToCarActivity.class), "mask",
            "getMask()Landroid/widget/ImageView;"))};

    /**
     * Maps a view id (boxed Integer) to its View; it stays null until the first findCachedViewById
     * call creates it.
     */
    private HashMap viewCache19;
    private final kotlin.Lazy locationClientLazy$delegate;
    private final kotlin.Lazy geocoderSearchLazy$delegate;
    private final kotlin.Lazy locationOptionLazy$delegate;
    private final kotlin.Lazy adapterLazy$delegate;
    /**
     * Screen-pixel point of the map last reverse-geocoded; it is (0, 0) until the first geocoded
     * camera move replaces it.
     */
    private Point centerPoint;
    private final kotlin.Lazy maskWidthLazy$delegate;
    private final kotlin.Lazy maskHeightLazy$delegate;
    private final kotlin.Lazy maskLazy$delegate;
    /**
     * Starts empty and is replaced by onLocationChanged and onRegeocodeSearched; it is passed to
     * nearby searches and to the search screen, so they see "" until one of those callbacks has
     * run.
     */
    private String cityCode;
    // The first camera change after opening the screen is ignored.
    private boolean skipNextCameraChange;

    /**
     * Only builds the Lazy holders; the client, geocoder, adapter, mask and mask sizes are created
     * on the first call to their getters, and each initializer captures this activity through
     * SendToCarActivity.this.
     */
    public SendToCarActivity()
    {
        final class LocationClientInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
        {
            LocationClientInitializer()
            {
                super(0);
            }

            public final AMapLocationClient create()
            {
                // The client is built on the application context, and the activity registers
                // itself as listener so each fix arrives in onLocationChanged.
                AMapLocationClient client = new AMapLocationClient(SendToCarActivity.this.getApplicationContext());
                client.setLocationListener((AMapLocationListener) SendToCarActivity.this);
                return client;
            }

            @Override
            public Object invoke()
            {
                return create();
            }
        }
        this.locationClientLazy$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new LocationClientInitializer());

        final class GeocodeSearchInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
        {
            GeocodeSearchInitializer()
            {
                super(0);
            }

            public final com.amap.api.services.geocoder.GeocodeSearch create()
            {
                // Takes the activity itself as its Context. The activity also receives the
                // callbacks, through onGeocodeSearched and onRegeocodeSearched.
                com.amap.api.services.geocoder.GeocodeSearch search = new com.amap.api.services.geocoder.GeocodeSearch((Context) SendToCarActivity.this);
                search.setOnGeocodeSearchListener((com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener) SendToCarActivity.this);
                return search;
            }

            @Override
            public Object invoke()
            {
                return create();
            }
        }
        this.geocoderSearchLazy$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new GeocodeSearchInitializer());
        // The option object starts with defaults; startLocation fills in its settings before
        // handing it to the client.
        this.locationOptionLazy$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) ClientOptionFactory.INSTANCE);

        final class AdapterInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
        {
            AdapterInitializer()
            {
                super(0);
            }

            public final PoiAdapter create()
            {
                // The item callback does nothing, so a tap only changes the adapter's selection,
                // which the send action reads later through getSelectedPoi.
                return new PoiAdapter((Context) SendToCarActivity.this,
                        (kotlin.jvm.functions.Function1) NoOpPoiListener.INSTANCE);
            }

            @Override
            public Object invoke()
            {
                return create();
            }
        }
        this.adapterLazy$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new AdapterInitializer());
        this.centerPoint = new Point(0, 0);

        final class MaskWidthInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
        {
            MaskWidthInitializer()
            {
                super(0);
            }

            public final int create()
            {
                // Mask width in pixels from ScreenUtil.dpToPx for 38.5 dp, computed once and
                // reused by addCarMask and onCameraChangeFinish.
                return ScreenUtil.dpToPx((Context) SendToCarActivity.this, 38.5F);
            }

            @Override
            public Object invoke()
            {
                return create();
            }
        }
        this.maskWidthLazy$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new MaskWidthInitializer());

        final class MaskHeightInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
        {
            MaskHeightInitializer()
            {
                super(0);
            }

            public final int create()
            {
                // Mask height in pixels from ScreenUtil.dpToPx for 45 dp, used only for the mask's
                // layout params.
                return ScreenUtil.dpToPx((Context) SendToCarActivity.this, 45.0F);
            }

            @Override
            public Object invoke()
            {
                return create();
            }
        }
        this.maskHeightLazy$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new MaskHeightInitializer());

        final class MaskInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
        {
            MaskInitializer()
            {
                super(0);
            }

            public final ImageView create()
            {
                // An empty ImageView; addCarMask gives it its image, size and position and adds it
                // to mapRoot.
                return new ImageView((Context) SendToCarActivity.this);
            }

            @Override
            public Object invoke()
            {
                return create();
            }
        }
        this.maskLazy$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new MaskInitializer());
        this.cityCode = "";
        // Set so the first onCameraChangeFinish only clears the flag and issues no reverse-geocode
        // query.
        this.skipNextCameraChange = true;
    }

    /**
     * Static accessors the local action classes use to reach the private adapter and cityCode of
     * the given activity.
     */
    public static final PoiAdapter access$getAdapter$p(SendToCarActivity activity)
    {
        return activity.getAdapter();
    }

    public static final String access$getCityCode$p(SendToCarActivity activity)
    {
        return activity.cityCode;
    }

    /**
     * The first call builds the client and registers the listener; later calls return that same
     * instance, so onDestroy stops the client that startLocation started.
     */
    private final AMapLocationClient getMLocationClient()
    {
        kotlin.Lazy lazy = this.locationClientLazy$delegate;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (AMapLocationClient)lazy.getValue();
    }

    private final com.amap.api.services.geocoder.GeocodeSearch getGeocoderSearch()
    {
        kotlin.Lazy lazy = this.geocoderSearchLazy$delegate;
        kotlin.reflect.KProperty property = delegatedProperties[1];
        return (com.amap.api.services.geocoder.GeocodeSearch)lazy.getValue();
    }

    private final AMapLocationClientOption getMLocationOption()
    {
        kotlin.Lazy lazy = this.locationOptionLazy$delegate;
        kotlin.reflect.KProperty property = delegatedProperties[2];
        return (AMapLocationClientOption)lazy.getValue();
    }

    private final PoiAdapter getAdapter()
    {
        kotlin.Lazy lazy = this.adapterLazy$delegate;
        kotlin.reflect.KProperty property = delegatedProperties[3];
        return (PoiAdapter)lazy.getValue();
    }

    /**
     * The Lazy holds a boxed Integer, so the value is unboxed through Number on each read.
     */
    private final int getMaskW()
    {
        kotlin.Lazy lazy = this.maskWidthLazy$delegate;
        kotlin.reflect.KProperty property = delegatedProperties[4];
        return ((Number)lazy.getValue()).intValue();
    }

    private final int getMaskH()
    {
        kotlin.Lazy lazy = this.maskHeightLazy$delegate;
        kotlin.reflect.KProperty property = delegatedProperties[5];
        return ((Number)lazy.getValue()).intValue();
    }

    private final ImageView getMask()
    {
        kotlin.Lazy lazy = this.maskLazy$delegate;
        kotlin.reflect.KProperty property = delegatedProperties[6];
        return (ImageView)lazy.getValue();
    }

    /**
     * Wires three actions: the title's right action opens POI search, sendToCarTv sends the
     * selected POI, and my_loc_btn recentres the map. initView calls it last, after the layout
     * views exist.
     */
    private final void bindClickListeners()
    {
        final class OpenSearchAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
        {
            OpenSearchAction()
            {
                super(0);
            }

            public final void run()
            {
                SearchPoiActivity.Launcher companion = SearchPoiActivity.launcher;
                SendToCarActivity activity = SendToCarActivity.this;
                // Passes the cityCode held at tap time, which is still "" if no location fix or
                // reverse geocode has yet succeeded.
                companion.start((Activity) activity, SendToCarActivity.access$getCityCode$p(activity));
            }

            @Override
            public Object invoke()
            {
                run();
                return kotlin.Unit.INSTANCE;
            }
        }
        ((BaseTitle)this.findCachedViewById(ResourceIds.ViewIds.mTitle)).setRightAction((kotlin.jvm.functions.Function0)(new OpenSearchAction()));

        final class SendToCarAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
        {
            SendToCarAction()
            {
                super(1);
            }

            @Override
            public Object invoke(Object o)
            {
                onClick((View) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void onClick(View it)
            {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                // The selection is read at click time; null means the user has not chosen any list
                // item.
                com.amap.api.services.core.PoiItem poi = SendToCarActivity.access$getAdapter$p(SendToCarActivity.this).getSelectedPoi();
                if (poi != null)
                {
                    SendToCarViewModel viewModel = SendToCarActivity.this.getViewModel();
                    String title = poi.getTitle();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(title, "it.title");
                    com.amap.api.services.core.LatLonPoint point = poi.getLatLonPoint();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(point, "it.latLonPoint");
                    double latitude = point.getLatitude();
                    com.amap.api.services.core.LatLonPoint point1 = poi.getLatLonPoint();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(point1, "it.latLonPoint");
                    double longitude = point1.getLongitude();
                    // Builds the destination from the POI title and its latitude and longitude; a
                    // null title or LatLonPoint fails the not-null checks above before anything is
                    // sent.
                    PoiLocation location = new PoiLocation(title, latitude, longitude);
                    viewModel.sendToCar(new SendToCarParam(location));
                }
                else
                {
                    // With no selection nothing reaches the view model; only a toast is shown.
                    SendToCarActivity.this.showToast("\u672a\u9009\u4e2d\u76ee\u7684\u5730");
                }
            }
        }
        ViewExtKt.setClickAction((CustomFontTextView)this.findCachedViewById(ResourceIds.ViewIds.sendToCarTv), (kotlin.jvm.functions.Function1)(new SendToCarAction()));

        final class MyLocationAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
        {
            MyLocationAction()
            {
                super(1);
            }

            @Override
            public Object invoke(Object o)
            {
                onClick((View) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void onClick(View it)
            {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                // Uses the location shared through LocationHolder, not this screen's own fix; when
                // it is null the camera only zooms to getZoomLevel() and keeps its centre.
                AMapLocation location = LocationHolder.INSTANCE.getLocation();
                if (location != null)
                {
                    SendToCarActivity.this.getAMap()
                            .animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                            location.getLongitude()), SendToCarActivity.this.getZoomLevel()));
                }
                else
                {
                    SendToCarActivity.this.getAMap().animateCamera(CameraUpdateFactory.zoomTo(SendToCarActivity.this.getZoomLevel()));
                }
            }
        }
        ViewExtKt.setClickAction((ImageView)this.findCachedViewById(ResourceIds.ViewIds.my_loc_btn), (kotlin.jvm.functions.Function1)(new MyLocationAction()));
    }

    /**
     * Applies all settings to the option before setLocationOption, then starts the client.
     * setOnceLocation(true) asks for a single fix, so onLocationChanged is expected once for each
     * start, with no cached location.
     */
    private final void startLocation()
    {
        this.getMLocationOption().setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        this.getMLocationOption().setOnceLocation(true);
        this.getMLocationOption().setOnceLocationLatest(true);
        this.getMLocationOption().setNeedAddress(true);
        // HTTP timeout in milliseconds: 15000 ms is 15 seconds.
        this.getMLocationOption().setHttpTimeOut(15000L);
        this.getMLocationOption().setLocationCacheEnable(false);
        this.getMLocationClient().setLocationOption(this.getMLocationOption());
        this.getMLocationClient().startLocation();
    }

    /**
     * Rule 13 is RelativeLayout.CENTER_IN_PARENT and rule 8 is ALIGN_BOTTOM, so the mask is
     * centred in mapRoot with its bottom aligned to centerLine, which must therefore be a view
     * inside that same RelativeLayout. Calling this twice would try to add the same mask view a
     * second time.
     */
    private final void addCarMask()
    {
        this.getMask().setImageResource(R.mipmap.icon_car_mask);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.getMaskW(), this.getMaskH());
        params.addRule(13);
        params.addRule(8, R.id.centerLine);
        this.getMask().setLayoutParams((ViewGroup.LayoutParams)params);
        ((RelativeLayout)this.findCachedViewById(ResourceIds.ViewIds.mapRoot)).addView((View)this.getMask());
    }

    @Override
    public View findCachedViewById(int viewId)
    {
        // The cache is created on first use, not in the constructor.
        if(this.viewCache19 == null)
        {
            this.viewCache19 = new HashMap();
        }

        View view = (View)this.viewCache19.get(Integer.valueOf(viewId));
        // A missing id stores null, and a null entry looks the same as no entry, so that id is
        // searched again with findViewById on every call.
        if(view == null)
        {
            view = this.findViewById(viewId);
            this.viewCache19.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    /**
     * Forward geocoding results are ignored; this screen only sends reverse queries through
     * getFromLocationAsyn.
     */
    @Override
    public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult result, int code) {}

    @Override
    public void onRegeocodeSearched(com.amap.api.services.geocoder.RegeocodeResult result, int code)
    {
        // The result code is not checked; any non-null result is used, and a null address, city
        // code, query or point fails the Kotlin not-null checks.
        if(result != null)
        {
            com.amap.api.services.geocoder.RegeocodeAddress address = result.getRegeocodeAddress();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(address, "it.regeocodeAddress");
            String code1 = address.getCityCode();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(code1, "it.regeocodeAddress.cityCode");
            this.cityCode = code1;
            SendToCarViewModel viewModel = (SendToCarViewModel)this.getViewModel();
            com.amap.api.services.geocoder.RegeocodeQuery query = result.getRegeocodeQuery();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(query, "it.regeocodeQuery");
            com.amap.api.services.core.LatLonPoint point = query.getPoint();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(point, "it.regeocodeQuery.point");
            double latitude = point.getLatitude();
            query = result.getRegeocodeQuery();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(query, "it.regeocodeQuery");
            com.amap.api.services.core.LatLonPoint point1 = query.getPoint();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(point1, "it.regeocodeQuery.point");
            // The nearby search uses the point that was queried, the map position under the mask,
            // not a position from the returned address.
            viewModel.searchNearby(latitude, point1.getLongitude(), this.cityCode);
        }

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_send_to_car;
    }

    /**
     * Runs in this order: move the camera, add the car mask, set up the POI list, register for
     * camera events, show the vehicle label, and bind the buttons.
     */
    @Override
    public void initView()
    {
        AMapLocation location = LocationHolder.INSTANCE.getLocation();
        if(location != null)
        {
            // Centres on the location shared through LocationHolder if there is one; otherwise the
            // camera only zooms to getZoomLevel().
            this.getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), this.getZoomLevel()));
        }
        else
        {
            this.getAMap().animateCamera(CameraUpdateFactory.zoomTo(this.getZoomLevel()));
        }

        this.addCarMask();
        RecyclerView poiItems = (RecyclerView)this.findCachedViewById(ResourceIds.ViewIds.poiItems);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(poiItems, "poiItems");
        // A vertical LinearLayoutManager; the adapter is attached after it.
        poiItems.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this)));
        poiItems = (RecyclerView)this.findCachedViewById(ResourceIds.ViewIds.poiItems);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(poiItems, "poiItems");
        poiItems.setAdapter((RecyclerView.Adapter)this.getAdapter());
        ((RecyclerView)this.findCachedViewById(ResourceIds.ViewIds.poiItems)).addItemDecoration((RecyclerView.ItemDecoration)(new DividerDecoration((Context)this, 0, 1, Color.parseColor("#191B2F"))));
        // From here on each finished camera move reaches onCameraChangeFinish.
        this.getAMap().setOnCameraChangeListener((AMap.OnCameraChangeListener)this);
        CustomFontTextView vehicleInfoTv = (CustomFontTextView)this.findCachedViewById(ResourceIds.ViewIds.vehicleInfoTv);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(vehicleInfoTv, "vehicleInfoTv");
        StringBuilder builder = new StringBuilder();
        String part;
        Model model;
        Vehicle vehicle;

        // The labelled break leaves with the model name only when both the vehicle and its model
        // exist; every other path sets part to null.
        resolveName:
        {
            vehicle = CurrentVehicleHolder.INSTANCE.getVehicle();
            if(vehicle != null)
            {
                model = vehicle.getModel();
                if(model != null)
                {
                    part = model.getName();
                    break resolveName;
                }
            }

            part = null;
        }

        // A missing model name or plate is shown as blank rather than as the text "null".
        builder = builder.append(part != null ? part : "").append("   ");
        // The vehicle is read from CurrentVehicleHolder again for the plate. For example, a model
        // name "X" and plate "Y" give "X   Y", and with no vehicle the label is just three spaces.
        vehicle = CurrentVehicleHolder.INSTANCE.getVehicle();
        if(vehicle != null)
        {
            part = vehicle.getPlate();
        }
        else
        {
            part = null;
        }

        vehicleInfoTv.setText((CharSequence)builder.append(part != null ? part : "").toString());
        // Bound last, so the click actions exist only after the list and the mask are set up.
        this.bindClickListeners();
    }

    @Override
    public void setupMap()
    {
        AMap map = this.getAMap();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(map, "aMap");
        // The map type is set before super.setupMap runs.
        map.setMapType(3);
        super.setupMap();
    }

    @Override
    public MapView createMapView()
    {
        // The map comes from the layout's mapView; if the layout has no such view, the not-null
        // check throws.
        MapView mapView = (MapView)this.findCachedViewById(ResourceIds.ViewIds.mapView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mapView, "mapView");
        return mapView;
    }

    @Override
    public List<Class<?>> getEventClasses()
    {
        // PoiResult is the only event class listed, the same type setupViews observes.
        return kotlin.collections.CollectionsKt.listOf(com.amap.api.services.poisearch.PoiResult.class);
    }

    @Override
    public void loadData()
    {
        // Loading data here means starting one location fix; the rest follows from
        // onLocationChanged.
        this.startLocation();
    }

    @Override
    public void setupViews()
    {
        final class PoiResultObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
        {
            PoiResultObserver()
            {
                super(1);
            }

            @Override
            public Object invoke(Object o)
            {
                onResult((com.amap.api.services.poisearch.PoiResult) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void onResult(com.amap.api.services.poisearch.PoiResult result)
            {
                // A null result leaves the current list as it is; otherwise the result's POI list
                // goes to adapter.setItems.
                if (result != null)
                {
                    PoiAdapter adapter = SendToCarActivity.access$getAdapter$p(SendToCarActivity.this);
                    ArrayList<com.amap.api.services.core.PoiItem> list = result.getPois();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(list, "it.pois");
                    adapter.setItems((List) list);
                }
            }
        }
        this.observeViewModel(com.amap.api.services.poisearch.PoiResult.class, (kotlin.jvm.functions.Function1)(new PoiResultObserver()));
    }

    @Override
    public Class<SendToCarViewModel> getViewModelClass()
    {
        return SendToCarViewModel.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The request code is not checked, so any OK reply with an
        // Intent is treated as a picked POI, and a missing "data" extra fails the not-null check.
        if(resultCode == -1 && data != null)
        {
            PoiAdapter adapter = this.getAdapter();
            Parcelable parcelableExtra = data.getParcelableExtra("data");
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(parcelableExtra, "it.getParcelableExtra(SearchPoiActivity.DATA)");
            // The picked POI is handed to adapter.insertAtTop.
            adapter.insertAtTop((com.amap.api.services.core.PoiItem)parcelableExtra);
        }

    }

    /**
     * Moves still in progress are ignored; only onCameraChangeFinish does any work.
     */
    @Override
    public void onCameraChange(CameraPosition position) {}

    @Override
    public void onCameraChangeFinish(CameraPosition position)
    {
        // centerPoint is in screen pixels of the map. The horizontal centre is computed as a
        // float, so a left edge of 100 and a width of 77 give 138.5, which MathKt.roundToInt turns into
        // an int.
        if(!this.skipNextCameraChange)
        {
            // Bottom centre of the car mask marks the chosen map position.
            this.centerPoint = new Point(kotlin.math.MathKt.roundToInt(this.getMask().getLeft() + this.getMaskW() / 2.0F), this.getMask().getBottom());
            AMap map = this.getAMap();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(map, "aMap");
            // Converts the mask's bottom-centre pixel into map coordinates through the map's
            // current projection.
            LatLng latLng = map.getProjection().fromScreenLocation(this.centerPoint);
            com.amap.api.services.geocoder.RegeocodeQuery query = new com.amap.api.services.geocoder.RegeocodeQuery(new com.amap.api.services.core.LatLonPoint(latLng.latitude, latLng.longitude), 200.0F, "autonavi");
            // The query runs asynchronously; its answer arrives in onRegeocodeSearched, which
            // refreshes cityCode and the nearby POI list.
            this.getGeocoderSearch().getFromLocationAsyn(query);
        }
        else
        {
            // After this skip, every later finished move is reverse-geocoded.
            this.skipNextCameraChange = false;
        }

    }

    @Override
    protected void onDestroy()
    {
        // The location client is stopped and released after the base cleanup. If loadData never
        // ran, getMLocationClient creates the client here only for it to be destroyed.
        super.onDestroy();
        this.getMLocationClient().stopLocation();
        this.getMLocationClient().onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        // A null location is ignored.
        if(amapLocation != null)
        {
            String code = amapLocation.getCityCode();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(code, "amapLocation.cityCode");
            // cityCode is set before the error check, so a failed fix still replaces it with the
            // city code that location carries.
            this.cityCode = code;
            // Error code 0 is a successful fix: the camera moves there and a nearby search starts.
            // Any other code is only logged with its error info.
            if(amapLocation.getErrorCode() == 0)
            {
                this.getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), this.getZoomLevel()));
                ((SendToCarViewModel)this.getViewModel()).searchNearby(amapLocation.getLatitude(), amapLocation.getLongitude(), this.cityCode);
            }
            else
            {
                com.blankj.utilcode.util.LogUtils.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }

    }
}
