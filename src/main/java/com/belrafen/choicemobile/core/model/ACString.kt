package com.belrafen.choicemobile.core.model

/**
 * Methods for encoding to and from Additional Consent strings:
 *
 * The Additional Consent String, or AC String is a way of encoding purpose consent
 * representation for a mobile app based on the already existing GVL IABVendorID's.
 * We will be using character \u007E means ~ as a version separator. So, for
 * example using X for version number we have X~, the version that we will use it is 1.
 * After the version separator character, we will use another character for separating
 * the IDs, it is the \u002E, that means dot (.).
 * We will use a dot (.) between all IAB vendor IDs And an tilde (~) after the
 * version number (1) and before to the first IAB vendor ID.
 * The idea here is to use IAB Vendor IDs separate by dots (.) and the tilde.
 * Something like this:
 *
 * 1~5.7.35.38.40.43.46 ...
 *
 * The version number is held in the constant googleConsentVersion.
 */
object ACString {

  private const val googleConsentVersion = 1
  private const val versionSeparatorSymbol = "~"
  private const val vendorSeparatorSymbol = "."
  private const val versionLength = 2

  /**
   * Encode a [Set] of Int as a String with the format {VersionNumber}~{vendorID1}.{vendorID2}...
   *
   * @param vendorsID Set of GoogleVendorIDs
   * @return String encode as the aconsent choices
   */
  fun encode(vendorsID: Set<Int>): String {
    return "$googleConsentVersion$versionSeparatorSymbol" + vendorsID.mapIndexed { index, vendorId ->
      if (index != 0) {
        "$vendorSeparatorSymbol$vendorId"
      } else {
        "$vendorId"
      }
    }.joinToString("")
  }

  /**
   * Decode a String with the format {VersionNumber}~{vendorID1}.{vendorID2}... as a Set<Int>.
   *
   * @param acString String encoded as the aconsent choices
   * @return Set of GoogleVendorIDs
   */
  fun decode(acString: String): Set<Int> {
    return if (acString.length <= versionLength) {
      setOf()
    } else {
      acString
        .substring(versionLength) // skip version
        .split(vendorSeparatorSymbol)
        .map { it.toInt() }
        .toSet()
    }
  }
}
