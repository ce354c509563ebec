/*
 * Lets the user search vehicles by a key chosen with one of three tabs and toggle result rows into
 * two selections returned to the caller. Typing, the keyboard search action, the search button and
 * a tab switch all lead to searchByTab, which sends the current keyword to one presenter call per
 * tab. Taps on unbound rows toggle them in newVehicles and taps on bound rows toggle them in
 * unboundVehicles. returnSelection puts both lists in an OK result under the keys
 * SelectEfenceEffectiveVehiclesActivity reads back.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jallaza.base.util.CancelableRunnable;
import com.jallaza.base.util.MainThreadUtils;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.MvpActivity;
import com.jallaza.core.model.TabEntity;
import com.jallaza.core.widget.SimpleTextWatcher;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.VehicleBean;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.contract.VehicleContract;
import com.jallaza.owner.presenter.VehicleSearchPresenter;
import com.jallaza.owner.ui.adapter.IotMessageListener;
import com.jallaza.owner.ui.adapter.SelectEfenceVehicleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectEfenceSearchVehicleActivity extends MvpActivity<VehicleContract.VehiclePresenter> implements VehicleContract.VehicleView {

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tab_layout)
    CommonTabLayout filterTabLayout;

    private SelectEfenceVehicleAdapter vehicleAdapter;

    /**
     * The pending debounced search, replaced on every text change.
     */
    private CancelableRunnable searchTask;
    private String userUuid;

    /**
     * Filled only by row taps: unbound vehicles the user picked and bound vehicles marked with
     * unboundFlag. Both start empty on each launch.
     */
    private ArrayList<VehicleBean> newVehicles = new ArrayList<>();
    private ArrayList<VehicleBean> unboundVehicles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_efence_search_vehicle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The org uuid and the fence uuid from the intent reach the presenter before any search
        // can run.
        userUuid = UserSession.getOrgUuid();
        String efenceUuid = getIntent().getStringExtra("KEY_EFENCE_UUID");
        presenter.selectVehicle(userUuid);
        presenter.queryVehicle(efenceUuid);

        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));

        // Tab order matters: searchByTab maps index 1 (VIN) and 2 (ICCID) to their own calls and
        // treats 0 or any other index as the first tab.
        ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
        tabItems.add(TabEntity.createWithTitle("车牌"));
        tabItems.add(TabEntity.createWithTitle("VIN码"));
        tabItems.add(TabEntity.createWithTitle("ICCID"));
        filterTabLayout.setTabData(tabItems);
        filterTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                searchByTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                // noop
            }
        });
        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each change cancels the pending search and schedules a new one 300 ms
                // out. Typing three letters quickly runs one search, for whichever tab is current
                // when it fires.
                MainThreadUtils.removeCallbacks(searchTask);
                searchTask = new CancelableRunnable() {
                    @Override
                    public void execute() {
                        searchByTab(filterTabLayout.getCurrentTab());
                    }
                };
                MainThreadUtils.runDelayed(searchTask, 300L);
            }
        });
        searchEt.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));
        // Only load-more is active at start, though setLoading can turn pull-to-refresh back on.
        refreshLayout.setEnableRefresh(false);
        vehicleAdapter = new SelectEfenceVehicleAdapter(vehicleItemListener);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(vehicleAdapter);
        SpaceItemDecoration divider = new SpaceItemDecoration(SizeUtils.dp2px(12.0F), SizeUtils.dp2px(12.0F))
                .setTop(SizeUtils.dp2px(16.0F));
        listView.addItemDecoration(divider);
    }

    @Override
    protected void setupViews() {
        presenter = new VehicleSearchPresenter();
    }

    @Override
    public void setLoading(boolean shown) {
        // The null check covers calls after the bindings are cleared.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(shown);
        }
    }

    @Override
    public void showError(int errorCode) {
        // noop
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    /**
     * Hands both selections back with RESULT_OK and closes; the caller merges them in
     * onActivityResult for request 721.
     */
    private void returnSelection() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("key_new_vehicle", newVehicles);
        data.putParcelableArrayListExtra("key_bound_vehicle", unboundVehicles);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    /**
     * A bound row flips unboundFlag and is added to or removed from unboundVehicles to match. An
     * unbound row is added or removed by its selected state. selected flips for both, so two taps
     * restore a row, e.g. a bound row goes flag false to true (added), then true to false
     * (removed).
     */
    private final IotMessageListener<VehicleBean> vehicleItemListener = new IotMessageListener() {
        public void onItemClick(int position, VehicleBean item) {

            if (item.bound) {
                // bound vehicles
                if (item.unboundFlag) {
                    unboundVehicles.remove(item);
                } else {
                    unboundVehicles.add(item);
                }
                item.unboundFlag = !item.unboundFlag;
            } else {
                // new selected vehicles
                if (item.selected) {
                    newVehicles.remove(item);
                } else {
                    newVehicles.add(item);
                }
            }
            item.selected = !item.selected;

            // Redraws only the tapped row so its new state shows.
            vehicleAdapter.notifyItemChanged(position);
            LogUtils.e("item.uuid = " + item.uuid);
        }

        public void onItemLongClick(int position, VehicleBean item) {

        }

        // Casts the raw Object and calls the VehicleBean overloads, which Java picks as the more
        // specific match.
        @Override
        public void onItemClick(int position, Object o) {
            VehicleBean vehicle = (VehicleBean) o;
            this.onItemClick(position, vehicle);
        }

        @Override
        public void onItemLongClick(int position, Object o) {
            VehicleBean vehicle = (VehicleBean) o;
            this.onItemLongClick(position, vehicle);
        }
    };

    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadVehicles();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action runs a search and consumes the event; other actions return
        // false and get default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                searchByTab(filterTabLayout.getCurrentTab());
                return true;
            }
            default: {
                return false;
            }
        }
    }

    private void searchByTab(int tabIndex) {
        // An empty keyword sends no request, so clearing the field keeps the last results on
        // screen.
        if (TextUtils.isEmpty(getKeyword())) {
            return;
        }
        switch (tabIndex) {
            case 1: {
                presenter.renameVehicle(getKeyword());
                break;
            }
            case 2: {
                presenter.setDefaultVehicle(getKeyword());
                break;
            }
            default: {
                presenter.unbindVehicle(getKeyword());
            }
        }
    }

    private String getKeyword() {
        // Read fresh on every call, so a delayed search uses the text present when it runs.
        return searchEt.getText().toString();
    }

    @OnClick(R.id.back_btn)
    void onBackBtnClick() {
        // While the soft keyboard is shown, it is only hidden and the screen stays open. Otherwise
        // the selection is returned, even if both lists are empty.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        } else {
            returnSelection();
        }
    }

    @Override
    public void onBackPressed() {
        // With nothing selected, normal back handling runs; the caller merges only a RESULT_OK
        // result, so its lists stay unchanged.
        if (newVehicles.size() > 0 || unboundVehicles.size() > 0) {
            returnSelection();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.search_btn)
    void onSearchBtnClick() {
        searchByTab(filterTabLayout.getCurrentTab());
    }

    @Override
    public void setRefreshState(boolean success, boolean noMoreResult) {
        if (success) {
            if (noMoreResult) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void setLoadingState(boolean success, boolean noMoreResult) {
        if (success) {
            refreshLayout.setNoMoreData(!noMoreResult);
            if (noMoreResult) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void showList(List<VehicleBean> vehicles) {
        // Guards a list that arrives before the adapter is created.
        if (vehicleAdapter != null) {
            vehicleAdapter.setVehicles(vehicles);
        }
    }

    @Override
    public void appendList(List<VehicleBean> vehicles) {
        // A null or empty page adds nothing.
        if (vehicles == null || vehicles.size() <= 0) {
            // noop
        } else {
            vehicleAdapter.addVehicles(vehicles);
        }
    }
}
