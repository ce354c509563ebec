/*
 * Holds one administrative region's name, numeric code, city code, level and center point, filled
 * either through setters or from a map-search DistrictItem.
 */
package com.jallaza.owner.model.entity;

import com.amap.api.services.district.DistrictItem;
import com.blankj.utilcode.util.LogUtils;

/**
 * Region data copied from a DistrictItem item.
 */
public class AMapRegion {

    private String name;
    private String cityCode;
    private String level;
    /**
     * Numeric adcode; 0 when it was absent or could not be parsed.
     */
    private int code;
    private double lat;
    private double lng;

    public AMapRegion() {
    }

    /**
     * Fields come straight from item. code stays 0 when item.getAdcode() is null or is not a decimal
     * integer.
     */
    public AMapRegion(DistrictItem item) {
        name = item.getName();
        code = 0;
        try {
            code = Integer.parseInt(item.getAdcode());
        } catch (NumberFormatException e) {
            // Only a warning is logged, and the region is still built with its other fields.
            LogUtils.w("Adcode is not a number");
        }
        cityCode = item.getCitycode();
        level = item.getLevel();
        // Needs item.getCenter() to be non-null; otherwise this line throws and no region is
        // built.
        lat = item.getCenter().getLatitude();
        lng = item.getCenter().getLongitude();
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCode() {
        return code;
    }

    public double getLat() {
        return lat;
    }

    public String getLevel() {
        return level;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // cityCode is left out of the text, and code is printed inside quotes even though it is an
        // int.
        return "AMapRegion{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", level='" + level + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }

}
