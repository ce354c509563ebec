/*
 * Lists the remote-control operation history of one vehicle in a pull-to-refresh, load-more list.
 * The activity is the view side of RemoteOperateContract: each list callback from the presenter is
 * passed on unchanged to a BaseListViewImpl, which owns the refresh layout and adapter state and
 * supplies the page index the presenter asks for. initData checks the vehicle id from the intent,
 * builds the list, gives the presenter the vehicle and starts the first load. After that, a pull
 * runs refreshList(true) and reaching the end runs loadList.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallaza.base.adapter.multi.MultiTypeAdapter;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.MvpActivity;
import com.jallaza.core.model.entity.RemoteOperate;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.RemoteOperateContract;
import com.jallaza.owner.presenter.RemoteOperatePresenter;
import com.jallaza.owner.ui.viewbinder.RemoteOprBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class RemoteOprHistoryActivity extends MvpActivity<RemoteOperateContract.RemoteOperatePresenter> implements RemoteOperateContract.RemoteOperateView {

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.topbar_panel)
    View topBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the list's paging and display state; each RemoteOperateView method and getPageIndex
     * delegate to it.
     */
    private BaseListViewImpl<RemoteOperate> listController = new BaseListViewImpl<>();
    private String vehicleUuid;

    @Override
    public void appendList(List<RemoteOperate> data) {
        listController.appendList(data);
    }

    @Override
    public void setRefreshState(boolean enable, boolean moreData) {
        listController.setRefreshState(enable, moreData);
    }

    @Override
    public void showList(List<RemoteOperate> data) {
        listController.showList(data);
    }

    @Override
    public void setLoading(boolean moreData) {
        listController.setLoading(moreData);
    }

    @Override
    public void setLoadingState(boolean enable, boolean moreData) {
        listController.setLoadingState(enable, moreData);
    }

    @Override
    public void showError(int code) {
        listController.showError(code);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_opr_history_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing or empty "KEY_VEHICLE_UUID" extra shows a short toast and finishes the
        // activity before any view or presenter setup runs.
        vehicleUuid = getIntent().getStringExtra("KEY_VEHICLE_UUID");
        if (TextUtils.isEmpty(vehicleUuid)) {
            com.blankj.utilcode.util.ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        StatusBarUtils.applyStatusBarPadding(topBar);
        titleTv.setText(R.string.remote_control_history);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addItemDecoration(new SpaceItemDecoration(com.blankj.utilcode.util.SizeUtils.dp2px(12f), com.blankj.utilcode.util.SizeUtils.dp2px(2f))
                .setTop(com.blankj.utilcode.util.SizeUtils.dp2px(12f)));
        // RemoteOperate items are drawn by RemoteOprBinder; the adapter is set on the list before
        // bindRefreshLayout, so the controller is bound to the same adapter the list shows.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(RemoteOperate.class, new RemoteOprBinder());
        listView.setAdapter(adapter);
        listController.bindRefreshLayout(refreshLayout, adapter);
        // The casts choose the SmartRefreshLayout listener types for the method references to the
        // private handlers below.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onLoadMore);
        // The vehicle is handed to the presenter before the first refreshList(false) call, which
        // uses false where pull-to-refresh passes true.
        presenter.queryOperate(vehicleUuid);
        presenter.refreshList(false);
    }

    @Override
    protected void setupViews() {
        // The presenter is created here and used by initData and the refresh handlers.
        presenter = new RemoteOperatePresenter();
    }

    @Override
    public int getPageIndex() {
        return listController.getPageIndex();
    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        presenter.refreshList(true);
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadList();
    }


    /**
     * The binding attaches this handler to R.id.back_btn.
     */
    @OnClick(R.id.back_btn)
    void onBackBtnClicked() {
        // The back button behaves like the system back key.
        onBackPressed();
    }


}
