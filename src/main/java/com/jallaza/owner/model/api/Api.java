package com.jallaza.owner.model.api;

import com.jallaza.core.model.entity.Dummy;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.BindWechatOnlineParam;
import com.jallaza.owner.model.entity.param.BindWechatParam;
import com.jallaza.owner.model.entity.param.CodeVerifyCodeParam;
import com.jallaza.owner.model.entity.param.LoginByPwdParam;
import com.jallaza.owner.model.entity.param.LoginBySmsParam;
import com.jallaza.owner.model.entity.param.LoginByWechatParam;
import com.jallaza.owner.model.entity.param.ModifyUserParam;
import com.jallaza.owner.model.entity.param.ResetPwdParam;
import com.jallaza.owner.model.entity.param.VerifyCodeParam;

import f.c.k;
import f.c.o;
import f.c.s;

public interface Api {


    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/logout")
    b.a.j<Dummy> logout();


    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/wechat-bind")
    b.a.j<User> bindWechat(@f.c.a_2 BindWechatOnlineParam params);

    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/mobile-exist-bind")
    b.a.j<User> bindMobileExist(@f.c.a_2 BindWechatParam params);

    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/verify-sms-code")
    b.a.j<Dummy> verifySmsCode(@f.c.a_2 CodeVerifyCodeParam params);

    /* ( 密码登陆) */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/pwd-login")
    b.a.j<User> loginByPassword(@f.c.a_2 LoginByPwdParam param);

    /* 验证码登陆 */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/sms-login")
    b.a.j<User> loginBySms(@f.c.a_2 LoginBySmsParam param);

    /* 微信登陆 */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/wechat-login")
    b.a.j<User> loginByWechat(@f.c.a_2 LoginByWechatParam param);

    /* 忘记密码 */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/reset-password")
    b.a.j<Dummy> resetPassword(@f.c.a_2 ResetPwdParam param);


    /* 获取验证码 */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/sms-verifiction-codes")
    b.a.j<Dummy> sendSmsCode(@f.c.a_2 VerifyCodeParam param);


    /* 获取用户信息 */
    @k(a = "dummy-sign: true")
    @f.c.f_2(a = "/api/v0/drivers/{uuid}")
    b.a.j<User> getDriver(@s(a = "uuid") String uuid);


    /* 修改用户信息 */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/{uuid}")
    b.a.j<User> modifyDriver(@s(a = "uuid") String uuid, @f.c.a_2 ModifyUserParam param);


    /* 解绑微信 */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/wechat-unbind")
    b.a.j<Dummy> unbindWechat();

    @k(a = "dummy-sign: true")
    @f.c.f_2(a = "/api/v0/drivers/{uuid}")
    f.b_2<User> getDriverCall(@s(a = "uuid") String uuid);

}
