package com.jallaza.owner.model.api;

import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.RemoteOprList;
import com.jallaza.owner.model.entity.param.GetVehicleRealtimeResp;
import com.jallaza.owner.model.entity.param.SendToCarParam;
import com.jallaza.owner.model.entity.param.SendToFriendResponse;
import com.jallaza.owner.model.entity.param.StopTrackResponse;
import com.jallaza.owner.model.entity.param.TrackRemoteContrlRequest;

import f.b_2;
import f.c.a_2;
import f.c.f_2;
import f.c.k;
import f.c.o;
import f.c.s;
import f.c.t;

/**
 * remoteControlTrack posts to the same remote-control path as
 * VehicleManageApi.remoteControlVehicle. It uses a TrackRemoteContrlRequest and expects a
 * StopTrackResponse instead, so the server must accept both body shapes on that path.
 */
public interface VehicleRemoteApi {

    /**
     * 发送目的地
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/vehicles/{uuid}/send-to-car")
    b_2<Dummy> sendToCar(@s(a = "uuid") String vehicleUUID,
                         @a_2 SendToCarParam param);

    /**
     * 远程控制车辆轨迹
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/vehicles/{uuid}/remote-control")
    b_2<StopTrackResponse> remoteControlTrack(@s(a = "uuid") String vehicleUUID,
                                              @a_2 TrackRemoteContrlRequest request);

    /**
     * The vehicle uuid goes in the path and the target driver in the driverUUID query value.
     * Unlike sendToCar, this sends no body.
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/vehicles/{uuid}/send-to-friend")
    b_2<SendToFriendResponse> sendToFriend(@s(a = "uuid") String vehicleUUID,
                                                   @t(a = "driverUUID") String driverUUID);

    /**
     * 远程操作历史
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/vehicles/{uuid}/remote-operate-history")
    b.a.d_2<RemoteOprList> getRemoteOperateHistory(@s(a = "uuid") String uuid,
                                               @t(a = "currentPage") int currentPage,
                                               @t(a = "pageSize") int pageSize,
                                               @t(a = "remoteOperateType") String remoteOperateType);

    /**
     * 实时查车
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/vehicles/{uuid}/realtime")
    b_2<GetVehicleRealtimeResp> getVehicleRealtime(@s(a = "uuid") String uuid);
}
