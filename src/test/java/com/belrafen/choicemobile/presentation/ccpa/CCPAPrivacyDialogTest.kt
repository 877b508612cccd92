/*
 * Tests the CCPA dialog through the host entry ChoiceCmp.showCCPAScreen, on a plain activity that
 * ScreensEnv.load prepares once TestEnv.start has brought up the stub server. setUp keeps that
 * order because the loads fill ServiceLocator's portal config, texts and GVL from the running
 * server. The shared ChoiceCmp.callback is then set, and tearDown clears it. Each test binds the
 * dialog's views, taps with performClick and idles the main looper, so that fragment transactions
 * and listeners have run before the asserts. The second test edits the shared portal config in
 * place between openings, so each opening shows the config as it is at that moment.
 */
package com.belrafen.choicemobile.presentation.ccpa

import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.TestCallback
import com.belrafen.choicemobile.TestEnv
import com.belrafen.choicemobile.databinding.DialogCcpaPrivacyBinding
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.ScreensEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class CCPAPrivacyDialogTest {
    private lateinit var stub: StubServer
    private lateinit var activity: AppCompatActivity
    /**
     * Records what the library passes to the host callback; the first test reads ccpaStrings to
     * check that exactly one string arrived.
     */
    private val callback = TestCallback()

    @Before
    fun setUp() {
        stub = TestEnv.start()
        activity = ScreensEnv.load()
        // ChoiceCmp.callback belongs to a shared object and outlives the test, so tearDown sets it
        // back to null.
        ChoiceCmp.callback = callback
    }

    @After
    fun tearDown() {
        ChoiceCmp.callback = null
        stub.stop()
    }

    /** Opens the screen as the host does and returns its views. */
    private fun open(): DialogCcpaPrivacyBinding {
        // The dialog is shown through the fragment manager, so it can only be found by its TAG
        // after the looper has idled; the !! fails the test if it was never added.
        ChoiceCmp.showCCPAScreen(activity)
        ScreensEnv.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(CCPAPrivacyDialog.TAG)!!
        return DialogCcpaPrivacyBinding.bind(dialog.requireView())
    }

    @Test
    fun tickAndConfirmStoresOptOutAndReopenShowsIt() {
        val screen = open()
        assertFalse(screen.chxCcpaConsent.isChecked)
        assertEquals("Delete my data", screen.tvDeleteDataLink.text.toString())
        // With the default config, the links container and all three links are visible.
        listOf(screen.containerCcpaLinks, screen.tvDeleteDataLink, screen.tvAccessDataLink, screen.tvPrivacyPolicyLink)
            .forEach { assertEquals(View.VISIBLE, it.visibility) }

        // The box is ticked before Confirm, so the saved state is the opted-out one.
        screen.chxCcpaConsent.performClick()
        screen.btnCcpaConsent.performClick()
        ScreensEnv.idle()

        // Confirming dismisses the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag(CCPAPrivacyDialog.TAG))
        // Version 1, notice given, opted out, and LSPA "N" on the first save.
        val stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("IABUSPrivacy_String", null)
        assertEquals("1YYN", stored)
        // The callback gets exactly one string, and it equals the stored one.
        assertEquals(listOf(stored), callback.ccpaStrings)
        // The audit log is sent off the main thread, so this polls for up to 5 s; waitFor only
        // returns, so the assert on the next line is what fails on a timeout.
        ScreensEnv.waitFor { StubServer.auditLogs.any { it.contains("/done") && it.contains("1YYN") } }
        assertTrue(StubServer.auditLogs.any { it.contains("/done") && it.contains("1YYN") })

        // A new opening reads the stored string back, so the box starts ticked.
        assertTrue(open().chxCcpaConsent.isChecked)
    }

    @Test
    fun suppressedLinksAreHiddenAndALinkWithoutUrlToo() {
        val config = ServiceLocator.portalConfig
        // An empty URL hides only that link; the other links and the container stay visible.
        config.coreConfig = config.coreConfig.copy(uspAccessDataLink = "")
        val screen = open()
        assertEquals(View.GONE, screen.tvAccessDataLink.visibility)
        assertEquals(View.VISIBLE, screen.tvDeleteDataLink.visibility)
        // The icon is tapped and the looper idled before the config change, and open() then looks
        // the dialog up by tag and binds it again.
        screen.toolbarContainer.toolbarIcon.performClick()
        ScreensEnv.idle()

        // suppressCcpaLinks hides the whole links container, not each link on its own.
        config.coreConfig = config.coreConfig.copy(suppressCcpaLinks = true)
        assertEquals(View.GONE, open().containerCcpaLinks.visibility)
    }
}
