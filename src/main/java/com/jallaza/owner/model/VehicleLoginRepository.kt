/*
 * Follows a driver's vehicle-login handshake across three MQTT topics and exposes each stage as
 * LiveData. The apply and status topics are plain subscriptions whose alertAction JSON is parsed
 * and posted directly. The result topic goes through a CommandMonitor: its handler parses each
 * incoming result and passes it to finishTask, and its callback posts either the result or the
 * timeout payload. waitComplete registers the pending task that the monitor tracks, with a
 * 60-second limit. All subscriptions start in init, and unsubscribeAll removes the three topics.
 */
package com.jallaza.owner.model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.blankj.utilcode.util.LogUtils
import com.jallaza.base.util.AppContext
import com.jallaza.core.model.mqtt.CommandMonitor
import com.jallaza.core.model.mqtt.Monitor
import com.jallaza.core.model.mqtt.MonitorCallback
import com.jallaza.core.model.mqtt.MqttManager
import com.jallaza.core.model.mqtt.NoOpMessageHandler
import com.jallaza.owner.R
import com.jallaza.owner.model.entity.param.VehicleLoginApplyData
import com.jallaza.owner.model.entity.param.VehicleLoginApplyTimeOutData
import com.jallaza.owner.model.entity.param.VehicleLoginResultData
import com.jallaza.owner.model.entity.param.VehicleLoginStatusData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 车辆登录 repository
 */
class VehicleLoginRepository(private val driverUuid: String) {

    //申请车辆登录topic
    private val loginApplyTopic: String = AppContext.getString(R.string.mqtt_vehicle_login_apply_topic, driverUuid)

    //车辆登录结果topic
    private val loginResultTopic: String = AppContext.getString(R.string.mqtt_vehicle_login_result_topic, driverUuid)

    //车辆登录状态topic
    private val loginStatusTopic: String = AppContext.getString(R.string.mqtt_vehicle_login_status, driverUuid)

    /**
     * The monitor is obtained with getOrCreate, keyed by URL and result topic, rather than
     * constructed here.
     */
    private val topicMonitor: Monitor = CommandMonitor.getOrCreate(MQTT_URL, loginResultTopic)

    /**
     * The setters are private, so only this repository can replace these LiveData instances;
     * observers keep the same objects.
     */
    var loginApplyData: MutableLiveData<VehicleLoginApplyData> = MutableLiveData()
        private set
    var loginApplyTimeOutData: MutableLiveData<VehicleLoginApplyTimeOutData> = MutableLiveData()
        private set
    var loginResultData: MutableLiveData<VehicleLoginResultData> = MutableLiveData()
        private set
    var loginStatusData: MutableLiveData<VehicleLoginStatusData> = MutableLiveData()
        private set

    init {
        subscribeTopics()
    }

    private fun subscribeTopics() {

        // The handler and callback are both attached before start() is called.
        topicMonitor.setHandler(object : NoOpMessageHandler() {
            override fun handle(message: String) {
                try {
                    val messageBean = Gson().fromJson(message, JsonObject::class.java)
                    val action = messageBean.get("alertAction")
                    // The result is decoded from the alertAction string and handed to finishTask
                    // with an empty id. Parse failures are logged and dropped.
                    val vehicleCond = Gson().fromJson(action.getAsString(),
                            VehicleLoginResultData::class.java)

                    //处理结果
                    topicMonitor.finishTask("", vehicleCond)
                } catch (e: Exception) {
                    LogUtils.e(e)
                }
            }
        })

        topicMonitor.setCallback(object : MonitorCallback {
            // Casts data to VehicleLoginApplyTimeOutData, the type of payload that waitComplete
            // registers with addTask.
            override fun onResult(cmd: String, subCmd: String?, commandId: String?, data: Any?) {
                loginApplyTimeOutData.postValue(data as VehicleLoginApplyTimeOutData)
            }

            override fun onResultData(cmd: String, subCmd: String?, commandId: String?, data: Any?, extra: Any?) {
                // Null results are skipped, so loginResultData is never posted null.
                if (data != null) {
                    loginResultData.postValue(data as VehicleLoginResultData)
                }
            }

        })
        topicMonitor.start()

        //申请车辆登录
        MqttManager.companion.getInstance().subscribe(MQTT_URL, loginApplyTopic, object : NoOpMessageHandler() {
            override fun handle(message: String) {
                try {
                    val messageBean = Gson().fromJson(message, JsonObject::class.java)
                    val action = messageBean.get("alertAction")
                    val vehicleData = Gson().fromJson(action.getAsString(),
                            VehicleLoginApplyData::class.java)
                    loginApplyData.postValue(vehicleData)
                } catch (e: Exception) {
                    LogUtils.e(e)
                }
            }
        })
        //车辆登录状态
        MqttManager.companion.getInstance().subscribe(MQTT_URL, loginStatusTopic, object : NoOpMessageHandler() {
            override fun handle(message: String) {
                try {
                    val messageBean = Gson().fromJson(message, JsonObject::class.java)
                    val action = messageBean.get("alertAction")
                    val vehicleData = Gson().fromJson(action.getAsString(),
                            VehicleLoginStatusData::class.java)
                    loginStatusData.postValue(vehicleData)
                } catch (e: Exception) {
                    LogUtils.e(e)
                }
            }
        })
    }

    /**
     * Wraps the apply details into the timeout payload and registers it on Dispatchers.IO as a
     * task with cmd "Default" and empty subCmd and id. If no result finishes it first, it expires
     * after waitTimeoutMs (60 * 1000 = 60000 ms).
     */
    suspend fun waitComplete(vinCode: String, startTime: String, endTime: String, orderId: String?) {
        // 申请车辆登录返回后 等待车辆登录结果
        val data = VehicleLoginApplyTimeOutData(vinCode, startTime, endTime, orderId)

        withContext(Dispatchers.IO) {
            topicMonitor.addTask("Default", "", "", data, waitTimeoutMs)
        }
    }

    /**
     * Unsubscribes all three topics from the shared MQTT URL in one call.
     */
    fun unsubscribeAll() {
        MqttManager.companion.getInstance().unsubscribeAll(MQTT_URL, arrayOf(loginApplyTopic, loginResultTopic, loginStatusTopic))
    }

    companion object {

        private const val MQTT_URL = "tcp://mqtt.example:40014"

        //等待超时时间 单位毫秒
        private var waitTimeoutMs: Long = 60 * 1000L
    }
}
