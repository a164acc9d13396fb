/*
 * Drives MainActivity's input handling in a started game: a tap on the mine, the press feedback of
 * a held button, the up button's mine fix, the bottom menu buttons and the back key. Each check
 * reads the shared V0 state and VV views right after the input.
 */
package com.privotix.growminer

import android.view.KeyEvent
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FunTouchTest {
    private lateinit var activity: MainActivity

    @Before
    fun game() {
        activity = enterGame()
    }

    @Test
    fun mineTapChargesAutoAndSendsAClone() {
        val charge = V0.autoBunshinTime
        tap(VV.game_Scrv[C0.gs_Mine])
        // Each mine tap adds autoBunshinAddTime to the auto charge and puts at least one clone on
        // cooldown.
        assertEquals(charge + C0.autoBunshinAddTime, V0.autoBunshinTime)
        assertTrue(V0.bunshin.any { it.coolTime > 0 })
    }

    @Test
    fun heldButtonShrinksAndComesBackOnRelease() {
        val menu = VV.topUi_Imgv[C0.tu_MenuBtn]!!
        activity.onTouch(menu, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertSame(menu, VV.touchV)
        // A press records the view in VV.touchV and shrinks it to 0.9.
        assertEquals(0.9f, menu.scaleX)
        activity.onTouch(menu, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        // A cancel is handled like a release: the hold is cleared and the scale goes back to 1.
        assertNull(VV.touchV)
        assertEquals(1f, menu.scaleX)
    }

    @Test
    fun upAndDownButtonsToggleTheMineFix() {
        tap(VV.topUi_Imgv[C0.tu_UpBtn])       // the mine is scrolled to its top: up fixes it there
        assertEquals(-1, V0.screenFix)
        tap(VV.topUi_Imgv[C0.tu_UpBtn])
        assertEquals(0, V0.screenFix)
    }

    @Test
    fun bottomButtonOpensItsMenu() {
        tap(VV.bottomUi_Imgv[C0.sb2_PowerUp])
        assertEquals(C0.sg1_Bottom, V0.Scene(1))
        assertEquals(C0.sb2_PowerUp, V0.Scene(2))
        tap(VV.bottomUi_Imgv[C0.sb2_Mineral])
        assertEquals(C0.sb2_Mineral, V0.Scene(2))
    }

    @Test
    fun backTwiceInThePlainGameQuits() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The first press only arms the quit, and a second press ten ticks later finishes the
        // activity.
        assertFalse(activity.isFinishing)
        tick(10)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
