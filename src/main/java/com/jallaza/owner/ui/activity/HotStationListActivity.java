/*
 * Shows a paged list of dealers or service stations, depending on the type the base activity
 * reports through getCurrentType, isDealer and isStation. onCreated wires the refresh listeners,
 * sets the title and its search action, attaches the RecyclerView and then starts the first
 * search. Every search goes through the view model's searchDealers, passing the current type and
 * three nulls; only the last boolean changes. showToast and hideProgress both end the refresh and
 * load-more animations.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.core.util.ActivityExtKt;
import com.jallaza.core.widget.BaseTitle;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.viewmodel.HotStationViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

/**
 * 经销商与服务站列表
 *
 */
public final class HotStationListActivity extends HotStationBaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Lazily created cache from view id to view, filled by _$_findCachedViewById.
     */
    private HashMap<Integer, View> _$_findViewCache;

    /**
     * Wires the mFresh listeners. Pull-to-refresh and load-more both search with getCurrentType()
     * and differ only in the boolean they pass, false for refresh and true for load-more.
     */
    private final void setupRefreshListeners() {
        ((SmartRefreshLayout)this._$_findCachedViewById(ResourceIds.ViewIds.mFresh)).setEnableAutoLoadMore(false);
        ((SmartRefreshLayout)this._$_findCachedViewById(ResourceIds.ViewIds.mFresh)).setEnableLoadMore(true);
        ((SmartRefreshLayout)this._$_findCachedViewById(ResourceIds.ViewIds.mFresh)).setOnLoadMoreListener((OnLoadMoreListener)(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                HotStationListActivity.this.getViewModel().searchDealers(HotStationListActivity.this.getCurrentType(), null, null, null, true);
            }
        }));
        ((SmartRefreshLayout)this._$_findCachedViewById(ResourceIds.ViewIds.mFresh)).setOnRefreshListener((OnRefreshListener)(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                HotStationListActivity.this.getViewModel().searchDealers(HotStationListActivity.this.getCurrentType(), null, null, null, false);
            }
        }));
    }

    /**
     * Same caching lookup as in the detail page: a null result is stored but still treated as a
     * miss, so the lookup runs again on each call.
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
    protected void onCreated(Bundle savedInstanceState) {
        // The listeners are attached before the first search at the end of this method, so later
        // pulls and load-more gestures reuse the same type.
        super.onCreated(savedInstanceState);
        this.setupRefreshListeners();
        // These two checks are overridden by the conditional title set below. Whenever isDealer()
        // is false, including when neither check holds, the title ends up as "查找服务站".
        if (this.isDealer()) {
            ((BaseTitle)this._$_findCachedViewById(ResourceIds.ViewIds.mTitle)).setTitleText("查找经销商");
        }

        if (this.isStation()) {
            ((BaseTitle)this._$_findCachedViewById(ResourceIds.ViewIds.mTitle)).setTitleText("查找服务站");
        }

        ((BaseTitle)this._$_findCachedViewById(ResourceIds.ViewIds.mTitle)).setOnActionClick((Function0<Unit>)(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The title action opens keyword search for the current type.
                HotStationListActivity.this.startActivity(new Intent(HotStationListActivity.this, SearchDealerByKeyActivity.class).putExtra("type_tag", HotStationListActivity.this.getCurrentType()));
                return Unit.INSTANCE;
            }
        }));
        ((BaseTitle)this._$_findCachedViewById(ResourceIds.ViewIds.mTitle)).setTitleText(this.isDealer() ? "查找经销商" : "查找服务站");
        // dealerItems is handed to the base class's setupRecyclerView before the first search is
        // requested.
        RecyclerView rc = (RecyclerView)this._$_findCachedViewById(ResourceIds.ViewIds.dealerItems);
        setupRecyclerView(rc);
        // The initial load uses the same arguments as a pull-to-refresh, including false as the
        // last flag.
        this.getViewModel().searchDealers(this.getCurrentType(), null, null, null, false);
    }

    @Override
    public void showToast(String msg) {
        // Ends both load-more and refresh, because the message may come from either kind of
        // request.
        super.showToast(msg);
        ((SmartRefreshLayout)this._$_findCachedViewById(ResourceIds.ViewIds.mFresh)).finishLoadMore();
        ((SmartRefreshLayout)this._$_findCachedViewById(ResourceIds.ViewIds.mFresh)).finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_delear;
    }

    /**
     * Does not call super; it only ends both refresh states, whichever request has just finished.
     */
    @Override
    public void hideProgress() {
        ((SmartRefreshLayout)this._$_findCachedViewById(ResourceIds.ViewIds.mFresh)).finishLoadMore();
        ((SmartRefreshLayout)this._$_findCachedViewById(ResourceIds.ViewIds.mFresh)).finishRefresh();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructor){
            this();
        }

        /**
         * 按类型打开经销商或服务站列表
         *
         */
        public static final void startWithType(Activity activity, int type) {
            // This class never reads "type_tag" itself. It only passes the value through to
            // getCurrentType, isDealer and isStation.
            Intent intent = new Intent((Context)activity, HotStationListActivity.class);
            // The type is stored as an int under "type_tag", the same key onCreated uses when it
            // opens SearchDealerByKeyActivity.
            intent.putExtra("type_tag", type);
            activity.startActivity(intent);
        }
    }
}
