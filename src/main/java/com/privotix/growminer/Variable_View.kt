package com.privotix.growminer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.gms.ads.AdView

/**
 * Holds every view the game creates. The lists are filled by the SetV.Idx* methods, which append
 * entries until an index exists, so an element is null only when its parent was null. One shared
 * instance (MainActivity.VV) must be used everywhere.
 */
class Variable_View {

    // Root views
    var mainFL: FrameLayout? = null        // activity root (R.id.MainFrameLayout)
    var gameFL: FrameLayout? = null        // game scene root inside mainFL
    var fade_View: View? = null            // full screen black view for scene fades
    var bgmInfo_Txtv: TextView? = null     // BGM title strip
    /**
     * Its measured height becomes V0.bannerHeight, which pushes the top bar down.
     */
    var adView: AdView? = null             // banner, created by Fun_Google
    /**
     * Set on ACTION_DOWN and cleared on ACTION_CANCEL. While a button is held it is drawn at 0.9
     * scale and goes back to 1 when the hold ends.
     */
    var touchV: View? = null               // the view currently held down (null = none)

    // Scene layers and scroll views
    var game_Layout = ArrayList<FrameLayout?>()
    /**
     * Indexed by the C0.gs_* constants. A tap on game_Scrv[C0.gs_Mine] is a mine tap.
     */
    var game_Scrv = ArrayList<ScrollView?>()
    var game_Imgv = ArrayList<ImageView?>()
    var game_Txtv = ArrayList<TextView?>()

    // Mine background, blocks and effects
    var bgInner_Imgv = ArrayList<ImageView?>()
    var bgInnerRail_Imgv = ArrayList<ImageView?>()
    var bgOuter_Imgv = ArrayList<ImageView?>()
    var bgOuter_Txtv = ArrayList<TextView?>()
    var block_Imgv = ArrayList<ImageView?>()
    var blockEff_Imgv = ArrayList<ImageView?>()
    var coin_Imgv = ArrayList<ImageView?>()
    var gapBtn_Imgv = ArrayList<ImageView?>()
    var gapBtn_Txtv = ArrayList<TextView?>()
    var tapEff_Imgv = ArrayList<ImageView?>()

    // Top UI
    var topUi_View = ArrayList<View?>()
    /**
     * Indexed by the C0.tu_* constants (menu, up, rail, skill slots and so on).
     */
    var topUi_Imgv = ArrayList<ImageView?>()
    var topUi_Txtv = ArrayList<TextView?>()
    var topUi_Bar = ArrayList<ProgressBar?>()

    // Bottom UI and bottom menu
    var bottomUi_Scrv = ArrayList<ScrollView?>()
    var bottomUi_View = ArrayList<View?>()
    /**
     * Indexed by the C0.sb2_* sub-scene numbers, so a button's index is the bottom menu it opens.
     */
    var bottomUi_Imgv = ArrayList<ImageView?>()
    var bottomUi_Txtv = ArrayList<TextView?>()
    var bottomMenu_Txtv = ArrayList<TextView?>()
    var bottomMenu_Bar = ArrayList<ProgressBar?>()
    var bottomMenuBtn_Imgv = ArrayList<ImageView?>()
    var bottomMenuBtn_Txtv = ArrayList<TextView?>()
    var bottomMenuFix_Imgv = ArrayList<ImageView?>()
    var bottomMenuFix_Txtv = ArrayList<TextView?>()
    var bottomMenuIcon_Imgv = ArrayList<ImageView?>()

    // Menu window
    var menu_View = ArrayList<View?>()
    var menu_Imgv = ArrayList<ImageView?>()
    var menu_Txtv = ArrayList<TextView?>()
    var menuContent_Imgv = ArrayList<ImageView?>()
    var menuContent_Txtv = ArrayList<TextView?>()
    var menuContent_Bar = ArrayList<ProgressBar?>()
    var menuFix_Txtv = ArrayList<TextView?>()
    var menuFix_Bar = ArrayList<ProgressBar?>()

    // Mini games
    var mini_Layout = ArrayList<FrameLayout?>()
    var mini_View = ArrayList<View?>()
    var mini_Imgv = ArrayList<ImageView?>()
    var mini_Txtv = ArrayList<TextView?>()
    var mini_Bar = ArrayList<ProgressBar?>()

    // Pop-ups
    var popUp_Imgv = ArrayList<ImageView?>()
    var popUp_Txtv = ArrayList<TextView?>()
    var popUpContent_View = ArrayList<View?>()
    var popUpContent_Imgv = ArrayList<ImageView?>()
    var popUpContent_Txtv = ArrayList<TextView?>()
}
