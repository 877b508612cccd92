/*
 * Robolectric tests that each load repository LiveData from the stub server started in setUp. They
 * check parsed values, what lands in storage, and which ChoiceErrors reach the callback. The
 * failure tests cover a missing language file, a closed port and an unreadable style sheet id:
 * each yields no value, or the empty sheet, and one error per failed load.
 */
package com.belrafen.choicemobile.data

import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.TestCallback
import com.belrafen.choicemobile.TestEnv
import com.belrafen.choicemobile.awaitValue
import com.belrafen.choicemobile.core.model.portalconfig.CoreConfig
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.model.ChoiceError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** Each repository once against the stub server and its shipped data. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private lateinit var stub: StubServer
    /**
     * JUnit creates a new instance per test, so each test's error list starts empty.
     */
    private val callback = TestCallback()

    @Before
    fun setUp() {
        // The callback is set before start, so errors raised during ServiceLocator.init are
        // recorded too.
        ChoiceCmp.callback = callback
        stub = TestEnv.start()
    }

    @After
    fun tearDown() {
        stub.stop()
        ChoiceCmp.callback = null
    }

    @Test
    fun portalConfigAndLogoLoadAndConfigIsStored() {
        val config = ServiceLocator.portalConfigRepository.portalConfig.awaitValue()!!
        assertEquals("Wallpaper Studio", config.coreConfig.publisherName)
        assertEquals(listOf("GDPR", "USP"), config.coreConfig.privacyMode)
        assertEquals(listOf(1, 2), config.nonIabVendorsInfo.nonIabVendorList.map { it.vendorId })
        assertEquals("Imprint", config.premiumUiLabels.initScreenCustomLinks[1].label)
        assertTrue(ServiceLocator.storage.getStringPreference(SharedStorageKeys.PORTAL_CONFIG).contains("acct-1001"))

        // The logo load reads the core config from ServiceLocator.portalConfig, so the loaded
        // config is copied there first.
        ServiceLocator.portalConfig.coreConfig = config.coreConfig
        assertEquals(16, ServiceLocator.portalConfigRepository.publisherLogo.awaitValue()!!.width)
        assertEquals(emptyList<ChoiceError>(), callback.errors)
    }

    @Test
    fun gvlInEnglishThenWithTheFrenchLanguageFile() {
        // The first load uses the default language and gives English texts.
        val gvl = ServiceLocator.gvlRepository.gvl.awaitValue()!!
        assertEquals(42, gvl.vendorListVersion)
        assertEquals(setOf("8", "21", "32", "45"), gvl.vendors.keys)
        assertEquals(setOf(2, 4), gvl.vendors["21"]!!.flexiblePurposes)
        assertEquals(listOf(2, 4), gvl.stacks["2"]!!.purposes)
        assertTrue(gvl.purposes["1"]!!.name.startsWith("Store"))

        // After the language changes, reading gvl again loads the French file; it lists the same
        // four vendors.
        ServiceLocator.portalConfig.coreConfig = CoreConfig(lang_ = "fr")
        val french = ServiceLocator.gvlRepository.gvl.awaitValue()!!
        assertTrue(french.purposes["1"]!!.name.startsWith("Stocker"))
        assertEquals(4, french.vendors.size)

        // A feature lookup before narrowing is empty like the others; narrowing keeps only the given vendors
        assertTrue(gvl.getVendorsWithFeature(1).isEmpty())
        // Vendors 32 and 45 are dropped, and only vendor 8 of those kept has feature 1.
        gvl.narrowVendorsTo(arrayOf(8, 21))
        assertEquals(setOf("8", "21"), gvl.vendors.keys)
        assertEquals(setOf("8"), gvl.getVendorsWithFeature(1).keys)
        assertTrue(gvl.getVendorsWithFeature(9).isEmpty())
    }

    @Test
    fun cmpListGoogleVendorsAndGeoIp() {
        assertTrue(ServiceLocator.cmpRepository.cmpList.awaitValue()!!.contains("10"))
        val google = ServiceLocator.googleVendorsRepository.googleVendorList
        assertEquals(setOf("89", "139", "311"), google.awaitValue()!!.googleVendorsInfoList.keys)
        // Repeated reads return the same LiveData, so every observer shares one load.
        assertSame(google, ServiceLocator.googleVendorsRepository.googleVendorList)
        assertEquals("DEU", ServiceLocator.geoIPRepository.geoIP.awaitValue()!!.country)
    }

    @Test
    fun translationsAreStoredAndPortalLabelsWin() {
        val repository = ServiceLocator.translationsTextRepository
        // Portal labels take precedence over the file, so the config is given to the repository
        // before any texts are read.
        repository.setPortalConfig(ServiceLocator.portalConfigRepository.portalConfig.awaitValue()!!)
        assertEquals("Partners", repository.getTextTranslations().awaitValue()!!.partnerScreen.title)
        assertTrue(ServiceLocator.storage.getStringPreference(SharedStorageKeys.TRANSLATIONS_TEXT).isNotEmpty())

        val init = repository.getInitScreenTexts()
        assertEquals("We value your privacy", init.title) // portal label over the file's "Privacy settings"
        assertTrue(init.body.startsWith("Wallpaper Studio and our partners")) // consentScope "service"
        assertEquals("https://wallpaper-studio.example/privacy", init.privacyPolicyLink) // file only
        assertEquals("ACCEPT ALL", repository.getStacksScreenTexts().acceptAll)
        assertEquals("Some", repository.getOptionsScreenTexts().someLabel)
    }

    @Test
    fun aMissingFileGivesInvalidResponseAndNoValue() {
        ServiceLocator.translationsTextRepository.setPortalConfig(
            com.belrafen.choicemobile.core.model.portalconfig.PortalConfig().apply { coreConfig = CoreConfig(lang_ = "xx") })
        assertNull(ServiceLocator.translationsTextRepository.getTextTranslations().awaitValue(1500))
        assertEquals(listOf(ChoiceError.INVALID_RESPONSE), callback.errors)
    }

    @Test
    fun serverDownGivesNoConnectionThroughTheCallbackAndNoCrash() {
        // This runs a second start and ServiceLocator.init. The two loads below then each report
        // one NO_CONNECTION.
        TestEnv.startServerDown() // the setting now points at a closed port
        assertNull(ServiceLocator.portalConfigRepository.portalConfig.awaitValue(2000))
        assertNull(ServiceLocator.gvlRepository.gvl.awaitValue(2000))
        assertEquals(listOf(ChoiceError.NO_CONNECTION, ChoiceError.NO_CONNECTION), callback.errors)
    }

    @Test
    fun anUnreadableStyleSheetIsReportedAndGivesTheEmptySheet() {
        ServiceLocator.choiceStyleSheetRepository.styleId = 0x7f0fffff
        // An unreadable sheet still gives a value, the empty sheet with null colours, plus one
        // INVALID_STYLE_SHEET error.
        assertNull(ServiceLocator.choiceStyleSheetRepository.styleSheet.awaitValue()!!.linkTextColor)
        assertEquals(listOf(ChoiceError.INVALID_STYLE_SHEET), callback.errors)
    }
}
