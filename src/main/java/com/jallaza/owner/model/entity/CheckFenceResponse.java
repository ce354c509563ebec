/*
 * Response wrapper whose result list holds CheckVehicle entries, each pairing a vehicle uuid with
 * a bind flag.
 */
package com.jallaza.owner.model.entity;

import java.util.List;

public class CheckFenceResponse {

    private List<CheckVehicle> result;

    public List<CheckVehicle> getResult() {
        return result;
    }

    public void setResult(List<CheckVehicle> result) {
        this.result = result;
    }

}
