/*
 * Tests the legitimate-interest fragment on a plain activity. setUp starts the stub server, loads
 * the shared model data and shows the fragment under its TAG. The bulk buttons and single switches
 * both write to ServiceLocator.tcModel. The first test follows the enabled state of both buttons
 * through Remove objections, Object to all and one toggle, and checks the IAB and non-IAB interest
 * maps at each step. The second test checks that the search field and the toolbar menu each narrow
 * the list.
 */
package com.belrafen.choicemobile.presentation.leginterest

import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.TestEnv
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.ScreensEnv
import com.belrafen.choicemobile.presentation.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** The legitimate-interest screen against the stub data. */
@RunWith(RobolectricTestRunner::class)
class LegInterestFragmentTest {
    private lateinit var stub: StubServer
    private lateinit var fragment: LegInterestFragment
    /**
     * These are getters, so the views are looked up on each access once the fragment has a view; a
     * plain initializer would run at construction, before setUp sets fragment, and would throw.
     */
    private val list get() = fragment.requireView().find<RecyclerView>(R.id.rv_vendors_leg_interest_list)
    private val objectToAll get() = fragment.requireView().find<Button>(R.id.btn_object_to_all)
    private val removeObjections get() = fragment.requireView().find<Button>(R.id.btn_remove_objections)

    @Before
    fun setUp() {
        stub = TestEnv.start()
        val activity = ScreensEnv.load()
        fragment = LegInterestFragment()
        ScreensEnv.show(activity, fragment, LegInterestFragment.TAG)
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun removeObjectionsThenObjectToAllThenOneToggle() {
        // Only vendors with a legitimate interest in a purpose the publisher allows (2, 4) are listed.
        assertEquals(setOf("Vendor Eight Media", "AdTwentyOne", "Crash Notes"), ScreensEnv.rows(list).keys)
        val tcModel = ServiceLocator.tcModel
        // Object to all is disabled at the start, as it is again after it has been used, so the
        // start state has no interest left to object to.
        assertFalse(objectToAll.isEnabled)

        removeObjections.performClick()
        // Remove objections turns on both listed IAB vendors, 8 and 21, and non-IAB entry 2.
        assertEquals(mapOf(8 to true, 21 to true), tcModel.vendorLegitimateInterests.getMap())
        assertEquals(true, tcModel.nonIabVendorLegitimateInterests[2])
        assertTrue(objectToAll.isEnabled)
        // The two buttons mirror each other: only the one that would change something is enabled.
        assertFalse(removeObjections.isEnabled)

        objectToAll.performClick()
        // Values are checked rather than the map's size, because objected vendors can stay in the
        // map as false.
        assertTrue(tcModel.vendorLegitimateInterests.getMap().values.none { it })
        assertEquals(false, tcModel.nonIabVendorLegitimateInterests[2])
        assertFalse(objectToAll.isEnabled)

        // One allowed interest is enough to enable Object to all again.
        ScreensEnv.toggle(list, "AdTwentyOne")
        assertEquals(true, tcModel.vendorLegitimateInterests[21])
        assertEquals(false, tcModel.vendorLegitimateInterests[8])
        assertTrue(objectToAll.isEnabled)
    }

    @Test
    fun searchAndMenuNarrowTheList() {
        // The lower-case "eight" matches "Vendor Eight Media".
        fragment.requireView().find<SearchView>(R.id.toolbar_search).setQuery("eight", false)
        assertEquals(setOf("Vendor Eight Media"), ScreensEnv.rows(list).keys)

        // The query is cleared first, so only the menu filter shapes the list that follows.
        fragment.requireView().find<SearchView>(R.id.toolbar_search).setQuery("", false)
        fragment.requireView().find<Toolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.menu_non_iab_vendors, 0)
        assertEquals(setOf("Crash Notes"), ScreensEnv.rows(list).keys)
    }
}
