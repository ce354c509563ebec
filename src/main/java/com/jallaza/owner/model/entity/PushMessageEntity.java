/*
 * Holds a push message as received. The outer class carries only the alert's title, body and
 * action text. The static nested PushMessageContent carries the structured details: fence,
 * vehicle, driver, times and locations. The outer class has no field of the nested type, so the
 * two are built and filled separately, and both consist only of plain properties.
 */
package com.jallaza.owner.model.entity;

import com.jallaza.owner.model.entity.param.VehicleModel;

/**
 * 接收到的推送 消息
 */
public class PushMessageEntity {
    /**
     * Plain text fields of the alert; the outer class has no other state.
     */
    private String alertAction;
    private String alertBody;
    private String alertTitle;

    public String getAlertAction() {
        return alertAction;
    }

    public String getAlertBody() {
        return alertBody;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertAction(String alertAction) {
        this.alertAction = alertAction;
    }

    public void setAlertBody(String alertBody) {
        this.alertBody = alertBody;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    /**
     * Static nested, so instances need no enclosing PushMessageEntity.
     */
    public static class PushMessageContent {

        /**
         * alarmType and type are two distinct string fields; nothing here links one to the other.
         */
        private String alarmType;
        /**
         * alertTime and cancelTime are raw longs left at 0 when never set, with no unit conversion
         * here.
         */
        private long alertTime;
        /**
         * Separate from locationBean; either stays null when not set, and the getters return them
         * without checks.
         */
        private LocationBean cancelLocationBean;
        private long cancelTime;
        private String fenceName;
        private String fenceType;
        private LocationBean locationBean;
        private String notifyUUID;
        private String orgName;
        private String type;
        private String vin;
        /**
         * A nested VehicleModel object alongside the flat vin, plate and driver strings; null
         * unless set.
         */
        private VehicleModel vehicleModel;
        /**
         * driverName, plate and mobile have their accessors placed after the other setters, but
         * they behave the same as the rest.
         */
        private String driverName;
        private String plate;
        private String mobile;

        public String getAlarmType() {
            return alarmType;
        }

        public long getAlertTime() {
            return alertTime;
        }

        public LocationBean getCancelLocationBean() {
            return cancelLocationBean;
        }

        public long getCancelTime() {
            return cancelTime;
        }

        public String getFenceName() {
            return fenceName;
        }

        public String getFenceType() {
            return fenceType;
        }

        public LocationBean getLocationBean() {
            return locationBean;
        }

        public String getNotifyUUID() {
            return notifyUUID;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getType() {
            return type;
        }

        public String getVin() {
            return vin;
        }


        public void setAlarmType(String alarmType) {
            this.alarmType = alarmType;
        }

        public void setAlertTime(long alertTime) {
            this.alertTime = alertTime;
        }

        public void setCancelLocationBean(LocationBean cancelLocationBean) {
            this.cancelLocationBean = cancelLocationBean;
        }

        public void setCancelTime(long cancelTime) {
            this.cancelTime = cancelTime;
        }


        public void setFenceName(String fenceName) {
            this.fenceName = fenceName;
        }

        public void setFenceType(String fenceType) {
            this.fenceType = fenceType;
        }

        public void setLocationBean(LocationBean locationBean) {
            this.locationBean = locationBean;
        }

        public void setNotifyUUID(String notifyUUID) {
            this.notifyUUID = notifyUUID;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public VehicleModel getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(VehicleModel vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
