/*
 * Binds a phone number to a WeChat login. Launcher starts the screen with the WeChat UUID as an
 * extra. The user types an 11-character phone number and a verification code, and the ok button
 * sends both, with the UUID, to BindAccountPresenter. The get-code button asks the presenter for a
 * code, and the presenter drives that button through onLoginStart, onLoginEnd and showStatus,
 * which toggle it and show a seconds countdown. On success showUser stores the account, stops the
 * countdown, opens MainActivity and closes this screen.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.CachedViewActivity;
import com.jallaza.core.util.ActivityExtKt;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.dialog2.DriverInfoHelper;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.BindWechatParam;
import com.jallaza.owner.contract.UserContract;
import com.jallaza.owner.presenter.BindAccountPresenter;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindPhoneActivity extends CachedViewActivity<UserContract.UserView, BindAccountPresenter> implements UserContract.UserView {
    /**
     * Static entry point; the constructor that takes the marker only forwards to the private one.
     */
    public static final Launcher LAUNCHER = new Launcher(null);
    private HashMap viewCache;

    /**
     * Static helpers that the local action classes call to refresh the ok button and to reach the
     * presenter.
     */
    public static final void refreshOkButton(BindPhoneActivity $receiver) {
        $receiver.updateOkButton();
    }

    public static final BindAccountPresenter presenterOf(BindPhoneActivity $receiver) {
        return $receiver.presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void onLoginStart() {
        // Re-enables the get-code button, gives it the active color and sets its text to the
        // get-again string.
        TextView getCodeTv = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.getCodeTv);
        Intrinsics.checkExpressionValueIsNotNull(getCodeTv, "getCodeTv");
        // The trailing 0, 0, 3, null fill the Kotlin default-argument slots; mask 3 means both
        // ints take their defaults.
        ViewExtKt.enableView$default(getCodeTv, 0, 0, 3, null);
        ((TextView) _$_findCachedViewById(ResourceIds.ViewIds.getCodeTv)).setTextColor(getResources().getColor(R.color.purple_main));
        TextView getCodeTv2 = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.getCodeTv);
        Intrinsics.checkExpressionValueIsNotNull(getCodeTv2, "getCodeTv");
        getCodeTv2.setText((CharSequence) getString(R.string.getcode_again));
    }

    /**
     * Starts the presenter's countdown once the code request ends.
     */
    @Override
    public void onLoginEnd() {
        ((BindAccountPresenter) this.presenter).startCountdown();
    }

    @Override
    public void showUser(User userBean) {
        // Throws if userBean is null. The phone number is read from the field at this moment, so
        // the saved account uses whatever the field holds now.
        Intrinsics.checkParameterIsNotNull(userBean, "userBean");
        DriverInfoHelper driverInfoHelper = DriverInfoHelper.INSTANCE;
        EditText phoneEt = (EditText) _$_findCachedViewById(ResourceIds.ViewIds.phoneEt);
        Intrinsics.checkExpressionValueIsNotNull(phoneEt, "phoneEt");
        driverInfoHelper.saveAccount(userBean, ViewExtKt.getTextString(phoneEt));
        ((BindAccountPresenter) this.presenter).stopCountdown();
        // finish removes this screen, so going back from MainActivity does not return here.
        ActivityExtKt.startActivity2(this, MainActivity.class);
        finish();
    }

    @Override
    public void showStatus(int status) {
        // Disables the button, greys it and shows the number with an "s" suffix; for example,
        // status 30 shows "30s".
        TextView getCodeTv = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.getCodeTv);
        Intrinsics.checkExpressionValueIsNotNull(getCodeTv, "getCodeTv");
        ViewExtKt.disableView$default(getCodeTv, 0, 0, 3, null);
        ((TextView) _$_findCachedViewById(ResourceIds.ViewIds.getCodeTv)).setTextColor(getResources().getColor(R.color.gray_hint));
        TextView getCodeTv2 = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.getCodeTv);
        Intrinsics.checkExpressionValueIsNotNull(getCodeTv2, "getCodeTv");
        getCodeTv2.setText(status + "s");
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Both arguments are checked, and a null throws. The UUID travels under the "WECAHT_UUID"
         * key, which the ok action reads back with the same spelling.
         */
        public final void launch(Activity activity, String wechatUUID) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(wechatUUID, "wechatUUID");
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("WECAHT_UUID", wechatUUID);
            activity.startActivity(intent);
        }
    }

    /**
     * The button is enabled only when the code has at least one character and the phone has
     * exactly 11. For example, a 10-digit phone or an empty code leaves it disabled with the
     * pressed drawable.
     */
    private final void updateOkButton() {
        if (((EditText) _$_findCachedViewById(ResourceIds.ViewIds.codeEt)).length() < 1 || ((EditText) _$_findCachedViewById(ResourceIds.ViewIds.phoneEt)).length() != 11) {
            TextView okBtn = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.okBtn);
            Intrinsics.checkExpressionValueIsNotNull(okBtn, "okBtn");
            // Mask 2 keeps the second int at its default, while the drawable is passed explicitly.
            ViewExtKt.disableView$default(okBtn, R.drawable.btn_common_press, 0, 2, null);
            return;
        }
        TextView okBtn2 = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.okBtn);
        Intrinsics.checkExpressionValueIsNotNull(okBtn2, "okBtn");
        ViewExtKt.enableView$default(okBtn2, R.drawable.btn_common_style, 0, 2, null);
    }

    /**
     * Creates the cache on first use, then returns a cached view or looks the view up and stores
     * it. A null lookup is stored as null too, and because get then returns null, that id is
     * looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected void initViews() {
        EditText phoneEt = (EditText) _$_findCachedViewById(ResourceIds.ViewIds.phoneEt);
        EditText codeEt = (EditText) _$_findCachedViewById(ResourceIds.ViewIds.codeEt);
        // Each local class adapts a Kotlin function type so it can be passed to the ViewExtKt
        // helpers; invoke runs the action and returns Unit.
        final class RefreshOkButtonAction extends Lambda implements Function0 {
            RefreshOkButtonAction() {
                super(0);
            }

            public final void refresh() {
                BindPhoneActivity.refreshOkButton(BindPhoneActivity.this);
            }

            @Override
            public Object invoke() {
                refresh();
                return Unit.INSTANCE;
            }
        }
        // Any edit in either field re-evaluates the ok button.
        ViewExtKt.addTextChangeListeners(new EditText[]{phoneEt, codeEt}, new RefreshOkButtonAction());
        final class BackClickAction extends Lambda implements Function1 {
            BackClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                onClick((View) view);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                BindPhoneActivity.this.finish();
            }
        }
        ImageView backIv = (ImageView) _$_findCachedViewById(ResourceIds.ViewIds.backIv);
        ViewExtKt.setClickAction(backIv, new BackClickAction());
        final class GetCodeClickAction extends Lambda implements Function1 {
            GetCodeClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                onClick((View) view);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Only the length is checked. For any other length a toast is shown and no code is
                // requested.
                if (((EditText) BindPhoneActivity.this._$_findCachedViewById(ResourceIds.ViewIds.phoneEt)).length() != 11) {
                    BindPhoneActivity bindPhoneActivity = BindPhoneActivity.this;
                    String string = bindPhoneActivity.getString(R.string.tel_length_error);
                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.tel_length_error)");
                    ActivityExtKt.showToast$default(bindPhoneActivity, string, 0, 2, null);
                    return;
                }
                BindAccountPresenter presenterOf = BindPhoneActivity.presenterOf(BindPhoneActivity.this);
                EditText phoneEt2 = (EditText) BindPhoneActivity.this._$_findCachedViewById(ResourceIds.ViewIds.phoneEt);
                Intrinsics.checkExpressionValueIsNotNull(phoneEt2, "phoneEt");
                presenterOf.getVerifyCode(ViewExtKt.getTextString(phoneEt2));
            }
        }
        TextView getCodeTv = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.getCodeTv);
        ViewExtKt.setClickAction(getCodeTv, new GetCodeClickAction());
        final class OkClickAction extends Lambda implements Function1 {
            OkClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                onClick((View) view);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Phone and code are read at click time. getStringExtra returns null if the screen
                // was opened without the UUID extra, and the check below then throws.
                BindAccountPresenter presenterOf = BindPhoneActivity.presenterOf(BindPhoneActivity.this);
                EditText phoneEt2 = (EditText) BindPhoneActivity.this._$_findCachedViewById(ResourceIds.ViewIds.phoneEt);
                Intrinsics.checkExpressionValueIsNotNull(phoneEt2, "phoneEt");
                String textString = ViewExtKt.getTextString(phoneEt2);
                EditText codeEt2 = (EditText) BindPhoneActivity.this._$_findCachedViewById(ResourceIds.ViewIds.codeEt);
                Intrinsics.checkExpressionValueIsNotNull(codeEt2, "codeEt");
                String textString2 = ViewExtKt.getTextString(codeEt2);
                String stringExtra = BindPhoneActivity.this.getIntent().getStringExtra("WECAHT_UUID");
                Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(WECAHT_UUID)");
                presenterOf.bindWechat(new BindWechatParam(textString, textString2, stringExtra));
            }
        }
        TextView okBtn = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.okBtn);
        ViewExtKt.setClickAction(okBtn, new OkClickAction());
        // Sets the initial button state, since the listeners fire only on later edits.
        updateOkButton();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ResourceIds.ViewIds.panelRoot);
        StatusBarUtils.applyStatusBarPadding(relativeLayout);
    }

    @Override
    protected void setupViews() {
        // The click actions and callbacks above reach the presenter through this field.
        this.presenter = new BindAccountPresenter();
    }
}
