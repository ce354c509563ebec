/*
 * Contract for the efence detail screen. The presenter loads a given Efence or updates a fence's
 * address by id, and the view is told through onDetailLoaded when loading is done.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.Efence;

public interface EfenceDetailContract {

    public interface EfenceDetailView extends BaseView {
        void onDetailLoaded();
    }

    public interface EfenceDetailPresenter extends Presenter<EfenceDetailView> {
        void loadDetail(Efence efence);

        void updateDetail(String fenceId, String address);
    }
}
