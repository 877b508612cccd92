package com.belrafen.choicemobile.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.awaitValue
import com.belrafen.choicemobile.di.ServiceLocator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * For the consent screens' tests (after TestEnv.start): loads the portal config, texts and GVL
 * from the stub server as the start does, and drives fragments and their switch lists.
 */
internal object ScreensEnv {
    fun load(): AppCompatActivity {
        val config = ServiceLocator.portalConfigRepository.portalConfig.awaitValue()!!
        ServiceLocator.portalConfig = config
        ServiceLocator.translationsTextRepository.setPortalConfig(config)
        ServiceLocator.translationsTextRepository.getTextTranslations().awaitValue()
        ServiceLocator.tcModel.updateGvl(ServiceLocator.gvlRepository.gvl.awaitValue()!!)
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    fun show(activity: AppCompatActivity, fragment: Fragment, tag: String) {
        activity.supportFragmentManager.beginTransaction().add(fragment, tag).commitNow()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (idling the main looper) until [done] or 5 s have passed. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
    }

    /** The switch rows of a list: name to row view. */
    fun rows(list: RecyclerView): Map<String, View> {
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.switch_item) != null }
            .associateBy { it.find<TextView>(R.id.tv_switch_name).text.toString() }
    }

    fun toggle(list: RecyclerView, name: String) {
        rows(list).getValue(name).find<SwitchCompat>(R.id.switch_item).performClick()
        idle()
    }
}

/** findViewById for a view that must be there. */
internal fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
