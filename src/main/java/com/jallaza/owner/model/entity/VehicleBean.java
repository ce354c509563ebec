/*
 * Vehicle record that can be passed between Android components as a Parcelable and is also
 * Serializable. Identity rests on uuid alone, so equals and hashCode ignore plate, flags and
 * real-time info. The parcel form writes nine strings and then three flag bytes, and the Parcel
 * constructor reads them back in the same order. realTimeInfo is not part of the parcel.
 */
package com.jallaza.owner.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallaza.core.util2.CommonUtil;

import java.io.Serializable;

public class VehicleBean implements Parcelable, Serializable {
    public String uuid;

    public String plateNumber;

    public String vin;

    public String modelName;

    public String enterpriseName;

    public String enterpriseId;

    public String avatarUrl;

    public String iccid;

    public String runningMode;

    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel has it null and isOnline returns
     * false.
     */
    public VehicleRealTimeInfo realTimeInfo;

    /**
     * EfenceVehiclesResponse.transformToSimple sets selected and bound on each mapped bean.
     */
    public boolean selected;

    public boolean bound;

    public boolean unboundFlag;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        VehicleBean that = (VehicleBean) obj;
        // Two beans with the same uuid are equal whatever their other fields hold. Two null uuids
        // are also equal, which matches hashCode returning 0 for null.
        return (uuid != null) ? uuid.equals(that.uuid) : (that.uuid == null);
    }

    @Override
    public int hashCode() {
        return (uuid != null) ? uuid.hashCode() : 0;
    }

    /**
     * False without real-time info; otherwise the online value is judged by CommonUtil.isTrue.
     */
    public boolean isOnline() {
        if (realTimeInfo != null) {
            return CommonUtil.isTrue(realTimeInfo.online);
        }
        return false;
    }

    @Override
    public String toString() {
        return "VehicleBean{" +
                "uuid='" + uuid + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", vin='" + vin + '\'' +
                ", modelName='" + modelName + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", iccid='" + iccid + '\'' +
                ", runningMode='" + runningMode + '\'' +
                ", realTimeInfo=" + realTimeInfo +
                ", selected=" + selected +
                ", bound=" + bound +
                ", unboundFlag=" + unboundFlag +
                '}';
    }

    /* Parcelable */
    public VehicleBean() {

    }

    /**
     * Reads must follow writeToParcel's exact order, or values land in the wrong fields.
     */
    protected VehicleBean(Parcel in) {
        uuid = in.readString();
        plateNumber = in.readString();
        vin = in.readString();
        modelName = in.readString();
        enterpriseName = in.readString();
        enterpriseId = in.readString();
        avatarUrl = in.readString();
        iccid = in.readString();
        runningMode = in.readString();

        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        selected = in.readByte() != 0;
        bound = in.readByte() != 0;
        unboundFlag = in.readByte() != 0;
    }

    /**
     * Android's required factory for rebuilding beans from a Parcel.
     */
    public static final Creator<VehicleBean> CREATOR = new Creator<VehicleBean>() {
        @Override
        public VehicleBean createFromParcel(Parcel in) {
            return new VehicleBean(in);
        }

        @Override
        public VehicleBean[] newArray(int size) {
            return new VehicleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(plateNumber);
        dest.writeString(vin);
        dest.writeString(modelName);
        dest.writeString(enterpriseName);
        dest.writeString(enterpriseId);
        dest.writeString(avatarUrl);
        dest.writeString(iccid);
        dest.writeString(runningMode);

        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (bound ? 1 : 0));
        dest.writeByte((byte) (unboundFlag ? 1 : 0));
    }
}
