/*
 * Contract for saving an efence. The presenter takes a name, or an Efence together with driver and
 * vehicle uuids, and the view shows the outcome as a string.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.Efence;

public interface EfenceSaveContract {

    public interface EfenceSaveView extends BaseView {
        void showSaveResult(String result);
    }

    public interface EfenceSavePresenter extends Presenter<EfenceSaveView> {
        void saveName(String name);

        void setEfence(String driverUuid, String vehicleUuid, Efence efence);
    }
}
