package com.jallaza.owner.contract;

import com.jallaza.owner.model.entity.XCall;

/**
 * Specializes the list contract for XCall items and adds presenter calls that start or cancel a
 * call for a vehicle VIN.
 */
public interface XCallContract {
    public interface XCallView extends ListContract.ListView<XCall> {

    }

    public interface XCallPresenter extends ListContract.ListPresenter<XCallView> {
        void callVehicle(String vin);

        void cancelCall(String vin);
    }
}
