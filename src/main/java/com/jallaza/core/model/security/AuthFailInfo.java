/*
 * Immutable pair of a failure count and a failure time, with value equality and Parcelable
 * support.
 */
package com.jallaza.core.model.security;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AuthFailInfo implements Parcelable {

    private final int failCount;
    private final long failTime;

    public AuthFailInfo(int failCount, long failTime) {
        this.failCount = failCount;
        this.failTime = failTime;
    }

    public final int getFailCount() {
        return failCount;
    }

    public final long getFailTime() {
        return failTime;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AuthFailInfo) {
                AuthFailInfo info = (AuthFailInfo) other;
                if (this.failCount == info.failCount && this.failTime == info.failTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the long time into an int by XOR of its high and low halves, the same as
        // Long.hashCode, so equal objects give equal hashes.
        return this.failCount * 31 + (int) (this.failTime ^ this.failTime >>> 32);
    }


    public String toString() {
        return "AuthFailInfo(failCount=" + this.failCount + ", failTime=" + this.failTime + ")";
    }


    public void writeToParcel(Parcel parcel, int flag) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The order must match createFromParcel: the int count first, then the long time.
        parcel.writeInt(this.failCount);
        parcel.writeLong(this.failTime);
    }

    /**
     * Parcelable needs a static field named CREATOR to rebuild instances.
     */
    public static final Creator CREATOR = new AuthFailInfoCreator();

    public static final class AuthFailInfoCreator implements Parcelable.Creator {
        public final AuthFailInfo createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new AuthFailInfo(in.readInt(), in.readLong());
        }


        /**
         * Returns an array of nulls of the requested size.
         */
        public final AuthFailInfo[] newArray(int size) {
            return new AuthFailInfo[size];
        }
    }
}
