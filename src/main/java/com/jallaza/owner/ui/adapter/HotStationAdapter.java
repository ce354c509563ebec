/*
 * Fills item_search_delear rows for a list that may mix dealer and station results. onBindItem
 * checks each item's runtime type and hands it to bindDealer or bindStation. Both fill the same
 * name, distance, address and phone views from their bean's fields and wire the call and navigate
 * icons. Icon taps go to onCall with the phone value and to onNav with coordinates and a name. The
 * row click function is handed to BaseItemAdapter and returned by getClickListener. Items of
 * neither subtype are not bound.
 */
package com.jallaza.owner.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.base.util.StringUtils;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;
import com.jallaza.owner.dialog.MapNavigationDialogs;
import com.jallaza.owner.dialog2.LocationHolder;
import com.jallaza.owner.model.entity.param.HotStation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class HotStationAdapter<T extends HotStation> extends BaseItemAdapter<T> {

    private final Context context;


    /**
     * Gets the phone value exactly as stored on the bean, without the null-to-empty step used for
     * the shown text.
     */
    private final Function1<String, Unit> onCall;

    /**
     * Gets coordinates built from the bean's own latitude and longitude, not the converted ones
     * used for the distance text.
     */
    private final Function2<LatLng, String, Unit> onNav;

    private final Function1<T, Unit> onClick;

    /**
     * The wildcard types are narrowed by casts. A function that accepts a supertype of String,
     * LatLng or T also accepts those types, so the stored references can be called directly.
     */
    public HotStationAdapter(Context context, Function1<? super String, Unit> onCall, Function2<? super LatLng, ? super String, Unit> onNav, Function1<? super T, Unit> onClick) {
        // onClick is also given to the base class, which handles row clicks.
        super(context, onClick);
        this.context = context;
        this.onCall = (Function1) onCall;
        this.onNav = (Function2) onNav;
        this.onClick = (Function1) onClick;
    }

    private final void bindDealer(final HotStation.DealerSearchBean bean, int position, View item) {
        CustomFontTextView customFontTextView = (CustomFontTextView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.dealerNameTv);
        customFontTextView.setText((CharSequence) StringUtils.nullToEmpty(bean.getDealerName()));
        CustomFontTextView customFontTextView2 = (CustomFontTextView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.distanceTv);
        LocationHolder locationHolder = LocationHolder.INSTANCE;
        // The bean's coordinates pass through MapNavigationDialogs.convertToGps with the item's
        // context. LocationHolder.formatDistanceTo then turns the result into the shown distance
        // text.
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        Context context = item.getContext();
        customFontTextView2.setText((CharSequence) locationHolder.formatDistanceTo(MapNavigationDialogs.convertToGps(latLng, context)));
        TextView textView = (TextView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.addressTv);
        textView.setText((CharSequence) StringUtils.nullToEmpty(bean.getAddress()));
        TextView textView2 = (TextView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.phoneTv);
        // A null hotline shows just the fixed prefix.
        textView2.setText((CharSequence) ("电话  " + StringUtils.nullToEmpty(bean.getHotLine())));
        // A local Lambda implementing Function1, as setClickAction expects. invoke casts its
        // argument to View and returns Unit. It captures this bind's bean, and reads onCall
        // through getOnCall when tapped.
        final class CallClick extends Lambda implements Function1 {
            CallClick() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                getOnCall().invoke(bean.getHotLine());
            }
        }
        // A new handler holding the current bean is created on every bind.
        ViewExtKt.setClickAction((ImageView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.callIv), new CallClick());
        final class NavClick extends Lambda implements Function1 {
            NavClick() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                // Builds a fresh LatLng from the bean's raw coordinates on each tap.
                getOnNav().invoke(new LatLng(bean.getLatitude(), bean.getLongitude()), bean.getDealerName());
            }
        }
        ViewExtKt.setClickAction((ImageView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.navIv), new NavClick());
    }

    /**
     * Mirrors bindDealer but reads the station name and phone fields instead of dealer name and
     * hotline.
     */
    private final void bindStation(final HotStation.StationBean bean, int position, View item) {
        CustomFontTextView customFontTextView = (CustomFontTextView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.dealerNameTv);
        customFontTextView.setText((CharSequence) StringUtils.nullToEmpty(bean.getStationName()));
        CustomFontTextView customFontTextView2 = (CustomFontTextView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.distanceTv);
        LocationHolder locationHolder = LocationHolder.INSTANCE;
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        Context context = item.getContext();
        customFontTextView2.setText((CharSequence) locationHolder.formatDistanceTo(MapNavigationDialogs.convertToGps(latLng, context)));
        TextView textView = (TextView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.addressTv);
        textView.setText((CharSequence) StringUtils.nullToEmpty(bean.getAddress()));
        TextView textView2 = (TextView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.phoneTv);
        textView2.setText((CharSequence) ("电话  " + StringUtils.nullToEmpty(bean.getPhone())));
        final class StationCallClick extends Lambda implements Function1 {
            StationCallClick() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                // Passes the station's phone as stored, null included.
                getOnCall().invoke(bean.getPhone());
            }
        }
        ViewExtKt.setClickAction((ImageView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.callIv), new StationCallClick());
        final class StationNavClick extends Lambda implements Function1 {
            StationNavClick() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                // Passes the station name as the destination name.
                getOnNav().invoke(new LatLng(bean.getLatitude(), bean.getLongitude()), bean.getStationName());
            }
        }
        ViewExtKt.setClickAction((ImageView) item.findViewById(com.jallaza.owner.ResourceIds.ViewIds.navIv), new StationNavClick());
    }

    @Override
    public void onBindItem(T bean, int position, View item) {
        // The dealer type is checked first. An item of neither type leaves the row's views as they
        // were.
        if (bean instanceof HotStation.DealerSearchBean) {
            bindDealer((HotStation.DealerSearchBean) bean, position, item);
        } else if (bean instanceof HotStation.StationBean) {
            bindStation((HotStation.StationBean) bean, position, item);
        }
    }

    @Override
    public int getLayoutId() {
        // Dealers and stations share this one layout, which is why both bind methods use the same
        // view ids.
        return R.layout.item_search_delear;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Function1<T, Unit> getClickListener() {
        return this.onClick;
    }

    /**
     * The click classes call these getters, so they always read the adapter's stored functions.
     */
    public final Function1<String, Unit> getOnCall() {
        return this.onCall;
    }

    public final Function2<LatLng, String, Unit> getOnNav() {
        return this.onNav;
    }
}
