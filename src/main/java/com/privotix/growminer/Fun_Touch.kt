package com.privotix.growminer

import android.view.MotionEvent
import android.view.View
import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.GetV
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.SP
import com.privotix.growminer.MainActivity.Companion.SW
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV

/**
 * Touch dispatcher behind MainActivity.onTouch / onKeyDown. Every button view is registered with
 * the activity as its touch listener, so this is the one place that reacts to taps: a press
 * shrinks the button (restored with SetV.Scale(..., 1f) on release), the release calls the
 * handler of the view in the current scene, menu, mini window and popup.
 */
class Fun_Touch(private val MA: MainActivity) {
    // Ticks of Process_TouchAndHold before a held button repeats its press.
    private val holdDelay = 25
    // appTimer of the last back press in the game; a second press within 2 s quits.
    private var backTime = -10000L
    // The last view a finger went down on (a second finger presses its own view).
    private var lastDown: View? = null

    // Finger down: remember the held view (Resting() and the hold processes read VV.touchV), give
    // the press its feedback and start the holds that Process_TouchAndHold repeats.
    fun Touch_Down(v: View?, event: MotionEvent?) {
        // This is set before the null check, so a down on no view also drops any earlier held
        // view.
        VV.touchV = v
        lastDown = v
        v ?: return
        // Outside the game scene, the mine scroll view and the popup's full-screen button get no
        // press scaling and no hold.
        if (V0.Scene(0) != C0.sc0_Game || v === VV.game_Scrv.getOrNull(C0.gs_Mine) || v === VV.popUp_Imgv.getOrNull(0)) return
        Press(v, 0.9f)
        // The forge acts on the finger down with the mini view's index.
        if (V0.Mini(0) == C0.mn_Forge) { val k = Idx(VV.mini_Imgv, v); if (k >= 0) SMF.MiniForgeDown(k) }
        val i = Idx(VV.bottomMenuBtn_Imgv, v)
        // Bottom items act on the down: all of them in power-up, all but item 0 in mineral, and
        // only while the bottom panel is open. A false result arms the repeat after holdDelay
        // ticks.
        if (i >= 0 && (V0.Scene(2) == C0.sb2_PowerUp || (V0.Scene(2) == C0.sb2_Mineral && i > 0)) && V0.Scene(1) == C0.sg1_Bottom) {
            if (!MA.BottomMenuBtnClick(i)) V0.autoButtonTime = holdDelay
        }
        val j = Idx(VV.menuContent_Imgv, v)
        if (j >= 0 && V0.Scene(1) == C0.sg1_Menu) {
            // On shop page 2, the odd content index j is item (j - 1) / 2, e.g. j = 5 -> item 2.
            if (FU_Cek(C0.sm2_Shop, 2) && j % 2 == 1) { if (!MA.ShopOreSell((j - 1) / 2)) V0.autoButtonTime = holdDelay }
            else if (V0.Scene(2) == C0.sm2_DiaCoinShop && j % 2 == 1) { if (!MA.ShopDiaCoinSell((j - 1) / 2)) V0.autoButtonTime = holdDelay }
        }
    }

    // Finger up: release the held view, then act on the view that was tapped.
    fun Touch_Up(v: View?) {
        // A hold that did its job (the furnace return, the showcase removal) clears VV.touchV: no tap then;
        // so does a screen fade (the mine change) or another fade in progress.
        val held = v === lastDown && VV.touchV == null
        // The release runs before the checks, so the button scales back to 1 even when no tap
        // follows.
        Release(v)
        if (v == null || held || Fading()) return
        when (V0.Scene(0)) {
            // Title: game_Imgv[3] is the full-screen "tap to start" button (SceneSet_Title).
            C0.sc0_Title -> if (v === VV.game_Imgv.getOrNull(3)) { MA.SndPlay(CR.snd_Click, 1f); MA.SceneStart_Game() }
            C0.sc0_Game -> GameUp(v)
        }
    }

    // Gesture taken over by a parent (e.g. a scroll view): just release the held view.
    fun Touch_Cancel(v: View?) {
        Release(v)
    }

    // Hardware back key: closes what is on top, the popup first; in the plain game screen the
    // second press within 2 s quits.
    fun BackBtn() {
        // Outside the game scene, back quits at once.
        if (V0.Scene(0) != C0.sc0_Game) { MA.AppFinish(); return }
        if (Fading()) return
        when {
            V0.Pop(0) != C0.pop_None -> PopUpUp()
            V0.Scene(1) == C0.sg1_Menu -> SW.MenuClose()
            V0.Mini(0) != C0.mn_None -> SM.MiniClose()
            V0.Scene(1) == C0.sg1_Bottom -> SW.BottomClose()
            // backTime starts at -10000, so a first press at appTimer 0 gives 10000, which is not
            // under 2000, and only shows the message.
            V0.appTimer - backTime < 2000 -> MA.AppFinish()
            else -> {
                backTime = V0.appTimer
                MA.MessageSet(V0.Str(R.string.reallyQuit), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            }
        }
    }

    // Hardware menu key: opens the main menu, or closes it when it is open.
    fun Menu_Down() {
        // Not over a popup, a mini game in play (its game-over menu will open) or a fade.
        if (V0.Scene(0) != C0.sc0_Game || V0.Pop(0) != C0.pop_None || V0.Mini(0) in C0.mn_LogDrop..C0.mn_Rail || Fading()) return
        if (V0.Scene(1) == C0.sg1_Menu) SW.MenuClose() else SW.MenuOpen(0)
    }

    // The black fade over the screen (MineChange's move to another mine) is running or covers it.
    private fun Fading() = GetV.Visible(VV.fade_View) && (GetV.Alpah(VV.fade_View) > 0f || AniV.Playing(VV.fade_View))

    /**
     * This matches by identity (===), not equals. It gives -1 when the view is absent, which
     * callers test with >= 0.
     */
    private fun Idx(list: List<View?>, v: View) = list.indexOfFirst { it === v }

    private fun FU_Cek(menu: Int, page: Int) = FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, menu, page)

    // The button and the text drawn on it are scaled together.
    private fun Press(v: View, s: Float) {
        // Bottom and item buttons scale together with the text view at the same index; the other
        // listed buttons scale alone; any other view is left as it is.
        val b = Idx(VV.bottomUi_Imgv, v)
        val m = Idx(VV.bottomMenuBtn_Imgv, v)
        when {
            b >= 0 -> SetV.Scale(v, VV.bottomUi_Txtv.getOrNull(b), s)
            m >= 0 -> SetV.Scale(v, VV.bottomMenuBtn_Txtv.getOrNull(m), s)
            Idx(VV.topUi_Imgv, v) >= 0 || Idx(VV.menu_Imgv, v) >= 0 || Idx(VV.menuContent_Imgv, v) >= 0
                    || Idx(VV.gapBtn_Imgv, v) >= 0 || Idx(VV.bottomMenuFix_Imgv, v) >= 0 -> SetV.Scale(v, s)
        }
    }

    private fun Release(v: View?) {
        // These are the same exclusions as Touch_Down, so only views that were shrunk are scaled
        // back.
        if (v != null && V0.Scene(0) == C0.sc0_Game && v !== VV.game_Scrv.getOrNull(C0.gs_Mine) && v !== VV.popUp_Imgv.getOrNull(0)) Press(v, 1f)
        // Another finger's press keeps its hold.
        if (v !== VV.touchV) return
        VV.touchV = null
        // Zeroing these stops the repeat and the forge's hold timers, so lifting the finger
        // cancels an unfinished hold.
        V0.autoButtonTime = 0
        SMF.showcaseDeleteTimer = 0
        SMF.destroyTimer = 0
    }

    private fun GameUp(v: View) {
        // The popup covers everything: its full-screen button takes the tap, its superite row shows a rewarded ad.
        if (V0.Pop(0) != C0.pop_None) {
            if (v === VV.popUp_Imgv.getOrNull(0)) PopUpUp() else if (v === VV.popUpContent_Imgv.getOrNull(5)) FG.RewardedAdShow(0)
            // "Transport +" of a shown card; on other popups these views are plain parts of it.
            else if (v === VV.popUpContent_Imgv.getOrNull(6) || v === VV.popUpContent_Txtv.getOrNull(7)) {
                // && binds tighter than ||: this reads MinerStats, or MinerDraw in state 3.
                if (V0.Pop(0) == C0.pop_MinerStats || V0.Pop(0) == C0.pop_MinerDraw && V0.Pop(1) == 3) SP.TransUpBtnClick() else PopUpUp()
            }
            // The ultra card offer of a sealed draw card.
            else if (v === VV.popUpContent_Txtv.getOrNull(11)) {
                // cardVer must still be 0, so the ultra offer switches a card only once.
                if (V0.Pop(0) == C0.pop_MinerDraw && V0.Pop(1) == 0 && SP.cardVer == 0 && SP.UltraCardReady()) { SP.cardVer = 1; SP.PopUpAppearSnd(true) } else PopUpUp()
            }
            // While a popup is up, any other tap is swallowed.
            return
        }
        // The menu takes the tap before mini windows and the game screen.
        if (V0.Scene(1) == C0.sg1_Menu) { MenuUp(v); return }
        // A false from MiniUp falls through to the game screen.
        if (V0.Mini(0) != C0.mn_None && MiniUp(v)) return

        val top = Idx(VV.topUi_Imgv, v)
        val gap = Idx(VV.gapBtn_Imgv, v)
        val bottom = Idx(VV.bottomUi_Imgv, v)
        val fix = Idx(VV.bottomMenuFix_Imgv, v)
        val item = Idx(VV.bottomMenuBtn_Imgv, v)
        when {
            // The mine: a tap strikes the block (with the fire-pick skill on, the tap throws it).
            v === VV.game_Scrv.getOrNull(C0.gs_Mine) -> MA.PickaxeBunshin(true, 1f)
            // Two gap views share one button index: gap 2 and gap 3 both give 1.
            gap >= 0 -> V0.GapBtnClick(gap / 2)
            top >= 0 -> TopUp(top)
            // Only indexes below bottomMenuBtnImg.size count as bottom buttons.
            bottom in 0 until CR.bottomMenuBtnImg.size -> { MA.SndPlay(CR.snd_Click, 1f); MA.BottomBtnClick(bottom) }
            // Miner menu: the type tabs 1..4 above the list.
            fix in 1..4 && V0.Scene(2) == C0.sb2_Miner -> MA.BottomMinerTabClick(fix)
            // Power-up and ore items were pressed on the finger down; miner, mine and forge items act here.
            item >= 0 && (V0.Scene(2) == C0.sb2_Miner || V0.Scene(2) == C0.sb2_Mine || (V0.Scene(2) == C0.sb2_Mineral && item == 0)) -> MA.BottomMenuBtnClick(item)
        }
    }

    private fun TopUp(i: Int) {
        when (i) {
            C0.tu_UpBtn -> V0.MineUpDownBtnClick(-1)
            C0.tu_DownBtn -> V0.MineUpDownBtnClick(1)
            C0.tu_AutoBottle -> MA.AutoBottleBtnClick()
            C0.tu_Bubble -> MA.BubbleOreClick()
            C0.tu_DropTree -> MA.SkillSlotBtnClick()
            C0.tu_SuperSlot0 -> MA.SuperSkillSlotBtnClick(0)
            C0.tu_SuperSlot1 -> MA.SuperSkillSlotBtnClick(1)
            C0.tu_SealedOre -> MA.SealedOreBtnClick()
            C0.tu_MenuBtn -> { MA.SndPlay(CR.snd_Click, 1f); SW.MenuOpen(0) }
            C0.tu_MagicStone -> { MA.SndPlay(CR.snd_Click, 1f); SW.MenuOpen(C0.sm2_Shop) }
            C0.tu_Tutorial -> { MA.SndPlay(CR.snd_Click, 1f); SW.MenuOpen(C0.sm2_Tutorial) }
            // Rail readiness is cleared before the rail game opens at state 0.
            C0.tu_RailBtn -> { MA.RailReadySet(false); SM.MiniOpen(C0.mn_Rail, 0) }
            C0.tu_NoAdsBtn -> FG.IabFlow(FG.iabp_RemoveAds)
        }
    }

    // The popup's tap: unseal the ore, fold the drawn miner card, or close.
    private fun PopUpUp() {
        when (V0.Pop(0)) {
            // Sealed ore: the first tap unseals it (state 0 -> 1), the next one closes.
            C0.pop_SealedOre -> if (V0.Pop(1) == 0) MA.UnsealOre() else SP.PopUpClose()
            // Draw card: the sealed card folds and draws (state 0); while it folds and unfolds
            // (1, 2) taps wait; the shown miner (3) closes.
            C0.pop_MinerDraw -> when (V0.Pop(1)) {
                0 -> MA.FoldMinerCard()
                3 -> SP.PopUpClose()
            }
            else -> SP.PopUpClose()
        }
    }

    // Menu window: close, superite (shop), back (to the main menu list), and the menu content.
    private fun MenuUp(v: View) {
        when (Idx(VV.menu_Imgv, v)) {
            0 -> { SW.MenuClose(); return }
            1 -> { SW.MenuChange(C0.sm2_Shop, 0, true); return }
            // Back does nothing on the main menu list itself, where Scene(2) is 0, but the tap is
            // still used up.
            2 -> { if (V0.Scene(2) != 0) SW.MenuChange(0, 0, true); return }
        }
        // Tabs over the content (menuFix_Txtv[tab]): shop 0..2, to-do and skill 0..1, collection 0..5, tutorial 0..9.
        val tab = Idx(VV.menuFix_Txtv, v)
        if (tab >= 0) {
            val tabs = when (V0.Scene(2)) { C0.sm2_Shop -> 3; C0.sm2_Todo, C0.sm2_Skill -> 2; C0.sm2_Collection -> 6; C0.sm2_Tutorial -> 10; else -> 0 }
            // Tabs past the page's count, and every tab on other menus, are ignored but still
            // consume the tap.
            if (tab < tabs) SW.MenuChange(V0.Scene(2), tab, true)
            return
        }
        val i = Idx(VV.menuContent_Imgv, v)
        if (i < 0) return
        // The main menu lists the menus 1, 2, ... in order; ore and dia-coin sales act on the finger down.
        when (V0.Scene(2)) {
            0 -> MA.MainMenuItemClick(i + 1)
            C0.sm2_Shop -> if (V0.Scene(3) != 2) MA.ShopItemClick(i)
            C0.sm2_Skill -> MA.SkillItemClick(i)
            // In the language list, the view's tag must be a String or null.
            C0.sm2_Setting -> if (V0.Scene(3) == 0) MA.SettingsClick(i) else MA.LangChange(v.tag as String?)
            C0.sm2_OfflineReward -> if (i == 1) FG.RewardedAdShow(6)
            // Even indexes are the reward buttons: i = 4 -> to-do 2.
            C0.sm2_Todo -> if (i % 2 == 0) MA.ToDoRewardGetClick(i / 2)
            // The first five content views are not items: i = 5 -> item 0.
            C0.sm2_Collection -> if (i >= 5) MA.InventoryItemExplainClick(i - 5)
            C0.sm2_MineMove -> when (i) { 5 -> MA.RestartFloorBtnClick(1L); 6 -> MA.RestartFloorBtnClick(1500L); 1 -> MA.MineChange() }
            C0.sm2_ReivewRequire -> { V0.reviewOnOff = true; FU.WebOpen(R.string.gameaddress); SW.MenuClose() }
        }
    }

    // Mini windows: the fuse slots and fuse button, the office, the forge; false lets the tap
    // reach the game screen below.
    private fun MiniUp(v: View): Boolean {
        val i = Idx(VV.mini_Imgv, v)
        if (i < 0) return false
        when (V0.Mini(0)) {
            // Indexes 0 and 1 are the two slots; any other mini view starts the fuse.
            C0.mn_MinerFuse -> if (i < 2) MA.MinerToFuseOutput(i) else MA.MinerFuseStart()
            // Office: a tap on the nick wakes him (OfficeChange of the same mine).
            C0.mn_Office -> when (i) {
                // The nick only reacts while officeSleepTimer is 0.
                0 -> if (V0.officeSleepTimer == 0L) SM.OfficeChange(V0.Mini(1))
                // The move button: the mine-move menu of this mine.
                1 -> { val mine = V0.Mini(1); SM.MiniClose(); SW.MenuChange(C0.sm2_MineMove, mine, true) }
                else -> return false
            }
            C0.mn_Forge -> return SMF.MiniForgeUp(i)
            // Games: mini_Imgv[17] closes, the start screen's tap (anywhere: mini_Imgv[18]) starts.
            else -> when {
                i == 17 -> SM.MiniClose()
                // On the start screen (state 0) any tap moves to state 1; in any state but 1 taps
                // are swallowed. The super rock skips both rules.
                V0.Mini(1) == 0 && V0.Mini(0) != C0.mn_SuperRock -> SM.MiniOpen(V0.Mini(0), 1)
                V0.Mini(1) != 1 && V0.Mini(0) != C0.mn_SuperRock -> return true
                // Only the seven target views act.
                V0.Mini(0) == C0.mn_LogDrop || V0.Mini(0) == C0.mn_DiaDrop -> { if (i - C0.mdi_Target in 0..6) DropHit(i - C0.mdi_Target) }
                V0.Mini(0) == C0.mn_Sniper -> { if (GetV.Visible(VV.mini_Layout[1])) SM.SninperShot(true, true) }
                V0.Mini(0) == C0.mn_Rail -> { if (V0.Mini(2) == 0) SM.RailMoveStart() }
                V0.Mini(0) == C0.mn_SuperRock -> { if (V0.Mini(1) == 0) RockTap(i) }
                else -> return false
            }
        }
        // True means the mini window consumed the tap.
        return true
    }

    // Log / diamond drop: the lowest target (skillDropTgtIdx) is the one to hit; it goes back
    // above the stack (4 rows = 80 up, on a random side) and Process_MiniGame lets the stack fall
    // 4 rows. Another target costs a fifth of the stamina.
    private fun DropHit(t: Int) {
        // Taps are ignored while the stack is still falling.
        if (V0.skillDropMove > 0) return
        val max = C0.skillMaxStamina.toInt()
        if (t != V0.skillDropTgtIdx) {
            // A wrong target costs a fifth: with a max of 100 it loses 20, with no lower bound
            // here.
            V0.skillDropStamina -= max / 5
            MA.SndPlay(CR.snd_Negative, 1f)
            return
        }
        V0.skillDropCombo++
        V0.skillDropStamina = minOf(max, V0.skillDropStamina + max / 10)
        // Speed rises by 1 every 5 combos: combo 12 -> 12.
        V0.skillDropSpeed = 10 + V0.skillDropCombo / 5
        val side = FU.RandomCom(0, 2)
        V0.skillDropCode[t] = FU.SetCodeValue(1, side, 3, 0)
        // Side 0 puts the target at x 80, any other side at 240.
        SetV.XY(VV.mini_Imgv[C0.mdi_Target + t], V0.R_X(if (side == 0) 80f else 240f), V0.PadCom_Y() + V0.R_Y(-80f))
        // The next lowest target is the previous index, wrapping 0 -> 6.
        V0.skillDropTgtIdx = (t + 6) % 7
        V0.skillDropMove = 4
        MA.SndPlay(CR.snd_BlockHit, 1f)
        if (V0.Mini(0) == C0.mn_LogDrop) SetV.T_HTxtV(VV.mini_Txtv[1], V0.skillDropCombo.toString())
        else {
            SetV.T_HTxtV(VV.mini_Txtv[4], V0.skillDropCombo.toString())
            // The diamond drop is cleared at 200 (its score is the time).
            if (V0.skillDropCombo == 200) SM.DiaDropGameOver()
        }
    }

    // Super rock: a fist (mini_Imgv[6] left, [7] right) dodges to its side; the tap area punches
    // (3 in fever, else 1; each landed punch fills the fever gauge). The rock at 0 pays its reward.
    private fun RockTap(i: Int) {
        // No input while an action timer runs or once the player's hp is 0.
        if (SM.myTimer > 0 || SM.myHp <= 0) return
        if (i == SM.msri_MyLeftHand || i == SM.msri_MyRightHand) {
            SM.myAction = if (i == SM.msri_MyLeftHand) -2 else 2
            // A dodge locks input for 30 ticks, a punch for 10.
            SM.myTimer = 30
            return
        }
        // Punches alternate between -1 and 1, and any other action is followed by -1.
        SM.myAction = if (SM.myAction == -1) 1 else -1
        SM.myTimer = 10
        MA.SndPlay(CR.snd_Punch, 1f)
        SM.yourHp -= if (SM.myFeverTime > 0) 3 else 1
        SM.FeverAdd(5)
        // The shown hp is clamped at 0 when a fever punch overshoots.
        SetV.T_HTxtV(VV.mini_Txtv[2], V0.ColorTxt("${maxOf(SM.yourHp, 0)}", V0.Str(R.string.t_pink)))
        if (SM.yourHp <= 0) {
            // For example, destroy level 2 with bonus 3 gives (2 + 1) * 3 = 9.
            SM.rockRewardGetNum = (V0.SuperRockDestroyLevel(SM.yourNo) + 1) * SM.getBonusTimes
            MA.MatTrade(SM.rockRewardNo[SM.yourNo], SM.rockRewardGetNum.toLong(), true)
            V0.monsterHunted[SM.yourNo]++
            V0.miniCode = FU.SetCodeValue(C0.mn_SuperRock, 2, 0, 0)
        }
    }
}
