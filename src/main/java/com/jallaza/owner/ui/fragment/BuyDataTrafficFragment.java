/*
 * Shows purchasable data-traffic packages in a three-column grid and opens payment for the tapped
 * package. The current vehicle is read from CurrentVehicleHolder in initData, and its VIN and SIM
 * ICCID go with the chosen package to DataTrafficOrderPaymentActivity. initViews creates the
 * presenter, onActivityCreated and onOrderRefresh ask it for packages, and showCommodities fills
 * the grid adapter with the result.
 */
package com.jallaza.owner.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.jallaza.core.MvpFragment;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.presenter.CommodityListPresenter;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.model.entity.CommodityEntity;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.ui.activity.DataTrafficOrderPaymentActivity;
import com.jallaza.owner.ui.adapter.DataTrafficSetAdapter;

import java.util.List;

public class BuyDataTrafficFragment extends MvpFragment<OrderContract.CommodityPresenter> implements OrderContract.CommodityView {

    private DataTrafficSetAdapter commodityAdapter;
    /**
     * Snapshot taken in initData; a vehicle set in the holder afterwards is not seen until
     * initData runs again.
     */
    private Vehicle vehicle;

    public static BuyDataTrafficFragment newInstance() {
        return new BuyDataTrafficFragment();
    }
    @Override
    public void onOrderRefresh() {
        presenter.loadCommodities();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_data_traffic;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        vehicle= CurrentVehicleHolder.INSTANCE.getVehicle();
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        commodityAdapter = new DataTrafficSetAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(commodityAdapter);
        // The cast picks the click-listener interface that the method reference implements.
        commodityAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) this::onCommodityClick);
    }

    private void onCommodityClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        CommodityEntity commodity = ((CommodityEntity) adapter.getItem(position));
        // Payment opens only when tbox and simcard are non-null and both the VIN and the ICCID
        // pass the StringUtils.isEmpty check. Otherwise the click does nothing.
        if(!StringUtils.isEmpty(vehicle.getVin())&&vehicle.getTbox()!=null&&vehicle.getTbox().getSimcard()!=null&&!StringUtils.isEmpty(vehicle.getTbox().getSimcard().getIccid())){
            DataTrafficOrderPaymentActivity.start(getActivity(), vehicle.getVin(),vehicle.getTbox().getSimcard().getIccid(), commodity);
        }
    }

    @Override
    public void showCommodities(List<CommodityEntity> commodityEntityList) {
        // setNewData replaces all grid items with the loaded list.
        commodityAdapter.setNewData(commodityEntityList);
    }

    @Override
    protected void initViews() {
        // The presenter must exist before onActivityCreated or onOrderRefresh calls
        // loadCommodities.
        presenter=new CommodityListPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.loadCommodities();
    }
}
