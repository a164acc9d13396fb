package com.privotix.growminer

import android.graphics.Color
import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CM
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV

/**
 * Mini windows (gl_Mini): miner fuse, office and the mini games (log drop, diamond drop, sniper,
 * super rock, rail). The forge has its own class, Scene_Mini_Forge.
 *
 * Every mini window is built into VV.game_Layout[C0.gl_Mini] (SceneSet_Game_Mini creates it
 * hidden): mini_Layout[0] is the window panel, the other lists hold its parts. The indexes the
 * callers use (MainActivity.MinerToFuseInput/Output/MinerFuseStart, Fun_Process.Process_Office /
 * Process_MiniGame) are kept here:
 *  - fuse:   mini_View[0..1] slot backs, mini_Imgv[0..1] slot miners (taps take the miner out),
 *            mini_Imgv[2..3] the two cards that slide together, mini_Imgv[4] fuse button,
 *            mini_Txtv[0..1] slot names, [2] fuse chances, [3] title, [4] fuse label and price.
 *  - office: mini_Imgv[0] the office nick, mini_Txtv[0] mine name, [1] screen, [2] nick state,
 *            [3] "GETTING" (in mini_Layout[1], with the gauge mini_Bar[0]).
 *  - games:  mini_Imgv[ mcl_Close ] close button, mini_Txtv[4] (log drop, sniper, rail) or
 *            mini_Txtv[3] (diamond drop) the blinking "tap" hint, mini_Bar[0] stamina,
 *            mini_Bar[1] time, mini_Imgv[C0.mdi_Target + 0..6] the falling targets.
 */
class Scene_Mini(private val MA: MainActivity) {

    // ---------- View indexes into VV.mini_Imgv (distinct) ---------- //
    // Sniper
    val msi_Stone: Int = 0
    /**
     * One mini_Imgv list serves every game, so these indexes, the targets and the mcl_* indexes
     * must not collide.
     */
    val msi_Bullet: Int = 1
    // Super rock (shadow, enemy and hint below the player's fists)
    val msri_YouShadow: Int = 2
    val msri_You: Int = 3
    val msri_YouHint: Int = 4
    val msri_FeverHighlight: Int = 5
    val msri_MyLeftHand: Int = 6
    val msri_MyRightHand: Int = 7
    // Rail: mri_Rail + 0..2 background pieces, mri_Rail + 3 the marker
    val mri_Rail: Int = 8
    /**
     * 12 sits just after mri_Rail + 0..3 (8..11).
     */
    val mri_RailEff: Int = 12

    // ---------- Talk (typed out by Fun_Process.Process_Talk) ---------- //
    var talkMiniResultStr: String = ""
    var talkMiniStr: String = ""
    /**
     * Counts how many characters of talkMiniResultStr are already in talkMiniStr. MiniTalk sets
     * both back to restart the typing.
     */
    var talkMiniIdx: Int = 0
    // Counter talk voice: 0 = snd_Voice, else snd_Voice2.
    var talkMiniTurn: Int = 0

    // Reward multiplier of a bonus gap (CR.matBonusTimes), set before MiniOpen.
    var getBonusTimes: Int = 1

    // ---------- Super rock ---------- //
    // Reward material of each rock kind, coal up to ore 13 in order; a kind is unlocked while it is
    // <= the portal limit (Variable_Main.SuperRockNoUnlock: 1..13), so kind 0 (coal) is open from the start.
    val rockRewardNo: IntArray = IntArray(CR.kindOfRock) { C0.ma_Coal + it * 13 / CR.kindOfRock }
    var rockRewardGetNum: Int = 0
    var rockRewardDisplayNum: Int = 0

    /**
     * Fight state, reset by SceneSet_Mini_SuperRock. ResolSet_Mini_SuperRock places the views from
     * yourX, yourY and myY.
     */
    var myAction: Int = 0
    var myFeverTime: Int = 0
    var myMaxFever: Int = 0
    var myHp: Int = 0
    var myTimer: Int = 0
    var myX: Int = 0
    var myY: Int = 0
    var yourAction: Int = 0
    var yourHp: Int = 0
    var yourNo: Int = 0
    var yourTimer: Int = 0
    var yourX: Int = 0
    var yourY: Int = 0

    // ---------- Rail ---------- //
    var railX: Float = 0f
    /**
     * Scroll of the track (ResolSet_Mini_Rail): railMoveLength right after a hit, 0 while aiming
     * at the next gap.
     */
    var railY: Float = 0f
    var railSpdX: Float = 0f
    var railSpdY: Float = 0f
    var railSpdXLv: Float = 0f
    var railMaxSpdXLv: Float = 0f
    /**
     * The railX at which the marker missed the gap.
     */
    var railFailX: Float = 0f

    // ---------- Private ---------- //
    // The games' close button (mini_Imgv), above every game view index in use (targets 10..16).
    private val mcl_Close = 17
    // The games' tap area (mini_Imgv), the whole window behind the game's own views.
    private val mcl_Tap = 18
    // The log drop's title icon (mini_Imgv).
    private val mcl_Icon = 19
    // Office: the nick stays awake this long (officeSleepTimer goes down 20 a tick = 30 s).
    private val officeAwakeTime = 30000L
    // Super rock: hit points of the player and of one rock.
    private val myMaxHp = 3
    private val yourMaxHp = 30
    // Rail: the target gap on the 0..320 track and the scroll of one move (railY units).
    private var railTargetX = 160f
    /**
     * A tap hits within 40 of railTargetX on either side, and is PERFECT within 10.
     */
    private val railTargetHalf = 40f
    private val railMoveLength = 320f
    // Sniper: the stone is hit while its x is inside this window (the scope at 140..200).
    private var sniperHit = false

    // ---------- Open / close ---------- //

    fun MiniOpen(mini: Int, sub: Int) {
        // Another open window is closed first (the bonus of a gap, set before this call, stays).
        if (V0.Mini(0) != C0.mn_None && V0.Mini(0) != mini) {
            // MiniClose sets getBonusTimes back to 1, hence the copy around it.
            val bonus = getBonusTimes
            MiniClose()
            getBonusTimes = bonus
        }
        // Also runs when the same window is reopened, so the build always starts from empty view
        // lists.
        MiniClear()
        // The super rock's sub is the rock kind (the fight itself runs in Mini(1) == 0); in the
        // other games sub 1 starts the play from the start screen (a tap on it, Fun_Touch).
        V0.miniCode = FU.SetCodeValue(mini, if (mini == C0.mn_SuperRock) 0 else sub, 0, 0)
        val layer = VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_Mini)]
        SetV.Visible(layer, true)
        SetV.Alpha(layer, 1f)
        when (mini) {
            C0.mn_MinerFuse -> SceneSet_Mini_MinerFuse()
            C0.mn_Office -> SceneSet_Mini_Office()
            C0.mn_LogDrop -> SceneSet_Mini_Drop(false)
            C0.mn_DiaDrop -> SceneSet_Mini_Drop(true)
            C0.mn_Sniper -> SceneSet_Mini_Sniper()
            C0.mn_SuperRock -> SceneSet_Mini_SuperRock(sub)
            C0.mn_Rail -> SceneSet_Mini_Rail()
            // The forge builds, lays out and shows its own page (Scene_Mini_Forge).
            C0.mn_Forge -> { SMF.SceneSet_Mini_Forge(sub); return }
        }
        // Layout comes after the build: each ResolSet returns early while its view lists are still
        // short.
        when (mini) {
            C0.mn_MinerFuse -> ResolSet_Mini_MinerFuse()
            C0.mn_Office -> ResolSet_Mini_Office()
            C0.mn_LogDrop -> ResolSet_Mini_LogDrop()
            C0.mn_DiaDrop -> ResolSet_Mini_DiaDrop()
            C0.mn_Sniper -> ResolSet_Mini_Sniper()
            C0.mn_SuperRock -> ResolSet_Mini_SuperRock()
            C0.mn_Rail -> ResolSet_Mini_Rail()
        }
        when (mini) {
            C0.mn_MinerFuse -> {
                // The window takes input only once it is fully shown (MinerToFuseInput checks alpha 1).
                SetV.Alpha(VV.mini_Layout[0], 0f)
                AniV.FadeIn(VV.mini_Layout[0], 250)
                MinerFuseInfoTxt()
            }
            C0.mn_Office -> {
                SetV.Alpha(VV.mini_Layout[0], 0f)
                AniV.FadeIn(VV.mini_Layout[0], 250)
                OfficeChange(sub)
            }
            // sub 0 keeps the "tap to start" hint; any other sub starts play at once.
            C0.mn_LogDrop, C0.mn_DiaDrop, C0.mn_Sniper, C0.mn_Rail -> if (sub != 0) {
                // The diamond drop keeps its hint in mini_Txtv[3], because its [4] holds the
                // score.
                SetV.T_HTxt(VV.mini_Txtv[if (mini == C0.mn_DiaDrop) 3 else 4], "")
                MA.SndPlay(CR.snd_Click, 1f)
            }
        }
        // The fuse and office windows push the bottom menu down under them.
        if ((mini == C0.mn_MinerFuse || mini == C0.mn_Office) && V0.Scene(1) == C0.sg1_Bottom) {
            MA.BottomMenuHeightSet()
            // The miner list counts only the miners that can be fused (BottomMinerTab).
            if (mini == C0.mn_MinerFuse && V0.Scene(2) == C0.sb2_Miner) MA.BottomMinerTab()
        }
    }

    fun MiniClose() {
        val mini = V0.Mini(0)
        // With nothing open, nothing is reset, getBonusTimes included.
        if (mini == C0.mn_None) return
        // A fuse whose card is being drawn keeps its two miners until FoldMinerCard uses them.
        if (mini == C0.mn_MinerFuse && V0.Pop(0) != C0.pop_MinerDraw) {
            V0.minerFuseLeft = 0
            V0.minerFuseRight = 0
        }
        if (mini == C0.mn_Office) {
            // A closed office keeps neither its gauge progress nor its awake time.
            V0.incomeGetTimer = 0L
            V0.officeSleepTimer = 0L
        }
        V0.miniCode = FU.SetCodeValue(C0.mn_None, 0, 0, 0)
        talkMiniResultStr = ""
        talkMiniStr = ""
        talkMiniIdx = 0
        getBonusTimes = 1
        MiniClear()
        SetV.Visible(VV.game_Layout.getOrNull(C0.gl_Mini), false)
        if ((mini == C0.mn_MinerFuse || mini == C0.mn_Office) && V0.Scene(1) == C0.sg1_Bottom) MA.BottomMenuHeightSet()
        // The miner list shows another count while the fuse window is open (BottomMinerTab).
        if (mini == C0.mn_MinerFuse && V0.Scene(1) == C0.sg1_Bottom && V0.Scene(2) == C0.sb2_Miner) MA.BottomMinerTab()
    }

    /**
     * Empties every mini list and removes the views from the gl_Mini layer. The next build starts
     * again at index 0.
     */
    fun MiniClear() {
        SetV.ArrClear_View(VV.mini_View)
        SetV.ArrClear_Img(VV.mini_Imgv)
        SetV.ArrClear_Txt(VV.mini_Txtv)
        SetV.ArrClear_Bar(VV.mini_Bar)
        SetV.ArrClear_Layout(VV.mini_Layout)
        SetV.RemoveChild(VV.game_Layout.getOrNull(C0.gl_Mini))
    }

    // Talk bubble of a mini window (slot = speaker position): the text is typed out by
    // Fun_Process.Process_Talk into the forge panel's talk text; slots 3 and up speak with the
    // second voice.
    fun MiniTalk(text: String, iconRes: Int, slot: Int) {
        talkMiniResultStr = text
        talkMiniStr = ""
        talkMiniIdx = 0
        talkMiniTurn = if (slot >= 3) 1 else 0
        // The talk icon and text views exist only on the forge counter page; elsewhere only the
        // typing state is set.
        if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Counter) {
            SetV.I_BmpV(VV.mini_Imgv.getOrNull(SMF.mfi_TalkIcon), iconRes)
            SetV.T_HTxt(VV.mini_Txtv.getOrNull(SMF.mct_Talk), "")
        }
    }

    // ---------- Miner fuse ---------- //

    private fun SceneSet_Mini_MinerFuse() {
        val layer = VV.game_Layout[C0.gl_Mini]
        val panel = VV.mini_Layout[SetV.IdxLayout(layer, VV.mini_Layout, 0)]
        SetV.OutlineBgColor(panel, V0.R_W(3f), Color.BLACK, FU.RgbHex(V0.Str(R.string.b_background)))
        for (i in 0..1) {
            SetV.BgColorV(VV.mini_View[SetV.IdxView(panel, VV.mini_View, i)], FU.RgbHex(V0.Str(R.string.b_gray)))
        }
        // Slot miners (buttons: a tap takes the miner out), then the two cards that slide together
        // on a fuse; the miners are brought back in front of the cards.
        for (i in 0..1) SetV.I_BmpV(VV.mini_Imgv[SetV.IdxButtonv(panel, VV.mini_Imgv, i, MA.touchListener)], R.drawable.empty)
        for (i in 2..3) SetV.I_BmpV(VV.mini_Imgv[SetV.IdxImgv(panel, VV.mini_Imgv, i)], CR.minerCardBoard[0])
        for (i in 0..1) SetV.ViewFront(VV.mini_Imgv[i])
        // The fuse button is made after the cards, so it lies above them.
        SetV.IdxButtonv(panel, VV.mini_Imgv, 4, MA.touchListener)
        SetV.BgColorV(VV.mini_Imgv[4], FU.RgbHex(V0.Str(R.string.b_lightblue)))
        for (i in 0..4) {
            val t = VV.mini_Txtv[SetV.IdxTxtv(panel, VV.mini_Txtv, i)]
            SetV.T_FCG(t, V0.neoFont, Color.WHITE, 12)
            SetV.T_Shadow(t, V0.R_X(2f), V0.R_Y(2f), Color.BLACK)
        }
        // 0 means an empty slot, so miner 0 can never be placed in one.
        SetV.T_HTxtV(VV.mini_Txtv[0], if (V0.minerFuseLeft != 0) MinerFuseName(V0.minerFuseLeft) else V0.Str(R.string.selectminer))
        SetV.T_HTxtV(VV.mini_Txtv[1], if (V0.minerFuseRight != 0) MinerFuseName(V0.minerFuseRight) else V0.Str(R.string.selectminer))
        SetV.T_HTxtV(VV.mini_Txtv[3], V0.ColorTxt(V0.Str(R.string.whattofuse), V0.Str(R.string.t_yellow)))
        // The price colour (pink when money is short) is set only here, when the window is built.
        val price = V0.MinerLotsPrice()
        SetV.T_HTxtV(VV.mini_Txtv[4], V0.ColorTxt(V0.Str(R.string.fuse), V0.Str(R.string.t_pink)) + "<br>" +
                V0.ColorTxt(FU.MatOutput(C0.ma_Money, price, true), V0.Str(if (V0.myMoney >= price) R.string.b_white else R.string.t_pink)))
        SetV.Visible(panel, true)
    }

    /**
     * Shown 1-based: miner 4 reads as 5.
     */
    private fun MinerFuseName(no: Int): String =
        "${V0.Str(R.string.en__nodot)}${no + 1} ${V0.ColorTxt(V0.Str(CM.minerName[no]), V0.Str(R.string.t_yellow))}"

    // Chances of the fuse: a grade 2 miner is sure when either miner is grade 2 or higher, else it
    // comes with C0.superMinerRate % (MainActivity's draw with both fuse slots filled).
    fun MinerFuseInfoTxt() {
        // Otherwise the mini views belong to another window.
        if (V0.Mini(0) != C0.mn_MinerFuse) return
        val txt: String
        if (V0.minerFuseLeft == 0 || V0.minerFuseRight == 0) {
            txt = V0.ColorTxt(V0.Str(R.string.selectminer), V0.Str(R.string.t_gray))
        } else {
            // With r = C0.superMinerRate, the text reads grade 2 at r% and grade 1 at (100 - r)%.
            // A sure fuse shows only the grade 2 line, at 100%.
            val sure = CM.initMinerGrade[V0.minerFuseLeft] >= 2 || CM.initMinerGrade[V0.minerFuseRight] >= 2
            val rate2 = if (sure) 100 else C0.superMinerRate
            txt = V0.ColorTxt(V0.Str(R.string.skillinfo, V0.Str(CM.minerGradeName[2]), "$rate2%"), V0.Str(CM.minerGradeColor[2])) +
                    (if (rate2 < 100) "<br>" + V0.ColorTxt(V0.Str(R.string.skillinfo, V0.Str(CM.minerGradeName[1]), "${100 - rate2}%"), V0.Str(CM.minerGradeColor[1])) else "")
        }
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(2), txt)
        // The cards light up with the slots that are filled.
        SetV.Alpha(VV.mini_Imgv.getOrNull(2), if (V0.minerFuseLeft != 0) 1f else 0.5f)
        SetV.Alpha(VV.mini_Imgv.getOrNull(3), if (V0.minerFuseRight != 0) 1f else 0.5f)
        // An empty slot shows the grade 0 board.
        SetV.I_BmpV(VV.mini_Imgv.getOrNull(2), CR.minerCardBoard[if (V0.minerFuseLeft != 0) CM.initMinerGrade[V0.minerFuseLeft] else 0])
        SetV.I_BmpV(VV.mini_Imgv.getOrNull(3), CR.minerCardBoard[if (V0.minerFuseRight != 0) CM.initMinerGrade[V0.minerFuseRight] else 0])
    }

    // ---------- Office ---------- //

    private fun SceneSet_Mini_Office() {
        val layer = VV.game_Layout[C0.gl_Mini]
        val panel = VV.mini_Layout[SetV.IdxLayout(layer, VV.mini_Layout, 0)]
        SetV.OutlineBgColor(panel, V0.R_W(3f), Color.BLACK, FU.RgbHex(V0.Str(R.string.b_background)))
        // Screen of the office (income) behind the texts.
        SetV.BgColorV(VV.mini_View[SetV.IdxView(panel, VV.mini_View, 0)], Color.BLACK)
        // The nick at his desk: a tap wakes him (OfficeChange of the same mine).
        SetV.IdxButtonv(panel, VV.mini_Imgv, 0, MA.touchListener)
        for (i in 0..2) {
            val t = VV.mini_Txtv[SetV.IdxTxtv(panel, VV.mini_Txtv, i)]
            SetV.T_FCG(t, V0.neoFont, Color.WHITE, 12)
            SetV.T_Shadow(t, V0.R_X(2f), V0.R_Y(2f), Color.BLACK)
        }
        // The "GETTING" gauge, shown by Process_Office while income is being taken.
        val getting = VV.mini_Layout[SetV.IdxLayout(panel, VV.mini_Layout, 1)]
        SetV.IdxBar(getting, VV.mini_Bar, 0)
        SetV.B_Color(VV.mini_Bar[0], Color.BLACK, FU.RgbHex(V0.Str(R.string.t_yellow)))
        SetV.Visible(VV.mini_Bar[0], true)
        SetV.IdxTxtv(getting, VV.mini_Txtv, 3)
        SetV.T_FCG(VV.mini_Txtv[3], V0.nesFont, Color.WHITE, 12)
        SetV.Visible(VV.mini_Txtv[3], true)
        // Only the layer is hidden. Its bar and text are already visible, so showing
        // mini_Layout[1] shows the whole gauge.
        SetV.Visible(getting, false)
        // Move to this mine (the mine-move menu).
        SetV.I_BmpV(VV.mini_Imgv[SetV.IdxButtonv(panel, VV.mini_Imgv, 1, MA.touchListener)], R.drawable.s2_btn_80)
        SetV.T_FCGHTV(VV.mini_Txtv[SetV.IdxTxtv(panel, VV.mini_Txtv, 4)], V0.CustomFont(), Color.WHITE, 12, V0.Str(R.string._mine))
        SetV.Visible(panel, true)
    }

    // Switches the office to mine grp (the mine tab's item); it also wakes the nick.
    fun OfficeChange(grp: Int) {
        if (V0.Mini(0) != C0.mn_Office) return
        // Field 1 holds the mine shown (Mini(1)).
        V0.miniCode = FU.SetCodeValue(C0.mn_Office, grp, 0, 0)
        V0.incomeGetTimer = 0L
        V0.officeScreenTxtIdx = 0f
        V0.officeSleepTimer = officeAwakeTime
        SetV.Visible(VV.mini_Layout.getOrNull(1), false)
        // The gauge starts empty for the new mine.
        SetV.B_MaxCur(VV.mini_Bar.getOrNull(0), C0.incomeGetMaxTime, 0)
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(0), V0.ColorTxt(V0.Str(CR.itemNameTxt_Mine[grp]), V0.Str(R.string.t_yellow)))
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(2), "")
        SetV.Alpha(VV.mini_Imgv.getOrNull(0), 1f)
        AniV.AniInitStartV(VV.mini_Imgv.getOrNull(0), CR.titleNickAni, 0, CR.titleNickAni.size, CR.titleNickAni_Dur, 0)
        OfficeScreenTxt(grp)
    }

    // Income of a mine waiting in its office: wood of the mine in use (mineSaveTree), money of the
    // others (mineSaveImport).
    fun OfficeIncomeReady(mine: Int): Boolean {
        // An out-of-range mine has nothing ready.
        if (mine < 0 || mine >= CR.b4_ItemNum) return false
        // A mine with no entry in mineSaveImport counts as empty.
        return if (mine == V0.curMineNo) V0.mineSaveTree > 0
        else mine < V0.mineSaveImport.size && V0.mineSaveImport[mine] > 0L
    }

    // Takes the income (Process_Office calls it once the gauge is full).
    fun OfficeIncomeGet(mine: Int) {
        // The guard keeps an empty store from paying 0 and playing the coin sound.
        if (!OfficeIncomeReady(mine)) return
        val mat: Int
        val amount: Long
        // The amount is read and the store emptied before MatTrade pays it.
        if (mine == V0.curMineNo) {
            mat = C0.ma_Wood
            amount = V0.mineSaveTree.toLong()
            V0.mineSaveTree = 0
        } else {
            mat = C0.ma_Money
            amount = V0.mineSaveImport[mine]
            V0.mineSaveImport[mine] = 0L
        }
        MA.MatTrade(mat, amount, true)
        MA.MessageSet("+" + FU.MatOutput(mat, amount, true), FU.RgbHex(V0.Str(R.string.t_yellow)), C0.msgStartY)
        MA.SndPlay(CR.snd_Coin, 1f)
        V0.incomeGetTimer = 0L
        SetV.Visible(VV.mini_Layout.getOrNull(1), false)
        V0.BottomBtnTxtSet(C0.sb2_Mine)
        OfficeScreenTxt(mine)
    }

    // The nick falls asleep: no income is taken until he is woken (a tap on him).
    fun OfficeNickSleep() {
        V0.officeSleepTimer = 0L
        V0.incomeGetTimer = 0L
        SetV.Visible(VV.mini_Layout.getOrNull(1), false)
        // The first frame replaces the animation, and alpha 0.6 dims the sleeping nick.
        SetV.I_BmpV(VV.mini_Imgv.getOrNull(0), CR.titleNickAni[0])
        SetV.Alpha(VV.mini_Imgv.getOrNull(0), 0.6f)
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(2), V0.ColorTxt("Zzz...", V0.Str(R.string.t_gray)))
    }

    // The office screen: what the mine has stored, its cap and its income per second.
    fun OfficeScreenTxt(mine: Int) {
        if (V0.Mini(0) != C0.mn_Office || mine < 0 || mine >= CR.b4_ItemNum) return
        val txt = if (mine == V0.curMineNo) {
            V0.Str(R.string.currentminegetincome) + "<br>" +
                    V0.ColorTxt(FU.MatOutput(C0.ma_Wood, V0.mineSaveTree, true), V0.Str(R.string.t_yellow)) +
                    " / " + C0.mineSaveTreeMaxNum
        } else {
            // A mine without a rate shows 0/s.
            val import = V0.mineImport.getOrElse(mine) { 0L }
            // The cap is rate × page4_MaxSaveTime[mine]: 50/s with 3600 gives 180,000.
            V0.ColorTxt(FU.MatOutput(C0.ma_Money, V0.mineSaveImport[mine], true), V0.Str(R.string.t_yellow)) +
                    " / " + FU.MatOutput(C0.ma_Money, import * C0.page4_MaxSaveTime[mine], true) + "<br>" +
                    "+" + FU.MatOutput(C0.ma_Money, import, true) + "/s"
        }
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(1), txt)
    }

    // ---------- Mini games ---------- //

    // Panel, close button, texts and the two gauges every game has.
    private fun SceneSet_Mini_Game(title: String) {
        val layer = VV.game_Layout[C0.gl_Mini]
        val panel = VV.mini_Layout[SetV.IdxLayout(layer, VV.mini_Layout, 0)]
        SetV.BgColor(panel, FU.RgbHex("#E0101020"))
        for (i in 0..4) {
            val t = VV.mini_Txtv[SetV.IdxTxtv(panel, VV.mini_Txtv, i)]
            SetV.T_FCG(t, V0.neoFont, Color.WHITE, 12)
            SetV.T_Shadow(t, V0.R_X(2f), V0.R_Y(2f), Color.BLACK)
        }
        // The multiplier shows only above 1, as "x3" after the title.
        SetV.T_HTxtV(VV.mini_Txtv[0], V0.ColorTxt(title, V0.Str(R.string.t_yellow)) +
                (if (getBonusTimes > 1) " " + V0.ColorTxt("x$getBonusTimes", V0.Str(R.string.t_pink)) else ""))
        // Bar 0 is green and bar 1 is sky; each game decides what they measure.
        for (i in 0..1) {
            SetV.IdxBar(panel, VV.mini_Bar, i)
            SetV.B_Color(VV.mini_Bar[i], Color.BLACK, FU.RgbHex(V0.Str(if (i == 0) R.string.t_green else R.string.t_sky)))
            SetV.Visible(VV.mini_Bar[i], true)
        }
        SetV.Visible(panel, true)
    }

    // Close button and tap area, made after the game's own views (a new index fills the list up
    // to it, so the game's views keep their layouts); the tap area then goes behind them all.
    private fun CloseBtnAdd() {
        val panel = VV.mini_Layout[0]
        SetV.IdxButtonv(panel, VV.mini_Imgv, mcl_Close, MA.touchListener)
        SetV.BgColorV(VV.mini_Imgv[mcl_Close], FU.RgbHex(V0.Str(R.string.t_pink)))
        SetV.IdxTxtv(panel, VV.mini_Txtv, 5)
        SetV.T_FCGTV(VV.mini_Txtv[5], V0.nesFont, Color.WHITE, 12, "X")
        // Made at mcl_Tap = 18, after the close button at 17, so both come after the game's own
        // indexes.
        val tap = VV.mini_Imgv[SetV.IdxButtonv(panel, VV.mini_Imgv, mcl_Tap, MA.touchListener)]
        SetV.I_BmpV(tap, R.drawable.empty)
        // Moved to child 0, because later children are drawn on top and take touches first. The
        // game's views then get their taps, and only the rest falls to this area.
        if (panel != null && tap != null) {
            panel.removeView(tap)
            panel.addView(tap, 0)
        }
        // Texts and gauges stay readable over the game's views (they take no taps).
        for (i in 0..4) SetV.ViewFront(VV.mini_Txtv[i])
        for (b in VV.mini_Bar) SetV.ViewFront(b)
    }

    // Log drop (dia = false) and diamond drop: seven targets stacked 80 apart, the lowest is hit.
    private fun SceneSet_Mini_Drop(dia: Boolean) {
        // The log drop has no name string: its title is the skill's icon.
        SceneSet_Mini_Game(if (dia) V0.Str(R.string.diacoin) else "")
        val panel = VV.mini_Layout[0]
        for (i in 0..6) {
            SetV.IdxButtonv(panel, VV.mini_Imgv, C0.mdi_Target + i, MA.touchListener)
            // Field 2 of the code is the row (y = row * 20 - 140); field 1 the side.
            V0.skillDropCode[i] = FU.SetCodeValue(1, FU.RandomCom(0, 2), 7 + i * 4, 0)
            SetV.BgColorV(VV.mini_Imgv[C0.mdi_Target + i],
                FU.RgbHex(if (dia) "#7FD8FF" else "#A0522D"))
        }
        // Target 6 is the lowest one, the first to be hit.
        V0.skillDropTgtIdx = 6
        V0.skillDropMove = 0
        V0.skillDropCombo = 0
        V0.skillDisplayScore = 0
        V0.skillDropTimer = 0L
        V0.skillChaosTimer = 0L
        V0.skillDropStamina = C0.skillMaxStamina.toInt()
        V0.skillDropSpeed = 10
        SetV.B_MaxCur(VV.mini_Bar[0], C0.skillMaxStamina, V0.skillDropStamina)
        // Bar 1 is the diamond drop's clock up to chaosMaxTime, or the log drop's up to 1500.
        SetV.B_MaxCur(VV.mini_Bar[1], if (dia) C0.chaosMaxTime else 1500L, 0)
        // Diamond drop: hint in [3], score in [4], time in [1]. Log drop: hint in [4], score in
        // [1].
        SetV.T_HTxtV(VV.mini_Txtv[if (dia) 3 else 4], V0.Str(R.string._taptostart))
        SetV.T_HTxtV(VV.mini_Txtv[if (dia) 4 else 1], "0")
        BestTxtSet()
        if (dia) SetV.T_HTxtV(VV.mini_Txtv[1], V0.DiaDropTime(0L))
        // Called after all seven targets (10..16), so the close button at 17 lands above them.
        CloseBtnAdd()
        // The icon at 19 is made after CloseBtnAdd has filled 17 and 18.
        if (!dia) SetV.I_BmpV(VV.mini_Imgv[SetV.IdxImgv(panel, VV.mini_Imgv, mcl_Icon)], CR.skillIconImg[0])
        // Text 6 here and text 7 in the rail, both after the close button's text 5.
        if (!dia) DailyBestAdd(6, R.string.leaderboard_log_drop, FG.dailyBestTxt_LogDrop)
    }

    // The open game's best (mini_Txtv[2]), on its start screen and when a game ends.
    private fun BestTxtSet() {
        // The log drop, and any other window, falls to practiceBestCombo.
        SetV.T_HTxtV(VV.mini_Txtv[2], "BEST " + when (V0.Mini(0)) {
            C0.mn_DiaDrop -> V0.DiaDropTime(V0.bestTimer)
            C0.mn_Sniper -> V0.sniperBest
            C0.mn_Rail -> V0.railBest
            else -> V0.practiceBestCombo
        })
    }

    fun LogDropGameOver() {
        // Mini(1) == 2 means the game is already over, so the best, the score submit and the
        // reward happen only once.
        if (V0.Mini(0) != C0.mn_LogDrop || V0.Mini(1) == 2) return
        V0.miniCode = FU.SetCodeValue(C0.mn_LogDrop, 2, 0, 0)
        V0.skillDisplayScore = 0
        if (V0.skillDropCombo > V0.practiceBestCombo) V0.practiceBestCombo = V0.skillDropCombo
        BestTxtSet()
        FG.DailyScoreSubmit(R.string.leaderboard_log_drop, V0.skillDropCombo)
        // A bonus gap pays wood for the combo.
        if (getBonusTimes > 1 && V0.skillDropCombo > 0) MA.MatTrade(C0.ma_Wood, V0.skillDropCombo.toLong() * getBonusTimes, true)
    }

    fun DiaDropGameOver() {
        if (V0.Mini(0) != C0.mn_DiaDrop || V0.Mini(1) == 2) return
        V0.miniCode = FU.SetCodeValue(C0.mn_DiaDrop, 2, 0, 0)
        V0.skillDisplayScore = 0
        // Cleared (200 caught): the fastest time is the best.
        if (V0.skillDropCombo == 200 && V0.skillDropTimer < V0.bestTimer) V0.bestTimer = V0.skillDropTimer
        BestTxtSet()
    }

    private fun SceneSet_Mini_Sniper() {
        SceneSet_Mini_Game(V0.Str(R.string.sniper))
        val panel = VV.mini_Layout[0]
        // mini_Layout[1] holds the sliding stone; it is hidden while a shot is played out.
        val slide = VV.mini_Layout[SetV.IdxLayout(panel, VV.mini_Layout, 1)]
        // The stone lives in the slide layout, so its x is relative to it.
        SetV.IdxImgv(slide, VV.mini_Imgv, msi_Stone)
        SetV.I_BmpV(VV.mini_Imgv[msi_Stone], CR.stoneBreakAni[0])
        SetV.IdxImgv(panel, VV.mini_Imgv, msi_Bullet)
        SetV.Visible(VV.mini_Imgv[msi_Bullet], false)
        // The scope in the middle of the track: a shot hits while the stone is inside it.
        SetV.IdxView(panel, VV.mini_View, 0)
        SetV.BgColorV(VV.mini_View[0], FU.RgbHex("#60FF4040"))
        V0.skillDropCombo = 0
        V0.skillDisplayScore = 0
        V0.skillSniperX = 0f
        // Starts at 4 and grows by 0.5 with each hit (SniperZoom).
        V0.skillSniperSpd = 4f
        SetV.T_HTxtV(VV.mini_Txtv[4], V0.Str(R.string.sniperex))
        BestTxtSet()
        SetV.T_HTxtV(VV.mini_Txtv[1], "0")
        SetV.Visible(slide, true)
        CloseBtnAdd()
    }

    // A shot: hit = the stone was in the scope, tap = the player fired (false: the stone got
    // through). The shot is played out over 100 ticks (Process_MiniGame), then SniperZoom.
    fun SninperShot(hit: Boolean, tap: Boolean) {
        // Only while playing (Mini(1) == 1).
        if (V0.Mini(0) != C0.mn_Sniper || V0.Mini(1) != 1) return
        // A tap hits only while the stone is inside the scope (x 140..200 of the 0..220 slide).
        sniperHit = hit && tap && V0.skillSniperX in 140f..200f
        // Sets field 2 back to 0 while the shot plays out.
        V0.miniCode = FU.SetCodeValue(C0.mn_Sniper, 1, 0, 0)
        SetV.Visible(VV.mini_Layout.getOrNull(1), false)
        if (tap) MA.SndPlay(CR.snd_FirePick, 1f)
        if (sniperHit) {
            V0.skillDropCombo++
            AniV.AniInitStartV(VV.mini_Imgv.getOrNull(msi_Stone), CR.stoneBreakAni, 0, CR.stoneBreakAni.size, 50, 1)
            SetV.T_HTxtV(VV.mini_Txtv.getOrNull(1), V0.skillDropCombo.toString())
        }
    }

    // Bolt pulled back: the empty case flies out.
    fun SniperBoltAction() {
        SetV.Visible(VV.mini_Imgv.getOrNull(msi_Bullet), true)
        MA.SndPlay(CR.snd_Bolt, 1f)
    }

    // Bolt pushed home: the case is gone.
    fun SniperBoltAction2() {
        SetV.Visible(VV.mini_Imgv.getOrNull(msi_Bullet), false)
    }

    // The shot is over: the next stone comes, a little faster, or the game ends on a miss.
    fun SniperZoom() {
        // A miss ends the game: the best is updated, bonus iron is paid, then state 2 is set.
        if (!sniperHit) {
            if (V0.skillDropCombo > V0.sniperBest) V0.sniperBest = V0.skillDropCombo
            BestTxtSet()
            if (getBonusTimes > 1 && V0.skillDropCombo > 0) MA.MatTrade(C0.ma_Iron, V0.skillDropCombo.toLong() * getBonusTimes, true)
            V0.miniCode = FU.SetCodeValue(C0.mn_Sniper, 2, 0, 0)
            return
        }
        V0.miniCode = FU.SetCodeValue(C0.mn_Sniper, 1, 0, 0)
        // The next stone starts from the left edge again.
        V0.skillSniperX = 0f
        V0.skillSniperSpd += 0.5f
        SetV.I_BmpV(VV.mini_Imgv.getOrNull(msi_Stone), CR.stoneBreakAni[0])
        SetV.X(VV.mini_Imgv.getOrNull(msi_Stone), 0f)
        SetV.Visible(VV.mini_Layout.getOrNull(1), true)
    }

    private fun SceneSet_Mini_SuperRock(no: Int) {
        SceneSet_Mini_Game(V0.Str(R.string.en__super))
        val panel = VV.mini_Layout[0]
        // mini_Layout[2] holds the fight; it is hidden when the game-over menu opens.
        val fight = VV.mini_Layout[SetV.IdxLayout(panel, VV.mini_Layout, 2)]
        // Shadow, rock, hint and fever glow (2..5), in that drawing order.
        for (i in msri_YouShadow..msri_FeverHighlight) SetV.IdxImgv(fight, VV.mini_Imgv, i)
        // The fists are buttons (a tap on one dodges to its side, Fun_Touch); a tap anywhere
        // else (the tap area behind) punches.
        for (i in msri_MyLeftHand..msri_MyRightHand) SetV.IdxButtonv(fight, VV.mini_Imgv, i, MA.touchListener)
        SetV.BgColorV(VV.mini_Imgv[msri_YouShadow], FU.RgbHex("#60000000"))
        // Clamped, so any sub picks a valid rock kind.
        yourNo = no.coerceIn(0, CR.kindOfRock - 1)
        yourHp = yourMaxHp
        yourAction = 0
        yourTimer = 100
        yourX = 0
        // yourY 50 gives a scale of 0.6 + 50 × 0.008 = 1.0 (ResolSet_Mini_SuperRock).
        yourY = 50
        myHp = myMaxHp
        myAction = 0
        myTimer = 0
        myX = 0
        myY = 0
        myFeverTime = 0
        myMaxFever = 0
        rockRewardGetNum = 0
        rockRewardDisplayNum = 0
        AniV.AniInitStartV(VV.mini_Imgv[msri_You], CR.rockWaitAni[yourNo], 0, CR.rockWaitAni[yourNo].size, 500, 0)
        SetV.Visible(VV.mini_Imgv[msri_YouHint], false)
        SetV.BgColor(VV.mini_Imgv[msri_FeverHighlight], FU.RgbHex("#40FFD700"))
        SetV.Visible(VV.mini_Imgv[msri_FeverHighlight], false)
        AniV.AniInitStartV(VV.mini_Imgv[msri_MyLeftHand], CR.fistLeftSuper, 0, CR.fistLeftSuper.size, 50, 0)
        AniV.AniInitStartV(VV.mini_Imgv[msri_MyRightHand], CR.fistRightSuper, 0, CR.fistRightSuper.size, 50, 0)
        SetV.Visible(fight, true)
        SuperRockHpTxt()
        CloseBtnAdd()
    }

    private fun SuperRockHpTxt() {
        SetV.B_MaxCur(VV.mini_Bar.getOrNull(0), myMaxHp, myHp)
        SetV.B_MaxCur(VV.mini_Bar.getOrNull(1), yourMaxHp, yourHp)
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(1), V0.ColorTxt("HP $myHp", V0.Str(R.string.t_green)))
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(2), V0.ColorTxt("$yourHp", V0.Str(R.string.t_pink)))
    }

    // Fever gauge: num > 0 fills it (full = fever for 250 ticks), a negative num empties it.
    fun FeverAdd(num: Int) {
        myMaxFever = (myMaxFever + num).coerceIn(0, 100)
        // A fever starts only when none is running, so a full gauge during fever doesn't stretch
        // it past 250.
        if (myMaxFever >= 100 && myFeverTime <= 0) {
            myFeverTime = 250
            SetV.Visible(VV.mini_Imgv.getOrNull(msri_FeverHighlight), true)
            MA.SndPlay(CR.snd_SkillUp, 1f)
        }
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(3), if (myMaxFever > 0) V0.ColorTxt("FEVER $myMaxFever%", V0.Str(R.string.t_orange)) else "")
        // Every punch comes through here: the rock's HP bar follows it.
        SetV.B_Cur(VV.mini_Bar.getOrNull(1), yourMaxHp, maxOf(yourHp, 0))
    }

    // Enemy punch landed; side 0 = from the right, 1 = from the left.
    fun MyHit(side: Int) {
        // Only during the fight (Mini(1) == 0).
        if (V0.Mini(0) != C0.mn_SuperRock || V0.Mini(1) != 0) return
        myHp--
        MA.SndPlay(CR.snd_DropFist2, 1f)
        // The fist on the hit side is knocked outward: the right one from 240 to 260, the left one
        // from 0 to -20.
        SetV.X(VV.mini_Imgv.getOrNull(if (side == 0) msri_MyRightHand else msri_MyLeftHand),
            V0.R_X(if (side == 0) 260f else -20f))
        // myY lowers both fists by 40, since they sit at 360 + myY.
        myY = 40
        SuperRockHpTxt()
        // HP stops at 0 and the fight ends (state 2).
        if (myHp <= 0) {
            myHp = 0
            V0.miniCode = FU.SetCodeValue(C0.mn_SuperRock, 2, 0, 0)
        }
    }

    private fun SceneSet_Mini_Rail() {
        SceneSet_Mini_Game(V0.Str(R.string.rail))
        val panel = VV.mini_Layout[0]
        // mini_Layout[1] holds the track; it is hidden when the game-over menu opens.
        val track = VV.mini_Layout[SetV.IdxLayout(panel, VV.mini_Layout, 1)]
        for (i in 0..3) SetV.IdxImgv(track, VV.mini_Imgv, mri_Rail + i)
        for (i in 0..2) SetV.BgColorV(VV.mini_Imgv[mri_Rail + i], FU.RgbHex(if (i % 2 == 0) "#5A3A22" else "#6B4A2E"))
        SetV.IdxImgv(track, VV.mini_Imgv, mri_RailEff)
        SetV.BgColorV(VV.mini_Imgv[mri_RailEff], FU.RgbHex("#80FFD700"))
        SetV.I_BmpV(VV.mini_Imgv[mri_Rail + 3], CR.titleNickAni[0])
        V0.skillDropCombo = 0
        V0.skillDisplayScore = 0
        railX = 0f
        railY = 0f
        // Marker speed level: starts at 4 and is capped at 12 by RailSpdSet.
        railSpdXLv = 4f
        railMaxSpdXLv = 12f
        railSpdX = railSpdXLv
        railSpdY = 16f
        railFailX = 0f
        railTargetX = 160f
        SetV.T_HTxtV(VV.mini_Txtv[4], V0.Str(R.string._taptostart))
        BestTxtSet()
        SetV.T_HTxtV(VV.mini_Txtv[1], "0")
        SetV.Visible(track, true)
        CloseBtnAdd()
        DailyBestAdd(7, R.string.leaderboard_rail_drop, FG.dailyBestTxt_RailDrop)
    }

    // Today's best three of the game's leaderboard: mini_Txtv[idx], which FG.DailyBestTxtSet fills once they load.
    private fun DailyBestAdd(idx: Int, board: Int, txt: String) {
        // Made on the panel at index idx, after CloseBtnAdd's text 5.
        SetV.T_FCGHTV(VV.mini_Txtv[SetV.IdxTxtv(VV.mini_Layout[0], VV.mini_Txtv, idx)], V0.neoFont, Color.WHITE, 10, txt)
        FG.LoadDailyBestScore(board)
    }

    // Reaction over the track ("MISS" in pink, "GOOD" ...).
    fun RailReactionTxt(text: String, color: String) {
        // Without the text view, nothing is shown.
        val t = VV.mini_Txtv.getOrNull(3) ?: return
        SetV.T_HTxtV(t, V0.ColorTxt(text, color))
        // Fades while rising from 400 to 360.
        AniV.FadeOutTransY(t, 500, V0.PadCom_Y() + V0.R_Y(400f), V0.PadCom_Y() + V0.R_Y(360f))
    }

    // Speed level of the marker: num up (a miss) makes it faster, up to railMaxSpdXLv.
    fun RailSpdSet(num: Int) {
        // Each num adds half a level: 4 with num 2 gives 5. It never goes above railMaxSpdXLv.
        railSpdXLv = FU.Less(railSpdXLv + num * 0.5f, railMaxSpdXLv)
    }

    // Aiming (Mini(2) == 0, a tap): the cart goes when the marker is over the gap, else it falls
    // (game over). Moving (Mini(2) == 1, Process_MiniGame when the rail has scrolled one piece):
    // aim at the next gap.
    fun RailMoveStart() {
        if (V0.Mini(0) != C0.mn_Rail || V0.Mini(1) != 1) return
        if (V0.Mini(2) == 0) {
            // With the target at 160, railX 120..200 hits and 150..170 is PERFECT.
            if (Math.abs(railX - railTargetX) <= railTargetHalf) {
                V0.skillDropCombo++
                RailReactionTxt(if (Math.abs(railX - railTargetX) <= railTargetHalf / 4) "PERFECT" else "GOOD", V0.Str(R.string.t_yellow))
                // Field 2 = 1 means the cart moves. railY = 320 scrolls one full move.
                V0.miniCode = FU.SetCodeValue(C0.mn_Rail, 1, 1, 0)
                railY = railMoveLength
                MA.SndPlay(CR.snd_Coin, 1f)
            } else {
                // Kept for the fall.
                railFailX = railX
                if (V0.skillDropCombo > V0.railBest) V0.railBest = V0.skillDropCombo
                BestTxtSet()
                FG.DailyScoreSubmit(R.string.leaderboard_rail_drop, V0.skillDropCombo)
                V0.skillDisplayScore = 0
                V0.miniCode = FU.SetCodeValue(C0.mn_Rail, 2, 0, 0)
                MA.SndPlay(CR.snd_ElevatorClose, 1f)
            }
            SetV.T_HTxtV(VV.mini_Txtv.getOrNull(1), V0.skillDropCombo.toString())
            return
        }
        V0.miniCode = FU.SetCodeValue(C0.mn_Rail, 1, 0, 0)
        // RandomCom(40, 240) gives 40..279, so the gap (target ± 40) stays within 0..319 of the
        // 320 track.
        railTargetX = FU.RandomCom(railTargetHalf.toInt(), (320 - 2 * railTargetHalf).toInt()).toFloat()
        railY = 0f
        // +30 because the track pieces start at x 30.
        SetV.X(VV.mini_Imgv.getOrNull(mri_RailEff), V0.R_X(railTargetX - railTargetHalf + 30f))
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(1), V0.skillDropCombo.toString())
    }

    // ---------- Resolution ---------- //

    private fun PanelTop(): Float = V0.R_Y(160f)

    fun ResolSet_Mini_MinerFuse() {
        // There is nothing to place until the window is built.
        if (VV.mini_Layout.isEmpty() || VV.mini_Txtv.size < 5) return
        val y0 = PanelTop()
        // Leaves a margin of 5 design units on each side.
        SetV.WHXY(VV.mini_Layout[0], V0.R_W(C0.resolutionStd_W - 10f), V0.R_H(235f), V0.R_X(5f), y0)
        for (i in 0..1) {
            val x = if (i == 0) 20f else 310f
            SetV.WHXY(VV.mini_View[i], V0.R_W(150f), V0.R_H(150f), V0.R_X(x), V0.R_Y(30f))
            SetV.WHXY(VV.mini_Imgv[i + 2], V0.R_W(150f), V0.R_H(150f), V0.R_X(x), V0.R_Y(30f))
            // A 15 inset on each side centres the 120 miner in the 150 slot.
            SetV.WHXY(VV.mini_Imgv[i], V0.R_W(120f), V0.R_H(120f), V0.R_X(x + 15f), V0.R_Y(40f))
            // 170 wide from x - 10 centres the name under the 150 slot.
            SetV.T_WHXYS(VV.mini_Txtv[i], V0.R_W(170f), V0.R_H(40f), V0.R_X(x - 10f), V0.R_Y(184f), V0.CustomFontSize(16f))
        }
        SetV.T_WHXYS(VV.mini_Txtv[3], V0.R_W(460f), V0.R_H(26f), 0f, V0.R_Y(4f), V0.CustomFontSize(18f))
        SetV.T_WHXYS(VV.mini_Txtv[2], V0.R_W(140f), V0.R_H(70f), V0.R_X(165f), V0.R_Y(36f), V0.CustomFontSize(13f))
        SetV.WHXY(VV.mini_Imgv[4], V0.R_W(120f), V0.R_H(60f), V0.R_X(175f), V0.R_Y(110f))
        SetV.T_WHXYS(VV.mini_Txtv[4], V0.R_W(120f), V0.R_H(60f), V0.R_X(175f), V0.R_Y(114f), V0.CustomFontSize(16f))
    }

    fun ResolSet_Mini_Office() {
        if (VV.mini_Layout.size < 2 || VV.mini_Txtv.size < 4) return
        SetV.WHXY(VV.mini_Layout[0], V0.R_W(C0.resolutionStd_W - 10f), V0.R_H(235f), V0.R_X(5f), PanelTop())
        SetV.T_WHXYS(VV.mini_Txtv[0], V0.R_W(460f), V0.R_H(26f), 0f, V0.R_Y(4f), V0.CustomFontSize(18f))
        SetV.WHXY(VV.mini_View[0], V0.R_W(260f), V0.R_H(110f), V0.R_X(180f), V0.R_Y(36f))
        SetV.T_WHXYS(VV.mini_Txtv[1], V0.R_W(250f), V0.R_H(100f), V0.R_X(185f), V0.R_Y(44f), V0.CustomFontSize(15f))
        SetV.WHXY(VV.mini_Imgv[0], V0.R_W(120f), V0.R_H(120f), V0.R_X(30f), V0.R_Y(36f))
        SetV.T_WHXYS(VV.mini_Txtv[2], V0.R_W(160f), V0.R_H(30f), V0.R_X(10f), V0.R_Y(160f), V0.CustomFontSize(15f))
        SetV.WHXY(VV.mini_Layout[1], V0.R_W(260f), V0.R_H(60f), V0.R_X(180f), V0.R_Y(160f))
        SetV.WHXY(VV.mini_Bar[0], V0.R_W(260f), V0.R_H(16f), 0f, V0.R_Y(36f))
        SetV.T_WHXYS(VV.mini_Txtv[3], V0.R_W(260f), V0.R_H(30f), 0f, 0f, V0.CustomFontSize(18f))
        SetV.WHXY(VV.mini_Imgv.getOrNull(1), V0.R_W(150f), V0.R_H(40f), V0.R_X(10f), V0.R_Y(190f))
        SetV.T_WHXYS(VV.mini_Txtv.getOrNull(4), V0.R_W(150f), V0.R_H(40f), V0.R_X(10f), V0.R_Y(196f), V0.CustomFontSize(16f))
    }

    // Panel, texts and gauges of a game window (the whole screen under the top bar).
    private fun ResolSet_Mini_Game() {
        SetV.WHXY(VV.mini_Layout[0], V0.R_W(C0.resolutionStd_W), V0.screenHeight, 0f, 0f)
        SetV.WHXY(VV.mini_Imgv.getOrNull(mcl_Tap), V0.R_W(C0.resolutionStd_W), V0.screenHeight, 0f, 0f)
        val top = V0.PadCom_Y()
        SetV.T_WHXYS(VV.mini_Txtv[0], V0.R_W(400f), V0.R_H(30f), V0.R_X(40f), top + V0.R_Y(V0.topUiY + 60f), V0.CustomFontSize(22f))
        SetV.T_WHXYS(VV.mini_Txtv[1], V0.R_W(200f), V0.R_H(40f), V0.R_X(140f), top + V0.R_Y(V0.topUiY + 95f), V0.CustomFontSize(28f))
        SetV.T_WHXYS(VV.mini_Txtv[2], V0.R_W(200f), V0.R_H(24f), V0.R_X(140f), top + V0.R_Y(V0.topUiY + 135f), V0.CustomFontSize(14f))
        SetV.T_WHXYS(VV.mini_Txtv[3], V0.R_W(400f), V0.R_H(40f), V0.R_X(40f), top + V0.R_Y(560f), V0.CustomFontSize(22f))
        SetV.T_WHXYS(VV.mini_Txtv[4], V0.R_W(400f), V0.R_H(40f), V0.R_X(40f), top + V0.R_Y(600f), V0.CustomFontSize(22f))
        // The gauges sit just above the bottom bar (90 high).
        SetV.WHXY(VV.mini_Bar[0], V0.R_W(400f), V0.R_H(14f), V0.R_X(40f), V0.screenHeight - V0.R_Y(130f))
        SetV.WHXY(VV.mini_Bar[1], V0.R_W(400f), V0.R_H(8f), V0.R_X(40f), V0.screenHeight - V0.R_Y(110f))
        SetV.WHXY(VV.mini_Imgv.getOrNull(mcl_Icon), V0.R_W(40f), V0.R_H(40f), V0.R_X(220f), top + V0.R_Y(V0.topUiY + 55f))
        SetV.WHXY(VV.mini_Imgv.getOrNull(mcl_Close), V0.R_W(50f), V0.R_H(50f), V0.R_X(420f), top + V0.R_Y(V0.topUiY + 60f))
        SetV.T_WHXYS(VV.mini_Txtv.getOrNull(5), V0.R_W(50f), V0.R_H(50f), V0.R_X(420f), top + V0.R_Y(V0.topUiY + 70f), V0.CustomFontSize(24f))
        // Texts 6 and 7 are the daily bests (log drop, rail). Only one exists at a time, hence
        // getOrNull.
        for (i in 6..7) SetV.T_WHXYS(VV.mini_Txtv.getOrNull(i), V0.R_W(120f), V0.R_H(90f), V0.R_X(340f), top + V0.R_Y(V0.topUiY + 115f), V0.CustomFontSize(14f))
    }

    private fun ResolSet_Mini_Drop() {
        // Until CloseBtnAdd has run, the list does not yet reach mcl_Close.
        if (VV.mini_Imgv.size <= mcl_Close) return
        ResolSet_Mini_Game()
        for (i in 0..6) {
            val code = V0.skillDropCode[i]
            // Side 0 spans x 80..240 and side 1 spans 240..400. y = row × 20 - 140, below the top
            // pad.
            SetV.WHXY(VV.mini_Imgv[C0.mdi_Target + i], V0.R_W(160f), V0.R_H(70f),
                V0.R_X(if (FU.GetCodeValue(code, 1, 3) == 0) 80f else 240f),
                V0.PadCom_Y() + V0.R_Y(-140f + FU.GetCodeValue(code, 2, 3) * 20))
        }
    }

    fun ResolSet_Mini_LogDrop() = ResolSet_Mini_Drop()

    fun ResolSet_Mini_DiaDrop() = ResolSet_Mini_Drop()

    fun ResolSet_Mini_Sniper() {
        if (VV.mini_Layout.size < 2 || VV.mini_Imgv.size <= mcl_Close) return
        ResolSet_Mini_Game()
        val top = V0.PadCom_Y()
        SetV.WHXY(VV.mini_Layout[1], V0.R_W(C0.resolutionStd_W), V0.R_H(120f), 0f, top + V0.R_Y(380f))
        // Stone x 140..200 puts its centre at 170..230, the scope's span (x 170, 60 wide). This is
        // SninperShot's hit window.
        SetV.WHXY(VV.mini_Imgv[msi_Stone], V0.R_W(60f), V0.R_H(60f), V0.R_X(V0.skillSniperX), V0.R_Y(30f))
        SetV.WHXY(VV.mini_View[0], V0.R_W(60f), V0.R_H(120f), V0.R_X(170f), top + V0.R_Y(380f))
        SetV.WHXY(VV.mini_Imgv[msi_Bullet], V0.R_W(30f), V0.R_H(60f), V0.R_X(300f), top + V0.R_Y(540f))
    }

    fun ResolSet_Mini_SuperRock() {
        if (VV.mini_Layout.size < 3 || VV.mini_Imgv.size <= mcl_Close) return
        ResolSet_Mini_Game()
        val top = V0.PadCom_Y()
        SetV.WHXY(VV.mini_Layout[2], V0.R_W(C0.resolutionStd_W), V0.R_H(C0.resolutionStd_H), 0f, 0f)
        // One yourX step moves the rock 10 design units.
        SetV.WHXY(VV.mini_Imgv[msri_YouShadow], V0.R_W(240f), V0.R_H(40f), V0.R_X(120f + yourX * 10), top + V0.R_Y(420f))
        for (i in listOf(msri_You, msri_YouHint)) {
            SetV.WHXY(VV.mini_Imgv[i], V0.R_W(240f), V0.R_H(240f), V0.R_X(120f + yourX * 10), top + V0.R_Y(160f + yourY * 1.2f))
            // Grows as the rock comes down: yourY 0 gives 0.6, and 50 gives 1.0.
            SetV.Scale(VV.mini_Imgv[i], 0.6f + yourY * 0.008f)
        }
        SetV.WHXY(VV.mini_Imgv[msri_FeverHighlight], V0.R_W(C0.resolutionStd_W), V0.R_H(C0.resolutionStd_H), 0f, top)
        SetV.WHXY(VV.mini_Imgv[msri_MyLeftHand], V0.R_W(240f), V0.R_H(240f), V0.R_X(0f), top + V0.R_Y(360f + myY))
        SetV.WHXY(VV.mini_Imgv[msri_MyRightHand], V0.R_W(240f), V0.R_H(240f), V0.R_X(240f), top + V0.R_Y(360f + myY))
    }

    fun ResolSet_Mini_Rail() {
        if (VV.mini_Layout.size < 2 || VV.mini_Imgv.size <= mcl_Close) return
        ResolSet_Mini_Game()
        val top = V0.PadCom_Y()
        SetV.WHXY(VV.mini_Layout[1], V0.R_W(C0.resolutionStd_W), V0.screenHeight, 0f, 0f)
        // The pieces are stacked 160 apart and lifted by railY. At 0 they sit at 800, 640 and 480.
        // At 320, piece 0 reaches 480, where piece 2 started, so the track looks the same after
        // each move.
        SetV.WHXY(VV.mini_Imgv[mri_Rail], V0.R_W(320f), V0.R_H(160f), V0.R_X(30f), top + V0.R_Y(480f + 320f - railY))
        SetV.WHXY(VV.mini_Imgv[mri_Rail + 1], V0.R_W(320f), V0.R_H(160f), V0.R_X(30f), top + V0.R_Y(480f + 160f - railY))
        SetV.WHXY(VV.mini_Imgv[mri_Rail + 2], V0.R_W(320f), V0.R_H(160f), V0.R_X(30f), top + V0.R_Y(480f - railY))
        SetV.WHXY(VV.mini_Imgv[mri_Rail + 3], V0.R_W(60f), V0.R_H(60f), V0.R_X(railX), top + V0.R_Y(420f))
        // The gap highlight scrolls with piece 2.
        SetV.WHXY(VV.mini_Imgv[mri_RailEff], V0.R_W(2 * railTargetHalf), V0.R_H(160f), V0.R_X(railTargetX - railTargetHalf + 30f), top + V0.R_Y(480f - railY))
    }
}
