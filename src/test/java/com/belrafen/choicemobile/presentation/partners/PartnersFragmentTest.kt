/*
 * Tests the partners list, the partner detail and the disclosures screen on a plain activity.
 * setUp loads the shared data, clears Google vendor 89 and shows the fragment, then waits for the
 * list to fill. Rows are found by name through ScreensEnv.rows. Taps go through tcModel's IAB,
 * non-IAB and Google consent maps. The private helpers open the detail from a list row and the
 * disclosures from the detail, each found by its TAG after idling. The last two tests cover a
 * disclosures file that loads and one that fails.
 */
package com.belrafen.choicemobile.presentation.partners

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.TestEnv
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.ScreensEnv
import com.belrafen.choicemobile.presentation.find
import com.belrafen.choicemobile.presentation.partnerdetail.PartnersDetailFragment
import com.belrafen.choicemobile.presentation.partnerdetail.PartnersDisclosuresFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/** The partners screen, its partner detail and the disclosures list, against the stub data. */
@RunWith(RobolectricTestRunner::class)
class PartnersFragmentTest {
    private lateinit var stub: StubServer
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: PartnersFragment
    private val list get() = fragment.requireView().find<RecyclerView>(R.id.rv_partners_list)

    @Before
    fun setUp() {
        stub = TestEnv.start()
        activity = ScreensEnv.load()
        // The start keeps Google vendor 89 (it owns an entry in googleVendorConsents).
        ServiceLocator.tcModel.googleVendorConsents.unset(89)
        fragment = PartnersFragment()
        ScreensEnv.show(activity, fragment, PartnersFragment.TAG)
        // The list fills after loads, so setUp waits for the last expected name to appear.
        ScreensEnv.waitFor { "Tag Pulse" in ScreensEnv.rows(list) }
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun togglesSetEachKindOfConsent() {
        // Seven names are listed: the four IAB vendors and the three shown by the non-IAB menu
        // below.
        assertEquals(setOf("Vendor Eight Media", "AdTwentyOne", "Thirty Two Analytics", "Forty Five Exchange",
            "Pixel Counter", "Crash Notes", "Tag Pulse"), ScreensEnv.rows(list).keys)
        val tcModel = ServiceLocator.tcModel
        ScreensEnv.toggle(list, "AdTwentyOne")
        ScreensEnv.toggle(list, "Pixel Counter")
        ScreensEnv.toggle(list, "Tag Pulse")
        // Only vendor 21 is in the IAB map, so the two other taps wrote to other maps.
        assertEquals(mapOf(21 to true), tcModel.vendorConsents.getMap())
        // Pixel Counter sets non-IAB entry 1, and Tag Pulse sets Google vendor 89.
        assertEquals(true, tcModel.nonIabVendorConsents[1])
        assertEquals(true, tcModel.googleVendorConsents[89])

        // A second tap turns the consent off, and the entry stays in the model as false.
        ScreensEnv.toggle(list, "AdTwentyOne")
        assertEquals(false, tcModel.vendorConsents[21])
    }

    @Test
    fun searchAndMenuNarrowTheList() {
        val search = fragment.requireView().find<SearchView>(R.id.toolbar_search)
        // The mixed-case query still matches, so the search ignores case.
        search.setQuery("eXcHaNgE", false)
        assertEquals(setOf("Forty Five Exchange"), ScreensEnv.rows(list).keys)

        search.setQuery("", false)
        fragment.requireView().find<Toolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.menu_non_iab_vendors, 0)
        // The non-IAB menu lists the Google vendor Tag Pulse with the two non-IAB ones.
        assertEquals(setOf("Pixel Counter", "Crash Notes", "Tag Pulse"), ScreensEnv.rows(list).keys)
        fragment.requireView().find<Toolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.menu_iab_vendors, 0)
        // The IAB menu gives the other four rows.
        assertEquals(4, ScreensEnv.rows(list).size)
    }

    @Test
    fun detailOpensTheDisclosuresLoadedFromTheVendorsFile() {
        val detail = openDetail("Vendor Eight Media")
        val view = detail.requireView()
        assertEquals("Vendor Eight Media", view.find<TextView>(R.id.toolbar_title).text.toString())
        // The purposes are listed one per line in their order, joined by "\n".
        assertEquals("Store and/or access information on a device\nCreate a personalised ads profile",
            view.find<TextView>(R.id.tv_purposes).text.toString())
        assertEquals("Select basic ads", view.find<TextView>(R.id.tv_legitimate_interests).text.toString())
        // Only checks that the shown age contains 30, not how it is worded.
        assertTrue(view.find<TextView>(R.id.tv_cookie_max_age).text.contains("30"))

        val rows = openDisclosures(view).requireView().find<RecyclerView>(R.id.rv_disclosures)
        // The adapter is only set once the disclosures file has loaded.
        ScreensEnv.waitFor { rows.adapter != null }
        assertEquals(2, rows.adapter!!.itemCount)
        // Zero specs are UNSPECIFIED, so every row is measured and created; layout then gives the
        // children bounds to read.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 3000)
        assertEquals("v8_uid", rows.getChildAt(0).find<TextView>(R.id.tv_disclosure_name).text.toString())
    }

    @Test
    fun aDisclosuresFileThatFailsShowsTheErrorText() {
        val detail = openDetail("Forty Five Exchange")
        val disclosures = openDisclosures(detail.requireView())
        // A failed load is shown as a toast, and the list gets no adapter.
        ScreensEnv.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error: cannot load vendor file", ShadowToast.getTextOfLatestToast())
        assertEquals(null, disclosures.requireView().find<RecyclerView>(R.id.rv_disclosures).adapter)
    }

    /**
     * Tapping a row opens the detail fragment; the cast throws if no fragment has that TAG.
     */
    private fun openDetail(name: String): PartnersDetailFragment {
        ScreensEnv.rows(list).getValue(name).performClick()
        ScreensEnv.idle()
        return activity.supportFragmentManager.findFragmentByTag(PartnersDetailFragment.TAG) as PartnersDetailFragment
    }

    /**
     * Tapping the disclosures text opens that screen, found by its TAG after idling.
     */
    private fun openDisclosures(detailView: View): PartnersDisclosuresFragment {
        detailView.find<TextView>(R.id.tv_disclosures).performClick()
        ScreensEnv.idle()
        return activity.supportFragmentManager.findFragmentByTag(PartnersDisclosuresFragment.TAG)
            as PartnersDisclosuresFragment
    }
}
