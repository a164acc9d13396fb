package com.privotix.growminer

/**
 * Popup layer (gl_Popup / gl_PopUpContent): reward popups, explanations, the sealed card/ore
 * popup, miner stats and the miner draw card.
 */
class Scene_Popup(private val MA: MainActivity) {

    // Draw card version: 0 = normal card, > 0 = ultra card draw.
    var cardVer: Int = 0
    // Draw card tilt in degrees; Process_PopUp turns it back by 1 per tick until 0.
    var cardAngle: Float = 0f

    // ---------- Open / close ---------- //

    fun PopUpOpen(iconRes: Int, text: String) {
    }

    fun PopUpOpen_Explain(iconRes: Int, title: String, body: String) {
    }

    // Sealed card / ore: frame animation, tap hint and the popCode (C0.pop_*) to open with.
    fun PopUpOpen_Sealed(frames: Array<Int>, frameMs: Int, tapText: String, popCode: Int) {
    }

    fun PopUpOpen_Stats(minerIdx: Int) {
    }

    fun PopUpClose() {
    }

    fun PopUpContentClear() {
    }

    fun PopUpAppearSnd(on: Boolean) {
    }

    // ---------- Resolution ---------- //

    fun ResolSet_PopUp_None() {
    }

    fun ResolSet_PopUp_Stats() {
    }

    fun ResolSet_PopUp_Sealed() {
    }

    // ---------- Texts ---------- //

    fun OneMoreSealedOreBtnTxt() {
    }

    fun TransUpBtnTxt() {
    }

    fun MinerStarTxt_New(minerNo: Int): String {
        return ""
    }

    // Drawable of the miner's extra pickaxe.
    fun EmployeeExPickIcon(minerNo: Int): Int {
        return R.drawable.empty
    }

    fun EmployeeExPickTxt(minerNo: Int): String {
        return ""
    }

    fun UltraCardReady(): Boolean {
        return false
    }

    fun UltraCardTxt(): String {
        return ""
    }
}
