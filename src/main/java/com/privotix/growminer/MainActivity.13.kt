package com.privotix.growminer

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {
    /**
     * The activity itself handles touches for every button view registered below.
     */
    private val touchListener: View.OnTouchListener = this

    /**
     * Each view is created and attached through an Idx call before any later line reads it back by
     * its constant index. Reordering these blocks would read a slot that has not been filled yet.
     */
    fun ResolSet_Game_MenuUi(){

        // The menu window is inset by 20 units on each side horizontally, which is why 40 is taken
        // off the standard width.
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.gameFL,
                variableView.game_Layout, mainConstants.gl_Menu
            )] as FrameLayout,
            Companion.v0.R_W(mainConstants.resolutionStd_W - 40f),
            Companion.v0.R_H(mainConstants.resolutionStd_H - 100f),
            Companion.v0.R_X(20f),
            MenuWindowYCom()
        )

        Companion.setV.OutlineBgColor(
            variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
            Companion.v0.R_Y(4f).toInt(),
            Companion.FU.RgbHex(Companion.v0.Str(R.string.l_gray)),
            Companion.FU.RgbHex(Companion.v0.Str(R.string.b_background))
        )

        // This bar is 432 units wide at x 4, so it fills the window interior inside the 4-unit
        // outline.
        Companion.setV.WHXY(
            variableView.menu_View[Companion.setV.IdxView(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_View, 0
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(60f), Companion.v0.R_X(4f), Companion.v0.R_Y(4f)
        )

        Companion.setV.WHXY(
            variableView.menu_Imgv[Companion.setV.IdxButtonv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Imgv, 0, touchListener
            )] as View,
            Companion.v0.R_W(60f), Companion.v0.R_H(60f),
            Companion.v0.R_X(376f), Companion.v0.R_Y(4f)
        )

        Companion.setV.WHXY(
            variableView.menu_Imgv[Companion.setV.IdxButtonv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Imgv, 1, touchListener
            )] as View,
            Companion.v0.R_W(60f), Companion.v0.R_H(60f),
            Companion.v0.R_X(312f), Companion.v0.R_Y(4f)
        )

        // This strip runs from x 4 to 308, ending just before the button at 312, which in turn
        // ends before the one at 376.
        Companion.setV.WHXY(
            variableView.menu_Imgv[Companion.setV.IdxButtonv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Imgv, 2, touchListener
            )] as View,
            Companion.v0.R_W(304f), Companion.v0.R_H(60f),
            Companion.v0.R_X(4f), Companion.v0.R_Y(4f)
        )

        Companion.setV.T_WHXYS(
            variableView.menu_Txtv[Companion.setV.IdxTxtv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Txtv, 0
            )] as TextView,
            Companion.v0.R_W(392f), Companion.v0.R_H(40f),
            Companion.v0.R_X(24f), Companion.v0.R_Y(19f), Companion.v0.CustomFontSize(30f)
        )

        // Index 0 is read directly here because the call above has just filled it.
        Companion.setV.T_Shadow(
            variableView.menu_Txtv[0] as TextView,
            Companion.v0.R_X(2f), Companion.v0.R_Y(2f), Color.BLACK
        )
        Companion.setV.T_SingleLine(variableView.menu_Txtv[0] as TextView)

        Companion.setV.T_WHXYS(
            variableView.menu_Txtv[Companion.setV.IdxTxtv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Txtv, 1
            )] as TextView,
            Companion.v0.R_W(80f), Companion.v0.R_H(60f),
            Companion.v0.R_X(302f), Companion.v0.R_Y(36f), Companion.v0.R_Y(22f)
        )

        Companion.setV.T_Shadow(
            variableView.menu_Txtv[1] as TextView,
            Companion.v0.R_X(2f), Companion.v0.R_Y(2f), Color.BLACK
        )

        // The scroll view and the layouts below all share the 432 by 632 size. The scroll view and
        // the tab layout both sit at y 64, just below the 60-unit header bar and its 4-unit top
        // inset.
        Companion.setV.WHXY(
            variableView.game_Scrv[Companion.setV.IdxButtonScrv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.game_Scrv, mainConstants.gs_Menu, touchListener
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f),
            Companion.v0.R_X(4f), Companion.v0.R_Y(64f)
        )

        // The nesting order is scroll view, then gl_MenuScroll, then the gi_MenuHeight image and
        // gl_MenuContent. Both of those last two are attached to gl_MenuScroll.
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Scrv[mainConstants.gs_Menu] as ScrollView,
                variableView.game_Layout, mainConstants.gl_MenuScroll
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f), 0f, 0f
        )

        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MenuScroll] as FrameLayout,
                variableView.game_Imgv, mainConstants.gi_MenuHeight
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f), 0f, 0f
        )

        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_MenuScroll] as FrameLayout,
                variableView.game_Layout, mainConstants.gl_MenuContent
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f), 0f, 0f
        )

        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.game_Layout, mainConstants.gl_MenuTab
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f), Companion.v0.R_X(4f), Companion.v0.R_Y(64f)
        )


        // This view spans the whole menu window at 0,0. It is attached last of all the menu
        // children.
        Companion.setV.WHXY(
            variableView.menu_View[Companion.setV.IdxView(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_View, 1
            )] as View,
            Companion.v0.R_W(mainConstants.resolutionStd_W - 40f),
            Companion.v0.R_H(mainConstants.resolutionStd_H - 100f), 0f, 0f
        )
    }

    fun ResolSet_Game_PopUpUi(){

        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.gameFL,
                variableView.game_Layout, mainConstants.gl_Popup
            )] as FrameLayout,
            Companion.v0.R_W(mainConstants.resolutionStd_W), Companion.v0.screenHeight, 0f, 0f
        )

        // This full-screen image is registered with the touch listener, so it receives taps
        // anywhere over the popup area.
        Companion.setV.WHXY(
            variableView.popUp_Imgv[Companion.setV.IdxButtonv(
                variableView.game_Layout[mainConstants.gl_Popup] as FrameLayout,
                variableView.popUp_Imgv, 0, touchListener
            )] as View,
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.screenHeight, 0f, 0f
        )

        // PadCom_Y is added to the y position, unlike the other popup views, which sit at 0.
        Companion.setV.WHXY(
            variableView.popUp_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Popup] as FrameLayout,
                variableView.popUp_Imgv, 1
            )] as View,
            Companion.v0.R_W(200f), Companion.v0.R_H(200f),
            Companion.v0.R_X(140f), Companion.v0.PadCom_Y() + Companion.v0.R_Y(300f)
        )

        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Popup] as FrameLayout,
                variableView.game_Layout, mainConstants.gl_PopUpContent
            )] as View,
            Companion.v0.R_W(mainConstants.resolutionStd_W), Companion.v0.screenHeight, 0f, 0f
        )

        Companion.setV.T_WHXYS(
            variableView.popUp_Txtv[Companion.setV.IdxTxtv(
                variableView.game_Layout[mainConstants.gl_Popup] as FrameLayout,
                variableView.popUp_Txtv, 0
            )] as TextView,
            Companion.v0.R_W(400f), Companion.v0.R_H(50f),
            Companion.v0.R_X(40f), 0f, Companion.v0.CustomFontSize(25f)
        )

        Companion.setV.T_Shadow(
            variableView.popUp_Txtv[0] as TextView,
            Companion.v0.R_X(2f), Companion.v0.R_Y(2f), Color.BLACK
        )

    }

    fun ResolSet_Game_TapEff(){

        // Only the size of the two tap-effect images is set here; their position is not.
        for (i in 0 until 2)
        {
            Companion.setV.WH(
                variableView.tapEff_Imgv[Companion.setV.IdxImgv(
                    variableView.gameFL,
                    variableView.tapEff_Imgv, i
                )] as View,
                Companion.v0.R_W(96f), Companion.v0.R_H(96f)
            )
        }
    }

    fun ResolSet_Game_Message(){

        for(i in 0 until mainConstants.msgTxtNum)
        {
            // A height of 0 is passed here. The y position grows as coolTime falls. For example,
            // with msgTxtDur 100 and coolTime 60, the text sits 10 units lower than y plus topUiY.
            Companion.setV.T_WHXYS(
                (Companion.v0.msg[i] as MessageTxt).msg_Txtv,
                Companion.v0.R_W(320f), 0,
                Companion.v0.R_X(80f),
                Companion.v0.R_Y((Companion.v0.msg[i] as MessageTxt).y + Companion.v0.topUiY
                        + (mainConstants.msgTxtDur - (Companion.v0.msg[i] as MessageTxt).coolTime) * 0.25f),
                Companion.v0.CustomFontSize(22f)
            )

            Companion.setV.T_Shadow(
                (Companion.v0.msg[i] as MessageTxt).msg_Txtv,
                Companion.v0.R_X(2f), Companion.v0.R_Y(2f), Color.BLACK)
        }
    }

    fun RailAdd(amount: Int){

        // One rail is always added first, before the amount check. The result is then combined
        // with the portal bound, portal level × floorPerPortal × 10 − 7, computed in Long and
        // narrowed back to Int.
        Companion.v0.railNum =
            Companion.FU.More(
                Companion.FU.IntMaxLmtAddCom(Companion.v0.railNum, 1).toLong(),
                ((Companion.v0.lv_MyHero[mainConstants.pu_Portal] as Number).toInt() * mainConstants.floorPerPortal * 10 - 7).toLong()).toInt()

        // Only amounts above 1 add the remainder. Zero or negative amounts still end up adding the
        // single rail above.
        if(amount > 1)
            Companion.v0.railNum = Companion.FU.IntMaxLmtAddCom(Companion.v0.railNum, amount - 1)

        // Visibility is refreshed right after every change to railNum.
        RailUpdate()
    }

    fun RailUpdate(){

        // Rails 0 and 1 follow their own rules; the loop below handles index 2 onward.
        Companion.setV.Visible(variableView.bgInnerRail_Imgv[0] as View,
            (Companion.v0.minecart[0] as Miner).level > 0)

        // Rail 1 shows only while there is at least one rail and the portal level is 0.
        Companion.setV.Visible(variableView.bgInnerRail_Imgv[1] as View,
            Companion.v0.railNum > 0 && Companion.v0.lv_MyHero[mainConstants.pu_Portal] == 0)

        Companion.v0.RailXSet(1)

        // The upper bound is visibleFloorNum inclusive.
        for(i in 2 until Companion.v0.visibleFloorNum + 1)
        {
            // A floor's rail shows once railNum covers it (10 rails per floor), offset by the portal floors
            Companion.setV.Visible(variableView.bgInnerRail_Imgv[i] as View,
                (Companion.v0.railNum + 9) / 10 >=
                        i + (if((Companion.v0.lv_MyHero[mainConstants.pu_Portal] as Number).toInt() > 0)(Companion.v0.lv_MyHero[mainConstants.pu_Portal] as Number).toInt() * mainConstants.floorPerPortal - 2 else 0))

            Companion.v0.RailXSet(i)
        }

        // A cart shows only when it has a level and at least one rail exists.
        for (i in 0 until mainConstants.trainMaxNum)
        {
            Companion.setV.Visible(
                (Companion.v0.minecart[i] as Miner).body_Imgv,
                (Companion.v0.minecart[i] as Miner).level > 0 && Companion.v0.railNum > 0)
        }
    }

    fun RailReadySet(setOn: Boolean){

        // Even when setOn is true, the rail button stays off until the first minecart has a level
        // above 0.
        Companion.v0.railReady = setOn && (Companion.v0.minecart[0] as Miner).level > 0
        if (Companion.v0.railReady)
            // The button fades and zooms in over 250 ms when ready, and is hidden immediately
            // otherwise.
            Companion.aniV.FadeInZoomIn(variableView.topUi_Imgv[mainConstants.tu_RailBtn] as View, 250L)
        else
            Companion.setV.Visible(variableView.topUi_Imgv[mainConstants.tu_RailBtn] as View, Companion.v0.railReady)
    }

    companion object {

        private val mainConstants = com.privotix.growminer.Constants_Main()
        private val variableView = com.privotix.growminer.Variable_View()

    }
}
