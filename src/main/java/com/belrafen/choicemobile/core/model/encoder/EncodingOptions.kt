package com.belrafen.choicemobile.core.model.encoder

import com.belrafen.choicemobile.core.model.Segment

/**
 * Object used to pass encoding options at once
 *
 * @property isForVendors indicate if encoding is for vendor part
 * @property version encoding version
 * @property segments segments to encode
 */
data class EncodingOptions(val isForVendors: Boolean?, val version: Int?, val segments: List<Segment>?)
