/*
 * Builds the VehicleViewModel factory from the signed-in user's driver UUID, as a zero-argument
 * function. The session is read on each invoke, not when the instance is created, so one shared
 * stateless instance is enough.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.session.UserSession;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the view model factory for the current user's UUID
final class UserUuidProvider extends Lambda implements Function0 {

    public static final UserUuidProvider instance = new UserUuidProvider();

    UserUuidProvider() {
        super(0);
    }

    public final VehicleViewModel.VehicleViewModelFactory getUserUuidParam() {
        // Stays empty when there is no user, driver or UUID, so the factory never receives null.
        String userUUID = "";
        User user = UserSession.getUser();
        if (user != null) {
            Driver driver = user.getDriver();
            if (driver != null) {
                String driverUserUUID = driver.getUserUUID();
                if (driverUserUUID != null) {
                    userUUID = driverUserUUID;
                }
            }
        }
        return new VehicleViewModel.VehicleViewModelFactory(userUUID);
    }

    @Override
    public Object invoke() {
        return getUserUuidParam();
    }
}
