/*
 * Lists electronic fences for a vehicle belonging either to an organisation or to a driver, with
 * pull-to-refresh, load-more paging, per-item delete and a detail screen per fence type.
 * newInstanceForOrg and newInstanceForDriver store the ids and an origin tag in the arguments.
 * onCreate reads them back, and initData passes them to the presenter before it requests the first
 * list. The presenter then updates the view through showList, appendList, showItem and the
 * refresh-state callbacks, and the adapter's item count serves as the paging position. Coming back
 * from a detail screen with RESULT_OK under request code 722 reloads the list.
 */
package com.jallaza.owner.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.MvpFragment;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.EfenceListContract;
import com.jallaza.owner.presenter.EfenceListPresenter;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.ui.activity.CircleEfenceDetailActivity;
import com.jallaza.owner.ui.activity.PolygonEfenceDetailActivity;
import com.jallaza.owner.ui.activity.RegionEfenceDetailActivity;
import com.jallaza.owner.ui.adapter.FenceAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class FenceListFragment extends MvpFragment<EfenceListContract.EfenceListPresenter> implements EfenceListContract.EfenceListView {


    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Non-null only while the dialog from onRefreshStart is showing; onRefreshEnd dismisses it and
     * clears the field.
     */
    ProgressDialog progressDialog;

    private FenceAdapter adapter;
    /**
     * The factories set only the id that matches the origin: driverUuid for PERSON and orgUuid for
     * ORG, so the other stays null.
     */
    private String driverUuid;
    private String orgUuid;
    private String vehicleUuid;
    private String fenceOrigin;
    /**
     * Receives row taps and delete requests from FenceAdapter.
     */
    private FenceAdapter.FenceActionListener fenceClickListener = new FenceAdapter.FenceActionListener() {
        @Override
        public void onItemClick(int position, Efence item) {
            Intent intent;
            String fenceType = item.getFenceType();
            // The match ignores case, so "circle" and "CIRCLE" both open the circle screen; any
            // other type, including null, falls through to the polygon screen.
            if ("CIRCLE".equalsIgnoreCase(fenceType)) {
                intent = new Intent(getContext(), CircleEfenceDetailActivity.class);
            } else if ("REGION".equalsIgnoreCase(fenceType)) {
                intent = new Intent(getContext(), RegionEfenceDetailActivity.class);
            } else {
                intent = new Intent(getContext(), PolygonEfenceDetailActivity.class);
            }
            intent.putExtra("extra_fence_uuid", item.getFenceUUID());
            // 722 is the request code that onActivityResult checks before reloading.
            startActivityForResult(intent, 722);
        }

        @Override
        public void onItemDelete(int position, Efence item) {
            // Deletion waits for confirmation; the cancel button only closes the dialog and never
            // reaches the presenter.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.op_efence_detail_del_confirm_msg)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        confirmDelete(item, dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

        // Hands the fence to the presenter; the successful removal comes back through showItem.
        private void confirmDelete(Efence item, DialogInterface dialog, int which) {
            presenter.deleteItem(item);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all four ids stay null and are passed to the presenter as null.
        if (getArguments() != null) {
            driverUuid = getArguments().getString("key_driver_uuid");
            orgUuid = getArguments().getString("key_org_uuid");
            vehicleUuid = getArguments().getString("key_vehicle_uuid");
            fenceOrigin = getArguments().getString("key_fence_origin");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fence_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The query parameters reach the presenter before refreshList at the end of this method
        // asks for data.
        presenter.queryEfences(fenceOrigin, vehicleUuid, driverUuid, orgUuid);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The spacing values are given in dp and converted to pixels for the screen density.
        SpaceItemDecoration space = new SpaceItemDecoration(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(12.0F))
                .setTop(SizeUtils.dp2px(16.0F));
        listView.addItemDecoration(space);

        adapter = new FenceAdapter(getContext(), fenceClickListener);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onLoadMore);
        // The first load passes false, while swipe refresh, refreshFences and a returning detail
        // screen pass true.
        presenter.refreshList(false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadList();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.refreshList(true);
    }

    @Override
    public void showItem(Efence removedItem) {
        Toast.makeText(getContext(), R.string.op_efence_detal_del_efence_successfully, Toast.LENGTH_SHORT).show();
        adapter.removeEfence(removedItem);
    }

    @Override
    protected void initViews() {
        presenter = new EfenceListPresenter();
    }

    @Override
    public void showList(List<Efence> result) {
        adapter.setEfences(result);
    }

    @Override
    public void appendList(List<Efence> result) {
        adapter.addEfences(result);
    }

    @Override
    public void showError(int viewState) {
    }

    @Override
    public void setLoading(boolean enableRefresh) {
        refreshLayout.setEnableRefresh(enableRefresh);
    }

    @Override
    public void setRefreshState(boolean enableRefresh, boolean enableLoadMore) {
        if (enableRefresh) {
            if (enableLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public int getPageIndex() {
        return adapter.getItemCount();
    }

    @Override
    public void onRefreshStart() {
        // The dialog is created only once; repeated calls while it is showing change nothing.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.op_efence_detail_del_dialog), false, false);
        }
    }

    @Override
    public void onRefreshEnd() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void setLoadingState(boolean hasContent, boolean hasMore) {
        // With content, the no-more-data flag is set to the opposite of hasMore before the refresh
        // finishes. Without content, the refresh finishes as failed.
        if (hasContent) {
            refreshLayout.setNoMoreData(!hasMore);
            if (hasMore) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * Public entry for a host screen to reload the list from the start.
     */
    public void refreshFences() {
        presenter.refreshList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && 722 == requestCode) {
            presenter.refreshList(true);
        }
    }

    /**
     * Organisation variant: origin "ORG", with the driver id left unset.
     */
    public static FenceListFragment newInstanceForOrg(String orgUuid, String vehicleUuid) {
        FenceListFragment fragment = new FenceListFragment();
        Bundle args = new Bundle();
        args.putString("key_org_uuid", orgUuid);
        args.putString("key_vehicle_uuid", vehicleUuid);
        args.putString("key_fence_origin", "ORG");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Driver variant: origin "PERSON", with the organisation id left unset.
     */
    public static FenceListFragment newInstanceForDriver(String driverId, String vehicleId) {
        FenceListFragment fragment = new FenceListFragment();
        Bundle args = new Bundle();
        args.putString("key_driver_uuid", driverId);
        args.putString("key_vehicle_uuid", vehicleId);
        args.putString("key_fence_origin", "PERSON");
        fragment.setArguments(args);
        return fragment;
    }
}
