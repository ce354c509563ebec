/*
 * Parcelable record for a data-traffic product with public fields. writeToParcel and the Parcel
 * constructor move its seven fields in one fixed order.
 */
package com.jallaza.owner.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 流量商品信息
 */

public class CommodityEntity implements Parcelable {

    /**
     * GUUID
     */
    public String commoId;
    /**
     * 套餐代码
     */
    public String commoNo;
    /**
     * 套餐名称
     */
    public String commoName;
    /**
     * 流量单位
     */
    public String unit;
    /**
     * 套餐流量
     */
    public double traffic;
    /**
     * 套餐价格
     */
    public double marketPrice;
    /**
     * 套餐描述
     */
    public String description;

    public CommodityEntity() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both methods, or values land in the wrong fields.
     */
    protected CommodityEntity(Parcel in) {
        commoId = in.readString();
        commoNo = in.readString();
        commoName = in.readString();
        unit = in.readString();
        traffic = in.readDouble();
        marketPrice = in.readDouble();
        description = in.readString();
    }

    /**
     * Required by Parcelable; Android calls it to rebuild single instances and arrays when reading
     * from a Parcel.
     */
    public static final Creator<CommodityEntity> CREATOR = new Creator<CommodityEntity>() {
        @Override
        public CommodityEntity createFromParcel(Parcel in) {
            return new CommodityEntity(in);
        }

        @Override
        public CommodityEntity[] newArray(int size) {
            return new CommodityEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commoId);
        dest.writeString(commoNo);
        dest.writeString(commoName);
        dest.writeString(unit);
        dest.writeDouble(traffic);
        dest.writeDouble(marketPrice);
        dest.writeString(description);
    }
}
