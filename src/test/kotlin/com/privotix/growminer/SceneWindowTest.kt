/*
 * Checks the game's menus and windows, each test starting in play from enterGame. The bottom
 * power-up, miner, mineral and mine menus are covered, as are the main menu with settings, shop,
 * collection, tutorial, dia coin shop and daily missions, plus the office move and the review
 * request. Most tests set V0 so that an action costs exactly what is held, tap, then check both
 * the state change and the refreshed views. A second tap then proves the spent resource is gone,
 * because the state stays as it was. Scene(1), Scene(2) and Scene(3) show how deep the open menus
 * go.
 */
package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CM
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.SW
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SceneWindowTest {
    /**
     * Kept for shadowOf(ma), which reads the activity the review request started.
     */
    private lateinit var ma: MainActivity

    @Before
    fun game() {
        ma = enterGame()
    }

    // Opens menu n from the main menu list.
    private fun openMenu(n: Int) {
        tap(VV.topUi_Imgv[C0.tu_MenuBtn])
        tick(20)
        // Menu numbers start at 1 and entries at 0, so menu n sits at n - 1.
        tap(VV.menuContent_Imgv[n - 1])
        assertEquals(n, V0.Scene(2))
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
        // With no money the row refuses the buy and the level stays 0.
        V0.myMoney = 0
        tap(VV.bottomMenuBtn_Imgv[C0.pu_Power])
        assertEquals(0, V0.lv_MyHero[C0.pu_Power])

        val price = V0.PowerUpPrice(C0.pu_Power)
        // Money equals the level-0 price exactly, so ending at 0L proves the full price, and no
        // more, was taken.
        V0.myMoney = price
        tap(VV.bottomMenuBtn_Imgv[C0.pu_Power])
        assertEquals(1, V0.lv_MyHero[C0.pu_Power])
        assertEquals(0L, V0.myMoney)
        // Text and bar refresh at the tap itself, with no tick.
        assertTrue(VV.bottomMenu_Txtv[C0.pu_Power]!!.text.contains("Lv. 1"))
        assertTrue(VV.bottomMenu_Bar[C0.pu_Power]!!.progress > 0)
    }

    @Test
    fun minerRowHiresItsMinerForMoney() {
        V0.lv_MyHero[C0.pu_Lodge] = 5
        tap(VV.bottomUi_Imgv[C0.sb2_Miner])
        tick(30)
        // Picks the first row from 1 on whose miner is unhired and bought with money; first fails
        // the test if there is none. Row 0 is the draw row.
        val k = (1 until V0.idxItem.size).first { V0.miner[V0.idxItem[it]].level == 0 && CM.initMinerTrade[V0.idxItem[it]] == C0.ma_Money }
        // k indexes the rows and m the miners; the button list goes by row.
        val m = V0.idxItem[k]
        V0.myMoney = 0
        tap(VV.bottomMenuBtn_Imgv[k])
        assertEquals(0, V0.miner[m].level)
        // The hire price scales with the mine number: a base price of 100 in mine 2 costs 200.
        V0.myMoney = CM.page2_InitPrice[m].toLong() * V0.curMineNo
        tap(VV.bottomMenuBtn_Imgv[k])
        assertEquals(2, V0.miner[m].level)
        assertEquals(0L, V0.myMoney)
        assertFalse(VV.bottomMenu_Txtv[k]!!.text.contains(V0.Str(R.string.cost)))   // the row shows it hired
    }

    @Test
    fun mineralRowPutsOreInTheFurnaceForCoal() {
        // Furnace level 1, two of ore 2, and coal equal to exactly one smelt, so the first tap
        // succeeds and the second has no coal.
        V0.lv_MyHero[C0.pu_Furnace] = 1
        V0.gemNum[2] = 2
        V0.gemRefinedNum[C0.ma_Coal] = C0.page3_InitPrice[2]
        tap(VV.bottomUi_Imgv[C0.sb2_Mineral])
        tick(30)
        tap(VV.bottomMenuBtn_Imgv[1])                  // row 1: ore 2
        assertEquals(1, V0.gemNum[2])
        assertEquals(0, V0.gemRefinedNum[C0.ma_Coal])
        tap(VV.bottomMenuBtn_Imgv[1])                  // no coal left: refused
        assertEquals(1, V0.gemNum[2])
    }

    @Test
    fun bottomMenuClosesOnASecondTapOfItsButton() {
        openPowerUp()
        // A second tap on the open menu's button closes it: Scene(1) returns to sg1_None, the
        // buttons are dropped and the scroll view hides.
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
        // menu_Imgv[0] closes the main menu and shows the bottom UI again.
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
        // soundOnOff holds 0 or 1, so 1 - before is the toggled value; the row then shows OFF when
        // sound was on.
        assertEquals(1 - before, V0.soundOnOff)
        assertTrue(VV.menuContent_Txtv[0]!!.text.contains(if (before == 1) "OFF" else "ON"))
    }

    @Test
    fun oreSellsWhileThereIsSome() {
        V0.gemNum[2] = 1
        openMenu(C0.sm2_Shop)
        // Opens the shop tab whose number Scene(3) then holds, 2.
        tap(VV.menuFix_Txtv[2])
        assertEquals(2, V0.Scene(3))
        val money = V0.myMoney
        tap(VV.menuContent_Imgv[1])                    // the first ore's sell button
        assertEquals(0, V0.gemNum[2])
        assertTrue(V0.myMoney > money)
        val sold = V0.myMoney
        // No ore is left, so selling again leaves money unchanged.
        tap(VV.menuContent_Imgv[1])
        assertEquals(sold, V0.myMoney)
    }

    @Test
    fun languageIsChosenFromTheSettingsList() {
        openMenu(C0.sm2_Setting)
        tap(VV.menuContent_Imgv[2])                    // the language row lists the languages
        // Scene(3) is 1 while the language list is open; a pick sets langCode and returns it to 0.
        assertEquals(1, V0.Scene(3))
        tap(VV.menuContent_Imgv[1])
        assertEquals("ko", V0.langCode)
        assertEquals(0, V0.Scene(3))
        assertTrue(VV.menuContent_Txtv[2]!!.text.contains(V0.LanguageName("ko")))
    }

    @Test
    fun tutorialPagesClearTheTutorialMission() {
        // Tutorial mission (1, 1) is unfinished at the start.
        assertTrue(V0.ToDoBar_Cur(1, 1) < V0.ToDoBar_Max(1, 1))
        tap(VV.topUi_Imgv[C0.tu_Tutorial])
        assertEquals(C0.sm2_Tutorial, V0.Scene(2))
        assertEquals(V0.Str(CR.tutorialTxt[0]), VV.menuContent_Txtv[0]!!.text.toString())
        // Jumps to page 9 (the last tutorial page), and reaching it fills the mission bar.
        tap(VV.menuFix_Txtv[9])
        assertEquals(9, V0.Scene(3))
        assertEquals(V0.Str(CR.tutorialTxt.last()), VV.menuContent_Txtv.last()!!.text.toString())
        assertEquals(V0.ToDoBar_Max(1, 1), V0.ToDoBar_Cur(1, 1))
    }

    @Test
    fun collectionLightsWhatWasFound() {
        V0.gemCollect[1] = true
        V0.gemCollect[2] = false
        openMenu(C0.sm2_Collection)
        tap(VV.menuFix_Txtv[3])                        // minerals and gems
        // One image for every item in groups 3 and 9. Found items show at alpha 1, unfound at 0.2,
        // and the first text reads cleared / all.
        assertEquals(V0.AllLib(3) + V0.AllLib(9), VV.menuContent_Imgv.size)
        assertEquals(1f, VV.menuContent_Imgv[0]!!.alpha)
        assertEquals(0.2f, VV.menuContent_Imgv[1]!!.alpha)
        assertEquals("${V0.ClearLib(3)} / ${V0.AllLib(3)}", VV.menuContent_Txtv[0]!!.text.toString())
    }

    @Test
    fun officeMoveButtonMovesToItsMineForThePrice() {
        // The target is mine 2 unless play is already there, then 3.
        val mine = if (V0.curMineNo == 2) 3 else 2
        val left = V0.curMineNo
        V0.mineBNum[left] = 13                         // floor 13: the mine left earns 1/s
        // Exactly the move price, so a paid move ends at 0L.
        V0.myMoney = C0.page4_InitPrice[mine].toLong()
        tap(VV.bottomUi_Imgv[C0.sb2_Mine])
        tick(20)
        tap(VV.bottomMenuBtn_Imgv[mine])
        // The mine row opens the office window, whose mini_Imgv[1] opens the move menu for that
        // mine.
        assertEquals(C0.mn_Office, V0.Mini(0))
        tap(VV.mini_Imgv[1])
        assertEquals(C0.sm2_MineMove, V0.Scene(2))
        assertEquals(mine, V0.Scene(3))
        tap(VV.menuContent_Imgv[6])                    // 1500 F: not reached in that mine yet
        // The refused entry leaves the restart floor at 1.
        assertEquals(1L, SW.restartFloor)
        // The entry at index 1 starts the move.
        tap(VV.menuContent_Imgv[1])
        tap(VV.menu_Imgv[0])                           // during the fade: the move is under way
        tick(50)
        assertEquals(mine, V0.curMineNo)
        assertEquals(0L, V0.myMoney)
        assertTrue(V0.mineImport[left] > 0)
        // The mine in play restarts free.
        V0.myMoney = C0.page4_InitPrice[mine].toLong()
        tap(VV.bottomUi_Imgv[C0.sb2_Mine])
        tick(20)
        tap(VV.bottomMenuBtn_Imgv[mine])
        tap(VV.mini_Imgv[1])
        tap(VV.menuContent_Imgv[1])
        tick(50)
        // Restarting the mine in play takes no money.
        assertEquals(C0.page4_InitPrice[mine].toLong(), V0.myMoney)
    }

    @Test
    fun reviewRequestOpensTheGamePageOnce() {
        V0.reviewReady = true
        // These ticks let the loop turn reviewReady into the review request menu.
        tick(60)
        assertEquals(C0.sm2_ReivewRequire, V0.Scene(2))
        tap(VV.menuContent_Imgv[0])
        assertTrue(V0.reviewOnOff)
        assertEquals(C0.sg1_None, V0.Scene(1))
        // Accepting sets reviewOnOff, closes the menus and starts an activity with the gameaddress
        // string as its data.
        assertEquals(V0.Str(R.string.gameaddress), shadowOf(ma).nextStartedActivity.dataString)
    }

    @Test
    fun diaCoinsBuyAShowcaseSlotWhileThereAreEnough() {
        openMenu(C0.sm2_DiaCoinShop)                   // from the main menu: no forge window is open
        // Coins equal item 4's price exactly, so the second buy is refused.
        V0.diaCoin = CR.diaCoinShopPrice[4].toLong()
        val slots = V0.showcaseSlot[1]
        tap(VV.menuContent_Imgv[9])                    // item 4's buy button
        assertEquals(0L, V0.diaCoin)
        assertEquals(slots + 1, V0.showcaseSlot[1])
        tap(VV.menuContent_Imgv[9])
        assertEquals(slots + 1, V0.showcaseSlot[1])
    }

    @Test
    fun aFinishedDailyMissionPaysOnce() {
        openMenu(C0.sm2_Todo)
        assertTrue(VV.menuContent_Txtv[0]!!.isShown)
        assertEquals(V0.ToDoBar_Max(0, 0), V0.ToDoBar_Cur(0, 0))   // played today
        // A finished mission pays at the tap and stamps oneDayMissionTime[0].
        tap(VV.menuContent_Imgv[0])
        assertTrue(V0.oneDayMissionTime[0] != 0L)
        assertTrue(V0.Pop(0) != C0.pop_None)           // what it paid
        tap(VV.popUp_Imgv[0])
        // Already paid, so tapping again opens no popup.
        tap(VV.menuContent_Imgv[0])
        assertEquals(C0.pop_None, V0.Pop(0))
    }
}
