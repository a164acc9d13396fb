package com.privotix.growminer

import android.view.View
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.GetV
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import com.google.android.gms.games.PlayGames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneMiniTest {
    private lateinit var ma: MainActivity

    @Before
    fun game() {
        ma = enterGame()
    }

    // Opens a mini game with its button and taps its start screen.
    private fun playMini(button: View?, mini: Int) {
        tap(button)
        assertEquals(mini, V0.Mini(0))
        tick(5)
        // mini_Imgv[18] covers the play area. The same view also takes the in-game taps.
        tap(VV.mini_Imgv[18])                          // tap to start
        assertEquals(1, V0.Mini(1))
    }

    // Today's top scores of a board, as the Play Games stand-in keeps them.
    private fun todayBest(board: Int) =
        PlayGames.getLeaderboardsClient(ma).loadTopScores(V0.Str(board), 0, 0, 3).result.get()!!.scores.map { it.rawScore }

    @Test
    fun fuseWindowTakesTwoMinersAndFuses() {
        // A full lodge with two miners of the open tab: the draw row opens the fuse window instead of a card.
        V0.lv_MyHero[C0.pu_Lodge] = 2
        tap(VV.bottomUi_Imgv[C0.sb2_Miner])
        tick(30)
        (1 until V0.idxItem.size).map { V0.idxItem[it] }.filter { V0.miner[it].level < 2 }.take(2).forEach { ma.MinerHire(it) }
        // The lodge is filled so that the draw row opens the fuse window instead of drawing.
        for (m in 1 until V0.miner.size) if (!V0.MinerFull() && V0.miner[m].level < 2) ma.MinerHire(m)
        // Enough money and no waiting time, so the draw row is not refused.
        V0.myMoney = V0.MinerLotsPrice() * 10
        V0.minerLotsTime = 0L
        tap(VV.bottomMenuBtn_Imgv[0])                  // the draw row
        assertEquals(C0.mn_MinerFuse, V0.Mini(0))
        assertTrue(GetV.Visible(VV.game_Layout[C0.gl_Mini]))
        tick(30)                                       // the window fades in, the list shows the hired miners
        // Buttons are indexed by row, while minerFuseLeft and minerFuseRight hold miner numbers.
        val rows = (1 until V0.idxItem.size).filter { V0.miner[V0.idxItem[it]].level >= 2 }.take(2)
        val two = rows.map { V0.idxItem[it] }
        tap(VV.bottomMenuBtn_Imgv[rows[0]])
        tap(VV.bottomMenuBtn_Imgv[rows[1]])
        assertEquals(two[0], V0.minerFuseLeft)
        assertEquals(two[1], V0.minerFuseRight)
        // A chance in percent shows once both slots are filled.
        assertTrue(VV.mini_Txtv[2]!!.text.contains("%"))
        tap(VV.mini_Imgv[0])                           // a slot tap takes its miner out again
        assertEquals(0, V0.minerFuseLeft)
        tap(VV.bottomMenuBtn_Imgv[rows[0]])
        tap(VV.mini_Imgv[4])                           // fuse: the cards slide together, the window fades
        tick(100)
        assertEquals(0f, GetV.Alpah(VV.mini_Layout[0]))
        // R_X turns 165 layout units into pixels. Both cards meet there, within 1 pixel.
        assertEquals(V0.R_X(165f), GetV.x(VV.mini_Imgv[2]), 1f)
        assertEquals(V0.R_X(165f), GetV.x(VV.mini_Imgv[3]), 1f)
        assertEquals(two[0], V0.minerFuseLeft)         // kept for the drawn card
        assertEquals(C0.pop_MinerDraw, V0.Pop(0))      // MinerFuseOpen: the fused card
        val workers = V0.workerNum
        tap(VV.popUp_Imgv[0])                          // the card is drawn: both miners go into it
        tick(100)
        assertEquals(0, V0.minerFuseLeft)
        // Fusing spends two miners and the draw returns at most one.
        assertTrue(V0.workerNum < workers)             // two miners went, at most one came
    }

    @Test
    fun officeTakesTheStoredIncome() {
        // Uses a mine other than the current one, so that mine's income is only stored.
        val mine = if (V0.curMineNo == 2) 3 else 2
        V0.mineSaveImport[mine] = 500L
        val money = V0.myMoney
        ma.OfficeOpen(mine)
        // miniCode packs the mini game, the mine and two zero fields.
        assertEquals(FU.SetCodeValue(C0.mn_Office, mine, 0, 0), V0.miniCode)
        assertTrue(SM.OfficeIncomeReady(mine))
        // incomeGetMaxTime is in ticks, and 5 extra ticks let the payout land.
        tick(C0.incomeGetMaxTime.toInt() + 5)          // the "GETTING" gauge fills, then the income comes
        assertEquals(0L, V0.mineSaveImport[mine])
        assertEquals(money + 500L, V0.myMoney)
        assertFalse(GetV.Visible(VV.mini_Layout[1]))
        // Opening the same mine's office twice toggles it shut.
        ma.OfficeOpen(mine)                            // the same mine again closes the office
        assertEquals(C0.mn_None, V0.Mini(0))
        assertFalse(GetV.Visible(VV.game_Layout[C0.gl_Mini]))
    }

    @Test
    fun railButtonOpensTheRailAndATapOverTheGapMovesTheCart() {
        playMini(VV.topUi_Imgv[C0.tu_RailBtn], C0.mn_Rail)
        // Let the marker run until it is over the gap, then tap (RailMoveStart, the tap's call).
        var n = 0
        // Waits, at most 400 ticks, until the marker is within 10 units of 160.
        while (Math.abs(SM.railX - 160f) > 10f && n++ < 400) tick(1)
        tap(VV.mini_Imgv[18])
        assertEquals(1, V0.Mini(2))
        // skillDropCombo counts the rail pieces crossed.
        assertEquals(1, V0.skillDropCombo)
        tick(30)                                       // the rail scrolls one piece, then aims again
        assertEquals(0, V0.Mini(2))
        n = 0
        // Taps every 7 ticks until one misses and the game ends.
        while (V0.Mini(1) == 1 && n++ < 100) { tap(VV.mini_Imgv[18]); tick(7) }
        assertEquals(2, V0.Mini(1))                    // a miss ends the game: its score goes to the rail board
        // Only this game's score is on today's board.
        assertEquals(listOf(V0.skillDropCombo.toLong()), todayBest(R.string.leaderboard_rail_drop))
    }

    @Test
    fun logDropFromTheSkillSlotCountsHitsOfTheLowestLog() {
        playMini(VV.topUi_Imgv[C0.tu_DropTree], C0.mn_LogDrop)
        // With 7 targets, (idx + 3) % 7 never equals idx.
        val wrong = (V0.skillDropTgtIdx + 3) % 7
        val stamina = V0.skillDropStamina
        tap(VV.mini_Imgv[C0.mdi_Target + wrong])
        // A wrong tap costs stamina.
        assertTrue(V0.skillDropStamina < stamina)
        for (n in 1..3) {
            tap(VV.mini_Imgv[C0.mdi_Target + V0.skillDropTgtIdx])
            assertEquals(n, V0.skillDropCombo)
            tick(5)                                    // the stack falls one place
        }
        tap(VV.mini_Imgv[17])                          // close
        assertEquals(C0.mn_None, V0.Mini(0))
    }

    @Test
    fun logDropEndsInItsGameOverMenuWithTheBestKept() {
        V0.practiceBestCombo = 0
        playMini(VV.topUi_Imgv[C0.tu_DropTree], C0.mn_LogDrop)
        tap(VV.mini_Imgv[C0.mdi_Target + V0.skillDropTgtIdx])
        V0.skillDropStamina = 0                        // out of stamina: the game ends
        tick(150)
        assertEquals(C0.sm2_LogDropGameOver, V0.Scene(2))
        assertEquals(1, V0.practiceBestCombo)
        assertTrue(VV.menuContent_Txtv[1]!!.text.contains("BEST 1"))
        assertTrue(VV.menuContent_Txtv[3]!!.text.contains("1"))
        assertEquals("BEST 1", VV.mini_Txtv[2]!!.text.toString())   // the window under the menu
        assertEquals(listOf(1L), todayBest(R.string.leaderboard_log_drop))
    }

    @Test
    fun diamondDropIsBoughtAsASkillAndKeepsTheFastestClear() {
        tap(VV.topUi_Imgv[C0.tu_SuperSlot0])          // an empty slot opens the skill menu
        assertEquals(C0.sm2_Skill, V0.Scene(2))
        // Exactly the two prices, so 0 money left shows each was paid once.
        V0.myMoney = CR.skill_InitPrice[1] + CR.skill_InitPrice[2]
        for (skill in 1..2) {
            tap(VV.menuContent_Imgv[skill])            // bought in order: the fire pick, then the diamond drop
            tap(VV.popUp_Imgv[0])
        }
        // The second skill slot holds skill 2, the diamond drop.
        assertEquals(2, V0.skillSlot[1])
        assertEquals(0L, V0.myMoney)
        tap(VV.menu_Imgv[0])
        playMini(VV.topUi_Imgv[C0.tu_SuperSlot1], C0.mn_DiaDrop)
        tick(30)
        // One more catch makes 200, which clears the game.
        V0.skillDropCombo = 199
        tap(VV.mini_Imgv[C0.mdi_Target + V0.skillDropTgtIdx])
        assertEquals(2, V0.Mini(1))                    // 200 caught: cleared
        // The first clear sets the best time to this run's timer.
        assertEquals(V0.skillDropTimer, V0.bestTimer)
        tick(150)
        assertEquals(C0.sm2_DiaDropGameOver, V0.Scene(2))
        assertTrue(VV.menuContent_Txtv[1]!!.text.contains("BEST " + V0.DiaDropTime(V0.bestTimer)))
    }

    @Test
    fun sniperBonusGapShootsTheStoneInTheScope() {
        // The gap's second field selects CR.matBonusTimes[1], shown as "x" plus that value.
        V0.gapCode[0] = FU.SetCodeValue(2, 1)
        ma.SceneStart_Game()                           // a rebuild (mine restart, resume) labels the gap again
        tick(30)
        assertEquals("x" + CR.matBonusTimes[1], VV.gapBtn_Txtv[1]!!.text.toString())
        tap(VV.gapBtn_Imgv[0])                         // the gap button
        assertEquals(C0.mn_Sniper, V0.Mini(0))
        assertEquals(CR.matBonusTimes[1], SM.getBonusTimes)
        tap(VV.mini_Imgv[18])                          // tap to start: the stone slides
        var n = 0
        // Waits, at most 200 ticks, until the stone is at x 160, under the scope.
        while (V0.skillSniperX < 160f && n++ < 200) tick(1)
        tap(VV.mini_Imgv[18])                          // shoot
        assertEquals(1, V0.skillDropCombo)
        assertFalse(GetV.Visible(VV.mini_Layout[1]))
        tick(101)                                      // the bolt is worked, then the next stone comes
        assertEquals(1, V0.Mini(1))
        assertTrue(GetV.Visible(VV.mini_Layout[1]))
        // The next stone starts again near x 0.
        assertEquals(0f, V0.skillSniperX, 10f)
    }

    @Test
    fun superRockFallsToPunchesAndPays() {
        // The gaps offer every unlocked rock.
        val unlocked = (0 until CR.kindOfRock).filter { V0.SuperRockNoUnlock(it) }.toSet()
        // 60 draws should give every unlocked rock and no locked one.
        assertEquals(unlocked, List(60) { V0.SuperRockNoSelect() }.toSet())
        V0.gapCode[0] = FU.SetCodeValue(1, 0)
        tap(VV.gapBtn_Imgv[0])                         // the gap button
        assertEquals(C0.mn_SuperRock, V0.Mini(0))
        assertEquals(0, V0.Mini(1))
        // With 2 HP, two punches finish the rock.
        SM.yourHp = 2                                  // a worn-out rock
        val coal = V0.gemRefinedNum[SM.rockRewardNo[0]]
        tap(VV.mini_Imgv[18])
        // 11 ticks between punches, so the second tap counts as a new punch.
        tick(11)
        tap(VV.mini_Imgv[18])
        assertEquals(2, V0.Mini(1))
        assertTrue(V0.gemRefinedNum[SM.rockRewardNo[0]] > coal)
    }
}
