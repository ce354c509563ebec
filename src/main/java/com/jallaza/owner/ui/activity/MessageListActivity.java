/*
 * Shows a summary of three alert categories (theft, fence and unexpected move), each with a
 * new-message badge, a subtitle and a time. On every resume, and on every broadcast message of one
 * type, it calls the presenter's lockVehicle and unlockVehicle for that type. The presenter
 * answers through showCommandResult, which sets the badge, and showMessage, which fills the
 * subtitle and time. A local broadcast receiver is registered in onResume, after the refresh
 * requests, and removed in onPause. initData closes the screen when the session has no user or
 * driver; otherwise it queries status with the driver's user UUID.
 */
package com.jallaza.owner.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.MvpActivity;
import com.jallaza.core.util2.CommonUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.contract.RemoteControlContract;
import com.jallaza.owner.presenter.IotPresenter;
import com.jallaza.owner.receiver.IotMessageReceiver;

import java.util.Date;

public class MessageListActivity extends MvpActivity<RemoteControlContract.RemoteControlPresenter> implements RemoteControlContract.RemoteControlView {

    @BindView(R.id.anti_steal_time)
    TextView antiStealTime;
    @BindView(R.id.anti_steal_sub_title)
    TextView antiStealSubTitle;

    @BindView(R.id.anti_steal_new_msg_icon)
    ImageView antiStealNewMsgIcon;

    @BindView(R.id.tow_away_time)
    TextView towAwayTime;

    @BindView(R.id.tow_away_sub_title)
    TextView towAwaySubTitle;

    @BindView(R.id.tow_away_new_msg_icon)
    ImageView towAwayNewMsgIcon;

    @BindView(R.id.efence_time)
    TextView efenceTime;

    @BindView(R.id.efence_sub_title)
    TextView efenceSubTitle;

    @BindView(R.id.efence_new_msg_icon)
    ImageView efenceNewMsgIcon;

    @BindView(R.id.title_tv)
    TextView titleTv;


    /**
     * Non-null exactly while registered with LocalBroadcastManager; registerReceiver and
     * unregisterReceiver both keep this rule, so onResume and onPause can pair them any number of
     * times.
     */
    private IotMessageReceiver receiver;

    /**
     * The null check makes repeated calls do nothing, so the receiver is never registered twice.
     * It listens only for the local "com.jallaza.owner.message_receive" action.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new IotMessageReceiver(messageCallback);
            IntentFilter filter = new IntentFilter("com.jallaza.owner.message_receive");
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        }
    }

    /**
     * Clearing the field after unregistering lets the next onResume build and register a fresh
     * receiver; when nothing is registered the call does nothing.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Any code above zero shows the badge of the matching row, and zero or below hides it with
     * INVISIBLE, so the row keeps its layout space; for example ("FENCE", 2) shows
     * efenceNewMsgIcon and ("FENCE", 0) hides it, while an unknown type changes nothing.
     */
    @Override
    public void showCommandResult(String msgType, int code) {
        if ("THEFT".equals(msgType)) {
            antiStealNewMsgIcon.setVisibility(code > 0 ? View.VISIBLE : View.INVISIBLE);
        } else if ("FENCE".equals(msgType)) {
            efenceNewMsgIcon.setVisibility(code > 0 ? View.VISIBLE : View.INVISIBLE);
        } else if ("UNEXCEPT_MOVE".equals(msgType)) {
            towAwayNewMsgIcon.setVisibility(code > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The subtitle is formatted from the vehicle type, with an empty string when it is null or
     * empty, and the plate; the time comes from getAlertTime as epoch milliseconds through
     * formatSmartDate, and msg must be non-null for the three known types.
     */
    @Override
    public void showMessage(String msgType, IotMessage msg) {
        if ("THEFT".equals(msgType)) {
            antiStealSubTitle.setText(getString(
                    R.string.op_msg_anit_steal_sub_title_hold,
                    TextUtils.isEmpty(msg.getVehicleType()) ? "" : msg.getVehicleType(),
                    msg.getPlate()
            ));
            antiStealTime.setText(CommonUtil.formatSmartDate(new Date(msg.getAlertTime())));
        } else if ("FENCE".equals(msgType)) {
            efenceSubTitle.setText(getString(
                    R.string.op_msg_fence_sub_title_hold,
                    TextUtils.isEmpty(msg.getVehicleType()) ? "" : msg.getVehicleType(),
                    msg.getPlate()
            ));
            efenceTime.setText(CommonUtil.formatSmartDate(new Date(msg.getAlertTime())));
        } else if ("UNEXCEPT_MOVE".equals(msgType)) {
            towAwaySubTitle.setText(getString(
                    R.string.op_msg_tow_away_sub_title_hold,
                    TextUtils.isEmpty(msg.getVehicleType()) ? "" : msg.getVehicleType(),
                    msg.getPlate()
            ));
            towAwayTime.setText(CommonUtil.formatSmartDate(new Date(msg.getAlertTime())));
        }
    }

    /**
     * Called by the receiver for each broadcast message, this repeats the onResume requests for
     * just that message's type, so only its row is refreshed; messages of other types are ignored.
     */
    final IotMessageReceiver.IotMessageListener messageCallback = new IotMessageReceiver.IotMessageListener() {
        @Override
        public void onMessage(IotMessage msg) {
            final String type = msg.getMsgType();
            if ("THEFT".equals(type)) {
                presenter.lockVehicle("THEFT");
                presenter.unlockVehicle("THEFT");
            } else if ("FENCE".equals(type)) {
                presenter.lockVehicle("FENCE");
                presenter.unlockVehicle("FENCE");
            } else if ("UNEXCEPT_MOVE".equals(type)) {
                presenter.unlockVehicle("UNEXCEPT_MOVE");
                presenter.lockVehicle("UNEXCEPT_MOVE");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pads the top bar by the status bar height so the title is not drawn under it.
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
        titleTv.setText(R.string.op_msg_list_title);
        // Without a session user, or a driver on that user, there is no UUID to query, so the
        // screen closes and the return skips the status query.
        User user = UserSession.getUser();
        if (user == null) {
            finish();
            return;
        }
        Driver driver = user.getDriver();
        if (driver == null) {
            finish();
            return;
        }
        String userUuid = driver.getUserUUID();
        com.blankj.utilcode.util.LogUtils.e("user uuid = " + userUuid);
        presenter.queryStatus(userUuid);
    }

    @Override
    protected void setupViews() {
        // The presenter built here is the one that initData, onResume and messageCallback all
        // call.
        presenter = new IotPresenter();
    }

    @OnClick(R.id.back_btn)
    public void clickBackBtn(View v) {
        onBackPressed();
    }

    public void reviewAdMessages(View v) {
        startActivity(new Intent(this, AntiStealMessageListActivity.class));
    }

    public void reviewAntiStealMessages(View v) {
        startActivity(new Intent(this, AntiStealMessageListActivity.class));
    }

    public void reviewEfenceMessages(View v) {
        startActivity(new Intent(this, EfenceMessageListActivity.class));
    }

    public void reviewTowAwayMessages(View v) {
        startActivity(new Intent(this, TowAwayMessageListActivity.class));
    }

    public void insertTestData(View v) {
        presenter.sendCommand(3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering while paused stops broadcast callbacks from reaching the presenter and
        // views in the background; onResume registers again.
        unregisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-requests all three types, so messages that arrived while the receiver was
        // off are still shown; the receiver is registered only after these requests.
        presenter.lockVehicle("THEFT");
        presenter.lockVehicle("FENCE");
        presenter.lockVehicle("UNEXCEPT_MOVE");

        presenter.unlockVehicle("THEFT");
        presenter.unlockVehicle("FENCE");
        presenter.unlockVehicle("UNEXCEPT_MOVE");
        registerReceiver();
    }
}
