package com.belrafen.choicemobile.core.model

import com.google.gson.annotations.SerializedName

/**
 * The [IabApprovedCmpList] data class represents a list of CMP's that are approved
 * by IAB along with additional user-defined information.
 */
data class IabApprovedCmpList(

  @SerializedName("timestamp")
  var lastUpdated: Long? = null,

  @SerializedName("data")
  var cmpInfoMap: Map<String, CmpInfo> = mutableMapOf()

) {

  /**
   * Checks if an ID is approved on the list.
   * @returns true if the ID is approved, false otherwise.
   */
  fun contains(id: String) = cmpInfoMap.containsKey(id)

}
