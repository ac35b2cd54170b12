package com.evvirio.downloader.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import webhost.WebHost
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The README's start command, not a test: it plays the launcher's part in the host (Robolectric).
 * It starts the manifest's MAIN/LAUNCHER activity (or, with -Durl=LINK, sends it a VIEW intent),
 * brings each activity that is started to the front, runs the main looper through their waits,
 * prints each one and saves a PNG of its screen under target/screens. -Dlaunches=N launches the
 * app N times in one process (the first launch, then later ones); -Dclick=id,id taps those views,
 * in order, as a person would, when the screen in front (or its open dialog) has them and starts
 * nothing by itself, saving the screen after each tap that opens no other. -Dweb=FOLDER
 * [-Dnews=FILE] starts the stand-in web host (stubs/web) for the run, serving that folder and
 * those news articles.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val screens = File("target/screens").apply { mkdirs() }
    private var shot = 0

    @Test
    fun launch() {
        externalStorage()
        val web = System.getProperty("web")?.let { folder ->
            WebHost(File(folder), System.getProperty("news")?.let { File(it) }).start(80, 443, File(WebHost.KEYSTORE))
        }
        val clicks = System.getProperty("click", "").split(",").filter { it.isNotBlank() }.toMutableList()
        repeat(System.getProperty("launches", "1").toInt()) { n ->
            println("== launch ${n + 1}")
            val url = System.getProperty("url")
            var intent: Intent? = if (url.isNullOrEmpty()) {
                app.packageManager.getLaunchIntentForPackage(app.packageName)
            } else {
                val view = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName)
                view.setClassName(app, app.packageManager.queryIntentActivities(view, 0)[0].activityInfo.name)
            }
            var front: ActivityController<out Activity>? = null
            while (intent != null) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val controller = Robolectric.buildActivity(cls, intent).setup()
                front?.let { if (it.get().isFinishing) it.pause().stop().destroy() }
                front = controller
                println("front: ${cls.simpleName}")
                save(controller.get())
                intent = waitForNext(controller.get())
                while (intent == null && clicks.isNotEmpty()) {
                    val id = app.resources.getIdentifier(clicks.removeAt(0), "id", app.packageName)
                    println("tap: ${app.resources.getResourceEntryName(id)}")
                    // A dialog or menu that is open takes the tap first.
                    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                    (dialog?.findViewById(id) ?: controller.get().findViewById<android.view.View>(id)).performClick()
                    intent = waitForNext(controller.get())
                    if (intent == null) save(controller.get())
                }
            }
            front?.let { it.get().finish(); it.pause().stop().destroy() }
        }
        web?.close()
    }

    private fun waitForNext(activity: Activity): Intent? {
        repeat(20) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return shadowOf(activity).nextStartedActivity
    }

    private fun save(activity: Activity) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(++shot, activity.javaClass.simpleName))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
