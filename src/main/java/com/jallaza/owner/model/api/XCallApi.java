/*
 * Declares one paged RxJava query for the vehicle xcall list, with extra filters passed as a map.
 */
package com.jallaza.owner.model.api;

import com.jallaza.owner.model.entity.GetXCallListResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface XCallApi {

    /**
     * Each map entry becomes a query parameter beside currentPage and pageSize. Retrofit rejects a
     * null key or value in the map.
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/vehicles/xcall")
    io.reactivex.Flowable<GetXCallListResponse> getXCallList(@Query("currentPage") int currentPage,
                                               @Query("pageSize") int pageSize,
                                               @QueryMap Map<String, Object> queryParam);
}
