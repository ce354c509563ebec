/*
 * Holds one fence's geometry: a circle given by centre and radius, a district Region, or a
 * multi-polygon stored as a two-dimensional point array, plus its own fenceType label. The radius
 * is stored as a double but read back as an int.
 */
package com.jallaza.owner.model.entity;

import com.jallaza.owner.model.entity.param.EfenceCenterPoint;

import java.io.Serializable;
import java.util.Arrays;

public class EfenceShape implements Serializable {

    private EfenceCenterPoint circleCenter;
    private double circleRadius;
    private Region districtBean;
    private String fenceType;

    public EfenceCenterPoint getCircleCenter() {
        return circleCenter;
    }

    /**
     * The cast truncates toward zero, so a stored 150.9 reads as 150.
     */
    public int getCircleRadius() {
        return (int) circleRadius;
    }

    public Region getDistrictBean() {
        return districtBean;
    }

    public String getFenceType() {
        return fenceType;
    }

    public EfenceCenterPoint[][] getMultiPolygonPoints() {
        return multiPolygonPoints;
    }

    public void setCircleCenter(EfenceCenterPoint circleCenter) {
        this.circleCenter = circleCenter;
    }

    public void setCircleRadius(double circleRadius) {
        this.circleRadius = circleRadius;
    }

    /**
     * The int overload widens to double, so an int radius reads back unchanged.
     */
    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDistrictBean(Region districtBean) {
        this.districtBean = districtBean;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through
     * getMultiPolygonPoints.
     */
    public void setMultiPolygonPoints(EfenceCenterPoint[][] multiPolygonEntity) {
        this.multiPolygonPoints = multiPolygonEntity;
    }

    @Override
    public String toString() {
        return "EfenceShape{" +
                "fenceType='" + fenceType + '\'' +
                ", districtBean=" + districtBean +
                ", circleCenter=" + circleCenter +
                ", circleRadius=" + circleRadius +
                ", ultiPolygonPoints=" + Arrays.toString(multiPolygonPoints) +
                '}';
    }

    private EfenceCenterPoint[][] multiPolygonPoints;
}
