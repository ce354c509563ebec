/*
 * Edits the set of vehicles tied to the Efence passed in the intent, using a paged list with
 * pull-to-refresh that FenceVehiclePresenter fills. Two lists hold the pending edit. newVehicles
 * holds picked vehicles that are not bound yet, and unboundVehicles holds bound vehicles the user
 * removed from the list. Both lists go to SelectEfenceSearchVehicleActivity and are merged back
 * from its result. save turns them into uuid lists and picks one presenter call by which lists are
 * non-empty. Each presenter success callback shows a toast and closes the screen.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.MvpActivity;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.VehicleBean;
import com.jallaza.owner.contract.VehicleListContract;
import com.jallaza.owner.presenter.FenceVehiclePresenter;
import com.jallaza.owner.ui.adapter.IotMessageListener;
import com.jallaza.owner.ui.adapter.SelectEfenceVehicleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectEfenceEffectiveVehiclesActivity extends MvpActivity<VehicleListContract.VehicleListPresenter> implements VehicleListContract.VehicleListView {

    /**
     * Read from the intent in initData and handed to the presenter; the Efence also supplies the
     * fence uuid sent to the search screen.
     */
    String driverUuid;
    String vehicleUuid;
    Efence efence;

    /**
     * Unbound vehicles picked on the search screen, newest merges at the front; tapping such a row
     * here takes it out again.
     */
    private ArrayList<VehicleBean> newVehicles = new ArrayList<>();
    /**
     * Bound vehicles the user removed, each also marked with unboundFlag; sent to the search
     * screen and, on save, as the second uuid list.
     */
    private ArrayList<VehicleBean> unboundVehicles = new ArrayList<>();


    /**
     * Maps vehicles to their uuids in list order, e.g. [A, B] gives [A.uuid, B.uuid]; null or an
     * empty list gives null rather than an empty list.
     */
    private static ArrayList<String> toUuidList(ArrayList<VehicleBean> vehicles) {
        if (vehicles == null || vehicles.size() == 0) {
            return null;
        }
        ArrayList<String> uuids = new ArrayList<>(vehicles.size());
        for (VehicleBean vehicle : vehicles) {
            uuids.add(vehicle.uuid);
        }
        return uuids;
    }

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.total_count)
    TextView countTv;

    private SelectEfenceVehicleAdapter vehicleAdapter;
    private boolean loaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_efence_effective_vehicles;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));

        // The three extras feed presenter setup before the list is built; refreshList(true) at the
        // end then requests the list.
        efence = (Efence) getIntent().getSerializableExtra("KEY_EFENCE");
        driverUuid = getIntent().getStringExtra("KEY_DRIVER_UUID");
        vehicleUuid = getIntent().getStringExtra("KEY_VEHICLE_UUID");
        presenter.loadVehicle(driverUuid);
        presenter.removeVehicle(vehicleUuid);
        presenter.bindEfence(efence);

        listView.setLayoutManager(new LinearLayoutManager(context));
        // Spacing is given in dp and converted to pixels so it scales with screen density.
        SpaceItemDecoration divider = new SpaceItemDecoration(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(12.0F))
                .setTop(SizeUtils.dp2px(16.0F));
        listView.addItemDecoration(divider);
        vehicleAdapter = new SelectEfenceVehicleAdapter(vehicleItemListener);
        listView.setAdapter(vehicleAdapter);

        // Pull-to-refresh restarts the list through refreshList(true); reaching the end asks the
        // presenter for more through loadList.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));

        if (!loaded) {
            presenter.refreshList(true);
        }

    }

    @Override
    protected void setupViews() {
        presenter = new FenceVehiclePresenter();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.refreshList(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadList();
    }

    /**
     * Tapping a row removes it and records the change: a bound vehicle joins unboundVehicles with
     * unboundFlag set, a picked one leaves newVehicles. Because the row leaves the adapter, the
     * same vehicle cannot be added twice from here.
     */
    private final IotMessageListener<VehicleBean> vehicleItemListener = new IotMessageListener() {
        public void onItemClick(int position, VehicleBean item) {

            if (item.bound) {
                // bound vehicles
                unboundVehicles.add(item);
                item.unboundFlag = true;
            } else {
                newVehicles.remove(item);
            }

            vehicleAdapter.removeVehicle(item);
            LogUtils.e("item.uuid = " + item.uuid);
        }

        public void onItemLongClick(int position, VehicleBean item) {
        }

        // The raw listener type hands over Object; these overrides cast and call the VehicleBean
        // overloads, which Java picks as the more specific match.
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

        // Pending picks are put ahead of every freshly loaded page so a refresh keeps them
        // visible; this inserts into the list the presenter passed in.
        if (newVehicles.size() > 0) {
            vehicles.addAll(0, newVehicles);
        }
        vehicleAdapter.setVehicles(vehicles);
    }

    @Override
    public void appendList(List<VehicleBean> vehicles) {
        // A null or empty page leaves the adapter unchanged.
        if (vehicles == null || vehicles.size() <= 0) {
            // noop
        } else {
            vehicleAdapter.addVehicles(vehicles);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // The null check covers calls after the view bindings are cleared; the flag turns
        // pull-to-refresh on or off.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(loading);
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

    public void clickBackBtn(View view) {
        onBackPressed();
    }

    /**
     * Sends the fence uuid and both pending lists, under the same keys that onActivityResult reads
     * back, with request code 721.
     */
    public void addVehicles(View view) {
        Intent intent = new Intent(this, SelectEfenceSearchVehicleActivity.class);
        intent.putExtra("KEY_EFENCE_UUID", efence.getFenceUUID());
        intent.putParcelableArrayListExtra("key_new_vehicle", newVehicles);
        intent.putParcelableArrayListExtra("key_bound_vehicle", unboundVehicles);
        startActivityForResult(intent, 721);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 721 is merged; a cancelled search leaves both pending
        // lists as they were.
        if (requestCode == 721 && resultCode == Activity.RESULT_OK) {
            // merge vehicles
            ArrayList<VehicleBean> newVehicles_ = data.getParcelableArrayListExtra("key_new_vehicle");
            if (newVehicles_ != null && newVehicles_.size() > 0) {
                // Unbound picks not already pending go to the front and bound ones are skipped;
                // contains relies on VehicleBean equality. E.g. newVehicles [A] with a result of
                // [B, C(bound), A] becomes [B, A].
                for (VehicleBean vehicle : newVehicles_) {
                    if (vehicle.bound) { continue; }
                    if (!newVehicles.contains(vehicle)) {
                        newVehicles.add(0, vehicle);
                    }
                }
                vehicleAdapter.prependVehicles(newVehicles);
            }

            ArrayList<VehicleBean> unboundVehicles_ = data.getParcelableArrayListExtra("key_bound_vehicle");
            if (unboundVehicles_ != null && unboundVehicles_.size() > 0) {
                // Bound vehicles not yet pending go to the front of unboundVehicles; every
                // returned vehicle, bound or not, is removed from the adapter.
                for (VehicleBean vehicle : unboundVehicles_) {
                    if (vehicle.bound && !unboundVehicles.contains(vehicle)) {
                        unboundVehicles.add(0, vehicle);
                    }
                    vehicleAdapter.removeVehicle(vehicle);
                }
            }
            LogUtils.e("newVehicles = " + newVehicles);
            LogUtils.e("unboundVehicles = " + unboundVehicles);
        }
    }

    public void save(View view) {
        // Nothing is sent when both lists are empty. Both non-empty calls mergeVehicles with new
        // then removed uuids, only new calls deleteVehicles, and only removed calls sortVehicles,
        // so toUuidList never yields null here.
        if (newVehicles.size() > 0 && unboundVehicles.size() > 0) {
            presenter.mergeVehicles(
                    toUuidList(newVehicles),
                    toUuidList(unboundVehicles)
            );
        } else if (newVehicles.size() > 0) {
            presenter.deleteVehicles(toUuidList(newVehicles));
        } else if (unboundVehicles.size() > 0) {
            presenter.sortVehicles(toUuidList(unboundVehicles));
        }
    }

    /**
     * Each success callback formats its own message with the given name and then closes the
     * screen; the three differ only in the string used.
     */
    @Override
    public void showVehicleName(String name) {
        Toast.makeText(context, getString(R.string.op_efence_unbind_vehicle_success, name), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showVehicleVin(String name) {
        Toast.makeText(context, getString(R.string.op_efence_bind_vehicle_success, name), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showVehicleStatus(String name) {
        Toast.makeText(context, getString(R.string.op_efence_edit_effective_vehicle_success, name), Toast.LENGTH_SHORT).show();
        finish();
    }


}
