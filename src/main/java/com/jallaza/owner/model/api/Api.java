/*
 * Retrofit declarations for the driver account: password, SMS and WeChat login, logout, WeChat
 * binding and unbinding, SMS code sending and checking, password reset, and reading or updating a
 * driver by uuid. Every method sends a dummy-sign: true header. All but getDriverCall return an
 * Observable, so nothing is sent until subscription. Calls with no useful payload are typed Dummy,
 * while the login, binding and driver calls return the User.
 */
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

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Api {


    /**
     * Logout posts no body at all.
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/logout")
    io.reactivex.Observable<Dummy> logout();


    /**
     * The WeChat binding body type here is BindWechatOnlineParam.
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/wechat-bind")
    io.reactivex.Observable<User> bindWechat(@retrofit2.http.Body BindWechatOnlineParam params);

    /**
     * Unlike bindWechat, this binding posts a BindWechatParam rather than a BindWechatOnlineParam.
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/mobile-exist-bind")
    io.reactivex.Observable<User> bindMobileExist(@retrofit2.http.Body BindWechatParam params);

    /**
     * Typed Dummy, so callers only learn whether the check succeeded or failed.
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/verify-sms-code")
    io.reactivex.Observable<Dummy> verifySmsCode(@retrofit2.http.Body CodeVerifyCodeParam params);

    /* ( 密码登陆) */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/pwd-login")
    io.reactivex.Observable<User> loginByPassword(@retrofit2.http.Body LoginByPwdParam param);

    /* 验证码登陆 */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/sms-login")
    io.reactivex.Observable<User> loginBySms(@retrofit2.http.Body LoginBySmsParam param);

    /* 微信登陆 */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/wechat-login")
    io.reactivex.Observable<User> loginByWechat(@retrofit2.http.Body LoginByWechatParam param);

    /* 忘记密码 */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/reset-password")
    io.reactivex.Observable<Dummy> resetPassword(@retrofit2.http.Body ResetPwdParam param);


    /* 获取验证码 */
    @Headers("dummy-sign: true")
    @POST("/api/v0/sms-verifiction-codes")
    io.reactivex.Observable<Dummy> sendSmsCode(@retrofit2.http.Body VerifyCodeParam param);


    /* 获取用户信息 */
    @Headers("dummy-sign: true")
    @retrofit2.http.GET("/api/v0/drivers/{uuid}")
    io.reactivex.Observable<User> getDriver(@Path("uuid") String uuid);


    /* 修改用户信息 */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/{uuid}")
    io.reactivex.Observable<User> modifyDriver(@Path("uuid") String uuid, @retrofit2.http.Body ModifyUserParam param);


    /* 解绑微信 */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/wechat-unbind")
    io.reactivex.Observable<Dummy> unbindWechat();

    /**
     * Same GET as getDriver but as a plain Call, which can run with execute on the caller's thread
     * or with enqueue, without RxJava.
     */
    @Headers("dummy-sign: true")
    @retrofit2.http.GET("/api/v0/drivers/{uuid}")
    retrofit2.Call<User> getDriverCall(@Path("uuid") String uuid);

}
