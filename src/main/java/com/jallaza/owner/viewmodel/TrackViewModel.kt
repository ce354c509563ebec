/*
 * Runs a vehicle's remote tracking session. startTrack sends an on command through vehicleApi,
 * publishes OpenTrack(true), arms a ten-minute auto stop and starts polling. Polling uses one
 * memoized Runnable on a Handler that calls getRealTime and reposts itself every 3 seconds while
 * the shared tracking flag stays true. stopTrack sends the off command, cancels the auto stop,
 * removes the runnable and clears tracking, and onCleared also halts polling.
 */
package com.jallaza.owner.viewmodel

import android.os.Handler
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.LogUtils
import com.jallaza.owner.model.entity.param.Command
import com.jallaza.owner.model.entity.param.GetVehicleRealtimeResp
import com.jallaza.owner.model.entity.param.StopTrackResponse
import com.jallaza.owner.model.entity.param.TrackRemoteContrlRequest
import com.jallaza.owner.dialog2.CurrentVehicleHolder
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

class TrackViewModel : BaseViewModel() {
    /**
     * Read once on first use. With no current vehicle, every later request uses an empty UUID.
     */
    private val vuuid by lazy {
        CurrentVehicleHolder.INSTANCE.vehicle?.vehicleUUID ?: ""
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that first touches this property.
     */
    private val handler by lazy {
        Handler()
    }
    /**
     * Each call returns the same Runnable, which removeCallbacks needs because it matches
     * callbacks by instance.
     */
    private val stopRunnable: () -> Runnable = createStopRunnable()
    private var autoCancelJob: Job? = null
    /**
     * The polling runnable reads this flag, so setting it false ends the repost chain after the
     * current run.
     */
    private var tracking = false
    /**
     * Holds the last on value given to getRealTime. Polls pass the default false, so it resets
     * after the first poll.
     */
    private var trackOn = false
    private fun buildTrackRequest(on: Boolean) = TrackRemoteContrlRequest(
        Command(Gson().toJson(TrackParam(onOff = on)), "SVT"),
        "USER_APP"
    )

    /**
     * Reuses a single runnable that polls the realtime data every 3s while tracking.
     */
    private fun createStopRunnable(): () -> Runnable {
        var runnable: Runnable? = null
        return {
            runnable ?: Runnable {
                if (tracking) {
                    getRealTime()
                    // Reposts the captured instance, which also assigned before any run.
                    handler.postDelayed(runnable, 3 * 1000L)
                }
            }.also { runnable = it }
        }
    }

    /**
     * Payload of the track command, sent as JSON.
     */
    data class TrackParam(
        val scheduledTime: Long = System.currentTimeMillis(),
        val endTime: Long = System.currentTimeMillis(),
        val interval: Int = 3,
        val onOff: Boolean
    )

    data class VehicleLatlngBean(
        var latLng: LatLng?,
        var address: String?
    )

    data class OpenTrack(val isOpen: Boolean)

    /**
     * track on
     */
    fun startTrack(onError: ((Throwable) -> Unit)?) {
        startSimpleJobCareError(true, job = {
            (vehicleApi.remoteControlTrack(vuuid, buildTrackRequest(true)) as Call<StopTrackResponse>).await()
            postData(OpenTrack(true))
            autoCancelAfter10m()
            tracking = true
            handler.post(stopRunnable())
        }, doError = {
            onError?.invoke(it)
        })
    }

    /**
     * Fetches the realtime vehicle data; polled every 3s while tracking.
     */
    fun getRealTime(on: Boolean = false) {
        trackOn = on
        startSimpleJob(on, {
            (vehicleApi.getVehicleRealtime(vuuid) as Call<GetVehicleRealtimeResp>).await<GetVehicleRealtimeResp>().let {
                postData(it)
            }
        })
    }

    /**
     * track off
     */
    fun stopTrack() {
        if (autoCancelJob?.isActive == true) {
            autoCancelJob?.cancel()
        }
        startSimpleJob(job = {
            (vehicleApi.remoteControlTrack(vuuid, buildTrackRequest(false)) as Call<StopTrackResponse>).await()
            postData(OpenTrack(false))
        })
        handler.removeCallbacks(stopRunnable())
        tracking = false
    }


    /**
     * the end time is 10m after onTrackOn
     */
    private suspend fun autoCancelAfter10m() {
        autoCancelJob?.cancel()
        // A lazy start lets autoCancelJob be assigned before the body runs, so the isActive check
        // inside sees this job.
        autoCancelJob = launch(start = CoroutineStart.LAZY) {
            if (autoCancelJob?.isActive == true) {
                // There are 600 one-second ticks, and stopTrack fires on index 599, about 599
                // seconds after start.
                repeat(10 * 60) {
                    LogUtils.d("repeat", it.toString())
                    if (it >= 10 * 60 - 1) {
                        stopTrack()
                    }
                    delay(1000L)
                }
            }
        }
        if (autoCancelJob?.isCompleted == false) {
            autoCancelJob?.start()
        }
    }

    fun isTrackOn() = trackOn

    override fun onCleared() {
        tracking = false
        // This is the same memoized instance that was posted, so pending polls are actually
        // removed.
        handler.removeCallbacks(stopRunnable())
        super.onCleared()
    }
}
