/*
 * Vehicle list contract built on the generic list contract. The view adds name, VIN and status
 * display. The presenter adds loading by user id, binding an Efence, and removing, sorting,
 * merging and deleting vehicles by string ids.
 */
package com.jallaza.owner.contract;

import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.VehicleBean;

import java.util.ArrayList;

public interface VehicleListContract {
    public interface VehicleListView extends ListContract.ListView<VehicleBean> {
        void showVehicleName(String name);

        void showVehicleVin(String vin);

        void showVehicleStatus(String vin);
    }

    public interface VehicleListPresenter extends ListContract.ListPresenter<VehicleListView> {
        void loadVehicle(String userId);

        void bindEfence(Efence efence);

        void removeVehicle(String id);

        void sortVehicles(ArrayList<String> items);

        /**
         * Takes the full item list and the selected choices as two separate lists.
         */
        void mergeVehicles(ArrayList<String> items, ArrayList<String> choices);

        void deleteVehicles(ArrayList<String> choices);
    }
}
