/*
 * Tests the host app starting the library: MainActivity brings up ChoiceCmp against the stub
 * server or, in one test, against a server that is down. The tests check what the user sees and
 * what is stored. await polls the main looper with short sleeps, because the loads run off the
 * main thread. They also check what reaches the host, through MainActivity's log, a TC data
 * listener and the ChoiceCmp getters, and which audit logs the stub server receives. The second
 * test starts the activity twice and relies on storage that is shared across both starts.
 * auditLogs is shared by all tests, so setUp clears it.
 */
package com.telmenia.live.gif.video.mp4.wallpaper

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.TestEnv
import com.belrafen.choicemobile.core.cmpapi.status.EventStatus
import com.belrafen.choicemobile.core.model.TCData
import com.belrafen.choicemobile.core.model.TCString
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.ccpa.CCPAPrivacyDialog
import com.belrafen.choicemobile.presentation.privacy.PrivacyDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.StubServer

/** The host app starting the library: MainActivity -> ChoiceCmp against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Nullable, because the server-down test never assigns it, and tearDown only stops a server
     * that was started.
     */
    private var stub: StubServer? = null

    @Before
    fun setUp() {
        StubServer.auditLogs.clear()
    }

    @After
    fun tearDown() {
        stub?.stop()
    }

    @Test
    fun startShowsConsentDialogWithPortalConfigTextsAndStylesAndSendsInitLog() {
        stub = StubServer.start()
        // The !! fails the test if no showing consent dialog appears within the wait.
        val dialog = awaitDialog(launch(), PrivacyDialog.TAG)!!

        assertEquals("We value your privacy", dialog.text(R.id.tv_title))
        assertTrue(dialog.text(R.id.tv_message).startsWith("Wallpaper Studio and our partners"))
        assertEquals("AGREE", dialog.text(R.id.btn_agree))
        assertEquals("DISAGREE", dialog.text(R.id.btn_disagree))
        // The host's style sheet and fonts reach the screen
        val title = dialog.requireView().findViewById<TextView>(R.id.tv_title)
        // The title's colour and bold typeface come from the host's style sheet and fonts in
        // ServiceLocator.
        assertEquals(Color.parseColor("#1B5E20"), title.currentTextColor)
        assertTrue(title.typeface != null && title.typeface == ServiceLocator.choiceFonts?.bold)
        // The init audit log marks this first display as "mandatory" and names GDPR.
        assertTrue(await { auditLog("init").any { it.contains("\"mandatory\"") && it.contains("GDPR") } })
    }

    @Test
    fun afterAgreeSecondStartShowsNothingAndStoredConsentStands() {
        stub = StubServer.start()
        val first = launch()
        val dialog = awaitDialog(first, PrivacyDialog.TAG)!!
        val tcData = mutableListOf<TCData>()
        // Registered once the dialog is showing, so single() below needs exactly one successful
        // event, the one the Agree tap produces.
        ChoiceCmp.addTCDataListener { data, success -> if (success) tcData.add(data) }

        dialog.requireView().findViewById<View>(R.id.btn_agree).performClick()
        // Agree removes the dialog, though not at once, so this waits for it.
        assertTrue(await { !dialog.isAdded })
        val tcString = ServiceLocator.storage.getStringPreference(SharedStorageKeys.TC_STRING)
        assertTrue(tcString.isNotEmpty())
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "onConsentGiven: $tcString" })
        assertEquals(tcString, tcData.single().tcString)
        assertEquals(EventStatus.USER_ACTION_COMPLETE, tcData.single().eventStatus)
        // The done audit log carries the stored TC string and reports that everything was
        // accepted.
        assertTrue(await { auditLog("done").any { it.contains(tcString) && it.contains("\"allAcceptance\":true") } })

        // Second start: setCmpInfoPreferences writes GDPR_APPLIES again when the loads are done
        ServiceLocator.storage.setIntPreference(SharedStorageKeys.GDPR_APPLIES, 0)
        // GDPR_APPLIES was set to 0 above, so the wait below seeing 1 proves that this start's
        // loads have finished.
        val second = launch()
        assertTrue(await { ServiceLocator.storage.getIntPreference(SharedStorageKeys.GDPR_APPLIES) == 1 })
        // An extra idle lets any pending dialog show before the dialog is checked for.
        idle()
        assertNull(second.dialog(PrivacyDialog.TAG))
        assertEquals(tcString, ServiceLocator.storage.getStringPreference(SharedStorageKeys.TC_STRING))
        val stored = TCString.decode(tcString)
        val model = ServiceLocator.tcModel
        // Purposes 1 to 4 are set both in the decoded stored string and in the live model.
        listOf(1, 2, 3, 4).forEach { assertTrue(stored.purposeConsents.contains(it) && model.purposeConsents.contains(it)) }
        // Every vendor in the loaded GVL has consent after Agree.
        model.gvl!!.vendors.keys.map { it.toInt() }.forEach { assertTrue(model.vendorConsents.contains(it)) }

        // The host reads and re-opens
        assertTrue(ChoiceCmp.getChoiceConfig().portalConfig.contains("\"publisherName\": \"Wallpaper Studio\""))
        // Asking for id 2 gives back only that non-IAB id.
        assertEquals(setOf(2), ChoiceCmp.getNonIABData(setOf(2)).nonIabVendorConsents.keys)
        assertTrue(ChoiceCmp.getNonIABData().gdprApplies)
        // forceDisplayUI shows the dialog again despite the stored consent, and its init log is
        // marked "change_of_consent".
        ChoiceCmp.forceDisplayUI(second)
        val again = awaitDialog(second, PrivacyDialog.TAG)
        assertTrue(again != null && await { auditLog("init").any { it.contains("\"change_of_consent\"") } })
        // Dismissed before the CCPA screen is shown on the same activity.
        again!!.dismiss()
        ChoiceCmp.showCCPAScreen(second)
        assertTrue(awaitDialog(second, CCPAPrivacyDialog.TAG) != null)
    }

    @Test
    fun serverDownReportsNoConnectionAndHostKeepsRunning() {
        TestEnv.startServerDown()
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        // The host learns of the failure through its onCmpError log as NO_CONNECTION.
        assertTrue(await { ShadowLog.getLogsForTag("MainActivity").any { it.msg == "onCmpError: NO_CONNECTION" } })
        idle()
        assertFalse(controller.get().isFinishing)
        assertNull(controller.get().dialog(PrivacyDialog.TAG))
        // Ending the lifecycle after the failure must not throw.
        controller.pause().stop().destroy()
    }

    private fun launch(): FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Filters while holding the list's own lock; the trailing space after the kind keeps, for
     * example, "init" from matching a longer path.
     */
    private fun auditLog(kind: String) = synchronized(StubServer.auditLogs) {
        StubServer.auditLogs.filter { it.startsWith("/${StubServer.AUDIT_HOST}/$kind ") }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper, with short sleeps for the loads on Dispatchers.IO, until [done] or 15 s. */
    private fun await(done: () -> Boolean): Boolean {
        // A longer limit than ScreensEnv.waitFor uses, for the full start from MainActivity.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            idle()
            // The condition is checked after each idle and before sleeping, so a met condition
            // returns at once.
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Returns the dialog only while it is showing; one that is added but not showing gives null.
     */
    private fun FragmentActivity.dialog(tag: String) =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.dialog?.isShowing == true }

    /**
     * Looks the dialog up again after the wait, so the result is null on a timeout.
     */
    private fun awaitDialog(activity: FragmentActivity, tag: String): DialogFragment? =
        if (await { activity.dialog(tag) != null }) activity.dialog(tag) else null

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
}
