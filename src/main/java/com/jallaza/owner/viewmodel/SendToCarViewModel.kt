/*
 * Runs AMap POI searches for places near a point or matching a keyword, and sends a chosen
 * destination to the current vehicle. Both searches reuse one PoiSearch instance. doSearch gives
 * it a fresh query for the first page of 20 results in the city, then the caller sets or clears
 * the bound, registers this listener and starts the async search. Results arrive in onPoiSearched
 * and are posted to observers. Because query and bound live on the shared instance, each search
 * sets both before searchPOIAsyn.
 */
package com.jallaza.owner.viewmodel

import com.jallaza.owner.App
import com.jallaza.owner.dialog2.CurrentVehicleHolder
import com.jallaza.core.model.entity.Dummy
import com.jallaza.owner.model.entity.param.SendToCarParam
import retrofit2.Call
import retrofit2.await

class SendToCarViewModel : BaseViewModel(), com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener {

    private var query: com.amap.api.services.poisearch.PoiSearch.Query = com.amap.api.services.poisearch.PoiSearch.Query(
        "",
        ""
    )
    private var poiSearch = com.amap.api.services.poisearch.PoiSearch(App.getInstance().applicationContext, query)

    private fun doSearch(key: String = "", cityCode: String) {
        query = com.amap.api.services.poisearch.PoiSearch.Query(key, "", cityCode)
        query.setPageSize(20)
        query.setPageNum(1)
        poiSearch.setQuery(query)
    }

    fun searchNearby(x: Double, y: Double, cityCode: String) {
        doSearch(cityCode = cityCode)
        // LatLonPoint takes latitude then longitude, so x is the latitude and y the longitude.
        val center: com.amap.api.services.core.LatLonPoint = com.amap.api.services.core.LatLonPoint(x, y)
        val boundSearch =
            com.amap.api.services.poisearch.PoiSearch.SearchBound(center, 300)
        poiSearch.setBound(boundSearch)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun onPoiItemSearched(result: com.amap.api.services.core.PoiItem?, rCode: Int) {

    }

    override fun onPoiSearched(result: com.amap.api.services.poisearch.PoiResult?, rCode: Int) {
        // A null result is dropped, and rCode is not checked before posting.
        result ?: return
        postData(result)
    }

    fun sendToCar(body: SendToCarParam) {
        startSimpleJob {
            (vehicleApi.sendToCar(CurrentVehicleHolder.INSTANCE.vehicle?.vehicleUUID.toString(), body) as Call<Dummy>).await()
            vmView.showToast("发送成功")
        }
    }

    fun searchKeyword(key: String, cityCode: String) {
        doSearch(key, cityCode)
        // Clears any radius left by an earlier nearby search, so the keyword search covers the
        // whole city.
        poiSearch.setBound(null)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }
}
