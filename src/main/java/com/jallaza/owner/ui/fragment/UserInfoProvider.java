/*
 * Supplies the view model factory as a no-argument function, reading the driver's user id and
 * organization id from UserSession each time it is invoked.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.Organization;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.session.UserSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the view model factory from the logged-in driver's user and organization ids.
 */
final class UserInfoProvider extends Lambda implements Function0 {
    /**
     * The single shared instance, which DriverDataFragment passes to createViewModelLazy as the
     * factory producer.
     */
    public static final UserInfoProvider INSTANCE = new UserInfoProvider();

    UserInfoProvider() {
        super(0);
    }

    /**
     * A null anywhere along the chain of user, driver and id leaves that id as an empty string
     * rather than failing. For example, a session user with no driver yields a factory whose ids
     * are both empty.
     */
    public final DriverDataViewModel.Factory buildUserInfo() {
        User user = UserSession.getUser();
        Driver driver = null;
        String id = "";
        String value;
        if (user != null) {
            driver = user.getDriver();
            if (driver != null) {
                value = driver.getUserUUID();
                if (value != null) {
                    id = value;
                }
            }
        }

        // The session is read a second time for the organization id, so the two ids come from
        // separate reads of UserSession.
        User orgUser = UserSession.getUser();
        Organization organization = null;
        String orgId = "";
        if (orgUser != null) {
            driver = orgUser.getDriver();
            if (driver != null) {
                organization = driver.getOrganization();
                if (organization != null) {
                    value = organization.getOrgUUID();
                    if (value != null) {
                        orgId = value;
                    }
                }
            }
        }

        return new DriverDataViewModel.Factory(id, orgId);
    }

    @Override
    public Object invoke() {
        return this.buildUserInfo();
    }
}
