package com.belrafen.choicemobile.core.cmpapi.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The restrictions on one purpose (the value type of [Restrictions.restrictions]). */
@Parcelize
class Restriction : Parcelable
