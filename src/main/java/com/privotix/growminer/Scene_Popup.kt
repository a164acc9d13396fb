package com.privotix.growminer

import android.graphics.Color
import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CM
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV

/**
 * Popup layer (gl_Popup / gl_PopUpContent): reward popups, explanations, the sealed card/ore
 * popup, miner stats and the miner draw card.
 *
 * The layer itself (the full-screen close button popUp_Imgv[0], the glow popUp_Imgv[1] and the
 * tap hint popUp_Txtv[0]) is built by MainActivity.SceneSet_Game_PopUpUi; the content views
 * (VV.popUpContent_View/_Imgv/_Txtv in game_Layout[gl_PopUpContent]) are built here for each
 * popup and dropped again on close. popUp_Imgv[0] takes taps (Fun_Touch); of the content views
 * only those that ContentAdd registers do, the others let the tap through.
 *
 * popCode (V0.Pop(n)): field 0 the popup (C0.pop_*, or pop_Message below), field 1 its state
 * (sealed ore: 0 sealed, 1 opened; draw: 0 sealed card, 1 folding, 2 unfolding, 3 shown;
 * message: 0 message, 1 explanation), field 3 the miner number (draw from state 2, stats).
 *
 * Content views by popup (index: use):
 *  message  View 0 panel, Imgv 0 icon, Txtv 0 text
 *  explain  View 0 panel, Imgv 0 icon, Txtv 0 title, Txtv 1 body
 *  sealed   View 0 reward strip, Imgv 0 reward icon, Txtv 0 reward text (shown by MA.UnsealOre),
 *           Imgv 1 sealed ore / stone break, Imgv 5 + Txtv 5 superite owned,
 *           Imgv 6 + Txtv 6 one more sealed ore waiting, Txtv 7 close hint
 *  card     (draw and stats) View 1 ultra glow, View 2 ultra cost strip, Imgv 1 sealed card /
 *           card board, Imgv 2 pose, Txtv 1 name, Txtv 2 stats, Txtv 3 grade and stars,
 *           Imgv 3 + Imgv 4 + Txtv 8 extra pickaxe, Imgv 5 + Txtv 5 superite owned,
 *           Imgv 6 + Txtv 6 + Txtv 7 extra transport, Imgv 9 + Txtv 10 ultra cost,
 *           Imgv 10 ultra wave, Txtv 11 ultra card hint
 */
class Scene_Popup(private val MA: MainActivity) {

    // Draw card version: 0 = normal card, > 0 = ultra card draw.
    var cardVer: Int = 0
    // Draw card tilt in degrees; Process_PopUp turns it back by 1 per tick until 0.
    var cardAngle: Float = 0f

    // popCode field 0 of the message and explanation popups (C0 has ids for the others only).
    // Not pop_None, so Fun_Touch routes the tap and the back key to PopUpClose.
    private val pop_Message = 4

    // Tilt of a sealed draw card when it appears (ticks until it stands upright).
    private val cardStartAngle = 15f

    /**
     * Content view counts: View 0-2, Imgv 0-10, Txtv 0-11. The ResolSet and text methods return
     * early while the arrays are shorter, that is, while no content is built.
     */
    private val viewNum = 3
    private val imgNum = 11
    private val txtNum = 12

    // ---------- Open / close ---------- //

    fun PopUpOpen(iconRes: Int, text: String) {
        // LayerOpen clears the previous content, so ContentAdd has to come after it, or the new
        // views would be dropped at once.
        LayerOpen(FU.SetCodeValue(pop_Message, 0, 0, 0))
        ContentAdd()

        SetV.BgColor(VV.popUpContent_View[0], FU.RgbHex(V0.Str(R.string.b_black_50)))
        SetV.Visible(VV.popUpContent_View[0], true)
        SetV.BgColor(VV.popUpContent_Imgv[0], FU.RgbHex(V0.Str(R.string.b_icon)))
        SetV.I_BmpV(VV.popUpContent_Imgv[0], iconRes)
        SetV.T_FCGHTV(VV.popUpContent_Txtv[0], V0.CustomFont(), Color.WHITE, 12, text)

        // The glow turns behind the icon.
        AniV.AniInitStartV(VV.popUp_Imgv[1], CR.highlightAniImg, 0, CR.highlightAniImg.size, 50, 0)
        HintSet(V0.Str(R.string.screenclick))

        ResolSet_Message()
        // Field 0 is pop_Message, so this only plays the sound. The ultra card part needs
        // pop_MinerDraw.
        PopUpAppearSnd(true)
    }

    fun PopUpOpen_Explain(iconRes: Int, title: String, body: String) {
        // State 1 sends a later ResolSet_PopUp_Sealed to ResolSet_Explain instead of
        // ResolSet_Message.
        LayerOpen(FU.SetCodeValue(pop_Message, 1, 0, 0))
        ContentAdd()

        SetV.BgColor(VV.popUpContent_View[0], FU.RgbHex(V0.Str(R.string.b_background_80)))
        SetV.Visible(VV.popUpContent_View[0], true)
        SetV.BgColor(VV.popUpContent_Imgv[0], FU.RgbHex(V0.Str(R.string.b_icon)))
        SetV.I_BmpV(VV.popUpContent_Imgv[0], iconRes)
        SetV.T_FCGHTV(VV.popUpContent_Txtv[0], V0.CustomFont(), FU.RgbHex(V0.Str(R.string.t_yellow)), 12, title)
        SetV.T_FCGHTV(VV.popUpContent_Txtv[1], V0.CustomFont(), Color.WHITE, 12, body)

        HintSet(V0.Str(R.string.screenclick))

        ResolSet_Explain()
    }

    // Sealed card / ore: frame animation, tap hint and the popCode (C0.pop_*) to open with.
    fun PopUpOpen_Sealed(frames: Array<Int>, frameMs: Int, tapText: String, popCode: Int) {
        LayerOpen(FU.SetCodeValue(popCode, 0, 0, 0))
        ContentAdd()

        if (popCode == C0.pop_MinerDraw) {
            CardContentSet()
            // A plain card; an ultra card is offered (Txtv 11) while one can be paid, and taken by a tap on the offer.
            cardVer = 0
            // CardContentSet has just set Imgv 1 upright, so the tilt has to be applied after it.
            cardAngle = cardStartAngle
            SetV.Rotation(VV.popUpContent_Imgv[1], cardAngle)
            // cardVer must be 0 before this call: UltraCardSet then builds the offer, not the
            // ultra card marks.
            UltraCardSet()
        } else {
            SealedContentSet()
            OneMoreSealedOreBtnTxt()
        }
        // Runs after the content set, so the frames play on the sealed ore or the sealed card
        // prepared above.
        AniV.AniInitStartV(VV.popUpContent_Imgv[1], frames, 0, frames.size, frameMs, 0)

        HintSet(tapText)

        ResolSet_PopUp_Sealed()
    }

    fun PopUpOpen_Stats(minerIdx: Int) {
        // Field 3 holds the miner number. TransUpBtnTxt and TransUpBtnClick read it back as
        // popCode % 10000.
        LayerOpen(FU.SetCodeValue(C0.pop_MinerStats, 0, 0, minerIdx))
        ContentAdd()
        CardContentSet()

        // The grade indexes minerCardBoard, minerGradeName and minerGradeColor alike.
        val grade = CM.initMinerGrade[minerIdx]
        SetV.I_BmpV(VV.popUpContent_Imgv[1], CR.minerCardBoard[grade])
        SetV.I_BmpV(VV.popUpContent_Imgv[2], CM.cardPose[minerIdx])
        // Miners are shown one-based: miner 0 is numbered 1.
        SetV.T_HTxtV(VV.popUpContent_Txtv[1], V0.Str(R.string.en__nodot) + (minerIdx + 1).toString() + " " +
                V0.ColorTxt(V0.Str(CM.minerName[minerIdx]), V0.Str(R.string.t_yellow)))
        SetV.T_HTxtV(VV.popUpContent_Txtv[2], V0.MinerStatsTxt(minerIdx))
        SetV.T_HTxtV(VV.popUpContent_Txtv[3],
            V0.ColorTxt(V0.Str(CM.minerGradeName[grade]), V0.Str(CM.minerGradeColor[grade])) + "<br>" + StarTxt(minerIdx, false))

        SetV.I_BmpV(VV.popUpContent_Imgv[4], EmployeeExPickIcon(minerIdx))
        SetV.T_HTxtV(VV.popUpContent_Txtv[8], EmployeeExPickTxt(minerIdx))
        SetV.Visible(VV.popUpContent_Imgv[3], true)
        SetV.Visible(VV.popUpContent_Imgv[5], true)
        SetV.Visible(VV.popUpContent_Txtv[5], true)
        // Decides whether the "Transport +" views (Imgv 6, Txtv 6, Txtv 7) show, and writes their
        // texts.
        TransUpBtnSet(minerIdx)

        HintSet(V0.Str(R.string.screenclick))

        ResolSet_PopUp_Stats()
    }

    fun PopUpClose() {
        // The fuse window faded out behind the card it drew; it closes with the card.
        if (V0.Pop(0) == C0.pop_MinerDraw && V0.Mini(0) == C0.mn_MinerFuse) SM.MiniClose()
        V0.popCode = FU.SetCodeValue(C0.pop_None, 0, 0, 0)
        cardVer = 0
        cardAngle = 0f

        // Replaces a running fold/unfold of the content (and its end action, which would reopen
        // the card) and the zoom of the glow by finished ones.
        AniV.ZoomInX(VV.game_Layout.getOrNull(C0.gl_PopUpContent), 0)
        AniV.ZoomIn(VV.popUp_Imgv.getOrNull(1), 0, 1.5f)

        SetV.Visible(VV.popUp_Imgv.getOrNull(1), false)
        SetV.Visible(VV.popUp_Txtv.getOrNull(0), false)
        // Leaves the layer transparent and hidden, the same as ResolSet_PopUp_None.
        SetV.Alpha(VV.game_Layout.getOrNull(C0.gl_Popup), 0f)
        SetV.Visible(VV.game_Layout.getOrNull(C0.gl_Popup), false)

        // Clearing comes last, after the animations on the content layout have been replaced.
        PopUpContentClear()
    }

    fun PopUpContentClear() {
        SetV.ArrClear_View(VV.popUpContent_View)
        SetV.ArrClear_Img(VV.popUpContent_Imgv)
        SetV.ArrClear_Txt(VV.popUpContent_Txtv)
        // The layout exists only in the game scene (ViewAllClear also runs on logo/title).
        SetV.RemoveChild(VV.game_Layout.getOrNull(C0.gl_PopUpContent))
    }

    // Sound of a popup that appears or of new contents (on = false: silent).
    fun PopUpAppearSnd(on: Boolean) {
        if (on) MA.SndPlay(CR.snd_BoxOpen, 1f)
        // New contents of a sealed draw card: the ultra card that was taken (cardVer) or the offer.
        if (V0.Pop(0) == C0.pop_MinerDraw && V0.Pop(1) == 0) {
            UltraCardSet()
            ResolSet_PopUp_Sealed()
        }
    }

    // ---------- Resolution ---------- //

    // No popup: the layer stays hidden and empty.
    fun ResolSet_PopUp_None() {
        SetV.Alpha(VV.game_Layout.getOrNull(C0.gl_Popup), 0f)
        SetV.Visible(VV.game_Layout.getOrNull(C0.gl_Popup), false)
    }

    fun ResolSet_PopUp_Stats() {
        // The stats card uses the same placement as the draw card.
        if (VV.popUpContent_Imgv.size < imgNum) return
        HintY()
        ResolSet_Card()
    }

    // Every open popup but the stats: the sealed ore, the draw card and the messages.
    fun ResolSet_PopUp_Sealed() {
        if (VV.popUpContent_Imgv.size < imgNum) return
        HintY()
        // Stats is not handled here. Any other code only gets the hint placed.
        when (V0.Pop(0)) {
            C0.pop_SealedOre -> ResolSet_SealedOre()
            C0.pop_MinerDraw -> ResolSet_Card()
            pop_Message -> if (V0.Pop(1) == 1) ResolSet_Explain() else ResolSet_Message()
        }
    }

    // ---------- Texts ---------- //

    // Sealed ore: superite owned, whether one more sealed ore waits, and the close hint.
    fun OneMoreSealedOreBtnTxt() {
        if (VV.popUpContent_Txtv.size < txtNum) return
        SetV.T_HTxt(VV.popUpContent_Txtv[5], SuperiteOwnedTxt())
        // One more sealed ore waits in the second slot; once this one is open (state 1) MA.UnsealOre
        // has moved it into the first.
        val waiting = if (V0.Pop(1) == 0) (if (V0.gemRefinedNum16_2 > 0) 1 else 0)
                      else (if (V0.gemRefinedNum[C0.ma_SealedOre] > 0) 1 else 0)
        SetV.T_HTxt(VV.popUpContent_Txtv[6], V0.ColorTxt("×$waiting", V0.Str(if (waiting > 0) R.string.t_yellow else R.string.t_gray)))
        SetV.T_HTxt(VV.popUpContent_Txtv[7], V0.Str(R.string.screenclick))
    }

    // Card: superite owned and the miner's extra transport (stamina) against its star limit.
    fun TransUpBtnTxt() {
        if (VV.popUpContent_Txtv.size < txtNum) return
        val minerNo = V0.popCode % 10000
        // For a miner number outside 0 until workerAllNum, the texts are left as they are.
        if (minerNo !in 0 until CM.workerAllNum) return
        SetV.T_HTxt(VV.popUpContent_Txtv[5], SuperiteOwnedTxt())
        SetV.T_HTxt(VV.popUpContent_Txtv[6], V0.SquareBrackets(
            V0.ColorTxt(V0.MinerExStaminaNum(minerNo).toString(), V0.Str(R.string.t_sky)) +
                    V0.ColorTxt(" / " + V0.MinerExStaminaMax(minerNo), V0.Str(R.string.t_gray))))
        SetV.T_HTxt(VV.popUpContent_Txtv[7], V0.Str(R.string.transport) + " +")
    }

    // "Transport +" shows while the miner's extra transport is below its star limit.
    fun TransUpBtnSet(minerNo: Int) {
        val exUp = V0.MinerExStaminaNum(minerNo) < V0.MinerExStaminaMax(minerNo)
        SetV.Visible(VV.popUpContent_Imgv[6], exUp)
        SetV.Visible(VV.popUpContent_Txtv[6], exUp)
        SetV.Visible(VV.popUpContent_Txtv[7], exUp)
        TransUpBtnTxt()
    }

    // A tap on "Transport +" (drawn card, stats): one superite raises the extra transport (field 1 of bonusStamina) by one.
    fun TransUpBtnClick() {
        val minerNo = V0.popCode % 10000
        // At the star limit a tap does nothing. With no superite, the shortage message shows in
        // pink and nothing is spent.
        if (V0.MinerExStaminaNum(minerNo) >= V0.MinerExStaminaMax(minerNo)) return
        if (V0.SuperiteCom() < 1) { MA.MessageSet(FU.InsufMatOutput(C0.ma_Shard, true), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY); return }
        // The superite is paid before the raise. The stats text, the button (hidden once the limit
        // is reached) and the save all follow it.
        MA.SuperiteTrade(-1)
        V0.miner[minerNo].bonusStamina++
        MA.SndPlay(CR.snd_SkillUp, 1f)
        SetV.T_HTxt(VV.popUpContent_Txtv[2], V0.MinerStatsTxt(minerNo))
        TransUpBtnSet(minerNo)
        V0.DataSave()
    }

    // Grade stars of a drawn miner; the star the draw just added is marked.
    fun MinerStarTxt_New(minerNo: Int): String {
        return StarTxt(minerNo, true)
    }

    // Drawable of the miner's extra pickaxe.
    fun EmployeeExPickIcon(minerNo: Int): Int {
        // With no extra pickaxe (index < 0), the empty icon shows.
        return if (SMF.MinerExPickIdx(minerNo) >= 0) CR.craftListImg[C0.et_ExPick] else R.drawable.s2_noneicon
    }

    fun EmployeeExPickTxt(minerNo: Int): String {
        val idx = SMF.MinerExPickIdx(minerNo)
        return V0.Str(R.string.pickaxe) + V0.Str(R.string.colon) +
                if (idx >= 0) V0.ColorTxt("+" + FU.ValueOutput(V0.exPickPower[idx]), V0.Str(R.string.t_sky))
                else V0.ColorTxt(V0.Str(R.string.none), V0.Str(R.string.t_gray))
    }

    // An ultra card can be paid: the daily pass or ultraCardShardNum superite (UnfoldMinerCard).
    fun UltraCardReady(): Boolean {
        // The daily pass also takes precedence in the cost text (UltraCostTxt) and in the icon
        // Imgv 9.
        return V0.dailyUltraCard || V0.SuperiteCom() >= C0.ultraCardShardNum
    }

    fun UltraCardTxt(): String {
        return V0.ColorTxt(V0.Str(R.string.en__super) + " " + V0.Str(R.string.card), V0.Str(R.string.t_orange)) +
                V0.Str(R.string.colon) + UltraCostTxt()
    }

    // ---------- Private: layer ---------- //

    // Shows the layer (fading in; Process_PopUp works once it is opaque) with new content.
    private fun LayerOpen(code: Int) {
        V0.popCode = code
        cardVer = 0
        cardAngle = 0f
        // With cardVer and cardAngle zeroed above, nothing of the last popup carries into the new
        // one.
        PopUpContentClear()

        // The layer's place in the game scene keeps it over the mini and menu layers, under the messages.
        AniV.FadeIn(VV.game_Layout.getOrNull(C0.gl_Popup), 200)

        val content = VV.game_Layout.getOrNull(C0.gl_PopUpContent)
        // Replaces a running fold or unfold and resets the scale, which a closed card may have
        // left changed.
        AniV.ZoomInX(content, 0)
        SetV.Scale(content, 1f)
        SetV.Visible(content, true)

        AniV.ZoomIn(VV.popUp_Imgv.getOrNull(1), 0, 1.5f)
        // Glow and hint start hidden. The message popup turns the glow on, and HintSet writes the
        // hint.
        SetV.Visible(VV.popUp_Imgv.getOrNull(1), false)
        SetV.Visible(VV.popUp_Txtv.getOrNull(0), false)
    }

    // Tap hint under the content; Process_PopUp makes it blink.
    private fun HintSet(text: String) {
        val hint = VV.popUp_Txtv.getOrNull(0)
        // Restores full alpha, which the blinking may have left low.
        SetV.Alpha(hint, 1f)
        SetV.T_HTxtV(hint, text)
        HintY()
    }

    // The hint's place under the content (ResolSet_Game_PopUpUi puts it back to the top).
    private fun HintY() = SetV.Y(VV.popUp_Txtv.getOrNull(0), V0.PadCom_Y() + V0.R_Y(690f))

    // All content views, hidden, in z order: panels, images, texts.
    private fun ContentAdd() {
        val layout = VV.game_Layout.getOrNull(C0.gl_PopUpContent)
        SetV.IdxView(layout, VV.popUpContent_View, viewNum - 1)
        // Imgv 5, the superite row, is also the rewarded-ad button; Imgv 6 and Txtv 7 ("Transport +" on a card) and
        // Txtv 11, the ultra card offer, take taps too (Fun_Touch).
        SetV.IdxImgv(layout, VV.popUpContent_Imgv, 4)
        // Added in index order, split so that only Imgv 5 and 6 get the touch listener: 0-4 plain,
        // 5-6 buttons, 7-10 plain. Later indices draw above earlier ones.
        for (i in 5..6) SetV.IdxButtonv(layout, VV.popUpContent_Imgv, i, MA.touchListener)
        SetV.IdxImgv(layout, VV.popUpContent_Imgv, imgNum - 1)
        SetV.IdxTxtv(layout, VV.popUpContent_Txtv, txtNum - 1)
        // Txtv 7 and 11 are plain texts that also take taps.
        for (i in intArrayOf(7, 11)) VV.popUpContent_Txtv[i]?.setOnTouchListener(MA.touchListener)
        for (t in VV.popUpContent_Txtv) {
            SetV.T_FCG(t, V0.CustomFont(), Color.WHITE, 12)
            SetV.T_Shadow(t, V0.R_X(2f), V0.R_Y(2f), Color.BLACK)
        }
    }

    // ---------- Private: contents ---------- //

    private fun SealedContentSet() {
        // Reward strip, icon and text stay hidden until MA.UnsealOre fills and shows them, over
        // the stone break it plays in Imgv 1.
        SetV.BgColor(VV.popUpContent_View[0], FU.RgbHex(V0.Str(R.string.b_black_50)))
        // Imgv 1 is added after View 0, Imgv 0 and Txtv 0. Without ViewFront it would cover the
        // reward.
        SetV.ViewFront(VV.popUpContent_View[0])
        SetV.ViewFront(VV.popUpContent_Imgv[0])
        SetV.ViewFront(VV.popUpContent_Txtv[0])
        SetV.I_Bmp(VV.popUpContent_Imgv[5], FU.MatIconId(C0.ma_Shard))
        SetV.I_Bmp(VV.popUpContent_Imgv[6], FU.MatIconId(C0.ma_SealedOre))
        SetV.T_Gravity(VV.popUpContent_Txtv[5], 11)
        SetV.T_Gravity(VV.popUpContent_Txtv[6], 11)
    }

    private fun CardContentSet() {
        SetV.Rotation(VV.popUpContent_Imgv[1], 0f)
        SetV.BgColor(VV.popUpContent_Imgv[3], FU.RgbHex(V0.Str(R.string.b_icon)))
        SetV.I_Bmp(VV.popUpContent_Imgv[5], FU.MatIconId(C0.ma_Shard))
        SetV.I_Bmp(VV.popUpContent_Imgv[6], CR.hireEffAni[0])
        SetV.T_Gravity(VV.popUpContent_Txtv[5], 11)
        SetV.T_Gravity(VV.popUpContent_Txtv[6], 11)
        SetV.T_Gravity(VV.popUpContent_Txtv[7], 11)
        SetV.T_Gravity(VV.popUpContent_Txtv[8], 11)
        SetV.T_Gravity(VV.popUpContent_Txtv[10], 11)
        SetV.T_Color(VV.popUpContent_Txtv[2], Color.WHITE)
    }

    // Ultra card marks of a sealed draw card: glow (Process_PerSecond_MinerDraw bursts it), wave,
    // and what it costs.
    private fun UltraCardSet() {
        if (VV.popUpContent_Txtv.size < txtNum) return
        val ultra = cardVer > 0
        SetV.Visible(VV.popUpContent_Txtv[11], false)
        if (ultra) {
            SetV.BgColor(VV.popUpContent_View[1], FU.RgbHex(V0.Str(R.string.b_orange)))
            SetV.Alpha(VV.popUpContent_View[1], 0f)
            SetV.Visible(VV.popUpContent_View[1], true)
            SetV.BgColorV(VV.popUpContent_View[2], FU.RgbHex(V0.Str(R.string.b_black_50)))
            SetV.I_BmpV(VV.popUpContent_Imgv[9], if (V0.dailyUltraCard) R.drawable.s2_ultraticketicon else FU.MatIconId(C0.ma_Shard))
            SetV.T_HTxtV(VV.popUpContent_Txtv[10], UltraCardTxt())
            AniV.AniInitStartV(VV.popUpContent_Imgv[10], CR.highwaveAniImg, 0, CR.highwaveAniImg.size, 100, 0)
            SetV.Alpha(VV.popUpContent_Imgv[10], 0.5f)
        } else {
            // The ultra card offer (a tap takes it); Process_PerSecond_MinerDraw writes it once one can be paid.
            SetV.T_TxtV(VV.popUpContent_Txtv[11], if (UltraCardReady()) UltraCardTxt() else "")
            SetV.Visible(VV.popUpContent_View[1], false)
            SetV.Visible(VV.popUpContent_View[2], false)
            SetV.Visible(VV.popUpContent_Imgv[9], false)
            SetV.Visible(VV.popUpContent_Imgv[10], false)
            SetV.Visible(VV.popUpContent_Txtv[10], false)
        }
    }

    private fun UltraCostTxt(): String {
        return if (V0.dailyUltraCard) V0.ColorTxt(V0.Str(R.string.en__ultracardpass), V0.Str(R.string.t_yellow))
        else V0.SuperiteSymbol() + " " + C0.ultraCardShardNum
    }

    // The superite row is also the rewarded-ad button (Imgv 5: FG.RewardedAdShow(0)).
    private fun SuperiteOwnedTxt(): String {
        return V0.SuperiteSymbol() + " " + FU.ValueOutput(V0.SuperiteCom()) + " " + V0.RewardAdSymbol()
    }

    // Stars of a miner: filled ones, the newest marked when mark is set, and grey ones up to the
    // stars that still raise its power (C0.starIncMax). Beyond 10 only the count is shown.
    private fun StarTxt(minerNo: Int, mark: Boolean): String {
        val n = V0.MinerStarNum(minerNo)
        // Example: 12 stars give one star symbol then "×12".
        if (n > 10) return (if (mark) V0.StarSymbol_New() else V0.StarSymbol()) + "×" + n
        var txt = ""
        // Example: with n = 3 and starIncMax = 5 this gives 2 filled stars, the 3rd marked (when
        // mark is set) and 2 gray. With n = 0 every star is gray.
        for (i in 1..maxOf(n, C0.starIncMax)) {
            txt += when {
                i < n -> V0.StarSymbol()
                i == n -> if (mark) V0.StarSymbol_New() else V0.StarSymbol()
                else -> V0.StarSymbol_Gray()
            }
        }
        return txt
    }

    // ---------- Private: sizes (480 x 800 frame, centred by PadCom_Y like the glow) ---------- //

    private fun Y(y: Float): Float = V0.PadCom_Y() + V0.R_Y(y)

    private fun ResolSet_Message() {
        // The glow popUp_Imgv[1] (ResolSet_Game_PopUpUi) is centred on 240, 400: so is the icon.
        SetV.WHXY(VV.popUpContent_View[0], V0.R_W(440f), V0.R_H(240f), V0.R_X(20f), Y(290f))
        SetV.WHXY(VV.popUpContent_Imgv[0], V0.R_W(100f), V0.R_H(100f), V0.R_X(190f), Y(310f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[0], V0.R_W(420f), V0.R_H(100f), V0.R_X(30f), Y(425f), V0.CustomFontSize(24f))
    }

    private fun ResolSet_Explain() {
        SetV.WHXY(VV.popUpContent_View[0], V0.R_W(440f), V0.R_H(320f), V0.R_X(20f), Y(240f))
        SetV.WHXY(VV.popUpContent_Imgv[0], V0.R_W(80f), V0.R_H(80f), V0.R_X(200f), Y(260f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[0], V0.R_W(420f), V0.R_H(40f), V0.R_X(30f), Y(355f), V0.CustomFontSize(24f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[1], V0.R_W(420f), V0.R_H(150f), V0.R_X(30f), Y(400f), V0.CustomFontSize(18f))
    }

    private fun ResolSet_SealedOre() {
        // Reward (shown on unseal) over the glow; the ore sits where MA.UnsealOre plays the
        // stone break (400 x 400 at 40, 300): the same centre 240, 500.
        SetV.WHXY(VV.popUpContent_View[0], V0.R_W(480f), V0.R_H(50f), 0f, Y(455f))
        SetV.WHXY(VV.popUpContent_Imgv[0], V0.R_W(100f), V0.R_H(100f), V0.R_X(190f), Y(345f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[0], V0.R_W(440f), V0.R_H(40f), V0.R_X(20f), Y(462f), V0.CustomFontSize(24f))
        // Sealed 240 x 240 at 120, 380 and opened 400 x 400 at 40, 300: both centre on 240, 500.
        if (V0.Pop(1) == 0) SetV.WHXY(VV.popUpContent_Imgv[1], V0.R_W(240f), V0.R_H(240f), V0.R_X(120f), Y(380f))
        else SetV.WHXY(VV.popUpContent_Imgv[1], V0.R_W(400f), V0.R_H(400f), V0.R_X(40f), Y(300f))
        SetV.WHXY(VV.popUpContent_Imgv[5], V0.R_W(30f), V0.R_H(30f), V0.R_X(140f), Y(640f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[5], V0.R_W(90f), V0.R_H(30f), V0.R_X(175f), Y(643f), V0.CustomFontSize(18f))
        SetV.WHXY(VV.popUpContent_Imgv[6], V0.R_W(30f), V0.R_H(30f), V0.R_X(270f), Y(640f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[6], V0.R_W(90f), V0.R_H(30f), V0.R_X(305f), Y(643f), V0.CustomFontSize(18f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[7], V0.R_W(400f), V0.R_H(40f), V0.R_X(40f), Y(690f), V0.CustomFontSize(25f))
    }

    private fun ResolSet_Card() {
        // Card 300 x 420 at 90, 150 (sealed card and card board alike); the ultra glow around it.
        SetV.WHXY(VV.popUpContent_View[1], V0.R_W(330f), V0.R_H(450f), V0.R_X(75f), Y(135f))
        // The cost strip starts 10 below the card's bottom (150 + 420 = 570).
        SetV.WHXY(VV.popUpContent_View[2], V0.R_W(300f), V0.R_H(40f), V0.R_X(90f), Y(580f))
        SetV.WHXY(VV.popUpContent_Imgv[1], V0.R_W(300f), V0.R_H(420f), V0.R_X(90f), Y(150f))
        // The wave covers the card exactly.
        SetV.WHXY(VV.popUpContent_Imgv[10], V0.R_W(300f), V0.R_H(420f), V0.R_X(90f), Y(150f))
        SetV.WHXY(VV.popUpContent_Imgv[2], V0.R_W(140f), V0.R_H(140f), V0.R_X(170f), Y(175f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[1], V0.R_W(280f), V0.R_H(30f), V0.R_X(100f), Y(320f), V0.CustomFontSize(20f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[3], V0.R_W(280f), V0.R_H(50f), V0.R_X(100f), Y(350f), V0.CustomFontSize(16f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[2], V0.R_W(280f), V0.R_H(160f), V0.R_X(100f), Y(405f), V0.CustomFontSize(14f))
        // Under the card: extra pickaxe, superite owned, extra transport.
        SetV.WHXY(VV.popUpContent_Imgv[3], V0.R_W(40f), V0.R_H(40f), V0.R_X(60f), Y(585f))
        // Pickaxe icon 32 x 32 at 64, 589 sits inset by 4 inside its 40 x 40 background at 60,
        // 585.
        SetV.WHXY(VV.popUpContent_Imgv[4], V0.R_W(32f), V0.R_H(32f), V0.R_X(64f), Y(589f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[8], V0.R_W(330f), V0.R_H(40f), V0.R_X(110f), Y(593f), V0.CustomFontSize(18f))
        SetV.WHXY(VV.popUpContent_Imgv[5], V0.R_W(30f), V0.R_H(30f), V0.R_X(60f), Y(635f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[5], V0.R_W(120f), V0.R_H(30f), V0.R_X(95f), Y(638f), V0.CustomFontSize(18f))
        // "Transport +" at x 230, with the transport count icon and text one row lower at 670.
        SetV.T_WHXYS(VV.popUpContent_Txtv[7], V0.R_W(120f), V0.R_H(30f), V0.R_X(230f), Y(638f), V0.CustomFontSize(18f))
        SetV.WHXY(VV.popUpContent_Imgv[6], V0.R_W(30f), V0.R_H(30f), V0.R_X(230f), Y(670f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[6], V0.R_W(160f), V0.R_H(30f), V0.R_X(265f), Y(673f), V0.CustomFontSize(18f))
        // Sealed draw card: ultra cost on the strip, ultra hint below it.
        SetV.WHXY(VV.popUpContent_Imgv[9], V0.R_W(30f), V0.R_H(30f), V0.R_X(100f), Y(585f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[10], V0.R_W(250f), V0.R_H(30f), V0.R_X(135f), Y(588f), V0.CustomFontSize(18f))
        SetV.T_WHXYS(VV.popUpContent_Txtv[11], V0.R_W(440f), V0.R_H(30f), V0.R_X(20f), Y(630f), V0.CustomFontSize(18f))
    }
}
