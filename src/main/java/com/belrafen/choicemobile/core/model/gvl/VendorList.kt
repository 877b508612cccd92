/*
 * Groups vendors keyed by String with their list's version numbers and optional update time.
 */
package com.belrafen.choicemobile.core.model.gvl

import java.util.Calendar

class VendorList(
    var lastUpdated: Calendar?,
    var vendorListVersion: Float,
    var gvlSpecificationVersion: Float,
    var tcfPolicyVersion: Float,
    var vendors: Map<String, Vendor>
)
