/*
 * Verification code contract. The presenter requests, resends or cancels a code and resets the
 * password. The view is told when a code is sent, fails or expires, and receives countdown ticks.
 * A nested helper fills in the phone default for getVerifyCode.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.param.ResetPwdParam;

public interface VerifyContract {
    interface VerifyPresenter extends Presenter<VerifyView> {
        /**
         * Does nothing by default, so implementations need to override it only when they need a
         * start step.
         */
        default void start() {}

        void getVerifyCode(String phone);

        void resendCode();

        void cancelVerify();

        void resetPwd(ResetPwdParam param);

        /**
         * Static helper for callers that omit the phone argument: mask marks omitted arguments,
         * and marker must be null.
         */
        public static final class VerifyCodeDefaults {
            // Applies the Kotlin default argument of getVerifyCode
            public static void getVerifyCode(VerifyContract.VerifyPresenter presenter, String phone, int mask, Object marker) {
                // A non-null marker throws UnsupportedOperationException instead of calling the
                // presenter.
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVerifyCode");
                } else {
                    // Bit value 1 marks the first argument, phone, as omitted, so mask 1 sends
                    // null while mask 0 keeps the given phone.
                    if ((mask & 1) != 0) {
                        phone = (String) null;
                    }

                    presenter.getVerifyCode(phone);
                }
            }
        }
    }

    interface VerifyView extends BaseView {
        void onCodeSent();

        void onCodeFailed();

        void onCodeExpired();

        void showCountdown(int time);
    }
}
