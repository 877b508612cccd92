/*
 * Tests the options screen reached as a user reaches it: MainActivity starts the library against
 * the stub server, the consent dialog appears and More options is tapped. The server starts in a
 * field initializer, so each test instance gets its own server, and tearDown stops it. The first
 * test walks the screen: the navigation audit log, the purpose and stack rows, a purpose toggle
 * reaching tcModel, the legal detail for rows with no switch, and Save and exit persisting the
 * purposes and closing the screens. The second test checks that repeated taps on the section rows
 * open each screen once. The companion helpers are also used by StacksFragmentTest.
 */
package com.belrafen.choicemobile.presentation.options

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.ScreensEnv
import com.belrafen.choicemobile.presentation.components.LegalDetailDialog
import com.belrafen.choicemobile.presentation.find
import com.belrafen.choicemobile.presentation.leginterest.LegInterestFragment
import com.belrafen.choicemobile.presentation.partners.PartnersFragment
import com.belrafen.choicemobile.presentation.privacy.PrivacyDialog
import com.telmenia.live.gif.video.mp4.wallpaper.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** The options screen, opened from the consent dialog's More options after the host's start. */
@RunWith(RobolectricTestRunner::class)
class OptionsFragmentTest {
    private val stub = StubServer.start()

    @After
    fun tearDown() = stub.stop()

    @Test
    fun purposeToggleChangesModelAndSaveAndExitSavesIt() {
        // Cleared before opening, so the navigation check only sees logs sent during this test.
        StubServer.auditLogs.clear()
        val activity = openOptions()
        val options = activity.supportFragmentManager.findFragmentByTag(OptionsFragment.TAG) as OptionsFragment
        val view = options.requireView()
        // Opening the screen sends a navigation audit log
        val navigation = { StubServer.auditLogs.any { it.startsWith("/${StubServer.AUDIT_HOST}/navigation ") } }
        ScreensEnv.waitFor(navigation)
        assertTrue(navigation())
        // Purposes 2 and 4 (stack 2) and both special features (stack 1) are in the stack rows instead.
        val purposes = view.find<RecyclerView>(R.id.rv_purposes_list)
        assertEquals(setOf("Store and/or access information on a device", "Create a personalised ads profile"),
            ScreensEnv.rows(purposes).keys)
        // Both stack rows start as None, matching the all-off purposes.
        assertEquals(listOf("None", "None"), stackStates(view.find(R.id.rv_stacks_list)))

        ScreensEnv.toggle(purposes, "Create a personalised ads profile")
        // The toggle sets purpose 3 only; purpose 1 keeps its false.
        assertEquals(true, ServiceLocator.tcModel.purposeConsents[3])
        assertEquals(false, ServiceLocator.tcModel.purposeConsents[1])

        // Special purposes and features have no switch; a tap opens their legal detail
        val info = ScreensEnv.rows(view.find(R.id.rv_special_features_list))
        // The list shows four rows, and none of them has a visible switch.
        assertEquals(4, info.size)
        assertTrue(info.values.all { it.findViewById<View>(R.id.switch_item).visibility == View.GONE })
        info.getValue("Link different devices").performClick()
        ScreensEnv.idle()
        val detail = activity.supportFragmentManager.findFragmentByTag(LegalDetailDialog.TAG)!!
        assertEquals("Link different devices", detail.requireView().find<TextView>(R.id.detail_title).text.toString())
        detail.requireView().find<View>(R.id.btn_close).performClick()
        ScreensEnv.idle()
        // Close removes the detail dialog from the fragment manager.
        assertFalse(detail.isAdded)

        view.find<View>(R.id.btn_save_and_exit).performClick()
        // Saving closes the screen asynchronously, so this waits for it to be removed.
        ScreensEnv.waitFor { !options.isAdded }
        // The first four characters cover purposes 1 to 4; only purpose 3, toggled above, is "1".
        assertEquals("0010", ServiceLocator.storage.getStringPreference(SharedStorageKeys.PURPOSE_CONSENTS).take(4))
        assertFalse(options.isAdded)
        // Save and exit closes the consent dialog too, not just the options screen.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(PrivacyDialog.TAG) == null)
    }

    @Test
    fun partnersAndLegInterestRowsOpenTheirScreenOnlyOnce() {
        val manager = openOptions().supportFragmentManager
        val view = manager.findFragmentByTag(OptionsFragment.TAG)!!.requireView()
        // Each row is tapped twice, and the counts below stay at one, so a second tap adds no
        // second copy.
        repeat(2) {
            view.find<View>(R.id.section_partners).performClick()
            view.find<View>(R.id.section_legitimate_int).performClick()
            ScreensEnv.idle()
        }
        assertEquals(1, manager.fragments.count { it is PartnersFragment })
        assertEquals(1, manager.fragments.count { it is LegInterestFragment })
    }

    companion object {
        /** Starts the host app and taps More options in the consent dialog. */
        fun openOptions(): FragmentActivity {
            // setup() takes the activity through create, start and resume, which starts the
            // library.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The consent dialog only appears after the background loads, so this waits for it.
            ScreensEnv.waitFor { activity.supportFragmentManager.findFragmentByTag(PrivacyDialog.TAG) != null }
            activity.supportFragmentManager.findFragmentByTag(PrivacyDialog.TAG)!!
                .requireView().find<View>(R.id.btn_more_options).performClick()
            ScreensEnv.idle()
            return activity
        }

        /** The state label of each stack row. */
        fun stackStates(list: RecyclerView): List<String> {
            // Called only to idle, measure and lay out the list so that its children exist; its
            // map is not used, and every child is read, because stack rows are not keyed by a
            // switch.
            ScreensEnv.rows(list)
            return (0 until list.childCount).map {
                list.getChildAt(it).find<TextView>(R.id.tv_stack_selected_state).text.toString()
            }
        }
    }
}
