package com.privotix.growminer

import android.widget.ImageView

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
    val mfi_Inven: Int = 3
    val mfi_InvenSub: Int = 4
    val mfi_Claw: Int = 5
    val mfi_FurLight: Int = 6
    val mfi_FireLight: Int = 7
    val mfi_AnvilBtn: Int = 8
    val Mfi_TalkIcon: Int = 9          // spelled as Fun_Process.4.kt uses it
    val mft_InvenSub: Int = 10
    val mft_OrderLeft: Int = 11
    val mft_OrderRight: Int = 12
    // Anvil
    val mai_Inven: Int = 13
    val mai_InvenSub: Int = 14
    val mai_NextBtn: Int = 15          // mini_View: hammer power marker
    val mai_OrderLeft: Int = 16
    val mai_OrderRight: Int = 17
    val Mai_Talk: Int = 18             // spelled as Fun_Process.4.kt uses it

    // ---------- Counter / shop ---------- //
    // Floor from which the counter (forge shop) opens; also a main mission goal.
    var counterOpenFloor: Int = 100
    // Fever cool-down in ticks (20 ms): 15000 = 5 min; each portal-up takes off the bonus.
    var counterFeverCoolTime: Int = 15000
    var counterFeverCoolPortalBonus: Int = 3000
    var orderGuide: Int = 0
    var ratingTalk: Int = 0
    var ratingTalk_Right: Int = 0

    // Showcase: size of V0.showcase (saved slots); must cover base slots + every bought slot.
    val showcaseViewMinNum: Int = 12
    var showcaseDeleteTimer: Int = 0

    // Log drop alarm on the mini game button.
    var alarmLogDrop: Boolean = false

    // ---------- Anvil ---------- //
    var craftListNo: Int = 0
    var hammerPower: Float = 0f

    // ---------- Furnace ---------- //
    // Fire bar max; furFirePower burns 1 per tick, so 3000 = 60 s.
    var firePowerMax: Long = 3000L
    // Claw (clawX lives in V0): y 0..160, speed codes, held slot (-1 = none).
    var clawY: Int = 0
    var clawSpdX: Int = 0
    var clawSpdY: Int = 0
    var clawSlot: Int = -1
    var clawAngle: Float = 0f
    var clawAngleSpd: Float = 0f
    var clawMaxAngle: Float = 0f
    // 0 = claw drops into the main anvil inventory, else into the sub inventory.
    var targetInvenFurnace: Int = 0
    // Hold countdown on a furnace ingot; at 0 the held ingot is returned.
    var destroyTimer: Int = 0

    // ---------- Anvil ---------- //

    fun HammerUp() {
    }

    fun HammerFinish() {
    }

    // Code of the ingot on the anvil.
    fun ForgeInven_Anvil(): Int {
        return 0
    }

    fun BoraxBtnTxtSet() {
    }

    fun AnvilFeverTimeTxt() {
    }

    // ---------- Ingots ---------- //

    fun IngotBurnTime(slot: Int): Int {
        return 0
    }

    fun IngotFuseReady(code: Int): Boolean {
        return false
    }

    fun IngotLevelTxt(lv: Int): String {
        return ""
    }

    fun IngotReturn(slot: Int) {
    }

    fun ForgeInvenIngotAniV(iv: ImageView?, code: Int) {
    }

    fun CraftListAlarmSymbol(code: Int): String {
        return ""
    }

    fun CraftListAlarmSymbol(code: Int, code2: Int): String {
        return ""
    }

    fun CraftMatReady(equipType: Int): Boolean {
        return false
    }

    // ---------- Furnace ---------- //

    fun FurnaceIngotExtinct() {
    }

    fun FurnaceFeverTimeTxt() {
    }

    // ---------- Counter ---------- //

    fun CounterStep01(left: Boolean) {
    }

    fun CounterStep02(left: Boolean) {
    }

    fun CounterStep03(left: Boolean) {
    }

    fun CounterStep04(left: Boolean) {
    }

    fun CounterTrade(left: Boolean) {
    }

    fun OrderContent(left: Boolean): String {
        return ""
    }

    fun CounterTalkFinish() {
    }

    fun CounterFeverBtnTxt() {
    }

    fun CounterFeverTimeTxt() {
    }

    fun CustomerReady(): Boolean {
        return false
    }

    // Showcase slot of the miner's extra pickaxe, -1 = none.
    fun MinerExPickIdx(minerNo: Int): Int {
        return -1
    }

    // ---------- Showcase ---------- //

    fun ShowcaseCurMaxTxt(): String {
        return ""
    }

    fun ShowcaseDisplay(): Long {
        return 0L
    }

    fun ShowcaseMaxSlot(): Long {
        return 0L
    }

    // ---------- Resolution ---------- //

    fun ResolSet_Mini_Forge_Anvil() {
    }

    fun ResolSet_Mini_Forge_Counter() {
    }

    fun ResolSet_Mini_Forge_Furnace() {
    }
}
