/*
 * Registration request that derives both alias and registration id from one user id, with the
 * platform fixed to "MQTT".
 */
package com.jallaza.owner.model.entity;

public class RegisterMqttRequest {
  private String alias;
  private final String platform = "MQTT";
  private String registrationId;

  public RegisterMqttRequest(String userId) {
    setAlias(userId);
    setRegistrationId(userId);
  }

  public String getAlias() {
    return alias;
  }

  public String getPlatform() {
    return this.platform;
  }

  public String getRegistrationId() {
    return this.registrationId;
  }

  public void setAlias(String userId) {
    this.alias = userId;
  }

  /**
   * Always adds the prefix, so "u1" becomes "mqtt/notify/app/u1" and a null id gives
   * "mqtt/notify/app/null".
   */
  public void setRegistrationId(String userId) {
    this.registrationId = String.format("mqtt/notify/app/%s", userId);
  }
}
