/*
 * Retrofit GET for the advertisement list, returned as a Flowable and sent with a dummy-sign
 * header.
 */
package com.jallaza.owner.model.api;

import com.jallaza.owner.model.entity.AdvertisementsData;

import retrofit2.http.Headers;

public interface AdvertisementApi {

    @Headers("dummy-sign: true")
    @retrofit2.http.GET("/api/v0/advertisement")
    io.reactivex.Flowable<AdvertisementsData> getAdvertisements();
}
