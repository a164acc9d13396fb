package com.privotix.growminer

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FP
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Runs the game loop tick by tick in place of its timer thread. */
fun tick(n: Int) = repeat(n) {
    // One loop step, then 20 ms of looper time, the same period as the game's timer.
    FP.AppProcess()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

/** A finger down and up on a view, as the touch listener gets it. */
fun tap(v: View?) {
    val t = SystemClock.uptimeMillis()
    // At (5, 5), inside any view, with the finger up 50 ms after it went down.
    v!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
}

/** Starts MainActivity as the system does; its timer is stopped right after onCreate, so that tests drive the loop. */
fun startController(): ActivityController<MainActivity> {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
    val controller = Robolectric.buildActivity(MainActivity::class.java).create()
    // Cancelled before start, so only tick drives the loop from here on.
    V0.M_Timer.cancel()
    return controller.start().postCreate(null).resume().visible()
}

fun startGame(): MainActivity = startController().get()

/** Taps the sealed-ore button with 12 sealed iron waiting: its popup opens. */
fun openSealedOre() {
    V0.sealingNo = C0.ma_Iron
    // 12 sealed ore with iron as the seal; ScenePopupTest expects exactly 12 more iron.
    V0.gemRefinedNum[C0.ma_SealedOre] = 12
    tap(VV.topUi_Imgv[C0.tu_SealedOre])
    tick(20)
    assertEquals(C0.pop_SealedOre, V0.Pop(0))
}

/** Starts the program and plays it past the logo and the title into the game. */
fun enterGame(): MainActivity {
    val activity = startGame()
    // 260 ticks are 5.2 s of loop time, past the logo and onto the title.
    tick(260)
    tap(VV.game_Imgv[3])
    tick(50)
    return activity
}

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun logoThenTitleThenGameOnTap() {
        startGame()
        assertEquals(0, V0.sceneCode)
        // 4 s by the loop's own clock: ticks that the real timer posted before it was stopped count too.
        while (V0.appTimer < 4000) tick(1)
        assertEquals(0, V0.sceneCode)
        // 60 more ticks, 1.2 s, bring up the title.
        tick(60)
        assertEquals(C0.sc0_Title, V0.Scene(0))

        tap(VV.game_Imgv[3])
        tick(50)
        assertEquals(C0.sc0_Game, V0.Scene(0))
        assertTrue(VV.block_Imgv.any { it?.isShown == true })
        for (i in 0..3) assertTrue(VV.bottomUi_Imgv[i]!!.isShown)
        assertTrue(VV.topUi_Imgv[C0.tu_MenuBtn]!!.isShown)
    }

    @Test
    fun musicStopsForNoTrackAndComesBack() {
        val ma = enterGame()
        assertTrue(V0.mainBgm.isPlaying)
        shadowOf(V0.mainBgm).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT    // a device throws
        ma.BgmPlay(CR.bgm_None, 1)
        // A second stop with nothing playing must not reach the player, or ASSERT throws.
        ma.BgmPlay(CR.bgm_None, 1)
        assertFalse(V0.mainBgm.isPlaying)
        ma.BgmPlay(CR.bgm_Main, 1)
        assertTrue(V0.mainBgm.isPlaying)
    }

    @Test
    fun aScrollViewHoldsOnlyTheLayoutAtTheAskedIndex() {
        startGame()
        val scrv = ScrollView(VV.mainFL!!.context)
        val list = ArrayList<FrameLayout?>()
        SetV.IdxLayout(scrv, list, 1)
        list.clear()                                  // as a rebuild clears its lists
        SetV.IdxLayout(scrv, list, 0)
        assertEquals(1, scrv.childCount)
        assertSame(list[0], scrv.getChildAt(0))
    }
}
