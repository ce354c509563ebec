/*
 * Remote vehicle control contract. The presenter sends integer commands and queries, locks or
 * unlocks a vehicle by VIN. The view receives IotMessage updates and integer command results, each
 * tagged with a user id.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.IotMessage;

public interface RemoteControlContract {

    interface RemoteControlView extends BaseView {
        void showMessage(String userId, IotMessage message);

        void showCommandResult(String userId, int result);
    }

    interface RemoteControlPresenter extends Presenter<RemoteControlView> {
        void sendCommand(int cmd);

        void queryStatus(String vin);

        void lockVehicle(String vin);

        void unlockVehicle(String vin);
    }
}
