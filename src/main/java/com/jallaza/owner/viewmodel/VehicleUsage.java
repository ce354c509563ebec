package com.jallaza.owner.viewmodel;

/**
 * <p>
 * 车辆使用状态
 */
public enum VehicleUsage {

  /**
   * Master,主驾申请车的车自己使用
   */
  MASTER_OWN_USE,
  /**
   * Master,主驾申请的车-他人使用
   */
  MASTER_OTHER_USE,
  /**
   * Master,主驾申请的车-闲置
   */
  MASTER_UNUSE,

  /**
   * Slave, 子驾申请车的车-自己使用
   */
  CHILD_OWN_USE,
  /**
   * Slave,子驾申请的车-他人使用
   */
  CHILD_OTHER_USE,
  /**
   * Slave,子驾申请的车-闲置
   */
  CHILD_UNUSE

}
