/*
 * Tests a stack's screen opened from its row on the options screen, with the app started through
 * OptionsFragmentTest.openOptions. Each action on the stack screen is checked in two places: the
 * purpose consents in tcModel and the state labels of the options screen's stack rows. Those
 * labels are read again after each step by the local states(). Agree to all, one toggle and
 * Disagree to all give All, Some and None in turn. The switches are checked to follow the model at
 * the end.
 */
package com.belrafen.choicemobile.presentation.stacks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.ScreensEnv
import com.belrafen.choicemobile.presentation.find
import com.belrafen.choicemobile.presentation.options.OptionsFragment
import com.belrafen.choicemobile.presentation.options.OptionsFragmentTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** A stack's screen, opened from its row on the options screen. */
@RunWith(RobolectricTestRunner::class)
class StacksFragmentTest {
    /**
     * Runs before each test, as JUnit builds a new instance for each one; tearDown stops it.
     */
    private val stub = StubServer.start()

    @After
    fun tearDown() = stub.stop()

    @Test
    fun acceptAllRejectAllAndToggleChangeTheStackAndTheOptionsRow() {
        val activity = OptionsFragmentTest.openOptions()
        val options = activity.supportFragmentManager.findFragmentByTag(OptionsFragment.TAG)!!
        val stackRows = options.requireView().find<RecyclerView>(R.id.rv_stacks_list)
        // A local function, so the labels are read again after each step and show the latest
        // state.
        fun states() = OptionsFragmentTest.stackStates(stackRows)
        // Called once so the rows are laid out and getChildAt(1) exists for the tap below.
        states()
        // Stack 2: "Basic ads and ad measurement", purposes 2 and 4
        stackRows.getChildAt(1).find<View>(R.id.iv_stack_more_info).performClick()
        ScreensEnv.idle()
        val view = activity.supportFragmentManager.findFragmentByTag(StacksFragment.TAG)!!.requireView()
        assertEquals("Basic ads and ad measurement", view.find<TextView>(R.id.tv_stack_name).text.toString())
        val list = view.find<RecyclerView>(R.id.rv_switch_item_list)
        assertEquals(setOf("Select basic ads", "Measure ad performance"), ScreensEnv.rows(list).keys)
        val purposes = ServiceLocator.tcModel.purposeConsents

        view.find<View>(R.id.btn_agree_to_all).performClick()
        ScreensEnv.idle()
        // Agree to all sets both of the stack's purposes.
        assertEquals(listOf(true, true), listOf(purposes[2], purposes[4]))
        // The first stack stays None throughout; the second shows All when both of its purposes
        // are on.
        assertEquals(listOf("None", "All"), states())

        ScreensEnv.toggle(list, "Select basic ads")
        assertEquals(listOf(false, true), listOf(purposes[2], purposes[4]))
        // One purpose on and one off makes the row Some.
        assertEquals(listOf("None", "Some"), states())

        view.find<View>(R.id.btn_disagree_to_all).performClick()
        ScreensEnv.idle()
        assertEquals(listOf(false, false), listOf(purposes[2], purposes[4]))
        assertEquals(listOf("None", "None"), states())
        // the switches show the model again
        assertEquals(false, ScreensEnv.rows(list).getValue("Measure ad performance")
            .find<androidx.appcompat.widget.SwitchCompat>(R.id.switch_item).isChecked)
    }
}
