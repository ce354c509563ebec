/*
 * Serializable record of one vehicle alert message: driver, plate, VIN, organisation and vehicle
 * type, which fence and warning, when it was raised and cancelled, and where. Every field is a
 * plain property. The only behaviour is setRead, which flags the message as read.
 */
package com.jallaza.owner.model.entity;

import java.io.Serializable;

public class IotMessage implements Serializable {

  /**
   * id is an int and uuid a String; they are separate fields and neither is derived from the
   * other.
   */
  private int id;
  private String uuid;
  private String driverName;
  private String msgType;
  private String fenceWarnType;
  private String plate;
  private String driverPhone;
  private String vin;
  private String fenceName;
  /**
   * Raw long timestamps with no conversion here; an unset value stays 0.
   */
  private long alertTime;
  private long cancelTime;
  private String eventAddress;
  /**
   * Unset coordinates default to 0.0, which this class cannot tell apart from a real zero.
   */
  private double lng;
  private double lat;
  /**
   * A coordinate pair separate from lat and lng, with the same 0.0 default when not supplied.
   */
  private double fenceReturnLat;
  private double fenceReturnLng;
  private String fenceType;
  private String fenceWarnEndPlace;
  private String orgName;
  /**
   * The read flag is an int rather than a boolean: setRead writes 1, and setIsRead can store any
   * other value.
   */
  private int isRead;
  private String vehicleType;

  public long getAlertTime() {
    return alertTime;
  }

  public long getCancelTime() {
    return cancelTime;
  }

  public String getDriverName() {
    return driverName;
  }

  public String getDriverPhone() {
    return driverPhone;
  }

  public String getEventAddress() {
    return eventAddress;
  }

  public String getFenceName() {
    return fenceName;
  }

  public double getFenceReturnLat() {
    return fenceReturnLat;
  }

  public double getFenceReturnLng() {
    return fenceReturnLng;
  }

  public String getFenceType() {
    return fenceType;
  }

  public String getFenceWarnEndPlace() {
    return fenceWarnEndPlace;
  }

  public String getFenceWarnType() {
    return fenceWarnType;
  }

  public int getId() {
    return id;
  }

  public int getIsRead() {
    return isRead;
  }

  public double getLat() {
    return lat;
  }

  public double getLng() {
    return lng;
  }

  public String getMsgType() {
    return msgType;
  }

  public String getOrgName() {
    return orgName;
  }

  public String getPlate() {
    return plate;
  }

  public String getUuid() {
    return uuid;
  }

  public String getVehicleType() {
    return vehicleType;
  }

  public String getVin() {
    return vin;
  }

  public void setAlertTime(long alertTime) {
    this.alertTime = alertTime;
  }

  public void setCancelTime(long cancelTime) {
    this.cancelTime = cancelTime;
  }

  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  public void setDriverPhone(String driverPhone) {
    this.driverPhone = driverPhone;
  }

  public void setEventAddress(String eventAddress) {
    this.eventAddress = eventAddress;
  }

  public void setFenceName(String fenceName) {
    this.fenceName = fenceName;
  }

  public void setFenceReturnLat(double fenceReturnLat) {
    this.fenceReturnLat = fenceReturnLat;
  }

  public void setFenceReturnLng(double fenceReturnLng) {
    this.fenceReturnLng = fenceReturnLng;
  }

  public void setFenceType(String fenceType) {
    this.fenceType = fenceType;
  }

  public void setFenceWarnEndPlace(String fenceWarnEndPlace) {
    this.fenceWarnEndPlace = fenceWarnEndPlace;
  }

  public void setFenceWarnType(String fenceWarnType) {
    this.fenceWarnType = fenceWarnType;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIsRead(int isRead) {
    this.isRead = isRead;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public void setMsgType(String msgType) {
    this.msgType = msgType;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public void setPlate(String plate) {
    this.plate = plate;
  }

  /**
   * Sets the flag to exactly 1, so getIsRead returns 1 afterwards; only setIsRead can change it
   * back.
   */
  public void setRead() {
    isRead = 1;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }
}
