/*
 * Checks the game's popups with the activity from enterGame, the loop driven by tick and the views
 * driven by tap. Each test opens a popup in one of two ways: by setting values on V0 for the loop
 * to act on, or by tapping a menu row. It then checks Pop(0), Pop(1), popCode and the popup's
 * texts and images. Last, it closes the popup with a tap on VV.popUp_Imgv[0] or with the back key,
 * and expects popCode 0 and the popup layout hidden.
 */
package com.privotix.growminer

import android.view.KeyEvent
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.SP
import com.privotix.growminer.MainActivity.Companion.SW
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScenePopupTest {
    private lateinit var activity: MainActivity

    @Before
    fun game() {
        activity = enterGame()
    }

    /**
     * A closed popup must both hide this layout and zero popCode, so the tests assert each
     * separately.
     */
    private fun popupShown() = VV.game_Layout[C0.gl_Popup]!!.isShown

    /**
     * Only the ACTION_DOWN event is sent, straight to onKeyDown and not through the view tree, so
     * this checks the activity's own back handling.
     */
    private fun back() = activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun purchaseMessageOpensAndATapClosesIt() {
        // Read before the purchase so the test needs only growth, not the pack's size.
        val coal = V0.gemRefinedNum[C0.ma_Coal]
        V0.iabPurchased[FG.iabp_Coal] = true          // a bought coal pack, paid by the game loop
        // The flag alone opens nothing; these ticks let the loop pay the pack and open the
        // message.
        tick(20)
        assertTrue(popupShown())
        assertNotEquals(C0.pop_None, V0.Pop(0))
        assertTrue(coal < V0.gemRefinedNum[C0.ma_Coal])
        // A leading "+" marks an amount added.
        assertTrue(VV.popUpContent_Txtv[0]!!.text.toString().startsWith("+"))
        tap(VV.popUp_Imgv[0])
        assertEquals(0, V0.popCode)
        assertFalse(popupShown())
        // Closing empties the content image list, so the next popup builds its own views.
        assertTrue(VV.popUpContent_Imgv.isEmpty())
    }

    @Test
    fun itemExplanationOpensAndBackClosesIt() {
        V0.dailyUltraCard = true
        // SW.MenuOpen opens the collection directly, without the main menu taps that openMenu in
        // SceneWindowTest makes.
        SW.MenuOpen(C0.sm2_Collection)
        tap(VV.menuContent_Imgv[5 + 5])                // the owned items of the collection
        tick(20)
        assertTrue(popupShown())
        assertEquals(V0.Str(R.string.en__ultracardpass), VV.popUpContent_Txtv[0]!!.text.toString())
        assertEquals(V0.Str(R.string.ultracardpassex), VV.popUpContent_Txtv[1]!!.text.toString())
        back()
        assertEquals(0, V0.popCode)
        assertFalse(popupShown())
    }

    @Test
    fun sealedOreUnsealsOnATapAndPaysOut() {
        // openSealedOre leaves 12 sealed ore set to iron and its popup open.
        openSealedOre()
        assertTrue(VV.popUpContent_Imgv[1]!!.isShown)          // the sealed ore
        assertTrue(VV.popUp_Txtv[0]!!.isShown)                 // "Tap the ore"
        // Refined and raw iron are summed, so the check holds whichever count gets the payout.
        val iron = V0.gemRefinedNum[C0.ma_Iron] + V0.gemNum[C0.ma_Iron]
        tap(VV.popUp_Imgv[0])
        tick(10)
        assertEquals(1, V0.Pop(1))
        // 12 sealed ore were waiting, so the total rises by one iron for each of them.
        assertEquals(iron + 12, V0.gemRefinedNum[C0.ma_Iron] + V0.gemNum[C0.ma_Iron])
        assertEquals(0, V0.sealingNo)
        assertTrue(VV.popUpContent_Imgv[0]!!.isShown)          // the reward icon
        // The same image that unsealed the ore now closes the popup, since Pop(1) has moved on.
        tap(VV.popUp_Imgv[0])
        assertEquals(0, V0.popCode)
        assertFalse(popupShown())
    }

    /**
     * Sets lodge level 3 and a million money so that hiring and drawing are affordable, then opens
     * the miner tab and waits for its rows.
     */
    private fun minerTab() {
        V0.lv_MyHero[C0.pu_Lodge] = 3
        V0.myMoney = 1_000_000L
        tap(VV.bottomUi_Imgv[C0.sb2_Miner])
        tick(30)
    }

    @Test
    fun minerStatsOpenAndCloseWithATap() {
        minerTab()
        assertEquals(1, V0.idxItem[1])                         // the first tab (type 1): row 1 = miner 1
        tap(VV.bottomMenuBtn_Imgv[1])                          // hire it
        // A hire takes a miner from level 0 to 2.
        assertEquals(2, V0.miner[1].level)
        tap(VV.bottomMenuBtn_Imgv[1])                          // a hired miner shows its stats
        tick(20)
        assertEquals(C0.pop_MinerStats, V0.Pop(0))
        // The low four digits of popCode carry the miner number.
        assertEquals(1, V0.popCode % 10000)
        assertTrue(VV.popUpContent_Txtv[2]!!.text.toString().contains(V0.Str(R.string.miningpower)))
        assertTrue(VV.popUpContent_Imgv[1]!!.isShown)
        tap(VV.popUp_Imgv[0])
        assertEquals(0, V0.popCode)
        assertFalse(popupShown())
    }

    @Test
    fun transportPlusSpendsASuperiteUpToTheStarLimit() {
        minerTab()
        tap(VV.bottomMenuBtn_Imgv[1])                          // hire miner 1
        V0.miner[1].bonusStamina = 10000                       // one star: one extra transport
        tap(VV.bottomMenuBtn_Imgv[1])
        tick(20)
        // Superite is zeroed after the popup has opened, so the first plus tap must be refused.
        V0.highPortion = 0; V0.portion = 0
        assertTrue(VV.popUpContent_Imgv[6]!!.isShown)
        tap(VV.popUpContent_Txtv[7])                           // no superite: refused
        assertEquals(0, V0.MinerExStaminaNum(1))
        assertEquals(C0.pop_MinerStats, V0.Pop(0))
        // With two on hand, one is spent and SuperiteCom() then reads 1.
        V0.highPortion = 2
        // Both this image and the text view tapped above act as the plus button.
        tap(VV.popUpContent_Imgv[6])
        assertEquals(1, V0.MinerExStaminaNum(1))
        assertEquals(1, V0.SuperiteCom())
        assertFalse(VV.popUpContent_Imgv[6]!!.isShown)         // at the limit
    }

    /**
     * Opens the draw popup and waits until the card stands upright. It optionally takes the ultra
     * offer, then folds the card and waits for stage 3. It returns the drawn miner's number from
     * the low digits of popCode.
     */
    private fun draw(ultra: Boolean = false): Int {
        minerTab()
        tap(VV.bottomMenuBtn_Imgv[0])                          // the draw row
        assertEquals(C0.pop_MinerDraw, V0.Pop(0))
        assertEquals(0, V0.Pop(1))
        // The card starts tilted, and within 30 ticks its angle and the image rotation reach
        // exactly 0.
        assertTrue(SP.cardAngle > 0f)
        tick(30)
        assertEquals(0f, SP.cardAngle)                         // the card has turned upright
        assertEquals(0f, VV.popUpContent_Imgv[1]!!.rotation)
        assertEquals(0, SP.cardVer)
        if (ultra) tap(VV.popUpContent_Txtv[11])               // the ultra card offer
        tap(VV.popUp_Imgv[0])                                  // fold: the miner is drawn
        // 300 ticks cover the fold until Pop(1) reaches 3.
        tick(300)
        assertEquals(3, V0.Pop(1))
        return V0.popCode % 10000
    }

    @Test
    fun minerDrawFoldsTheCardAndAddsTheMiner() {
        // No superite and no pass, so the draw must be paid with money.
        V0.highPortion = 0; V0.portion = 0; V0.dailyUltraCard = false
        val miner = draw()
        assertEquals(0, SP.cardVer)
        // A drawn miner is at least at the hired level 2.
        assertTrue(V0.miner[miner].level >= 2)
        assertTrue(V0.myMoney < 1_000_000L)                    // the draw price was paid
        assertTrue(VV.popUpContent_Txtv[1]!!.text.toString().contains((miner + 1).toString()))
        tap(VV.popUp_Imgv[0])
        assertEquals(0, V0.popCode)
        assertFalse(popupShown())
    }

    @Test
    fun ultraCardWhenReady() {
        V0.dailyUltraCard = true
        // The daily pass alone makes the ultra card ready.
        assertTrue(SP.UltraCardReady())
        val miner = draw(ultra = true)
        assertEquals(1, SP.cardVer)
        assertFalse(V0.dailyUltraCard)                         // the pass paid the ultra card
        // An ultra-card draw gives a miner whose initial grade is at least 2.
        assertTrue(MainActivity.CM.initMinerGrade[miner] >= 2)
        back()
        assertEquals(0, V0.popCode)
    }
}
