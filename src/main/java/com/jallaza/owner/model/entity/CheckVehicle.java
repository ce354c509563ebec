/*
 * One fence-check entry: a vehicle uuid and a bind flag, which stays false when no value is set.
 */
package com.jallaza.owner.model.entity;

public class CheckVehicle {

    private String vehicleUUID;
    private boolean bind;

    public String getVehicleUUID() {
        return vehicleUUID;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setVehicleUUID(String vehicleUUID) {
        this.vehicleUUID = vehicleUUID;
    }
}
