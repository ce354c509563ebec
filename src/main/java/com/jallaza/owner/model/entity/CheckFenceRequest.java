/*
 * Wraps the vehicle uuids sent in a fence check; the constructor keeps the caller's list itself,
 * so later changes to that list show through.
 */
package com.jallaza.owner.model.entity;

import java.util.List;

public class CheckFenceRequest {

    private List<String> vehicleUUIDs;

    public CheckFenceRequest(List<String> vehicleUUIDs) {
        this.vehicleUUIDs = vehicleUUIDs;
    }

    public List<String> getVehicleUUIDs() {
        return vehicleUUIDs;
    }

    public void setVehicleUUIDs(List<String> vehicleUUIDs) {
        this.vehicleUUIDs = vehicleUUIDs;
    }
}
