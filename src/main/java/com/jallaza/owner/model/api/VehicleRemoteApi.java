/*
 * Declares remote vehicle operations: sending a destination to the car, track remote control,
 * sharing to a friend, remote-operation history and realtime lookup. Every method sends the fixed
 * dummy-sign header and uses a root-relative path keyed by the vehicle uuid.
 */
package com.jallaza.owner.model.api;

import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.RemoteOprList;
import com.jallaza.owner.model.entity.param.GetVehicleRealtimeResp;
import com.jallaza.owner.model.entity.param.SendToCarParam;
import com.jallaza.owner.model.entity.param.SendToFriendResponse;
import com.jallaza.owner.model.entity.param.StopTrackResponse;
import com.jallaza.owner.model.entity.param.TrackRemoteContrlRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Only getRemoteOperateHistory returns a Flowable, so it needs an RxJava call adapter on the
 * Retrofit instance. The other methods return a Call that runs only when executed or enqueued.
 */
public interface VehicleRemoteApi {

    /**
     * 发送目的地
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/vehicles/{uuid}/send-to-car")
    Call<Dummy> sendToCar(@Path("uuid") String vehicleUUID,
                         @Body SendToCarParam param);

    /**
     * 远程控制车辆轨迹
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/vehicles/{uuid}/remote-control")
    Call<StopTrackResponse> remoteControlTrack(@Path("uuid") String vehicleUUID,
                                              @Body TrackRemoteContrlRequest request);

    /**
     * Unlike sendToCar this is a GET. driverUUID goes in the query string and is dropped when it
     * is null.
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/vehicles/{uuid}/send-to-friend")
    Call<SendToFriendResponse> sendToFriend(@Path("uuid") String vehicleUUID,
                                                   @Query("driverUUID") String driverUUID);

    /**
     * 远程操作历史
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/vehicles/{uuid}/remote-operate-history")
    io.reactivex.Flowable<RemoteOprList> getRemoteOperateHistory(@Path("uuid") String uuid,
                                               @Query("currentPage") int currentPage,
                                               @Query("pageSize") int pageSize,
                                               @Query("remoteOperateType") String remoteOperateType);

    /**
     * 实时查车
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/vehicles/{uuid}/realtime")
    Call<GetVehicleRealtimeResp> getVehicleRealtime(@Path("uuid") String uuid);
}
