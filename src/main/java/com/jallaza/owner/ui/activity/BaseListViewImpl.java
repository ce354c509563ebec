/*
 * Adapts a paged list contract to a SmartRefreshLayout and a MultiTypeAdapter that callers attach
 * through bindRefreshLayout. showList replaces the held items, and appendList adds a page and
 * notifies only the inserted range. The two state methods end a load-more or a refresh and set the
 * no-more-data flag from their arguments. Subclasses override showToast and onPageChanged.
 */
package com.jallaza.owner.ui.activity;

import com.jallaza.base.adapter.multi.MultiTypeAdapter;
import com.jallaza.owner.contract.ListContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseListViewImpl<T> implements ListContract.ListView<T> {

    private SmartRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private int pageIndex;
    /**
     * Backing list handed to the adapter on every change. showList and appendList both mutate this
     * same instance.
     */
    private List<T> items = new ArrayList<>();

    public void bindRefreshLayout(SmartRefreshLayout refreshLayout, MultiTypeAdapter adapter) {
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
    }

    @Override
    public void showToast(String toast) {
        // override me
    }

    @Override
    public void showList(List<T> list) {
        // A null list clears the screen. Without a bound adapter, the items are still stored.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendList(List<T> list) {
        // Needs bindRefreshLayout to have run first, since the adapter is used without a check.
        // For example, with 20 items held and 10 appended, the insert is reported at positions 20
        // to 29.
        if (list != null && list.size() > 0) {
            int start = items.size();
            items.addAll(list);
            adapter.setItems(items);
            adapter.notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(isLoading);
        }
    }

    @Override
    public void setRefreshState(boolean success, boolean reachEnd) {
        if (refreshLayout == null) {
            return;
        }
        if (success) {
            if (reachEnd) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void setLoadingState(boolean success, boolean reachEnd) {
        if(refreshLayout == null){
            return;
        }
        if (success) {
            refreshLayout.setNoMoreData(!reachEnd);
            if (reachEnd) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void showError(int pageIndex) {
        this.pageIndex = pageIndex;
        onPageChanged(pageIndex);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    protected void onPageChanged(int pageIndex) {
        // override me
    }

    /**
     * Returns the number of items held, not the pageIndex field.
     */
    @Override
    public int getPageIndex() {
        return items.size();
    }
}
