package com.zalnevia.gormod

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnevia.gormod.application.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The start of the program for tools/start.sh (not a test): the app's first launch under
 * Robolectric. Prints each screen it reaches with its visible texts and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun firstLaunch() {
        slowFrames()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        firstFrame()
        runFrames(1000) // the icon's fade-in
        show(activity)
        runFrames(2100 + 300) // the rest of the splash's 3.1 s, then the next screen's layout and entrance (fade_in, 300 ms)
        show(activity)
    }

    /** Runs the main looper frame by frame, so animations are drawn as on a device. */
    private fun runFrames(ms: Long) = repeat((ms / 16).toInt()) { firstFrame() }

    private fun show(activity: MainActivity) {
        val name = activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id)
        val root = activity.window.decorView
        println("Screen: $name")
        texts(root).forEach { println("  $it") }
        // Drawn at the looper's time, as the device's renderer would, so animations show their state.
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved $file")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
