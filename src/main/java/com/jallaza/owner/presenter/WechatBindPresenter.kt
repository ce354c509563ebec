/*
 * Binds or unbinds the driver's WeChat account for the third-party binding screen and copies the
 * result into the cached session user. Binding runs WeChat authorisation through SocialManager
 * first and then sends the returned code to the server; unbinding calls the server directly. A
 * pending flag marks an authorisation in progress, so the screen can later ask through
 * consumePendingBind whether it ended without a binding.
 */
package com.jallaza.owner.presenter

import android.app.Activity
import com.jallaza.owner.contract.ThirdPartBindContract
import com.jallaza.owner.dialog.RxExtensionsKt.subscribeWithLoading
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.param.BindThirdPartAccountParam
import com.jallaza.owner.model.entity.param.BindWechatOnlineParam
import com.jallaza.owner.model.session.UserSession
import com.jallaza.social.AuthResult
import com.jallaza.social.SocialManager
import com.jallaza.social.WechatAuthCallback
import com.jallaza.social.wechat.WechatAuthorizeData

class WechatBindPresenter(
    private val context: Activity
) : ApiBaseModel<ThirdPartBindContract.ThirdPartBindView>(),
    ThirdPartBindContract.ThirdPartBindPresenter {

    /**
     * Set when authorisation starts and cleared on every callback path; only consumePendingBind
     * reads it.
     */
    private var wechatPending = false

    companion object {
    }

    override fun option(type: Int, bind: Boolean, param: BindThirdPartAccountParam?) {
        // Only type 0 is handled; every other type is ignored, and param is never used.
        when (type) {
            0 -> {
                if (bind) {
                    requestWechatAuth()
                } else {
                    unbindWechat()
                }
            }
            else -> {
            }
        }
    }

    // 微信授权发起后若司机仍未绑定微信，清除等待标记并返回 true
    fun consumePendingBind(): Boolean {
        if (!wechatPending) return false
        // When the session has no driver, this returns false and leaves the flag set.
        val driver = UserSession.getUser().driver ?: return false
        if (!driver.bindWechat) {
            wechatPending = false
            return true
        }
        return false
    }

    private fun requestWechatAuth() {
        wechatPending = true
        // Every callback below clears the pending flag and refreshes the view's state for type 0.
        SocialManager.getInstance().authorize(context, 1,
            object : WechatAuthCallback<AuthResult> {
                override fun onComplete(platformType: Int, result: AuthResult?) {
                    wechatPending = false
                    // Only the authorisation code from the WeChat result is sent to the server.
                    val weChat = result as WechatAuthorizeData
                    subscribeWithLoading(this@WechatBindPresenter,
                        api.bindWechat(BindWechatOnlineParam(weChat.code)), true, true, null,
                        { error ->
                            view.refreshBindState(0)
                            view.onBindError(0, error)
                        }
                    ) { result ->
                        if (result != null) {
                            // Copies only the head image from the server reply into the session
                            // driver, and only when the reply carries a driver with an image and
                            // the session user has a driver; no other reply fields are stored.
                            result.driver?.let { d ->
                                d.headImage?.let { h ->
                                    UserSession.getUser()?.let { u ->
                                        u.driver?.let { dd ->
                                            UserSession.setUser(UserSession.getUser().copy(driver = dd.copy(headImage = h)))
                                        }
                                    }
                                }
                            }
                        }
                        wechatPending = false
                        // markWechatBound reads the session user again, so the head image saved
                        // just above is kept together with bindWechat = true.
                        markWechatBound()
                        view.refreshBindState(0)
                        view.onBindSuccess(0)
                    }
                }

                override fun onError(platformType: Int, error: Int, errorCode: Int, errorMessage: String?) {
                    // Authorisation errors and cancels only refresh the state; no error is passed
                    // to the view.
                    wechatPending = false
                    view.refreshBindState(0)
                }

                override fun onCancel(platformType: Int) {
                    wechatPending = false
                    view.refreshBindState(0)
                }
            })
    }

    private fun unbindWechat() {
        subscribeWithLoading(this,
            ApiClient.api().unbindWechat(), true, true, null,
            { error ->
                view.refreshBindState(0)
                view.onUnbindError(0, error)
            }
        ) {
            // The session is updated before the view is told, so anything that reads it afterwards
            // sees bindWechat = false.
            markWechatUnbound()
            view.refreshBindState(0)
            view.onUnbindSuccess(0)
        }
    }

    private fun markWechatBound() {
        // Stores a copy of the session user whose driver has bindWechat set; if the driver is null
        // it stays null and the copied user is still stored.
        val driver = UserSession.getUser().driver
        val newDriver = driver?.copy(bindWechat = true)
        val newUser = UserSession.getUser().copy(driver = newDriver)
        UserSession.setUser(newUser)
    }

    /**
     * Same as markWechatBound, but sets bindWechat to false.
     */
    private fun markWechatUnbound() {
        val driver = UserSession.getUser().driver
        val newDriver = driver?.copy(bindWechat = false)
        val newUser = UserSession.getUser().copy(driver = newDriver)
        UserSession.setUser(newUser)
    }
}
