/*
 * Shows the detail page for one dealer or service station, taken from the Parcelable stored under
 * the "tag" extra by the two Companion start helpers. initView checks the runtime type of that
 * extra and fills the shared layout from the matching bean. For a station it also adds service
 * tags. It captures the phone, name and coordinates in final locals for the dial and navigation
 * click handlers. loadData runs the same type check and centres the map on the converted position
 * with a marker. Navigation goes through latLngCallback, which shows a map chooser with one branch
 * for Amap and one for Baidu.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jallaza.base.util.StringUtils;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.core.util2.ScreenUtil;
import com.jallaza.core.widget.BaseTitle;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.dialog.MapNavigationDialogs;
import com.jallaza.owner.dialog2.LocationHolder;
import com.jallaza.owner.model.entity.param.HotStation;
import com.jallaza.owner.viewmodel.BaseViewModel;
import com.jallaza.owner.widght.FlowLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

/**
 * Detail page for a single dealer or service station. It reads one Parcelable from the "tag" extra
 * and checks the type of that extra to decide which bean it holds.
 */
public final class HotStationDetailActivity extends BaseMapActivity<BaseViewModel> {

    /**
     * Holds the static start helpers that launch the page.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Lazily created cache from view id to view, filled by _$_findCachedViewById on first lookup
     * of each id.
     */
    private HashMap<Integer, View> _$_findViewCache;
    /**
     * Only read this while isDealerExtra() is true. It casts the same "tag" extra that
     * stationBean$delegate casts, so reading the delegate that does not match the mode casts the
     * extra to a type it was not stored as.
     */
    private final Lazy<HotStation.DealerSearchBean> dealerBean$delegate = LazyKt.lazy(new Function0<HotStation.DealerSearchBean>() {
        @Override
        public HotStation.DealerSearchBean invoke() {
            return (HotStation.DealerSearchBean) HotStationDetailActivity.this.getIntent().getParcelableExtra("tag");
        }
    });
    /**
     * Only read this while isDealerExtra() is false, for the same reason given on dealerBean$delegate.
     */
    private final Lazy<HotStation.StationBean> stationBean$delegate = LazyKt.lazy(new Function0<HotStation.StationBean>() {
        @Override
        public HotStation.StationBean invoke() {
            return (HotStation.StationBean) HotStationDetailActivity.this.getIntent().getParcelableExtra("tag");
        }
    });
    /**
     * Built in the constructor and reached through getLatLngCallback. It takes the raw bean
     * coordinates and the display name, and hands them to showMapChooser with one callback per
     * navigation app.
     */
    private final Function2<LatLng, String, Unit> latLngCallback;

    public HotStationDetailActivity() {
        this.latLngCallback = new Function2<LatLng, String, Unit>() {
            @Override
            public Unit invoke(final LatLng latLng, final String name) {
                MapNavigationDialogs.showMapChooser((Context) HotStationDetailActivity.this, latLng, new Function1<LatLng, Unit>() {
                    @Override
                    public Unit invoke(LatLng it) {
                        // The Amap branch ignores the chooser's argument and converts the captured
                        // latLng with convertToGps before navigating.
                        MapNavigationDialogs.navigateByAmap((Context) HotStationDetailActivity.this, MapNavigationDialogs.convertToGps(latLng, (Context) HotStationDetailActivity.this), name);
                        return Unit.INSTANCE;
                    }
                }, new Function1<LatLng, Unit>() {
                    @Override
                    public Unit invoke(LatLng it) {
                        // The Baidu branch also ignores the chooser's argument, but passes the
                        // captured latLng unconverted, unlike the Amap branch above.
                        MapNavigationDialogs.navigateByBaidu((Context) HotStationDetailActivity.this, latLng, name);
                        return Unit.INSTANCE;
                    }
                }, name);
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * Static accessor for latLngCallback, used by the naviRoot click handler in initView.
     */
    public static final Function2<LatLng, String, Unit> getLatLngCallback(HotStationDetailActivity activity) {
        return activity.latLngCallback;
    }

    /**
     * Builds one pill-shaped, single-line, ellipsized label for the serverItems flow layout. Both
     * LayoutParams sizes are WRAP_CONTENT (-2). The 8dp and 12dp values are reused as margins (top
     * and bottom 8, right 12) and as padding (12 horizontal, 8 vertical). Gravity 17 is
     * Gravity.CENTER.
     */
    private final CustomFontTextView createServiceTag(String label) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        Context context = (Context) this;
        int vs = ScreenUtil.dpToPx(context, 8.0F);
        int hs = ScreenUtil.dpToPx(context, 12.0F);
        params.setMargins(0, vs, hs, vs);
        CustomFontTextView view = new CustomFontTextView(context);
        view.setLayoutParams((ViewGroup.LayoutParams)params);
        view.setBackgroundResource(R.drawable.bg_purple_circle);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(view.getResources().getColor(R.color.white_textcolor_main));
        view.setTextSize(12.0F);
        view.setPadding(hs, vs, hs, vs);
        view.setGravity(17);
        view.setText((CharSequence)label);
        return (CustomFontTextView)view;
    }

    private final HotStation.DealerSearchBean getDealerBean() {
        return (HotStation.DealerSearchBean)this.dealerBean$delegate.getValue();
    }

    private final HotStation.StationBean getStationBean() {
        return (HotStation.StationBean)this.stationBean$delegate.getValue();
    }

    /**
     * Reads the extra again on every call instead of caching it. Anything that is not a
     * DealerSearchBean, including a missing extra, counts as false and sends callers down the
     * station path.
     */
    private boolean isDealerExtra() {
        return this.getIntent().getParcelableExtra("tag") instanceof HotStation.DealerSearchBean;
    }

    /**
     * A null result from findViewById is stored, but it still reads back as a miss, so ids absent
     * from the layout are looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer_detail;
    }

    @Override
    public void initView() {
        final String phone;
        final String name;
        final LatLng latLng;
        TextView authTv;
        String authText;
        // Each branch must assign phone, name, latLng, authTv and authText, because the shared
        // code after the if/else and both click handlers read them.
        if (isDealerExtra()) {
            // serverItems is hidden for dealers and shown for stations, and tags are only added in
            // the station branch, so a dealer page never shows service tags.
            ViewExtKt.hide((FlowLayout) this._$_findCachedViewById(ResourceIds.ViewIds.serverItems));
            ((BaseTitle) this._$_findCachedViewById(ResourceIds.ViewIds.mTitle)).setTitleText("经销商详情");
            phone = this.getDealerBean().getHotLine();
            HotStation.DealerSearchBean bean = this.getDealerBean();
            latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            name = bean.getDealerName();
            CustomFontTextView nameTv = (CustomFontTextView) this._$_findCachedViewById(ResourceIds.ViewIds.nameTv);
            nameTv.setText((CharSequence) StringUtils.nullToEmpty(bean.getDealerName()));
            CustomFontTextView addressTv = (CustomFontTextView) this._$_findCachedViewById(ResourceIds.ViewIds.addressTv);
            addressTv.setText((CharSequence) StringUtils.nullToEmpty(bean.getAddress()));
            TextView phoneTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.phoneTv);
            phoneTv.setText((CharSequence) StringUtils.nullToEmpty(bean.getHotLine()));
            TextView statusTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.statusTv);
            String stationStatus = bean.getStationStatus();
            String statusText;
            // Maps the four known status codes to display labels. A null status and any
            // unrecognised code both fall back to the "未知" label. The station branch below repeats
            // the same mapping.
            if (stationStatus != null) {
                switch (stationStatus) {
                    case "STOP_BUSINESS":
                        statusText = "停止营业";
                        break;
                    case "BUSINESS":
                        statusText = "正在营业";
                        break;
                    case "NEW_STATION":
                        statusText = "新建";
                        break;
                    case "LOGOUT":
                        statusText = "注销";
                        break;
                    default:
                        statusText = "未知";
                        break;
                }
            } else {
                statusText = "未知";
            }
            statusTv.setText((CharSequence) statusText);
            TextView modelTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.modelTv);
            modelTv.setText((CharSequence) StringUtils.nullToEmpty(bean.getBrand()));
            TextView distanceTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.distanceTv);
            // Converts the bean coordinates with convertToGps before formatting the distance, the
            // same conversion loadData applies to the marker position.
            distanceTv.setText((CharSequence) LocationHolder.INSTANCE.formatDistanceTo(MapNavigationDialogs.convertToGps(new LatLng(bean.getLatitude(), bean.getLongitude()), (Context) this)));
            authTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.authTv);
            // For dealers, authTv shows the dealer code; the station branch shows the model codes
            // in the same view.
            authText = bean.getDealerCode();
        } else {
            ViewExtKt.show((FlowLayout) this._$_findCachedViewById(ResourceIds.ViewIds.serverItems));
            ((BaseTitle) this._$_findCachedViewById(ResourceIds.ViewIds.mTitle)).setTitleText("服务站详情");
            phone = this.getStationBean().getPhone();
            HotStation.StationBean bean = this.getStationBean();
            latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            name = bean.getStationName();
            // Tags are appended with addView rather than replacing children, so a station with
            // both flags set gets two tags in this order, and one with neither gets an empty but
            // visible row.
            if (bean.getNormal()) {
                ((FlowLayout) this._$_findCachedViewById(ResourceIds.ViewIds.serverItems)).addView((View) this.createServiceTag("一般服务站"));
            }
            if (bean.getEvSupport()) {
                ((FlowLayout) this._$_findCachedViewById(ResourceIds.ViewIds.serverItems)).addView((View) this.createServiceTag("维修电动车"));
            }
            CustomFontTextView nameTv = (CustomFontTextView) this._$_findCachedViewById(ResourceIds.ViewIds.nameTv);
            nameTv.setText((CharSequence) StringUtils.nullToEmpty(bean.getStationName()));
            CustomFontTextView addressTv = (CustomFontTextView) this._$_findCachedViewById(ResourceIds.ViewIds.addressTv);
            addressTv.setText((CharSequence) StringUtils.nullToEmpty(bean.getAddress()));
            TextView phoneTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.phoneTv);
            phoneTv.setText((CharSequence) StringUtils.nullToEmpty(bean.getPhone()));
            TextView statusTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.statusTv);
            String stationStatus = bean.getStationStatus();
            String statusText;
            if (stationStatus != null) {
                switch (stationStatus) {
                    case "STOP_BUSINESS":
                        statusText = "停止营业";
                        break;
                    case "BUSINESS":
                        statusText = "正在营业";
                        break;
                    case "NEW_STATION":
                        statusText = "新建";
                        break;
                    case "LOGOUT":
                        statusText = "注销";
                        break;
                    default:
                        statusText = "未知";
                        break;
                }
            } else {
                statusText = "未知";
            }
            statusTv.setText((CharSequence) statusText);
            TextView modelTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.modelTv);
            // Stations show this fixed text in modelTv instead of a bean field, unlike the dealer
            // branch, which shows the brand.
            modelTv.setText((CharSequence) "示例汽车");
            TextView distanceTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.distanceTv);
            distanceTv.setText((CharSequence) LocationHolder.INSTANCE.formatDistanceTo(MapNavigationDialogs.convertToGps(new LatLng(bean.getLatitude(), bean.getLongitude()), (Context) this)));
            authTv = (TextView) this._$_findCachedViewById(ResourceIds.ViewIds.authTv);
            authText = bean.getModelCodes();
        }
        authTv.setText((CharSequence) StringUtils.nullToEmpty(authText));
        // 有号码时打开拨号界面
        ViewExtKt.setClickAction((LinearLayout) this._$_findCachedViewById(ResourceIds.ViewIds.phoneRoot), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // A null or whitespace-only number makes the tap do nothing. ACTION_DIAL only
                // opens the dialer with the number filled in; it does not place the call.
                if (phone != null && !StringsKt.isBlank(phone)) {
                    Context context = (Context) HotStationDetailActivity.this;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
        });
        ViewExtKt.setClickAction((LinearLayout) this._$_findCachedViewById(ResourceIds.ViewIds.naviRoot), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // Passes the unconverted bean coordinates and the name captured above; each branch
                // of the callback decides whether to convert them.
                getLatLngCallback(HotStationDetailActivity.this).invoke(latLng, name);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public MapView createMapView() {
        // Returns the MapView inflated from the layout rather than creating a new one.
        MapView view = (MapView)this._$_findCachedViewById(ResourceIds.ViewIds.mapView);
        return view;
    }

    @Override
    public List getEventClasses() {
        return CollectionsKt.listOf(BaseViewModel.class);
    }

    @Override
    public void loadData() {
        // Chooses the bean using the same extra type check as initView, so the marker and the text
        // always describe the same entry.
        LatLng latLng = isDealerExtra() ? new LatLng(this.getDealerBean().getLatitude(), this.getDealerBean().getLongitude()) : new LatLng(this.getStationBean().getLatitude(), this.getStationBean().getLongitude());
        // The marker and camera use the converted position, matching the distance shown in
        // initView.
        latLng = MapNavigationDialogs.convertToGps(latLng, (Context)this);
        this.getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, this.getZoomLevel()));
        this.getAMap().addMarker((new MarkerOptions()).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_mask)));
    }

    /**
     * Intentionally empty; all view setup for this page happens in initView.
     */
    @Override
    public void setupViews() {
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    /**
     * Holds the launch helpers. Which helper a caller uses decides the bean type stored under
     * "tag", and so which branch isDealerExtra selects.
     */
    public static final class Companion {
        private Companion (){
        }

        /**
         * Delegates to the private constructor; the static Companion field is created through this
         * with a null marker.
         */
        public Companion(DefaultConstructorMarker constructor){
            this();
        }

        /**
         * 跳转经销商详情
         */
        public static final void startForDealer(Activity activity, HotStation.DealerSearchBean dealerBean) {
            Intent intent = new Intent((Context)activity, HotStationDetailActivity.class);
            // The bean goes under "tag", the key both lazy delegates and isDealerExtra read.
            intent.putExtra("tag", (Parcelable)dealerBean);
            activity.startActivity(intent);
        }

        /**
         * 跳转服务站详情
         */
        public static final void startForStation(Activity activity, HotStation.StationBean stationBean) {
            Intent intent = new Intent((Context)activity, HotStationDetailActivity.class);
            // Same "tag" key as startForDealer, so this page tells the two apart only by the
            // runtime type of the stored bean.
            intent.putExtra("tag", (Parcelable)stationBean);
            activity.startActivity(intent);
        }
    }
}
