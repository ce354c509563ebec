package com.jallaza.owner.ui.fragment

import com.jallaza.owner.dialog.handleError
import com.jallaza.owner.model.RemoteControlRepository
import com.jallaza.owner.viewmodel.PushState

/**
 * Each control method follows the same sequence: set PUSHING, call the repository, then set FINISH
 * on success or ERROR on any throw.
 */
class VehicleViewModel {

    // =========== 车辆控制 ===========
    suspend fun controlAc(
        rcr: RemoteControlRepository,
        vin: String,
        isOpen: Boolean,
        temp: Int,
        fsl: Int
    ) {
        try {
            setOperationState(PushState.PUSHING)
            rcr.setAirCondition(vin, isOpen, temp, fsl)
            // FINISH is reached only if the repository call returns normally, so a throw from it
            // never leaves the state at FINISH.
            setOperationState(PushState.FINISH)
        } catch (e: Throwable) {
            // ERROR is recorded before handleError runs, so the state is already set whatever
            // handleError does with the exception.
            setOperationState(PushState.ERROR)
            handleError(e)
        }
    }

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

    private fun setOperationState(state: PushState) {
    }
}
