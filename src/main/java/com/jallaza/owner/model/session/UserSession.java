package com.jallaza.owner.model.session;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.Organization;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.VehicleModel;

import java.util.List;

/**
 * Static session state for the user, token and vehicle models, shared by the whole process.
 */
public class UserSession {

    private static String token;
    private static User user;

    private static List<VehicleModel> vehicleModels;

    /**
     * 初始化
     */
    public static void restore() {
        // The user is loaded before the vehicle models; a failure in either leaves the other
        // loaded.
        loadUser();
        loadVehicleModels();
    }

    public static void setUser(User user) {
        UserSession.user = user;
        Hawk.put("user", user);
    }

    /**
     * Sets the cached field as well as passing the value to Hawk.put, so getToken returns it without
     * reading again.
     */
    public static void setToken(String token) {
        UserSession.token = token;
        Hawk.put("token", token);
    }

    public static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Reads through Hawk.get only while the cached field is null. Once a value, even an empty one, is
     * cached, later calls return it unchanged.
     */
    public static String getToken() {
        if (token == null) {
            token = Hawk.get("token", "");
        }
        return token;
    }

    public static User getUser() {
        return user;
    }

    /**
     * Returns an empty string when there is no user or no driver.
     */
    public static String getDriverUuid() {
        if (user != null) {
            Driver driver = user.getDriver();
            if (driver != null) {
                return driver.getUserUUID();
            }
        }
        return "";
    }

    /**
     * Returns an empty string when the user, driver or organization is missing.
     */
    public static String getOrgUuid() {
        if (user != null) {
            Driver driver = user.getDriver();
            if (driver != null) {
                Organization org = driver.getOrganization();
                if (org != null) {
                    return org.getOrgUUID();
                }
            }
        }
        return "";
    }

    private static void loadUser() {
        try {
            user = Hawk.get("user");
        } catch (Exception e) {
            // A failed load passes the "user" key to Hawk.delete and clears the token, so getToken reads
            // it again on its next call.
            Hawk.delete("user");
            setToken((String) null);
        }
    }

    private static void loadVehicleModels() {
        try {
            vehicleModels = Hawk.get("vehicle_model");
        } catch (Exception e) {
            Hawk.delete("vehicle_model");
        }
    }
}
