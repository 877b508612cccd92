package com.belrafen.choicemobile.presentation.components

import android.os.Parcel
import android.os.Parcelable

/**
 * DisclosureInfo — data model for a single disclosure entry.
 *
 * Implements [Parcelable] so it can be passed between components.
 *
 * @param name      Cookie or storage key name.
 * @param type      Storage type.
 * @param maxAge    Maximum storage duration.
 * @param domain    Domain the cookie/storage is scoped to.
 * @param purposes  Purpose labels.
 */
data class DisclosureInfo(
    val name: String = "",
    val type: String = "",
    val maxAge: String = "",
    val domain: String = "",
    val purposes: String = "",
) : Parcelable {

    /**
     * The read order must match writeToParcel: name, type, maxAge, domain, purposes. A null string
     * comes back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(maxAge)
        parcel.writeString(domain)
        parcel.writeString(purposes)
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Parcelable unmarshalling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<DisclosureInfo> {
        override fun createFromParcel(parcel: Parcel): DisclosureInfo = DisclosureInfo(parcel)
        override fun newArray(size: Int): Array<DisclosureInfo?> = arrayOfNulls(size)
    }
}
