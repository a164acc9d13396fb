package com.privotix.growminer

/**
 * Bottom menu (sg1_Bottom) and full menu window (sg1_Menu) content.
 * The bottom content is only built while a bottom menu is open; the menu content only while a
 * menu is open.
 */
class Scene_Window(private val MA: MainActivity) {

    // Start floor chosen in the mine-move menu (1 or 1500).
    var restartFloor: Long = 1L

    // Game-over menu talk, typed out one character per tick by Fun_Process.Process_Talk.
    var talkMenuResultStr: String = ""
    var talkMenuStr: String = ""
    var talkMenuIdx: Int = 0

    // ---------- Bottom menu ---------- //

    // Builds the content of the open bottom menu (Scene(2)); items follow one per tick via BottomMenuItemSet.
    fun SceneSet_Game_Bottom_Content() {
    }

    fun ResolSet_Game_Bottom_Content() {
    }

    // Builds one item row of a bottom menu (Process_BottomMenuItemLoad: one per tick).
    fun BottomMenuItemSet(menu: Int, idx: Int) {
    }

    fun BottomMenuItemTxtSet(menu: Int, idx: Int): String {
        return ""
    }

    fun BottomMenuBtnTxtSet(menu: Int, idx: Int): String {
        return ""
    }

    fun BottomItemBtnUpdate(menu: Int) {
    }

    fun BottomClose() {
    }

    // Income text of the mine tab (refreshed per second while it is open).
    fun MineTabIncomeTxtSet() {
    }

    // Drops the bottom menu content views and restarts the per-tick item loading.
    fun BottomMenuContentClear() {
        val VV = MainActivity.VV
        val SetV = MainActivity.SetV
        SetV.ArrClear_Img(VV.bottomMenuBtn_Imgv)
        SetV.ArrClear_Txt(VV.bottomMenuBtn_Txtv)
        SetV.ArrClear_Img(VV.bottomMenuIcon_Imgv)
        SetV.ArrClear_Txt(VV.bottomMenu_Txtv)
        SetV.ArrClear_Bar(VV.bottomMenu_Bar)
        SetV.ArrClear_Img(VV.bottomMenuFix_Imgv)
        SetV.ArrClear_Txt(VV.bottomMenuFix_Txtv)
        // The layouts exist only in the game scene (ViewAllClear also runs on logo/title).
        SetV.RemoveChild(VV.game_Layout.getOrNull(MainActivity.C0.gl_BottomMenuItem))
        SetV.RemoveChild(VV.game_Layout.getOrNull(MainActivity.C0.gl_BottomMenuFix))
        MainActivity.V0.idxAppear = 0
    }

    // ---------- Menu window ---------- //

    fun MenuOpen(menu: Int) {
    }

    fun MenuChange(menu: Int, content: Int, effect: Boolean) {
    }

    fun MenuClose() {
    }

    fun MenuUpdate() {
    }

    fun SceneSet_Game_Menu_Content() {
    }

    fun ResolSet_Game_Menu_Content() {
    }

    // Drops the menu content views.
    fun MenuContentClear() {
        val VV = MainActivity.VV
        val SetV = MainActivity.SetV
        SetV.ArrClear_Img(VV.menuContent_Imgv)
        SetV.ArrClear_Txt(VV.menuContent_Txtv)
        SetV.ArrClear_Bar(VV.menuContent_Bar)
        SetV.ArrClear_Txt(VV.menuFix_Txtv)
        SetV.ArrClear_Bar(VV.menuFix_Bar)
        SetV.RemoveChild(VV.game_Layout.getOrNull(MainActivity.C0.gl_MenuContent))
        SetV.RemoveChild(VV.game_Layout.getOrNull(MainActivity.C0.gl_MenuTab))
    }

    // ---------- Texts ---------- //

    fun OreShopTxt(idx: Int): String {
        return ""
    }

    fun DiaCoinShopTxt(idx: Int): String {
        return ""
    }

    // Bought count of a diamond-coin shop item (bar value).
    fun DiaCoinShopBar(idx: Int): Long {
        return 0L
    }

    fun DiaCoinShopMax(idx: Int): Boolean {
        return false
    }

    fun BunshinPerSecondTxt(name: String, coolTime: Long): String {
        return ""
    }

    fun BunshinPerSecondTxt(name: String, coolTime: Int): String {
        return BunshinPerSecondTxt(name, coolTime.toLong())
    }

    fun SuperRockGameOverLeftBtnCostTxt() {
    }
}
