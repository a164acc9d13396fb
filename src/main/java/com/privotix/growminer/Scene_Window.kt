/*
 * Builds, lays out and refreshes the views of the game's bottom menus and of the full menu window,
 * as indexed entries of the shared VV view arrays. For a bottom menu, SceneSet_Game_Bottom_Content
 * makes every row hidden and builds the fixed bar. BottomMenuItemSet then fills one row per call,
 * and ResolSet_Game_Bottom_Content places the rows that have appeared so far; BottomItemBtnUpdate
 * and the text builders are called again while the menu stays open. For the menu window, MenuOpen,
 * MenuChange and MenuUpdate clear the old page first, then SceneSet_Game_Menu_Content draws the
 * page picked by Scene(2) and Scene(3) through Tabs, Row and SaleRow. Those helpers grow the
 * scroll height with ContentHeight, and because every page is rebuilt from cleared arrays, index i
 * always names the views of row i.
 */
package com.privotix.growminer

import android.graphics.Color
import android.widget.FrameLayout
import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CM
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import java.util.Locale

/**
 * Bottom menu (sg1_Bottom) and full menu window (sg1_Menu) content.
 * The bottom content is only built while a bottom menu is open; the menu content only while a
 * menu is open.
 *
 * Bottom menu: every row i of the open menu owns bottomMenuIcon_Imgv[i], bottomMenu_Txtv[i],
 * bottomMenu_Bar[i], bottomMenuBtn_Imgv[i] (the button, MA.BottomMenuBtnClick(i)) and
 * bottomMenuBtn_Txtv[i] (its label). SceneSet_Game_Bottom_Content creates all rows hidden, so the
 * per-tick refreshers (Process_Refine, MoneyTrade, ...) can address any row; BottomMenuItemSet
 * fills and shows one row (Process_BottomMenuItemLoad: one per tick). Rows are 100 tall; a 62 tall
 * fixed bar (bottomMenuFix_*) sits above the rows, for the miner menu below them (its type tabs,
 * BottomMenuHeightSet).
 *   power up: row i = lv_MyHero[i] (pu_*, 8..11 recruit level of miner type 1..4)
 *   miner:    row 0 = miner draw, row k >= 1 = miner V0.idxItem[k] of the open type / grade tab
 *   mineral:  row 0 = forge, row i >= 1 = ore (material code) i + 1
 *   mine:     row i = mine i
 *
 * Menu window: content in gl_MenuContent (inside the menu scroll), tabs and fixed texts in
 * gl_MenuTab (menuFix_Txtv[tab], 60 tall over the content). Content indexes per menu:
 *   0 main menu:    menuContent_Imgv[i] / _Txtv[i] = menu number i + 1
 *   shop 0 / 1:     menuContent_Imgv[i] = rewarded-ad item i / in-app item i, _Txtv[i]
 *   shop 2 / dia:   menuContent_Imgv[2i] icon, [2i+1] sell/buy button, _Txtv[i], _Bar[2i] sale
 *                   flash, _Bar[2i+1] bought count; menuFix_Txtv[3] (shop) / [0] (dia) owned
 *   skill:          menuContent_Imgv[i] = skill i (page 0 super skills, page 1 mini games)
 *   settings 0:     menuContent_Imgv[i] / _Txtv[i] = settings row i; page 1: languages (tag = code)
 *   to-do:          menuContent_Txtv[t], _Bar[t], _Imgv[2t] reward button, [2t+1] reward flash
 *   collection 0:   menuContent_Imgv[t-1] / _Txtv[t-1] = library part t, _Imgv[5+k] = owned item k
 *   collection t:   menuContent_Txtv[s] = section s of part t, _Imgv = its entries in order
 *   mine move:      menuContent_Txtv[0], _Imgv[5..6] start floor 1 / 1500, _Imgv[1] move
 */
class Scene_Window(private val MA: MainActivity) {

    // Start floor chosen in the mine-move menu (1 or 1500).
    var restartFloor: Long = 1L

    // Game-over menu talk, typed out one character per tick by Fun_Process.Process_Talk.
    var talkMenuResultStr: String = ""
    /**
     * The part of the talk shown so far; the game-over page puts it into its talk text each time
     * the page is built, so a rebuild keeps what has already been typed.
     */
    var talkMenuStr: String = ""
    /**
     * Reset to 0 together with both talk strings whenever a menu opens or closes, so a new
     * game-over talk starts from its first character.
     */
    var talkMenuIdx: Int = 0

    // Standard-frame sizes of the bottom rows and of the fixed bar.
    private val itemH = 100f
    /**
     * Every bottom menu except the miner one starts its rows below this bar: ItemResol adds 62 to
     * each row top, while miner rows start at 0 because that bar sits at the bottom.
     */
    private val fixH = 62f
    // Menu window content width, row height of the lists and tab bar height.
    private val menuW = 432f
    /**
     * menuW is the width that Tabs splits evenly and that MenuContentClear and ContentHeight give
     * the content; rowH spaces Row, SaleRow and the to-do rows.
     */
    private val rowH = 100f
    /**
     * tabH is the tab height and, through ListTop, the top of the list on any page that made at
     * least one menuFix text.
     */
    private val tabH = 60f

    // Languages of the settings page 1, in list order (the code is the row's tag).
    private val langCodes = arrayOf("en", "ko", "ja", "zh", "zh-TW", "fr", "de", "ru", "pt", "es")

    // Collection: the library parts (tabs 0..5, V0.AllMainLib) and the sections each lists (V0.AllLib).
    private val libName = arrayOf(R.string.alltypes, R.string.bunshin, R.string.equipment, R.string._mineral, R.string.superrock, R.string.traded)
    /**
     * Indexed by collection tab: entry t lists the section numbers passed to V0.ClearLib,
     * V0.AllLib and LibIcon for part t. Tab 0 is the overview, so its list is empty, and the
     * overview reads only libSections[t][0] of tabs 1..5 for its row icons.
     */
    private val libSections = arrayOf(arrayOf(), arrayOf(1), arrayOf(2, 6, 7, 8), arrayOf(3, 9), arrayOf(4), arrayOf(5))
    // Owned items shown with the collection (MA.InventoryItemExplainClick(k)).
    private val inventoryIcon = arrayOf(R.drawable.s2_noadsicon, R.drawable.s2_openlicenseicon, R.drawable.s2_licenseicon,
        R.drawable.s2_showcaseaddicon, R.drawable.s2_fullcharge1icon, R.drawable.s2_ultraticketicon)

    // ---------- Bottom menu ---------- //

    // Builds the content of the open bottom menu (Scene(2)); items follow one per tick via BottomMenuItemSet.
    fun SceneSet_Game_Bottom_Content() {
        // Scene(2) is read once here; the same value steers the miner row list, the fixed bar and
        // the final layout pass.
        val menu = V0.Scene(2)
        // IdxLayout returns the index of gl_BottomMenuItem under gl_BottomMenu. The rows go there,
        // while the fixed bar gets its own layout under gl_BottomUi, so the two are placed in
        // different parents.
        val itemL = VV.game_Layout[SetV.IdxLayout(VV.game_Layout.getOrNull(C0.gl_BottomMenu), VV.game_Layout, C0.gl_BottomMenuItem)]
        val fixL = VV.game_Layout[SetV.IdxLayout(VV.game_Layout.getOrNull(C0.gl_BottomUi), VV.game_Layout, C0.gl_BottomMenuFix)]
        SetV.Visible(itemL, true)
        SetV.Visible(fixL, true)

        // Miner rows follow the open type / grade tab: idxItem[k] is the k-th miner of it (while
        // the fuse window is open only hired ones, as BottomMinerTab counts them).
        if (menu == C0.sb2_Miner) {
            // idxItem is rebuilt from scratch. Entry 0 is a placeholder for the draw row, so that
            // from k = 1 on, row k shows miner idxItem[k].
            V0.idxItem.clear()
            V0.idxItem.add(0)
            for (m in 0 until CM.workerAllNum)
                // Scene(3) packs the tab as type * 10 + grade. With Scene(3) = 21, only miners of
                // type 2 and grade 1 are kept, and while Mini(0) is the fuse window a miner must
                // also be at level 2.
                if (CM.initMinerType[m] == V0.Scene(3) / 10 && CM.initMinerGrade[m] == V0.Scene(3) % 10
                    && (V0.Mini(0) != C0.mn_MinerFuse || V0.miner[m].level == 2)) V0.idxItem.add(m)
            // The placeholder is not counted, so this is the number of real miner rows.
            V0.minerTabMinerNum = V0.idxItem.size - 1
        }

        // All rows exist (hidden) before the first one appears.
        for (i in 0 until V0.BottomMenuItemNum()) {
            // Each Idx* call makes sure entry i exists under itemL and returns its index. The rows
            // are only styled here; images, texts and places come later, row by row.
            SetV.Init(VV.bottomMenuIcon_Imgv[SetV.IdxImgv(itemL, VV.bottomMenuIcon_Imgv, i)])
            SetV.T_FCG(VV.bottomMenu_Txtv[SetV.IdxTxtv(itemL, VV.bottomMenu_Txtv, i)], V0.CustomFont(), Color.WHITE, 11)
            // The row bar gets a half-black track with a light-blue fill; its range is set per
            // menu in BottomMenuItemSet.
            SetV.B_Color(VV.bottomMenu_Bar[SetV.IdxBar(itemL, VV.bottomMenu_Bar, i)], FU.RgbHex(V0.Str(R.string.b_black_50)), FU.RgbHex(V0.Str(R.string.b_lightblue)))
            // IdxButtonv also attaches MA.touchListener, so the button of row i takes taps as soon
            // as its row is shown.
            SetV.Init(VV.bottomMenuBtn_Imgv[SetV.IdxButtonv(itemL, VV.bottomMenuBtn_Imgv, i, MA.touchListener)])
            SetV.T_FCG(VV.bottomMenuBtn_Txtv[SetV.IdxTxtv(itemL, VV.bottomMenuBtn_Txtv, i)], V0.CustomFont(), Color.WHITE, 12)
        }

        // Fixed bar
        SetV.BgColorV(VV.bottomMenuFix_Imgv[SetV.IdxImgv(fixL, VV.bottomMenuFix_Imgv, 0)], FU.RgbHex(V0.Str(R.string.b_background)))
        // Fixed text 0 is the headline of every menu; the other fixed entries are made only by the
        // menu that uses them.
        when (menu) {
            C0.sb2_PowerUp -> {
                SetV.T_FCGHTV(VV.bottomMenuFix_Txtv[SetV.IdxTxtv(fixL, VV.bottomMenuFix_Txtv, 0)], V0.CustomFont(), Color.WHITE, 11, PowerUpFixTxt())
            }
            C0.sb2_Miner -> {
                SetV.T_FCGHTV(VV.bottomMenuFix_Txtv[SetV.IdxTxtv(fixL, VV.bottomMenuFix_Txtv, 0)], V0.CustomFont(), Color.WHITE, 11, MinerTabTitleTxt())
                // Four type tabs, fixed images 1..4, each showing the card of the first miner of
                // that type. The tab of the open type (Scene(3) / 10) gets the light-blue
                // background and the others the button color.
                for (t in 1..4) {
                    val tab = VV.bottomMenuFix_Imgv[SetV.IdxButtonv(fixL, VV.bottomMenuFix_Imgv, t, MA.touchListener)]
                    SetV.I_BmpV(tab, CM.cardPose[FirstMinerOfType(t)])
                    SetV.BgColor(tab, FU.RgbHex(V0.Str(if (V0.Scene(3) / 10 == t) R.string.b_lightblue else R.string.b_button)))
                }
                for (t in 1..4) {
                    // Tab t has two labels, at t * 2 - 1 (white) and t * 2 (black with an
                    // outline). ResolSet places both on the same spot, so tab 1 uses texts 1 and 2
                    // and tab 4 uses texts 7 and 8.
                    SetV.T_FCG(VV.bottomMenuFix_Txtv[SetV.IdxTxtv(fixL, VV.bottomMenuFix_Txtv, t * 2 - 1)], V0.CustomFont(), Color.WHITE, 1)
                    SetV.T_FCG(VV.bottomMenuFix_Txtv[SetV.IdxTxtv(fixL, VV.bottomMenuFix_Txtv, t * 2)], V0.CustomFont(), Color.BLACK, 1)
                    SetV.T_Outline(VV.bottomMenuFix_Txtv[t * 2], V0.R_Y(2f))
                }
                // MinerTabTxtSet needs all nine fixed texts made above, because it returns when
                // there are fewer than 9.
                MinerTabTxtSet()
            }
            C0.sb2_Mineral -> {
                SetV.T_FCGHTV(VV.bottomMenuFix_Txtv[SetV.IdxTxtv(fixL, VV.bottomMenuFix_Txtv, 0)], V0.CustomFont(), Color.WHITE, 11, V0.Str(R.string.owned))
                // Fixed images and texts 1..3 show the refined amount of coal, wood and water, in
                // that order of mats.
                val mats = arrayOf(C0.ma_Coal, C0.ma_Wood, C0.ma_Water)
                for (k in 1..3) {
                    SetV.I_BmpV(VV.bottomMenuFix_Imgv[SetV.IdxImgv(fixL, VV.bottomMenuFix_Imgv, k)], CR.matIconImg[mats[k - 1]])
                    SetV.T_FCGHTV(VV.bottomMenuFix_Txtv[SetV.IdxTxtv(fixL, VV.bottomMenuFix_Txtv, k)], V0.CustomFont(), Color.WHITE, 11,
                        V0.ColorTxt(FU.ValueOutput(V0.gemRefinedNum[mats[k - 1]], 1), V0.Str(R.string.t_sky)))
                }
            }
            C0.sb2_Mine -> {
                // This call only styles the headline. MineTabIncomeTxtSet writes it, and only if
                // the scene code names the mine menu, which it does while the mine menu is open.
                SetV.T_FCG(VV.bottomMenuFix_Txtv[SetV.IdxTxtv(fixL, VV.bottomMenuFix_Txtv, 0)], V0.CustomFont(), Color.WHITE, 11)
                MineTabIncomeTxtSet()
            }
        }

        // Layout is a separate pass so it can run again on its own when the screen size changes;
        // it covers the fixed bar and every row that has already appeared.
        ResolSet_Game_Bottom_Content()
    }

    fun ResolSet_Game_Bottom_Content() {
        val menu = V0.Scene(2)
        // Scroll image 4 of the bottom UI and the row layout get the same height, taken from
        // BottomScrollHeight in standard units.
        val scrollH = V0.R_H(V0.BottomScrollHeight())
        SetV.WH(VV.bottomUi_Imgv.getOrNull(4), V0.R_W(C0.resolutionStd_W), scrollH)
        SetV.WH(VV.game_Layout.getOrNull(C0.gl_BottomMenuItem), V0.R_W(C0.resolutionStd_W), scrollH)

        // The fixed bar: on top of the rows, for the miner menu at the menu bottom.
        val fixY = FixTop(menu)
        // FixTop gives y = 0 for every menu except the miner one, whose bar goes to the bottom of
        // its layout.
        SetV.WHXY(VV.bottomMenuFix_Imgv.getOrNull(0), V0.R_W(C0.resolutionStd_W), V0.R_H(fixH), 0f, fixY)
        when (menu) {
            // Power-up and mine have only the headline, one text 460 wide beside a 10 margin.
            C0.sb2_PowerUp, C0.sb2_Mine ->
                SetV.T_WHXYS(VV.bottomMenuFix_Txtv.getOrNull(0), V0.R_W(460f), V0.R_H(fixH), V0.R_X(10f), fixY + V0.R_Y(6f), V0.CustomFontSize(18f))
            C0.sb2_Miner -> {
                SetV.T_WHXYS(VV.bottomMenuFix_Txtv.getOrNull(0), V0.R_W(140f), V0.R_H(fixH), V0.R_X(6f), fixY + V0.R_Y(6f), V0.CustomFontSize(16f))
                for (t in 1..4) {
                    // Tabs are 82 apart from x = 150: tab 1 is at 150 and tab 4 at 396, each 78
                    // wide, so the last one ends at 474.
                    val x = 150f + (t - 1) * 82f
                    SetV.WHXY(VV.bottomMenuFix_Imgv.getOrNull(t), V0.R_W(78f), V0.R_H(56f), V0.R_X(x), fixY + V0.R_Y(4f))
                    // Both labels of tab t share one rectangle, 12 below the bar top, so the black
                    // copy sits directly under the white one.
                    for (k in t * 2 - 1..t * 2)
                        SetV.T_WHXYS(VV.bottomMenuFix_Txtv.getOrNull(k), V0.R_W(74f), V0.R_H(50f), V0.R_X(x), fixY + V0.R_Y(12f), V0.CustomFontSize(16f))
                }
            }
            C0.sb2_Mineral -> {
                SetV.T_WHXYS(VV.bottomMenuFix_Txtv.getOrNull(0), V0.R_W(100f), V0.R_H(fixH), V0.R_X(10f), fixY + V0.R_Y(16f), V0.CustomFontSize(18f))
                for (k in 1..3) {
                    // The three materials sit 120 apart from x = 110 (110, 230, 350), and each
                    // amount text starts 50 to the right of its 48-wide icon.
                    val x = 110f + (k - 1) * 120f
                    SetV.WHXY(VV.bottomMenuFix_Imgv.getOrNull(k), V0.R_W(48f), V0.R_H(48f), V0.R_X(x), fixY + V0.R_Y(7f))
                    SetV.T_WHXYS(VV.bottomMenuFix_Txtv.getOrNull(k), V0.R_W(70f), V0.R_H(fixH), V0.R_X(x + 50f), fixY + V0.R_Y(16f), V0.CustomFontSize(18f))
                }
            }
        }
        // Only rows 0 to idxAppear - 1 are placed here; a row that has not loaded yet is placed by
        // BottomMenuItemSet when it appears.
        for (i in 0 until V0.idxAppear) ItemResol(menu, i)
    }

    // Builds one item row of a bottom menu (Process_BottomMenuItemLoad: one per tick).
    fun BottomMenuItemSet(menu: Int, idx: Int) {
        // A per-tick load that arrives after the bottom menu closed or switched to another menu is
        // dropped here, so it cannot write into the wrong menu's rows.
        if (V0.Scene(1) != C0.sg1_Bottom || V0.Scene(2) != menu) return
        // The load also stops when no icon view exists at idx.
        val icon = VV.bottomMenuIcon_Imgv.getOrNull(idx) ?: return
        when (menu) {
            C0.sb2_PowerUp -> {
                SetV.I_BmpV(icon, PowerUpIcon(idx))
                val bar = VV.bottomMenu_Bar[idx]
                // Bar range 0..page1_MaxLevel[idx], filled to the current level; a row at level 0
                // has its bar removed.
                SetV.B_MaxCur(bar, C0.page1_MaxLevel[idx].toLong(), V0.lv_MyHero[idx].toLong())
                if (V0.lv_MyHero[idx] > 0) SetV.Visible(bar, true) else SetV.Gone(bar)
            }
            C0.sb2_Miner -> {
                // Row 0 is the draw card. The other rows look up their miner through idxItem and
                // get the grade color as background.
                if (idx == 0) SetV.I_BmpV(icon, R.drawable.s2_ultradrawcard)
                else {
                    val m = V0.idxItem[idx]
                    SetV.I_BmpV(icon, CM.cardPose[m])
                    SetV.BgColor(icon, FU.RgbHex(CR.minerGradeColor[CM.initMinerGrade[m]]))
                    // A miner below level 2 is dimmed to 0.4. BottomItemBtnUpdate checks for this
                    // alpha below 1 to notice when a miner is hired later.
                    SetV.Alpha(icon, if (V0.miner[m].level >= 2) 1f else 0.4f)
                }
                SetV.Gone(VV.bottomMenu_Bar[idx])
            }
            C0.sb2_Mineral -> {
                if (idx == 0) {
                    SetV.I_BmpV(icon, CR.craftListImg[C0.et_Pick])
                    SetV.Gone(VV.bottomMenu_Bar[idx])
                } else {
                    // Mineral row idx shows material idx + 1 (row 1 is material 2), dimmed to 0.3
                    // until gemCollect marks it.
                    SetV.I_BmpV(icon, CR.matIconImg[idx + 1])
                    SetV.Alpha(icon, if (V0.gemCollect[idx + 1]) 1f else 0.3f)
                    SetV.Visible(VV.bottomMenu_Bar[idx], true)
                    // The refine bar and button get the material code, not the row index.
                    MA.RefineBarBtnSet(idx + 1)
                }
            }
            C0.sb2_Mine -> {
                SetV.I_BmpV(icon, CR.titleBgImg[idx])
                val bar = VV.bottomMenu_Bar[idx]
                // The current mine fills its bar with stored wood up to mineSaveTreeMaxNum. Any
                // other mine shows its stored income against income times its maximum save time:
                // an income of 5 with a save time of 100 gives a bar max of 500.
                if (idx == V0.curMineNo) SetV.B_MaxCur(bar, C0.mineSaveTreeMaxNum.toLong(), V0.mineSaveTree.toLong())
                else SetV.B_MaxCur(bar, V0.mineImport[idx] * C0.page4_MaxSaveTime[idx], V0.mineSaveImport[idx])
                SetV.Visible(bar, true)
            }
        }
        // Texts, button image and layout follow for every menu. BottomItemBtnUpdate then
        // recomputes the dimming of all buttons in the menu, including the new row's.
        SetV.T_HTxtV(VV.bottomMenu_Txtv[idx], BottomMenuItemTxtSet(menu, idx))
        SetV.T_HTxtV(VV.bottomMenuBtn_Txtv[idx], BottomMenuBtnTxtSet(menu, idx))
        SetV.I_BmpV(VV.bottomMenuBtn_Imgv[idx], R.drawable.s2_btn_80)
        ItemResol(menu, idx)
        BottomItemBtnUpdate(menu)
    }

    /**
     * Returns the two-line text of row idx: a name line and an info line joined by <br>. A menu
     * code not handled here returns an empty string.
     */
    fun BottomMenuItemTxtSet(menu: Int, idx: Int): String {
        val gray = V0.Str(R.string.t_gray)
        val sky = V0.Str(R.string.t_sky)
        when (menu) {
            C0.sb2_PowerUp -> {
                val lv = V0.lv_MyHero.getOrElse(idx) { 0 }
                // PowerUp / PortalUp rewrite the row through here: its level bar follows.
                SetV.B_MaxCur(VV.bottomMenu_Bar.getOrNull(idx), C0.page1_MaxLevel[idx].toLong(), lv.toLong())
                // Example: level 3 of a max of 10 gives the yellow name, then "Lv. 3 / 10" in
                // gray, and the effect text in sky on the next line.
                return V0.ColorTxt(PowerUpName(idx), V0.Str(R.string.t_yellow)) + " " +
                        V0.ColorTxt("Lv. $lv / ${C0.page1_MaxLevel[idx]}", gray) + "<br>" + V0.ColorTxt(PowerUpEffectTxt(idx), sky)
            }
            C0.sb2_Miner -> {
                if (idx == 0) {
                    // The draw row shows hired workers against the capacity, which is the lodge
                    // level times humanPerLodge: with lodge level 3 and 5 per lodge, the text
                    // reads workerNum / 15.
                    return V0.ColorTxt(V0.Str(R.string.card), V0.Str(R.string.t_yellow)) + "<br>" +
                            V0.ColorTxt(V0.Str(R.string.lodge) + V0.Str(R.string.colon), gray) +
                            V0.ColorTxt("${V0.workerNum} / ${V0.lv_MyHero[C0.pu_Lodge] * C0.humanPerLodge}", sky)
                }
                // A row beyond the current idxItem list returns an empty text instead of failing
                // on the index.
                val m = V0.idxItem.getOrElse(idx) { return "" }
                val grade = CM.initMinerGrade[m]
                val name = V0.ColorTxt(V0.Str(CM.minerName[m]), V0.Str(CM.minerGradeColor[grade])) + " " +
                        V0.ColorTxt(V0.Str(CM.minerGradeName[grade]), gray)
                // Level 0 rows show a hire cost, level 1 rows the draw-only note, and higher
                // levels the mining power plus MinerStarNum stars, capped at 5.
                return when (V0.miner[m].level) {
                    0 -> name + "<br>" + V0.ColorTxt(V0.Str(R.string.cost) + V0.Str(R.string.colon), gray) +
                            V0.ColorTxt(MinerHirePriceTxt(m), sky)
                    1 -> name + "<br>" + V0.ColorTxt(V0.Str(R.string.onlydrawhire), gray)
                    else -> name + "<br>" + V0.ColorTxt(V0.Str(R.string.miningpower) + V0.Str(R.string.colon), gray) +
                            V0.ColorTxt(FU.ValueOutput(V0.miner[m].power), sky) + V0.StarSymbol().repeat(V0.MinerStarNum(m).coerceAtMost(5))
                }
            }
            C0.sb2_Mineral -> {
                if (idx == 0) return V0.ColorTxt(V0.Str(R.string.anvil), V0.Str(R.string.t_yellow)) + V0.BottomBtnAlarmSymbolTxt(C0.sb2_Mineral) +
                        "<br>" + V0.ColorTxt(V0.Str(R.string.whattocraft), gray)
                // The row-to-material offset is the same as in BottomMenuItemSet: row idx is
                // material idx + 1.
                val gem = idx + 1
                // A material not yet collected shows only a gray question mark, with no amounts.
                if (!V0.gemCollect[gem]) return V0.ColorTxt(V0.Str(R.string.questionmark), gray)
                // The second line reads the refined amount, then the orders in brackets against
                // the furnace level, for example "120 (2 / 3)".
                return V0.ColorTxt(FU.MatOutput(gem, V0.gemNum[gem], false), V0.Str(CR.matColor[gem])) + "<br>" +
                        V0.ColorTxt(V0.Str(R.string.refine) + V0.Str(R.string.colon), gray) +
                        V0.ColorTxt(FU.ValueOutput(V0.gemRefinedNum[gem]) + " (" + V0.gemOrderNum[gem] + " / " + V0.lv_MyHero[C0.pu_Furnace] + ")", sky)
            }
            C0.sb2_Mine -> {
                val name = V0.ColorTxt(V0.Str(CR.itemNameTxt_Mine[idx]), V0.Str(R.string.t_yellow))
                // The current mine shows the work tag and its stored wood out of the cap. Other
                // mines show their income per second and, in gray, what they have stored.
                return if (idx == V0.curMineNo)
                    name + " " + V0.ColorTxt(V0.Str(R.string.page4_ItemString_Line2_2), V0.Str(R.string.t_green)) + "<br>" +
                            V0.ColorTxt(FU.MatOutput(C0.ma_Wood, V0.mineSaveTree, true) + " / " + C0.mineSaveTreeMaxNum, sky)
                else
                    name + "<br>" + V0.ColorTxt("+" + FU.MatOutput(C0.ma_Money, V0.mineImport[idx], true) + " / " + V0.Str(R.string.second), sky) +
                            " " + V0.ColorTxt(FU.MatOutput(C0.ma_Money, V0.mineSaveImport[idx], true), gray)
            }
        }
        // Reached only for a menu code that none of the branches handles.
        return ""
    }

    /**
     * Returns the label of row idx's button. Timer labels count down only as the row is rewritten
     * by repeated calls.
     */
    fun BottomMenuBtnTxtSet(menu: Int, idx: Int): String {
        when (menu) {
            C0.sb2_PowerUp -> {
                // At the maximum level the button reads MAX instead of a price.
                if (V0.lv_MyHero[idx] >= C0.page1_MaxLevel[idx]) return "MAX"
                return FU.MatOutput(C0.ma_Money, V0.PowerUpPrice(idx), true)
            }
            C0.sb2_Miner -> {
                if (idx == 0) {
                    // While minerLotsTime is non-zero the draw is cooling down. The label shows
                    // the time left until minerLotsTime + minerLots_CoolTime, measured from
                    // flowTime, in pink.
                    if (V0.minerLotsTime > 0L)
                        return V0.ColorTxt(FU.TimeOutput(V0.minerLotsTime + C0.minerLots_CoolTime - V0.flowTime + 1000, 2), V0.Str(R.string.t_pink))
                    return FU.MatOutput(C0.ma_Money, V0.MinerLotsPrice(), true)
                }
                val m = V0.idxItem.getOrElse(idx) { return "" }
                // The button follows the same level split as the row text: hire price, question
                // mark, or the stats label for hired miners.
                return when (V0.miner[m].level) {
                    0 -> MinerHirePriceTxt(m)
                    1 -> V0.Str(R.string.questionmark)
                    else -> V0.Str(R.string.stats)
                }
            }
            C0.sb2_Mineral -> {
                if (idx == 0) return V0.Str(R.string.anvil)
                val gem = idx + 1
                // A non-zero refiningTime means this material is refining, so the label shows the
                // time left in place of the cost.
                if (V0.refiningTime[gem] != 0L)
                    return FU.TimeOutput(V0.refiningTime[gem] + C0.page3_RefiningTime[gem] - V0.flowTime + 1000, 2)
                // When nothing is refining, the label shows the coal cost, page3_InitPrice of the
                // material.
                return FU.MatOutput(C0.ma_Coal, C0.page3_InitPrice[gem], true)
            }
            C0.sb2_Mine -> {
                // The current mine's button shows the work tag and the others a check label; the
                // mine rows take no price.
                return if (idx == V0.curMineNo) V0.Str(R.string.page4_ItemString_Line2_2) else V0.Str(R.string.check)
            }
        }
        return ""
    }

    // Dims the buttons of the open bottom menu that cannot be used now (money, materials, max level).
    fun BottomItemBtnUpdate(menu: Int) {
        // Runs only while this menu is the open bottom menu, so refresh calls after closing do
        // nothing.
        if (V0.Scene(1) != C0.sg1_Bottom || V0.Scene(2) != menu) return
        // Walks every button entry that exists, loaded or not, and skips the null ones.
        for (i in 0 until VV.bottomMenuBtn_Imgv.size) {
            val btn = VV.bottomMenuBtn_Imgv[i] ?: continue
            val on = when (menu) {
                // A power-up is usable below its maximum level and when its price is at most
                // myMoney.
                C0.sb2_PowerUp -> V0.lv_MyHero[i] < C0.page1_MaxLevel[i] && V0.PowerUpPrice(i) <= V0.myMoney
                // The draw needs no cooldown, a lodge of level 1 or more, and enough money. A
                // miner row is on when it is hired (for its stats), or when it is at level 0 with
                // room and MinerHireReady; level 1 and missing rows stay off.
                C0.sb2_Miner -> if (i == 0) V0.minerLotsTime == 0L && V0.lv_MyHero[C0.pu_Lodge] > 0 && V0.MinerLotsPrice() <= V0.myMoney
                                else V0.idxItem.getOrNull(i)?.let { m -> V0.miner[m].level >= 2 || (V0.miner[m].level == 0 && !V0.MinerFull() && MinerHireReady(m)) } ?: false
                // Row 0 (the forge) is always on. Material i + 1 needs stock, enough refined coal
                // for its price, and a furnace of level 1 or more.
                C0.sb2_Mineral -> i == 0 || (V0.gemNum[i + 1] > 0 && V0.gemRefinedNum[C0.ma_Coal] >= C0.page3_InitPrice[i + 1] && V0.lv_MyHero[C0.pu_Furnace] > 0)
                else -> true
            }
            // Usable buttons stay opaque; the others go to 0.5 and their labels to 0.6.
            SetV.Alpha(btn, if (on) 1f else 0.5f)
            SetV.Alpha(VV.bottomMenuBtn_Txtv.getOrNull(i), if (on) 1f else 0.6f)
        }
        if (menu == C0.sb2_Miner) {
            // A row whose miner was just hired shows it hired.
            for (i in 1 until V0.idxAppear.coerceAtMost(VV.bottomMenuIcon_Imgv.size)) {
                val icon = VV.bottomMenuIcon_Imgv[i] ?: continue
                // icon.alpha == 1 marks a row already drawn as hired, because BottomMenuItemSet
                // set 0.4 otherwise. So each hire rewrites the row's texts once, not on every
                // call.
                if (V0.miner[V0.idxItem.getOrNull(i) ?: continue].level < 2 || icon.alpha == 1f) continue
                SetV.Alpha(icon, 1f)
                SetV.T_HTxtV(VV.bottomMenu_Txtv[i], BottomMenuItemTxtSet(menu, i))
                SetV.T_HTxtV(VV.bottomMenuBtn_Txtv[i], BottomMenuBtnTxtSet(menu, i))
            }
            // The tab labels are rewritten too, since the hired counts they show may have just
            // changed.
            MinerTabTxtSet()
        }
    }

    fun BottomClose() {
        // Does nothing unless a bottom menu is open, so it can be called before any scene change.
        if (V0.Scene(1) != C0.sg1_Bottom) return
        // The menu button of the open bottom menu (bottomUi_Imgv[Scene(2)]) gets its plain
        // background back. This must happen before the scene code is reset, because Scene(2) is
        // read here.
        SetV.BgColor(VV.bottomUi_Imgv.getOrNull(V0.Scene(2)), FU.RgbHex(V0.Str(R.string.b_background)))
        BottomMenuContentClear()
        SetV.Visible(VV.bottomUi_Scrv.getOrNull(0), false)
        // The scene code goes to the game with no sub-scene before BottomMenuHeightSet runs.
        V0.sceneCode = FU.SetCodeValue(C0.sc0_Game, C0.sg1_None, 0, 0)
        MA.BottomMenuHeightSet()
    }

    // Income text of the mine tab (refreshed per second while it is open).
    fun MineTabIncomeTxtSet() {
        // The text is written only while the mine menu is open, so a per-second call at any other
        // time does nothing.
        if (!FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Bottom, C0.sb2_Mine, true)) return
        val gray = V0.Str(R.string.t_gray)
        SetV.T_HTxtV(VV.bottomMenuFix_Txtv.getOrNull(0),
            V0.ColorTxt(V0.Str(R.string.owned) + V0.Str(R.string.colon), gray) +
                    V0.ColorTxt(FU.MatOutput(C0.ma_Money, V0.AllSavedImportCom(), true), V0.Str(R.string.t_yellow)) + "<br>" +
                    V0.ColorTxt(V0.Str(R.string.currentminegetincome) + V0.Str(R.string.colon), gray) +
                    V0.ColorTxt("+" + FU.MatOutput(C0.ma_Money, V0.AllImportPerSec(), true) + " / " + V0.Str(R.string.second), V0.Str(R.string.t_sky)))
        // Rows that have already loaded get their texts rewritten, which keeps stored income and
        // stored wood current between rebuilds.
        for (i in 0 until V0.idxAppear.coerceAtMost(VV.bottomMenu_Txtv.size))
            SetV.T_HTxt(VV.bottomMenu_Txtv[i], BottomMenuItemTxtSet(C0.sb2_Mine, i))
    }

    // Drops the bottom menu content views and restarts the per-tick item loading.
    fun BottomMenuContentClear() {
        // Every row and fixed-bar array is cleared, then both layouts are removed.
        SetV.ArrClear_Img(VV.bottomMenuBtn_Imgv)
        SetV.ArrClear_Txt(VV.bottomMenuBtn_Txtv)
        SetV.ArrClear_Img(VV.bottomMenuIcon_Imgv)
        SetV.ArrClear_Txt(VV.bottomMenu_Txtv)
        SetV.ArrClear_Bar(VV.bottomMenu_Bar)
        SetV.ArrClear_Img(VV.bottomMenuFix_Imgv)
        SetV.ArrClear_Txt(VV.bottomMenuFix_Txtv)
        // The layouts exist only in the game scene (ViewAllClear also runs on logo/title).
        SetV.RemoveChild(VV.game_Layout.getOrNull(C0.gl_BottomMenuItem))
        SetV.RemoveChild(VV.game_Layout.getOrNull(C0.gl_BottomMenuFix))
        // idxAppear goes back to 0, so the next open loads from row 0 and
        // ResolSet_Game_Bottom_Content places no old rows.
        V0.idxAppear = 0
    }

    // ---------- Bottom menu helpers ---------- //

    // y of the fixed bar inside gl_BottomMenuFix: top, or for the miner menu its bottom (as BottomMenuHeightSet).
    private fun FixTop(menu: Int): Float =
        if (menu == C0.sb2_Miner) V0.screenHeight.toFloat() - V0.R_H(MA.BottomMenuExceptHeightCom() + 152f) else 0f

    private fun ItemResol(menu: Int, i: Int) {
        // Row top in standard units. For example, mineral row 2 gets y = 62 + 200 = 262, with its
        // icon at 272 and its bar at 348; miner row 2 gets y = 200.
        val y = (if (menu == C0.sb2_Miner) 0f else fixH) + i * itemH
        SetV.WHXY(VV.bottomMenuIcon_Imgv.getOrNull(i), V0.R_W(80f), V0.R_H(80f), V0.R_X(10f), V0.R_Y(y + 10f))
        SetV.T_WHXYS(VV.bottomMenu_Txtv.getOrNull(i), V0.R_W(250f), V0.R_H(76f), V0.R_X(100f), V0.R_Y(y + 8f), V0.CustomFontSize(18f))
        SetV.WHXY(VV.bottomMenu_Bar.getOrNull(i), V0.R_W(240f), V0.R_H(8f), V0.R_X(100f), V0.R_Y(y + 86f))
        SetV.WHXY(VV.bottomMenuBtn_Imgv.getOrNull(i), V0.R_W(120f), V0.R_H(80f), V0.R_X(350f), V0.R_Y(y + 10f))
        SetV.T_WHXYS(VV.bottomMenuBtn_Txtv.getOrNull(i), V0.R_W(116f), V0.R_H(60f), V0.R_X(352f), V0.R_Y(y + 30f), V0.CustomFontSize(17f))
        SetV.T_Gravity(VV.bottomMenuBtn_Txtv.getOrNull(i), 12)
    }

    /**
     * Rows 8..11 fall through to the last branch and use minerTypeName[i - 7], so they name miner
     * types 1..4.
     */
    private fun PowerUpName(i: Int): String = when (i) {
        C0.pu_Power -> V0.Str(R.string.miningpower)
        C0.pu_MiningSpd -> V0.Str(R.string.miningspeed)
        C0.pu_MovingSpd -> V0.Str(R.string.movingspeed)
        C0.pu_Stamina -> V0.Str(R.string.stats)
        C0.pu_Bunshin -> V0.Str(R.string.bunshin)
        C0.pu_Lodge -> V0.Str(R.string.lodge)
        C0.pu_Furnace -> V0.Str(R.string.furnace)
        C0.pu_Portal -> V0.Str(R.string.portal)
        else -> V0.Str(CM.minerTypeName[i - 7]) + " " + V0.Str(R.string._miner)
    }

    private fun PowerUpEffectTxt(i: Int): String {
        val lv = V0.lv_MyHero[i]
        return when (i) {
            // The four stat rows show the current stat of miner[0], not the step that the next
            // level adds.
            C0.pu_Power -> FU.ValueOutput(V0.miner[0].power)
            C0.pu_MiningSpd -> FU.ValueOutput(V0.miner[0].speed)
            C0.pu_MovingSpd -> FU.ValueOutput(V0.miner[0].v)
            C0.pu_Stamina -> FU.ValueOutput(V0.miner[0].stamina)
            C0.pu_Bunshin -> V0.Str(R.string.bunshinpower_info) + V0.Str(R.string.colon) + FU.ValueOutput(V0.BunshinPower())
            // This is the same worker count over capacity that the draw row shows.
            C0.pu_Lodge -> "${V0.workerNum} / ${lv * C0.humanPerLodge}"
            C0.pu_Furnace -> V0.Str(R.string.refining) + V0.Str(R.string.colon) + lv
            // The pink note appears when (lv + 1) * floorPerPortal + 2 >= floorNum. With
            // floorPerPortal 100, level 2 and floorNum 300, 302 >= 300, so the note shows.
            C0.pu_Portal -> V0.FloorMeterTxt(lv * C0.floorPerPortal) + " " +
                    V0.ColorTxt(V0.Str(R.string.insuffloor).takeIf { (lv + 1) * C0.floorPerPortal + 2 >= V0.floorNum } ?: "", V0.Str(R.string.t_pink))
            else -> V0.Str(R.string.miningpower) + " +" + FU.ValueOutput(FU.RepeatRateCom(100L, CM.minerPowerIncreaseRate, lv) - 100L) + "%"
        }
    }

    /**
     * The icon of the Bunshin row changes every 10 levels: level 25 uses itemIconImg_Bunshin[2].
     */
    private fun PowerUpIcon(i: Int): Int = when (i) {
        C0.pu_Bunshin -> CR.itemIconImg_Bunshin[V0.lv_MyHero[C0.pu_Bunshin] / 10]
        C0.pu_Portal -> R.drawable.s2_railplusicon
        C0.pu_Furnace -> CR.matIconImg[C0.ma_Coal]
        C0.pu_Lodge -> R.drawable.s2_licenseicon
        in 8..11 -> CM.cardPose[FirstMinerOfType(i - 7)]
        else -> CM.cardPose[0]
    }

    private fun PowerUpFixTxt(): String =
        V0.ColorTxt(V0.MeterTxt(V0.floorNum, true), V0.Str(R.string.t_yellow)) + "<br>" +
                V0.ColorTxt(V0.Str(R.string.bunshinpower_info) + V0.Str(R.string.colon), V0.Str(R.string.t_gray)) +
                V0.ColorTxt(FU.ValueOutput(V0.BunshinPickAxePower()), V0.Str(R.string.t_sky))

    /**
     * Returns the first miner index of type t, or 0 when no miner has that type.
     */
    private fun FirstMinerOfType(t: Int): Int {
        for (m in 0 until CM.workerAllNum) if (CM.initMinerType[m] == t) return m
        return 0
    }

    /**
     * Money prices are multiplied by the current mine number: a base price of 500 in mine 3 reads
     * 1500. Materials from coal to wood are priced as they stand, and any other trade shows the
     * star label.
     */
    private fun MinerHirePriceTxt(m: Int): String = when (CM.initMinerTrade[m]) {
        C0.ma_Money -> FU.MatOutput(C0.ma_Money, CM.page2_InitPrice[m].toLong() * V0.curMineNo, true)
        in C0.ma_Coal..C0.ma_Wood -> FU.MatOutput(CM.initMinerTrade[m], CM.page2_InitPrice[m], true)
        else -> V0.Str(R.string.star)
    }

    /**
     * This mirrors MinerHirePriceTxt, so the check and the shown price always use the same amount.
     * Star-traded miners also need grade 3 or more and at least one star.
     */
    private fun MinerHireReady(m: Int): Boolean = when (CM.initMinerTrade[m]) {
        C0.ma_Money -> CM.page2_InitPrice[m].toLong() * V0.curMineNo <= V0.myMoney
        in C0.ma_Coal..C0.ma_Wood -> CM.page2_InitPrice[m] <= V0.gemRefinedNum[CM.initMinerTrade[m]]
        else -> CM.initMinerGrade[m] >= 3 && V0.MinerStarNum(m) > 0
    }

    /**
     * Type and grade are clamped to 0..4 and 0..3 before they index the name arrays.
     */
    private fun MinerTabTitleTxt(): String {
        val t = V0.Scene(3) / 10
        val g = V0.Scene(3) % 10
        return V0.ColorTxt(V0.Str(CM.minerTypeName[t.coerceIn(0, 4)]), V0.Str(R.string.t_yellow)) + "<br>" +
                V0.ColorTxt(V0.Str(CM.minerGradeName[g.coerceIn(0, 3)]), V0.Str(CR.minerGradeTxtColor[g.coerceIn(0, 3)]))
    }

    // The tab labels: the open tab shows its hired count of the open grade, the others the hire alarm (as MinerHire).
    private fun MinerTabTxtSet() {
        // The tab labels are indices 1..8, so fewer than 9 fixed texts means the miner bar was not
        // built.
        if (VV.bottomMenuFix_Txtv.size < 9) return
        val grade = V0.Scene(3) % 10
        val degree = V0.Scene(3) / 10
        // Only the open tab (i == degree - 1) shows its hired count for the open grade; the other
        // tabs show HirePossibleAlarm. The black copy at i * 2 + 2 leaves the alarm out, and both
        // copies end with HiredTypeMinerCom.
        for (i in 0 until 4) {
            SetV.T_HTxtV(VV.bottomMenuFix_Txtv[i * 2 + 1],
                (if (i == degree - 1) V0.ColorTxt(V0.HiredTypeGradeMinerCom(i + 1, grade).toString(), V0.Str(CR.minerGradeTxtColor[grade]))
                else V0.HirePossibleAlarm(i + 1, 1)) + "<br>" + V0.HiredTypeMinerCom(i + 1))
            SetV.T_HTxtV(VV.bottomMenuFix_Txtv[i * 2 + 2],
                (if (i == degree - 1) V0.HiredTypeGradeMinerCom(i + 1, grade).toString() else "") + "<br>" + V0.HiredTypeMinerCom(i + 1))
        }
    }

    // ---------- Menu window ---------- //

    fun MenuOpen(menu: Int) {
        // Menus open only in the game scene.
        if (V0.Scene(0) != C0.sc0_Game) return
        // An open bottom menu is closed first, so only one of the two scenes is ever shown.
        if (V0.Scene(1) == C0.sg1_Bottom) BottomClose()
        val menuL = VV.game_Layout.getOrNull(C0.gl_Menu) ?: return
        // The window is cleared, shown at full alpha and faded in over 200 before the new page is
        // built.
        MenuContentClear()
        SetV.Visible(menuL, true)
        SetV.Alpha(menuL, 1f)
        AniV.FadeIn(menuL, 200)
        // Game-over menus type their message out (Process_Talk, '^' = new line).
        talkMenuStr = ""
        talkMenuIdx = 0
        // Every menu code between the log-drop and rail game-over constants counts as a game over.
        val gameOver = menu in C0.sm2_LogDropGameOver..C0.sm2_RailGameOver
        talkMenuResultStr = if (gameOver) GameOverTalk(menu) else ""
        // Every open starts the mine-move page from floor 1.
        restartFloor = 1L
        // Builds content 0 of the menu; MenuChange relies on this when it opens a closed window.
        MA.SceneStart_Game_Menu(menu, 0)
        // A finished mini game is where the full-screen ad shows.
        if (gameOver) FG.InterstitialAdShow()
    }

    fun MenuChange(menu: Int, content: Int, effect: Boolean) {
        // With the window closed, MenuOpen already built content 0, so only other contents go on
        // to be rebuilt here.
        if (V0.Scene(1) != C0.sg1_Menu) { MenuOpen(menu); if (content == 0) return }
        MenuContentClear()
        // A page change always starts at the top of the scroll.
        SetV.S_DirTop(VV.game_Scrv.getOrNull(C0.gs_Menu))
        restartFloor = 1L
        MA.SceneStart_Game_Menu(menu, content)
        // effect adds the click sound and a 200 fade of the content.
        if (effect) {
            MA.SndPlay(CR.snd_Click, 1f)
            AniV.FadeIn(VV.game_Layout.getOrNull(C0.gl_MenuContent), 200)
        }
    }

    fun MenuClose() {
        // Runs only while the menu window is open.
        if (V0.Scene(1) != C0.sg1_Menu) return
        MenuContentClear()
        talkMenuResultStr = ""
        talkMenuStr = ""
        talkMenuIdx = 0
        // The window is hidden and set to alpha 0, so the next MenuOpen fades it in from 0.
        SetV.Visible(VV.game_Layout.getOrNull(C0.gl_Menu), false)
        SetV.Alpha(VV.game_Layout.getOrNull(C0.gl_Menu), 0f)
        // The top and bottom UI are shown again once the scene code is back to the game with no
        // sub-scene.
        V0.sceneCode = FU.SetCodeValue(C0.sc0_Game, C0.sg1_None, 0, 0)
        SetV.Visible(VV.game_Layout.getOrNull(C0.gl_TopUi), true)
        SetV.Visible(VV.game_Layout.getOrNull(C0.gl_BottomUi), true)
        // Alarm symbols are refreshed, since a menu action may have changed what they show.
        V0.MenuBtnAlarmSymbolSet()
        MA.SndPlay(CR.snd_Click, 1f)
    }

    // Rebuilds the open menu page (after a purchase or a state change it shows).
    fun MenuUpdate() {
        if (V0.Scene(1) != C0.sg1_Menu) return
        // The scroll position is read before the clear and restored after the rebuild, so an
        // update does not jump back to the top.
        val y = VV.game_Scrv.getOrNull(C0.gs_Menu)?.scrollY ?: 0
        MenuContentClear()
        SceneSet_Game_Menu_Content()
        VV.game_Scrv.getOrNull(C0.gs_Menu)?.scrollTo(0, y)
    }

    /**
     * Draws the page picked by Scene(2), the menu, and Scene(3), its page or tab. It expects
     * cleared arrays, since Row, SaleRow and Tabs take fixed indices and ListTop tests whether any
     * menuFix text exists.
     */
    fun SceneSet_Game_Menu_Content() {
        val content = VV.game_Layout[SetV.IdxLayout(VV.game_Layout.getOrNull(C0.gl_MenuScroll), VV.game_Layout, C0.gl_MenuContent)]
        val tabL = VV.game_Layout[SetV.IdxLayout(VV.game_Layout.getOrNull(C0.gl_Menu), VV.game_Layout, C0.gl_MenuTab)]
        SetV.Visible(content, true)
        SetV.Visible(tabL, true)
        // The back button is lit everywhere but in the main menu list.
        SetV.Alpha(VV.menu_Imgv.getOrNull(2), if (V0.Scene(2) == 0) 0.25f else 1f)
        val page = V0.Scene(3)
        val gray = V0.Str(R.string.t_gray)
        when (V0.Scene(2)) {
            // The main menu lists 14 rows with menu names mainMenuTxt[1..14]; row i opens menu
            // number i + 1.
            0 -> for (i in 0 until 14) {
                Row(content, i, R.drawable.s2_btn_80, V0.Str(CR.mainMenuTxt[i + 1]) + V0.MainMenuAlarmSymbolTxt(i + 1), true)
            }
            C0.sm2_Shop -> {
                // Tabs runs before the rows, so ListTop already gives tabH for them.
                Tabs(tabL, arrayOf(R.string.shop01, R.string.shop02, R.string.shop03), page)
                when (page) {
                    // The last rewarded ad (6) belongs to the offline-reward menu.
                    0 -> for (i in 0 until CR.specialShopIconImg.size - 1) Row(content, i, CR.specialShopIconImg[i],
                        V0.ColorTxt(SpecialShopTxt(i), V0.Str(R.string.t_yellow)) + "<br>" + V0.ColorTxt(V0.Str(R.string.watchvideoad), gray), true)
                    // One row for each in-app item, all with the cash label as their second line.
                    1 -> for (i in CR.cashShopIconImg.indices) Row(content, i, CR.cashShopIconImg[i],
                        V0.ColorTxt(CashShopTxt(i), V0.Str(R.string.t_yellow)) + "<br>" + V0.ColorTxt(V0.Str(R.string.cash), gray), true)
                    2 -> {
                        // Money owned over the sale rows (ShopOreSell updates it).
                        val owned = VV.menuFix_Txtv[SetV.IdxTxtv(content, VV.menuFix_Txtv, 3)]
                        // This text goes to content index 3, after the three tab texts 0..2.
                        SetV.T_FCGHTV(owned, V0.CustomFont(), Color.WHITE, 1,
                            V0.ColorTxt(V0.Str(R.string.owned) + V0.Str(R.string.colon), gray) + V0.ColorTxt(FU.MatOutput(C0.ma_Money, V0.myMoney, true), V0.Str(R.string.t_yellow)))
                        // It sits just below the tabs, and the ore rows start 40 lower (ListTop()
                        // + 40) to leave it room.
                        SetV.T_WHXYS(owned, V0.R_W(menuW - 20f), V0.R_H(36f), V0.R_X(10f), V0.R_Y(ListTop() + 2f), V0.CustomFontSize(18f))
                        // Each ore row has a count bar of max 1 and value 0, so SaleRow keeps that
                        // bar hidden.
                        for (i in CR.oreShopOreNo.indices) SaleRow(content, i, CR.matIconImg[CR.oreShopOreNo[i]], OreShopTxt(i), 1L, 0L, ListTop() + 40f)
                    }
                }
            }
            C0.sm2_DiaCoinShop -> {
                // The owned text is menuFix_Txtv[0] in the tab layout, so ListTop gives tabH even
                // though this page has no tabs.
                val owned = VV.menuFix_Txtv[SetV.IdxTxtv(tabL, VV.menuFix_Txtv, 0)]
                SetV.T_FCGHTV(owned, V0.CustomFont(), Color.WHITE, 1,
                    V0.ColorTxt(V0.Str(R.string.owned) + V0.Str(R.string.colon), gray) + V0.ColorTxt(FU.ValueOutput(V0.diaCoin) + " " + V0.Str(R.string.diacoin), V0.Str(R.string.t_sky)))
                SetV.T_WHXYS(owned, V0.R_W(menuW - 20f), V0.R_H(tabH - 16f), V0.R_X(10f), V0.R_Y(8f), V0.CustomFontSize(20f))
                for (i in CR.diaCoinShopPrice.indices) {
                    // For a limited item, the count bar runs from 0 to the limit and is filled to
                    // the bought count; otherwise it runs from 0 to 1.
                    SaleRow(content, i, DiaCoinShopIcon(i), DiaCoinShopTxt(i),
                        if (CR.diaCoinShopLimit[i] > 0) CR.diaCoinShopLimit[i].toLong() else 1L, DiaCoinShopBar(i))
                    // The buy button is hidden once the limit is reached.
                    SetV.Visible(VV.menuContent_Imgv[i * 2 + 1], !DiaCoinShopMax(i))
                    // The bought count of a limited item (ShopDiaCoinSell raises it).
                    SetV.Visible(VV.menuContent_Bar[i * 2 + 1], CR.diaCoinShopLimit[i] > 0)
                }
            }
            C0.sm2_Skill -> {
                Tabs(tabL, arrayOf(R.string.skill, R.string.tutorial), page)
                // A locked skill shows its price in sky only when the skill before it is unlocked,
                // and in gray otherwise.
                if (page == 0) for (i in 0 until C0.superSkillNum) {
                    val state = if (V0.SuperSkillUnlock(i)) V0.ColorTxt(V0.Str(R.string.en__clear), V0.Str(R.string.t_green))
                                else V0.ColorTxt(V0.Str(R.string.cost) + V0.Str(R.string.colon), gray) +
                                     V0.ColorTxt(FU.MatOutput(C0.ma_Money, CR.skill_InitPrice[i], true), V0.Str(if (V0.SuperSkillUnlock(i - 1)) R.string.t_sky else R.string.t_gray))
                    Row(content, i, CR.superSkillIconImg[i], V0.ColorTxt(V0.Str(CR.superSkillNameTxt[i]), V0.Str(R.string.t_yellow)) + "<br>" + state, true)
                } else {
                    val names = arrayOf(R.string.skill, R.string.tutorial, R.string.en__score, R.string.sniper)
                    val icons = arrayOf(R.drawable.s2_noneicon, R.drawable.s2_btn_40_question, CR.skillIconImg[0], CR.skillIconImg[1])
                    // Row 0 is a plain image; rows 1..3 are buttons.
                    for (i in names.indices) Row(content, i, icons[i], V0.ColorTxt(V0.Str(names[i]), V0.Str(R.string.t_yellow)), i > 0)
                }
            }
            C0.sm2_Setting -> {
                // Settings page 0 has one row for each settings entry; page 1 lists the languages.
                if (page == 0) for (i in CR.settingsName.indices) Row(content, i, V0.SettingsBtnImg(i), V0.SettingsContentTxt(i), true)
                else for (i in langCodes.indices) {
                    Row(content, i, R.drawable.s2_btn_80, V0.ColorTxt(V0.LanguageName(langCodes[i]),
                        V0.Str(if (langCodes[i] == V0.langCode) R.string.t_sky else R.string.b_white)), true)
                    // The tag carries the language code, so a tap can read the language from the
                    // view itself.
                    VV.menuContent_Imgv[i]?.tag = langCodes[i]
                }
            }
            C0.sm2_Todo -> {
                Tabs(tabL, arrayOf(R.string.mission01, R.string.mission02), page)
                // The tab texts are rewritten with an alarm symbol when that mission list has
                // something to collect.
                SetV.T_HTxt(VV.menuFix_Txtv[0], V0.Str(R.string.mission01) + (if (V0.ToDoAlarmOn_Daily()) V0.AlarmSymbol() else ""))
                SetV.T_HTxt(VV.menuFix_Txtv[1], V0.Str(R.string.mission02) + (if (V0.ToDoAlarmOn_Main()) V0.AlarmSymbol() else ""))
                val n = if (page == 0) CR.dailyToDoTitle.size else CR.mainToDoTitle.size
                for (t in 0 until n) {
                    // To-do rows always start below the tab bar: row t gets y = 60 + t * 100.
                    val y = tabH + t * rowH
                    SetV.T_FCG(VV.menuContent_Txtv[SetV.IdxTxtv(content, VV.menuContent_Txtv, t)], V0.CustomFont(), Color.WHITE, 11)
                    SetV.B_ColorV(VV.menuContent_Bar[SetV.IdxBar(content, VV.menuContent_Bar, t)], FU.RgbHex(V0.Str(R.string.b_black_50)), FU.RgbHex(V0.Str(R.string.b_green)))
                    // Even indices are reward buttons; odd indices are their flash images, placed
                    // on the same spot.
                    SetV.Init(VV.menuContent_Imgv[SetV.IdxButtonv(content, VV.menuContent_Imgv, t * 2, MA.touchListener)])
                    // The reward flash rests transparent (AniV.FadeOutZoomIn returns it to its alpha).
                    SetV.I_Bmp(VV.menuContent_Imgv[SetV.IdxImgv(content, VV.menuContent_Imgv, t * 2 + 1)], R.drawable.s2_btn_80_get)
                    SetV.Alpha(VV.menuContent_Imgv[t * 2 + 1], 0f)
                    SetV.T_WHXYS(VV.menuContent_Txtv[t], V0.R_W(300f), V0.R_H(80f), V0.R_X(10f), V0.R_Y(y + 6f), V0.CustomFontSize(17f))
                    SetV.Visible(VV.menuContent_Txtv[t], true)
                    SetV.WHXYV(VV.menuContent_Bar[t], V0.R_W(300f), V0.R_H(8f), V0.R_X(10f), V0.R_Y(y + 88f))
                    SetV.WHXY(VV.menuContent_Imgv[t * 2], V0.R_W(110f), V0.R_H(80f), V0.R_X(316f), V0.R_Y(y + 10f))
                    SetV.WHXY(VV.menuContent_Imgv[t * 2 + 1], V0.R_W(110f), V0.R_H(80f), V0.R_X(316f), V0.R_Y(y + 10f))
                    MA.ToDoRewardGetUpdate(page, t, false)
                }
                // The height is set once for the whole list, because these rows skip Row.
                ContentHeight(tabH + n * rowH)
            }
            C0.sm2_Showcase -> {
                // menuFix_Txtv[0] / menuFix_Bar[0]: filled slots; slot h: menuContent_Imgv[2h] item,
                // [2h+1] remove button (held: Process_TouchAndHold), _Txtv[h], _Bar[h] hold gauge.
                val title = VV.menuFix_Txtv[SetV.IdxTxtv(tabL, VV.menuFix_Txtv, 0)]
                // The title reads the filled slots over the slot count, and the green bar below
                // shows the same ratio.
                SetV.T_FCGHTV(title, V0.CustomFont(), Color.WHITE, 11,
                    V0.ColorTxt(V0.Str(R.string.equipment) + " ", V0.Str(R.string.b_white)) + SMF.ShowcaseDisplay() + " / " + SMF.ShowcaseMaxSlot())
                SetV.T_WHXYS(title, V0.R_W(menuW - 20f), V0.R_H(40f), V0.R_X(10f), V0.R_Y(4f), V0.CustomFontSize(19f))
                val fixBar = VV.menuFix_Bar[SetV.IdxBar(tabL, VV.menuFix_Bar, 0)]
                SetV.B_ColorV(fixBar, FU.RgbHex(V0.Str(R.string.b_black_50)), FU.RgbHex(V0.Str(R.string.b_green)))
                SetV.B_MaxCur(fixBar, SMF.ShowcaseMaxSlot(), SMF.ShowcaseDisplay())
                SetV.WHXY(fixBar, V0.R_W(menuW - 20f), V0.R_H(8f), V0.R_X(10f), V0.R_Y(48f))
                // Slots are limited to both ShowcaseMaxSlot and the size of showcase.
                for (h in 0 until SMF.ShowcaseMaxSlot().toInt().coerceAtMost(V0.showcase.size)) {
                    // A filled slot holds (piece + 1) * 100 + grade (SMF.CraftFinish): named as the counter's orders name it.
                    val filled = V0.showcase[h] != 0
                    // et is computed for empty slots too, giving -1 there, but it is read only
                    // when the slot is filled. A value of 305 gives et = 2 and grade 5, so
                    // IngotLevelTxt gets 50.
                    val et = V0.showcase[h] / 100 - 1
                    SaleRow(content, h, if (filled) CR.craftListImg[et] else R.drawable.s2_noneicon,
                        if (filled) V0.SquareBrackets(V0.ColorTxt(V0.Str(SMF.equipName[et]), V0.Str(R.string.t_sky))) + " " + SMF.IngotLevelTxt(V0.showcase[h] % 100 * 10) + "<br>" +
                                V0.ColorTxt(V0.Str(R.string.touchandhold), V0.Str(R.string.t_gray)) else V0.Str(R.string.en_space), 100L, 0L)
                    // The remove button exists in every row but is shown only for filled slots.
                    SetV.Visible(VV.menuContent_Imgv[h * 2 + 1], filled)
                }
                // The hold gauge of slot h is menuContent_Bar[h]: the sale rows' bars are hidden.
                for (b in VV.menuContent_Bar) SetV.Gone(b)
                for (h in 0 until SMF.ShowcaseMaxSlot().toInt().coerceAtMost(V0.showcase.size)) {
                    val bar = VV.menuContent_Bar[h]
                    SetV.B_Color(bar, FU.RgbHex(V0.Str(R.string.b_black_50)), FU.RgbHex(V0.Str(R.string.b_red)))
                    SetV.B_MaxCur(bar, 100L, 0L)
                    // The hold gauge of slot h fills from 0 to 100, under the remove button at x =
                    // 316 and 92 below the row top.
                    SetV.WHXYV(bar, V0.R_W(110f), V0.R_H(8f), V0.R_X(316f), V0.R_Y(ListTop() + h * rowH + 92f))
                }
            }
            C0.sm2_OfflineReward -> {
                // The amount is earned offline; row 1 is the ad button, with a "x2" label.
                val money = "+" + FU.MatOutput(C0.ma_Money, V0.offlineMoney, true)
                Row(content, 0, FU.MatIconId(C0.ma_Money), V0.Str(R.string.currentminegetincome) + "<br><br>" + V0.ColorTxt(money, V0.Str(R.string.t_yellow)), false)
                Row(content, 1, R.drawable.s2_btn_80, V0.ColorTxt(V0.Str(R.string.watchvideoad), V0.Str(R.string.t_sky)) + " x2", true)
            }
            C0.sm2_Tutorial -> {
                // Ten pages of the tutorial texts in order; reading it clears the tutorial mission.
                Tabs(tabL, Array(10) { "${it + 1}" }, page)
                // The texts are split into 10 tabs of ceil(size / 10) each: with 23 texts, n = 3
                // and page 2 shows texts 6..8, while pages from 8 on show nothing.
                val n = (CR.tutorialTxt.size + 9) / 10
                for (k in page * n until minOf(page * n + n, CR.tutorialTxt.size))
                    Row(content, k - page * n, R.drawable.s2_btn_40_question, V0.Str(CR.tutorialTxt[k]), false)
                // Opening any tutorial page sets tutorialOnOff.
                V0.tutorialOnOff = true
            }
            C0.sm2_Collection -> {
                Tabs(tabL, Array(libName.size) { V0.Str(libName[it]) }, page)
                if (page == 0) {
                    // Overview rows 0..4 show parts 1..5, each with the first entry of its first
                    // section as icon and its found count over its total.
                    for (t in 1..5) Row(content, t - 1, LibIcon(libSections[t][0], 0), V0.ColorTxt(V0.Str(libName[t]), V0.Str(R.string.t_yellow)) +
                            "<br>" + V0.ColorTxt("${V0.ClearMainLib(t)} / ${V0.AllMainLib(t)}", V0.Str(R.string.t_sky)), false)
                    // One flag for each inventoryIcon entry, in the same order; an icon whose flag
                    // is false is dimmed to 0.3.
                    val owned = arrayOf(V0.removeads, V0.mainMissionClear[4], V0.mainMissionClear[3], V0.showcaseSlot[1] > 0, V0.autoBattery, V0.dailyUltraCard)
                    for (k in owned.indices) {
                        val iv = VV.menuContent_Imgv[SetV.IdxButtonv(content, VV.menuContent_Imgv, 5 + k, MA.touchListener)]
                        // Owned icons are buttons at indices 5..10, 70 apart from x = 6, on the
                        // line below the five part rows.
                        SetV.WHXYI_BmpV(iv, V0.R_W(64f), V0.R_H(64f), V0.R_X(6f + k * 70f), V0.R_Y(ListTop() + 5 * rowH + 10f), inventoryIcon[k])
                        SetV.Alpha(iv, if (owned[k]) 1f else 0.3f)
                    }
                } else {
                    // y runs down the page; n numbers the images across all sections, so the
                    // indices stay unique over the whole tab.
                    var y = ListTop()
                    var n = 0
                    for ((s, sub) in libSections[page].withIndex()) {
                        val tv = VV.menuContent_Txtv[SetV.IdxTxtv(content, VV.menuContent_Txtv, s)]
                        SetV.T_FCGHTV(tv, V0.CustomFont(), Color.WHITE, 11, V0.ColorTxt("${V0.ClearLib(sub)} / ${V0.AllLib(sub)}", V0.Str(R.string.t_sky)))
                        SetV.T_WHXYS(tv, V0.R_W(menuW - 20f), V0.R_H(36f), V0.R_X(10f), V0.R_Y(y + 4f), V0.CustomFontSize(18f))
                        y += 40f
                        for (i in 0 until V0.AllLib(sub)) {
                            val iv = VV.menuContent_Imgv[SetV.IdxImgv(content, VV.menuContent_Imgv, n++)]
                            // Entries form a grid of 6 per line, 70 apart: entry 8 sits at x = 6 +
                            // 2 * 70 = 146, one line (70) lower. Entries not found are dimmed to
                            // 0.2.
                            SetV.WHXYI_BmpV(iv, V0.R_W(64f), V0.R_H(64f), V0.R_X(6f + i % 6 * 70f), V0.R_Y(y + i / 6 * 70f), LibIcon(sub, i))
                            SetV.Alpha(iv, if (V0.LibItemFound(sub, i)) 1f else 0.2f)
                        }
                        // The section advances by its line count times 70 plus 10: 14 entries give
                        // (14 + 5) / 6 = 3 lines, so 220.
                        y += (V0.AllLib(sub) + 5) / 6 * 70f + 10f
                    }
                    // The height is set from the final y, since the grid skips Row.
                    ContentHeight(y)
                }
            }
            C0.sm2_MineMove -> {
                // Mine Scene(3): RestartFloorBtnClick writes the move text and the start floor buttons, MineChange moves.
                Row(content, 0, CR.titleBgImg[page], "", false)
                SetV.T_WHXYS(VV.menuContent_Txtv[0], V0.R_W(menuW - 110f), V0.R_H(290f), V0.R_X(104f), V0.R_Y(ListTop() + 10f), V0.CustomFontSize(18f))
                // Start-floor buttons 5 and 6 are drawn at row places 3 and 4, and the move
                // button, index 1, at row place 5.
                for (f in 5..6) Row(content, f, R.drawable.s2_btn_80, "", true, f - 2)
                Row(content, 1, R.drawable.s2_btn_80, V0.ColorTxt(V0.Str(R.string.yes), V0.Str(R.string.t_sky)), true, 5)
                val floor = restartFloor
                // The chosen floor is handed to RestartFloorBtnClick and the field is left at 0
                // during that call.
                restartFloor = 0L
                MA.RestartFloorBtnClick(floor)
            }
            C0.sm2_ReivewRequire -> {
                Row(content, 0, R.drawable.s2_btn_80, V0.ColorTxt(V0.Str(R.string.reviewplz), V0.Str(R.string.t_yellow)) + "<br>" + V0.Str(R.string.review), true)
            }
            C0.sm2_LogDropGameOver, C0.sm2_DiaDropGameOver, C0.sm2_SniperGameOver, C0.sm2_SuperRockGameOver, C0.sm2_RailGameOver -> {
                // Row 0 titles the page with this game-over menu's name.
                Row(content, 0, R.drawable.s2_noneicon, V0.ColorTxt(V0.Str(CR.mainMenuTxt[V0.Scene(2)]), V0.Str(R.string.t_yellow)), false)
                // The talk text is index 1; index 2 is not made, and index 3 takes the score below
                // it.
                val talk = VV.menuContent_Txtv[SetV.IdxTxtv(content, VV.menuContent_Txtv, 1)]
                SetV.T_FCGHTV(talk, V0.CustomFont(), Color.WHITE, 11, talkMenuStr)
                SetV.T_WHXYS(talk, V0.R_W(menuW - 20f), V0.R_H(200f), V0.R_X(10f), V0.R_Y(rowH + 10f), V0.CustomFontSize(18f))
                // The score or reward counts up here (Process_MiniGame).
                SetV.T_FCG(VV.menuContent_Txtv[SetV.IdxTxtv(content, VV.menuContent_Txtv, 3)], V0.CustomFont(), Color.WHITE, 12)
                SetV.T_WHXYS(VV.menuContent_Txtv[3], V0.R_W(menuW - 20f), V0.R_H(100f), V0.R_X(10f), V0.R_Y(rowH + 220f), V0.CustomFontSize(20f))
                // On the super-rock game over, row 0's text is replaced with the owned superite;
                // for the other game-over menus the call returns.
                SuperRockGameOverLeftBtnCostTxt()
                // The page height covers the talk and the score text, which Row does not place.
                ContentHeight(rowH + 330f)
            }
            else -> {
                // Menus without a list of their own show their name.
                Row(content, 0, R.drawable.s2_noneicon, V0.ColorTxt(V0.Str(CR.mainMenuTxt[V0.Scene(2).coerceIn(0, CR.mainMenuTxt.size - 1)]), V0.Str(R.string.t_yellow)), false)
            }
        }
    }

    fun ResolSet_Game_Menu_Content() {
        // The content is laid out in standard units while it is built: rebuild it for the new size.
        MenuUpdate()
    }

    // Drops the menu content views.
    fun MenuContentClear() {
        // Clears every view array the pages use, then removes the content and tab layouts.
        SetV.ArrClear_Img(VV.menuContent_Imgv)
        SetV.ArrClear_Txt(VV.menuContent_Txtv)
        SetV.ArrClear_Bar(VV.menuContent_Bar)
        SetV.ArrClear_Txt(VV.menuFix_Txtv)
        SetV.ArrClear_Bar(VV.menuFix_Bar)
        SetV.RemoveChild(VV.game_Layout.getOrNull(C0.gl_MenuContent))
        SetV.RemoveChild(VV.game_Layout.getOrNull(C0.gl_MenuTab))
        // The next page sets its own height (ContentHeight only grows it).
        SetV.WH(VV.game_Imgv.getOrNull(C0.gi_MenuHeight), V0.R_W(menuW), V0.R_H(632f))
        SetV.WH(VV.game_Layout.getOrNull(C0.gl_MenuContent), V0.R_W(menuW), V0.R_H(632f))
    }

    // ---------- Menu helpers ---------- //

    // Tab labels over the content; a tab is a text that takes taps (menuFix_Txtv[tab]).
    private fun Tabs(tabL: FrameLayout?, names: Array<Int>, page: Int) = Tabs(tabL, Array(names.size) { V0.Str(names[it]) }, page)

    private fun Tabs(tabL: FrameLayout?, names: Array<String>, page: Int) {
        // Tabs share the width evenly: 3 tabs get 144 each, so tab 1 sits at x = 146 and is 140
        // wide; 10 tutorial tabs get 43.2 each.
        val w = menuW / names.size
        for (t in names.indices) {
            val tv = VV.menuFix_Txtv[SetV.IdxTxtv(tabL, VV.menuFix_Txtv, t)]
            SetV.T_FCGHTV(tv, V0.CustomFont(), Color.WHITE, 12, names[t])
            SetV.T_WHXYS(tv, V0.R_W(w - 4f), V0.R_H(tabH - 4f), V0.R_X(t * w + 2f), V0.R_Y(2f), V0.CustomFontSize(20f))
            // The top padding pushes the label down inside its 56-tall tab.
            SetV.T_TopPadding(tv, V0.R_H(14f))
            SetV.BgColor(tv, FU.RgbHex(V0.Str(if (t == page) R.string.b_lightblue else R.string.b_button)))
            // Tabs take taps through the shared touch listener.
            tv?.setOnTouchListener(MA.touchListener)
        }
    }

    // Top of the list rows: below the tabs when the page has them.
    private fun ListTop(): Float = if (VV.menuFix_Txtv.isNotEmpty()) tabH else 0f

    // One list row (at row, i unless given): menuContent_Imgv[i] (a button when btn) with menuContent_Txtv[i] beside it.
    private fun Row(content: FrameLayout?, i: Int, img: Int, txt: String, btn: Boolean, row: Int = i) {
        // Rows stack from ListTop: on a tabbed page, row 2 starts at 60 + 200 = 260.
        val y = ListTop() + row * rowH
        // Only button rows get the touch listener; image rows take no taps.
        val iv = VV.menuContent_Imgv[if (btn) SetV.IdxButtonv(content, VV.menuContent_Imgv, i, MA.touchListener) else SetV.IdxImgv(content, VV.menuContent_Imgv, i)]
        SetV.WHXYI_BmpV(iv, V0.R_W(90f), V0.R_H(90f), V0.R_X(6f), V0.R_Y(y + 5f), img)
        SetV.BgColor(iv, FU.RgbHex(V0.Str(R.string.b_button)))
        val tv = VV.menuContent_Txtv[SetV.IdxTxtv(content, VV.menuContent_Txtv, i)]
        SetV.T_FCGHTV(tv, V0.CustomFont(), Color.WHITE, 11, txt)
        SetV.T_WHXYS(tv, V0.R_W(menuW - 110f), V0.R_H(rowH - 10f), V0.R_X(104f), V0.R_Y(y + 10f), V0.CustomFontSize(19f))
        // Each row grows the scroll content to reach its bottom.
        ContentHeight(y + rowH)
    }

    // Sale row i: menuContent_Imgv[2i] icon, [2i+1] button, _Txtv[i], _Bar[2i] flash, _Bar[2i+1] count.
    private fun SaleRow(content: FrameLayout?, i: Int, icon: Int, txt: String, barMax: Long, barCur: Long, top: Float = ListTop()) {
        // Sale rows share the row spacing, but a caller can start them lower, as the ore shop
        // does.
        val y = top + i * rowH
        SetV.WHXYI_BmpV(VV.menuContent_Imgv[SetV.IdxImgv(content, VV.menuContent_Imgv, i * 2)], V0.R_W(80f), V0.R_H(80f), V0.R_X(6f), V0.R_Y(y + 10f), icon)
        SetV.WHXYI_BmpV(VV.menuContent_Imgv[SetV.IdxButtonv(content, VV.menuContent_Imgv, i * 2 + 1, MA.touchListener)], V0.R_W(110f), V0.R_H(80f), V0.R_X(316f), V0.R_Y(y + 10f), R.drawable.s2_btn_80)
        val tv = VV.menuContent_Txtv[SetV.IdxTxtv(content, VV.menuContent_Txtv, i)]
        SetV.T_FCGHTV(tv, V0.CustomFont(), Color.WHITE, 11, txt)
        SetV.T_WHXYS(tv, V0.R_W(220f), V0.R_H(80f), V0.R_X(92f), V0.R_Y(y + 8f), V0.CustomFontSize(17f))
        val flash = VV.menuContent_Bar[SetV.IdxBar(content, VV.menuContent_Bar, i * 2)]
        // The flash bar is full yellow on a transparent track; the count bar below it shows how
        // much has been bought.
        SetV.B_Color(flash, FU.RgbHex(V0.Str(R.string.b_trans)), FU.RgbHex(V0.Str(R.string.b_yellow)))
        SetV.B_MaxCur(flash, 1L, 1L)
        SetV.WHXY(flash, V0.R_W(110f), V0.R_H(6f), V0.R_X(316f), V0.R_Y(y + 92f))
        val bar = VV.menuContent_Bar[SetV.IdxBar(content, VV.menuContent_Bar, i * 2 + 1)]
        SetV.B_Color(bar, FU.RgbHex(V0.Str(R.string.b_black_50)), FU.RgbHex(V0.Str(R.string.b_lightblue)))
        SetV.B_MaxCur(bar, barMax, barCur)
        SetV.WHXY(bar, V0.R_W(220f), V0.R_H(6f), V0.R_X(92f), V0.R_Y(y + 92f))
        // The count bar is shown here only when something has been bought; callers may change its
        // visibility after this.
        if (barCur > 0) SetV.Visible(bar, true)
        ContentHeight(y + rowH)
    }

    // The scroll content reaches down to h (standard units), at least the window height.
    private fun ContentHeight(h: Float) {
        // Adds a 20 margin and never goes below 632: ten tabbed rows end at 1060, giving 1080 in
        // standard units.
        val hh = V0.R_H(maxOf(h + 20f, 632f))
        val cur = VV.game_Layout.getOrNull(C0.gl_MenuContent)?.layoutParams?.height ?: 0
        // The height only grows during a build; MenuContentClear puts it back to 632 between
        // pages.
        if (hh <= cur) return
        SetV.WH(VV.game_Imgv.getOrNull(C0.gi_MenuHeight), V0.R_W(menuW), hh)
        SetV.WH(VV.game_Layout.getOrNull(C0.gl_MenuContent), V0.R_W(menuW), hh)
    }

    /**
     * Items 4..6 have fixed texts. The others show their amount, and "~ top" when the range is
     * over 1: an amount of 100 with a range of 50 shows "~ 149".
     */
    private fun SpecialShopTxt(i: Int): String = when (i) {
        4 -> V0.Str(R.string.autoade)
        5 -> CR.specialShopItemNum[i].toString() + " " + V0.Str(R.string.rail)
        6 -> V0.Str(R.string.currentminegetincome)
        else -> FU.MatOutput(CR.specialShopItemNo[i], CR.specialShopItemNum[i].toLong(), true) +
                (if (CR.specialShopItemNum_Range[i] > 1) " ~ " + (CR.specialShopItemNum[i] + CR.specialShopItemNum_Range[i] - 1) else "")
    }

    private fun CashShopTxt(i: Int): String = when (i) {
        // Items 0 and 4 are one-time purchases and add a green clear mark once they are owned; the
        // rest show their amount.
        0 -> V0.Str(R.string.iabremoveads) + if (V0.removeads) " " + V0.ColorTxt(V0.Str(R.string.en__clear), V0.Str(R.string.t_green)) else ""
        4 -> V0.Str(R.string.iabautobattery) + if (V0.autoBattery) " " + V0.ColorTxt(V0.Str(R.string.en__clear), V0.Str(R.string.t_green)) else ""
        else -> "+" + FU.MatOutput(CR.cashShopItemNo[i], CR.cashShopItemNum[i], true)
    }

    // Entry i of a library section (V0.LibItemFound's tab numbers).
    private fun LibIcon(sub: Int, i: Int): Int = when (sub) {
        // Section numbers map to icon sets: 1 Bunshin, 2 and 6..8 equipment pieces, 3 materials
        // from code 1, 9 gems, 4 rocks, and any other number customers.
        1 -> CR.itemIconImg_Bunshin[i]
        2 -> CR.craftListImg[C0.et_Pick]
        6 -> CR.craftListImg[C0.et_Neck]
        7 -> CR.craftListImg[C0.et_Ring]
        8 -> CR.craftListImg[C0.et_Helmet]
        3 -> CR.matIconImg[i + 1]
        9 -> CR.gemIconImg[i]
        4 -> CR.rockIconImg[i]
        else -> CR.customerIconImg[i]
    }

    // Game-over talk (Process_Talk types it out, '^' = new line): the result and the best kept.
    private fun GameOverTalk(menu: Int): String = V0.Str(R.string.snipergameover) + "^" + when (menu) {
        // '^' separates lines: the game-over title, the result of this run, then the best result.
        C0.sm2_LogDropGameOver -> "COMBO ${V0.skillDropCombo}^BEST ${V0.practiceBestCombo}"
        C0.sm2_DiaDropGameOver -> "TIME ${V0.DiaDropTime(V0.skillDropTimer)}^BEST ${V0.DiaDropTime(V0.bestTimer)}"
        C0.sm2_SniperGameOver -> "COMBO ${V0.skillDropCombo}^BEST ${V0.sniperBest}"
        C0.sm2_RailGameOver -> "COMBO ${V0.skillDropCombo}^BEST ${V0.railBest}"
        else -> if (SM.myHp > 0 && SM.yourHp <= 0) "WIN" else "LOSE"
    }

    /**
     * Items 0, 1 and 4 have fixed icons; the others show the blueprint icon of their
     * diaCoinShopBlueprint entry.
     */
    private fun DiaCoinShopIcon(i: Int): Int = when (i) {
        0 -> FU.MatIconId(C0.ma_Money)
        1 -> CR.trainIcon[2]
        4 -> R.drawable.s2_showcaseaddicon
        else -> CR.blueprintIcon[CR.diaCoinShopBlueprint[i]]
    }

    // ---------- Texts ---------- //

    fun OreShopTxt(idx: Int): String {
        // The ore's stock is shown in its material color and the unit price in yellow below it.
        val ore = CR.oreShopOreNo[idx]
        return V0.ColorTxt(FU.MatOutput(ore, V0.gemNum[ore], false), V0.Str(CR.matColor[ore])) + "<br>" +
                V0.ColorTxt(V0.Str(R.string.cost) + V0.Str(R.string.colon), V0.Str(R.string.t_gray)) +
                V0.ColorTxt(FU.MatOutput(C0.ma_Money, C0.orePrice[ore].toLong(), true), V0.Str(R.string.t_yellow))
    }

    fun DiaCoinShopTxt(idx: Int): String {
        val name = when (idx) {
            // Item 0 is named by the money amount one purchase gives.
            0 -> FU.MatOutput(C0.ma_Money, C0.diaCoinPrice.toLong(), true)
            1 -> V0.Str(CR.trainName[2])
            4 -> V0.Str(R.string.showcase) + " +"
            else -> V0.Str(R.string.blueprint) + " " + (CR.diaCoinShopBlueprint[idx])
        }
        // Limited items add "(bought / limit)" in gray after the name.
        val limit = if (CR.diaCoinShopLimit[idx] > 0) " (" + DiaCoinShopBar(idx) + " / " + CR.diaCoinShopLimit[idx] + ")" else ""
        return V0.ColorTxt(name, V0.Str(R.string.t_yellow)) + V0.ColorTxt(limit, V0.Str(R.string.t_gray)) + "<br>" +
                V0.ColorTxt(if (DiaCoinShopMax(idx)) "MAX" else FU.ValueOutput(CR.diaCoinShopPrice[idx]) + " " + V0.Str(R.string.diacoin), V0.Str(R.string.t_sky))
    }

    // Bought count of a diamond-coin shop item (bar value).
    fun DiaCoinShopBar(idx: Int): Long {
        // Item 0 has no limit, so its count is 0. A blueprint counts as 1 once its recipe is
        // owned.
        return when (idx) {
            0 -> 0L
            1 -> V0.trainNum[2].toLong()
            4 -> V0.showcaseSlot[1].toLong()
            else -> if (CR.diaCoinShopBlueprint[idx] >= 1 && V0.craftRecipe[CR.diaCoinShopBlueprint[idx]]) 1L else 0L
        }
    }

    fun DiaCoinShopMax(idx: Int): Boolean {
        // Unlimited items never reach MAX; a limited one reaches it when its count reaches the
        // limit.
        return CR.diaCoinShopLimit[idx] > 0 && DiaCoinShopBar(idx) >= CR.diaCoinShopLimit[idx]
    }

    // coolTime: ticks of 20 ms between two clones.
    fun BunshinPerSecondTxt(name: String, coolTime: Long): String {
        // A cooldown of zero or less shows the name alone, which also avoids dividing by zero.
        if (coolTime <= 0L) return name
        // 50 ticks of 20 ms make one second: a cooldown of 20 gives 2.5, 25 gives 2, and 3 gives
        // 16.67.
        val perSec = 50.0 / coolTime
        // Whole rates print without decimals; the others print with one decimal in the US locale,
        // such as "16.7".
        val num = if (perSec == Math.floor(perSec)) perSec.toLong().toString() else String.format(Locale.US, "%.1f", perSec)
        return name + " " + num + " / " + V0.Str(R.string.second)
    }

    fun BunshinPerSecondTxt(name: String, coolTime: Int): String {
        // Widens an Int cooldown to Long and uses the same formatting.
        return BunshinPerSecondTxt(name, coolTime.toLong())
    }

    // Owned superite on the super-rock game-over menu (it changes while the menu is open).
    fun SuperRockGameOverLeftBtnCostTxt() {
        // Writes only while the super-rock game-over menu is open, so calls at any other time do
        // nothing.
        if (!FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_SuperRockGameOver, true)) return
        SetV.T_HTxtV(VV.menuContent_Txtv.getOrNull(0),
            V0.ColorTxt(V0.Str(CR.mainMenuTxt[C0.sm2_SuperRockGameOver]), V0.Str(R.string.t_yellow)) + "<br>" +
                    V0.ColorTxt(V0.Str(R.string.owned) + V0.Str(R.string.colon), V0.Str(R.string.t_gray)) +
                    V0.ColorTxt(FU.ValueOutput(V0.SuperiteCom()) + V0.SuperiteSymbol(), V0.Str(R.string.t_sky)))
    }
}
