package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.V0
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The forge pages, opened with the call SM.MiniOpen(C0.mn_Forge, sub) makes
 * (SMF.SceneSet_Mini_Forge(sub)) and worked with the taps Fun_Touch.MiniUp passes on
 * (SMF.MiniForgeUp(index of the tapped mini_Imgv)), then run by the game loop.
 */
@RunWith(RobolectricTestRunner::class)
class SceneMiniForgeTest {
    private lateinit var activity: MainActivity

    @Before
    fun game() {
        activity = enterGame()
    }

    @Test
    fun counterCustomerComesOrdersAndPaysForAShowcasePiece() {
        V0.mainMissionClear[4] = true                 // store ticket claimed
        V0.showcase[0] = (C0.et_Pick + 1) * 100 + 9   // a grade-9 pickaxe on display
        SMF.SceneSet_Mini_Forge(C0.fg_Counter)
        SMF.MiniForgeUp(1)                            // store on
        assertTrue(V0.forgeShopOnOff)
        tick(60)                                      // walks in (50 ticks)
        assertEquals(2, V0.customerStat)
        assertTrue(SMF.CustomerReady())
        val dia = V0.diaCoin
        SMF.MiniForgeUp(7)                            // accept the left order
        tick(1)
        assertEquals(4, V0.customerStat)              // served
        assertTrue(V0.diaCoin > dia)
        assertEquals(0L, SMF.ShowcaseDisplay())
        tick(210)
        assertEquals(0, V0.customerStat)              // walked out
    }

    @Test
    fun furnaceSmeltsOreAndTheClawCarriesTheHotIngotToTheAnvil() {
        activity.MatTrade(C0.ma_Iron, 1, true)
        activity.MatTrade(C0.ma_Coal, 1, true)
        SMF.SceneSet_Mini_Forge(C0.fg_Furnace)
        SMF.MiniForgeUp(SMF.mfi_Ingot)                // iron into slot 0
        SMF.MiniForgeUp(10)                           // bellows: coal to fire
        assertTrue(V0.furSlot[0] > 0)
        assertTrue(V0.furFirePower > 0)
        tick(260)                                     // hot after IngotBurnTime seconds
        assertTrue(FU.GetCodeValue(V0.furSlot[0], 2, 2) >= SMF.IngotBurnTime(0))
        SMF.MiniForgeUp(12)                           // claw right ...
        tick(10)
        SMF.MiniForgeUp(13)                           // ... stop over slot 0 and catch
        assertEquals(30, V0.clawX)
        tick(230)
        assertEquals(0, V0.furSlot[0])
        assertEquals(20, FU.GetCodeValue(V0.forgeInven, 1, 2))   // iron = grade 2
    }

    @Test
    fun anvilHammersAnIngotIntoTheNextPickaxe() {
        V0.forgeInven = FU.SetCodeValue(C0.ma_Iron, 20, 1)      // a grade-2 ingot from the furnace
        SMF.SceneSet_Mini_Forge(C0.fg_Anvil)
        SMF.MiniForgeUp(C0.et_Pick)                   // craft list: pickaxe
        SMF.MiniForgeUp(SMF.mai_Inven)                // ingot onto the anvil
        assertEquals(SMF.fa_Ingot, V0.Mini(3))
        val lv = V0.myEquipLv[C0.et_Pick]
        repeat(3) {
            var n = 0
            while (n++ < 200) { tick(1); val p = if (SMF.hammerPower > 148) 296 - SMF.hammerPower else SMF.hammerPower; if (p in 70f..78f) break }
            SMF.MiniForgeUp(5)                        // strike
            tick(20)
        }
        assertEquals(lv + 1, V0.myEquipLv[C0.et_Pick])
        assertEquals(0, V0.forgeInven)
        assertEquals(1L, SMF.ShowcaseDisplay())
    }
}
