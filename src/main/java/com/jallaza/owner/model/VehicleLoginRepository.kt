package com.jallaza.owner.model

import androidx.lifecycle.u
import com.b.a.f_2
import com.b.a.o
import com.blankj.utilcode.util.h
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
import kotlinx.coroutines.aq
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

    private val topicMonitor: Monitor = CommandMonitor.getOrCreate(MQTT_URL, loginResultTopic)

    var loginApplyData: u<VehicleLoginApplyData> = u()
        private set
    var loginApplyTimeOutData: u<VehicleLoginApplyTimeOutData> = u()
        private set
    var loginResultData: u<VehicleLoginResultData> = u()
        private set
    var loginStatusData: u<VehicleLoginStatusData> = u()
        private set

    init {
        subscribeTopics()
    }

    private fun subscribeTopics() {

        topicMonitor.setHandler(object : NoOpMessageHandler() {
            override fun handle(message: String) {
                try {
                    val messageBean = f_2().a(message, o::class.java)
                    val action = messageBean.a("alertAction")
                    val vehicleCond = f_2().a(action.b(),
                            VehicleLoginResultData::class.java)

                    //处理结果
                    topicMonitor.finishTask("", vehicleCond)
                } catch (e: Exception) {
                    h.d(e)
                }
            }
        })

        topicMonitor.setCallback(object : MonitorCallback {
            override fun onResult(cmd: String, subCmd: String?, commandId: String?, data: Any?) {
                loginApplyTimeOutData.a(data as VehicleLoginApplyTimeOutData)
            }

            override fun onResultData(cmd: String, subCmd: String?, commandId: String?, data: Any?, extra: Any?) {
                if (data != null) {
                    loginResultData.a(data as VehicleLoginResultData)
                }
            }

        })
        topicMonitor.start()

        //申请车辆登录
        MqttManager.getInstance().subscribe(MQTT_URL, loginApplyTopic, object : NoOpMessageHandler() {
            override fun handle(message: String) {
                try {
                    val messageBean = f_2().a(message, o::class.java)
                    val action = messageBean.a("alertAction")
                    val vehicleData = f_2().a(action.b(),
                            VehicleLoginApplyData::class.java)
                    loginApplyData.a(vehicleData)
                } catch (e: Exception) {
                    h.d(e)
                }
            }
        })
        //车辆登录状态
        MqttManager.getInstance().subscribe(MQTT_URL, loginStatusTopic, object : NoOpMessageHandler() {
            override fun handle(message: String) {
                try {
                    val messageBean = f_2().a(message, o::class.java)
                    val action = messageBean.a("alertAction")
                    val vehicleData = f_2().a(action.b(),
                            VehicleLoginStatusData::class.java)
                    loginStatusData.a(vehicleData)
                } catch (e: Exception) {
                    h.d(e)
                }
            }
        })
    }

    suspend fun waitComplete(vinCode: String?, startTime: String?, endTime: String?, orderId: String?) {
        // 申请车辆登录返回后 等待车辆登录结果
        val data = VehicleLoginApplyTimeOutData(vinCode, startTime, endTime, orderId)

        withContext(aq.b()) {
            topicMonitor.addTask("Default", "", "", data, waitTimeoutMs)
        }
    }

    fun unsubscribeAll() {
        MqttManager.getInstance().unsubscribeAll(MQTT_URL, loginApplyTopic, loginResultTopic, loginStatusTopic)
    }

    companion object {

        private const val MQTT_URL = "tcp://mqtt.example:40014"

        //等待超时时间 单位毫秒
        private var waitTimeoutMs: Long = 60 * 1000L
    }
}
