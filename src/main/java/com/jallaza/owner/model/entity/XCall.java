/*
 * Serializable bean holding one vehicle call record: plate, VIN, model name, vehicle and charge
 * status text, organisation and user names, a GPS position, a collect time, a type string and an
 * automatic-activation flag. Every field is private and is reached only through its plain getter
 * and setter, with no checks or conversions, so whatever a setter stores is returned unchanged.
 */
package com.jallaza.owner.model.entity;

import java.io.Serializable;

public class XCall implements Serializable {
    private String chargeStatus;
    /**
     * Being a primitive long, this reads 0 until it is set, whereas the String and LocationBean
     * fields read null.
     */
    private long collectTime;
    private LocationBean gps;
    private String orgName;
    private String plate;
    private String type;
    private String userName;
    private String vehicleModelName;
    private String vehicleStatus;
    private String vin;
    /**
     * Primitive flag that defaults to false. Its accessor is named isAutomaticActivation rather
     * than get..., following the JavaBeans convention for booleans.
     */
    private boolean automaticActivation;

    public String getChargeStatus() {
        return this.chargeStatus;
    }

    public long getCollectTime() {
        return this.collectTime;
    }

    /**
     * Returns the stored LocationBean reference itself, so changes made through it show up in this
     * record.
     */
    public LocationBean getGps() {
        return this.gps;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getPlate() {
        return this.plate;
    }

    public String getType() {
        return this.type;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getVehicleModelName() {
        return this.vehicleModelName;
    }

    public String getVehicleStatus() {
        return this.vehicleStatus;
    }

    public String getVin() {
        return this.vin;
    }

    public boolean isAutomaticActivation() {
        return this.automaticActivation;
    }

    public void setAutomaticActivation(boolean automaticActivation) {
        this.automaticActivation = automaticActivation;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setGps(LocationBean gps) {
        this.gps = gps;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
