/*
 * Builds the forge mini window's three pages (anvil, counter and furnace) into shared view arrays,
 * answers taps on them, and updates game state held in V0 fields. SceneSet_Mini_Forge clears the
 * mini layer and creates views by fixed index. It then calls one page's SceneSet_* builder to fill
 * in content and that page's ResolSet_* method to size and place the views. On the anvil, choosing
 * a piece and tapping an inventory ingot puts the ingot on the anvil. AnvilUp starts each stroke,
 * and HammerUp and HammerFinish are called from outside as V0.hammerTimer runs; after three
 * strokes CraftFinish raises the equipment level and stores a showcase piece. The furnace turns
 * refined ore into slot ingots and feeds coal to a fire bar. The counter moves two customer lanes
 * through CounterStep01 to CounterStep04, and CounterTrade sells matching showcase pieces.
 */
package com.privotix.growminer

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SW
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV

/**
 * Forge mini window (mn_Forge) with its three panels: anvil (fg_Anvil), counter (fg_Counter) and
 * furnace (fg_Furnace). The per-tick logic is in Fun_Process (Process_Craft/_Furnace/_Counter).
 */
class Scene_Mini_Forge(private val MA: MainActivity) {

    // 4th miniCode field on the anvil: an ingot lies on the anvil (hammer power sweep runs).
    val fa_Ingot: Int = 1

    // ---------- View indexes into VV.mini_Imgv / mini_Txtv / mini_View (all distinct) ---------- //
    // Furnace: mfi_Ingot + 0..2 are the three furnace slots (ingot image and level text)
    val mfi_Ingot: Int = 0
    /**
     * Each page's rebuild creates images and texts 0..24, so every index here must stay below
     * mNum.
     */
    val mfi_Inven: Int = 3
    val mfi_InvenSub: Int = 4
    val mfi_Claw: Int = 5
    val mfi_FurLight: Int = 6
    val mfi_FireLight: Int = 7
    val mfi_AnvilBtn: Int = 8
    val mfi_TalkIcon: Int = 9
    val mft_InvenSub: Int = 10
    val mft_OrderLeft: Int = 11
    val mft_OrderRight: Int = 12
    // Anvil
    val mai_Inven: Int = 13
    val mai_InvenSub: Int = 14
    /**
     * This is also the upper bound of the mini_View loop in SceneSet_Mini_Forge, which creates
     * views 0..15, so a new mini_View index must not exceed it.
     */
    val mai_NextBtn: Int = 15          // mini_View: hammer power marker
    val mai_OrderLeft: Int = 16
    val mai_OrderRight: Int = 17
    /**
     * Text index of the anvil talk line; SceneSet_Anvil gives it gravity 11 so typed talk starts
     * at one corner.
     */
    val mai_Talk: Int = 18

    // ---------- Counter / shop ---------- //
    // Floor from which the counter (forge shop) opens; also a main mission goal.
    var counterOpenFloor: Int = 100
    // Fever cool-down in ticks (20 ms): 15000 = 5 min; each portal-up takes off the bonus.
    var counterFeverCoolTime: Int = 15000
    var counterFeverCoolPortalBonus: Int = 3000
    /**
     * Raised by one when CounterUp accepts an order and lowered by one, never below zero, when
     * CounterTrade sells one.
     */
    var orderGuide: Int = 0
    /**
     * Rating 0..4 of the last trade in the left lane, written by CounterTrade; the next line holds
     * the same for the right lane.
     */
    var ratingTalk: Int = 0
    var ratingTalk_Right: Int = 0

    // Showcase: size of V0.showcase (saved slots); must cover base slots + every bought slot.
    val showcaseViewMinNum: Int = 12
    var showcaseDeleteTimer: Int = 0

    // Log drop alarm on the mini game button.
    var alarmLogDrop: Boolean = false

    // ---------- Anvil ---------- //
    var craftListNo: Int = 0
    /**
     * The sweep value is not advanced in this class. AnvilUp folds it at 148, so a value of 200
     * gives hitPos 296 - 200 = 96, and 100 stays 100.
     */
    var hammerPower: Float = 0f

    // ---------- Furnace ---------- //
    // Fire bar max; furFirePower burns 1 per tick, so 3000 = 60 s.
    var firePowerMax: Long = 3000L
    // Claw (clawX lives in V0): y 0..160, speed codes, held slot (-1 = none).
    var clawY: Int = 0
    /**
     * Horizontal claw speed: -3 or 3 from the arrow buttons, and 0 once Catch is pressed.
     */
    var clawSpdX: Int = 0
    /**
     * Vertical claw speed: Catch sets 2. The arrows and Catch only act while this is 0, so a drop
     * under way cannot be steered or restarted.
     */
    var clawSpdY: Int = 0
    /**
     * MiniForgeDown and FurnaceIngotExtinct both skip the slot the claw holds, so a held ingot is
     * never returned.
     */
    var clawSlot: Int = -1
    var clawAngle: Float = 0f
    var clawAngleSpd: Float = 0f
    var clawMaxAngle: Float = 0f
    // 0 = claw drops into the main anvil inventory, else into the sub inventory.
    var targetInvenFurnace: Int = 0
    // Hold countdown on a furnace ingot; at 0 the held ingot is returned.
    var destroyTimer: Int = 0

    // ---------- View indexes (pages are rebuilt on every open, so they may overlap) ---------- //
    // mini_Layout: 0 window and tabs, 1 backgrounds, 2 counter/furnace page (Process_Talk checks
    // its alpha), 5 claw (moved and turned by Process_Furnace), 6 anvil page, 9 claw gauge.
    private val ml_Window = 0
    private val ml_Back = 1
    val ml_Page = 2
    val ml_Claw = 5
    val ml_Anvil = 6
    val ml_Gauge = 9
    /**
     * Number of layouts that SceneSet_Mini_Forge hides before showing the ones a page needs.
     */
    private val mlNum = 10
    // Common buttons (mini_Imgv / mini_Txtv): close, and the tabs fg_Anvil, fg_Counter, fg_Furnace.
    private val mci_Close = 21
    private val mci_Tab = 22
    /**
     * Images and texts 0..24 are created; the three tabs take 22, 23 and 24, so any index above 24
     * needs a larger mNum.
     */
    private val mNum = 25
    // Counter
    private val mci_Shop = 1
    private val mci_Showcase = 2
    /**
     * Left-lane index; the right lane uses the index + 1, chosen through Cust(left).
     */
    private val mci_Customer = 3       // + 1 right
    private val mci_Fever = 6
    val mci_Order = 7          // + 1 right (order bubble, tap = accept)
    private val mci_Dia = 5
    val mci_Item = 12          // + 1 right
    /**
     * Watching() requires the image array to be larger than mci_Coin + 1, so the right coin view
     * 16 exists before counter views are changed.
     */
    val mci_Coin = 15          // + 1 right
    val mct_Talk = 5
    val mct_Order = 7
    private val mct_FeverTime = 9
    val mct_Dia = 14
    val mct_Hint = 17
    val mct_Showcase = 20
    // Anvil
    private val mai_List = 0           // craft list 0..4 (et_*)
    /**
     * Anvil image indexes. A tap on the anvil, the ingot or the hammer starts a stroke.
     */
    private val mai_Anvil = 5
    private val mai_Ingot = 6
    private val mai_Hammer = 7
    private val mai_Borax = 8
    private val mat_Info = 5
    private val mat_Borax = 6
    private val mat_Score = 7
    private val mat_Fever = 8
    /**
     * mini_View indexes of the sweep track and its sweet band; mai_NextBtn (15) is the moving
     * marker.
     */
    private val mav_Track = 2
    private val mav_Sweet = 3
    // Furnace
    private val mfi_Bellows = 10
    private val mfi_Left = 11
    private val mfi_Right = 12
    private val mfi_Catch = 13
    private val mfi_Car = 15
    private val mft_Fire = 6
    private val mft_Hint = 7
    private val mft_Fever = 13
    private val mft_Bellows = 14
    private val mft_Catch = 15
    private val mft_Left = 16
    private val mft_Right = 17

    // ---------- Balance ---------- //
    private val equipMaxLv = arrayOf(42, 24, 24, 24, 38)
    /**
     * Display names per equipment type, indexed like equipMaxLv; the list order 0..4 must match
     * the craft list images.
     */
    val equipName = arrayOf(R.string.pickaxe, R.string.equipment, R.string.ring, R.string.equipment, R.string.pickaxetype)
    private val hammerHitNum = 3             // strokes per craft
    private val hammerUpTime = 200           // ms the hammer takes to rise (V0.hammerTimer > 0)
    private val hammerDownTime = 100         // ms the stroke takes (V0.hammerTimer < 0)
    private val craftSuccessScore = 50       // craftScore needed after the last stroke
    private val firePowerAdd = 600           // fire ticks per coal
    private val counterFeverTime = 1500      // fever ticks (30 s)
    private val customerNextTime = 500L      // ticks until the next customer
    private val tradeLeaveTime = 150L        // ticks a served customer stays (talk at 100, coin at 50)

    // Ingot taken onto the anvil: false = main inventory, true = sub inventory.
    private var anvilSub = false
    // Marker position (0..148) of the stroke in progress.
    private var hitPos = 74f

    // ---------- Open (called by SM.MiniOpen(C0.mn_Forge, sub)) ---------- //

    // Builds the forge page sub (fg_Anvil / fg_Counter / fg_Furnace) into the mini layer and shows it.
    fun SceneSet_Mini_Forge(sub: Int) {
        // Sets the last two miniCode fields to 0, so the anvil's crafting test (Mini(2) == 2 and
        // Mini(3) == fa_Ingot) is false after any open or tab switch.
        V0.miniCode = FU.SetCodeValue(C0.mn_Forge, sub, 0, 0)
        // An ingot left on the anvil by a closed craft goes back to its inventory.
        if (FU.GetCodeValue(V0.forgeInven, 2, 2) == 2) V0.forgeInven -= 1
        // AnvilUp adds 1 to move an ingot onto the anvil, and subtracting 1 here undoes that for
        // each inventory.
        if (FU.GetCodeValue(V0.forgeSubInven, 2, 2) == 2) V0.forgeSubInven -= 1
        // hammerTimer must be 0 before AnvilUp accepts a new stroke, so a stroke cut off by
        // closing cannot block the next craft.
        V0.hammerTimer = 0
        hammerPower = 0f
        craftListNo = 0

        val mini = VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_Mini)]
        // Every array and child is dropped and rebuilt on each open. This is why pages can reuse
        // the same indexes, and why views from an earlier page must not be held across a switch.
        SetV.ArrClear_Img(VV.mini_Imgv); SetV.ArrClear_Txt(VV.mini_Txtv); SetV.ArrClear_View(VV.mini_View)
        SetV.ArrClear_Bar(VV.mini_Bar); SetV.ArrClear_Layout(VV.mini_Layout); SetV.RemoveChild(mini)
        SetV.Visible(mini, true)
        SetV.Alpha(mini, 1f)
        // Hides all ten layouts; the page builder then shows only the layouts its page uses.
        for (i in 0 until mlNum) SetV.Visible(VV.mini_Layout[SetV.IdxLayout(mini, VV.mini_Layout, i)], false)
        SetV.Visible(VV.mini_Layout[ml_Window], true)
        SetV.Visible(VV.mini_Layout[ml_Back], true)
        // Views in index order, each under its page layout.
        for (i in 0..mai_NextBtn) SetV.IdxView(if (i == 0) VV.mini_Layout[ml_Window] else if (i == 1) VV.mini_Layout[ml_Back] else VV.mini_Layout[if (sub == C0.fg_Anvil) ml_Anvil else ml_Page], VV.mini_View, i)
        for (i in 0 until mNum) SetV.IdxButtonv(ImgParent(sub, i), VV.mini_Imgv, i, MA.touchListener)
        for (i in 0 until mNum) SetV.IdxTxtv(VV.mini_Layout[if (i >= mci_Close) ml_Window else if (sub == C0.fg_Anvil) ml_Anvil else ml_Page], VV.mini_Txtv, i)
        // Two bars: bar 0 is the furnace fire bar, and bars 0 and 1 are the left and right
        // patience bars on the counter.
        for (i in 0..1) SetV.IdxBar(VV.mini_Layout[ml_Page], VV.mini_Bar, i)

        // Window and tabs
        SetV.BgColorV(VV.mini_View[0], FU.RgbHex(V0.Str(R.string.b_mini)))
        SetV.I_BmpV(VV.mini_Imgv[mci_Close], R.drawable.s2_btn_60_close)
        val tabTxt = arrayOf(R.string.anvil, R.string.shop, R.string.furnace)
        for (t in 0..2) {
            // The open tab is light blue and the others use the button colour.
            SetV.BgColorV(VV.mini_Imgv[mci_Tab + t], FU.RgbHex(V0.Str(if (t == sub) R.string.b_lightblue else R.string.b_button)))
            // The counter tab is marked when a customer waits for an answer, and the anvil tab
            // when either inventory ingot can make some piece.
            SetV.T_FCGHTV(VV.mini_Txtv[mci_Tab + t], V0.CustomFont(), Color.WHITE, 12, V0.Str(tabTxt[t]) +
                    if (t == C0.fg_Counter && CustomerReady() || t == C0.fg_Anvil && CraftListAlarmSymbol(V0.forgeInven, V0.forgeSubInven) != "") V0.AlarmSymbol() else "")
        }
        when (sub) {
            C0.fg_Anvil -> SceneSet_Anvil()
            C0.fg_Counter -> SceneSet_Counter()
            C0.fg_Furnace -> SceneSet_Furnace()
        }
        // Layout runs after the builder, so placement (claw position, ingot heights) uses the
        // state the builder has just shown.
        when (sub) {
            C0.fg_Anvil -> ResolSet_Mini_Forge_Anvil()
            C0.fg_Counter -> ResolSet_Mini_Forge_Counter()
            C0.fg_Furnace -> ResolSet_Mini_Forge_Furnace()
        }
    }

    /**
     * Images from 21 up (close and tabs) go to the window. On the anvil, all others go to the
     * anvil layout. On the furnace, the claw goes to the claw layout, which moves as a whole, and
     * the car goes to the gauge layout. Everything else goes to the page.
     */
    private fun ImgParent(sub: Int, i: Int): FrameLayout? = VV.mini_Layout[when {
        i >= mci_Close -> ml_Window
        sub == C0.fg_Anvil -> ml_Anvil
        sub == C0.fg_Furnace && i == mfi_Claw -> ml_Claw
        sub == C0.fg_Furnace && i == mfi_Car -> ml_Gauge
        else -> ml_Page
    }]

    // ---------- Touch (Fun_Touch) ---------- //

    // Finger down on mini_Imgv[i]: holding a furnace ingot for a second returns it (Process_Furnace).
    fun MiniForgeDown(i: Int) {
        // Only on the furnace tab, only for an occupied slot that the claw does not hold. 50 ticks
        // at 20 ms give the one second of hold.
        if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Furnace && i in mfi_Ingot until mfi_Ingot + C0.furSlotMaxNum
            && V0.furSlot[i - mfi_Ingot] > 0 && i - mfi_Ingot != clawSlot) destroyTimer = 50
    }

    // Tap on mini_Imgv[i] of the forge; false = not a forge button.
    fun MiniForgeUp(i: Int): Boolean {
        // Returning false lets the caller pass the tap to another mini window's handler.
        if (V0.Mini(0) != C0.mn_Forge) return false
        if (i == mci_Close) { MA.SndPlay(CR.snd_Click, 1f); SM.MiniClose(); return true }
        if (i in mci_Tab..mci_Tab + 2) {
            // Tapping the tab already open still uses up the tap but does not rebuild the page.
            if (i - mci_Tab != V0.Mini(1)) { MA.SndPlay(CR.snd_Click, 1f); SceneSet_Mini_Forge(i - mci_Tab) }
            return true
        }
        return when (V0.Mini(1)) {
            C0.fg_Counter -> CounterUp(i)
            C0.fg_Anvil -> AnvilUp(i)
            C0.fg_Furnace -> FurnaceUp(i)
            else -> false
        }
    }

    /**
     * Shows the string resource as a pink message at the standard start height.
     */
    private fun Msg(id: Int) = MA.MessageSet(V0.Str(id), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)

    // Talk typed out by Fun_Process.Process_Talk into the page's talk text.
    private fun Talk(text: String, turn: Int) {
        // Clearing the typed text and index makes the talk restart from its first character. turn
        // selects the lane: callers pass 0 for left and 1 for right.
        SM.talkMiniResultStr = text
        SM.talkMiniStr = ""
        SM.talkMiniIdx = 0
        SM.talkMiniTurn = turn
    }

    // ---------- Anvil ---------- //

    private fun NeedGrade(et: Int): Int = FU.Less(V0.myEquipLv[et] / 5 + 1, 9)

    /**
     * The ingot level is grade * 10 + bonus, so a level of 37 is grade 3. NeedGrade is equipment
     * level / 5 + 1, bounded by FU.Less against 9: level 12 needs grade 3. CanCraft also needs the
     * blueprint and a level below equipMaxLv, so a grade 2 ingot fails for level 12.
     */
    private fun Grade(code: Int): Int = FU.GetCodeValue(code, 1, 2) / 10

    // The ingot code can make the next level of equipment et.
    private fun CanCraft(et: Int, code: Int): Boolean =
        code != 0 && V0.craftRecipe[et] && V0.myEquipLv[et] < equipMaxLv[et] && Grade(code) >= NeedGrade(et)

    private fun AnvilUp(i: Int): Boolean {
        // True only while an ingot lies on the anvil, which is the pair AnvilUp sets below.
        val crafting = V0.Mini(2) == 2 && V0.Mini(3) == fa_Ingot
        when (i) {
            in mai_List until mai_List + C0.equipTypeNum -> {
                // The list is locked while crafting, so craftListNo cannot change under a running
                // craft.
                if (crafting) return true
                MA.SndPlay(CR.snd_Click, 1f)
                // Stored as type + 1, so 0 still means nothing chosen.
                craftListNo = i - mai_List + 1
                // A type without a blueprint can still be selected; the tap only shows the
                // blueprint warning.
                if (!V0.craftRecipe[i - mai_List]) Msg(R.string.blueprint)
                AnvilListSet()
            }
            mai_Inven, mai_InvenSub -> {
                if (crafting) return true
                val sub = i == mai_InvenSub
                val code = if (sub) V0.forgeSubInven else V0.forgeInven
                if (code == 0) { Msg(R.string.readyingot); return true }
                if (craftListNo == 0) { Msg(R.string.whattocraft); Talk(V0.Str(R.string.whattocraft), 0); return true }
                val et = craftListNo - 1
                if (!CanCraft(et, code)) {
                    // The message follows the same checks as CanCraft: missing blueprint first,
                    // then max level, and otherwise the grade is too low.
                    Msg(if (!V0.craftRecipe[et]) R.string.blueprint else if (V0.myEquipLv[et] >= equipMaxLv[et]) R.string.insufMaxLevel else R.string.quality)
                    return true
                }
                // The ingot goes onto the anvil (3rd field 2) and the power sweep starts.
                anvilSub = sub
                // Quality starts at 100 for the inventory in use, and each stroke lowers it.
                if (sub) { V0.forgeSubInven += 1; V0.craftSubScore = 100 } else { V0.forgeInven += 1; V0.craftScore = 100 }
                // Makes Mini(2) == 2 and Mini(3) == fa_Ingot, the exact pair the crafting tests
                // check.
                V0.miniCode = FU.SetCodeValue(C0.mn_Forge, C0.fg_Anvil, 2, fa_Ingot)
                V0.hammerCnt = 0
                hammerPower = 0f
                MA.SndPlay(CR.snd_Hammer_Empty, 1f)
                AnvilViewSet()
            }
            mai_Anvil, mai_Ingot, mai_Hammer -> {
                // A stroke starts only when none is running, so repeated taps cannot stack
                // strokes.
                if (!crafting || V0.hammerTimer != 0) return true
                // hitPos freezes where the marker is at the tap; HammerFinish scores it later.
                hitPos = if (hammerPower > 148) 296 - hammerPower else hammerPower
                // The positive timer is the rise phase; HammerUp and then HammerFinish follow as
                // the timer is run down outside this class.
                V0.hammerTimer = hammerUpTime
                SetV.Rotation(VV.mini_Imgv[mai_Hammer], -45f)
            }
            mai_Borax -> {
                if (!crafting) return true
                if (V0.SuperiteCom() < 1) { MA.MessageSet(FU.InsufMatOutput(C0.ma_Shard, true), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY); return true }
                MA.SuperiteTrade(-1)
                // Borax adds 30 quality, capped through FU.Less at 100: 55 becomes 85.
                if (anvilSub) V0.craftSubScore = FU.Less(V0.craftSubScore + 30, 100) else V0.craftScore = FU.Less(V0.craftScore + 30, 100)
                MA.SndPlay(CR.snd_SkillUp, 1f)
                AnvilViewSet()
            }
            else -> return false
        }
        return true
    }

    // Hammer at the top: the stroke comes down.
    fun HammerUp() {
        // A negative timer marks the downstroke phase.
        V0.hammerTimer = -hammerDownTime
        // getOrNull gives null instead of throwing if the image array has no index 7.
        SetV.Rotation(VV.mini_Imgv.getOrNull(mai_Hammer), 20f)
    }

    // Stroke lands: the marker distance from the centre (74) costs quality; the last stroke
    // finishes the craft.
    fun HammerFinish() {
        SetV.Rotation(VV.mini_Imgv.getOrNull(mai_Hammer), 0f)
        MA.SndPlay(CR.snd_Hammer_Empty, 1f)
        // Distance from the centre picks the loss: hitPos 90 is 16 away and costs 10; hitPos 30 is
        // 44 away and costs 40.
        val d = FU.Abs(hitPos - 74f)
        val loss = if (d <= 6f) 0 else if (d <= 20f) 10 else if (d <= 40f) 25 else 40
        // Quality is kept at or above 0. Starting from 100, losses of 10, 10 and 25 leave 55, a
        // success; three losses of 25 leave 25, a failure.
        if (anvilSub) V0.craftSubScore = FU.More(V0.craftSubScore - loss, 0) else V0.craftScore = FU.More(V0.craftScore - loss, 0)
        V0.hammerCnt += 1
        if (V0.hammerCnt >= hammerHitNum) CraftFinish() else AnvilViewSet()
    }

    private fun CraftFinish() {
        val et = craftListNo - 1
        // The code is read before the inventory is cleared, because Grade(code) is needed for the
        // showcase piece and the extra pickaxe.
        val code = ForgeInven_Anvil()
        val score = if (anvilSub) V0.craftSubScore else V0.craftScore
        // The ingot is used up whether the craft succeeds or fails.
        if (anvilSub) V0.forgeSubInven = 0 else V0.forgeInven = 0
        V0.hammerCnt = 0
        // Returns miniCode to idle, so the crafting tests turn false and the list and inventories
        // unlock.
        V0.miniCode = FU.SetCodeValue(C0.mn_Forge, C0.fg_Anvil, 0, 0)
        // The et >= 0 check keeps a finish with no chosen type (craftListNo 0) out of the array
        // updates.
        if (score >= craftSuccessScore && et >= 0) {
            V0.myEquipLv[et] += 1
            V0.produceCount[et] += 1
            V0.craftComplete[et] += 1
            V0.curCraftLv = V0.myEquipLv[et]
            if (et == C0.et_Pick) V0.pickPower = V0.PickaxePower(V0.myEquipLv[C0.et_Pick])
            if (et == C0.et_ExPick) ExPickAdd(Grade(code))
            // A copy of the piece goes into the showcase for the counter.
            val slot = (0 until ShowcaseMaxSlot().toInt()).firstOrNull { V0.showcase[it] == 0 }
            // The piece is stored as (type + 1) * 100 + grade, so type 2 at grade 4 is 304;
            // CounterTrade reads the type with / 100 and the grade with % 100. With no free slot
            // the level is still gained but no piece is stored.
            if (slot != null) V0.showcase[slot] = (et + 1) * 100 + Grade(code) else Msg(R.string.showcasemax)
            MA.SndPlay(CR.snd_GameClear, 1f)
            MA.MessageSet(V0.Str(R.string.producesuccess), FU.RgbHex(V0.Str(R.string.t_sky)), C0.msgStartY)
            Talk(V0.Str(R.string.producesuccess), 0)
        } else {
            MA.SndPlay(CR.snd_Negative, 1f)
            Msg(R.string.producefail)
            Talk(V0.Str(R.string.producefail), 0)
        }
        V0.BottomBtnTxtSet(C0.sb2_Mineral)
        AnvilViewSet()
    }

    // An extra pickaxe goes to the first hired miner (1..) that has none.
    private fun ExPickAdd(lv: Int) {
        // Miners from index 1 up with level 2 that have no extra pickaxe yet. If none qualifies,
        // or no free slot exists, nothing is added.
        val minerNo = (1 until V0.miner.size).firstOrNull { V0.miner[it].level == 2 && MinerExPickIdx(it) < 0 } ?: return
        val idx = V0.exEquipLv.indexOfFirst { it == 0 }
        if (idx < 0) return
        // Grade 0 is raised to 1 because MinerExPickIdx only counts entries whose level field is
        // above 0.
        V0.exEquipLv[idx] = FU.SetCodeValue(minerNo, FU.More(lv, 1))
        V0.exPickPower[idx] = V0.PickaxePower(FU.More(lv, 1))
    }

    // Code of the ingot on the anvil.
    fun ForgeInven_Anvil(): Int {
        // anvilSub is only set when an ingot goes onto the anvil, so the result is the anvil ingot
        // only while crafting.
        return if (anvilSub) V0.forgeSubInven else V0.forgeInven
    }

    fun BoraxBtnTxtSet() {
        // The shard cost shows white when at least one superite is held and pink otherwise.
        SetV.T_HTxt(VV.mini_Txtv.getOrNull(mat_Borax), V0.Str(R.string.borax) + "<br>" +
                V0.ColorTxt(FU.MatOutput(C0.ma_Shard, 1, true), V0.Str(if (V0.SuperiteCom() >= 1) R.string.b_white else R.string.t_pink)))
    }

    fun AnvilFeverTimeTxt() {
        FeverTimeTxt(mat_Fever)
    }

    private fun AnvilListSet() {
        // For each type, the highlight follows craftListNo, the icon is a blueprint icon until the
        // recipe is owned, and the alarm shows if either inventory ingot can make the next level.
        for (et in 0 until C0.equipTypeNum) {
            SetV.BgColorV(VV.mini_Imgv[mai_List + et], FU.RgbHex(V0.Str(if (craftListNo == et + 1) R.string.b_lightblue else R.string.b_icon)))
            SetV.I_BmpV(VV.mini_Imgv[mai_List + et], if (V0.craftRecipe[et]) CR.craftListImg[et] else CR.blueprintIcon[et])
            SetV.T_HTxtV(VV.mini_Txtv[mai_List + et], "<small>" + V0.Str(equipName[et]) + "<br>" + V0.ColorTxt("Lv." + V0.myEquipLv[et] + "/" + equipMaxLv[et],
                V0.Str(if (V0.craftRecipe[et]) R.string.t_sky else R.string.t_gray)) + "</small>" +
                    (if (CanCraft(et, V0.forgeInven) || CanCraft(et, V0.forgeSubInven)) V0.AlarmSymbol() else ""))
        }
        val et = craftListNo - 1
        // Shows the next level and the required ingot level: NeedGrade 3 is passed as 30 and shows
        // as Lv.3.
        SetV.T_HTxtV(VV.mini_Txtv[mat_Info], if (et < 0) V0.Str(R.string.whattocraft)
            else V0.Str(equipName[et]) + " Lv." + (V0.myEquipLv[et] + 1) + V0.Str(R.string.colon) + V0.Str(R.string.req_colon) + IngotLevelTxt(NeedGrade(et) * 10))
    }

    private fun AnvilViewSet() {
        val crafting = V0.Mini(2) == 2 && V0.Mini(3) == fa_Ingot
        AnvilListSet()
        // The inventory whose ingot is on the anvil is hidden; the sub inventory also needs
        // mainMissionClear[3].
        InvenSet(VV.mini_Imgv[mai_Inven], VV.mini_Txtv[mai_Inven], V0.forgeInven, true, !(crafting && !anvilSub))
        InvenSet(VV.mini_Imgv[mai_InvenSub], VV.mini_Txtv[mai_InvenSub], V0.forgeSubInven, true, V0.mainMissionClear[3] && !(crafting && anvilSub))
        SetV.I_BmpV(VV.mini_Imgv[mai_Anvil], R.drawable.no160backright2)
        SetV.I_BmpV(VV.mini_Imgv[mai_Hammer], R.drawable.no149attackright)
        SetV.Visible(VV.mini_Imgv[mai_Ingot], crafting)
        if (crafting) ForgeInvenIngotAniV(VV.mini_Imgv[mai_Ingot], ForgeInven_Anvil())
        SetV.Visible(VV.mini_View[mav_Track], crafting); SetV.Visible(VV.mini_View[mav_Sweet], crafting)
        // The track, sweet band, marker and borax button show only while crafting.
        SetV.Visible(VV.mini_View[mai_NextBtn], crafting)
        SetV.BgColor(VV.mini_View[mav_Track], FU.RgbHex(V0.Str(R.string.b_darkgray)))
        SetV.BgColor(VV.mini_View[mav_Sweet], FU.RgbHex(V0.Str(R.string.b_green)))
        SetV.BgColor(VV.mini_View[mai_NextBtn], FU.RgbHex(V0.Str(R.string.b_yellow)))
        SetV.Visible(VV.mini_Imgv[mai_Borax], crafting)
        SetV.BgColor(VV.mini_Imgv[mai_Borax], FU.RgbHex(V0.Str(R.string.b_button)))
        SetV.Visible(VV.mini_Txtv[mat_Borax], crafting)
        if (crafting) BoraxBtnTxtSet()
        // For example: quality 85 (2/3) after two strokes.
        SetV.T_HTxtV(VV.mini_Txtv[mat_Score], if (crafting) V0.Str(R.string.quality) + V0.Str(R.string.colon) +
                (if (anvilSub) V0.craftSubScore else V0.craftScore) + " (" + V0.hammerCnt + "/" + hammerHitNum + ")" else "")
        OrderTxtSet(mai_OrderLeft, mai_OrderRight)
        AnvilFeverTimeTxt()
    }

    private fun SceneSet_Anvil() {
        SetV.Visible(VV.mini_Layout[ml_Anvil], true)
        SetV.BgColorV(VV.mini_View[1], FU.RgbHex(V0.Str(R.string.b_desk)))
        // The text list includes the craft list texts 0..4, which are added after the named texts.
        for (t in listOf(mai_Inven, mai_InvenSub, mat_Info, mat_Borax, mat_Score, mat_Fever, mai_OrderLeft, mai_OrderRight, mai_Talk) + (0 until C0.equipTypeNum))
            SetV.T_FCG(VV.mini_Txtv[t], V0.CustomFont(), Color.WHITE, 12)
        SetV.T_Gravity(VV.mini_Txtv[mai_Talk], 11)
        // The typed text is cleared first, so the new talk does not continue the previous page's
        // text.
        SM.talkMiniStr = ""
        AnvilViewSet()
        Talk(V0.Str(if (V0.forgeInven == 0 && V0.forgeSubInven == 0) R.string.readyingot else R.string.whattocraft), 0)
    }

    // ---------- Ingots ---------- //

    // Seconds of fire an ingot needs before the claw may take it: longer for richer ore.
    fun IngotBurnTime(slot: Int): Int {
        // 3 plus half the ore code: ore 13 needs 3 + 6 = 9, ore 2 needs 4. FurnaceSlotSet compares
        // field 2 of the slot code against this to choose the burning frames.
        return 3 + FU.GetCodeValue(V0.furSlot[slot], 0, 2) / 2
    }

    // The inventory ingot may take another ingot: it is not on the anvil and below grade 9.
    fun IngotFuseReady(code: Int): Boolean {
        // Field 2 is 1 in the inventory and 2 on the anvil, so an ingot being crafted never
        // counts; grade 9 is the top.
        return code != 0 && FU.GetCodeValue(code, 2, 2) == 1 && Grade(code) < 9
    }

    // Ingot level lv = grade * 10 + bonus.
    fun IngotLevelTxt(lv: Int): String {
        // Level 37 gives a yellow Lv.3 followed by a small sky-coloured +7; level 30 shows Lv.3
        // alone.
        return V0.ColorTxt("Lv." + lv / 10, V0.Str(R.string.t_yellow)) + if (lv % 10 > 0) V0.ColorTxt("<small>+" + lv % 10 + "</small>", V0.Str(R.string.t_sky)) else ""
    }

    // Takes the furnace ingot out of slot and gives the ore back.
    fun IngotReturn(slot: Int) {
        // Clears both the slot code and its level, then gives back one ore only for codes 2..13,
        // the range FurnaceUp takes from.
        if (V0.furSlot[slot] <= 0) return
        val mat = FU.GetCodeValue(V0.furSlot[slot], 0, 2)
        V0.furSlot[slot] = 0
        V0.furIngotLv[slot] = 0
        if (mat in 2..13) MA.MatTrade(mat, 1, true)
        // Views and sound are updated only while the furnace tab is open, so the state change can
        // run while another page is shown.
        if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Furnace) {
            FurnaceSlotSet(slot)
            MA.SndPlay(CR.snd_ElevatorClose, 1f)
            MA.MessageSet(V0.Str(R.string.removeingot), FU.RgbHex(V0.Str(R.string.t_sky)), C0.msgStartY)
        }
    }

    fun ForgeInvenIngotAniV(iv: ImageView?, code: Int) {
        // Code 0 shows the empty icon; otherwise the ore index is bounded by FU.Less against the
        // last entry of the ingot image table.
        if (code == 0) { SetV.I_BmpV(iv, R.drawable.s2_noneicon); return }
        val mat = FU.Less(FU.GetCodeValue(code, 0, 2), CR.matIngotImg.size - 1)
        AniV.AniInitStartV(iv, CR.matIngotImg[mat], 0, CR.matIngotImg[mat].size, CR.matIngotDur, 0)
    }

    // Alarm symbol when the ingot can make some piece of the craft list.
    fun CraftListAlarmSymbol(code: Int): String {
        // Checks each equipment type with CanCraft and returns the alarm symbol on the first type
        // that fits.
        return if ((0 until C0.equipTypeNum).any { CanCraft(it, code) }) V0.AlarmSymbol() else ""
    }

    fun CraftListAlarmSymbol(code: Int, code2: Int): String {
        // The first code decides when it fits anything; otherwise the second code is tried.
        return if (CraftListAlarmSymbol(code) != "") CraftListAlarmSymbol(code) else CraftListAlarmSymbol(code2)
    }

    // An inventory ingot is good for the next level of equipType.
    fun CraftMatReady(equipType: Int): Boolean {
        // True when either inventory ingot meets CanCraft for that type.
        return CanCraft(equipType, V0.forgeInven) || CanCraft(equipType, V0.forgeSubInven)
    }

    /**
     * The level text hides when the code is 0 or its level field is 0; alarm appends the
     * craft-list alarm for that ingot.
     */
    private fun InvenSet(iv: ImageView?, tv: android.widget.TextView?, code: Int, alarm: Boolean, show: Boolean) {
        SetV.Visible(iv, show)
        SetV.BgColor(iv, FU.RgbHex(V0.Str(R.string.b_icon)))
        if (show) ForgeInvenIngotAniV(iv, code)
        SetV.Visible(iv, show)
        val lv = if (code == 0) 0 else FU.GetCodeValue(code, 1, 2)
        SetV.T_HTxt(tv, IngotLevelTxt(lv) + if (alarm) CraftListAlarmSymbol(code) else "")
        SetV.Visible(tv, show && lv > 0)
    }

    // ---------- Furnace ---------- //

    private fun IngotGrade(mat: Int): Int = FU.Less(FU.More((mat + 1) / 2, 1), 9)

    private fun FurnaceUp(i: Int): Boolean {
        when (i) {
            in mfi_Ingot until mfi_Ingot + C0.furSlotMaxNum -> {
                // Slots map to images mfi_Ingot + 0..; a tap on a filled slot does nothing, since
                // removal is handled by holding (MiniForgeDown).
                val slot = i - mfi_Ingot
                if (V0.furSlot[slot] > 0) return true
                // An empty slot takes the richest refined ore.
                val mat = (13 downTo 2).firstOrNull { V0.gemRefinedNum[it] > 0 }
                // Ore is searched from 13 down to 2, so the richest refined ore is used first.
                if (mat == null) { Msg(R.string.putinminerals); return true }
                MA.MatTrade(mat, -1, true)
                // The new slot code has fields 1 and 2 at 0: FurnaceSlotSet draws it at the base
                // height and not yet burning.
                V0.furSlot[slot] = FU.SetCodeValue(mat, 0, 0)
                // The level starts at grade * 10 with no bonus: IngotGrade is (ore + 1) / 2,
                // bounded by FU.More and FU.Less to 1..9, so ore 13 gives 7 (level 70) and ore 2
                // gives 1 (level 10).
                V0.furIngotLv[slot] = IngotGrade(mat) * 10
                MA.SndPlay(CR.snd_Hammer_Empty, 1f)
                FurnaceSlotSet(slot)
            }
            mfi_Bellows -> {
                // No coal is taken when the fire is already at firePowerMax.
                if (V0.furFirePower >= firePowerMax) { Msg(R.string.toohot); return true }
                if (!FU.MatEnough(C0.ma_Coal, 1, true)) { MA.MessageSet(FU.InsufMatOutput(C0.ma_Coal, true), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY); return true }
                MA.MatTrade(C0.ma_Coal, -1, true)
                // Each coal adds 600 ticks, bounded by FU.Less at 3000: 2700 becomes 3000. The sum
                // is done in Long to match firePowerMax.
                V0.furFirePower = FU.Less(V0.furFirePower.toLong() + firePowerAdd, firePowerMax).toInt()
                MA.SndPlay(CR.snd_FirePick, 1f)
                FireSet()
            }
            mfi_Left, mfi_Right -> {
                // Arrow taps only work while the claw is not dropping.
                if (clawSpdY == 0) { clawSpdX = if (i == mfi_Left) -3 else 3; MA.SndPlay(CR.snd_Click, 1f) }
            }
            mfi_Catch -> {
                // Catch stops sideways motion before the drop begins.
                if (clawSpdY == 0) { clawSpdX = 0; clawSpdY = 2 }
            }
            mfi_Inven -> { targetInvenFurnace = 0; FurnaceInvenSet() }
            // Selecting the sub inventory needs mainMissionClear[3]; without it a ticket message
            // shows and the target stays unchanged.
            mfi_InvenSub -> { if (V0.mainMissionClear[3]) { targetInvenFurnace = 1; FurnaceInvenSet() } else MA.MessageSet(FU.InsufOutput(V0.Str(R.string.forgeticket)), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY) }
            mfi_AnvilBtn -> { MA.SndPlay(CR.snd_Click, 1f); SceneSet_Mini_Forge(C0.fg_Anvil) }
            else -> return false
        }
        return true
    }

    private fun FurnaceSlotSet(slot: Int) {
        // Slot images and level texts share the index mfi_Ingot + slot.
        val iv = VV.mini_Imgv[mfi_Ingot + slot]
        val tv = VV.mini_Txtv[mfi_Ingot + slot]
        SetV.Alpha(iv, 1f)
        if (V0.furSlot[slot] <= 0) {
            // Empty slot: a faint tap target for ore.
            SetV.I_BmpV(iv, R.drawable.s2_noneicon); SetV.Alpha(iv, 0.3f); SetV.Visible(tv, false)
            // Empty slots sit at base height 300 at 0.3 alpha.
            SetV.Y(iv, V0.PadCom_Y() + V0.R_Y(300f))
            return
        }
        val mat = FU.GetCodeValue(V0.furSlot[slot], 0, 2)
        // Field 2 of the slot code against IngotBurnTime picks burning or plain frames.
        val hot = FU.GetCodeValue(V0.furSlot[slot], 2, 2) >= IngotBurnTime(slot)
        val frames = if (hot) CR.matIngotBurnImg[mat] else CR.matIngotImg[mat]
        AniV.AniInitStartV(iv, frames, 0, frames.size, CR.matIngotDur, 0)
        // Field 1 raises the ingot: a value of 40 draws it at y 260 instead of 300.
        SetV.Y(iv, V0.PadCom_Y() + V0.R_Y(300f - FU.GetCodeValue(V0.furSlot[slot], 1, 2)))
        SetV.Alpha(tv, 1f); SetV.Scale(tv, 1f)
        SetV.T_HTxt(tv, IngotLevelTxt(V0.furIngotLv[slot]))
        SetV.Visible(tv, V0.furIngotLv[slot] > 0)
    }

    private fun FireSet() {
        // Both light images show only while fire power is above 0; the bar always shows the
        // current value against firePowerMax.
        val on = V0.furFirePower > 0
        SetV.Visible(VV.mini_Imgv[mfi_FurLight], on)
        SetV.Visible(VV.mini_Imgv[mfi_FireLight], on)
        if (on) {
            SetV.Alpha(VV.mini_Imgv[mfi_FurLight], 0.75f)
            AniV.AniInitStartV(VV.mini_Imgv[mfi_FireLight], CR.firePickBunshinImg, 0, CR.firePickBunshinImg.size, 100, 0)
        }
        SetV.B_MaxCur(VV.mini_Bar[0], firePowerMax, V0.furFirePower.toLong())
    }

    private fun FurnaceInvenSet() {
        InvenSet(VV.mini_Imgv[mfi_Inven], VV.mini_Txtv[mfi_Inven], V0.forgeInven, false, true)
        InvenSet(VV.mini_Imgv[mfi_InvenSub], VV.mini_Txtv[mft_InvenSub], V0.forgeSubInven, false, V0.mainMissionClear[3])
        // A yellow outline marks the inventory that targetInvenFurnace selects for the claw's
        // drop.
        SetV.Outline(VV.mini_Imgv[if (targetInvenFurnace == 0) mfi_Inven else mfi_InvenSub], V0.R_Y(3f).toInt(), FU.RgbHex(V0.Str(R.string.b_yellow)))
        SetV.T_HTxtV(VV.mini_Txtv[mfi_AnvilBtn], V0.Str(R.string.anvil) + CraftListAlarmSymbol(V0.forgeInven, V0.forgeSubInven))
    }

    // Fire out and the forge long idle: cold ingots go back to the ore stock.
    fun FurnaceIngotExtinct() {
        // Fire goes to 0, and only slots whose fields 1 and 2 are both 0 and that the claw does
        // not hold are returned as ore.
        V0.furFirePower = 0
        for (i in 0 until C0.furSlotMaxNum) {
            if (V0.furSlot[i] > 0 && FU.GetCodeValue(V0.furSlot[i], 1, 2) == 0 && FU.GetCodeValue(V0.furSlot[i], 2, 2) == 0 && i != clawSlot) IngotReturn(i)
        }
    }

    fun FurnaceFeverTimeTxt() {
        FeverTimeTxt(mft_Fever)
    }

    private fun SceneSet_Furnace() {
        SetV.Visible(VV.mini_Layout[ml_Page], true)
        SetV.Visible(VV.mini_Layout[ml_Claw], true)
        SetV.Visible(VV.mini_Layout[ml_Gauge], true)
        SetV.BgColorV(VV.mini_View[1], FU.RgbHex(V0.Str(R.string.b_darkgray)))
        // 0, 1 and 2 are the slot level texts, which share their indexes with the slot images.
        for (t in listOf(0, 1, 2, mfi_Inven, mft_Fire, mft_Hint, mfi_AnvilBtn, mfi_TalkIcon, mft_InvenSub, mft_OrderLeft, mft_OrderRight, mft_Fever, mft_Bellows, mft_Catch, mft_Left, mft_Right))
            SetV.T_FCG(VV.mini_Txtv[t], V0.CustomFont(), Color.WHITE, 12)
        SetV.T_Gravity(VV.mini_Txtv[mfi_TalkIcon], 11)
        for (s in 0 until C0.furSlotMaxNum) FurnaceSlotSet(s)
        SetV.I_Bmp(VV.mini_Imgv[mfi_FurLight], R.drawable.fireattackright3_0)
        SetV.B_Color_Fire(VV.mini_Bar[0], FU.RgbHex(V0.Str(R.string.b_black)))
        SetV.Visible(VV.mini_Bar[0], true)
        FireSet()
        SetV.I_BmpV(VV.mini_Imgv[mfi_Claw], R.drawable.s2_claw)
        SetV.BgColorV(VV.mini_Imgv[mfi_Car], FU.RgbHex(V0.Str(R.string.b_gray)))
        FurnaceInvenSet()
        SetV.BgColor(VV.mini_Imgv[mfi_AnvilBtn], FU.RgbHex(V0.Str(R.string.b_button))); SetV.Visible(VV.mini_Imgv[mfi_AnvilBtn], true)
        // Each entry maps a button image to its text index and label.
        val btn = mapOf(mfi_Bellows to (mft_Bellows to V0.Str(R.string.bellows)), mfi_Left to (mft_Left to "◀"),
            mfi_Right to (mft_Right to "▶"), mfi_Catch to (mft_Catch to V0.Str(R.string.check)))
        for ((b, t) in btn) {
            SetV.BgColorV(VV.mini_Imgv[b], FU.RgbHex(V0.Str(R.string.b_button)))
            SetV.T_HTxtV(VV.mini_Txtv[t.first], t.second)
        }
        SetV.T_HTxtV(VV.mini_Txtv[mft_Hint], V0.ColorTxt(V0.Str(R.string.touchandhold) + ": " + V0.Str(R.string.removeingot), V0.Str(R.string.t_gray)))
        SetV.T_HTxtV(VV.mini_Txtv[mft_Fire], V0.Str(R.string.furnace))
        OrderTxtSet(mft_OrderLeft, mft_OrderRight)
        FurnaceFeverTimeTxt()
        SM.talkMiniStr = ""
        Talk(V0.Str(R.string.whattofinput), 0)
    }

    // ---------- Counter ---------- //

    private fun CustomerLevel(no: Int): Int = FU.Less(V0.customerTraded[no] / C0.customerLevelUpNum, C0.customerMaxLevelNum)

    /**
     * CustomerLevel is trades with that customer / C0.customerLevelUpNum, bounded by FU.Less at
     * C0.customerMaxLevelNum. Cust turns a lane into the offset 0 (left) or 1 (right).
     */
    private fun Cust(left: Boolean) = if (left) 0 else 1

    // A customer walks in: who, what and at which grade.
    fun CounterStep01(left: Boolean) {
        // One kind never visits (the library counts kindOfCustomer - 1); orders only what can still be made or is on display.
        val no = FU.RandomCom(0, CR.kindOfCustomer - 1)
        // Only types with a blueprint that can still be levelled, or that already have a piece on
        // display, are ordered; with no such type the pickaxe is ordered.
        val recipes = (0 until C0.equipTypeNum).filter { V0.craftRecipe[it] &&
                (V0.myEquipLv[it] < equipMaxLv[it] || V0.showcase.any { s -> s / 100 == it + 1 }) }.ifEmpty { listOf(C0.et_Pick) }
        val item = recipes[FU.RandomCom(0, recipes.size)]
        // Higher customer levels widen the random range of the wanted grade; FU.Less bounds it
        // against 9.
        val grade = FU.Less(1 + FU.RandomCom(0, CustomerLevel(no) + 1), 9)
        // customerX 0 is the start of the walk that CustomerViewSet draws.
        if (left) { V0.customerNo = no; V0.customerItemNo = item; V0.customerItemNum = grade; V0.customerX = 0 }
        else { V0.customerNo_Right = no; V0.customerItemNo_Right = item; V0.customerItemNum_Right = grade; V0.customerX_Right = 0 }
        V0.customerVisited[no] += 1
        if (Watching()) {
            val iv = VV.mini_Imgv[mci_Customer + Cust(left)]
            SetV.I_BmpV(iv, CR.customerIconImg[no]); SetV.Alpha(iv, 1f)
            // The customer slides in over 1000 ms from off-screen (x -100 left, 500 right) to its
            // counter spot.
            AniV.TransX(iv, 1000, V0.R_X(if (left) -100f else 500f), V0.R_X(CustomerX(left)))
            SetV.Visible(VV.mini_Txtv[mct_Hint], false)
            MA.SndPlay(CR.snd_DoorOpen, 1f)
        }
    }

    // At the counter: the order is told; its bubble shows when the talk is typed out.
    fun CounterStep02(left: Boolean) {
        // Waiting starts at full patience; OrderContent and the patience bar count from this
        // value.
        if (left) V0.customerTimer = C0.customer_WaitTime else V0.customerTimer_Right = C0.customer_WaitTime
        if (Watching()) {
            SetV.X(VV.mini_Imgv[mci_Customer + Cust(left)], V0.R_X(CustomerX(left)))
            CustomerViewSet(left)
            Talk(OrderContent(left), if (left) 0 else 1)
        }
    }

    // Leaving (patience over, or served).
    fun CounterStep03(left: Boolean) {
        // The reverse slide of CounterStep01; the order bubble, its text and the patience bar hide
        // at the same time.
        if (Watching()) {
            val iv = VV.mini_Imgv[mci_Customer + Cust(left)]
            AniV.TransX(iv, 1000, V0.R_X(CustomerX(left)), V0.R_X(if (left) -100f else 500f))
            SetV.Visible(VV.mini_Imgv[mci_Order + Cust(left)], false)
            SetV.Visible(VV.mini_Txtv[mct_Order + Cust(left)], false)
            SetV.Visible(VV.mini_Bar[Cust(left)], false)
        }
    }

    // Gone: the next one comes after a while.
    fun CounterStep04(left: Boolean) {
        // Only the left lane records the leaving customer. Each lane then waits customerNextTime,
        // 500 ticks, about 10 s.
        if (left) { V0.leaveCustomerNo = V0.customerNo; V0.customerTimer = customerNextTime } else V0.customerTimer_Right = customerNextTime
        if (Watching()) {
            SetV.Visible(VV.mini_Imgv[mci_Customer + Cust(left)], false)
            // The waiting hint comes back only when both lanes are empty.
            SetV.Visible(VV.mini_Txtv[mct_Hint], V0.customerStat == 0 && V0.customerStat_Right == 0)
        }
    }

    // Called every tick while an order waits at the counter on screen: an accepted order whose
    // piece is in the showcase is handed over, paid in dia coins and rated.
    fun CounterTrade(left: Boolean) {
        // Runs only for an accepted order and returns with no change when no showcase piece fits.
        val accepted = if (left) V0.customerAccept else V0.customerAccept_Right
        if (!accepted) return
        val et = if (left) V0.customerItemNo else V0.customerItemNo_Right
        val need = if (left) V0.customerItemNum else V0.customerItemNum_Right
        val no = if (left) V0.customerNo else V0.customerNo_Right
        val timer = if (left) V0.customerTimer else V0.customerTimer_Right
        // Candidate pieces match the ordered type with a grade at or above the wanted grade; the
        // lowest such grade is sold, so better pieces stay on display.
        val slot = (0 until ShowcaseMaxSlot().toInt()).filter { V0.showcase[it] / 100 == et + 1 && V0.showcase[it] % 100 >= need }
            .minByOrNull { V0.showcase[it] % 100 } ?: return
        val grade = V0.showcase[slot] % 100
        V0.showcase[slot] = 0
        // Rating 0..4: a better piece and a short wait please the customer.
        val rating = FU.Less(FU.More(grade - need + (if (timer * 2 > C0.customer_WaitTime) 2 else 1), 0), 4)
        // Rating is grade - need + 2 if more than half the patience remains, otherwise + 1, then
        // held to 0..4 by FU.More and FU.Less. Wanting 3 and selling 5 early gives 4; selling
        // exactly 3 late gives 1.
        if (left) ratingTalk = rating else ratingTalk_Right = rating
        V0.ratingNum += 1
        V0.ratingScore += rating
        V0.customerTraded[no] += 1
        // The amount is grade + customer level + rating: 5 + 1 + 4 = 10.
        MA.DiaCoinTrade((grade + CustomerLevel(no) + rating).toLong())
        // State 4 with tradeLeaveTime sets the served customer's stay; accept is cleared so the
        // next order starts unaccepted.
        if (left) { V0.customerStat = 4; V0.customerTimer = tradeLeaveTime; V0.customerAccept = false }
        else { V0.customerStat_Right = 4; V0.customerTimer_Right = tradeLeaveTime; V0.customerAccept_Right = false }
        if (orderGuide > 0) orderGuide -= 1
        MA.SndPlay(CR.snd_Coin, 1f)
        SetV.Visible(VV.mini_Imgv[mci_Order + Cust(left)], false)
        SetV.Visible(VV.mini_Txtv[mct_Order + Cust(left)], false)
        SetV.Visible(VV.mini_Bar[Cust(left)], false)
        // The sold piece and its coin start again from their places (Process_Counter slides them).
        IBox(mci_Item + Cust(left), Cust(left) * 240f + 80f, 290f, 40f, 40f)
        // Lane offset is 240, so the right item starts at x 320 and the right coin at x 380.
        IBox(mci_Coin + Cust(left), Cust(left) * 240f + 140f, 296f, 30f, 30f)
        SetV.Alpha(VV.mini_Imgv[mci_Item + Cust(left)], 1f)
        SetV.I_BmpV(VV.mini_Imgv[mci_Item + Cust(left)], CR.craftListImg[et])
        SetV.Alpha(VV.mini_Imgv[mci_Coin + Cust(left)], 1f)
        SetV.I_BmpV(VV.mini_Imgv[mci_Coin + Cust(left)], R.drawable.no155attackright)
        SetV.T_HTxtV(VV.mini_Txtv[mct_Showcase], ShowcaseCurMaxTxt())
        Talk(V0.Str(R.string.traded) + " +" + (grade + CustomerLevel(no) + rating) + " " + V0.Str(R.string.diacoin), if (left) 0 else 1)
    }

    // Order text: piece, grade wanted and whether it is taken.
    fun OrderContent(left: Boolean): String {
        // Ticks become milliseconds at 20 ms each: 1500 ticks pass 30000 to FU.TimeOutput.
        val et = if (left) V0.customerItemNo else V0.customerItemNo_Right
        val need = if (left) V0.customerItemNum else V0.customerItemNum_Right
        val accepted = if (left) V0.customerAccept else V0.customerAccept_Right
        val timer = if (left) V0.customerTimer else V0.customerTimer_Right
        return V0.SquareBrackets(V0.ColorTxt(V0.Str(equipName[et]), V0.Str(R.string.t_sky))) + " " + IngotLevelTxt(need * 10) + "<br>" +
                (if (accepted) V0.ColorTxt(V0.Str(R.string.accept) + " ✓", V0.Str(R.string.t_green)) else V0.ColorTxt(V0.Str(R.string.accept) + "?", V0.Str(R.string.t_yellow))) +
                " " + V0.ColorTxt(FU.TimeOutput(timer * 20, 2), V0.Str(R.string.t_gray))
    }

    // The counter talk is typed out: the orders of the waiting customers show.
    fun CounterTalkFinish() {
        // The right lane's order shows only once mainMissionClear[3] is set, the same rule
        // CustomerReady uses.
        if (V0.customerStat == 2) CustomerViewSet(true)
        if (V0.customerStat_Right == 2 && V0.mainMissionClear[3]) CustomerViewSet(false)
    }

    fun CounterFeverBtnTxt() {
        // Sign of counterFever chooses the text: above 0 is running; 0 is ready and gets the
        // alarm; -1..-3 shows 2/3, 1/3 or 0/3 as 3 + f; below -3 shows the remaining -f - 3 ticks,
        // so -1503 shows 1500 ticks as 30000 ms.
        val f = V0.counterFever
        SetV.T_HTxtV(VV.mini_Txtv.getOrNull(mci_Fever), when {
            f > 0 -> V0.ColorTxt("FEVER", V0.Str(R.string.t_orange))
            f < -3 -> V0.ColorTxt(FU.TimeOutput((-f - 3) * 20L, 2), V0.Str(R.string.t_gray))
            f < 0 -> V0.ColorTxt("FEVER " + (3 + f) + "/3", V0.Str(R.string.t_gray))
            else -> V0.ColorTxt("FEVER", V0.Str(R.string.t_yellow)) + V0.AlarmSymbol()
        })
    }

    fun CounterFeverTimeTxt() {
        FeverTimeTxt(mct_FeverTime)
    }

    private fun FeverTimeTxt(t: Int) {
        // The text shows the running fever time and is hidden when no fever runs.
        val tv = VV.mini_Txtv.getOrNull(t)
        if (V0.counterFever > 0) SetV.T_HTxtV(tv, V0.ColorTxt("FEVER " + FU.TimeOutput(V0.counterFever * 20L, 2), V0.Str(R.string.t_orange)))
        else SetV.Visible(tv, false)
    }

    // A customer waits at the open store for an answer.
    fun CustomerReady(): Boolean {
        // True only with the shop on and a lane at state 2 whose order is not yet accepted; the
        // right lane counts only after mainMissionClear[3].
        return V0.forgeShopOnOff && (V0.customerStat == 2 && !V0.customerAccept ||
                V0.mainMissionClear[3] && V0.customerStat_Right == 2 && !V0.customerAccept_Right)
    }

    // Index into V0.exEquipLv / exPickPower of the miner's extra pickaxe (field 0 miner, field 1 level), -1 = none.
    fun MinerExPickIdx(minerNo: Int): Int {
        // Miner numbers start at 1, so 0 or less returns -1 at once. Entries match on field 0
        // (miner) with a field 1 level above 0, each read at width 1.
        if (minerNo <= 0) return -1
        for (i in V0.exEquipLv.indices) {
            if (V0.exEquipLv[i] > 0 && FU.GetCodeValue(V0.exEquipLv[i], 0, 1) == minerNo && FU.GetCodeValue(V0.exEquipLv[i], 1, 1) > 0) return i
        }
        return -1
    }

    /**
     * The counter views are touched only while the forge counter page is open and its right coin
     * image exists.
     */
    private fun Watching(): Boolean = FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true) && VV.mini_Imgv.size > mci_Coin + 1

    /**
     * Counter spots: x 60 for the left lane and 320 for the right.
     */
    private fun CustomerX(left: Boolean): Float = if (left) 60f else 320f

    private fun CustomerViewSet(left: Boolean) {
        val s = Cust(left)
        val stat = if (left) V0.customerStat else V0.customerStat_Right
        val no = if (left) V0.customerNo else V0.customerNo_Right
        // The right lane is drawn only after mainMissionClear[3]; states outside 1..4 hide the
        // image.
        val here = stat in 1..4 && (left || V0.mainMissionClear[3])
        val iv = VV.mini_Imgv[mci_Customer + s]
        if (here) SetV.I_BmpV(iv, CR.customerIconImg[no]) else SetV.Visible(iv, false)
        SetV.Alpha(iv, 1f)
        // States 2 and 4 stand at the counter; others walk by customerX / 6000. At 3000 the left
        // customer is at -100 + 80 = -20 and the right one at 500 - 90 = 410.
        SetV.X(iv, V0.R_X(if (stat == 2 || stat == 4) CustomerX(left) else if (left) -100f + (V0.customerX / 6000f) * 160f else 500f - (V0.customerX_Right / 6000f) * 180f))
        val order = stat == 2
        SetV.Visible(VV.mini_Imgv[mci_Order + s], order)
        SetV.BgColor(VV.mini_Imgv[mci_Order + s], FU.RgbHex(V0.Str(R.string.b_background_80)))
        if (order) SetV.T_HTxtV(VV.mini_Txtv[mct_Order + s], OrderContent(left)) else SetV.Visible(VV.mini_Txtv[mct_Order + s], false)
        SetV.Visible(VV.mini_Bar[s], order)
        // The bar fills as patience runs out: wait time minus the remaining timer.
        SetV.B_MaxCur(VV.mini_Bar[s], C0.customer_WaitTime, C0.customer_WaitTime - (if (left) V0.customerTimer else V0.customerTimer_Right))
        SetV.Visible(VV.mini_Imgv[mci_Item + s], false)
        SetV.Visible(VV.mini_Imgv[mci_Coin + s], false)
    }

    private fun ShopBtnSet() {
        SetV.BgColorV(VV.mini_Imgv[mci_Shop], FU.RgbHex(V0.Str(if (V0.forgeShopOnOff) R.string.b_green else R.string.b_button)))
        // The ticket note shows under the label until mainMissionClear[4] is set.
        SetV.T_HTxtV(VV.mini_Txtv[mci_Shop], V0.Str(R.string.shop) + " " + (if (V0.forgeShopOnOff) "ON" else "OFF") +
                if (!V0.mainMissionClear[4]) "<br><small>" + V0.ColorTxt(V0.Str(R.string.storeopenticket), V0.Str(R.string.t_gray)) + "</small>" else "")
        SetV.T_HTxtV(VV.mini_Txtv[mct_Hint], V0.ColorTxt(V0.Str(if (V0.forgeShopOnOff) R.string.waitcustomer else R.string.storeopeningex), V0.Str(R.string.t_gray)))
        // The hint shows while the shop is closed, or while it is open with both lanes empty.
        SetV.Visible(VV.mini_Txtv[mct_Hint], !V0.forgeShopOnOff || V0.customerStat == 0 && V0.customerStat_Right == 0)
    }

    private fun CounterUp(i: Int): Boolean {
        when (i) {
            mci_Shop -> {
                // Opening the shop needs mainMissionClear[4]; without it the state does not
                // change.
                if (!V0.mainMissionClear[4]) { MA.MessageSet(FU.InsufOutput(V0.Str(R.string.storeopenticket)), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY); return true }
                V0.forgeShopOnOff = !V0.forgeShopOnOff
                MA.SndPlay(CR.snd_DoorOpen, 1f)
                ShopBtnSet()
                V0.MenuBtnAlarmSymbolSet()
            }
            mci_Showcase -> { MA.SndPlay(CR.snd_Click, 1f); SW.MenuOpen(C0.sm2_Showcase) }
            mci_Fever -> {
                // Fever starts only from the ready state 0 with the shop open; otherwise the
                // message shows whether a fever runs or is cooling down.
                if (V0.counterFever == 0 && V0.forgeShopOnOff) {
                    V0.counterFever = counterFeverTime
                    MA.SndPlay(CR.snd_SkillUp, 1f)
                    CounterFeverBtnTxt(); CounterFeverTimeTxt()
                } else Msg(if (V0.counterFever > 0) R.string.applying else R.string.cooldowntime)
            }
            mci_Order, mci_Order + 1 -> {
                val left = i == mci_Order
                val stat = if (left) V0.customerStat else V0.customerStat_Right
                // Only a waiting (state 2) order that is not yet accepted can be accepted, so a
                // double tap counts once toward orderGuide.
                if (stat != 2 || (if (left) V0.customerAccept else V0.customerAccept_Right)) return true
                if (left) V0.customerAccept = true else V0.customerAccept_Right = true
                orderGuide += 1
                MA.SndPlay(CR.snd_Click, 1f)
                SetV.T_HTxtV(VV.mini_Txtv[mct_Order + Cust(left)], OrderContent(left))
                Talk(V0.Str(R.string.accept) + "!", if (left) 0 else 1)
                V0.MenuBtnAlarmSymbolSet()
            }
            else -> return false
        }
        return true
    }

    // Order texts of the accepted orders on the anvil / furnace pages.
    private fun OrderTxtSet(tl: Int, tr: Int) {
        // On the anvil and furnace pages only accepted orders that are still waiting are listed;
        // others hide their text.
        if (V0.customerStat == 2 && V0.customerAccept) SetV.T_HTxtV(VV.mini_Txtv[tl], OrderContent(true)) else SetV.Visible(VV.mini_Txtv[tl], false)
        if (V0.customerStat_Right == 2 && V0.customerAccept_Right) SetV.T_HTxtV(VV.mini_Txtv[tr], OrderContent(false)) else SetV.Visible(VV.mini_Txtv[tr], false)
    }

    private fun SceneSet_Counter() {
        SetV.Visible(VV.mini_Layout[ml_Page], true)
        SetV.BgColorV(VV.mini_View[1], FU.RgbHex(V0.Str(R.string.b_desk)))
        for (t in listOf(mci_Shop, mci_Showcase, mct_Talk, mci_Fever, mct_Order, mct_Order + 1, mct_FeverTime, mct_Dia, mct_Hint, mct_Showcase))
            SetV.T_FCG(VV.mini_Txtv[t], V0.CustomFont(), Color.WHITE, 12)
        SetV.T_Gravity(VV.mini_Txtv[mct_Talk], 11)
        ShopBtnSet()
        SetV.BgColorV(VV.mini_Imgv[mci_Showcase], FU.RgbHex(V0.Str(R.string.b_button)))
        SetV.T_HTxtV(VV.mini_Txtv[mci_Showcase], V0.Str(R.string.showcase))
        SetV.T_HTxtV(VV.mini_Txtv[mct_Showcase], ShowcaseCurMaxTxt())
        SetV.BgColorV(VV.mini_Imgv[mci_Fever], FU.RgbHex(V0.Str(R.string.b_button)))
        CounterFeverBtnTxt(); CounterFeverTimeTxt()
        SetV.I_BmpV(VV.mini_Imgv[mci_Dia], R.drawable.no155attackright)
        SetV.T_HTxtV(VV.mini_Txtv[mct_Dia], FU.ValueOutput(V0.diaCoin))
        for (b in 0..1) SetV.B_Color(VV.mini_Bar[b], FU.RgbHex(V0.Str(R.string.b_black)), FU.RgbHex(V0.Str(R.string.b_orange)))
        CustomerViewSet(true)
        CustomerViewSet(false)
        SM.talkMiniStr = ""
        // Talk priority is the left order still to answer, then the right one (after
        // mainMissionClear[3]), and otherwise the shop state hint.
        if (V0.customerStat == 2 && !V0.customerAccept) Talk(OrderContent(true), 0)
        else if (V0.customerStat_Right == 2 && !V0.customerAccept_Right && V0.mainMissionClear[3]) Talk(OrderContent(false), 1)
        else Talk(V0.Str(if (V0.forgeShopOnOff) R.string.waitcustomer else R.string.storeopeningex), 0)
    }

    // ---------- Showcase ---------- //

    fun ShowcaseCurMaxTxt(): String {
        // The count turns pink once every slot is filled.
        return V0.Str(R.string.showcase) + " " + V0.ColorTxt(ShowcaseDisplay().toString() + " / " + ShowcaseMaxSlot(),
            V0.Str(if (ShowcaseDisplay() >= ShowcaseMaxSlot()) R.string.t_pink else R.string.t_sky))
    }

    // Pieces on display.
    fun ShowcaseDisplay(): Long {
        // Only the first ShowcaseMaxSlot entries are counted, the same range CraftFinish fills and
        // CounterTrade sells from.
        return (0 until ShowcaseMaxSlot().toInt()).count { V0.showcase[it] != 0 }.toLong()
    }

    // Base slots plus bought slots, at most the saved list size.
    fun ShowcaseMaxSlot(): Long {
        // For example 8 base slots and 6 bought slots give 14, which FU.Less bounds against 12.
        return FU.Less(V0.showcaseSlot[0] + V0.showcaseSlot[1], showcaseViewMinNum).toLong()
    }

    // ---------- Resolution (standard frame 480 x 800) ---------- //

    private fun Box(v: View?, x: Float, y: Float, w: Float, h: Float) {
        // Coordinates use the 480-wide standard frame, scaled by the R_ functions; y also gets the
        // PadCom_Y offset.
        SetV.WHXY(v, V0.R_W(w), V0.R_H(h), V0.R_X(x), V0.PadCom_Y() + V0.R_Y(y))
    }

    private fun TBox(i: Int, x: Float, y: Float, w: Float, h: Float, size: Float) {
        // A missing text index is skipped, so layout does not throw when the array is shorter.
        val tv = VV.mini_Txtv.getOrNull(i) ?: return
        Box(tv, x, y, w, h)
        SetV.T_Size(tv, V0.R_Y(size))
    }

    private fun IBox(i: Int, x: Float, y: Float, w: Float, h: Float) = Box(VV.mini_Imgv.getOrNull(i), x, y, w, h)

    private fun ResolSet_Frame() {
        // Every layout covers the full width and screen height at 0,0, so page coordinates are the
        // same as window coordinates.
        val full = V0.R_W(C0.resolutionStd_W)
        for (i in 0 until VV.mini_Layout.size) SetV.WHXY(VV.mini_Layout[i], full, V0.screenHeight, 0f, 0f)
        Box(VV.mini_View.getOrNull(0), 0f, 120f, 480f, 342f)
        IBox(mci_Close, 432f, 122f, 38f, 38f)
        // Tabs are 100 wide at a 105 step, starting at x 10, 115 and 220.
        for (t in 0..2) { IBox(mci_Tab + t, 10f + t * 105f, 124f, 100f, 34f); TBox(mci_Tab + t, 10f + t * 105f, 128f, 100f, 30f, 16f) }
    }

    fun ResolSet_Mini_Forge_Anvil() {
        ResolSet_Frame()
        Box(VV.mini_View.getOrNull(1), 0f, 160f, 480f, 302f)
        for (et in 0 until C0.equipTypeNum) {
            // Craft list entries sit 92 apart.
            IBox(mai_List + et, 16f + et * 92f, 164f, 60f, 42f)
            TBox(mai_List + et, 2f + et * 92f, 208f, 90f, 30f, 11f)
        }
        TBox(mat_Info, 10f, 240f, 460f, 20f, 13f)
        // The track is 156 wide and the marker 8, leaving 148 of travel, the hitPos range. At
        // hitPos 74 the marker's centre is 12 + 74 + 4 = 90, the centre of the sweet band at 76 +
        // 14.
        Box(VV.mini_View.getOrNull(mav_Track), 12f, 270f, 156f, 10f)
        Box(VV.mini_View.getOrNull(mav_Sweet), 76f, 266f, 28f, 18f)
        Box(VV.mini_View.getOrNull(mai_NextBtn), 12f + 74f, 264f, 8f, 22f)
        IBox(mai_Anvil, 180f, 340f, 120f, 60f)
        IBox(mai_Ingot, 210f, 318f, 60f, 24f)
        IBox(mai_Hammer, 290f, 270f, 60f, 60f)
        TBox(mat_Score, 180f, 404f, 140f, 20f, 13f)
        IBox(mai_Borax, 10f, 420f, 120f, 36f); TBox(mat_Borax, 10f, 420f, 120f, 36f, 12f)
        TBox(mat_Fever, 330f, 440f, 140f, 18f, 12f)
        IBox(mai_Inven, 360f, 262f, 100f, 44f); TBox(mai_Inven, 360f, 306f, 100f, 20f, 13f)
        IBox(mai_InvenSub, 360f, 334f, 100f, 44f); TBox(mai_InvenSub, 360f, 378f, 100f, 20f, 13f)
        TBox(mai_OrderLeft, 10f, 290f, 165f, 36f, 11f)
        TBox(mai_OrderRight, 10f, 328f, 165f, 36f, 11f)
        TBox(mai_Talk, 10f, 366f, 165f, 50f, 12f)
    }

    fun ResolSet_Mini_Forge_Counter() {
        // The counter's desk band is only 40 high at y 332.
        ResolSet_Frame()
        Box(VV.mini_View.getOrNull(1), 0f, 332f, 480f, 40f)
        for (s in 0..1) {
            val x = s * 240f
            IBox(mci_Customer + s, CustomerX(s == 0), 238f, 80f, 94f)
            // The x is set again after the box so a lane customer starts at its counter spot.
            SetV.X(VV.mini_Imgv.getOrNull(mci_Customer + s), V0.R_X(CustomerX(s == 0)))
            // Each lane's order bubble and its text are 220 wide, offset by 240 for the right
            // lane.
            IBox(mci_Order + s, x + 10f, 162f, 220f, 64f); TBox(mct_Order + s, x + 14f, 164f, 212f, 60f, 12f)
            Box(VV.mini_Bar.getOrNull(s), x + 10f, 228f, 220f, 6f)
            IBox(mci_Item + s, x + 80f, 290f, 40f, 40f)
            IBox(mci_Coin + s, x + 140f, 296f, 30f, 30f)
        }
        TBox(mct_Hint, 0f, 262f, 480f, 24f, 14f)
        IBox(mfi_TalkIcon, 10f, 376f, 30f, 30f)
        TBox(mct_Talk, 45f, 372f, 425f, 44f, 13f)
        IBox(mci_Shop, 10f, 420f, 110f, 36f); TBox(mci_Shop, 10f, 420f, 110f, 36f, 12f)
        IBox(mci_Showcase, 130f, 420f, 110f, 36f); TBox(mci_Showcase, 130f, 420f, 110f, 36f, 13f)
        TBox(mct_Showcase, 130f, 400f, 110f, 18f, 11f)
        IBox(mci_Fever, 250f, 420f, 110f, 36f); TBox(mci_Fever, 250f, 420f, 110f, 36f, 12f)
        TBox(mct_FeverTime, 366f, 418f, 110f, 18f, 11f)
        IBox(mci_Dia, 370f, 440f, 16f, 16f); TBox(mct_Dia, 390f, 438f, 84f, 20f, 12f)
    }

    fun ResolSet_Mini_Forge_Furnace() {
        ResolSet_Frame()
        Box(VV.mini_View.getOrNull(1), 0f, 160f, 480f, 302f)
        TBox(mft_OrderLeft, 10f, 162f, 230f, 32f, 11f)
        TBox(mft_OrderRight, 245f, 162f, 230f, 32f, 11f)
        TBox(mfi_TalkIcon, 10f, 196f, 340f, 34f, 12f)
        TBox(mft_Hint, 40f, 232f, 300f, 18f, 11f)
        for (s in 0 until C0.furSlotMaxNum) {
            // Slots sit 90 apart, and each one is raised by its field 1, as in FurnaceSlotSet.
            IBox(mfi_Ingot + s, 60f + 90f * s, 300f - (if (V0.furSlot[s] > 0) FU.GetCodeValue(V0.furSlot[s], 1, 2) else 0), 60f, 40f)
            TBox(mfi_Ingot + s, 50f + 90f * s, 344f, 80f, 18f, 12f)
        }
        IBox(mfi_FurLight, 40f, 340f, 300f, 22f)
        IBox(mfi_FireLight, 40f, 362f, 300f, 28f)
        Box(VV.mini_Bar.getOrNull(0), 40f, 394f, 300f, 10f)
        TBox(mft_Fire, 40f, 404f, 300f, 18f, 11f)
        IBox(mfi_Bellows, 40f, 424f, 90f, 32f); TBox(mft_Bellows, 40f, 424f, 90f, 32f, 12f)
        IBox(mfi_Left, 140f, 424f, 60f, 32f); TBox(mft_Left, 140f, 424f, 60f, 32f, 14f)
        IBox(mfi_Right, 210f, 424f, 60f, 32f); TBox(mft_Right, 210f, 424f, 60f, 32f, 14f)
        IBox(mfi_Catch, 280f, 424f, 60f, 32f); TBox(mft_Catch, 280f, 424f, 60f, 32f, 12f)
        IBox(mfi_Inven, 360f, 200f, 100f, 48f); TBox(mfi_Inven, 360f, 250f, 100f, 18f, 12f)
        IBox(mfi_InvenSub, 360f, 276f, 100f, 50f); TBox(mft_InvenSub, 360f, 328f, 100f, 18f, 12f)
        IBox(mfi_AnvilBtn, 360f, 380f, 100f, 36f); TBox(mfi_AnvilBtn, 360f, 380f, 100f, 36f, 13f)
        TBox(mft_Fever, 350f, 424f, 120f, 18f, 11f)
        // Claw layout: moved by Process_Furnace to x = clawX, its claw to y = clawY + 200 inside.
        SetV.WHXY(VV.mini_Layout.getOrNull(ml_Claw), V0.R_W(120f), V0.R_H(460f), V0.R_X(V0.clawX), V0.PadCom_Y() + V0.R_Y(-40f))
        // The claw image sits inside the claw layout, which starts at y -40, so clawY 0 puts it
        // 160 below the frame's top.
        SetV.WHXY(VV.mini_Imgv.getOrNull(mfi_Claw), V0.R_W(60f), V0.R_H(50f), V0.R_X(30f), V0.R_Y(clawY + 200f))
        // The gauge follows the claw 80 to its right.
        SetV.WHXY(VV.mini_Layout.getOrNull(ml_Gauge), V0.R_W(40f), V0.R_H(200f), V0.R_X(V0.clawX + 80f), V0.PadCom_Y())
        SetV.WHXY(VV.mini_Imgv.getOrNull(mfi_Car), V0.R_W(40f), V0.R_H(12f), 0f, V0.R_Y(162f))
    }
}
