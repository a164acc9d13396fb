package com.privotix.growminer

import android.os.SystemClock
import android.view.MotionEvent
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The forge pages, opened from the main menu and the mineral menu, worked by taps and run by the game loop. */
@RunWith(RobolectricTestRunner::class)
class SceneMiniForgeTest {
    private lateinit var activity: MainActivity

    @Before
    fun game() {
        activity = enterGame()
    }

    // The mineral menu's first row opens the forge at its anvil.
    private fun openAnvil() {
        tap(VV.bottomUi_Imgv[C0.sb2_Mineral])
        tick(5)
        tap(VV.bottomMenuBtn_Imgv[0])
        assertEquals(C0.mn_Forge, V0.Mini(0))
        assertEquals(C0.fg_Anvil, V0.Mini(1))
    }

    @Test
    fun counterCustomerComesOrdersAndPaysForAShowcasePiece() {
        V0.mainMissionClear[4] = true                 // store ticket claimed
        // A showcase code is (equipment + 1) * 100 + grade. The +1 keeps the code above 0, and 0
        // means an empty case (see showcase[0] == 0 after removal).
        V0.showcase[0] = (C0.et_Pick + 1) * 100 + 9   // a grade-9 pickaxe on display
        tap(VV.topUi_Imgv[C0.tu_MenuBtn])
        tick(20)
        tap(VV.menuContent_Imgv[4])                   // main menu: the forge (its counter)
        tap(VV.mini_Imgv[1])                          // store on
        assertTrue(V0.forgeShopOnOff)
        tick(60)                                      // walks in (50 ticks)
        // customerStat 2 is at the counter with orders. It becomes 4 once served and 0 once gone.
        assertEquals(2, V0.customerStat)
        assertTrue(SMF.CustomerReady())
        val dia = V0.diaCoin
        tap(VV.mini_Imgv[7])                          // accept the left order
        tick(1)
        assertEquals(4, V0.customerStat)              // served
        assertTrue(V0.diaCoin > dia)
        // The sold piece leaves the showcase.
        assertEquals(0L, SMF.ShowcaseDisplay())
        tick(210)
        assertEquals(0, V0.customerStat)              // walked out
    }

    @Test
    fun furnaceSmeltsOreAndTheClawCarriesTheHotIngotToTheAnvil() {
        activity.MatTrade(C0.ma_Iron, 1, true)
        activity.MatTrade(C0.ma_Coal, 1, true)
        openAnvil()
        // The forge tabs start at mini_Imgv[22], one per C0.fg_* page.
        tap(VV.mini_Imgv[22 + C0.fg_Furnace])         // the furnace tab
        tap(VV.mini_Imgv[SMF.mfi_Ingot])              // iron into slot 0
        tap(VV.mini_Imgv[10])                         // bellows: coal to fire
        assertTrue(V0.furSlot[0] > 0)
        assertTrue(V0.furFirePower > 0)
        tick(260)                                     // hot after IngotBurnTime seconds
        // Field 2 of the furnace slot code holds the heat time, which must reach IngotBurnTime(0)
        // before the ingot can be taken.
        assertTrue(FU.GetCodeValue(V0.furSlot[0], 2, 2) >= SMF.IngotBurnTime(0))
        tap(VV.mini_Imgv[12])                         // claw right ...
        tick(10)
        tap(VV.mini_Imgv[13])                         // ... stop over slot 0 and catch
        // 30 is the claw position over furnace slot 0.
        assertEquals(30, V0.clawX)
        tick(230)
        assertEquals(0, V0.furSlot[0])
        assertFalse(VV.mini_Txtv[SMF.mfi_Ingot]!!.isShown)      // the emptied slot shows no level
        // forgeInven now holds iron at 20 (grade 2) in its first field, the same form that is set
        // up by hand in anvilHammersAnIngotIntoTheNextPickaxe.
        assertEquals(20, FU.GetCodeValue(V0.forgeInven, 1, 2))   // iron = grade 2
    }

    @Test
    fun holdingAFurnaceIngotGivesItsOreBack() {
        activity.MatTrade(C0.ma_Iron, 1, true)
        openAnvil()
        tap(VV.mini_Imgv[22 + C0.fg_Furnace])
        tap(VV.mini_Imgv[SMF.mfi_Ingot])              // iron into slot 0
        assertTrue(V0.furSlot[0] > 0)
        val iv = VV.mini_Imgv[SMF.mfi_Ingot]!!
        val t = SystemClock.uptimeMillis()
        iv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        tick(55)                                      // held for 50 ticks
        assertEquals(0, V0.furSlot[0])
        iv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(0, V0.furSlot[0])                // the finger's release puts nothing back in
        // The ore comes back exactly once, as either raw or refined.
        assertEquals(1, V0.gemNum[C0.ma_Iron] + V0.gemRefinedNum[C0.ma_Iron])
    }

    @Test
    fun anvilHammersAnIngotIntoTheNextPickaxe() {
        V0.forgeInven = FU.SetCodeValue(C0.ma_Iron, 20, 1)      // a grade-2 ingot from the furnace
        openAnvil()
        tap(VV.mini_Imgv[C0.et_Pick])                 // craft list: pickaxe
        tap(VV.mini_Imgv[SMF.mai_Inven])              // ingot onto the anvil
        assertEquals(SMF.fa_Ingot, V0.Mini(3))
        val lv = V0.myEquipLv[C0.et_Pick]
        repeat(3) {
            var n = 0
            // The fold maps hammerPower over 148 back down, so a 0..296 sweep reads as 0..148 and
            // back. For example, 220 reads as 76. It waits up to 200 ticks for the 70..78 window.
            while (n++ < 200) { tick(1); val p = if (SMF.hammerPower > 148) 296 - SMF.hammerPower else SMF.hammerPower; if (p in 70f..78f) break }
            tap(VV.mini_Imgv[5])                      // strike
            tick(20)
        }
        // Three strikes in the window make one pickaxe level and use up the ingot.
        assertEquals(lv + 1, V0.myEquipLv[C0.et_Pick])
        assertEquals(0, V0.forgeInven)
        assertEquals(1L, SMF.ShowcaseDisplay())
    }

    @Test
    fun showcasePieceIsTakenAwayByHoldingItsButton() {
        V0.mainMissionClear[4] = true
        V0.showcase[0] = (C0.et_Pick + 1) * 100 + 9
        tap(VV.topUi_Imgv[C0.tu_MenuBtn])
        tick(20)
        tap(VV.menuContent_Imgv[4])                   // the forge's counter
        tap(VV.mini_Imgv[2])                          // its showcase
        assertEquals(C0.sm2_Showcase, V0.Scene(2))
        assertTrue(VV.menuContent_Txtv[0]!!.text.contains(V0.Str(R.string.pickaxe) + "] Lv.9"))
        val t = SystemClock.uptimeMillis()
        VV.menuContent_Imgv[1]!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        tick(30)
        assertEquals((C0.et_Pick + 1) * 100 + 9, V0.showcase[0])
        // 30 + 25 = 55 ticks is past the 50 tick hold, while 30 was not.
        tick(25)                                      // held for 50 ticks
        assertEquals(0, V0.showcase[0])
        assertEquals(0L, SMF.ShowcaseDisplay())
    }
}
