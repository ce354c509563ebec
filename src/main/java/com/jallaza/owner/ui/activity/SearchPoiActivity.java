/*
 * Searches places by keyword within a city and returns the tapped place to the caller.
 * Launcher.start opens the screen for result with the city code under the "key" extra, and the
 * code is read lazily from the intent. Text typed into the box, through a listener given a 200 ms
 * delay, or a press of the search button sends the keyword and city code to
 * SendToCarViewModel.searchKeyword. setupViews feeds each PoiResult the view model delivers into a
 * lazily built PoiSearchAdapter. Tapping a row puts its PoiItem in the "data" extra, sets
 * RESULT_OK and finishes.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.core.util.ViewExtKt;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.ui.adapter.PoiSearchAdapter;
import com.jallaza.owner.viewmodel.SendToCarViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SearchPoiActivity extends BaseMvvmActivity<SendToCarViewModel> {


    /**
     * Single shared launcher; starting the screen through it makes sure the city code extra is
     * set.
     */
    public static final SearchPoiActivity.Launcher launcher = new SearchPoiActivity.Launcher((DefaultConstructorMarker) null);

    /**
     * Reads the "key" extra once, on first access, and keeps it for the activity's life; the value
     * is null if the extra is absent.
     */
    private final Lazy cityCode$delegate = LazyKt.lazy((Function0) (new Function0() {
        @Override
        public final String invoke() {
            return SearchPoiActivity.this.getIntent().getStringExtra("key");
        }
    }));

    private final String getCityCode() {
        Lazy delegate = this.cityCode$delegate;
        KProperty property = $$delegatedProperties[0];
        return (String) delegate.getValue();
    }

    public static final String cityCodeOf(SearchPoiActivity activity) {
        return activity.getCityCode();
    }

    /**
     * Property descriptors for the two lazy properties: index 0 is cityCode and index 1 is
     * adapter, matching the lookups in their getters.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchPoiActivity.class), "cityCode", "getCityCode()Ljava/lang/String;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchPoiActivity.class), "adapter", "getAdapter()Lcom/jallaza/owner/ui/adapter/PoiSearchAdpater;"))};

    /**
     * Built on the first getAdapter call; the click callback passed in closes the screen with the
     * chosen place.
     */
    private final Lazy adapter$delegate = LazyKt.lazy((Function0) (new Function0() {
        @Override
        public final PoiSearchAdapter invoke() {
            return new PoiSearchAdapter((Context) SearchPoiActivity.this, (Function1) (new Function1() {
                public final void onPoiClick(com.amap.api.services.core.PoiItem it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    SearchPoiActivity activity = SearchPoiActivity.this;
                    Intent intent = new Intent();
                    intent.putExtra("data", (Parcelable) it);
                    // -1 is the value of Activity.RESULT_OK.
                    activity.setResult(-1, intent);
                    SearchPoiActivity.this.finish();
                }

                @Override
                public Object invoke(Object value) {
                    this.onPoiClick((com.amap.api.services.core.PoiItem) value);
                    return Unit.INSTANCE;
                }
            }));
        }
    }));

    private final PoiSearchAdapter getAdapter() {
        Lazy delegate = this.adapter$delegate;
        KProperty property = $$delegatedProperties[1];
        return (PoiSearchAdapter) delegate.getValue();
    }

    public static final PoiSearchAdapter adapterOf(SearchPoiActivity activity) {
        return activity.getAdapter();
    }

    @Override
    public View findCachedViewById(int id) {
        // The map is made on first use. A view not found is stored as null and looked up again on
        // the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        RecyclerView poiItems = (RecyclerView) this.findCachedViewById(ResourceIds.ViewIds.poiItems);
        Intrinsics.checkExpressionValueIsNotNull(poiItems, "poiItems");
        poiItems.setLayoutManager(new LinearLayoutManager((Context) SearchPoiActivity.this));
        RecyclerView poiList = (RecyclerView) this.findCachedViewById(ResourceIds.ViewIds.poiItems);
        Intrinsics.checkExpressionValueIsNotNull(poiList, "poiItems");
        // The adapter is created here, on first use, through getAdapter.
        poiList.setAdapter(this.getAdapter());
        EditText search_et = (EditText) this.findCachedViewById(ResourceIds.ViewIds.search_et);
        Intrinsics.checkExpressionValueIsNotNull(search_et, "search_et");
        // The callback ignores its string argument and rereads the box, so it searches whatever
        // text is there when it fires.
        ViewExtKt.addDelayedTextListener(search_et, 200L, (Function1) (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onTextChanged((String) value);
                return Unit.INSTANCE;
            }

            public final void onTextChanged(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                SendToCarViewModel viewModel = SearchPoiActivity.this.getViewModel();
                EditText search_et = (EditText) SearchPoiActivity.this.findCachedViewById(ResourceIds.ViewIds.search_et);
                Intrinsics.checkExpressionValueIsNotNull(search_et, "search_et");
                String keyword = ViewExtKt.getTextString((TextView) search_et);
                String cityCode = SearchPoiActivity.cityCodeOf(SearchPoiActivity.this);
                // If the activity was opened without the "key" extra, cityCode is null and this
                // check throws IllegalStateException before any search is made.
                Intrinsics.checkExpressionValueIsNotNull(cityCode, "cityCode");
                viewModel.searchKeyword(keyword, cityCode);
            }
        }));
        ViewExtKt.setClickAction((CustomFontTextView) this.findCachedViewById(ResourceIds.ViewIds.search_btn), (Function1) (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onClick((View) value);
                return Unit.INSTANCE;
            }

            // Sends the same request as the text listener, but at once, without waiting for the
            // delay.
            public final void onClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                SendToCarViewModel viewModel = SearchPoiActivity.this.getViewModel();
                EditText search_et = (EditText) SearchPoiActivity.this.findCachedViewById(ResourceIds.ViewIds.search_et);
                Intrinsics.checkExpressionValueIsNotNull(search_et, "search_et");
                String keyword = ViewExtKt.getTextString((TextView) search_et);
                String cityCode = SearchPoiActivity.cityCodeOf(SearchPoiActivity.this);
                Intrinsics.checkExpressionValueIsNotNull(cityCode, "cityCode");
                viewModel.searchKeyword(keyword, cityCode);
            }
        }));
        ViewExtKt.setClickAction((ImageView) this.findCachedViewById(ResourceIds.ViewIds.back_btn), (Function1) (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onClick((View) value);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                SearchPoiActivity.this.finish();
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_poi;
    }

    @Override
    public List<Class<?>> getEventClasses() {
        // Declares PoiResult as the one event type this screen takes from its view model, matching
        // the observer registered in setupViews.
        return CollectionsKt.listOf(com.amap.api.services.poisearch.PoiResult.class);
    }

    @Override
    public void setupViews() {
        this.observeViewModel(com.amap.api.services.poisearch.PoiResult.class, (Function1) (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onResult((com.amap.api.services.poisearch.PoiResult) value);
                return Unit.INSTANCE;
            }

            public final void onResult(com.amap.api.services.poisearch.PoiResult it) {
                // A null result is ignored and the previous list stays on screen. Otherwise the
                // new result's items go to the adapter through setItems; no paging happens here.
                if (it != null) {
                    PoiSearchAdapter adapter = SearchPoiActivity.adapterOf(SearchPoiActivity.this);
                    ArrayList<com.amap.api.services.core.PoiItem> pois = it.getPois();
                    Intrinsics.checkExpressionValueIsNotNull(pois, "it.pois");
                    adapter.setItems((List) pois);
                }

            }
        }));
    }

    @Override
    public Class<SendToCarViewModel> getViewModelClass() {
        return SendToCarViewModel.class;
    }

    private HashMap viewCache;

    public static final class Launcher {
        /**
         * The caller gets the result under request code 99 and finds the chosen PoiItem in the
         * "data" extra.
         */
        public final void start(Activity activity, String cityCode) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
            Intent intent = new Intent((Context) activity, SearchPoiActivity.class);
            intent.putExtra("key", cityCode);
            activity.startActivityForResult(intent, 99);
        }

        private Launcher() {
        }

        /**
         * Public constructor taking a marker argument, used to build the static launcher; it
         * ignores the marker and calls the private constructor.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
