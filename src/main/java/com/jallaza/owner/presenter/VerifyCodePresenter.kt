/*
 * Drives SMS verification for the current driver. getVerifyCode fetches the driver's details,
 * sends a code to their mobile and starts a countdown. checkVerifyCode then submits the entered
 * code with that cached mobile, so it sends an empty mobile if getVerifyCode has not yet
 * succeeded.
 */
package com.jallaza.owner.presenter

import com.jallaza.core.helper.DownTimeHelper
import com.jallaza.core.helper.DriverHelper
import com.jallaza.core.model.entity.DriverOtherInfoBean
import com.jallaza.owner.contract.ControlContract
import com.jallaza.owner.dialog.RxExtensionsKt.subscribeWithLoading
import com.jallaza.owner.model.entity.param.CodeVerifyCodeParam
import com.jallaza.owner.model.entity.param.VerifyCodeParam
import com.jallaza.owner.model.session.UserSession
import kotlinx.coroutines.launch

class VerifyCodePresenter : ApiBaseModel<ControlContract.ControlView>(), ControlContract.ControlPresenter {

    private var driverInfo: DriverOtherInfoBean? = null

    //获取验证码后的倒计时
    private val downTimeHelper by lazy {
        DownTimeHelper( { view?.showControlState(it) }, { view?.onControlError() } )
    }

    override fun detachView() {
        super.detachView()

        // Reading the lazy property here creates the helper even if no countdown ever started.
        downTimeHelper.stop()
    }

    fun startCountdown() {
        downTimeHelper.start()
    }

    fun checkVerifyCode(parmas: CodeVerifyCodeParam) {

        val phone = driverInfo?.mobile ?: ""

        // copy overrides any mobile the caller set with the cached driver's number.
        val observable = api.verifySmsCode(parmas.copy(mobile = phone))

        subscribeWithLoading(this, observable, true, true, null, null) {
            view.onControlStart()
        }

    }

    fun getVerifyCode(parmas: VerifyCodeParam) {
        launch {
            DriverHelper.getDriverOtherInfo(UserSession.getDriverUuid(),
                onError = {
                    view.showToast(it.message)
                }
            ) {
                // Cached for checkVerifyCode, which reads its mobile.
                driverInfo = it

                val observable = api.sendSmsCode(parmas.copy(mobile = it.mobile))

                subscribeWithLoading(this@VerifyCodePresenter, observable, true, true, null, null) {
                    view.onControlEnd()

                    // The countdown starts only after the send succeeds, not when the request is
                    // made.
                    startCountdown()
                }
            }
        }
    }

}
