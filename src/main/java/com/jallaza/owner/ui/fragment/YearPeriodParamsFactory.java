/*
 * Supplies, as a Function0, the DriverDetailViewModel.Factory for a yearly period, filled with the
 * session user's driver UUID and organization UUID.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.Organization;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.PeriodType;
import com.jallaza.owner.model.session.UserSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class YearPeriodParamsFactory extends Lambda implements Function0 {
    public static final YearPeriodParamsFactory INSTANCE = new YearPeriodParamsFactory();

    public final DriverDetailViewModel.Factory createPeriodParams() {
        PeriodType type = PeriodType.YEAR;
        User user = UserSession.getUser();
        Driver driver;
        String userUUID;
        // A null user, driver or UUID falls back to an empty string instead of failing.
        if (user == null || (driver = user.getDriver()) == null || (userUUID = driver.getUserUUID()) == null) {
            userUUID = "";
        }

        // The session is read a second time for the organization chain; the same fallback applies
        // if the user, driver, organization or id is null.
        User orgUser = UserSession.getUser();
        Driver orgDriver;
        Organization organization;
        String orgUUID;
        if (orgUser == null || (orgDriver = orgUser.getDriver()) == null || (organization = orgDriver.getOrganization()) == null
                || (orgUUID = organization.getOrgUUID()) == null) {
            orgUUID = "";
        }

        return new DriverDetailViewModel.Factory(type, userUUID, orgUUID);
    }

    /**
     * Called by the view-model lazy; each call builds a new Factory from the session as it is at
     * that moment.
     */
    public Object invoke() {
        return this.createPeriodParams();
    }

    YearPeriodParamsFactory() {
        super(0);
    }
}
