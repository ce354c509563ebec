/*
 * Binding contract for third-party accounts. The view is told about bind and unbind success or
 * failure, with an ErrorResult on failure, and when to refresh a type's bind state. The presenter
 * uses one option method for both directions, chosen by isBind; a nested helper fills in the
 * omitted param default.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.model.entity.param.BindThirdPartAccountParam;

public interface ThirdPartBindContract {

    interface ThirdPartBindView extends BaseView {
        void onUnbindSuccess(int t);

        void onBindSuccess(int t);

        void onBindError(int type, ErrorResult result);

        void onUnbindError(int type, ErrorResult result);

        void refreshBindState(int type);
    }

    /**
     * Extends no Presenter type, unlike the other presenters in this package.
     */
    public interface ThirdPartBindPresenter {
        void option(int type, boolean isBind, BindThirdPartAccountParam param);

        /**
         * Static helper for callers that omit arguments: mask records which arguments were left
         * out, and marker must be null.
         */
        public static final class ThirdPartBindDefaults {
            // Applies the Kotlin default argument of option
            public static void option(ThirdPartBindContract.ThirdPartBindPresenter presenter, int type, boolean isBind, BindThirdPartAccountParam param, int mask, Object marker) {
                // A non-null marker is rejected with UnsupportedOperationException, and option is
                // never called.
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: option");
                } else {
                    // Bit value 4 marks the third argument, param, as omitted, so it becomes null.
                    // For example, mask 4 gives option(type, isBind, null), while mask 0 passes
                    // the given param unchanged.
                    if ((mask & 4) != 0) {
                        param = (BindThirdPartAccountParam) null;
                    }

                    // type and isBind are always forwarded as given; only param can be replaced.
                    presenter.option(type, isBind, param);
                }
            }
        }
    }
}
