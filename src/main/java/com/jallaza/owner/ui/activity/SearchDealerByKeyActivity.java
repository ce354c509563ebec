/*
 * Searches dealers by the text in the search box and shows them in a pull-to-refresh list. Every
 * trigger goes through doSearch into search. search sends a non-empty keyword, with the current
 * type, to the view model's searchDealers. Load more appends; refresh, the search button and each
 * text change start over. An empty keyword skips the request and only stops any running refresh or
 * load-more spinner through hideProgress. Views are found through a small cache keyed by id.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.core.util.ViewExtKt;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.viewmodel.HotStationViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchDealerByKeyActivity extends HotStationBaseActivity {

    /**
     * Static entry point the anonymous listeners below use to reach the private search.
     */
    public static final void doSearch(SearchDealerByKeyActivity activity, boolean append) {
        activity.search(append);
    }

    private void search(boolean append) {
        EditText search_et = (EditText) findCachedViewById(ResourceIds.ViewIds.search_et);
        Intrinsics.checkExpressionValueIsNotNull(search_et, "search_et");
        String key = ViewExtKt.getTextString((TextView) search_et);

        CharSequence keyText = (CharSequence) key;
        boolean isEmpty;
        // Both null and "" count as empty.
        if (keyText != null && keyText.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (!isEmpty) {
            this.getViewModel().searchDealers(getCurrentType(), key, null, null, append);
        } else {
            // With no keyword nothing is sent, so any spinner started by a pull is closed here
            // instead of waiting for a result; the list itself is left as it was.
            hideProgress();
        }

    }

    /**
     * Load more stays enabled but does not start by itself, so a next page is fetched only when
     * the user pulls up. That pull passes append true, while refresh, the search button and text
     * edits pass false.
     */
    private void initListeners() {
        ((SmartRefreshLayout) this.findCachedViewById(ResourceIds.ViewIds.mFresh)).setEnableAutoLoadMore(false);
        ((SmartRefreshLayout) this.findCachedViewById(ResourceIds.ViewIds.mFresh)).setEnableLoadMore(true);
        ((SmartRefreshLayout) this.findCachedViewById(ResourceIds.ViewIds.mFresh)).setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                SearchDealerByKeyActivity.doSearch(SearchDealerByKeyActivity.this, true);
            }
        }));
        ((SmartRefreshLayout) this.findCachedViewById(ResourceIds.ViewIds.mFresh)).setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) (new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                SearchDealerByKeyActivity.doSearch(SearchDealerByKeyActivity.this, false);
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
                SearchDealerByKeyActivity.this.finish();
            }
        }));
        ViewExtKt.setClickAction((CustomFontTextView) this.findCachedViewById(ResourceIds.ViewIds.search_btn), (Function1) (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onClick((View) value);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                SearchDealerByKeyActivity.doSearch(SearchDealerByKeyActivity.this, false);
            }
        }));
        EditText search_et = (EditText) this.findCachedViewById(ResourceIds.ViewIds.search_et);
        Intrinsics.checkExpressionValueIsNotNull(search_et, "search_et");
        ViewExtKt.addTextChangeListener(search_et, (Function1) (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onTextChanged((Editable) value);
                return Unit.INSTANCE;
            }

            public final void onTextChanged(Editable it) {
                // Runs on every edit with no delay, so typing sends one request per keystroke, and
                // clearing the box only calls hideProgress.
                SearchDealerByKeyActivity.doSearch(SearchDealerByKeyActivity.this, false);
            }
        }));
    }

    @Override
    public View findCachedViewById(int id) {
        // The map is made on first use and kept for later lookups.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A view that findViewById cannot find is stored as null; since get then returns null
        // again, it is looked up afresh on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        this.initListeners();
        RecyclerView dealerItems = (RecyclerView) this.findCachedViewById(ResourceIds.ViewIds.dealerItems);
        Intrinsics.checkExpressionValueIsNotNull(dealerItems, "dealerItems");
        this.setupRecyclerView(dealerItems);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_dealer_by_key;
    }

    /**
     * Closes both the load-more and the refresh state, whichever is active, so one call serves
     * every search path.
     */
    @Override
    public void hideProgress() {
        ((SmartRefreshLayout) this.findCachedViewById(ResourceIds.ViewIds.mFresh)).finishLoadMore();
        ((SmartRefreshLayout) this.findCachedViewById(ResourceIds.ViewIds.mFresh)).finishRefresh();
    }

    private HashMap viewCache;
}
