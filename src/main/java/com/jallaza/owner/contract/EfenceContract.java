/*
 * Contract for the efence editing screen. The view exposes setters for the title, name, address,
 * radius, region and input, switches for map, progress and loading visibility, and callbacks for
 * map readiness and each stage of a save. The presenter holds the current Efence and performs
 * saving, deleting, updating, enabling and list loading.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.AMapRegion;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.Region;

public interface EfenceContract {

    interface EfenceView extends BaseView {

        void showTitle(String string);

        void hideProgress();

        void showProgress();

        void showRadius(String string);

        void showMap();

        void showName(String string);

        void showRegion(Region region);

        void showAddress(String string);

        void onMapReady();

        void onMapError();

        void setSaveEnabled(boolean isEnable);

        void onSaveStart();

        void onSaveSuccess();

        void onSaveFailed();

        void showMessage(String string);

        void clearInput();

        void hideMap();

        void setLoadingVisible(boolean isShow);
    }

    interface EfencePresenter extends Presenter<EfenceView> {
        Efence getEfence();

        /**
         * Takes three region shapes in one call: a radius shape, a second shape under the
         * parameter name cancaban, and a rectangle.
         */
        void saveRegions(AMapRegion radius, AMapRegion cancaban, AMapRegion rectangle);

        /**
         * Targets a fence by its string id, as updateEfence does.
         */
        void deleteEfence(String fenceId);

        void updateEfence(String fenceId, String address, String name);

        /**
         * Takes only a flag and no fence id, so it acts on whatever fence the presenter currently
         * holds.
         */
        void setEfenceEnabled(boolean isEnabled);

        void loadEfenceList();
    }
}
