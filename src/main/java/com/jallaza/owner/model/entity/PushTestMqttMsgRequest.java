/*
 * Request body for a test MQTT push, naming the fence type, organisation, message type, user and
 * VIN, plus a complete flag.
 */
package com.jallaza.owner.model.entity;

public class PushTestMqttMsgRequest {
  /**
   * All string fields stay null unless set.
   */
  private String fenceType;
  private String orgUUID;
  private String type;
  private String userUUID;
  private String vin;
  /**
   * Defaults to false until setComplete is called.
   */
  private boolean complete;

  public String getFenceType() {
    return fenceType;
  }

  public String getOrgUUID() {
    return orgUUID;
  }

  public String getType() {
    return type;
  }

  public String getUserUUID() {
    return userUUID;
  }

  public String getVin() {
    return vin;
  }

  public boolean isComplete() {
    return complete;
  }

  public void setComplete(boolean complete) {
    this.complete = complete;
  }

  public void setFenceType(String fenceType) {
    this.fenceType = fenceType;
  }

  public void setOrgUUID(String orgUUID) {
    this.orgUUID = orgUUID;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUserUUID(String userUUID) {
    this.userUUID = userUUID;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }
}
