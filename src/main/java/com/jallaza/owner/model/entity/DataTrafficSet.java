/*
 * Plain holder for a traffic package's name, unit, amount and price, with the amount always stored
 * as text.
 */
package com.jallaza.owner.model.entity;

/**
 * 流量套餐信息
 */

public class DataTrafficSet {

    /**
     * 套餐名称
     */
    private String trafficSetName;
    /**
     * 流量单位
     */
    private String trafficUnit;
    /**
     * 套餐流量
     */
    private String trafficValue;
    /**
     * 套餐价格
     */
    private double money;

    public double getMoney() {
        return money;
    }

    public String getMoneyStr() {
        // Formats with two decimals, zero-padded to a width of five. For example, 3.5 becomes
        // "03.50" and 12.5 stays "12.50", while 123.45 gives "123.45" because the width is only a
        // minimum.
        return String.format("%05.2f", money);
    }

    public String getTrafficSetName() {
        return trafficSetName;
    }

    public String getTrafficUnit() {
        return trafficUnit;
    }

    public String getTrafficValue() {
        return trafficValue;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTrafficSetName(String trafficSetName) {
        this.trafficSetName = trafficSetName;
    }

    public void setTrafficUnit(String trafficUnit) {
        this.trafficUnit = trafficUnit;
    }

    /**
     * Stores the decimal text of the int, so setTrafficValue(500) keeps "500".
     */
    public void setTrafficValue(int trafficValue) {
        this.trafficValue = String.valueOf(trafficValue);
    }

    public void setTrafficValue(String trafficValue) {
        this.trafficValue = trafficValue;
    }
}
