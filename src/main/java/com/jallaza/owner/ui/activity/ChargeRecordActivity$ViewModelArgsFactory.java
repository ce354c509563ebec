/*
 * Builds the ViewModel factory arguments from global state read at call time. These are the VIN of
 * the vehicle in CurrentVehicleHolder, and the org UUID reached through the session user, its
 * driver and the driver's organization. The shared INSTANCE keeps no state of its own, so each
 * invoke reflects whatever those holders contain at that moment.
 */
package com.jallaza.owner.ui.activity;

import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.Organization;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.model.session.UserSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChargeRecordActivity$ViewModelArgsFactory extends Lambda implements Function0 {
    public static final ChargeRecordActivity$ViewModelArgsFactory INSTANCE;
    
    static {
        INSTANCE = new ChargeRecordActivity$ViewModelArgsFactory();
    }
    
    ChargeRecordActivity$ViewModelArgsFactory() {
        super(0);
    }
    
    public final ChargeRecordViewModel.ChargeRecordViewModelFactory createArgs() {
        final Vehicle vehicle = CurrentVehicleHolder.INSTANCE.getVehicle();
        String vin;
        // A null vehicle or a null VIN yields an empty VIN instead of an exception.
        if (vehicle == null || (vin = vehicle.getVin()) == null) {
            vin = "";
        }
        final User user = UserSession.getUser();
        Driver driver;
        Organization organization;
        String orgUUID;
        // The checks short-circuit in the order user, driver, organization, UUID, and a null at
        // any link gives an empty org UUID.
        if (user == null || (driver = user.getDriver()) == null || (organization = driver.getOrganization()) == null
                || (orgUUID = organization.getOrgUUID()) == null) {
            orgUUID = "";
        }
        return new ChargeRecordViewModel.ChargeRecordViewModelFactory(vin, orgUUID);
    }

    @Override
    public Object invoke() {
        return createArgs();
    }
}
