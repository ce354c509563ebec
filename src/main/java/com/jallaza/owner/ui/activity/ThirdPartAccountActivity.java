/*
 * Shows a switch for the WeChat binding and sends each toggle to the presenter as a bind or unbind
 * of type 0. Presenter callbacks show result toasts for type 0 and record that the binding
 * changed; finish then reports RESULT_OK. The switch is reset from the stored driver's binding on
 * resume and when the presenter asks, except while the loading indicator is up. On resume, a
 * pending bind reported by the presenter brings up the auth failure message.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jallaza.core.CachedViewActivity;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.core.widget.menu.SwitchMenu;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.contract.ThirdPartBindContract;
import com.jallaza.owner.presenter.WechatBindPresenter;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThirdPartAccountActivity extends CachedViewActivity<ThirdPartBindContract.ThirdPartBindView, WechatBindPresenter> implements ThirdPartBindContract.ThirdPartBindView {

    /**
     * True while the loading indicator shows; refreshSwitch does nothing then, so the switch is
     * not reset in the middle of a request.
     */
    private boolean visible;
    /**
     * Any successful bind or unbind sets this, and finish then reports RESULT_OK to the caller.
     */
    private boolean bindChanged;
    private HashMap viewCache21;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_part_account;
    }

    @Override
    protected void initViews() {
        ((SwitchMenu) findCachedView(ResourceIds.ViewIds.weChatSwitch)).setCheckFun((v, checked) -> {
            // Sends type 0 with the new checked state, so turning the switch on or off asks for a
            // bind or an unbind.
            ThirdPartBindContract.ThirdPartBindPresenter.ThirdPartBindDefaults.option(presenter, 0, checked, null, 4, null);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setupViews() {
        presenter = new WechatBindPresenter(this);
    }

    /**
     * Builds the id-keyed cache on first use; a lookup that found no view stores null and is
     * searched again next time.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache21 == null) {
            this.viewCache21 = new HashMap();
        }

        View view = (View) this.viewCache21.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache21.put(id, view);
        }

        return view;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        visible = true;
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        visible = false;
    }

    @Override
    public void onBindSuccess(int type) {
        bindChanged = true;
        // Only type 0 has a message; any other type just marks the binding as changed.
        if (type == 0) {
            showToast("微信绑定成功");
        }
    }

    @Override
    public void onUnbindSuccess(int type) {
        bindChanged = true;
        if (type == 0) {
            showToast("微信解绑成功");
        }
    }

    @Override
    public void onBindError(int type, ErrorResult error) {
        if (type == 0) {
            showToast("微信绑定失败:" + (error == null ? null : error.errorMsg));
        }
    }

    @Override
    public void refreshBindState(int type) {
        if (type == 0) {
            refreshSwitch.invoke();
        }
    }

    @Override
    public void onUnbindError(int type, ErrorResult error) {
        if (type == 0) {
            showToast("微信解绑失败:" + (error == null ? null : error.errorMsg));
        }
    }

    /**
     * Sets the switch from the stored driver's WeChat binding; it shows unchecked when there is no
     * user or no driver.
     */
    private final Function0<Unit> refreshSwitch = () -> {
        if (!this.visible) {
            User user = UserSession.getUser();
            boolean wxChecked = false;
            if (user != null) {
                Driver driver = user.getDriver();
                if (driver != null) {
                    wxChecked = driver.getBindWechat();
                }
            }
            SwitchMenu.setChecked$default((SwitchMenu) findCachedView(ResourceIds.ViewIds.weChatSwitch), wxChecked, false, 2, null);
        }
        return Unit.INSTANCE;
    };

    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitch.invoke();
        // When the presenter reports a pending bind, the auth failure message is shown.
        if (presenter.consumePendingBind()) {
            showToast(getString(R.string.auth_fail));
        }
    }

    @Override
    public void finish() {
        if (bindChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
