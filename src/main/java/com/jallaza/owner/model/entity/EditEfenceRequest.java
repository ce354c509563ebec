/*
 * Request body for editing an electronic fence, using the same JSON key names as the create
 * request but holding points in a 2-D array. The Efence constructor copies name, alarm type, inuse
 * and fenceType. It then copies only the shape fields that match fenceType, compared ignoring
 * case: center and radius for CIRCLE, the point arrays for MULTIPOLYGON, and level and adcode for
 * REGION. Neither constructor sets vehicleUuid or driverUuid, so they come only from the setters.
 */
package com.jallaza.owner.model.entity;

import com.google.gson.annotations.SerializedName;
import com.jallaza.owner.model.entity.param.EfenceCenterPoint;

public class EditEfenceRequest {

    private String name;
    @SerializedName("vehicleUUID")
    private String vehicleUuid;
    @SerializedName("driverUUID")
    private String driverUuid;
    private String alarmType;
    /**
     * Final, so both constructors set it to "PERSON".
     */
    public final String fenceOrigin;
    /**
     * Unlike the create request, the no-argument constructor leaves this false.
     */
    private boolean inuse;

    private String fenceType;
    private String level;
    private int districtAdcode;
    private int circleRadius;
    private EfenceCenterPoint circleCenter;
    private EfenceCenterPoint[][] fencePointDetail;

    public EditEfenceRequest() {
        fenceOrigin = "PERSON";
    }

    public EditEfenceRequest(Efence efence) {
        fenceOrigin = "PERSON";
        // A null fence gives a request with only fenceOrigin set.
        if (efence != null) {
            name = efence.getName();
            alarmType = efence.getAlarmType();
            inuse = efence.isInuse();
            fenceType = efence.getFenceType();
            // A fenceType that is null or not one of the three names copies no shape fields.
            if ("CIRCLE".equalsIgnoreCase(fenceType)) {
                circleCenter = efence.getCircleCenter();
                circleRadius = efence.getCircleRadius();
            } else if ("MULTIPOLYGON".equalsIgnoreCase(fenceType)) {
                // getShape() is called without a null check, so a MULTIPOLYGON fence must have a
                // shape.
                fencePointDetail = efence.getShape().getMultiPolygonPoints();
            } else if ("REGION".equalsIgnoreCase(fenceType)) {
                Region district = efence.getShape().getDistrictBean();
                // A REGION fence without a district keeps level null and districtAdcode 0.
                if (district != null) {
                    level = district.getLevel();
                    districtAdcode = district.getAdcodeByLevel();
                }
            }
        }
    }

    public String getAlarmType() {
        return alarmType;
    }

    public EfenceCenterPoint getCircleCenter() {
        return circleCenter;
    }

    /**
     * Returns the int radius widened to double.
     */
    public double getCircleRadius() {
        return circleRadius;
    }

    public int getDistrictAdcode() {
        return districtAdcode;
    }

    public String getDriverUuid() {
        return driverUuid;
    }

    public EfenceCenterPoint[][] getFencePointDetail() {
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

    public void setFencePointDetail(EfenceCenterPoint[][] fencePointDetail) {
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
