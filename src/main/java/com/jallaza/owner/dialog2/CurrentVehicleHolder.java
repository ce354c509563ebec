/*
 * Persists the selected Vehicle in Hawk under the key "currentVehicle" and reads it back; both
 * accessors must use that same key.
 */
package com.jallaza.owner.dialog2;

import com.orhanobut.hawk.Hawk;
import com.jallaza.owner.model.entity.param.Vehicle;

public final class CurrentVehicleHolder {
    public static final CurrentVehicleHolder INSTANCE = new CurrentVehicleHolder();

    public final void setVehicle(Vehicle vehicle) {
        Hawk.put("currentVehicle", vehicle);
    }

    public final Vehicle getVehicle() {
        return (Vehicle) Hawk.get("currentVehicle");
    }

    private CurrentVehicleHolder() {
    }
}
