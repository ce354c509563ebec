/*
 * Shared base for the IoT message list screens. A subclass supplies the adapter and the presenter.
 * initData wires a RecyclerView and a SmartRefreshLayout: pull-to-refresh reloads from the start,
 * and load-more fetches the next page. The presenter reports back through showList, appendList and
 * the two state methods, which end the refresh or load-more animations. While the screen is
 * resumed a local broadcast receiver is registered, and each received message reloads the list.
 */
package com.jallaza.owner.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallaza.base.util.AppContext;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.MvpActivity;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.contract.IotMessageContract;
import com.jallaza.owner.receiver.IotMessageReceiver;
import com.jallaza.owner.ui.adapter.IotMessageAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageListActivity extends MvpActivity<IotMessageContract.IotMessagePresenter>
        implements IotMessageContract.IotMessageView {
    IotMessageAdapter adapter;
    /**
     * Any incoming message triggers a full reload from the first page instead of inserting the
     * item.
     */
    final IotMessageReceiver.IotMessageListener messageListener = new IotMessageReceiver.IotMessageListener() {
        @Override
        public void onMessage(IotMessage message) {
            message.getMsgType();
            presenter.refreshList(true);
        }
    };
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    IotMessageReceiver receiver;

    private void loadMore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        this.presenter.loadList();
    }

    private void refresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        this.presenter.refreshList(true);
    }

    /**
     * The null check keeps repeated onResume calls from registering a second receiver.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new IotMessageReceiver(messageListener);
            IntentFilter filter = new IntentFilter("com.jallaza.owner.message_receive");
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        }
    }

    /**
     * Because the receiver is unregistered in onPause, broadcasts sent while the screen is hidden
     * do not trigger a reload.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public abstract IotMessageAdapter createAdapter();

    @Override
    public void showList(List<IotMessage> messages) {
        // The list is copied, so later changes to the passed list do not alter the adapter's
        // contents.
        this.adapter.setMessages(new ArrayList<IotMessage>(messages));
    }

    @Override
    public void setLoading(boolean isLoading) {
        refreshLayout.setEnableRefresh(isLoading);
    }

    @Override
    public void setLoadingState(boolean prefetched, boolean hasMore) {
        // When prefetched is false, finishRefresh(false) ends the animation as a failure.
        // Otherwise the no-more-data flag follows hasMore.
        if (prefetched) {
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

    @Override
    public void showError(int totalCount) {
        // Writes totalCount into the title through a format resource; for example, 5 fills the
        // placeholder with 5.
        String text = AppContext.getString(R.string.op_efence_list_title_holder, new Object[]{Integer.valueOf(totalCount)});
        titleTv.setText(text);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
        // The adapter must exist before the list is attached and before getPageIndex is called.
        this.adapter = createAdapter();
        this.listView.setLayoutManager(new LinearLayoutManager(this.context));
        SpaceItemDecoration decor = new SpaceItemDecoration(com.blankj.utilcode.util.SizeUtils.dp2px(16.0f),
                com.blankj.utilcode.util.SizeUtils.dp2px(12.0f)).setTop(com.blankj.utilcode.util.SizeUtils.dp2px(16.0f));
        this.listView.addItemDecoration(decor);
        this.listView.setAdapter(this.adapter);
        // Assumes a logged-in user with a driver and an organization; if any link is missing, the
        // calls here throw.
        User user = UserSession.getUser();
        String userUUID = user.getDriver().getUserUUID();
        String orgUuid = user.getDriver().getOrganization().getOrgUUID();
        presenter.sendIotMessage(orgUuid, userUUID);
        presenter.refreshList(true);
        final BaseMessageListActivity activity = this;
        this.refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) (i) -> activity.refresh(i));
        this.refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (i) -> activity.loadMore(i));
    }

    @Override
    public void appendList(List<IotMessage> messages) {
        // A null or empty page is ignored and leaves the adapter unchanged.
        if (messages != null && !messages.isEmpty()) {
            adapter.appendMessages(new ArrayList<IotMessage>(messages));
        }
    }

    @Override
    public void setRefreshState(boolean b, boolean b2) {
        // Load-more counterpart of setLoadingState. When b is false the load ends as failed;
        // otherwise b2 chooses between more data and no more data.
        if (b) {
            if (b2) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @OnClick(R.id.back_btn)
    public void clickBackBtn(View v) {
        onBackPressed();
    }

    @Override
    public int getPageIndex() {
        // The next page's offset is the count already shown, so after 20 items are loaded this
        // returns 20.
        return adapter.getItemCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
    }
}
