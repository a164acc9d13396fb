package com.privotix.growminer

/**
 * Mini windows (gl_Mini): miner fuse, office and the mini games (log drop, diamond drop, sniper,
 * super rock, rail). The forge has its own class, Scene_Mini_Forge.
 */
class Scene_Mini(private val MA: MainActivity) {

    // ---------- View indexes into VV.mini_Imgv (distinct) ---------- //
    // Sniper
    val msi_Stone: Int = 0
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
    val mri_RailEff: Int = 12

    // ---------- Talk (typed out by Fun_Process.Process_Talk) ---------- //
    var talkMiniResultStr: String = ""
    var talkMiniStr: String = ""
    var talkMiniIdx: Int = 0
    // Counter talk voice: 0 = snd_Voice, else snd_Voice2.
    var talkMiniTurn: Int = 0

    // Reward multiplier of a bonus gap (CR.matBonusTimes), set before MiniOpen.
    var getBonusTimes: Int = 1

    // ---------- Super rock ---------- //
    // Reward material of each rock kind; a kind is unlocked while it is <= the portal limit
    // (Variable_Main.SuperRockNoUnlock), so kind 0 (coal) is open from the start.
    val rockRewardNo: IntArray = IntArray(MainActivity.CR.kindOfRock) { MainActivity.C0.ma_Coal + it }
    var rockRewardGetNum: Int = 0
    var rockRewardDisplayNum: Int = 0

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
    var railY: Float = 0f
    var railSpdX: Float = 0f
    var railSpdY: Float = 0f
    var railSpdXLv: Float = 0f
    var railMaxSpdXLv: Float = 0f
    var railFailX: Float = 0f

    // ---------- Open / close ---------- //

    fun MiniOpen(mini: Int, sub: Int) {
    }

    fun MiniClose() {
    }

    fun MiniClear() {
    }

    // Talk bubble of a mini window (slot = speaker position).
    fun MiniTalk(text: String, iconRes: Int, slot: Int) {
    }

    // ---------- Miner fuse ---------- //

    fun MinerFuseInfoTxt() {
    }

    // ---------- Office ---------- //

    fun OfficeChange(grp: Int) {
    }

    fun OfficeIncomeReady(mine: Int): Boolean {
        return false
    }

    fun OfficeIncomeGet(mine: Int) {
    }

    fun OfficeNickSleep() {
    }

    fun OfficeScreenTxt(mine: Int) {
    }

    // ---------- Mini games ---------- //

    fun LogDropGameOver() {
    }

    fun DiaDropGameOver() {
    }

    // Name as the caller spells it (Fun_Process.7.kt).
    fun SninperShot(hit: Boolean, tap: Boolean) {
    }

    fun SniperBoltAction() {
    }

    fun SniperBoltAction2() {
    }

    fun SniperZoom() {
    }

    fun FeverAdd(num: Int) {
    }

    // Enemy punch landed; side 0 = from the right, 1 = from the left.
    fun MyHit(side: Int) {
    }

    fun RailReactionTxt(text: String, color: String) {
    }

    fun RailSpdSet(num: Int) {
    }

    fun RailMoveStart() {
    }

    // ---------- Resolution ---------- //

    fun ResolSet_Mini_MinerFuse() {
    }

    fun ResolSet_Mini_Office() {
    }

    fun ResolSet_Mini_LogDrop() {
    }

    fun ResolSet_Mini_DiaDrop() {
    }

    fun ResolSet_Mini_Sniper() {
    }

    fun ResolSet_Mini_SuperRock() {
    }

    fun ResolSet_Mini_Rail() {
    }
}
