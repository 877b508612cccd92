package com.belrafen.choicemobile.core.model

import com.google.gson.annotations.SerializedName

/**
 * The [CmpInfo] class represents an individual item in the [IabApprovedCmpList] list.
 */
class CmpInfo(

  @SerializedName("cmp_id", alternate = ["provider_id"])
  var id: Int = 0,

  @SerializedName("cmp_name", alternate = ["provider_name"])
  var name: String = "",

  @SerializedName("commercial")
  var isCommercial: Boolean = false

)
