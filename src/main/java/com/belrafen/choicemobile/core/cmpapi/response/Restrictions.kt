package com.belrafen.choicemobile.core.cmpapi.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.SortedMap

/**
 * The [Restrictions] data class is stored as part of data in the [VendorConsents] that represents
 * restrictions on the processing of data.
 */
@Parcelize
data class Restrictions(

  val restrictions: SortedMap<Int, Restriction> = sortedMapOf()

) : Parcelable
