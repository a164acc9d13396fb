package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneWindowTest {
    @Before
    fun game() {
        enterGame()
    }

    // Opens the power-up menu and lets its rows load, one per tick.
    private fun openPowerUp() {
        tap(VV.bottomUi_Imgv[C0.sb2_PowerUp])
        tick(20)
        assertTrue(VV.bottomMenuBtn_Imgv[C0.pu_Power]!!.isShown)
    }

    @Test
    fun powerUpIsBoughtWithMoneyAndRefusedWithout() {
        openPowerUp()
        V0.myMoney = 0
        tap(VV.bottomMenuBtn_Imgv[C0.pu_Power])
        assertEquals(0, V0.lv_MyHero[C0.pu_Power])

        val price = V0.PowerUpPrice(C0.pu_Power)
        V0.myMoney = price
        tap(VV.bottomMenuBtn_Imgv[C0.pu_Power])
        assertEquals(1, V0.lv_MyHero[C0.pu_Power])
        assertEquals(0L, V0.myMoney)
        assertTrue(VV.bottomMenu_Txtv[C0.pu_Power]!!.text.contains("Lv. 1"))
    }

    @Test
    fun bottomMenuClosesOnASecondTapOfItsButton() {
        openPowerUp()
        tap(VV.bottomUi_Imgv[C0.sb2_PowerUp])
        assertEquals(C0.sg1_None, V0.Scene(1))
        assertTrue(VV.bottomMenuBtn_Imgv.isEmpty())
        assertTrue(!VV.bottomUi_Scrv[0]!!.isShown)
    }

    @Test
    fun menuButtonOpensTheMainMenuAndCloseReturnsToTheGame() {
        tap(VV.topUi_Imgv[C0.tu_MenuBtn])
        tick(20)
        assertEquals(C0.sg1_Menu, V0.Scene(1))
        assertEquals(0, V0.Scene(2))
        assertTrue(VV.menuContent_Imgv[C0.sm2_Setting - 1]!!.isShown)
        tap(VV.menu_Imgv[0])
        assertEquals(C0.sg1_None, V0.Scene(1))
        assertTrue(VV.game_Layout[C0.gl_BottomUi]!!.isShown)
        assertTrue(!VV.game_Layout[C0.gl_Menu]!!.isShown)
    }

    @Test
    fun settingsSoundToggle() {
        tap(VV.topUi_Imgv[C0.tu_MenuBtn])
        tick(20)
        tap(VV.menuContent_Imgv[C0.sm2_Setting - 1])     // main menu lists menu numbers 1, 2, ...
        assertEquals(C0.sm2_Setting, V0.Scene(2))
        val before = V0.soundOnOff
        tap(VV.menuContent_Imgv[0])
        assertEquals(1 - before, V0.soundOnOff)
        assertTrue(VV.menuContent_Txtv[0]!!.text.contains(if (before == 1) "OFF" else "ON"))
    }
}
