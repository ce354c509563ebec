/*
 * Copies a Vehicle's uuid, VIN and plate into a new VehicleBean. It also copies the simcard ICCID
 * when both the tbox and its simcard are present; otherwise iccid keeps the bean's default value.
 */
package com.jallaza.owner.model;

import com.jallaza.owner.model.entity.VehicleBean;
import com.jallaza.owner.model.entity.param.Simcard;
import com.jallaza.owner.model.entity.param.Tbox;
import com.jallaza.owner.model.entity.param.Vehicle;

public class VehicleBeanMapper {

    public static VehicleBean toVehicleBean(Vehicle vehicle) {
        VehicleBean bean = new VehicleBean();
        bean.uuid = vehicle.getVehicleUUID();
        bean.vin = vehicle.getVin();
        bean.plateNumber = vehicle.getPlate();

        Tbox tbox = vehicle.getTbox();
        if (tbox != null) {

            Simcard simcard = tbox.getSimcard();
            if (simcard != null) {
                bean.iccid = simcard.getIccid();
            }
        }

        return bean;
    }


}
