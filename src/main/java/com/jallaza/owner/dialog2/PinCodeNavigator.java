/*
 * Holds the PIN-code callbacks in static fields and hands them to FingerprintAuth when a flow
 * starts. Until startPinCodeFlow runs, the success, failure and cancel slots hold do-nothing
 * actions. The reset slot is fixed to an action that opens FindPinCodeActivity. startPinCodeFlow
 * overwrites the three mutable slots with activity starters and then passes all four to
 * FingerprintAuth.Companion.init, so values set through the setters are replaced each time a flow
 * starts.
 */
package com.jallaza.owner.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.jallaza.core.model.security.FingerprintAuth;

public final class PinCodeNavigator {

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Final and set once in the static block; unlike the other three slots, it has no setter.
     */
    private static final Function0<Unit> resetAction;
    /**
     * These slots are static and shared, so a setter call affects every later read, including
     * reads by other callers.
     */
    private static Function0<Unit> successAction;
    private static Function0<Unit> failureAction;
    private static Function0<Unit> cancelAction;

    public static final Function0<Unit> getSuccessAction() {
        return successAction;
    }

    public static final void setSuccessAction(Function0<Unit> action) {
        successAction = action;
    }

    public static final Function0<Unit> getFailureAction() {
        return failureAction;
    }

    public static final void setFailureAction(Function0<Unit> action) {
        failureAction = action;
    }

    public static final Function0<Unit> getCancelAction() {
        return cancelAction;
    }

    public static final void setCancelAction(Function0<Unit> action) {
        cancelAction = action;
    }

    public static final Function0<Unit> getResetAction() {
        return resetAction;
    }

    static {
        Function0 reset = (Function0)FindPinCodeAction.INSTANCE;
        resetAction = reset;
        successAction = (Function0)NoOpActionThree.INSTANCE;
        failureAction = (Function0)NoOpActionOne.INSTANCE;
        cancelAction = (Function0)NoOpActionTwo.INSTANCE;
    }

    public static final class Companion {
        public static void startPinCodeFlow$default(Companion companion, String userKey, int maxAttempts, int mask, Object marker) {
            // Bit 2 of the mask stands for maxAttempts and defaults it to 5; userKey has no
            // default.
            if ((mask & 2) != 0) {
                maxAttempts = 5;
            }
            companion.startPinCodeFlow(userKey, maxAttempts);
        }

        public static final void startPinCodeFlow(String userKey, int maxAttempts) {
            Intrinsics.checkParameterIsNotNull(userKey, "userKey");
            // The slots are assigned before the getters below read them, so init receives the
            // starters rather than the previous values.
            PinCodeNavigator.successAction = (Function0)SetPinCodeStarter.INSTANCE;
            PinCodeNavigator.failureAction = (Function0)FindPinCodeStarter.INSTANCE;
            PinCodeNavigator.cancelAction = (Function0)SafeSettingStarter.INSTANCE;

            // The lock duration is FingerprintAuth's own default, 30 minutes. The callbacks are
            // passed in the order reset, success, cancel, failure.
            FingerprintAuth.Companion.init(userKey, maxAttempts, 30 * 60 * 1000L,
                    PinCodeNavigator.getResetAction(),
                    PinCodeNavigator.getSuccessAction(),
                    PinCodeNavigator.getCancelAction(),
                    PinCodeNavigator.getFailureAction());
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
