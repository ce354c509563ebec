/*
 * User account contract. The presenter runs a countdown that can be started and stopped, binds
 * WeChat and requests a verification code for a phone number. The view shows the User and an
 * integer status, and is told when login starts and ends.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.BindWechatParam;

public interface UserContract {

    interface UserView extends BaseView {
        void showUser(User user);

        void showStatus(int status);

        void onLoginStart();

        void onLoginEnd();
    }

    interface UserPresenter extends Presenter<UserView> {
        void startCountdown();

        void stopCountdown();

        void bindWechat(BindWechatParam param);

        void getVerifyCode(String teleNum);
    }
}
