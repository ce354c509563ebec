/*
 * Shows the user's data-traffic orders in a paged list, where each row can be cancelled or paid.
 * Swipe refresh, the initial load and onOrderRefresh all call setOrderRefreshing(true), and
 * reaching the end of the list calls loadOrders. The presenter replies with showOrders, which
 * replaces or appends rows, and with finishListLoading, which ends the refresh and load-more
 * animations together. Paying leads to showPaymentPage, which opens the returned URL in
 * WebActivity.
 */
package com.jallaza.owner.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.MvpFragment;
import com.jallaza.core.ui.WebActivity;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.presenter.OnlineStoreOrderPresenter;
import com.jallaza.owner.model.entity.OrderEntity;
import com.jallaza.owner.ui.adapter.OrderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collection;
import java.util.List;

public class ReviewDataTrafficOrdersFragment extends MvpFragment<OrderContract.OrderListPresenter> implements OrderContract.OrderListView {

    @BindView(R.id.recycler_view)
    RecyclerView  mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private OrderAdapter orderAdapter;

    public static ReviewDataTrafficOrdersFragment newInstance() {
        ReviewDataTrafficOrdersFragment fragment = new ReviewDataTrafficOrdersFragment();
        return fragment;
    }

    @Override
    public void onOrderRefresh() {
        presenter.setOrderRefreshing(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_review_data_traffic_orders;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderAdapter = new OrderAdapter();
        orderAdapter.setOnItemChildClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener) this::onItemChildClick);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(orderAdapter);
        // setTop adds 24dp above the list; all spacing values are converted from dp to pixels.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(10.0F)).setTop(SizeUtils.dp2px(24.0F)));

        // Auto load-more asks for the next page when the list nears its end, with no pull gesture
        // needed.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onLoadMore);
        presenter.setOrderRefreshing(true);
    }

    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The position indexes orderAdapter's data, so it picks the order of the row whose button
        // was tapped.
        OrderEntity order = (OrderEntity) orderAdapter.getData().get(position);
        // Taps on any other child view are ignored.
        if (view.getId() == R.id.btn_cancel) {
            presenter.cancelOrder(order.getOrderNo());
        } else if (view.getId() == R.id.btn_to_pay) {
            presenter.payOrder(order.getOrderNo());
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadOrders();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.setOrderRefreshing(true);
    }

    @Override
    public void finishListLoading(boolean noMoreData) {
        // Both finish calls run in each branch, so whichever of refresh or load-more is active
        // gets stopped; with noMoreData, load-more is also marked as having nothing left.
        if (noMoreData) {
            mRefreshLayout.finishRefreshWithNoMoreData();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showOrders(boolean isRefresh, List<OrderEntity> orders) {
        // The refresh branch replaces the data and the other appends to it, so the two branches
        // call different adapter methods.
        if (isRefresh) {
            orderAdapter.setNewData(orders);
        } else {
            // The raw Collection cast fits addData's parameter type.
            orderAdapter.addData((Collection) orders);
        }
    }

    @Override
    public void showPaymentPage(String url) {
        WebActivity.start(getActivity(), url);
    }

    @Override
    protected void initViews() {
        // The presenter must be set before initData calls setOrderRefreshing.
        presenter = new OnlineStoreOrderPresenter();
    }

}
