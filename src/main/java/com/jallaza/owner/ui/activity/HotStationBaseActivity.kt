/*
 * Shows either a dealer list or a station list. The mode comes from the "type_tag" extra, and a
 * missing extra gives 0, which is dealer mode. Both adapters share one dial callback and one map
 * callback, and each opens its own detail screen on click. setupViews registers ViewModel
 * observers for the mode's first-page and load-more responses. Each observer calls the subclass's
 * hideProgress, then replaces or extends the adapter's items. Subclasses must call
 * setupRecyclerView so the adapter being filled is the one on screen.
 */
package com.jallaza.owner.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.jallaza.owner.dialog.convertToGps
import com.jallaza.owner.dialog.navigateByAmap
import com.jallaza.owner.dialog.navigateByBaidu
import com.jallaza.owner.dialog.showMapChooser
import com.jallaza.owner.model.entity.param.DealersResponse
import com.jallaza.owner.model.entity.param.HotStation
import com.jallaza.owner.model.entity.param.LoadMoreDealersResponse
import com.jallaza.owner.model.entity.param.LoadMoreStationResponse
import com.jallaza.owner.model.entity.param.StationsResponse
import com.jallaza.owner.ui.adapter.HotStationAdapter
import com.jallaza.owner.viewmodel.HotStationViewModel

/**
 * 热门站点基类 - 按类型展示经销商或站点列表
 */
abstract class HotStationBaseActivity : BaseMvvmActivity<HotStationViewModel>() {

    /**
     * The type is read once, on first access, so a later change to the intent does not switch
     * modes.
     */
    protected val currentType by lazy { intent.getIntExtra("type_tag", 0) }
    protected val isDealer by lazy { currentType == TYPE_DEALER }
    protected val isStation by lazy { currentType == TYPE_STATION }

    // 操作回调
    private val dialAction: (String?) -> Unit = { phone ->
        if (phone != null) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // A non-null empty string still reaches the dialer.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).apply { 
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } else {
            // Only a null phone value leads here.
            showToast("暂无号码")
        }
    }

    /**
     * The first chooser option converts the point with convertToGps before starting Amap
     * navigation. The second passes the original latLng to Baidu.
     */
    private val mapAction: (LatLng, String?) -> Unit = { latLng, displayName ->
        showMapChooser(
            this, latLng,
            fun1 = {
                val gpsLatLng = latLng.convertToGps(this)
                navigateByAmap(this, gpsLatLng, displayName)
            },
            fun2 = { navigateByBaidu(this, latLng, displayName) },
            name = displayName
        )
    }

    // 统一的适配器
    private val dealerAdapter: HotStationAdapter<HotStation.DealerSearchBean> by lazy {
        // The trailing lambda receives the clicked item and opens the dealer detail screen.
        HotStationAdapter<HotStation.DealerSearchBean>(
            this, dialAction, mapAction
        ) { HotStationDetailActivity.Companion.startForDealer(this, it) }
    }

    private val stationAdapter: HotStationAdapter<HotStation.StationBean> by lazy {
        HotStationAdapter<HotStation.StationBean>(
            this, dialAction, mapAction
        ) { HotStationDetailActivity.Companion.startForStation(this, it) }
    }

    /**
     * Any type other than TYPE_DEALER binds the station adapter.
     */
    fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = if (isDealer) dealerAdapter else stationAdapter
    }

    /**
     * The event classes must match the ones observed in setupViews so that the mode's responses
     * are delivered.
     */
    override fun getEventClasses(): List<Class<out Any>> = if (isDealer) {
        listOf(DealersResponse::class.java, LoadMoreDealersResponse::class.java)
    } else {
        listOf(StationsResponse::class.java, LoadMoreStationResponse::class.java)
    }

    abstract fun hideProgress()

    override fun setupViews() {
        // 经销商数据观察
        if (isDealer) {
            observeViewModel(DealersResponse::class.java) { response ->
                hideProgress()
                // A first-page response replaces the list, while the load-more observer below
                // appends to it.
                response?.dealerBeans?.let { dealerAdapter.setItems(it as MutableList<HotStation.DealerSearchBean>) }
            }
            observeViewModel(LoadMoreDealersResponse::class.java) { response ->
                hideProgress()
                response?.dealerBeans?.let {dealerAdapter.addItems(it as MutableList<HotStation.DealerSearchBean>) }
            }
        }
        // 站点数据观察
        if (isStation) {
            observeViewModel(StationsResponse::class.java) { response ->
                hideProgress()
                response?.stationBeans?.let {stationAdapter.setItems(it as MutableList<HotStation.StationBean>)}
            }
            observeViewModel(LoadMoreStationResponse::class.java) { response ->
                hideProgress()
                response?.stationBeans?.let { stationAdapter.addItems(it as MutableList<HotStation.StationBean>) }
            }
        }
    }
    override fun getViewModelClass() = HotStationViewModel::class.java

    companion object {
        const val TYPE_DEALER = 0
        const val TYPE_STATION = 1
    }
}
