/*
 * Response holder pairing a total count with one list of XCall entries; totalCount is set
 * independently and need not equal the list's size.
 */
package com.jallaza.owner.model.entity;

import java.util.List;

public class GetXCallListResponse {

  private int totalCount;
  private List<XCall> vehicleXCallList;

  public int getTotalCount() {
    return totalCount;
  }

  public List<XCall> getVehicleXCallList() {
    return vehicleXCallList;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public void setVehicleXCallList(List<XCall> results) {
    this.vehicleXCallList = results;
  }

}
