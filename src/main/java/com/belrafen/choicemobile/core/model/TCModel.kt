package com.belrafen.choicemobile.core.model

import com.belrafen.choicemobile.core.error.ErrorLogger
import com.belrafen.choicemobile.core.error.ErrorLoggerLevel
import com.belrafen.choicemobile.core.model.gvl.GVL
import com.belrafen.choicemobile.core.model.gvl.Purpose
import com.belrafen.choicemobile.model.ChoiceError
import java.util.Locale

/** Wrapper object for the data that makes up a Transparency and Consent string. */
data class TCModel
/**
 * Default constructor with GVL param.
 *
 * @param[gvl] Instance of [GVL] to be used when populating vectors.
 */(var gvl: GVL?) {
  var created: Long = 0
  var updated: Long = 0
  var isServiceSpecific: Boolean = true
  var supportOOB: Boolean = true
  var useNonStandardStacks: Boolean = false
  var purposeOneTreatment: Boolean = false
  var publisherCountryCode: String = "AA"
    set(value) {
      // Accepted only if the upper-cased value is an ISO 3166 country code, stored upper-cased:
      // "fr" becomes "FR". Any other value is logged and the previous code is kept.
      if (Locale.getISOCountries().contains(value.toUpperCase(Locale.ROOT))) {
        field = value.toUpperCase(Locale.ROOT)
      } else {
        TCModelError("publisherCountryCode", value).also {
          ErrorLogger.log(ChoiceError.TC_MODEL_PROPERTY_ERROR,
            TAG, it.message ?: "", ErrorLoggerLevel.CONSOLE_AND_CALLBACK, it)
        }
      }
    }
  var version = 2
  var consentScreen = 0
    set(value) {
      // Zero is accepted, and a negative value is logged and leaves the previous screen unchanged.
      if (value > -1) {
        field = value
      } else {
        TCModelError("consentScreen", value.toString()).also {
          ErrorLogger.log(ChoiceError.TC_MODEL_PROPERTY_ERROR,
            TAG, it.message ?: "", ErrorLoggerLevel.CONSOLE_AND_CALLBACK, it)
        }
      }
    }
  // The GVL's policy version takes precedence over the stored value.
  var policyVersion: Int = 2
    get() = gvl?.tcfPolicyVersion ?: field
    set(value) {
      // Unlike the other checked setters, a negative value is stored before it is logged, and the
      // getter still returns the GVL's version whenever a GVL is present.
      field = value
      if (value < 0) {
        TCModelError("policyVersion", value.toString()).also {
          ErrorLogger.log(ChoiceError.TC_MODEL_PROPERTY_ERROR,
            TAG, it.message ?: "", ErrorLoggerLevel.CONSOLE_AND_CALLBACK, it)
        }
      }
    }
  var consentLanguage: String = "EN"
  var cmpId: Int = 10
    set(value) {
      // Negative ids are logged and dropped, so the field keeps its last valid value.
      if (value > -1) {
        field = value
      } else {
        TCModelError("cmpId", value.toString()).also {
          ErrorLogger.log(ChoiceError.TC_MODEL_PROPERTY_ERROR,
            TAG, it.message ?: "", ErrorLoggerLevel.CONSOLE_AND_CALLBACK, it)
        }
      }
    }
  var cmpVersion: Int = 2016
    set(value) {
      if (value > -1) {
        field = value
      } else {
        TCModelError("cmpVersion", value.toString()).also {
          ErrorLogger.log(ChoiceError.TC_MODEL_PROPERTY_ERROR,
            TAG, it.message ?: "", ErrorLoggerLevel.CONSOLE_AND_CALLBACK, it)
        }
      }
    }
  // The GVL's vendor list version takes precedence over the stored value.
  var vendorListVersion = 0
    get() = gvl?.vendorListVersion ?: field
    set(value) {
      // A negative value is stored and then logged. While a GVL is attached the getter ignores
      // this field entirely.
      field = value
      if (value < 0) {
        TCModelError("vendorListVersion", value.toString()).also {
          ErrorLogger.log(ChoiceError.TC_MODEL_PROPERTY_ERROR,
            TAG, it.message ?: "", ErrorLoggerLevel.CONSOLE_AND_CALLBACK, it)
        }
      }
    }

  var numCustomPurposes: Int = 0

  var specialFeatureOptions = Vector()

  var purposeConsents = Vector()

  var purposeLegitimateInterests = Vector()

  var publisherVendorConsent = Vector()
  var publisherVendorLIConsent = Vector()

  var publisherConsents = Vector()

  var publisherLegitimateInterests = Vector()

  var publisherCustomConsents = Vector()

  var publisherCustomLegitimateInterests = Vector()

  var customPurposes: Set<Purpose> = mutableSetOf()

  var vendorConsents = Vector()
  var nonIabVendorConsents = Vector()

  var googleVendorConsents = Vector()

  var vendorLegitimateInterests = Vector()
  var nonIabVendorLegitimateInterests = Vector()

  var vendorsDisclosed = Vector()

  var vendorsAllowed = Vector()

  var publisherRestrictions: PurposeRestrictionVector = PurposeRestrictionVector(
    gvl
  )

  // Keeps the restriction vector on the same GVL as the model. Assigning gvl directly would leave
  // publisherRestrictions pointing at the old list.
  fun updateGvl(gvl: GVL?) {
    this.gvl = gvl
    publisherRestrictions.gvl = gvl
  }

  /** Set all vendor consents to active/consented. */
  fun setAllVendorConsents() {
    vendorConsents.setAllOwnedItems()
  }

  /** Unset all vendor consents. */
  fun unsetAllVendorConsents() {
    vendorConsents.clear()
  }

  /** Set all vendors to disclosed. */
  fun setAllVendorsDisclosed(): Unit? = gvl?.let {
    vendorsDisclosed.set(it.vendors.keys)
  }

  /** Unset all vendors from disclosed. */
  fun unsetAllVendorsDisclosed() {
    vendorsDisclosed.clear()
  }

  /** Set all vendors to allowed. */
  fun setAllVendorsAllowed(): Unit? = gvl?.let {
    vendorsAllowed.set(it.vendors.keys)
  }

  /** Unset all vendors from allowed. */
  fun unsetAllVendorsAllowed() {
    vendorsAllowed.clear()
  }

  /** Set all vendor legitimate interests to active. */
  fun setAllVendorLegitimateInterests(): Unit? = gvl?.let {
    vendorLegitimateInterests.set(it.vendors.keys)
  }

  /** Unset all vendor legitimate interests from active. */
  fun unsetAllVendorLegitimateInterests() {
    vendorLegitimateInterests.clear()
  }

  /** Set all purpose consents to active. */
  fun setAllPurposeConsents() {
    purposeConsents.setAllOwnedItems()
  }

  /** Unset all purpose consents from active. */
  fun unsetAllPurposeConsents() {
    purposeConsents.clear()
  }

  /** Set all purpose legitimate interests to active. */
  fun setAllPurposeLegitimateInterests() {
    purposeLegitimateInterests.setAllOwnedItems()
  }

  /** Unset all purpose legitimate interests from active. */
  fun unsetAllPurposeLegitimateInterests() {
    purposeLegitimateInterests.clear()
  }

  /** Set all special feature options to active. */
  fun setAllSpecialFeatureOptions() {
    specialFeatureOptions.setAllOwnedItems()
  }

  /** Unset all special feature options from active. */
  fun unsetAllSpecialFeatureOptions() {
    specialFeatureOptions.clear()
  }

  fun setAllGoogleVendorConsents() {
    googleVendorConsents.setAllOwnedItems()
  }

  fun unsetAllGoogleVendorConsents() {
    // Only the keys currently held are unset, unlike the other unset methods, which clear the
    // whole vector.
    googleVendorConsents.unset(googleVendorConsents.keys)
  }

  /** Set the Google vendor, vendor, purpose and special feature [Vector] fields. */
  fun setAll() {
    setAllGoogleVendorConsents()
    setAllVendorConsents()
    setAllPurposeConsents()
    setAllPurposeLegitimateInterests()
    setAllSpecialFeatureOptions()
  }

  /** Unset the Google vendor, vendor, purpose and special feature [Vector] fields. */
  fun unsetAll() {
    unsetAllGoogleVendorConsents()
    unsetAllVendorConsents()
    unsetAllPurposeConsents()
    unsetAllPurposeLegitimateInterests()
    unsetAllSpecialFeatureOptions()
  }

  // Only the GVL is compared, so two models with different consents but an equal GVL are equal.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TCModel) return false

    if (gvl != other.gvl) return false

    return true
  }

  // Hashes only the GVL, which keeps it consistent with equals.
  override fun hashCode(): Int = gvl?.hashCode() ?: 0

  companion object {
    val TAG: String = TCModel::class.java.name
  }
}
