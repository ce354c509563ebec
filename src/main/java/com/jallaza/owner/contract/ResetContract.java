/*
 * Password reset contract whose presenter takes one int argument; the view declares no methods.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;

public interface ResetContract {

    interface ResetView extends BaseView {

    }

    interface ResetPresenter extends Presenter<ResetView> {
        void resetPassword(int i);
    }
}
