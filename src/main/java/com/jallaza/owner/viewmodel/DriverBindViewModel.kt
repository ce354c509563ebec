/*
 * Fetches the current user's driver binding through ownerCommonApi inside startSimpleJob and posts
 * the DriverBindResp, which reaches observers only if that class was registered with
 * registerLiveData.
 */
package com.jallaza.owner.viewmodel

import com.jallaza.owner.dialog2.DriverInfoHelper
import com.jallaza.owner.model.entity.param.DriverBindResp
import com.jallaza.owner.model.session.UserSession
import retrofit2.Call
import retrofit2.await

class DriverBindViewModel : BaseViewModel() {

    fun getDriverBindInfo() {
        startSimpleJob {
            val request = ownerCommonApi.getDriverBind(DriverInfoHelper.INSTANCE.getUserUuid(UserSession.getUser()))
            val response = (request as Call<DriverBindResp>).await()
            postData(response)
        }
    }
}
