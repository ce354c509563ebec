package com.jallaza.owner.contract;

import com.jallaza.core.CoreBaseView;
import com.jallaza.core.Presenter;

public interface ResetContract {

    interface ResetView extends CoreBaseView {

    }

    interface ResetPresenter extends Presenter<ResetView> {
        void resetPassword(int i);
    }
}
