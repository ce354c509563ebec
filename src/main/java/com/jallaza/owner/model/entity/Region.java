/*
 * Administrative district of a fence at province, city or area depth. It keeps a code and name for
 * each depth, a centre point, and a level string that picks which code is current.
 */
package com.jallaza.owner.model.entity;

import com.jallaza.owner.model.entity.param.EfenceCenterPoint;

import java.io.Serializable;

public class Region implements Serializable {

    /**
     * Codes are ints and default to 0 when not set.
     */
    private int areaAdcode;
    private String areaName;
    private EfenceCenterPoint center;
    private int cityAdcode;
    private String cityName;
    /**
     * Stored as given, without case normalisation; getAdcodeByLevel does the matching.
     */
    private String level;
    private int provinceAdcode;
    private String provinceName;


    /**
     * Compares level case-insensitively, so "city" returns cityAdcode. Any other value, null
     * included, falls through to areaAdcode, so a null level with no area set returns 0.
     */
    public int getAdcodeByLevel() {
        if ("PROVINCE".equalsIgnoreCase(level)) {
            return provinceAdcode;
        } else if ("CITY".equalsIgnoreCase(level)) {
            return cityAdcode;
        } else {
            return areaAdcode;
        }
    }

    public int getAreaAdcode() {
        return areaAdcode;
    }

    public String getAreaName() {
        return areaName;
    }

    public EfenceCenterPoint getCenter() {
        return center;
    }

    public int getCityAdcode() {
        return cityAdcode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLevel() {
        return level;
    }

    public int getProvinceAdcode() {
        return provinceAdcode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAreaAdcode(int areaAdcode) {
        this.areaAdcode = areaAdcode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCenter(EfenceCenterPoint centerPoint) {
        center = centerPoint;
    }

    public void setCityAdcode(int cityAdcode) {
        this.cityAdcode = cityAdcode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProvinceAdcode(int provinceAdcode) {
        this.provinceAdcode = provinceAdcode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

}
