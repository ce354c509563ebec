package com.jallaza.owner.viewmodel

import com.jallaza.owner.App
import com.jallaza.owner.dialog2.CurrentVehicleHolder
import com.jallaza.owner.model.entity.param.SendToCarParam
import retrofit2.await

class SendToCarViewModel : BaseViewModel(), com.amap.api.c.j.e_2.a_2 {

    private var query: com.amap.api.c.j.e_2.b_2 = com.amap.api.c.j.e_2.b_2(
        "",
        ""
    )
    private var poiSearch = com.amap.api.c.j.e_2(App.instance().applicationContext, query)

    private fun doSearch(key: String = "", cityCode: String) {
        // A new query object is built on every call, so settings made on an earlier query never
        // carry over.
        query = com.amap.api.c.j.e_2.b_2(key, "", cityCode)
        query.b(20)
        query.a(1)
        poiSearch.a(query)
    }

    fun searchNearby(x: Double, y: Double, cityCode: String) {
        doSearch(cityCode = cityCode)
        val center: com.amap.api.c.d.b_2 = com.amap.api.c.d.b_2(x, y)
        val boundSearch =
            com.amap.api.c.j.e_2.c_2(center, 300)
        poiSearch.a(boundSearch)
        poiSearch.a(this)
        poiSearch.a()
    }

    override fun a(result: com.amap.api.c.d.c_2?, rCode: Int) {

    }

    override fun a(result: com.amap.api.c.j.d_2?, rCode: Int) {
        // A null result posts nothing.
        result ?: return
        postData(result)
    }

    fun sendToCar(body: SendToCarParam) {
        // The toast only appears after the request returns without throwing.
        startSimpleJob {
            vehicleApi.sendToCar(CurrentVehicleHolder.vehicle?.vehicleUUID.toString(), body).await()
            view.showToast("发送成功")
        }
    }

    fun searchKeyword(key: String, cityCode: String) {
        doSearch(key, cityCode)
        poiSearch.a(this)
        poiSearch.a()
    }
}
