/*
 * Drives the password-reset screen: it requests an SMS code, counts down until the code expires,
 * and submits the reset. When no mobile is given, it first loads the logged-in driver's details
 * and keeps them for the later reset. Detaching the view stops the countdown.
 */
package com.jallaza.owner.presenter

import com.jallaza.core.helper.DownTimeHelper
import com.jallaza.core.helper.DriverHelper
import com.jallaza.core.model.entity.DriverOtherInfoBean
import com.jallaza.owner.contract.VerifyContract
import com.jallaza.owner.dialog.RxExtensionsKt.subscribeWithLoading
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.param.ResetPwdParam
import com.jallaza.owner.model.entity.param.VerifyCodeParam
import com.jallaza.owner.model.session.UserSession
import kotlinx.coroutines.launch

class FindPassPresenter : ApiBaseModel<VerifyContract.VerifyView>(), VerifyContract.VerifyPresenter {
    /**
     * Created on first use. The tick callback passes the remaining count to the view and the
     * finish callback reports expiry; both read the view with ?. so they do nothing once it is
     * null.
     */
    private val downTimeHelper by lazy {
        DownTimeHelper(
                { view?.showCountdown(it) },
                { view?.onCodeExpired() })
    }
    /**
     * Null until the no-mobile branch of getVerifyCode succeeds; while it is null, resetPwd sends
     * the form's mobile unchanged.
     */
    private var driverInfo: DriverOtherInfoBean? = null

    override fun detachView() {
        super.detachView()
        // Stopping the countdown here keeps it from calling into the view after detach; because
        // the helper is lazy, this creates one if none was started yet.
        cancelVerify()
    }

    override fun cancelVerify() {
        downTimeHelper.stop()
    }

    override fun resendCode() {
        // Only restarts the countdown; sending a new code is left to getVerifyCode.
        downTimeHelper.start()
    }

    override fun resetPwd(param: ResetPwdParam) {
        // Example: with stored info whose mobile is A and a param carrying B, the request carries
        // A and takes every other field from param; with no stored info, param is sent as is.
        subscribeWithLoading(this, ApiClient.api().resetPassword(driverInfo?.let { param.copy(mobile = it.mobile) }
                ?: param), true, true, null, null) {
            view.onCodeFailed()
        }
    }

    override fun getVerifyCode(mobile: String?) {
        if (mobile != null) {
            subscribeWithLoading(this, ApiClient.api().sendSmsCode(VerifyCodeParam(mobile, "RESETPASSWORD")), true, true, null, null) {
                view.onCodeSent()
            }
        } else {
            // 未传手机号时，先查询司机信息再用其手机号获取验证码
            this@FindPassPresenter.launch {
                DriverHelper.getDriverOtherInfo(UserSession.getDriverUuid(), {
                    view.showToast(it.message)
                }, {
                    // Kept so resetPwd sends the same mobile the code was sent to.
                    driverInfo = it
                    subscribeWithLoading(this@FindPassPresenter, ApiClient.api().sendSmsCode(VerifyCodeParam(it.mobile, "RESETPASSWORD")), true, true, null, null) {
                        view.onCodeSent()
                    }
                })
            }
        }
    }
}
