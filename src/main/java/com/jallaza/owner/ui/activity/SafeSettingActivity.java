/*
 * Builds the security settings screen, which has a change-password panel, a PIN panel whose label
 * reads set or modify depending on whether a PIN exists, and a fingerprint switch. One
 * FingerprintAuth is created lazily through AuthLoader the first time getAuth runs, and every
 * listener reaches it through access$authOf. Each click or switch handler is a Kotlin-style Lambda
 * class declared inside initPanels. Turning fingerprint on or off first goes through
 * authenticateIfEnrolled; only then does it enable or disable the stored fingerprint data.
 * initView fixes the switch state before initPanels runs, onResume refreshes the PIN label, and
 * onDestroy calls resetAll.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jallaza.core.LoadingActivity;
import com.jallaza.core.model.security.FingerprintAuth;
import com.jallaza.core.util.ActivityExtKt;
import com.jallaza.core.widget.menu.SwitchMenu;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds.ViewIds;
import com.jallaza.owner.ui.viewbinder.MenuItemView;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 安全设置
 * 设置PIN码与指纹
 */
public final class SafeSettingActivity extends LoadingActivity {

    /**
     * Maps view ids to views and is created on first use by getView. A null lookup result is
     * stored too, but get still returns null, so that id is looked up again on the next call.
     */
    private HashMap viewCache;
    /**
     * AuthLoader runs only on the first getValue call, made from getAuth. Every later call returns
     * that same FingerprintAuth.
     */
    private final Lazy authManager = LazyKt.lazy((Function0) AuthLoader.INSTANCE);
    /**
     * Built in the constructor. It reads isPinCodeEnabled each time it is invoked, so the label
     * follows the current PIN state.
     */
    private final Function0<String> pinTextProvider;
    /**
     * Stays null until initPanels stores the PIN panel's binder; refreshPinText does nothing while
     * it is null.
     */
    private MenuItemView pinPanelBinder;

    /**
     * Called once, at the end of initView, after the fingerprint switch already has its stored
     * state. It gives each panel its title, an empty content text and a click action.
     */
    private final void initPanels() {

        // 修改登录密码
        View changePwdPanel = this.getView(ViewIds.changePwdPanel);
        MenuItemView changePwdItem = (new MenuItemView(changePwdPanel)).setArrowVisible(true);
        String modifyPasswordText = this.getString(R.string.modify_password);
        final class ModifyPasswordClick extends Lambda implements Function0 {
            ModifyPasswordClick() {
                super(0);
            }

            public final void openModifyPassword() {
                ActivityExtKt.startActivity2(SafeSettingActivity.this, ModifyPasswordActivity.class);
            }

            @Override
            public Object invoke() {
                this.openModifyPassword();
                return Unit.INSTANCE;
            }
        }
        changePwdItem.setTitleContentClick(modifyPasswordText, "", (Function0) (new ModifyPasswordClick()));

        // The PIN label is computed once here; on later resumes refreshPinText writes the current
        // label through the binder.
        View setPinPanel = this.getView(ViewIds.setPinPanel);
        MenuItemView setPinItem = (new MenuItemView(setPinPanel)).setArrowVisible(true);
        String pinText = (String) this.pinTextProvider.invoke();
        final class SetPinCodeClick extends Lambda implements Function0 {
            SetPinCodeClick() {
                super(0);
            }

            public final void onPinItemClick() {
                // With no PIN yet, the set-PIN screen opens at once. With a PIN,
                // authenticateIfEnrolled runs first, and the screen opens only from its success
                // callback.
                if (!SafeSettingActivity.access$authOf(SafeSettingActivity.this).isPinCodeEnabled()) {
                    ActivityExtKt.startActivity2(SafeSettingActivity.this, SetPinCodeActivity.class);
                } else {
                    final class PinAuthCallback extends Lambda implements Function2 {
                        PinAuthCallback() {
                            super(2);
                        }

                        /**
                         * Success calls resetAll and then opens SetPinCodeActivity. A failure that
                         * was not a cancel shows the PIN-failure toast, and a cancel does nothing.
                         */
                        public final void onResult(boolean success, boolean cancelled) {
                            if (success) {
                                SafeSettingActivity.access$authOf(SafeSettingActivity.this).resetAll();
                                ActivityExtKt.startActivity2(SafeSettingActivity.this, SetPinCodeActivity.class);
                            } else if (!cancelled) {
                                ActivityExtKt.showToast$default(SafeSettingActivity.this, SafeSettingActivity.this.getString(R.string.auth_pincode_fail), 0, 2, null);
                            }

                        }

                        @Override
                        public Object invoke(Object success, Object cancelled) {
                            this.onResult((Boolean) success, (Boolean) cancelled);
                            return Unit.INSTANCE;
                        }
                    }
                    Function2 callback = (Function2) (new PinAuthCallback());
                    FingerprintAuth auth = SafeSettingActivity.access$authOf(SafeSettingActivity.this);
                    Activity activity = (Activity) SafeSettingActivity.this;
                    String authText = SafeSettingActivity.this.getString(R.string.auth_pincode);
                    auth.authenticateIfEnrolled(activity, authText, false, callback);
                }

            }

            @Override
            public Object invoke() {
                this.onPinItemClick();
                return Unit.INSTANCE;
            }
        }
        // The binder is kept so that refreshPinText can pass later labels to its setContent.
        this.pinPanelBinder = setPinItem.setTitleContentClick(pinText, "", (Function0) (new SetPinCodeClick()));

        final class FingerprintCheckFun extends Lambda implements Function2 {
            FingerprintCheckFun() {
                super(2);
            }

            /**
             * Here checked is the switch's new state. If fingerprint is available, the user first
             * passes authenticateIfEnrolled with the PIN prompt text. If it is not available, the
             * switch is forced off and a not-supported toast is shown.
             */
            public final void onCheck(View view, final boolean checked) {
                if (FingerprintAuth.Companion.isFingerprintAvailable((Context) SafeSettingActivity.this)) {
                    final class FingerprintAuthCallback extends Lambda implements Function2 {
                        FingerprintAuthCallback() {
                            super(2);
                        }

                        /**
                         * On success, turning the switch on starts a second step through
                         * authenticateAndCheck, and turning it off calls disableAuthData straight
                         * away. On a failure that is not a cancel, a toast appears. On a cancel,
                         * the switch goes back to the stored getFingerPrintIsOn value.
                         */
                        public final void onResult(boolean success, boolean cancelled) {
                            if (success) {
                                if (checked) {
                                    final class FingerprintResultCallback extends Lambda implements Function2 {
                                        FingerprintResultCallback() {
                                            super(2);
                                        }

                                        /**
                                         * success and cancelled are checked on their own, not as
                                         * if-else. Success calls enableAuthData, and a cancel puts
                                         * the switch back to the stored state.
                                         */
                                        public final void onResult(boolean success, boolean cancelled) {
                                            if (success) {
                                                SafeSettingActivity.access$authOf(SafeSettingActivity.this).enableAuthData();
                                            }

                                            if (cancelled) {
                                                ((SwitchMenu) SafeSettingActivity.this.getView(ViewIds.fingerSwitch)).setChecked(SafeSettingActivity.access$authOf(SafeSettingActivity.this).getFingerPrintIsOn(), false);
                                            }

                                        }

                                        @Override
                                        public Object invoke(Object success, Object cancelled) {
                                            this.onResult((Boolean) success, (Boolean) cancelled);
                                            return Unit.INSTANCE;
                                        }
                                    }

                                    // Passed to authenticateAndCheck. When invoked, it sets the
                                    // switch back to the stored fingerprint state and passes false
                                    // as setChecked's second argument, as every reset here does.
                                    final class ResetSwitchAction extends Lambda implements Function0 {
                                        ResetSwitchAction() {
                                            super(0);
                                        }

                                        public final void syncSwitch() {
                                            ((SwitchMenu) SafeSettingActivity.this.getView(ViewIds.fingerSwitch)).setChecked(SafeSettingActivity.access$authOf(SafeSettingActivity.this).getFingerPrintIsOn(), false);
                                        }

                                        @Override
                                        public Object invoke() {
                                            this.syncSwitch();
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    FingerprintAuth auth = SafeSettingActivity.access$authOf(SafeSettingActivity.this);
                                    Activity activity = (Activity) SafeSettingActivity.this;
                                    // The name passed is authenticateAndCheck's own default.
                                    auth.authenticateAndCheck(activity, false, "指纹验证", (Function0) (new ResetSwitchAction()), (Function2) (new FingerprintResultCallback()));
                                } else {
                                    // Turning the switch off needs only the first PIN step and no
                                    // second check.
                                    SafeSettingActivity.access$authOf(SafeSettingActivity.this).disableAuthData();
                                }
                            } else if (!cancelled) {
                                ActivityExtKt.showToast$default(SafeSettingActivity.this, SafeSettingActivity.this.getString(R.string.auth_pincode_fail), 0, 2, null);
                            } else {
                                ((SwitchMenu) SafeSettingActivity.this.getView(ViewIds.fingerSwitch)).setChecked(SafeSettingActivity.access$authOf(SafeSettingActivity.this).getFingerPrintIsOn(), false);
                            }

                        }

                        @Override
                        public Object invoke(Object success, Object cancelled) {
                            this.onResult((Boolean) success, (Boolean) cancelled);
                            return Unit.INSTANCE;
                        }
                    }
                    Function2 callback = (Function2) (new FingerprintAuthCallback());
                    FingerprintAuth auth = SafeSettingActivity.access$authOf(SafeSettingActivity.this);
                    Activity activity = (Activity) SafeSettingActivity.this;
                    String authText = SafeSettingActivity.this.getString(R.string.auth_pincode);
                    auth.authenticateIfEnrolled(activity, authText, false, callback);
                } else {
                    ((SwitchMenu) SafeSettingActivity.this.getView(ViewIds.fingerSwitch)).setChecked(false, false);
                    ActivityExtKt.showToast$default(SafeSettingActivity.this, SafeSettingActivity.this.getString(R.string.fingerprint_no_support), 0, 2, null);
                }

            }

            @Override
            public Object invoke(Object view, Object checked) {
                this.onCheck((View) view, (Boolean) checked);
                return Unit.INSTANCE;
            }
        }
        ((SwitchMenu) this.getView(ViewIds.fingerSwitch)).setCheckFun((Function2) (new FingerprintCheckFun()));
    }

    /**
     * Runs from onResume, so coming back from SetPinCodeActivity shows the label for the new PIN
     * state.
     */
    private final void refreshPinText() {
        MenuItemView binder = this.pinPanelBinder;
        if (binder != null) {
            String pinText = (String) this.pinTextProvider.invoke();
            binder.setContent(pinText);
        }

    }

    /**
     * The first call for an id runs findViewById and caches the result; later calls for the same
     * id return the cached view. For example, initView asks for ViewIds.fingerSwitch several times
     * but looks it up only once.
     */
    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SwitchMenu menu = (SwitchMenu) this.getView(ViewIds.fingerSwitch);
        // The content text and the checked state both come from getFingerPrintIsOn: when it is
        // true, the text is the close-fingerprint string.
        menu.setContentText(this.getString(this.getAuth().getFingerPrintIsOn() ? R.string.close_fingerprint : R.string.open_fingerprint));
        ((SwitchMenu) this.getView(ViewIds.fingerSwitch)).setChecked(this.getAuth().getFingerPrintIsOn(), false);
        // The switch can be used only when fingerprint hardware is detected and at least one
        // fingerprint is enrolled. Otherwise it is disabled and keeps the state just set.
        if (FingerprintAuth.Companion.isHardwareDetected((Context) this) && FingerprintAuth.Companion.hasEnrolledFingerprints((Context) this)) {
            ((SwitchMenu) this.getView(ViewIds.fingerSwitch)).enableSwitch();
        } else {
            ((SwitchMenu) this.getView(ViewIds.fingerSwitch)).disableSwitch();
        }

        // Must run after the switch state above is set, since initPanels attaches the check
        // listener to that same switch.
        this.initPanels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time the screen is destroyed, resetAll is called on the FingerprintAuth from
        // getAuth.
        this.getAuth().resetAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshPinText();
    }

    /**
     * Goes through the lazy, so the first call creates the instance and later calls reuse it. The
     * entry at index 0 of $$delegatedProperties is read here but not passed on.
     */
    private final FingerprintAuth getAuth() {
        Lazy lazy = this.authManager;
        KProperty property = $$delegatedProperties[0];
        return (FingerprintAuth) lazy.getValue();
    }

    /**
     * Static bridge that the local Lambda classes in initPanels and the constructor use to call
     * the private getAuth.
     */
    public static final FingerprintAuth access$authOf(SafeSettingActivity $this) {
        return $this.getAuth();
    }

    /**
     * The PIN-label lambda only calls getString and getAuth when invoked, which happens from
     * initPanels and refreshPinText, not during construction.
     */
    public SafeSettingActivity() {
        final class PinTextLambda extends Lambda implements Function0 {
            PinTextLambda() {
                super(0);
            }

            public final String getPinText() {
                int textId;
                if (!SafeSettingActivity.access$authOf(SafeSettingActivity.this).isPinCodeEnabled()) {
                    textId = R.string.set_pincode;
                } else {
                    textId = R.string.modify_pincode;
                }
                return SafeSettingActivity.this.getString(textId);
            }

            @Override
            public Object invoke() {
                return this.getPinText();
            }
        }
        this.pinTextProvider = (Function0) new PinTextLambda();
    }

    /**
     * Property metadata for the lazy auth delegate; getAuth reads its only entry.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[] {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SafeSettingActivity.class), "auth", "getAuth()Lcom/jallaza/core/model/authentication/AuthenticationManager;"))};

}
