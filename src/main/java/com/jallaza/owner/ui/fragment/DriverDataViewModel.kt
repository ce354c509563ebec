/*
 * Fetches a driver's overall totals and previous-day analysis when the view model is created,
 * exposing each result and a page state as LiveData. init starts getStatistic, which runs both
 * requests one after the other in viewModelScope; the nested Factory passes in the two
 * identifiers.
 */
package com.jallaza.owner.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jallaza.owner.dialog.ViewModelExtensionsKt.handleError
import com.jallaza.owner.model.api.ApiClient
import com.jallaza.owner.model.entity.param.DriverAlalyzeResponse
import com.jallaza.owner.model.entity.param.DriverStatisticTotalDataResponse
import com.jallaza.owner.viewmodel.BaseViewModel
import com.jallaza.owner.viewmodel.PageState
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await
import java.util.Calendar

class DriverDataViewModel(private val driverUuid: String, private val orgUuid: String) : BaseViewModel() {

    private val _status = MutableLiveData<PageState>()
    private val _totalData = MutableLiveData<DriverStatisticTotalDataResponse>()
    private val _analyzeData = MutableLiveData<DriverAlalyzeResponse>()

    val status: MutableLiveData<PageState>
        get() = _status

    val totalData: MutableLiveData<DriverStatisticTotalDataResponse>
        get() = _totalData

    val analyzeData: MutableLiveData<DriverAlalyzeResponse>
        get() = _analyzeData

    private fun setStatus(status: PageState) {
        _status.value = status
    }

    /**
     * The reference time is computed once, as now minus one calendar day, and is sent with the DAY
     * period.
     */
    fun getStatistic() {
        val timestamp = Calendar.getInstance().let {
            it.add(Calendar.DATE, -1)
            it.timeInMillis
        }
        viewModelScope.launch {
            try {
                setStatus(PageState.LOADING)
                // An empty organisation identifier reports EMPTY and makes no request.
                if (orgUuid.isNotEmpty()) {
                    val totalResponse =
                        (ApiClient.vehicleManageApi().getDriverTotalStatistics(driverUuid, orgUuid) as Call<DriverStatisticTotalDataResponse>).await()
                    // Totals are published before the analysis request runs, so an analysis
                    // failure leaves fresh totals alongside ERROR status.
                    _totalData.value = totalResponse
                    val analyzeResponse =
                        (ApiClient.vehicleManageApi().getDriverAnalyze("DAY", timestamp, driverUuid, orgUuid)
                            as Call<DriverAlalyzeResponse>).await()
                    _analyzeData.value = analyzeResponse
                    setStatus(PageState.CONTENT)
                } else setStatus(PageState.EMPTY)
            } catch (t: Throwable) {
                setStatus(PageState.ERROR)
                handleError(t)
            }
        }
    }

    /**
     * This block must stay below the property declarations, since init code runs in textual order
     * and setStatus needs _status to exist.
     */
    init {
        getStatistic()
    }

    class Factory(private val driverUuid: String, private val orgUuid: String) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; the cast assumes DriverDataViewModel was requested.
            return DriverDataViewModel(driverUuid, orgUuid) as T
        }
    }
}
