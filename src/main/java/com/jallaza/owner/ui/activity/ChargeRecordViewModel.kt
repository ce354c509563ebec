/*
 * Pages a vehicle's charge records for one VIN and organisation into LiveData for a screen.
 * Construction loads yesterday's range through getChargeList, which drives the whole-page state in
 * loadStatus. refresh and loadMore report only through refreshStatus. All three share the page
 * counter and advance it only when totalCount says more records remain.
 */
package com.jallaza.owner.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jallaza.core.util.DateRangesKt.getYesterdayRange
import com.jallaza.owner.dialog.ViewModelExtensionsKt.handleError
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.param.VehicleCharge
import com.jallaza.owner.model.entity.param.VehicleChargeResponse
import com.jallaza.owner.viewmodel.BaseViewModel
import com.jallaza.owner.viewmodel.PageState
import com.jallaza.owner.viewmodel.RefreshState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

class ChargeRecordViewModel(
    private val vin: String,
    private val orgUUID: String
) :BaseViewModel() {

    /**
     * Builds the ViewModel with the given vin and orgUUID; create returns a ChargeRecordViewModel
     * whatever modelClass is asked for.
     */
    class ChargeRecordViewModelFactory(
        private val vin: String,
        private val orgUUID: String
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChargeRecordViewModel(vin, orgUUID) as T
        }
    }

    /**
     * The jobs are kept so that a later request can cancel one still in flight before its response
     * overwrites newer data.
     */
    private var getChargeListJob : Job? = null
    private var refreshJob : Job? = null
    private var loadMoreJob : Job? = null

    private val pageSize = 10
    /**
     * The 1-based page the next request asks for; it moves past a fetched page only when more
     * records remain.
     */
    private var page = 1

    val refreshStatus =  MutableLiveData<RefreshState>()
    val loadStatus =  MutableLiveData<PageState>()
    val chargeList  =  MutableLiveData<List<VehicleCharge>>()

    /**
     * Does a full reload: it cancels all three jobs and resets page, so no earlier response can
     * land after this one.
     */
    fun getChargeList(startTime:Long,endTime:Long){
        getChargeListJob?.cancel()
        refreshJob?.cancel()
        loadMoreJob?.cancel()
        page  =  1
        getChargeListJob = viewModelScope.launch {
            try {
                setLoadStatus(PageState.LOADING)
                val listData = (ApiClient.vehicleManageApi().getVehicleCharge(page,pageSize, vin, orgUUID,startTime,endTime) as Call<VehicleChargeResponse>).await()
                if(listData.vehicleChargeBeans != null){
                    // Example: totalCount 25 with 10 beans gives hasMore, so page becomes 2 for
                    // the next loadMore.
                    val hasMore = listData.totalCount > listData.vehicleChargeBeans.size
                    if(hasMore){
                        page++
                    }
                    chargeList.value = listData.vehicleChargeBeans
                    setLoadStatus(PageState.CONTENT)
                    setRefreshStatus(if(hasMore) RefreshState.FINISH_REFRESH else RefreshState.FINISH_REFRESH_NOMORE)
                }else{
                    setRefreshStatus(RefreshState.FINISH_REFRESH_NOMORE)
                    setLoadStatus(PageState.EMPTY)
                }
            }catch (e : Throwable){
                setLoadStatus(PageState.ERROR)
                handleError(e)
            }
        }
    }

    /**
     * Kotlin runs property initialisers and init blocks in source order, so the jobs and LiveData
     * declared above are already set when this first load starts.
     */
    init {
        getChargeList(getYesterdayRange().first, getYesterdayRange().second)
    }


    /**
     * Reloads page one for pull-to-refresh and leaves loadStatus unchanged.
     */
    fun refresh(startTime:Long,endTime:Long){
        refreshJob?.cancel()
        loadMoreJob?.cancel()
        page =  1
        refreshJob = viewModelScope.launch {
            try {
                setRefreshStatus(RefreshState.REFRESHING)
                val listData = (ApiClient.vehicleManageApi().getVehicleCharge(page,pageSize, vin, orgUUID,startTime,endTime) as Call<VehicleChargeResponse>).await()
                listData.vehicleChargeBeans?.let {
                    val hasMore = listData.totalCount > it.size
                    if(hasMore){ page++ }
                    chargeList.value = it
                    setRefreshStatus(if(hasMore) RefreshState.FINISH_REFRESH else RefreshState.FINISH_REFRESH_NOMORE)
                }?: setRefreshStatus(RefreshState.FINISH_REFRESH_NOMORE)
            }catch (e : Throwable){
                setRefreshStatus(RefreshState.ERROR_REFRESH)
                // A cancelled request still ends the refresh indicator, but only other failures go
                // to handleError.
                if (e !is CancellationException) handleError(e)
            }
        }
    }

    /**
     * Asks for the current page without resetting it, so it relies on an earlier load having
     * advanced page.
     */
    fun loadMore(startTime:Long,endTime:Long){
        loadMoreJob = viewModelScope.launch {
            try {
                setRefreshStatus(RefreshState.LOADING)
                val listData = (ApiClient.vehicleManageApi().getVehicleCharge(page,pageSize, vin, orgUUID,startTime,endTime) as Call<VehicleChargeResponse>).await()
                listData.vehicleChargeBeans?.let {
                    // items loaded on earlier pages plus this page
                    val hasMore = listData.totalCount > (pageSize * (page-1) + it.size)
                    if(hasMore){ page++ }
                    // chargeList gets only this page's records, not the pages fetched before it.
                    chargeList.value = it
                    setRefreshStatus(if(hasMore) RefreshState.FINISH_LOAD else RefreshState.FINISH_LOAD_NOMORE)
                }?: setRefreshStatus(RefreshState.FINISH_LOAD_NOMORE)
            }catch (e : Throwable){
                setRefreshStatus(RefreshState.ERROR_LOAD)
                if (e !is CancellationException) handleError(e)
            }
        }
    }

    /**
     * Sets the value directly, so callers must be on the main thread, which viewModelScope's
     * dispatcher gives the coroutines above.
     */
    fun setRefreshStatus(status: RefreshState) {
        refreshStatus.value = status
    }

    fun setLoadStatus(status: PageState) {
        loadStatus.value = status
    }

}
