/*
 * Reads driver fields from a User's Driver and returns "" instead of null whenever the user, the
 * driver or the field is missing. When bit 1 of the mask is set, the $default methods substitute
 * UserSession.getUser() for the user argument, so callers can omit it and get the session user.
 * The class also keeps an account string in Hawk, keyed by the driver's userUUID. saveAccount
 * writes that string, and the no-argument getUserUuid reads it back.
 */
package com.jallaza.owner.dialog2;

import android.text.TextUtils;
import kotlin.jvm.internal.Intrinsics;
import com.orhanobut.hawk.Hawk;
import com.jallaza.base.util.StringUtils;
import com.jallaza.core.model.RemoteControlHelper;
import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.HeadImage;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.session.UserSession;

public final class DriverInfoHelper {

    public static final DriverInfoHelper INSTANCE = new DriverInfoHelper();

    /**
     * Bit 1 of the mask swaps in the session user; getDriver returns null when that user is null.
     */
    static Driver getDriver$default(DriverInfoHelper helper, User user, int mask, Object marker) {
        return helper.getDriver((mask & 1) != 0 ? UserSession.getUser() : user);
    }

    private final String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getMobile$default(DriverInfoHelper helper, User user, int mask, Object marker) {
        if ((mask & 1) != 0) {
            user = UserSession.getUser();
        }

        return helper.getMobile(user);
    }

    public static String getUserUuid$default(DriverInfoHelper helper, User user, int mask, Object marker) {
        if ((mask & 1) != 0) {
            user = UserSession.getUser();
        }

        return helper.getUserUuid(user);
    }

    public static String getIdTypeText$default(DriverInfoHelper helper, User user, int mask, Object marker) {
        if ((mask & 1) != 0) {
            user = UserSession.getUser();
        }

        return helper.getIdTypeText(user);
    }

    public static String getIdCard$default(DriverInfoHelper helper, User user, int mask, Object marker) {
        if ((mask & 1) != 0) {
            user = UserSession.getUser();
        }

        return helper.getIdCard(user);
    }

    private final Driver getDriver(User user) {
        return user != null ? user.getDriver() : null;
    }

    public final String getUserUuid() {
        Driver driver = getDriver$default(this, null, 1, null);
        // Returns the value stored in Hawk under the session driver's userUUID, which is where
        // saveAccount writes the account, or "" when nothing is stored.
        Object stored = Hawk.get(driver != null ? driver.getUserUUID() : null, "");
        Intrinsics.checkExpressionValueIsNotNull(stored, "Hawk.get(getDriver()?.userUUID, \"\")");
        return (String)stored;
    }

    public final String getHeadImageUrl(User user) {
        Driver driver = getDriver(user);
        HeadImage headImage;
        String url;
        // A null driver or a null head image both yield "" rather than null.
        if (driver != null && (headImage = driver.getHeadImage()) != null) {
            url = headImage.getUrl();
        } else {
            url = null;
        }

        return orEmpty(url);
    }

    public final void saveAccount(User user, String account) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        Intrinsics.checkParameterIsNotNull(account, "account");
        Driver driver = user.getDriver();
        if (driver != null) {
            String userUuid = driver.getUserUUID();
            // Nothing is written when the driver or its userUUID is null; the call then has no
            // effect.
            if (userUuid != null) {
                Hawk.put(userUuid, account);
            }
        }

    }

    public final String getMobile(User user) {
        Driver driver = getDriver(user);
        return orEmpty(driver != null ? driver.getMobile() : null);
    }

    public final String getUserUuid(User user) {
        Driver driver = getDriver(user);
        return orEmpty(driver != null ? driver.getUserUUID() : null);
    }

    public final String getIdType(User user) {
        Driver driver = getDriver(user);
        return orEmpty(driver != null ? driver.getIdType() : null);
    }

    public final String getIdTypeText(User user) {
        // With no driver, cardTypeName receives "" rather than null.
        return RemoteControlHelper.cardTypeName(getIdType(user));
    }

    public final String getIdCard(User user) {
        Driver driver = getDriver(user);
        return orEmpty(driver != null ? driver.getIdCard() : null);
    }

    /**
     * Prefers realName, then nickName, then userName, and skips null or empty values. Example:
     * realName "", nickName null and userName "abc" gives "abc".
     */
    public final String getDisplayName(User user) {
        Driver driver = (user != null) ? user.getDriver () : null;
        if (driver != null) {
            String realName = driver.getRealName();
            String nickName = driver.getNickName();
            String name;
            if (TextUtils.isEmpty(realName)) {
                name = nickName;
            } else {
                name = realName;
            }

            if (TextUtils.isEmpty(name)) {
                name = driver.getUserName();
            }

            name = StringUtils.nullToEmpty(name);
            Intrinsics.checkExpressionValueIsNotNull(name, "StringUtil.getEmptyIfNull(name)");
            return name;
        } else {
            return "";
        }
    }

    private DriverInfoHelper() {
    }
}
