/*
 * Pairs a view with a presenter for a control action. The view receives callbacks when the action
 * starts, reports an integer state, fails and ends; the presenter declares no methods of its own.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;

public interface ControlContract {

    interface ControlView extends BaseView {

        void onControlStart();

        void showControlState(int state);

        void onControlError();

        void onControlEnd();
    }

    interface ControlPresenter extends Presenter<ControlView> {

    }
}
