/*
 * Robolectric tests against the stub server. They check that saveConsent stores the TC string, the
 * per-purpose and per-vendor bit strings, the additional-consent string and the non-IAB string,
 * and reports the TC string once through the callback. They also check that no US privacy default
 * is stored when the geo lookup has no region, and the four characters of the US privacy string.
 */
package com.belrafen.choicemobile.data

import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.ChoiceCmpViewModel
import com.belrafen.choicemobile.ChoiceCmpViewModelFactory
import com.belrafen.choicemobile.TestCallback
import com.belrafen.choicemobile.TestEnv
import com.belrafen.choicemobile.awaitValue
import com.belrafen.choicemobile.core.model.ACString
import com.belrafen.choicemobile.core.model.TCString
import com.belrafen.choicemobile.core.model.encoder.Base64Url
import com.belrafen.choicemobile.core.model.encoder.field.DateEncoder
import com.belrafen.choicemobile.core.model.encoder.field.IntEncoder
import com.belrafen.choicemobile.core.model.geo.GeoIP
import com.belrafen.choicemobile.core.model.portalconfig.PrivacyAcceptance
import com.belrafen.choicemobile.data.resolver.JsonResolver
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import com.belrafen.choicemobile.di.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ConsentRepositoryTest {
    /**
     * Nullable because a test may fail before starting the server; tearDown then skips stopping
     * it.
     */
    private var stub: StubServer? = null

    @After
    fun tearDown() {
        stub?.stop()
        // The callback is shared through ChoiceCmp, so it is cleared to keep later tests from
        // recording into this one.
        ChoiceCmp.callback = null
    }

    @Test
    fun saveConsentWritesTheTcStringAndTheIabKeysOfTheModel() {
        val callback = TestCallback()
        ChoiceCmp.callback = callback
        stub = TestEnv.start()
        val tcModel = ServiceLocator.tcModel
        // The model gets the stub's GVL before consents are set. Its largest vendor id, 45, fixes
        // the vendor string length checked below.
        tcModel.updateGvl(ServiceLocator.gvlRepository.gvl.awaitValue()!!)
        listOf(1, 3).forEach { tcModel.purposeConsents.set(it) }
        tcModel.purposeConsents.unset(2)
        tcModel.purposeLegitimateInterests.set(4)
        tcModel.specialFeatureOptions.set(2)
        listOf(8, 32).forEach { tcModel.vendorConsents.set(it) }
        tcModel.vendorConsents.unset(21)
        tcModel.vendorLegitimateInterests.set(21)
        tcModel.googleVendorConsents.set(89)
        tcModel.googleVendorConsents.unset(139)

        ServiceLocator.consentRepository.saveConsent()

        val storage = ServiceLocator.storage
        val tcString = storage.getStringPreference(SharedStorageKeys.TC_STRING)
        assertEquals(listOf(tcString), callback.tcStrings)
        // Character i stands for purpose i + 1: purposes 1 and 3 are set, 2 is unset and 4 is
        // absent.
        assertEquals("1010", storage.getStringPreference(SharedStorageKeys.PURPOSE_CONSENTS))
        assertEquals("0001", storage.getStringPreference(SharedStorageKeys.PURPOSE_LEGITIMATE_INTERESTS))
        assertEquals("01", storage.getStringPreference(SharedStorageKeys.SPECIAL_FEATURES_OPT_INS))
        val vendors = storage.getStringPreference(SharedStorageKeys.VENDOR_CONSENTS)
        assertEquals(45, vendors.length)
        // Index i is vendor i + 1, so the 1s at indices 7 and 31 are vendors 8 and 32.
        assertEquals(listOf(8, 32), vendors.indices.filter { vendors[it] == '1' }.map { it + 1 })
        // Index 20 is vendor 21: its legitimate interest is stored even though its consent was
        // unset.
        assertEquals('1', storage.getStringPreference(SharedStorageKeys.VENDOR_LEGITIMATE_INTERESTS)[20])
        // Only the set Google id 89 appears; the unset 139 does not.
        assertEquals(setOf(89), ACString.decode(storage.getStringPreference(SharedStorageKeys.ADDTL_CONSENT)))
        // the non-IAB string keeps the TC string's fixed widths: created, lastUpdated (36), cmpId, cmpVersion (12)
        val nonIab = Base64Url.decode(storage.getStringPreference(SharedStorageKeys.NON_IAB_CONSENT_ENCODED))
        // Dates are stored to a tenth of a second, so created is cut to whole hundreds of
        // milliseconds, e.g. …123 becomes …100.
        assertEquals(tcModel.created / 100 * 100, DateEncoder.decode(nonIab.substring(0, 36), 36))
        // Offset 72 skips the two 36-bit dates, and the next 12 bits hold cmpId.
        assertEquals(tcModel.cmpId, IntEncoder.decode(nonIab.substring(72, 84), 12))
        assertTrue(tcModel.created > 0 && tcModel.updated >= tcModel.created)

        // the stored string is the model: another app decoding it reads the same consents
        val decoded = TCString.decode(tcString)
        assertEquals(true, decoded.vendorConsents[32])
        assertEquals(true, decoded.purposeConsents[3])
    }

    @Test
    fun usPrivacyDefaultIsSkippedWhenTheGeoLookupHasNoRegion() {
        stub = TestEnv.start()
        // The loaded config replaces ServiceLocator.portalConfig before the view model is built.
        ServiceLocator.portalConfig = ServiceLocator.portalConfigRepository.portalConfig.awaitValue()!!
        val viewModel = ChoiceCmpViewModelFactory().create(ChoiceCmpViewModel::class.java)
        // The geo result has a country but a null region, so setDefaultCCPAPreference stores no
        // privacy string.
        viewModel.updateGeoIp(JsonResolver(GeoIP::class.java).map("""{"country":"DEU","region":null}"""))
        viewModel.setDefaultCCPAPreference()
        assertEquals("", ServiceLocator.storage.getStringPreference(SharedStorageKeys.PRIVACY_STRING))
    }

    @Test
    fun usPrivacyStringIsVersionNoticeOptOutLspa() {
        stub = TestEnv.start()
        ServiceLocator.storage.setUSPrivacyPreference(optOut = PrivacyAcceptance.YES, lspact = PrivacyAcceptance.NO)
        // The characters are version 1, notice Y, opt-out Y from YES, and LSPA N from NO.
        assertEquals("1YYN", ServiceLocator.storage.getStringPreference(SharedStorageKeys.PRIVACY_STRING))
    }
}
