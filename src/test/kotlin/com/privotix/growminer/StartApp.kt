package com.privotix.growminer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * Starts the program for a person (the README's start command): MainActivity through its real
 * lifecycle, the 20 ms loop in real time past the logo to the title, a tap on the title, and a
 * screenshot of each screen under target/screenshots/. Not a test: `mvn test` runs it only when
 * asked for with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * The output folder comes from the app.screenshots property, with target/screenshots as the
     * default.
     */
    private val out = File(System.getProperty("app.screenshots", "target/screenshots"))

    private fun pump(ms: Long) {
        // Sleeps in real time so the game's own timer thread runs, then idles the main looper to
        // run what that thread posted.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    private fun shot(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        // The view must be laid out first: a zero width or height makes createBitmap throw.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        out.mkdirs()
        File(out, name).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${File(out, name)}  scene ${MainActivity.V0.sceneCode}")
    }

    private fun tap(v: android.view.View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun start() {
        // Every media source gets a 1 h length and no prepare delay; Robolectric knows nothing
        // about them otherwise.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        pump(1000)
        shot(activity, "1-logo.png")
        pump(5500)
        shot(activity, "2-title.png")
        tap(MainActivity.VV.game_Imgv[3]!!)
        // How long the game plays, in seconds, from the app.seconds property; the default is 2.
        pump(1000 * (System.getProperty("app.seconds", "2").toLong()))
        shot(activity, "3-game.png")
        // Stops the timer thread so it does not outlive the run.
        MainActivity.V0.M_Timer.cancel()
    }
}
