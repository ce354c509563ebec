/*
 * Immutable value holding an icon resource id and a description, with equals, hashCode and
 * toString over both fields; the constructor throws if des is null.
 */
package com.jallaza.owner.model;

import kotlin.jvm.internal.Intrinsics;

public final class ServerModel {
    private final int iconRes;
    private final String des;

    public ServerModel(int iconRes, String des) {
        Intrinsics.checkParameterIsNotNull(des, "des");
        this.iconRes = iconRes;
        this.des = des;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getDes() {
        return this.des;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ServerModel) {
                ServerModel other = (ServerModel) obj;
                // Two instances are equal only when the icon ids match and the descriptions are
                // equal by equals.
                if (this.iconRes == other.iconRes && Intrinsics.areEqual((Object) this.des, (Object) other.des)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is iconRes times 31 plus the description's hash, so iconRes 2 with a
        // description hashing to 5 gives 67.
        int result = this.iconRes * 31;
        String des = this.des;
        return result + (des != null ? des.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ServerModel(iconRes=" + this.iconRes + ", des=" + this.des + ")";
    }
}
