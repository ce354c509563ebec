/*
 * Login screen contract. The presenter offers four routes: password, SMS, WeChat and verification
 * code, each taking its own parameter object. The view can enable the login control and is told
 * when login starts, succeeds with a User, updates a User or fails with a message.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.LoginByPwdParam;
import com.jallaza.owner.model.entity.param.LoginBySmsParam;
import com.jallaza.owner.model.entity.param.LoginByWechatParam;
import com.jallaza.owner.model.entity.param.VerifyCodeParam;

public interface LoginContract {

    interface LoginView extends BaseView {
        void setLoginEnabled(boolean enabled);

        void onLoginStart();

        void onLoginSuccess(User user);

        void onUserUpdated(User user);

        void onLoginError(String msg);
    }

    interface LoginPresenter extends Presenter<LoginView> {
        void loginByPwd(LoginByPwdParam req);

        void loginBySms(LoginBySmsParam req);

        void loginByWechat(LoginByWechatParam req);

        void loginByVerifyCode(VerifyCodeParam req);
    }
}
