/*
 * Declares sixteen Retrofit calls for the owner app's vehicle and driver features. They cover
 * app-info reporting, charge records, trip tracks and statistics, remote control, driver login,
 * logout and binding, dealer and station lists, authorization release and vehicle condition. Each
 * returns a Call that sends nothing until the caller executes or enqueues it. Every method carries
 * the fixed header dummy-sign: true. Every path starts with a slash, so Retrofit resolves it
 * against the host root and drops any path segment of the base URL. Paged lists take currentPage
 * and pageSize as ints.
 */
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VehicleManageApi {

    /**
     * 上报App info
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/report-appinfo")
    Call<Dummy> reportAppInfo(@Body AppInfo appInfo);

    /**
     * 获取车辆充电记录
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/vehicles/charge")
    Call<VehicleChargeResponse> getVehicleCharge(@Query("currentPage") int currentPage,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("vin") String vin,
                                                    @Query("orgUUID") String orgUUID,
                                                    @Query("startTime") long startTime,
                                                    @Query("endTime") long endTime);

    /**
     * 获取行程轨迹
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/trackstatistics/{uuid}/tracks")
    Call<GetTracksResponse> getVehicleTracks(@Path("uuid") String vehicleUUID);

    /**
     * 远程控制车辆
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/vehicles/{uuid}/remote-control")
    Call<RemoteOperationResp> remoteControlVehicle(@Path("uuid") String vehicleUUID,
                                                  @Body RemoteControlReq request);

    /**
     * 确认登录车辆请求
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/{uuid}/confirm-login")
    Call<Dummy> confirmDriverLogin(@Path("uuid") String driverUUID,
                                  @Body ConfirmLogoutParam param);

    /**
     * 司机登录车辆
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/{uuid}/vehicle-login")
    Call<DriverLoginVehicleResponse> loginDriverVehicle(@Path("uuid") String driverUUID,
                                                       @Body VehicleLoginParam param);

    /**
     * 司机登出车辆
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/drivers/{uuid}/vehicle-logout")
    Call<Dummy> logoutDriverVehicle(@Path("uuid") String driverUUID,
                                   @Body VehicleLogoutParam param);

    /**
     * 司机行程统计数据
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/statistics/driver-analyze")
    Call<DriverAlalyzeResponse> getDriverAnalyze(@Query("alalyzeTimeType") String alalyzeTimeType,
                                                    @Query("alalyzeTime") Long alalyzeTime,
                                                    @Query("driverUUID") String driverUUID,
                                                    @Query("orgUUID") String orgUUID);

    /**
     * 安驾统计记录
     *
     * @param uuid        司机uuid
     * @param orgUUID     公司uuid
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/drivers/{uuid}/total-statistics")
    Call<DriverStatisticTotalDataResponse> getDriverTotalStatistics(@Path("uuid") String uuid,
                                                                       @Query("orgUUID") String orgUUID);

    /**
     * 获取经销商列表
     *
     * @param dealerName    经销商名称
     * @param stationStatus 状态
     * @param active        是否有效
     * @param currentPage   当前页码
     * @param pageSize      每页记录数
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/dealers")
    Call<DealersResponse> getDealers(@Query("dealerName") String dealerName,
                                    @Query("stationStatus") String stationStatus,
                                    @Query("active") Boolean active,
                                    @Query("currentPage") int currentPage,
                                    @Query("pageSize") int pageSize);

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
    @Headers("dummy-sign: true")
    @GET("/api/v0/vehicles/{uuid}/trackstatistics")
    Call<VehicleTrackResponse> getVehicleTrackStatistics(@Path("uuid") String uuid,
                                                            @Query("driverUUID") String driverUUID,
                                                            @Query("startTime") Long startTime,
                                                            @Query("endTime") Long endTime,
                                                            @Query("currentPage") int currentPage,
                                                            @Query("pageSize") int pageSize);

    /**
     * 查询司机是否已经绑定车辆
     *
     * @param driverUUID 司机UUID
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/drivers/{uuid}/bind")
    Call<DriverBindResp> getDriverBind(@Path("uuid") String driverUUID);

    /**
     * 获取服务站列表
     *
     * @param stationName   服务站名称
     * @param stationStatus 服务站状态
     * @param active        是否有效
     * @param currentPage   当前页码
     * @param pageSize      每页记录数
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/stations")
    Call<StationsResponse> getStations(@Query("stationName") String stationName,
                                          @Query("stationStatus") String stationStatus,
                                          @Query("active") Boolean active,
                                          @Query("currentPage") int currentPage,
                                          @Query("pageSize") int pageSize);

    /**
     * 查詢车辆是否已經绑定司机
     *
     * @param vehicleUuid 车辆Uuid
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/vehicles/{uuid}/bind")
    Call<VehicleBindResponse> getVehicleBind(@Path("uuid") String vehicleUuid);

    /**
     * 车辆释放授权
     *
     * @param vehicleUuid 车辆Uuid
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/vehicles/{uuid}/release-auth")
    Call<Dummy> releaseVehicleAuth(@Path("uuid") String vehicleUuid);

    /**
     * 查詢车辆状态
     *
     * @param vehicleUuid 车辆Uuid
     */
    @Headers("dummy-sign: true")
    @GET("/api/v0/vehicles/{uuid}/condition")
    Call<VehicleConditionResp> getVehicleCondition(@Path("uuid") String vehicleUuid);
}
