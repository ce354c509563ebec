/*
 * Builds the DriverDetailViewModel.Factory for a monthly query from the session user: period
 * MONTH, the driver's user UUID and the UUID of the driver's organization.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.Organization;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.PeriodType;
import com.jallaza.owner.model.session.UserSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MonthlyQueryParamsFactory extends Lambda implements Function0 {
    public static final MonthlyQueryParamsFactory INSTANCE = new MonthlyQueryParamsFactory();

    public final DriverDetailViewModel.Factory createParams() {
        PeriodType periodType = PeriodType.MONTH;
        User user = UserSession.getUser();
        Driver driver;
        String driverUUID;
        // A missing link anywhere in user, driver or UUID falls back to an empty string, so the
        // factory never gets null here; with no logged-in user, the driver ID is empty.
        if (user == null || (driver = user.getDriver()) == null || (driverUUID = driver.getUserUUID()) == null) {
            driverUUID = "";
        }

        // The session user is read again, so the organization lookup repeats its own null checks
        // and falls back to an empty string the same way.
        User user1 = UserSession.getUser();
        Driver driver1;
        Organization organization;
        String orgUUID;
        if (user1 == null || (driver1 = user1.getDriver()) == null || (organization = driver1.getOrganization()) == null
                || (orgUUID = organization.getOrgUUID()) == null) {
            orgUUID = "";
        }

        return new DriverDetailViewModel.Factory(periodType, driverUUID, orgUUID);
    }

    @Override
    public Object invoke() {
        return this.createParams();
    }

    MonthlyQueryParamsFactory() {
        super(0);
    }
}
