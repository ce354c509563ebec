/*
 * Response holding a vehicle count and list, with a helper that maps the list into VehicleBean
 * objects.
 */
package com.jallaza.owner.model.entity;

import com.jallaza.owner.model.VehicleBeanMapper;
import com.jallaza.owner.model.entity.param.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class EfenceVehiclesResponse {

  private int count;
  private List<Vehicle> vehicleBeans;

  public int getCount() {
    return count;
  }

  public List<Vehicle> getVehicleBeans() {
    return vehicleBeans;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setVehicleBeans(List<Vehicle> vehicleBeans) {
    this.vehicleBeans = vehicleBeans;
  }

  /**
   * Maps each Vehicle in order through VehicleBeanMapper and stamps the same selected and bound
   * flags on every result. vehicleBeans must be non-null, and an empty list yields an empty one.
   * count is not consulted.
   */
  public List<VehicleBean> transformToSimple(boolean isSelected, boolean isBound) {
    List<VehicleBean> result = new ArrayList<>(vehicleBeans.size());
    for (Vehicle vehicleBean : vehicleBeans) {
      VehicleBean temp = VehicleBeanMapper.toVehicleBean(vehicleBean);
      temp.selected = isSelected;
      temp.bound = isBound;
      result.add(temp);
    }
    return result;
  }
}
