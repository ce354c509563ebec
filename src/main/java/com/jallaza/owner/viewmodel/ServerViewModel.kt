/*
 * Shows a bottom dialog that shares a link for the current vehicle through WeChat or QQ. Tapping
 * either option first asks vehicleApi.sendToFriend for a share URL in a job. If a URL comes back,
 * doShare turns it into an article with the app name and launcher icon and passes it to
 * SocialManager. One callback per dialog reports the outcome with a toast and ends the loading
 * state, and only on success does it close the dialog. The vehicle is read from the holder on
 * first access and kept after that, so later changes to the current vehicle do not reach this view
 * model.
 */
package com.jallaza.owner.viewmodel

import android.app.Activity
import android.app.Dialog
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.jallaza.social.Cacheable
import com.jallaza.social.SocialManager
import com.jallaza.social.WechatAuthCallback
import com.jallaza.cache.Article
import com.jallaza.core.util.ViewExtKt.setClickAction
import com.jallaza.core.widget.CustomFontTextView
import com.jallaza.core.widget.GradientRelativeLayout
import com.jallaza.owner.R
import com.jallaza.owner.ResourceIds
import com.jallaza.owner.dialog2.CurrentVehicleHolder
import com.jallaza.owner.dialog2.DriverInfoHelper
import com.jallaza.owner.model.entity.param.SendToFriendResponse
import com.jallaza.owner.model.entity.param.Vehicle
import com.jallaza.owner.model.session.UserSession
import retrofit2.Call
import retrofit2.await

class ServerViewModel : BaseViewModel() {

    /**
     * Read once, on first access; a null result also stays for the life of the view model.
     */
    val vehicle: Vehicle? by lazy {
        CurrentVehicleHolder.INSTANCE.vehicle
    }

    /**
     * Shared by both share buttons of one dialog. Cancel and error leave the dialog open for
     * another try, and only success dismisses it.
     */
    private fun createShareCallback(shareDialog: Dialog): WechatAuthCallback<out Any> {
        return object : WechatAuthCallback<Any> {
            override fun onCancel(type: Int) {
                LogUtils.e()
                vmView.showToast("取消分享")
                vmView.dismissLoading()
            }

            override fun onError(type: Int, errorCode: Int, qqStatus: Int, errorMsg: String) {
                LogUtils.e(errorCode, qqStatus, errorMsg)
                vmView.showToast("分享失败")
                vmView.dismissLoading()
            }

            override fun onSuccess(type: Int, data: Any) {
                LogUtils.d(data)
                vmView.showToast("分享成功")
                vmView.dismissLoading()
                shareDialog.dismiss()
            }
        }
    }

    /**
     * The launcher bitmap is decoded again on every share.
     */
    private fun buildShareMessage(context: Activity, url: String): Cacheable {
        val defaultShareImgBp = BitmapFactory.decodeResource(
            context.resources, R.mipmap.ic_launcher
        )
        val article = Article.Builder(url)
            .setTitle(context.getString(R.string.app_name))
            .setDescription("好友在途")
            .addImage(defaultShareImgBp)
            .build()
        return article
    }

    private fun doShare(
        context: Activity, type: Int, url: String, listener: WechatAuthCallback<out Any>
    ) {
        // Without a vehicle UUID, no loading is shown and nothing is shared, even though the URL
        // request has already run.
        if (vehicle?.vehicleUUID == null) {
            return
        }
        // The share callback always calls dismissLoading, which matches this showLoading.
        vmView.showLoading()
        SocialManager.getInstance()
            .share(context, type, buildShareMessage(context, url), listener)
    }

    /**
     * The callback runs only when the response and its shareURL are both non-null; otherwise the
     * job ends quietly.
     */
    private fun getShareUrl(callback: (String) -> Unit) = startSimpleJob {
        // With no vehicle, an empty UUID is sent to the API.
        val vehicleUuid: String = vehicle?.vehicleUUID.orEmpty()
        val driverUuid = DriverInfoHelper.INSTANCE.getUserUuid(UserSession.getUser())
        val result = (vehicleApi.sendToFriend(vehicleUuid, driverUuid) as Call<SendToFriendResponse>).await()
        result ?: return@startSimpleJob
        val url = result.shareURL ?: return@startSimpleJob
        callback(url)
    }

    fun showShareDialog(context: Activity): Dialog {
        val dialog = Dialog(context, R.style.dialog_selection)
        // Built per dialog so that a successful share closes this exact dialog.
        val weChatAuthCallback: WechatAuthCallback<out Any> = createShareCallback(dialog)
        val containerView: GradientRelativeLayout = LayoutInflater.from(dialog.context)
            .inflate(R.layout.layout_frient_online, null) as GradientRelativeLayout
        val qqRoot = containerView.findViewById<LinearLayout>(ResourceIds.ViewIds.qqRoot)
        val weChatRoot = containerView.findViewById<LinearLayout>(ResourceIds.ViewIds.weChatRoot)
        val backIv = containerView.findViewById<ImageView>(ResourceIds.ViewIds.backIv)
        val modelAndPlateTv = containerView.findViewById<CustomFontTextView>(ResourceIds.ViewIds.modelAndPlateTv)
        // StringBuilder appends "null" for a missing part, so model "X" with no plate shows as "X
        // null".
        modelAndPlateTv.text = StringBuilder().run {
            append(vehicle?.model?.name)
            append("  ")
            append(vehicle?.plate)
        }.toString()
        // share type 2 goes to WeChat, 0 to QQ
        setClickAction(weChatRoot) {
            getShareUrl {
                doShare(context, 2, it, weChatAuthCallback)
            }
        }
        setClickAction(qqRoot) {
            getShareUrl {
                doShare(context, 0, it, weChatAuthCallback)
            }
        }
        setClickAction(backIv) {
            dialog.dismiss()
        }
        // A measure spec of 0 is UNSPECIFIED with size 0, so the layout is measured with no
        // constraints.
        containerView.measure(0, 0)
        dialog.setContentView(containerView)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.dialog_selection_anim)
        val params: WindowManager.LayoutParams = dialog.window!!.attributes
        params.x = 0
        params.y = 0
        // Full screen width and content height, pinned to the bottom by the gravity set above.
        params.width = dialog.context.resources.displayMetrics.widthPixels
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.alpha = 9f
        dialog.window!!.attributes = params
        dialog.show()
        // Returned so the caller can keep or dismiss the dialog.
        return dialog
    }
}
