/*
 * Loads paged track statistics for one driver and vehicle over a time range and publishes them
 * through LiveData for a screen to observe. The three loaders share the page counter: fetchTracks
 * and refresh reset it to 1, and loadMore requests whatever page it holds. Each loader moves the
 * counter forward only when the response shows more tracks remain. fetchTracks reports progress
 * through loadStatus, while refresh and loadMore report through refreshStatus. Every request runs
 * in viewModelScope, and any thrown error is passed to handleError after an error state is set.
 */
package com.jallaza.owner.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jallaza.owner.dialog.ViewModelExtensionsKt.handleError
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.param.TrackStatistics
import com.jallaza.owner.model.entity.param.VehicleTrackResponse
import com.jallaza.owner.viewmodel.BaseViewModel
import com.jallaza.owner.viewmodel.PageState
import com.jallaza.owner.viewmodel.RefreshState
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

class VehicleTracksViewModel(
    private val driverUUID: String,
    private val vehicleUUID: String,
    private val timeRange: Pair<Long, Long>
) : BaseViewModel() {

    /**
     * The model takes constructor arguments, so this factory supplies them; it returns a new
     * VehicleTracksViewModel whatever modelClass is asked for, hence the unchecked cast.
     */
    class Factory(
        private val driverUUID: String,
        private val vehicleUUID: String,
        private val timeRange: Pair<Long, Long>
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VehicleTracksViewModel(
                driverUUID,
                vehicleUUID,
                timeRange
            ) as T
        }
    }

    private val pageSize = 10
    /**
     * Next page to request, counted from 1; only fetchTracks and refresh reset it.
     */
    private var page = 1

    val refreshStatus = MutableLiveData<RefreshState>()
    val loadStatus = MutableLiveData<PageState>()
    val trackStatistics= MutableLiveData<List<TrackStatistics>>()

    /**
     * The first load starts as soon as the model is built, using the constructor's range (first as
     * begin, second as end).
     */
    init {
        fetchTracks(timeRange.first, timeRange.second)
    }

    fun setRefreshStatus(status: RefreshState) {
        refreshStatus.value = status
    }

    fun setLoadStatus(status: PageState) {
        loadStatus.value = status
    }

    /**
     * First-page load for a new range, shown through loadStatus; it also sets refreshStatus so a
     * pull-to-refresh control learns whether more pages exist.
     */
    fun fetchTracks(beginDate: Long, endDate: Long) {
        page = 1
        viewModelScope.launch {
            try {
                setLoadStatus(PageState.LOADING)
                val response = (ApiClient.vehicleManageApi().getVehicleTrackStatistics(
                    vehicleUUID,
                    driverUUID,
                    beginDate,
                    endDate,
                    page,
                    pageSize
                ) as Call<VehicleTrackResponse>).await()
                // Example: totalCount 25 with 10 tracks returned makes loadNext true, so page
                // becomes 2 for the next loadMore.
                response.trackStatisticsList?.let{ tracks ->
                    val loadNext = response.totalCount > tracks.size


                    if (loadNext) {
                        page++
                    }
                    trackStatistics.value = tracks
                    setLoadStatus(PageState.CONTENT)

                    setRefreshStatus(
                        if (loadNext) RefreshState.FINISH_REFRESH
                        else RefreshState.FINISH_REFRESH_NOMORE
                    )

                } ?: run {
                    // A null list means no data: paging is marked finished and the page shows
                    // EMPTY, while trackStatistics keeps its earlier value.
                    setRefreshStatus(RefreshState.FINISH_REFRESH_NOMORE)
                    setLoadStatus(PageState.EMPTY)
                }
            } catch (throwable: Throwable) {
                setLoadStatus(PageState.ERROR)
                handleError(throwable)
            }
        }
    }

    fun refresh(beginDate: Long, endDate: Long) {
        page = 1
        viewModelScope.launch {
            try {
                setRefreshStatus(RefreshState.REFRESHING)
                val response = (ApiClient.vehicleManageApi().getVehicleTrackStatistics(
                    vehicleUUID,
                    driverUUID,
                    beginDate,
                    endDate,
                    page,
                    pageSize
                ) as Call<VehicleTrackResponse>).await()
                // The branch yields the final state so refreshStatus is set once, after the list
                // is published.
                val result = response.trackStatisticsList?.let{ tracks ->
                    val loadNext = response.totalCount > tracks.size

                    if (loadNext) {
                        page++
                    }
                    // The label points to the view model's property from inside the let lambda.
                    this@VehicleTracksViewModel.trackStatistics.value = tracks

                    if (loadNext) RefreshState.FINISH_REFRESH
                    else RefreshState.FINISH_REFRESH_NOMORE
                } ?: run {
                    RefreshState.FINISH_REFRESH_NOMORE
                }
                setRefreshStatus(result)
            } catch (throwable: Throwable) {
                setRefreshStatus(RefreshState.ERROR_REFRESH)
                handleError(throwable)
            }
        }
    }

    fun loadMore(beginDate: Long, endDate: Long) {
        viewModelScope.launch {
            try {
                setRefreshStatus(RefreshState.LOADING)
                val response = (ApiClient.vehicleManageApi().getVehicleTrackStatistics(
                    vehicleUUID,
                    driverUUID,
                    beginDate,
                    endDate,
                    page,
                    pageSize
                ) as Call<VehicleTrackResponse>).await()
                // Example: on page 2 with totalCount 25 and 10 tracks, 10 + 10 = 20 < 25, so page
                // becomes 3; on page 3 with 5 tracks, 20 + 5 = 25 is not greater than 25, so
                // FINISH_LOAD_NOMORE.
                val result = response.trackStatisticsList?.let{ tracks ->
                    // More remain if the total exceeds the earlier full pages plus this one
                    val loadNext = response.totalCount > pageSize * (page - 1) + tracks.size


                    if (loadNext) {
                        page++
                    }

                    // The value is set to this page's tracks alone, so observers receive only the
                    // newly loaded page.
                    trackStatistics.value = tracks
                    if (loadNext) RefreshState.FINISH_LOAD
                    else RefreshState.FINISH_LOAD_NOMORE
                } ?: run {
                    RefreshState.FINISH_LOAD_NOMORE
                }

                setRefreshStatus(result)
            } catch (throwable: Throwable) {
                // Failure leaves page unchanged, so the next loadMore asks for the same page
                // again.
                setRefreshStatus(RefreshState.ERROR_LOAD)
                handleError(throwable)
            }
        }
    }
}
