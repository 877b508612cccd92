/*
 * Builds the ordered segment list for a TCModel, starting with CORE. Versions other than 2 get
 * CORE alone, and service-specific version-2 models get CORE then PUBLISHER_TC whatever the
 * options say.
 */
package com.belrafen.choicemobile.core.model.encoder.sequence

import com.belrafen.choicemobile.core.model.Segment
import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.core.model.encoder.EncodingOptions

class SegmentSequence {

    companion object {
        fun generateSegmentArray(tcModel : TCModel, options : EncodingOptions?) : List<Segment> {

            val segArray = mutableListOf(Segment.CORE)

            val sequence = mutableListOf(Segment.CORE)

            if (tcModel.version == 2) {
                if (tcModel.isServiceSpecific) {
                    sequence.add(Segment.PUBLISHER_TC)
                } else {
                    // A null options or null flag counts as not for vendors, giving CORE,
                    // VENDORS_DISCLOSED. With the flag true, supportOOB true and vendorsAllowed
                    // non-empty, the result is CORE, VENDORS_DISCLOSED, VENDORS_ALLOWED,
                    // PUBLISHER_TC.
                    val forVendors = options?.isForVendors

                    if (forVendors != true || tcModel.supportOOB) {
                        sequence.add(Segment.VENDORS_DISCLOSED)
                    }

                    if (forVendors != null && forVendors) {
                        if (tcModel.supportOOB && tcModel.vendorsAllowed.size > 0) {
                            sequence.add(Segment.VENDORS_ALLOWED)
                        }

                        sequence.add(Segment.PUBLISHER_TC)
                    }
                }
                return sequence;
            } else {
                return segArray
            }
        }
    }

}
