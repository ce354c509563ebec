/*
 * Loads a driver's analysis for a given period type and exposes it with a page state as LiveData.
 * init requests data for one period back from now via getStatistic, which callers may rerun with
 * other times; the nested Factory supplies the constructor values.
 */
package com.jallaza.owner.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jallaza.owner.dialog.ViewModelExtensionsKt.handleError
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.param.DriverAlalyzeResponse
import com.jallaza.owner.model.entity.param.PeriodType
import com.jallaza.owner.viewmodel.BaseViewModel
import com.jallaza.owner.viewmodel.PageState
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await
import java.util.Calendar

class DriverDetailViewModel(
    private val periodType: PeriodType,
    private val driverUuid: String,
    private val orgUuid: String
) : BaseViewModel() {
    private val _status = MutableLiveData<PageState>()
    private val _analyzeData = MutableLiveData<DriverAlalyzeResponse>()

    val status: MutableLiveData<PageState>
        get() = _status

    val analyzeData: MutableLiveData<DriverAlalyzeResponse>
        get() = _analyzeData

    fun setStatus(status: PageState) {
        _status.value = status
    }

    /**
     * Each call launches its own coroutine, so when calls overlap, analyzeData holds whichever
     * response arrives last.
     */
    fun getStatistic(timestamp: Long) {
        viewModelScope.launch {
            try {
                setStatus(PageState.LOADING)
                val response =
                    (ApiClient.vehicleManageApi().getDriverAnalyze(
                        periodType.name,
                        timestamp,
                        driverUuid,
                        orgUuid
                    ) as Call<DriverAlalyzeResponse>).await()
                _analyzeData.value = response
                setStatus(PageState.CONTENT)
            } catch (t: Throwable) {
                setStatus(PageState.ERROR)
                handleError(t)
            }
        }
    }

    init {
        // Each branch moves the current time back by one unit of the period; Calendar clamps the
        // day, so one month back from a 31st lands on the shorter month's last day.
        val timestamp = when (periodType) {
            PeriodType.DAY -> Calendar.getInstance().let {
                it.add(Calendar.DATE, -1)
                it.timeInMillis
            }
            PeriodType.MONTH -> Calendar.getInstance().let {
                it.add(Calendar.MONTH, -1)
                it.timeInMillis
            }
            PeriodType.YEAR -> Calendar.getInstance().let {
                it.add(Calendar.YEAR, -1)
                it.timeInMillis
            }
            else -> null
        }
        // Any other period type gives null, so no request is made and status stays unset.
        timestamp?.let {
            getStatistic(it)
        }
    }

    class Factory(
        private val periodType: PeriodType,
        private val driverUuid: String,
        private val orgUuid: String
    ) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; the cast assumes DriverDetailViewModel was requested.
            return DriverDetailViewModel(periodType, driverUuid, orgUuid) as T
        }
    }
}
