package com.jallaza.owner.model.api;

import com.jallaza.core.model.entity.AppInfo;
import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.RemoteControlReq;
import com.jallaza.owner.model.entity.param.ConfirmLogoutParam;
import com.jallaza.owner.model.entity.param.DealersResponse;
import com.jallaza.owner.model.entity.param.DriverAlalyzeResponse;
import com.jallaza.owner.model.entity.param.DriverBindResp;
import com.jallaza.owner.model.entity.param.DriverLoginVehicleResponse;
import com.jallaza.owner.model.entity.param.DriverStatisticTotalDataResponse;
import com.jallaza.owner.model.entity.param.GetTracksResponse;
import com.jallaza.owner.model.entity.param.RemoteOperationResp;
import com.jallaza.owner.model.entity.param.StationsResponse;
import com.jallaza.owner.model.entity.param.VehicleBindResponse;
import com.jallaza.owner.model.entity.param.VehicleChargeResponse;
import com.jallaza.owner.model.entity.param.VehicleConditionResp;
import com.jallaza.owner.model.entity.param.VehicleLoginParam;
import com.jallaza.owner.model.entity.param.VehicleLogoutParam;
import com.jallaza.owner.model.entity.param.VehicleTrackResponse;

import f.b_2;
import f.c.a_2;
import f.c.f_2;
import f.c.k;
import f.c.o;
import f.c.s;
import f.c.t;

/**
 * Vehicle, driver, dealer and station endpoints under /api/v0, each carrying the "dummy-sign:
 * true" annotation value; new methods should keep it for consistency. Paths with {uuid} take that
 * segment from the argument annotated with "uuid". The remote-control path is shared with
 * VehicleRemoteApi.remoteControlTrack, but the two use different request and response types, so
 * changing one call does not change the other. Query names such as "alalyzeTimeType" are sent
 * exactly as written in the annotation. Renaming the Java parameter is harmless, but editing the
 * string changes the request. Primitive int paging values and the long times in getVehicleCharge
 * cannot be null. The boxed Long and Boolean filters in the other methods can be passed as null.
 */
public interface VehicleManageApi {

    /**
     * 上报App info
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/report-appinfo")
    b_2<Dummy> reportAppInfo(@a_2 AppInfo appInfo);

    /**
     * 获取车辆充电记录
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/vehicles/charge")
    b_2<VehicleChargeResponse> getVehicleCharge(@t(a = "currentPage") int currentPage,
                                                    @t(a = "pageSize") int pageSize,
                                                    @t(a = "vin") String vin,
                                                    @t(a = "orgUUID") String orgUUID,
                                                    @t(a = "startTime") long startTime,
                                                    @t(a = "endTime") long endTime);

    /**
     * 获取行程轨迹
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/trackstatistics/{uuid}/tracks")
    b_2<GetTracksResponse> getVehicleTracks(@s(a = "uuid") String vehicleUUID);

    /**
     * 远程控制车辆
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/vehicles/{uuid}/remote-control")
    b_2<RemoteOperationResp> remoteControlVehicle(@s(a = "uuid") String vehicleUUID,
                                                  @a_2 RemoteControlReq request);

    /**
     * 确认登录车辆请求
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/{uuid}/confirm-login")
    b_2<Dummy> confirmDriverLogin(@s(a = "uuid") String driverUUID,
                                  @a_2 ConfirmLogoutParam param);

    /**
     * 司机登录车辆
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/{uuid}/vehicle-login")
    b_2<DriverLoginVehicleResponse> loginDriverVehicle(@s(a = "uuid") String driverUUID,
                                                       @a_2 VehicleLoginParam param);

    /**
     * 司机登出车辆
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/drivers/{uuid}/vehicle-logout")
    b_2<Dummy> logoutDriverVehicle(@s(a = "uuid") String driverUUID,
                                   @a_2 VehicleLogoutParam param);

    /**
     * 司机行程统计数据
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/statistics/driver-analyze")
    b_2<DriverAlalyzeResponse> getDriverAnalyze(@t(a = "alalyzeTimeType") String alalyzeTimeType,
                                                    @t(a = "alalyzeTime") Long alalyzeTime,
                                                    @t(a = "driverUUID") String driverUUID,
                                                    @t(a = "orgUUID") String orgUUID);

    /**
     * 安驾统计记录
     *
     * @param uuid        司机uuid
     * @param orgUUID     公司uuid
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/drivers/{uuid}/total-statistics")
    b_2<DriverStatisticTotalDataResponse> getDriverTotalStatistics(@s(a = "uuid") String uuid,
                                                                       @t(a = "orgUUID") String orgUUID);

    /**
     * 获取经销商列表
     *
     * @param dealerName    经销商名称
     * @param stationStatus 状态
     * @param active        是否有效
     * @param currentPage   当前页码
     * @param pageSize      每页记录数
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/dealers")
    b_2<DealersResponse> getDealers(@t(a = "dealerName") String dealerName,
                                    @t(a = "stationStatus") String stationStatus,
                                    @t(a = "active") Boolean active,
                                    @t(a = "currentPage") int currentPage,
                                    @t(a = "pageSize") int pageSize);

    /**
     * 车辆行程统计
     *
     * @param uuid        车辆uuid
     * @param driverUUID  司机uuid
     * @param startTime   行程开始时间
     * @param endTime     行程结束时间
     * @param currentPage 当前页码
     * @param pageSize    每页记录数
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/vehicles/{uuid}/trackstatistics")
    b_2<VehicleTrackResponse> getVehicleTrackStatistics(@s(a = "uuid") String uuid,
                                                            @t(a = "driverUUID") String driverUUID,
                                                            @t(a = "startTime") Long startTime,
                                                            @t(a = "endTime") Long endTime,
                                                            @t(a = "currentPage") int currentPage,
                                                            @t(a = "pageSize") int pageSize);

    /**
     * 查询司机是否已经绑定车辆
     *
     * @param driverUUID 司机UUID
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/drivers/{uuid}/bind")
    b_2<DriverBindResp> getDriverBind(@s(a = "uuid") String driverUUID);

    /**
     * 获取服务站列表
     *
     * @param stationName   服务站名称
     * @param stationStatus 服务站状态
     * @param active        是否有效
     * @param currentPage   当前页码
     * @param pageSize      每页记录数
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/stations")
    b_2<StationsResponse> getStations(@t(a = "stationName") String stationName,
                                          @t(a = "stationStatus") String stationStatus,
                                          @t(a = "active") Boolean active,
                                          @t(a = "currentPage") int currentPage,
                                          @t(a = "pageSize") int pageSize);

    /**
     * 查詢车辆是否已經绑定司机
     *
     * @param vehicleUuid 车辆Uuid
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/vehicles/{uuid}/bind")
    b_2<VehicleBindResponse> getVehicleBind(@s(a = "uuid") String vehicleUuid);

    /**
     * 车辆释放授权
     *
     * @param vehicleUuid 车辆Uuid
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/vehicles/{uuid}/release-auth")
    b_2<Dummy> releaseVehicleAuth(@s(a = "uuid") String vehicleUuid);

    /**
     * 查詢车辆状态
     *
     * @param vehicleUuid 车辆Uuid
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/vehicles/{uuid}/condition")
    b_2<VehicleConditionResp> getVehicleCondition(@s(a = "uuid") String vehicleUuid);
}
