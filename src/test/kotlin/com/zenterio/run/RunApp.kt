package com.zenterio.run

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app the way its users would, with Robolectric as its host: the stub server, then
 * MyApplication and MainActivity from the manifest. It prints the screen that settles first (its
 * navigation destination and visible texts) and saves it as target/run/start.png.
 */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(AppSession::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @Test
    fun start() {
        App.server
        val activity = App.launch().get()
        val nav = App.nav(activity)
        // The splash screen is the start destination; wait for the screen it leads to.
        App.idleUntil(30_000, "the first screen after the splash") {
            nav.currentDestination?.id.let { it != null && it != R.id.splashFragment }
        }
        App.idleUntil(2_000, "layout") { true }
        val destination = nav.currentDestination!!
        println("Screen: ${activity.resources.getResourceEntryName(destination.id)} (${destination.label})")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/run/start.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
