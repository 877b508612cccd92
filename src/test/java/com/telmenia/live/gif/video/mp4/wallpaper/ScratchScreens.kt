package com.telmenia.live.gif.video.mp4.wallpaper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.presentation.ScreensEnv
import com.belrafen.choicemobile.presentation.ccpa.CCPAPrivacyDialog
import com.belrafen.choicemobile.presentation.components.LegalDetailDialog
import com.belrafen.choicemobile.presentation.leginterest.LegInterestFragment
import com.belrafen.choicemobile.presentation.options.OptionsFragment
import com.belrafen.choicemobile.presentation.partnerdetail.PartnersDetailFragment
import com.belrafen.choicemobile.presentation.partnerdetail.PartnersDisclosuresFragment
import com.belrafen.choicemobile.presentation.partners.PartnersFragment
import com.belrafen.choicemobile.presentation.privacy.PrivacyDialog
import com.belrafen.choicemobile.presentation.stacks.StacksFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScratchScreens {
    private val stub = StubServer.start()
    @After fun tearDown() = stub.stop()

    private fun frag(a: FragmentActivity, tag: String): DialogFragment {
        ScreensEnv.waitFor { (a.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        ScreensEnv.idle()
        return a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    @Test
    fun all() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val privacy = frag(a, PrivacyDialog.TAG); Thread.sleep(300); ScreensEnv.idle()
        shot(privacy, "1-privacy")
        privacy.requireView().findViewById<View>(R.id.btn_more_options).performClick()
        val options = frag(a, OptionsFragment.TAG)
        shot(options, "2-options")
        val stacks = options.requireView().findViewById<RecyclerView>(R.id.rv_stacks_list)
        ScreensEnv.rows(stacks)
        stacks.getChildAt(1).findViewById<View>(R.id.iv_stack_more_info).performClick()
        val st = frag(a, StacksFragment.TAG)
        shot(st, "3-stack"); st.dismiss(); ScreensEnv.idle()
        ScreensEnv.rows(options.requireView().findViewById(R.id.rv_special_features_list)).values.first().performClick()
        val legal = frag(a, LegalDetailDialog.TAG)
        shot(legal, "4-legal"); legal.dismiss(); ScreensEnv.idle()
        options.requireView().findViewById<View>(R.id.section_partners).performClick()
        val partners = frag(a, PartnersFragment.TAG)
        ScreensEnv.waitFor { "Tag Pulse" in ScreensEnv.rows(partners.requireView().findViewById(R.id.rv_partners_list)) }
        shot(partners, "5-partners")
        ScreensEnv.rows(partners.requireView().findViewById(R.id.rv_partners_list)).getValue("Vendor Eight Media").performClick()
        val detail = frag(a, PartnersDetailFragment.TAG)
        shot(detail, "6-detail")
        detail.requireView().findViewById<View>(R.id.tv_disclosures).performClick()
        val disc = frag(a, PartnersDisclosuresFragment.TAG)
        ScreensEnv.waitFor { disc.requireView().findViewById<RecyclerView>(R.id.rv_disclosures).adapter != null }
        shot(disc, "7-disclosures")
        disc.dismiss(); detail.dismiss(); partners.dismiss(); ScreensEnv.idle()
        options.requireView().findViewById<View>(R.id.section_legitimate_int).performClick()
        val li = frag(a, LegInterestFragment.TAG)
        shot(li, "8-leginterest")
        li.dismiss(); ScreensEnv.idle()
        ChoiceCmp.showCCPAScreen(a)
        val ccpa = frag(a, CCPAPrivacyDialog.TAG)
        shot(ccpa, "9-ccpa")
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        val name = try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }
        val t = (v as? TextView)?.text?.toString()?.take(40)?.replace("\n", "\\n")
        val extra = if (v is TextView) " fg=#%08X sz=%.0f".format(v.currentTextColor, v.textSize) else ""
        val chk = if (v is CompoundButton) " checked=${v.isChecked}" else ""
        println("$indent${v.javaClass.simpleName} $name ${v.left},${v.top} ${v.width}x${v.height}$extra$chk ${t ?: ""}")
        if (v is ViewGroup) (0 until v.childCount).forEach { dump(v.getChildAt(it), "$indent ") }
    }

    private fun shot(f: DialogFragment, name: String) {
        ScreensEnv.idle()
        val view = f.dialog!!.window!!.decorView
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) (0 until v.childCount).forEach { force(v.getChildAt(it)) } }
        force(view)
        val bw = 720; val bh = 1280
        val lp = f.dialog!!.window!!.attributes
        println("=== $name before ${view.width}x${view.height} lp ${lp.width}x${lp.height}")
        fun spec(l: Int, max: Int) = if (l == ViewGroup.LayoutParams.MATCH_PARENT) View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY)
            else if (l > 0) View.MeasureSpec.makeMeasureSpec(l, View.MeasureSpec.EXACTLY) else View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST)
        view.measure(spec(lp.width, bw), spec(lp.height, bh))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        println("=== $name window ${view.width}x${view.height}")
        dump(view, "")
        val bitmap = Bitmap.createBitmap(bw, maxOf(bh, view.height), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.GRAY)
        canvas.translate(((bw - view.width) / 2f).coerceAtLeast(0f), 0f)
        view.draw(canvas)
        val file = File("/tmp/b-vis/shots/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
