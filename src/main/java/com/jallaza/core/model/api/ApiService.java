/*
 * Retrofit endpoint declarations: a Call that fetches extra details for one driver by UUID, and a
 * multipart image upload returned as an RxJava Observable.
 */
package com.jallaza.core.model.api;

import io.reactivex.Observable;

import com.jallaza.core.model.entity.DriverOtherInfoBean;
import com.jallaza.core.model.entity.UpImgResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ApiService {

    @GET("/api/v0/drivers/{uuid}/more-details")
    @Headers("dummy-sign: true")
    Call<DriverOtherInfoBean> getDriverMoreDetails(@Path("uuid") String uuid);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/api/v0/images")
    Observable<UpImgResponse> uploadImage(@Part("imageUploadType") RequestBody
                                         imageUploadType,
                                 @Part MultipartBody.Part imageFileName
    );


}
