package com.belrafen.choicemobile.core.cmpapi.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.SortedMap

/**
 * The restrictions on one purpose: vendor id to its restriction type (0 not allowed, 1 require
 * consent, 2 require legitimate interest).
 */
@Parcelize
data class Restriction(

  val vendorRestrictions: SortedMap<Int, Int> = sortedMapOf()

) : Parcelable
