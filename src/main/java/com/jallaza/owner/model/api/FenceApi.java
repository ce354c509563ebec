/*
 * Retrofit declarations for electronic fence endpoints: a paged fence list filtered by a free
 * query map, fence creation and detail, the paged vehicles bound to a fence, a bind check, edit,
 * bind, unbind and delete, plus a push-notify endpoint for test messages. Every method sends
 * dummy-sign: true and returns a Flowable, so the request goes out only on subscription. Edit,
 * delete and vehicle removal are all POSTs with the fence uuid in the path, and delete and remove
 * use their own sub-paths instead of HTTP DELETE. ApiClient builds the request bodies and the
 * list's query map.
 */
package com.jallaza.owner.model.api;

import com.jallaza.owner.model.entity.AddEfenceRequest;
import com.jallaza.owner.model.entity.CheckFenceRequest;
import com.jallaza.owner.model.entity.CheckFenceResponse;
import com.jallaza.owner.model.entity.EditEfenceRequest;
import com.jallaza.owner.model.entity.EfenceVehiclesResponse;
import com.jallaza.owner.model.entity.PushTestMqttMsgRequest;
import com.jallaza.owner.model.entity.param.AddEfenceResponse;
import com.jallaza.owner.model.entity.param.BindEfenceVehicleRequest;
import com.jallaza.owner.model.entity.param.EfenceDetailResponse;
import com.jallaza.owner.model.entity.param.EfenceListResponse;
import com.jallaza.owner.model.entity.param.UnbindEfenceVehicleRequest;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * Retrofit URL-encodes each uuid path value and rejects a null one. The int paging arguments are
 * sent as decimal query strings, so page 2 of size 20 becomes currentPage=2&pageSize=20. Responses
 * typed Object leave the body's shape to whichever converter the calling factory installed.
 */
public interface FenceApi {

    /**
     * 获取围栏列表
     */
    @Headers("dummy-sign: true")
    @retrofit2.http.GET("/api/v0/fences")
    io.reactivex.Flowable<EfenceListResponse> getFences(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @QueryMap Map<String, Object> parameters);

    /**
     * 新增围栏
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/fences")
    io.reactivex.Flowable<AddEfenceResponse> addFence(@retrofit2.http.Body AddEfenceRequest request);


    /**
     * 推送Mqtt告警信息
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/push-notify")
    io.reactivex.Flowable<Object> pushTestMqttMessage(@retrofit2.http.Body PushTestMqttMsgRequest request);


    /**
     * 获取围栏详情
     */
    @Headers("dummy-sign: true")
    @retrofit2.http.GET("/api/v0/fences/{uuid}")
    io.reactivex.Flowable<EfenceDetailResponse> getFenceDetail(@Path("uuid") String uuid);


    /**
     * 获取围栏绑定车辆
     * @param uuid 围栏uuid
     */
    @Headers("dummy-sign: true")
    @retrofit2.http.GET("/api/v0/fences/{uuid}/vehicles")
    io.reactivex.Flowable<EfenceVehiclesResponse> getFenceVehicles(@Path("uuid") String uuid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);


    /**
     * 校验车辆是否可绑定围栏
     * @param uuid 围栏uuid
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/vehicles/fences/{uuid}/check-bind")
    io.reactivex.Flowable<CheckFenceResponse> checkFenceBind(@Path("uuid") String uuid, @retrofit2.http.Body CheckFenceRequest request);


    /**
     * 编辑围栏
     * @param uuid 围栏uuid
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/fences/{uuid}")
    io.reactivex.Flowable<Object> editFence(@Path("uuid") String uuid, @retrofit2.http.Body EditEfenceRequest request);


    /**
     * 绑定围栏车辆
     * @param uuid 围栏uuid
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/fences/{uuid}/bind-vehicles")
    io.reactivex.Flowable<Object> bindFenceVehicles(@Path("uuid") String uuid, @retrofit2.http.Body BindEfenceVehicleRequest request);

    /**
     * 解绑围栏车辆
     * @param uuid 围栏uuid
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/fences/{uuid}/vehicles/remove")
    io.reactivex.Flowable<Object> unbindFenceVehicles(@Path("uuid") String uuid, @retrofit2.http.Body UnbindEfenceVehicleRequest request);


    /**
     * 删除围栏
     * @param uuid 围栏uuid
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/fences/{uuid}/delete")
    io.reactivex.Flowable<Object> deleteFence(@Path("uuid") String uuid);
}
