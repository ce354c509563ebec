/*
 * Holds the state of one driver's bound vehicle for a screen: which vehicle is selected, who is on
 * board, whether this driver is its master, its condition, and the results of remote commands.
 * Construction wires the login repository's LiveData into mediators and starts getVehicles.
 * getVehicles picks a vehicle, opens a RemoteControlRepository session for it, then loads the
 * binding and condition. Most later actions launch a coroutine in viewModelScope, call the REST
 * API or the session, and report progress through operationStateData, pageStateData and
 * useStatusData. onCleared stops the countdown, releases the session and repository, and detaches
 * the forever observer.
 */
package com.jallaza.owner.ui.fragment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jallaza.core.helper.DownTimeHelper
import com.jallaza.core.model.entity.Dummy
import com.jallaza.owner.dialog.ViewModelExtensionsKt.handleError
import com.jallaza.owner.dialog2.CurrentVehicleHolder
import com.jallaza.owner.model.RemoteControlRepository
import com.jallaza.owner.model.VehicleLoginRepository
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.Driver
import com.jallaza.owner.model.entity.param.ConfirmLogoutParam
import com.jallaza.owner.model.entity.param.DriverBindResp
import com.jallaza.owner.model.entity.param.DriverLoginVehicleResponse
import com.jallaza.owner.model.entity.param.RemoteControl
import com.jallaza.owner.model.entity.param.Vehicle
import com.jallaza.owner.model.entity.param.VehicleBindResponse
import com.jallaza.owner.model.entity.param.VehicleCondition
import com.jallaza.owner.model.entity.param.VehicleConditionResp
import com.jallaza.owner.model.entity.param.VehicleLoginApplyData
import com.jallaza.owner.model.entity.param.VehicleLoginApplyTimeOutData
import com.jallaza.owner.model.entity.param.VehicleLoginParam
import com.jallaza.owner.model.entity.param.VehicleLoginResultData
import com.jallaza.owner.model.entity.param.VehicleLogoutParam
import com.jallaza.owner.model.session.UserSession
import com.jallaza.owner.viewmodel.BaseViewModel
import com.jallaza.owner.viewmodel.PageState
import com.jallaza.owner.viewmodel.PushState
import com.jallaza.owner.viewmodel.VehicleLiveData
import com.jallaza.owner.viewmodel.VehicleUsage
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

class VehicleViewModel(private val driverUuid: String) : BaseViewModel() {

    /**
     * Display fields for whoever is on board; every field may be null, and the whole value is set
     * to null when nobody is on board.
     */
    data class TempDriver(val realName: String?, val userUUID: String?, val mobile: String?)

    /**
     * Null until getVehicles finds a vehicle; every control method guarded by vehicleSession?.let
     * does nothing while it is null.
     */
    private var vehicleSession: RemoteControlRepository? = null
    val vehicleData = MutableLiveData<Vehicle>()
    val tempDriverData = MutableLiveData<TempDriver>()
    val operationStateData = MutableLiveData<PushState>()
    val pageStateData = MutableLiveData<PageState>()
    /**
     * Written directly by setUseStatus; its source (the login status stream) only triggers a bind
     * refresh and never sets a value itself.
     */
    val useStatusData = MediatorLiveData<VehicleUsage>()
    val vehicleConditionData = MediatorLiveData<VehicleCondition>()
    /**
     * Receives each countdown tick from downTimeHelper; -1 marks that no countdown is running.
     */
    val sliderValueData = MutableLiveData<Int>()

    /**
     * Reset to false at the start of every getVehicleBind, so it reflects only the latest binding
     * response.
     */
    private var masterOwned: Boolean = false
    var currentDriver: Driver? = null
        private set
    val isMasterOwned get() = masterOwned

    private val vehicleLoginRepository: VehicleLoginRepository by lazy {
        VehicleLoginRepository(driverUuid)
    }

    private val downTimeHelper by lazy {
        DownTimeHelper(
            onTick = { sliderValueData.value = it },
            onFinished = { sliderValueData.value = -1 }
        )
    }

    /**
     * Reading this property creates the lazy vehicleLoginRepository during construction, before
     * the init block runs.
     */
    val applyDataLiveData: MutableLiveData<VehicleLoginApplyData> = vehicleLoginRepository.loginApplyData

    val applyTimeOutData: MutableLiveData<VehicleLoginApplyTimeOutData> = vehicleLoginRepository.loginApplyTimeOutData

    val loginResultData = MediatorLiveData<VehicleLoginResultData>()

    val remoteControlData = MediatorLiveData<RemoteControl>()

    /**
     * Any change in the shared vehicle LiveData reloads the whole vehicle list, whatever value it
     * carries.
     */
    private val vehicleChangeObserver = Observer<Any?> { getVehicles() }

    init {
        // Login status events for other vehicles are ignored; a match refetches the binding so the
        // use status comes from the server.
        useStatusData.addSource(vehicleLoginRepository.loginStatusData) {
            if (it?.vehicleUuid == vehicleData.value?.vehicleUUID) {
                refreshVehicleBind(it?.vehicleUuid)
            }
        }

        loginResultData.addSource(vehicleLoginRepository.loginResultData) {
            if (it?.vehicleUuid == vehicleData.value?.vehicleUUID) {
                // A PASS result is not forwarded: the countdown stops and the binding is
                // refetched. Any other result for this vehicle reaches observers unchanged.
                if (it?.result == ConfirmLogoutParam.PASS) {
                    stopDownTimer()
                    refreshVehicleBind(it?.vehicleUuid)
                } else {
                    loginResultData.value = it
                }
            }
        }

        // observeForever has no lifecycle owner, so this observer stays attached until onCleared
        // removes it.
        VehicleLiveData.Holder.INSTANCE.instance.observeForever(vehicleChangeObserver)

        getVehicles()
    }

    private fun stopDownTimer() {
        downTimeHelper.stop()
        // Sets -1 directly, the same value onFinished writes, so observers see the idle value
        // right after a stop.
        sliderValueData.value = -1
    }

    private fun resetDownTimer() {
        downTimeHelper.start()
    }

    private fun setPageState(state: PageState) {
        pageStateData.value = state
    }

    private fun setOperationState(state: PushState) {
        operationStateData.value = state
    }

    private fun setUseStatus(status: VehicleUsage) {
        useStatusData.value = status
    }

    /**
     * Switches the remote-control session to a new vehicle and vin.
     */
    private fun createSession(vehicleUuid: String, vvc: String) {
        vehicleSession?.let {
            // The old session's condition source is detached before release so the mediator stops
            // reacting to the discarded repository.
            vehicleConditionData.removeSource(it.vehicleCondition)
        }
        vehicleSession?.release()
        vehicleSession = RemoteControlRepository(vehicleUuid, vvc)
        remoteControlData.addSource(vehicleSession!!.remoteControlResult) {
            remoteControlData.value = it
        }
        // A condition event is not copied into the mediator; it triggers a REST reload through
        // getVehicleRealTime, which writes vehicleConditionData.
        vehicleConditionData.addSource(vehicleSession!!.vehicleCondition) {
            getVehicleRealTime()
        }
    }

    private suspend fun getVehicleCondition(vehicleUuid: String) {
        // Retrofit's await suspends until the response arrives and throws on a failed call, so
        // callers must catch.
        val response = (ApiClient.vehicleManageApi().getVehicleCondition(vehicleUuid) as Call<VehicleConditionResp>).await()
        vehicleConditionData.value = response.vehicleCondition
    }

    // Works out who is on board and whether this driver is the vehicle's master.
    private suspend fun getVehicleBind(vehicleUuid: String) {
        val response = (ApiClient.vehicleManageApi().getVehicleBind(vehicleUuid) as Call<VehicleBindResponse>).await()
        // An empty string means no matching bean; if several beans carry the flag, the last one
        // wins.
        var onBoardUserUUID: String = ""
        var masterUserUUID: String = ""
        masterOwned = false
        response.driverVehicleBeans?.forEach {
            if (it.onBorad) {
                onBoardUserUUID = it.driverUUID
            }
            if (it.master) {
                masterUserUUID = it.driverUUID
                if (it.driverUUID == driverUuid) {
                    // masterOwned is set to true here.
                    masterOwned = true
                }
            }
        }

        // Branch order matters. Example: driverUuid "A", the master bean is "A" and the onBorad
        // bean is "B", so masterOwned is true and onBoardUserUUID is "B": the first branch fails
        // and MASTER_OTHER_USE is chosen. With no master match and no one on board, it falls
        // through to CHILD_UNUSE.
        val vehicleUseStatus = when {
            masterOwned && onBoardUserUUID == driverUuid -> VehicleUsage.MASTER_OWN_USE
            masterOwned && onBoardUserUUID.isNotEmpty() -> VehicleUsage.MASTER_OTHER_USE
            masterOwned -> VehicleUsage.MASTER_UNUSE
            onBoardUserUUID == driverUuid -> VehicleUsage.CHILD_OWN_USE
            onBoardUserUUID.isNotEmpty() -> VehicleUsage.CHILD_OTHER_USE
            else -> VehicleUsage.CHILD_UNUSE
        }

        setUseStatus(vehicleUseStatus)

        // currentDriver takes the master's record; tempDriverData takes the on-board driver's,
        // or null when nobody is on board.
        if (onBoardUserUUID.isEmpty()) tempDriverData.value = null
        // If masterUserUUID stays empty, currentDriver keeps its previous value unless some bean
        // has an empty userUUID.
        response.driverBeans.forEach {
            if (it.userUUID == masterUserUUID) {
                currentDriver = it
            }
            if (it.userUUID == onBoardUserUUID) {
                tempDriverData.value = TempDriver(it.realName, it.userUUID, it.mobile)
            }
        }
    }

    /**
     * Unlike the suspend control methods below, this sets no operation state; only failures are
     * reported, through handleError.
     */
    fun setRangeValues(left: Long, right: Long) {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.scheduleCharge(left, right)
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    fun scheduleCharge(left: Long, right: Long) = setRangeValues(left, right)

    /**
     * Approves another driver's pending application to use the vehicle by sending PASS for that
     * applicant.
     */
    fun passUseVehicle(applyUserUUID: String, vehicleUUID: String) {
        viewModelScope.launch {
            try {
                setOperationState(PushState.PUSHING)
                (ApiClient.vehicleManageApi().confirmDriverLogin(
                    driverUuid, ConfirmLogoutParam(
                        applyUserUUID, ConfirmLogoutParam.PASS, vehicleUUID
                    )
                ) as Call<Dummy>).await()
                setOperationState(PushState.FINISH)
            } catch (t: Throwable) {
                setOperationState(PushState.ERROR)
                handleError(t)
            }
        }
    }

    /**
     * Asks the server to put this driver on the vehicle. A true loginStatus means immediate use;
     * otherwise approval is awaited.
     */
    fun applyUseVehicle(vehicleUuid: String?, plate: String?, realName: String?, mobile: String?) {
        viewModelScope.launch {
            try {
                setOperationState(PushState.PUSHING)
                val response = (ApiClient.vehicleManageApi().loginDriverVehicle(
                    driverUuid, VehicleLoginParam(vehicleUuid ?: "")
                ) as Call<DriverLoginVehicleResponse>).await()
                if (response.loginStatus) {
                    // Sets the use status locally instead of refetching the binding, based on the
                    // masterOwned value from the last binding load.
                    setUseStatus(if (isMasterOwned) VehicleUsage.MASTER_OWN_USE else VehicleUsage.CHILD_OWN_USE)
                    // The session user's nickName fills the realName slot of TempDriver.
                    tempDriverData.value = TempDriver(UserSession.getUser()?.driver?.nickName, UserSession.getUser()?.driver?.userUUID, UserSession.getUser()?.driver?.mobile)
                } else {
                    // Pending approval: the countdown starts and the repository waits. The outcome
                    // arrives through the loginResultData and loginStatusData sources set up in
                    // init.
                    resetDownTimer()
                    vehicleLoginRepository.waitComplete(vehicleUuid ?: "", plate ?: "", realName ?: "", mobile ?: "")
                }
                setOperationState(PushState.FINISH)
            } catch (t: Throwable) {
                setOperationState(PushState.ERROR)
                handleError(t)
            }
        }
    }

    /**
     * Passes all four arguments unchanged to the session's setAirCondition; there is no check of
     * the range here.
     */
    fun sendControlCommand(command: String?, jsonFormat: Boolean, startRange: Int, endRange: Int) {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.setAirCondition(command, jsonFormat, startRange, endRange)
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    /**
     * Despite the method name, this sends the session's seat-heat command.
     */
    fun setRemoteSwitch(on: Boolean) {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.setSeatHeat(on)
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    /**
     * A null id becomes an empty string and is still sent to the server.
     */
    fun refreshVehicleBind(vehicleUuid: String?) {
        viewModelScope.launch {
            try {
                getVehicleBind(vehicleUuid ?: "")
            } catch (t: Throwable) {
                handleError(t)
            }
        }
    }

    /**
     * Same flow as passUseVehicle, but sends REJECT for the applicant.
     */
    fun rejectUseVehicle(applyUserUUID: String, vehicleUUID: String) {
        viewModelScope.launch {
            try {
                setOperationState(PushState.PUSHING)
                (ApiClient.vehicleManageApi().confirmDriverLogin(
                    driverUuid, ConfirmLogoutParam(
                        applyUserUUID, ConfirmLogoutParam.REJECT, vehicleUUID
                    )
                ) as Call<Dummy>).await()
                setOperationState(PushState.FINISH)
            } catch (t: Throwable) {
                setOperationState(PushState.ERROR)
                handleError(t)
            }
        }
    }

    /**
     * Drives the session's PM2.5 command.
     */
    fun setRemoteFeature(on: Boolean) {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.setPm25(on)
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    /**
     * Sends nothing: the result only says whether the session supports the command, and is false
     * when no session exists.
     */
    fun sendCommand(cmd: String): Boolean = sendCommandWithValue(cmd, null)

    fun sendCommandWithValue(cmd: String, value: String?): Boolean = vehicleSession?.isCommandSupported(cmd, value) ?: false

    /**
     * The boolean is passed to the door-lock command.
     */
    fun setRemoteMode(mode: Boolean) {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.setDoorLock(mode)
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    /**
     * The boolean is passed to the window command.
     */
    fun setClimateSwitch(on: Boolean) {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.setWindow(on)
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    /**
     * The boolean is passed to the trunk-lock command.
     */
    fun setLockSwitch(on: Boolean) {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.setTrunkLock(on)
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    /**
     * The boolean is passed to the skylight command.
     */
    fun setWindowSwitch(on: Boolean) {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.setSkylight(on)
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    fun findVehicle() {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.findCar()
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    fun cancelScheduleCharge() {
        vehicleSession?.let { session ->
            viewModelScope.launch {
                try {
                    session.cancelScheduleCharge()
                } catch (t: Throwable) {
                    handleError(t)
                }
            }
        }
    }

    /**
     * With no selected vehicle this still requests the condition for an empty id.
     */
    fun getVehicleRealTime() {
        viewModelScope.launch {
            try {
                getVehicleCondition(vehicleData.value?.vehicleUUID ?: "")
            } catch (t: Throwable) {
                handleError(t)
            }
        }
    }

    fun getVehicles() {
        viewModelScope.launch {
            try {
                // Binding, condition and page state run in sequence in this one coroutine; a throw
                // at any step ends in PageState.ERROR, even if the vehicle and session were
                // already set.
                setPageState(PageState.LOADING)
                val response = (ApiClient.vehicleManageApi().getDriverBind(driverUuid) as Call<DriverBindResp>).await()
                // Neither vehicleData nor the session is cleared on EMPTY; they keep any earlier
                // vehicle.
                if (response.vehicles.isNullOrEmpty()) {
                    setPageState(PageState.EMPTY)
                } else {
                    // Defaults to the first bound vehicle; the loop below replaces it only when
                    // the held vehicle's UUID is still in the list.
                    var vehicle = response.vehicles[0]
                    // Keep the previously selected vehicle if it is still bound.
                    if (CurrentVehicleHolder.INSTANCE.vehicle != null) {
                        response.vehicles.forEach { item ->
                            if (CurrentVehicleHolder.INSTANCE.vehicle!!.vehicleUUID == item.vehicleUUID) {
                                vehicle = item
                            }
                        }
                    }
                    // Stored back so the next reload, from any screen using the holder, keeps the
                    // same selection.
                    CurrentVehicleHolder.INSTANCE.vehicle = vehicle
                    vehicleData.value = vehicle
                    // The session must exist before the binding and condition loads, because
                    // condition events from it trigger further reloads.
                    createSession(vehicle.vehicleUUID ?: "", vehicle.vin ?: "")
                    getVehicleBind(vehicle.vehicleUUID ?: "")
                    getVehicleCondition(vehicle.vehicleUUID ?: "")
                    setPageState(PageState.CONTENT)
                }
            } catch (t: Throwable) {
                setPageState(PageState.ERROR)
                handleError(t)
            }
        }
    }

    fun stopUseVehicle() {
        viewModelScope.launch {
            try {
                setOperationState(PushState.PUSHING)
                val vehicleUuid = vehicleData.value?.vehicleUUID ?: ""
                // When the master sees someone else on board, the master's authorisation is
                // released; in every other state this driver logs itself out.
                val useState = if (useStatusData.value == VehicleUsage.MASTER_OTHER_USE) {
                    (ApiClient.vehicleManageApi().releaseVehicleAuth(vehicleUuid) as Call<Dummy>).await()
                    VehicleUsage.MASTER_UNUSE
                } else {
                    (ApiClient.vehicleManageApi().logoutDriverVehicle(
                        driverUuid, VehicleLogoutParam(vehicleUuid)
                    ) as Call<Dummy>).await()
                    if (isMasterOwned) VehicleUsage.MASTER_UNUSE else VehicleUsage.CHILD_UNUSE
                }
                setUseStatus(useState)
                // Cleared locally after either call; no binding refetch follows.
                tempDriverData.value = null
                setOperationState(PushState.FINISH)
            } catch (t: Throwable) {
                setOperationState(PushState.ERROR)
                handleError(t)
            }
        }
    }

    /**
     * Applies for the selected vehicle using the current on-board record's name and mobile;
     * missing values become empty strings.
     */
    fun applyCurrentVehicle() {
        val vehicleUuid = vehicleData.value?.vehicleUUID ?: ""
        val plate = vehicleData.value?.plate ?: ""
        val realName = tempDriverData.value?.realName ?: ""
        val mobile = tempDriverData.value?.mobile ?: ""
        applyUseVehicle(vehicleUuid, plate, realName, mobile)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown before release so no more ticks are written.
        stopDownTimer()
        vehicleSession?.release()
        // Stops the repository's subscriptions, which also feed the applyDataLiveData and
        // applyTimeOutData exposed above.
        vehicleLoginRepository.unsubscribeAll()
        VehicleLiveData.Holder.INSTANCE.instance.removeObserver(vehicleChangeObserver)
    }

    /**
     * Each control method follows the same sequence: set PUSHING, call the repository, then set FINISH
     * on success or ERROR on any throw.
     */
    // =========== 车辆控制 ===========
    suspend fun controlAc(
        rcr: RemoteControlRepository,
        vin: String,
        isOpen: Boolean,
        temp: Int,
        fsl: Int
    ) {
        // This method launches nothing, so the caller must supply the coroutine; it also acts on
        // the rcr passed in, not on vehicleSession.
        try {
            setOperationState(PushState.PUSHING)
            // The four values go positionally into the same setAirCondition that
            // sendControlCommand uses.
            rcr.setAirCondition(vin, isOpen, temp, fsl)
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

    /**
     * Same PUSHING, call, FINISH or ERROR sequence, applied to the door-lock command.
     */
    suspend fun lockDoor(rcr: RemoteControlRepository, isOpen: Boolean) {
        try {
            setOperationState(PushState.PUSHING)
            rcr.setDoorLock(isOpen)
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

    suspend fun closeWindow(rcr: RemoteControlRepository, isOpen: Boolean) {
        try {
            setOperationState(PushState.PUSHING)
            rcr.setWindow(isOpen)
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

    suspend fun closeDormer(rcr: RemoteControlRepository, isOpen: Boolean) {
        try {
            setOperationState(PushState.PUSHING)
            rcr.setSkylight(isOpen)
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

    suspend fun heatSeat(rcr: RemoteControlRepository, isOpen: Boolean) {
        try {
            setOperationState(PushState.PUSHING)
            rcr.setSeatHeat(isOpen)
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

    suspend fun airClean(rcr: RemoteControlRepository, isOpen: Boolean) {
        try {
            setOperationState(PushState.PUSHING)
            rcr.setPm25(isOpen)
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

    /**
     * Overloads the non-suspend findVehicle; this version reports operation state, the other
     * reports only errors.
     */
    suspend fun findVehicle(rcr: RemoteControlRepository) {
        try {
            setOperationState(PushState.PUSHING)
            rcr.findCar()
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

    /**
     * Overloads the non-suspend cancelScheduleCharge with the same difference in state reporting.
     */
    suspend fun cancelScheduleCharge(rcr: RemoteControlRepository) {
        try {
            setOperationState(PushState.PUSHING)
            rcr.cancelScheduleCharge()
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

    /**
     * Passes driverUuid to the constructor, which has no default.
     */
    class VehicleViewModelFactory(private val driverUuid: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds a VehicleViewModel whatever modelClass is asked for; the unchecked
            // cast holds only when this factory is used for this class.
            return VehicleViewModel(driverUuid) as T
        }
    }
}
