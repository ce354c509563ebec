package com.jallaza.owner.contract;

import com.jallaza.core.CoreBaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.User;

public interface UserContract {

    interface UserView extends CoreBaseView {
        void showUser(User user);

        void showStatus(int status);

        void onLoginStart();

        void onLoginEnd();
    }

    interface UserPresenter extends Presenter {

    }
}
