/*
 * User info contract in which only the view declares methods: the loaded signal and showing or
 * updating a User. The presenter adds nothing.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.User;

public interface UserInfoContract {

    public interface UserInfoView extends BaseView {
        void onInfoLoaded();

        void showInfo(User user);

        void updateInfo(User user);
    }

    public interface UserInfoPresenter extends Presenter<UserInfoView> {

    }
}
