/*
 * Runs the host app under Robolectric against the stub server, prints every visible text and
 * writes a PNG of what is on screen. NATIVE graphics mode makes Bitmap and Canvas draw real
 * pixels, and the qualifiers fix the screen size and density. launch starts the server, builds
 * MainActivity and polls for showing dialogs. It prints the activity's texts, then each dialog's
 * own window. It then draws the dimmed activity with the dialogs centred, and stops the server in
 * finally whatever happens.
 */
package com.telmenia.live.gif.video.mp4.wallpaper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import java.io.File

/**
 * The program's start (README): runs MainActivity under Robolectric against the stub server,
 * prints the texts on screen and saves target/screenshot.png. Not a test (surefire's default
 * includes skip it); run it with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {

    @Test
    fun launch() {
        val server = StubServer.start()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // A long limit, because the loads run on background threads before any dialog shows.
            val dialogs = waitForDialogs(activity, 30_000)
            println("Screen of ${activity.javaClass.simpleName} (stub server ${server.url}):")
            printTexts(activity.window.decorView, "  ")
            dialogs.forEach { dialog ->
                println("Dialog ${dialog.tag}:")
                // A dialog has its own window, apart from the activity's decor view, so its texts
                // are printed separately.
                dialog.dialog?.window?.decorView?.let { printTexts(it, "  ") }
            }
            // The file goes under the buildDir system property, or "target" when it is not set.
            val file = File(System.getProperty("buildDir") ?: "target", "screenshot.png")
            screenshot(activity, dialogs, file)
            println("Screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }

    /** Runs the main looper, with short sleeps for the loads on background threads, until a dialog shows. */
    private fun waitForDialogs(activity: FragmentActivity, timeoutMs: Long): List<DialogFragment> {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only dialogs whose dialog is showing count; one that is only added is skipped.
            val shown = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .filter { it.dialog?.isShowing == true }
            if (shown.isNotEmpty()) return shown
            Thread.sleep(50)
        }
        // On a timeout the list is empty, and launch still prints and saves the activity alone.
        println("No dialog shown within ${timeoutMs / 1000} s")
        return emptyList()
    }

    private fun printTexts(view: View, indent: String) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it), indent) }
    }

    /** The activity, dimmed, with each dialog's window drawn centred on top. */
    private fun screenshot(activity: FragmentActivity, dialogs: List<DialogFragment>, file: File) {
        val root = activity.window.decorView
        // Bitmap.createBitmap throws on a zero size, so each side is at least 1 even if the root
        // was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        dialogs.mapNotNull { it.dialog?.window?.decorView }.forEach { view ->
            // Laid out again at the window's width
            val width = View.MeasureSpec.makeMeasureSpec(view.width.takeIf { it > 0 } ?: bitmap.width, View.MeasureSpec.EXACTLY)
            // AT_MOST lets the dialog take its natural height, up to the bitmap's height.
            view.measure(width, View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // The dimming layer is drawn once per dialog, so with two dialogs the first is dimmed
            // twice.
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            // For example, a 720 px wide bitmap and a 600 px dialog give x = 60; y is clamped at
            // 0, so a dialog taller than the bitmap starts at the top.
            canvas.translate((bitmap.width - view.width) / 2f, ((bitmap.height - view.height) / 2f).coerceAtLeast(0f))
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
