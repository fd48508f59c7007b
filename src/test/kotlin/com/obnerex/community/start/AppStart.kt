package com.obnerex.community.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The README's start command: Robolectric plays the Android host. It puts the facade.pb the user prepared where the
 * app's DataStore reads it, creates the Application the manifest names, launches the manifest's launcher activity
 * with the given data URL and extras (and each activity the app then starts), runs the main looper, prints the
 * texts on screen and saves a PNG screenshot. Its WebViews start the pages they load ([PageLoadingWebView]). Settings (system properties): start.facade, start.data,
 * start.extras (k=v,k=v), start.seconds, start.screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PageLoadingWebView::class])
class AppStart {
    @Test
    fun start() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("[start] crash in ${thread.name}: ${e.stackTraceToString()}") }
        System.getProperty("start.facade")?.takeIf { it.isNotBlank() }?.let { facade ->
            val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.obnerex.community-dataDir")
            val target = dataDir.resolve("files/datastore/facade.pb").toFile()
            target.parentFile.mkdirs()
            File(facade).copyTo(target, overwrite = true)
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("[start] application ${app.javaClass.name}")

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        System.getProperty("start.data")?.takeIf { it.isNotBlank() }?.let { launcher.data = Uri.parse(it) }
        System.getProperty("start.extras")?.split(',')?.filter { '=' in it }?.forEach {
            launcher.putExtra(it.substringBefore('='), it.substringAfter('='))
        }

        val seconds = (System.getProperty("start.seconds") ?: "10").toLong()
        var intent: Intent? = launcher
        var activity: Activity? = null
        var launched = 0
        while (intent != null && launched++ < 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("[start] launching ${cls.name} ${intent.data ?: ""}")
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            run(seconds)
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }
        }
        val shown = activity ?: return
        println("[start] on screen: ${shown.javaClass.name}")
        texts(shown.window.decorView).forEach { println("[start]   $it") }

        val root = shown.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.screenshot") ?: "target/start.png")
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screenshot ${png.absolutePath}")
    }

    /** Lets the main looper and the app's background work (network to the site) run for [seconds]. */
    private fun run(seconds: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((seconds * 10).toInt()) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        looper.idle()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
