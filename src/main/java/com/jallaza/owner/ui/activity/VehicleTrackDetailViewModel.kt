/*
 * Loads the track data for one trackUuid and exposes the page state and the result as LiveData.
 * The constructor needs the uuid, so instances come from Factory. loadTravelDetail posts LOADING,
 * then either the response followed by CONTENT, or ERROR followed by handleError.
 */
package com.jallaza.owner.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jallaza.owner.dialog.ViewModelExtensionsKt.handleError
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.param.GetTracksResponse
import com.jallaza.owner.viewmodel.BaseViewModel
import com.jallaza.owner.viewmodel.PageState
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

/**
 * 车辆轨迹详情ViewModel
 */
class VehicleTrackDetailViewModel(private val trackUuid: String) : BaseViewModel() {
    
    val statusLiveData = MutableLiveData<PageState>()
    val tracksLiveData = MutableLiveData<GetTracksResponse>()
    
    fun setStatus(status: PageState) {
        statusLiveData.value = status
    }

    fun loadTravelDetail() {
        // The coroutine is cancelled when the ViewModel is cleared, and viewModelScope runs on the
        // main thread, so assigning value is allowed.
        viewModelScope.launch {
            try {
                setStatus(PageState.LOADING)
                // await suspends until the Retrofit call finishes, and a non-success HTTP response
                // throws into the catch below.
                val response = (ApiClient.vehicleManageApi().getVehicleTracks(trackUuid) as Call<GetTracksResponse>).await()
                tracksLiveData.value = response
                setStatus(PageState.CONTENT)
            } catch (e: Throwable) {
                setStatus(PageState.ERROR)
                handleError(e)
            }
        }
    }
    
    /**
     * The factory ignores modelClass and always builds this ViewModel with the stored uuid.
     */
    class Factory(private val trackUuid: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VehicleTrackDetailViewModel(trackUuid) as T
        }
    }
}
