/*
 * Runs the home screen's background work: it registers the driver's notification topic with the
 * server and subscribes to it over MQTT, reports app info, fetches the driver's user record and
 * caches an advertisement image. setView must run first, because it starts topic registration,
 * stores the activity and registers a connectivity receiver. Whenever topicRegistered is still
 * false, that receiver's callback retries registration. The advertisement path picks the picture
 * whose aspect ratio is nearest the screen's, downloads it and copies it into the photo cache.
 * cancelScope then unregisters the receiver from the same activity.
 */
package com.jallaza.owner.viewmodel

import android.content.IntentFilter
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jallaza.base.util.RxSchedulers
import com.jallaza.core.model.entity.AppInfo
import com.jallaza.core.model.entity.Dummy
import com.jallaza.core.model.entity.ErrorResult
import com.jallaza.core.model.entity.MsgMqttServerRegistRequest
import com.jallaza.core.model.mqtt.MqttManager
import com.jallaza.core.util2.FileUtil
import com.jallaza.owner.animation.OwnerBaseView
import com.jallaza.owner.dialog.ViewModelExtensionsKt.handleError
import com.jallaza.owner.dialog2.DriverInfoHelper
import com.jallaza.owner.dialog2.message.MessageHandler
import com.jallaza.owner.model.ErrorResultSubscriber
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.api.MqttRegisterApi
import com.jallaza.owner.model.entity.Advertisement
import com.jallaza.owner.model.entity.AdvertisementsData
import com.jallaza.owner.model.entity.User
import com.jallaza.owner.model.session.UserSession
import com.jallaza.owner.model.session.StringExtKt.concat
import com.jallaza.owner.receiver.NetworkChangeReceiver
import com.jallaza.owner.ui.activity.MainActivity
import java.io.File
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

class HomeViewModel : BaseViewModel() {

    /**
     * Assigned only in setView; requestAdData and cancelScope read it, so calling them earlier
     * throws.
     */
    private lateinit var homeActivity: MainActivity

    private val notifyApi by lazy { ApiClient.mqttRegisterApi() }
    private val msgHanlder by lazy { MessageHandler() }
    //网络变化时若Topic尚未注册则重新注册
    private val networkConnect by lazy { { if (!topicRegistered) registerMsgTopic() } }
    private val intentFilter by lazy {
        IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        }
    }
    /**
     * Built on first use in setView, with networkConnect as its callback.
     */
    private val networkReceiver by lazy { NetworkChangeReceiver(networkConnect) }
    /**
     * Becomes true only after the register call returns and false after a failure, so the next
     * connectivity broadcast retries.
     */
    private var topicRegistered: Boolean = false

    override fun setView(ownerActivity: OwnerBaseView) {
        super.setView(ownerActivity)
        // Runs before homeActivity is assigned, which is fine because registration never reads it.
        registerMsgTopic()
        homeActivity = ownerActivity as MainActivity
        // The receiver is registered on this activity, so cancelScope must unregister it from the
        // same one.
        homeActivity.registerReceiver(networkReceiver, intentFilter)
    }

    /**
     * The topic is the fixed notify prefix followed by the driver uuid, and incoming messages go
     * to msgHanlder.
     */
    private fun subscribeTopic(topic: String) {
        MqttManager.companion.getInstance()
            .subscribe("tcp://mqtt.example:40011", concat("mqtt/notify/app/", topic), msgHanlder)
    }

    private fun registerMsgTopic() {
        // Without a uuid nothing is sent and topicRegistered stays false, so every connectivity
        // change tries again.
        val driverUuid = DriverInfoHelper.INSTANCE.getUserUuid(UserSession.getUser())
        if (driverUuid != null) {
            // The subscription happens inside job only after await returns, so a failed
            // registration never subscribes.
            startSimpleJobCareError(
                false,
                job = {
                    (MqttRegisterApi.DefaultImpls.`registerToMqttServer$default`(notifyApi, null,
                        MsgMqttServerRegistRequest(driverUuid), 1, null
                    ) as Call<Dummy>).await()
                    topicRegistered = true
                    LogUtils.e("MQTT_NOTIFY", "向Server注册Topic成功")
                    subscribeTopic(driverUuid)
                },
                doError = {
                    LogUtils.e("MQTT_NOTIFY", "向Server注册Topic失败   ${it.message}")
                    topicRegistered = false
                }
            )
        }
    }

    fun reportAppInfo(appInfo: AppInfo) {
        // Failures are caught here and passed to handleError instead of escaping the coroutine.
        viewModelScope.launch {
            try {
                (ApiClient.vehicleManageApi().reportAppInfo(appInfo) as Call<Dummy>).await()
            } catch (e: Throwable) {
                handleError(e)
            }
        }
    }

    fun fetchUserInfo() {
        val userUuid = UserSession.getDriverUuid()
        if (userUuid != null) {
            // Runs only when a driver uuid exists, and the fetched User is handed to postData.
            startSimpleJob(false) {
                val userInfo = (api.getDriverCall(userUuid) as Call<User>).await()
                postData(userInfo)
            }
        }
    }

    fun requestAdData() {
        viewModelScope.launch {
            // The coroutine only makes the subscribe call, and results arrive later on the
            // subscriber's callbacks.
            ApiClient.advertisementApi().getAdvertisements().compose(RxSchedulers.flowableTransformer())
                .subscribe(object : ErrorResultSubscriber<AdvertisementsData>() {
                    // Errors are ignored, so the cached advertisement stays as it was.
                    override fun handleError(result: ErrorResult?) {

                    }

                    override fun onNext(t: AdvertisementsData?) {
                        //获取屏幕的分辨率，求取宽高比数值
                        val screenWidth = ScreenUtils.getScreenWidth().toDouble()
                        val screenHeight = ScreenUtils.getScreenHeight().toDouble()
                        // For example, a 1080x1920 screen gives 0.5625.
                        val screenWF = screenWidth / screenHeight
                        var bean: Advertisement? = null
                        //pictureWH用于存储与屏幕宽高比的最小差值
                        t?.pictureBeanList?.let { pic ->
                            var pictureWH = screenWF
                            for (b in pic) {
                                val pictureWidth =
                                    b.pictureWidth?.toDoubleOrNull() ?: continue
                                val pictureHeight =
                                    b.pictureHeight?.toDoubleOrNull() ?: continue
                                if (bean == null) {
                                    bean = b
                                }
                                if (pictureWH >= kotlin.math.abs(screenWF - pictureWidth / pictureHeight)
                                ) {
                                    pictureWH =
                                        kotlin.math.abs(screenWF - pictureWidth / pictureHeight)
                                    bean = b
                                }
                            }
                            //下载广告图片
                            val pictureUrl = bean?.pictureUrl ?: return@let
                            // Glide is tied to homeActivity, so the download follows that
                            // activity's lifecycle.
                            Glide.with(homeActivity)
                                .downloadOnly()
                                .load("https://tsp.example:30001" + pictureUrl)
                                .into(object : SimpleTarget<File>() {
                                    override fun onResourceReady(
                                        resource: File,
                                        transition: Transition<in File>?
                                    ) {
                                        // The fixed base name makes each download overwrite the
                                        // last one with the same extension.
                                        val fileName =
                                            "advertisement.${FileUtils.getFileExtension(resource)}"
                                        // mkdir creates only the final directory, not missing
                                        // parents.
                                        if (!FileUtil.helper.getCachePhotoDir().exists()) {
                                            FileUtil.helper.getCachePhotoDir()
                                                .mkdir()
                                        }
                                        val file = File(
                                            FileUtil.helper.getCachePhotoDir(),
                                            fileName
                                        )
                                        //根据源文件复制到app缓存文件中
                                        FileUtil.helper.copyFile(
                                            resource, file
                                        )
                                        //保存图片名字
                                        SPUtils.getInstance().put(
                                            "ADVERTISEMENT_PIC_NAME",
                                            fileName
                                        )
                                    }
                                })
                        }

                    }
                })
        }
    }

    override fun cancelScope() {
        super.cancelScope()
        // unregisterReceiver throws if the receiver was never registered, so setView must have
        // run.
        homeActivity.unregisterReceiver(networkReceiver)
    }
}
