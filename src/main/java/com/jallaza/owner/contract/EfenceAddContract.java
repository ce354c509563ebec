/*
 * Contract for adding an efence. The presenter takes an AddEfenceRequest, and the view receives
 * the resulting Efence through onEfenceAdded.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.AddEfenceRequest;
import com.jallaza.owner.model.entity.Efence;

public interface EfenceAddContract {
    interface AddEfencePresenter extends Presenter<AddEfenceView> {
        void addEfence(AddEfenceRequest request);
    }

    public interface AddEfenceView extends BaseView {
        void onEfenceAdded(Efence result);
    }
}
