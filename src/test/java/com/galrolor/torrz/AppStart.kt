/*
 * StubServer is started before the activity, so the activity's first requests find a server. The
 * text dump walks the view tree depth first. The screenshot step reports a failure as printed text
 * instead of failing the run.
 */
package com.galrolor.torrz

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrolor.torrz.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command: MainActivity under Robolectric, its texts printed and a screenshot
 * written. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        StubServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        println("MainActivity is showing:")
        printTexts(root)
        // Only a dialog shown during startup is printed; when there is none, this step is skipped.
        ShadowDialog.getLatestDialog()?.window?.decorView?.let {
            println("and its first-start dialog:")
            printTexts(it)
        }
        // The decor view gets a fixed 1080 by 1920 measure and layout first, because drawing needs
        // a laid-out tree and the bitmap has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // runCatching turns any drawing or file error into a printed message, so the run still
        // passes when the PNG cannot be written.
        val screenshot = runCatching {
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start-screen.png").also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }
        println(screenshot.fold({ "Screenshot: ${it.absolutePath}" }, { "No screenshot: $it" }))
    }

    /**
     * An invisible or gone view stops the walk, so its children are skipped too; blank texts are
     * left out.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
