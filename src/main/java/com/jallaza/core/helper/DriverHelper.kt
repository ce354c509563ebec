package com.jallaza.core.helper

import com.jallaza.base.net.NetworkProvider
import com.jallaza.core.model.api.ApiService
import com.jallaza.core.model.entity.DriverOtherInfoBean
import retrofit2.await
import kotlin.coroutines.cancellation.CancellationException

object DriverHelper {

    suspend fun getDriverOtherInfo(
        driverId: String,
        onError: ((Throwable) -> Unit)?,
        onSuccess: (DriverOtherInfoBean) -> Unit
    ) {
        try {
            // Any failure other than cancellation from the request, the await or onSuccess itself is passed to onError;
            // with a null onError it is dropped.
            val bean = (NetworkProvider.create(ApiService::class.java).getDriverMoreDetails(
                driverId
            ) as retrofit2.Call<DriverOtherInfoBean>).await()
            onSuccess(
                bean
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError?.invoke(e)
        }
    }
}
