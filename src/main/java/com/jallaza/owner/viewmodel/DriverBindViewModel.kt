package com.jallaza.owner.viewmodel

import com.jallaza.owner.dialog2.DriverInfoHelper
import retrofit2.await

class DriverBindViewModel : BaseViewModel() {

    fun getDriverBindInfo() {
        // A loading indicator is shown by default.
        startSimpleJob {
            val request = ownerCommonApi.getDriverBind(DriverInfoHelper.getUserUuid())
            val response = request.await()
            // Delivered only if the response's runtime class was registered.
            postData(response)
        }
    }
}
