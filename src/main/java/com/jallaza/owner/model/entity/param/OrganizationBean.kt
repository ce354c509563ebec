/*
 * Carries an organization's contact details, counts and optional image bean, and flattens it to
 * and from an Android Parcel. writeToParcel emits the fields in constructor order and
 * createFromParcel reads them back in that same order, so any added, removed or reordered field
 * must change on both sides together.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class OrganizationBean(
	val address: String?,
	val contactEmail: String?,
	val contactNumber: String?,
	val driverCount: Int,
	val legalRepresentative: String?,
	val name: String,
	val orgAdminCount: Int,
	val orgImageBean: OrgImageBean?,
	val orgOprCount: Int,
	val orgUUID: String?,
	val organizationContact: String?,
	val owerCredentials: String?,
	val rescueNumber: String?,
	val skin: String?,
	val status: String,
	val vehicleCount: Int,
	val webName: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(address)
		parcel.writeString(contactEmail)
		parcel.writeString(contactNumber)
		parcel.writeInt(driverCount)
		parcel.writeString(legalRepresentative)
		parcel.writeString(name)
		parcel.writeInt(orgAdminCount)
		// presence flag, then the nested bean's own fields
		if (orgImageBean != null) {
			parcel.writeInt(1)
			orgImageBean.writeToParcel(parcel, 0)
		} else {
			// Without an image only the 0 is written, and the reader then moves straight on to
			// orgOprCount.
			parcel.writeInt(0)
		}
		parcel.writeInt(orgOprCount)
		parcel.writeString(orgUUID)
		parcel.writeString(organizationContact)
		parcel.writeString(owerCredentials)
		parcel.writeString(rescueNumber)
		parcel.writeString(skin)
		parcel.writeString(status)
		parcel.writeInt(vehicleCount)
		parcel.writeString(webName)
	}

    /**
     * Zero tells the framework that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<OrganizationBean> {
		override fun createFromParcel(parcel: Parcel): OrganizationBean {
			// Reads each value in exactly the order writeToParcel wrote it; one call out of place
			// shifts every later field.
			return OrganizationBean(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				if (parcel.readInt() != 0) OrgImageBean.CREATOR.createFromParcel(parcel) else null,
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readString()
			)
		}

		/**
		 * Gives the framework a null-filled array of the requested size for bulk unparcelling.
		 */
		override fun newArray(size: Int): Array<OrganizationBean?> {
			return arrayOfNulls(size)
		}
	}

}
