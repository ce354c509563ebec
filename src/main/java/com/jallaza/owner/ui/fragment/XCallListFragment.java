/*
 * Lists XCall records for a vehicle with pull-to-refresh and load-more, and opens
 * XCallDetailActivity for a tapped call. newInstance stores two ids in the arguments, and onCreate
 * reads param1 as the vehicle id and param2 as the driver id. initData finds the views, wires the
 * adapter and listeners, and hands both ids to the presenter before refreshList. Results come back
 * through showList and appendList into XCallAdapter, whose item count is reported as the paging
 * position.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.MvpFragment;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.XCallContract;
import com.jallaza.owner.presenter.XCallListPresenter;
import com.jallaza.owner.model.entity.XCall;
import com.jallaza.owner.ui.activity.XCallDetailActivity;
import com.jallaza.owner.ui.adapter.XCallAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class XCallListFragment extends MvpFragment<XCallContract.XCallPresenter> implements XCallContract.XCallView {

    /**
     * Assigned with findView in initData and null before it runs.
     */
    RecyclerView listView;
    SmartRefreshLayout refreshLayout;

    private String vehicleUuid;
    private String driverUuid;
    /**
     * Built with the fragment instance, so it already exists when initData attaches it to the
     * list.
     */
    XCallAdapter xcallAdapter = new XCallAdapter(new XCallAdapter.OnXCallClickListener() {
        @Override
        public void onXCallClick(XCall call) {
            Intent intent = new Intent(getContext(),XCallDetailActivity.class);
            Bundle bundle = new Bundle();
            // The call travels under the key "data"; putSerializable accepts only a Serializable,
            // so XCall must implement it.
            bundle.putSerializable("data",call);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    });

    /**
     * onCreate reads param1 as vehicleUuid and param2 as driverUuid.
     */
    public static XCallListFragment newInstance(String param1, String param2) {
        XCallListFragment fragment = new XCallListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vehicleUuid = getArguments().getString("param1");
            driverUuid = getArguments().getString("param2");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xcall;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listView = (RecyclerView) findView(R.id.list_view);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration space = new SpaceItemDecoration(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(12.0F))
                .setTop(SizeUtils.dp2px(16.0F));
        listView.addItemDecoration(space);

        // setHasFixedSize tells RecyclerView that adapter changes don't alter the list's own size,
        // so it can skip re-measuring itself.
        listView.setHasFixedSize(true);
        listView.setAdapter(xcallAdapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onLoadMore);
        // cancelCall gets the driver id and callVehicle gets the vehicle id, both before the first
        // refreshList below.
        presenter.cancelCall(driverUuid);
        presenter.callVehicle(vehicleUuid);
        presenter.refreshList(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadList();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.refreshList(true);
    }


    @Override
    protected void initViews() {
        presenter = new XCallListPresenter();
    }

    @Override
    public void showList(List<XCall> result) {
        xcallAdapter.setCalls(result);
    }

    @Override
    public void appendList(List<XCall> result) {
        xcallAdapter.addCalls(result);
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
        // Number of calls currently held, e.g. 40 after two pages of 20, which the presenter uses
        // as the paging position.
        return xcallAdapter.getItemCount();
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
}
