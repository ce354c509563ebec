/*
 * Declares the online-store endpoints as RxJava Flowable calls. A token is fetched from a typed
 * request body, and commodities, a payment URL and the order list are fetched from caller-built
 * parameter maps. The paths have no leading slash, so they resolve under the base URL's path.
 */
package com.jallaza.owner.model.api;

import com.jallaza.owner.model.entity.CommodityEntity;
import com.jallaza.owner.model.entity.OnlineStoreOrderEntity;
import com.jallaza.owner.model.entity.param.OnlineStoreRequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface OnlineStoreApi {
    /**
     * Only getToken adds the requestToken header; the other three calls send no extra header.
     */
    @Headers("requestToken:true")
    @POST("onlineStoreApi/api/getToken")
    io.reactivex.Flowable<String> getToken(@Body OnlineStoreRequestBody onlineStoreRequestBody);

    @POST("onlineStoreApi/api/getCommodity")
    io.reactivex.Flowable<List<CommodityEntity>> getCommodityList(@Body Map<String, Object> requestBodyParams);

    @POST("onlineStoreApi/api/getPaymentUrl")
    io.reactivex.Flowable<String> getPaymentUrl(@Body Map<String, Object> requestBodyParams);

    @POST("onlineStoreApi/api/orderList")
    io.reactivex.Flowable<OnlineStoreOrderEntity> getOrderList(@Body Map<String, Object> requestBodyParams);
}
