package com.jallaza.owner.model.entity.param

/**
 * 车辆报警统计
 */
data class VehicleStatisticWarningDataBean(

    /**
     * batteryHighTemperatureAlertTimes : 0          动力电池高温报警次数
     * brakeSystemAlertTimes : 0                     制动系统报警次数
     * chargableStoragableSystemNotMatchAlertTimes : 0                     不匹配报警次数
     * dcdcstatusAlertTimes : 0                                             DCDC状态报警次数
     * dcdctemperatureAlertTimes : 0                                        DCDC温度报警次数
     * hivlstatusAlertTimes : 0                                             高压互锁状态报警次数
     * hwarningLevel : 0                                            最高报警级别
     * isulationAlertTimes : 0                                    绝缘报警次数
     * modelUUID : ""                                              车型业务id
     * motorControllerTemperatureAlertTimes : 0                 电机控制器温度报警次数
     * motorTemperatureAlertTimes : 0                      电机温度报警次数
     * orgUUID : ""                                                    组织业务id
     * plate : ""                                                      车牌号
     * singleBatteryConsistencyAlertTimes : 0                   单体电池不一致报警次数
     * singleBatteryOvervoltageAlertTimes : 0                          单体电池过压报警次数
     * singleBatteryUndervoltageAlertTimes : 0                         单体电池欠压报警次数
     * socTooHighAlertTimes : 0                                        SOC过高报警次数
     * socTooLowAlertTimes : 0                                         SOC过低报警次数
     * socTranAlertTimes : 0                     电池安装松动报警次数
     * temperatureDiffalertTimes : 0                                    温度差异报警次数
     * vehicleBoradEnergyStorageOvervoltageAlertTimes : 0                    车载储能装置过压报警次数
     * vehicleBoradEnergyStorageUndervoltageAlertTimes : 0                   车载储能装置欠压报警次数
     * vehicleEnergyStorageOverchargeAlertTimes : 0                          车载能量储存装置过充报警次数
     * vin : ""                                                             车架号
     */
    val batteryHighTemperatureAlertTimes : Int ,
    val brakeSystemAlertTimes : Int ,
    val chargableStoragableSystemNotMatchAlertTimes : Int ,
    val dcdcstatusAlertTimes : Int ,
    val dcdctemperatureAlertTimes : Int ,
    val hivlstatusAlertTimes : Int ,
    val hwarningLevel : Int ,
    val isulationAlertTimes : Int ,
    val modelUUID : String ,
    val motorControllerTemperatureAlertTimes : Int ,
    val motorTemperatureAlertTimes : Int ,
    val orgUUID : String ,
    val plate : String ,
    val singleBatteryConsistencyAlertTimes : Int ,
    val singleBatteryOvervoltageAlertTimes : Int ,
    val singleBatteryUndervoltageAlertTimes : Int ,
    val socTooHighAlertTimes : Int ,
    val socTooLowAlertTimes : Int ,
    val socTranAlertTimes : Int ,
    val temperatureDiffalertTimes : Int ,
    val vehicleBoradEnergyStorageOvervoltageAlertTimes : Int ,
    val vehicleBoradEnergyStorageUndervoltageAlertTimes : Int ,
    val vehicleEnergyStorageOverchargeAlertTimes : Int ,
    val vin : String
)
