/*
 * Specializes the list contract for IotMessage items and adds one presenter call that sends a
 * message for a user and a vehicle VIN.
 */
package com.jallaza.owner.contract;

import com.jallaza.owner.model.entity.IotMessage;

public interface IotMessageContract {
    public interface IotMessageView extends ListContract.ListView<IotMessage> {

    }

    public interface IotMessagePresenter extends ListContract.ListPresenter<IotMessageView> {
        void sendIotMessage(String userId, String vin);
    }
}
