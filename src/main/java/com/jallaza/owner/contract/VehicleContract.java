/*
 * Vehicle management contract. The view reuses the generic list view for VehicleBean. The
 * presenter extends the plain Presenter rather than ListPresenter, and its own operations each
 * take a VIN.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.VehicleBean;

public interface VehicleContract {
    public interface VehicleView extends ListContract.ListView<VehicleBean> {
    }

    public interface VehiclePresenter extends Presenter<VehicleView> {
        void loadVehicles();

        void queryVehicle(String vin);

        void selectVehicle(String vin);

        void unbindVehicle(String vin);

        void renameVehicle(String vin);

        void setDefaultVehicle(String vin);
    }
}
