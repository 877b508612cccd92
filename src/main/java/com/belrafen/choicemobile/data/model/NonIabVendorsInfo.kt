package com.belrafen.choicemobile.data.model

import com.belrafen.choicemobile.core.model.encoder.Base64Url

data class NonIabVendorsInfo(
    var created: Long = System.currentTimeMillis(),
    var lastUpdated: Long = System.currentTimeMillis(),
    var cmpId: Int = 0,
    var cmpVersion: Int = 0,
    var maxVendorId: Int = 0,
    var vendorConsents: Set<Int> = emptySet<Int>()
) {

    /**
     * Encodes the fields as one binary string, then as Base64Url
     */
    fun encode(): String {

        val binary = created.toString(2) +
                lastUpdated.toString(2) +
                cmpId.toString(2) +
                cmpVersion.toString(2) +
                maxVendorId.toString(2) +
                arrayToBinary(vendorConsents)

        return Base64Url.encode(binary)
    }

    private fun arrayToBinary(value: Set<Int>): String {
        var consented = ""

        if (value.isNotEmpty()) {

            for (number in value) {
                var bin = number.toString(2)
                // left-pad each id to the bit length of maxVendorId
                while (bin.length < maxVendorId.toString(2).length) {
                    bin = "0$bin"
                }
                consented += bin
            }
        }
        return consented
    }

}
