/*
 * Request body for creating an electronic fence. Gson writes vehicleUuid and driverUuid under the
 * keys vehicleUUID and driverUUID. The shape fields cover a circle (center and radius), a point
 * list, and a district (level and adcode). Nothing here ties them to fenceType, so the caller sets
 * the ones that match it and the rest stay unset.
 */
package com.jallaza.owner.model.entity;

import com.google.gson.annotations.SerializedName;
import com.jallaza.owner.model.entity.param.EfenceCenterPoint;

import java.util.List;

public class AddEfenceRequest {

    private String name;
    @SerializedName("vehicleUUID")
    private String vehicleUuid;
    @SerializedName("driverUUID")
    private String driverUuid;
    private String alarmType;
    /**
     * Public defaults that are sent as-is unless the caller overwrites them, because Gson
     * serializes public and private fields alike.
     */
    public String alarmMode = "PUSH_ALARM";
    public String repeatType = "ALL";
    public String relieveAlarmMode = "NO_OPERATE";
    /**
     * Final and set to "PERSON" by the constructor, so every request carries that origin.
     */
    public final String fenceOrigin;
    private String fenceType;
    private boolean inuse;

    private String level;
    private int districtAdcode;
    private int circleRadius;
    private EfenceCenterPoint circleCenter;
    private List<EfenceCenterPoint> fencePointDetail;

    /**
     * Fences start enabled, and inuse must be set to false to create a disabled one.
     */
    public AddEfenceRequest() {
        fenceOrigin = "PERSON";
        inuse = true;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public EfenceCenterPoint getCircleCenter() {
        return circleCenter;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getDistrictAdcode() {
        return districtAdcode;
    }

    public String getDriverUuid() {
        return driverUuid;
    }

    /**
     * Returns the literal rather than the field; both are "PERSON" because the field is final.
     */
    public String getFenceOrigin() {
        return "PERSON";
    }

    public List<EfenceCenterPoint> getFencePointDetail() {
        return fencePointDetail;
    }

    public String getFenceType() {
        return fenceType;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getVehicleUuid() {
        return vehicleUuid;
    }

    public boolean isInuse() {
        return inuse;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * Builds the point in EfenceCenterPoint's argument order, which puts the address first and
     * then lat and lng.
     */
    public void setCircleCenter(double lat, double lng, String address) {
        circleCenter = new EfenceCenterPoint(address, lat, lng);
    }

    public void setCircleCenter(EfenceCenterPoint circleCenter) {
        this.circleCenter = circleCenter;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDistrictAdcode(int districtAdcode) {
        this.districtAdcode = districtAdcode;
    }

    public void setDriverUuid(String driverUuid) {
        this.driverUuid = driverUuid;
    }

    public void setFencePointDetail(List<EfenceCenterPoint> fencePointDetail) {
        this.fencePointDetail = fencePointDetail;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    public void setInuse(boolean inuse) {
        this.inuse = inuse;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVehicleUuid(String vehicleUuid) {
        this.vehicleUuid = vehicleUuid;
    }
}
