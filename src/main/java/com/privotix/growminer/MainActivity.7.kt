package com.privotix.growminer

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * These instances are shared at file level by every MainActivity.
 */
private val constantsMiner = Constants_Miner()
private val mainConstants = Constants_Main()
private val variableView = Variable_View()

class MainActivity : AppCompatActivity(), View.OnTouchListener {
    // Passed to the scroll view and the gap buttons so that their touches reach this activity's
    // onTouch.
    private val touchListener: View.OnTouchListener = this

    // Lays out and places the game screen: background, mine, floors, coins, blocks, miners,
    // bunshins, messages and the gap buttons.
    fun ResolSet_Game_Background() {
        // 画像・テキストビュー（背景）
        Companion.setV.WHXY(
            variableView.game_Scrv[Companion.setV.IdxButtonScrv(
                variableView.gameFL,
                variableView.game_Scrv,
                mainConstants.gs_Mine,
                touchListener
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.screenHeight,
            0f,
            0f
        )
        // The mine layout goes inside the scroll view created above, and each later layout is
        // nested in this mine layout.
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Scrv[mainConstants.gs_Mine],
                variableView.game_Layout,
                mainConstants.gl_Mine
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.screenHeight,
            0f,
            0f
        )
        // This image is set to the full scroll height, from MineScrollHeight, while the inner
        // layouts use MineHeight.
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Imgv,
                mainConstants.gi_MineHeight
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineScrollHeight()),
            0f,
            0f
        )
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_MineInner
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        Companion.setV.WHXY(
            variableView.bgInner_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineInner],
                variableView.bgInner_Imgv,
                0
            )],
            Companion.v0.R_W(480f),
            Companion.v0.R_H(mainConstants.topHeight),
            0f,
            0f
        )
        // Inner floor tiles take slots 1 to visibleFloorNum. Slot 0 is the top piece of height
        // topHeight at y 0, so floor i starts at topHeight + i * underHeight.
        for (i in 0 until Companion.v0.visibleFloorNum) {
            Companion.setV.WHXY(
                variableView.bgInner_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_MineInner],
                    variableView.bgInner_Imgv,
                    i + 1
                )],
                Companion.v0.R_W(480f),
                Companion.v0.R_H(mainConstants.underHeight),
                0f,
                Companion.v0.R_Y(mainConstants.topHeight + i * mainConstants.underHeight)
            )
        }
        // Rail 0 is one underHeight above rail 1, at topHeight + 92 - underHeight. Its x is fixed
        // at 160, unlike the other rails, whose x is set by RailXSet.
        Companion.setV.WHXY(
            variableView.bgInnerRail_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineInner],
                variableView.bgInnerRail_Imgv,
                0
            )],
            Companion.v0.R_W(400f),
            Companion.v0.R_H(8f),
            Companion.v0.R_X(160f),
            Companion.v0.R_Y(mainConstants.topHeight + 92f - mainConstants.underHeight)
        )
        for (i in 0 until Companion.v0.visibleFloorNum) {
            // WHY sets no x, so RailXSet must follow for every rail i + 1.
            Companion.setV.WHY(
                variableView.bgInnerRail_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_MineInner],
                    variableView.bgInnerRail_Imgv,
                    i + 1
                )],
                Companion.v0.R_W(400f),
                Companion.v0.R_H(8f),
                Companion.v0.R_Y(mainConstants.topHeight + 92f + i * mainConstants.underHeight)
            )
            Companion.v0.RailXSet(i + 1)
        }
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineInner],
                variableView.game_Imgv,
                mainConstants.gi_BoxCover
            )],
            Companion.v0.R_W(80f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(40f),
            Companion.v0.R_Y(320f)
        )
        // The coin x is fixed at 74. Only the y varies per coin, through CoinViewYCom.
        for (i in 0 until mainConstants.coinViewNum) {
            Companion.setV.WHXY(
                variableView.coin_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_MineInner],
                    variableView.coin_Imgv,
                    i
                )],
                Companion.v0.R_W(24f),
                Companion.v0.R_H(24f),
                Companion.v0.R_X(74f),
                Companion.v0.R_Y(Companion.v0.CoinViewYCom(i))
            )
        }
        // The box is placed after the coins at exactly the same size and position as gi_BoxCover,
        // which was placed before them.
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineInner],
                variableView.game_Imgv,
                mainConstants.gi_Box
            )],
            Companion.v0.R_W(80f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(40f),
            Companion.v0.R_Y(320f)
        )
        // The portals go directly into the mine layout, not into the inner layout.
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Imgv,
                mainConstants.gi_PortalGreen
            )],
            Companion.v0.R_W(40f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(320f),
            Companion.v0.R_Y(320f)
        )
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Imgv,
                mainConstants.gi_PortalOrange
            )],
            Companion.v0.R_W(40f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(120f),
            Companion.v0.R_Y(560f)
        )
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_Block
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        // The blocks are sized here, but their position comes from BlockPlaceSet.
        for (i in 0 until mainConstants.blockViewNum) {
            Companion.setV.WH(
                variableView.block_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_Block],
                    variableView.block_Imgv,
                    i
                )],
                Companion.v0.R_W(40f),
                Companion.v0.R_H(40f)
            )
            BlockPlaceSet(i)
        }
        // The crack image is sized like a block and placed by CrackPlaceSet.
        Companion.setV.WH(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Block],
                variableView.game_Imgv,
                mainConstants.gi_Crack
            )],
            Companion.v0.R_W(40f),
            Companion.v0.R_H(40f)
        )
        CrackPlaceSet()
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_Miner
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        // Every minecart slot up to trainMaxNum is placed, including slots whose idx was just
        // assigned.
        for (i in 0 until mainConstants.trainMaxNum) {
            // An idx of -1 marks a minecart slot that has no view yet. The image view is created
            // only when body_Imgv is still null, so calling this method again reuses the existing
            // view instead of adding a second one.
            if (Companion.v0.minecart[i].idx == -1) {
                if (Companion.v0.minecart[i].body_Imgv == null) {
                    Companion.v0.minecart[i].body_Imgv =
                        Companion.setV.ImgViewAdd(variableView.game_Layout[mainConstants.gl_Miner])
                }
                Companion.v0.minecart[i].idx = i
            }
            // Grid to pixel conversion: (x + xPadding) * 20 - 20. For example, x = 3 with xPadding
            // = 1 gives 60. The y is lifted 4 above y * 20, so carts sit 4 higher than miners on
            // the same row.
            Companion.setV.WHXY(
                Companion.v0.minecart[i].body_Imgv!!,
                Companion.v0.R_W(80f),
                Companion.v0.R_H(80f),
                Companion.v0.R_X((Companion.v0.minecart[i].x + mainConstants.xPadding) * 20f - 20f),
                Companion.v0.R_Y(Companion.v0.minecart[i].y * 20f - 4)
            )
        }
        for (i in 0 until constantsMiner.workerAllNum) {
            // Only level 2 miners that already have an idx are placed here. Their body_Imgv is
            // asserted non-null, so a miner with idx set must already own a view.
            if (Companion.v0.miner[i].level == 2 && Companion.v0.miner[i].idx != -1) {
                Companion.setV.WHXY(
                    Companion.v0.miner[i].body_Imgv!!,
                    Companion.v0.R_W(80f),
                    Companion.v0.R_H(80f),
                    Companion.v0.R_X((Companion.v0.miner[i].x + mainConstants.xPadding) * 20f - 20f),
                    Companion.v0.R_Y(Companion.v0.miner[i].y * 20f)
                )
            }
        }
        // The hire effect is drawn in the mine layout at row firstFloorHeight, scaled by the same
        // factor of 20 used for miner y.
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Imgv,
                mainConstants.gi_HireEff
            )],
            Companion.v0.R_W(144f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(68f),
            Companion.v0.R_Y(mainConstants.firstFloorHeight * 20f)
        )
        for (i in 0 until mainConstants.bunshinNum) {
            Companion.setV.WHXY(
                Companion.v0.bunshin[i].bunshin_Imgv!!,
                Companion.v0.R_W(if (Companion.v0.bunshin[i].no >= 6) 160f else 80f),
                Companion.v0.R_H(80f),
                Companion.v0.R_X(Companion.v0.BunshinX(i)),
                Companion.v0.R_Y(Companion.v0.BunshinY(i))
            )
        }
        for (i in 0 until mainConstants.msgTxtNum) {
            Companion.setV.T_WHXYS(
                Companion.v0.moneyMsg[i].msg_Txtv,
                Companion.v0.R_W(320f),
                Companion.v0.R_H(40f),
                Companion.v0.R_X(110f),
                Companion.v0.R_Y(Companion.v0.moneyMsg[i].y - (mainConstants.msgTxtDur - Companion.v0.moneyMsg[i].coolTime) * 0.25f),
                Companion.v0.R_Y(32f)
            )
            Companion.setV.T_Shadow(
                Companion.v0.moneyMsg[i].msg_Txtv,
                Companion.v0.R_X(2f),
                Companion.v0.R_Y(2f),
                Color.BLACK
            )
        }
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_MineOuter
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        Companion.setV.WHXY(
            variableView.bgOuter_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineOuter],
                variableView.bgOuter_Imgv,
                0
            )],
            Companion.v0.R_W(480f),
            Companion.v0.R_H(mainConstants.underHeight),
            0f,
            Companion.v0.R_Y(300f)
        )
        // Outer floor tiles and their texts use the same slots 1 to visibleFloorNum and the same y
        // as the inner tiles. Slot 0 of the outer tiles is fixed at y 300.
        for (i in 0 until Companion.v0.visibleFloorNum) {
            Companion.setV.WHXY(
                variableView.bgOuter_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_MineOuter],
                    variableView.bgOuter_Imgv,
                    i + 1
                )],
                Companion.v0.R_W(480f),
                Companion.v0.R_H(mainConstants.underHeight),
                0f,
                Companion.v0.R_Y(mainConstants.topHeight + mainConstants.underHeight * i)
            )
            Companion.setV.T_WHXYS(
                variableView.bgOuter_Txtv[Companion.setV.IdxTxtv(
                    variableView.game_Layout[mainConstants.gl_MineOuter],
                    variableView.bgOuter_Txtv,
                    i + 1
                )],
                Companion.v0.R_W(360f),
                Companion.v0.R_H(24f),
                Companion.v0.R_X(10f),
                Companion.v0.R_Y(mainConstants.topHeight + mainConstants.underHeight * i),
                Companion.v0.R_Y(26f)
            )
        }
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_Fragment
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        for (i in 0 until mainConstants.blockEffViewNum) {
            Companion.setV.WH(
                variableView.blockEff_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_Fragment],
                    variableView.blockEff_Imgv,
                    i
                )],
                Companion.v0.R_W(120f),
                Companion.v0.R_H(120f)
            )
            // Fragment effects are sized 120 square, and FragPlaceSet places each one.
            FragPlaceSet(i)
        }
        // Each damage entry uses a layout positioned by DmgTextX and DmgTextY. Inside it, the text
        // and its outline copy are both laid out at 0,0 with the same size, so they overlap.
        for (i in 0 until mainConstants.dmgTxtNum) {
            Companion.setV.WHXY(
                Companion.v0.damage[i].dmg_Layout!!,
                Companion.v0.R_W(120f),
                Companion.v0.R_H(40f),
                Companion.v0.R_X(Companion.v0.DmgTextX(i)),
                Companion.v0.R_Y(Companion.v0.DmgTextY(i))
            )
            Companion.setV.T_WHXYS(
                Companion.v0.damage[i].dmg_Txtv,
                Companion.v0.R_W(120f),
                Companion.v0.R_H(40f),
                0f,
                0f,
                Companion.v0.R_Y(24f)
            )
            Companion.setV.T_WHXYS(
                Companion.v0.damage[i].outline_Txtv,
                Companion.v0.R_W(120f),
                Companion.v0.R_H(40f),
                0f,
                0f,
                Companion.v0.R_Y(24f)
            )
            // Only the outline copy gets the 1.8 outline.
            Companion.setV.T_Outline(
                Companion.v0.damage[i].outline_Txtv,
                Companion.v0.R_Y(1.8f)
            )
        }
        // The gap UI strip is 120 high and starts at topHeight, which is where the first floor
        // tile begins.
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_GapUi
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(120f),
            0f,
            Companion.v0.R_Y(mainConstants.topHeight)
        )
        // Each gap button uses two slots. The even slot i * 2 is the touchable button, and the odd
        // slot i * 2 + 1 holds the icon and label. Buttons repeat every 108: the 60 wide button
        // starts at 48 + 108 * i and ends at 108 * (i + 1).
        for (i in 0 until mainConstants.gapBtnNum) {
            Companion.setV.WHXY(
                variableView.gapBtn_Imgv[Companion.setV.IdxButtonv(
                    variableView.game_Layout[mainConstants.gl_GapUi],
                    variableView.gapBtn_Imgv,
                    i * 2,
                    touchListener
                )],
                Companion.v0.R_W(60f),
                Companion.v0.R_H(60f),
                Companion.v0.R_X(48f + i * 108),
                Companion.v0.R_Y(30f)
            )
            // The 52 square icon sits 4 inside the 60 button on every side. For the first button
            // that means x 52 against 48 and y 34 against 30.
            Companion.setV.WHXY(
                variableView.gapBtn_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_GapUi],
                    variableView.gapBtn_Imgv,
                    i * 2 + 1
                )],
                Companion.v0.R_W(52f),
                Companion.v0.R_H(52f),
                Companion.v0.R_X(i * 108 + 52f),
                Companion.v0.R_Y(34f)
            )
            // The label shares the icon's odd slot index and x, and is placed at y 68, below the
            // icon.
            Companion.setV.T_WHXYS(
                variableView.gapBtn_Txtv[Companion.setV.IdxTxtv(
                    variableView.game_Layout[mainConstants.gl_GapUi],
                    variableView.gapBtn_Txtv,
                    i * 2 + 1
                )],
                Companion.v0.R_W(52f),
                Companion.v0.R_H(24f),
                Companion.v0.R_X(i * 108 + 52f),
                Companion.v0.R_Y(68f),
                Companion.v0.R_Y(24f)
            )
        }
    }

}
