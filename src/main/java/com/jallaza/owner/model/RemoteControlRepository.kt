/*
 * Sends remote vehicle commands through the HTTP API and follows their outcome over MQTT,
 * publishing progress and live vehicle state as LiveData. Each public command builds an optional
 * request parameter and goes through sendCmd. sendCmd posts START once the API call returns, then
 * registers a task with topicMonitor keyed by the returned operation id and a 30-second timeout.
 * The monitor's callback later posts COMPLETE or TIMEOUT into remoteControlResult. A separate
 * subscription on the real-time topic feeds vehicleCondition. Construction starts the monitor and
 * that subscription, so each instance needs release() when it is no longer used.
 */
package com.jallaza.owner.model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.blankj.utilcode.util.LogUtils
import com.jallaza.base.util.AppContext
import com.jallaza.core.model.entity.RemoteControlReq
import com.jallaza.core.model.mqtt.Monitor
import com.jallaza.core.model.mqtt.MonitorCallback
import com.jallaza.core.model.mqtt.MonitorFactory
import com.jallaza.core.model.mqtt.MqttManager
import com.jallaza.core.model.mqtt.NoOpMessageHandler
import com.jallaza.owner.R
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.param.RemoteControl
import com.jallaza.owner.model.entity.param.RemoteOperationResp
import com.jallaza.owner.model.entity.param.VehicleCondition
import retrofit2.Call
import retrofit2.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 远程控制相关仓库
 */
class RemoteControlRepository(private val vehicleUuid: String, private val vin: String) {

    //远程控制topic
    private val remoteControlTopic: String = AppContext.getString(R.string.mqtt_remote_control_topic, vin)

    //实时信息topic
    private val realTimeInfoTopic: String = AppContext.getString(R.string.mqtt_real_time_info, vin)

    /**
     * Latest vehicle state from the real-time topic, written with postValue because it is updated
     * from MQTT handler threads.
     */
    val vehicleCondition = MutableLiveData<VehicleCondition>()

    //远程控制结果
    val remoteControlResult = MutableLiveData<RemoteControl>()

    //监听远程控制消息
    private val remoteControlListener = object : MonitorCallback {

        // The monitor's onResult path is reported to observers as TIMEOUT, carrying whatever id
        // and data the monitor supplies.
        override fun onResult(cmd: String, subCmd: String?, id: String, data: Any?) {
            remoteControlResult.postValue(RemoteControl(RemoteControl.TIMEOUT, cmd, subCmd, id, data))
        }

        // The onResultData path is reported as COMPLETE; the extra argument is not forwarded.
        override fun onResultData(cmd: String, subCmd: String?, id: String, data: Any?, extra: Any?) {
            remoteControlResult.postValue(RemoteControl(RemoteControl.COMPLETE, cmd, subCmd, id, data))
        }
    }

    private val topicMonitor: Monitor = MonitorFactory.create(MQTT_URL, remoteControlTopic, 0)

    /**
     * The callback is attached right after start(), and the real-time subscription is made during
     * construction.
     */
    init {
        topicMonitor.start()
        topicMonitor.setCallback(remoteControlListener)
        subscribeVehicleCondition(realTimeInfoTopic)
    }

    private fun subscribeVehicleCondition(topic: String) {
        MqttManager.companion.getInstance().subscribe(RemoteControlRepository::class.java,
                MQTT_URL, topic, object : NoOpMessageHandler() {
            override fun handle(message: String) {
                try {
                    // The payload is a JSON object whose alertAction field holds another JSON
                    // string, so it is parsed twice. A missing field or any malformed input
                    // throws, is logged, and leaves the previous vehicleCondition unchanged.
                    val messageBean = Gson().fromJson(message, JsonObject::class.java)
                    val action = messageBean.get("alertAction")
                    val vehicleCond = Gson().fromJson(action.getAsString(),
                            VehicleCondition::class.java)
                    vehicleCondition.postValue(vehicleCond)
                } catch (e: Exception) {
                    LogUtils.e(e)
                }
            }
        })
    }

    suspend fun scheduleCharge(startTimeSec: Long, endTimeSec: Long) {
        sendCmd("SCHEDULE_CHARGE", "on", RemoteControlReq.ScheduleChargeParam.newOnParam(startTimeSec, endTimeSec))
    }

    suspend fun findCar() {
        sendCmd("FIND_CAR")
    }

    private suspend fun sendCmd(cmd: String, param: RemoteControlReq.Param? = null) {
        sendCmd(cmd, null, param)
    }

    /**
     * If the API call or the response cast fails, ERROR is posted and the exception is rethrown,
     * so the caller sees both the status and the failure.
     */
    private suspend fun sendCmd(cmd: String, subCmd: String?, param: RemoteControlReq.Param?) {
        try {
            val builder = RemoteControlReq.Builder("ADMIN_APP", cmd)
                    .params(param)
            val response = (ApiClient.vehicleManageApi().remoteControlVehicle(vehicleUuid, builder.build()) as Call<RemoteOperationResp>).await()

            // START is posted only after the server has accepted the request; no operation id is
            // attached to this status.
            remoteControlResult.postValue(RemoteControl(RemoteControl.START, cmd, subCmd, null, null))

            withContext(Dispatchers.IO) {
                // The task is keyed by cmd, subCmd and the server's oprUuid and expires after
                // timeoutMs (30 * 1000 = 30000 ms). Its outcome arrives later through
                // remoteControlListener.
                topicMonitor.addTask(cmd, subCmd, response.oprUuid, param, timeoutMs)
            }

        } catch (e: Exception) {
            remoteControlResult.postValue(RemoteControl(RemoteControl.ERROR, cmd, subCmd, null, null))
            throw e
        }
    }

    /**
     * 空调
     * temp 温度
     * duration 时长(秒)
     */
    suspend fun setAirCondition(subCmd: String?, airSwitch: Boolean, temp: Int, duration: Int) {
        val param = RemoteControlReq.AirConditionParam(airSwitch)
        // The duration is already in seconds and is only widened to Long, so 600 becomes 600L.
        param.durationValueInSec = duration.toLong()
        param.temperatureValue = temp
        sendCmd("AIR_CONDITION", subCmd, param)
    }

    /**
     * 座椅加热
     */
    suspend fun setSeatHeat(seatHeartSwitch: Boolean) {
        val param = RemoteControlReq.SeatHeatParam(seatHeartSwitch)
        sendCmd("SEAT_HEAT", param)
    }

    /**
     * Delegates to topicMonitor.isRunning for this cmd/subCmd pair.
     */
    fun isCommandSupported(cmd: String, subCmd: String?) = topicMonitor.isRunning(cmd, subCmd)

    /**
     * 取消 预约充电
     */
    suspend fun cancelScheduleCharge() {
        val param = RemoteControlReq.ScheduleChargeParam.newOffParam()
        sendCmd("SCHEDULE_CHARGE", "off", param)
    }

    /**
     * 净化 pm25  on|off
     */
    suspend fun setPm25(pm25Switch: Boolean) {
        val param = RemoteControlReq.PM25Param(pm25Switch)
        sendCmd("PM25", param)
    }

    /**
     * 车门锁 on|off
     */
    suspend fun setDoorLock(lockSwitch: Boolean) {
        // The switch picks the command itself, with no parameter: true sends LOCK_DOOR and false
        // sends UNLOCK_DOOR.
        val cmd = if (lockSwitch) "LOCK_DOOR" else "UNLOCK_DOOR"
        sendCmd(cmd)
    }

    /**
     * Unsubscribes using the same class key and URL as subscribeVehicleCondition, so the real-time
     * subscription is matched.
     */
    fun release() {
        topicMonitor.stop()
        MqttManager.companion.getInstance().unsubscribe(RemoteControlRepository::class.java, MQTT_URL, realTimeInfoTopic)
    }

    /**
     * 车窗 on|off
     */
    suspend fun setWindow(windowSwitch: Boolean) {
        // true maps to CLOSE_WINDOW. The value is sent both as the subCmd of CONTROL_WIN and
        // inside the parameter.
        val subCmd = if (windowSwitch) "CLOSE_WINDOW" else "OPEN_WINDOW"
        val param = RemoteControlReq.ControlWindowParam(subCmd)
        sendCmd("CONTROL_WIN", subCmd, param)
    }

    /**
     * 后备箱 on|off
     */
    suspend fun setTrunkLock(trunkSwitch: Boolean) {
        val cmd = if (trunkSwitch) "LOCK_TRUNK" else "UNLOCK_TRUNK"
        sendCmd(cmd)
    }

    /**
     * 天窗
     */
    suspend fun setSkylight(skylightSwitch: Boolean) {
        // The skylight shares the CONTROL_WIN command with the windows and is told apart only by
        // its subCmd, for example true gives CLOSE_SKYLIGHT.
        val subCmd = if (skylightSwitch) "CLOSE_SKYLIGHT" else "OPEN_SKYLIGHT"
        val param = RemoteControlReq.ControlWindowParam(subCmd)
        sendCmd("CONTROL_WIN", subCmd, param)
    }

    companion object {

        private const val MQTT_URL = "tcp://mqtt.example:40014"

        //指令超时时间 单位毫秒
        private var timeoutMs: Long = 30 * 1000L
    }
}
