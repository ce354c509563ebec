package com.jallaza.owner.model.entity.param

//获取车辆实时状态
data class GetVehicleRealtimeResp(
    val acmeRealtimeBean: AcmeRealtimeBean,
    val chargeBatteryRealtimeBeanList: List<ChargeBatteryRealtimeBean>,
    val collectTime: Long,
    val engineRealtimeBean: EngineRealtimeBean,
    val fuelBatteryRealtimeBean: FuelBatteryRealtimeBean,
    val integratedDataRealtimeBean: IntegratedDataRealtimeBean,
    val motorDataBeanList: List<MotorDataBean>,
    val transmitRealtimeBean: TransmitRealtimeBean,
    val vehicleLoginRealtimeBean: VehicleLoginRealtimeBean,
    val vehicleLogoutRealtimeBean: VehicleLogoutRealtimeBean,
    val vehicleRealtimeBean: VehicleRealTimeBean?
)
