/*
 * A serializable geofence record: alarm type, fence type, id, in-use flag and name live on the
 * fence itself, while all geometry (circle centre and radius, district) is delegated to the
 * EfenceShape held in shape. The geometry getters tolerate a missing shape and return null or 0.
 * The geometry setters and setFenceRegion use shape without a null check, so setShape must be
 * called before any of them.
 */
package com.jallaza.owner.model.entity;

import com.jallaza.owner.model.entity.param.EfenceCenterPoint;

import java.io.Serializable;

public class Efence implements Serializable {

    private String alarmType;

    /**
     * Kept apart from EfenceShape's own fenceType; nothing here copies one into the other.
     */
    private String fenceType;

    private String fenceUUID;

    private boolean inuse;

    private String name;

    /**
     * Holds every geometry value; null until setShape is called.
     */
    private EfenceShape shape;

    public String getAlarmType() {
        return alarmType;
    }

    public EfenceCenterPoint getCircleCenter() {
        return shape == null ? null : shape.getCircleCenter();
    }

    public int getCircleRadius() {
        // A missing shape reads as radius 0, which looks the same as a zero-radius circle.
        return shape == null ? 0 : shape.getCircleRadius();
    }

    public Region getDistrictBean() {
        return shape == null ? null : shape.getDistrictBean();
    }

    public String getFenceType() {
        return fenceType;
    }

    public String getFenceUUID() {
        return fenceUUID;
    }

    public String getName() {
        return name;
    }

    public EfenceShape getShape() {
        return shape;
    }

    public boolean isInuse() {
        return inuse;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setCircleCenter(EfenceCenterPoint efenceCenterPointCentreEntity) {
        shape.setCircleCenter(efenceCenterPointCentreEntity);
    }

    public void setCircleRadius(int circleRadius) {
        shape.setCircleRadius(circleRadius);
    }

    /**
     * Writes the code and name of each non-null region into the shape's district bean and sets
     * level to the deepest one given, so province plus city with a null area leaves level "CITY".
     * Both shape and its district bean must be non-null. Fields for a null argument keep their old
     * values and are not cleared.
     */
    public void setFenceRegion(AMapRegion provinceDistrict, AMapRegion cityDistrict, AMapRegion regionDistrict){
        if(provinceDistrict!=null){
            shape.getDistrictBean().setProvinceAdcode(provinceDistrict.getCode());
            shape.getDistrictBean().setProvinceName(provinceDistrict.getName());
            shape.getDistrictBean().setLevel("PROVINCE");
        }
        if(cityDistrict!=null){
            shape.getDistrictBean().setCityAdcode(cityDistrict.getCode());
            shape.getDistrictBean().setCityName(cityDistrict.getName());
            shape.getDistrictBean().setLevel("CITY");
        }
        if(regionDistrict!=null){
            shape.getDistrictBean().setAreaAdcode(regionDistrict.getCode());
            shape.getDistrictBean().setAreaName(regionDistrict.getName());
            shape.getDistrictBean().setLevel("AREA");
        }
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    public void setFenceUUID(String fenceUUID) {
        this.fenceUUID = fenceUUID;
    }

    public void setInuse(boolean inuse) {
        this.inuse = inuse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShape(EfenceShape shape) {
        this.shape = shape;
    }

}
