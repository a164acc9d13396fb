package com.privotix.growminer

import android.graphics.Color
import android.view.View

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    private val touchListener: View.OnTouchListener = this


    fun ResolSet_Game_BottomUi() {
        setV.WHXY(
            variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_BottomUi)],
            v0.R_W(mainConstants.resolutionStd_W),
            v0.screenHeight,
            0f,0f
        )
        setV.WHXY(
            variableView.bottomUi_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_View, 0)],
            v0.R_W(mainConstants.resolutionStd_W),
            v0.R_H(90f),
            0f,
            v0.screenHeight - v0.R_Y(90f)
        )
        for(btnI in resConstants.bottomMenuBtnImg.indices) {
            setV.WHXY(
                variableView.bottomUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_Imgv, btnI,touchListener)],
                v0.R_W(120f),
                v0.R_H(90f),
                v0.R_X(btnI * 120f),
                v0.screenHeight - v0.R_Y(90f)
            )
            setV.T_WHXYS(
                variableView.bottomUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_Txtv, btnI)],
                v0.R_W(120f),
                v0.R_H(50f),
                v0.R_X(btnI * 120f),
                v0.screenHeight - v0.R_Y(42f),
                v0.CustomFontSize(20f)
            )
            setV.T_Shadow(
                variableView.bottomUi_Txtv[btnI],
                v0.R_X(2f),
                v0.R_Y(2f), Color.BLACK
            )
        }
        // Leftover height for the scrolling menu: the screen minus the top area and the 90-unit
        // bottom bar. The scroll view starts right under the top area.
        var menuHeightCom: Int = v0.screenHeight - v0.R_H(BottomMenuExceptHeightCom() + 90f)
        setV.WHXY(
            variableView.bottomUi_Scrv[setV.IdxButtonScrv(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_Scrv, 0,touchListener)],
            v0.R_W(mainConstants.resolutionStd_W),
            (menuHeightCom),
            0f,
            v0.R_Y(BottomMenuExceptHeightCom())
        )
        setV.WHXY(
            variableView.game_Layout[setV.IdxLayout(variableView.bottomUi_Scrv[0], variableView.game_Layout, mainConstants.gl_BottomMenu)],
            v0.R_W(mainConstants.resolutionStd_W),
            (menuHeightCom), 0f,0f)
        setV.WHXY(
            variableView.bottomUi_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_BottomMenu], variableView.bottomUi_Imgv, 4)],
            v0.R_W(mainConstants.resolutionStd_W),
            v0.R_H(v0.BottomScrollHeight()), 0f,0f
        )
        setV.WHXY(
            variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_BottomMenu], variableView.game_Layout,  mainConstants.gl_BottomMenuItem)],
            v0.R_W(mainConstants.resolutionStd_W),
            v0.R_H(v0.BottomScrollHeight()), 0f,0f
        )
        // The fixed overlay is half a unit taller than the menu it covers.
        setV.WHXY(
            variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.game_Layout, mainConstants.gl_BottomMenuFix)],
            v0.R_W(mainConstants.resolutionStd_W),
            menuHeightCom + v0.R_H(0.5f),
            0f,
            v0.R_Y(BottomMenuExceptHeightCom())
        )

    }

    /**
     * Recomputes the menu height without rebuilding views. It must follow any change to Mini(0) or
     * the scene, because BottomMenuExceptHeightCom depends on both.
     */
    fun BottomMenuHeightSet() {
        var menuHeightCom: Int = v0.screenHeight - v0.R_H(BottomMenuExceptHeightCom() + 90f)
        setV.HY(variableView.bottomUi_Scrv[0],menuHeightCom, v0.R_Y(BottomMenuExceptHeightCom()))
        setV.WH(variableView.game_Layout[mainConstants.gl_BottomMenu],v0.R_W(mainConstants.resolutionStd_W),menuHeightCom)
        setV.HY(variableView.game_Layout[mainConstants.gl_BottomMenuFix], menuHeightCom + v0.R_H(0.5f), v0.R_Y(BottomMenuExceptHeightCom()))
        if(v0.Scene(1) == mainConstants.sg1_Bottom && v0.Scene(2) == mainConstants.sb2_Miner) {
            // Fixed miner controls are laid out relative to the menu top. Image 0 sits at offset
            // 152 and images 1..4 at 148. Each button has two labels, at indices btnI * 2 + 1 and
            // btnI * 2 + 2, placed at 140.
            setV.Y(variableView.bottomMenuFix_Imgv[0], v0.screenHeight.toFloat() - v0.R_H(BottomMenuExceptHeightCom() + 152f))
            for(btnI in 0..3) {
                setV.Y(variableView.bottomMenuFix_Imgv[btnI + 1], v0.screenHeight.toFloat() - v0.R_H(BottomMenuExceptHeightCom() + 148f))
                setV.Y(variableView.bottomMenuFix_Txtv[btnI * 2 + 1], v0.screenHeight.toFloat() - v0.R_H(BottomMenuExceptHeightCom() + 140f))
                setV.Y(variableView.bottomMenuFix_Txtv[btnI * 2 + 2], v0.screenHeight.toFloat() - v0.R_H(BottomMenuExceptHeightCom() + 140f))
            }
        }
    }

    /**
     * The reserved top height depends on the open mini window. The fuse and office windows use a
     * fixed empty height, and anything else uses topUiY + 160.
     */
    fun BottomMenuExceptHeightCom(): Float {
        if(v0.Mini(0) == mainConstants.mn_MinerFuse || v0.Mini(0) == mainConstants.mn_Office)
            return mainConstants.bottomMenuEmptyHeight
        else return (v0.topUiY + 160).toFloat()
    }

    fun BottomBtnClick(inputCode: Int) {
        // Pressing the button of the bottom menu that is already open closes it, so the buttons
        // work as toggles.
        if(v0.Scene(1) == mainConstants.sg1_Bottom && v0.Scene(2) == inputCode) {
            SW.BottomClose()
        }
        else if(v0.Scene(1) == mainConstants.sg1_None || v0.Scene(1) == mainConstants.sg1_Bottom) {
            // `&&` binds tighter than `||`. The inputCode check only applies to the Forge mini
            // window; the fuse and office windows close on any button.
            if (v0.Mini(0) == mainConstants.mn_MinerFuse || v0.Mini(0) == mainConstants.mn_Office || v0.Mini(0) == mainConstants.mn_Forge && inputCode != mainConstants.sb2_Mineral) {
                SM.MiniClose()
            }
            // This runs before the scene code is rewritten, so Scene(2) still names the previously
            // open button. Its highlight is reset before the new button turns light blue.
            setV.BgColor(
                variableView.bottomUi_Imgv[v0.Scene(2)],
                FU.RgbHex(v0.Str(R.string.b_background))
            )
            SW.BottomMenuContentClear()
            setV.Visible(variableView.bottomUi_Scrv[0],true)
            setV.S_DirTop(variableView.bottomUi_Scrv[0])
            // The fourth scene field is 11 only for the miner menu. Every other bottom menu resets
            // it to 0.
            v0.sceneCode =
                FU.SetCodeValue(mainConstants.sc0_Game, mainConstants.sg1_Bottom, inputCode,
                    if (inputCode == mainConstants.sb2_Miner) 11 else 0)
            // Scene(3) is split the same way, tab / 10 and subtab % 10. Opening the miner menu
            // seeds it with 11, so the first tab and first subtab are selected.
            if(v0.Scene(2) == mainConstants.sb2_Miner) v0.minerTabMinerNum = v0.TypeGradeMinerNum(v0.Scene(3) / 10, v0.Scene(3) % 10)
            SW.SceneSet_Game_Bottom_Content()
            BottomMenuHeightSet()
            setV.BgColor(
                variableView.bottomUi_Imgv[inputCode],
                FU.RgbHex(v0.Str(R.string.b_lightblue))
            )
        }
    }

    fun BottomMinerTab() {
        SW.BottomMenuContentClear()
        setV.S_DirTop(variableView.bottomUi_Scrv[0])
        // While the fuse window is open, the miner count is looked up with an extra argument of 2.
        if(v0.Mini(0) == mainConstants.mn_MinerFuse) v0.minerTabMinerNum = v0.TypeGradeMinerNum(v0.Scene(3) / 10, v0.Scene(3) % 10,2)
        else v0.minerTabMinerNum = v0.TypeGradeMinerNum(v0.Scene(3) / 10, v0.Scene(3) % 10)
        SW.SceneSet_Game_Bottom_Content()
        BottomMenuHeightSet()
    }

    /**
     * Tab codes pack the miner tab into Scene(3) as tab * 10 + subtab. Clicking the active tab
     * cycles its subtab 1, 2, 3, 1; for example 23 becomes 21. Clicking another tab starts it at
     * subtab 1.
     */
    fun BottomMinerTabClick(inputCode: Int) { //탭 클릭 값은 한 자리에서 인덱스가 아니다. 0과 같은 값, 버튼 번호로서의 0이다.
        if((v0.Scene(3) / 10) == inputCode) {
            // The subtab wraps after 3, so it stays in the range 1..3 and never reaches a second
            // digit that would spill into the tab digit.
            val tabCodeNum = if((v0.Scene(3) % 10) + 1 <= 3) (v0.Scene(3) % 10) + 1 else 1
            v0.sceneCode = FU.SetCodeValue(mainConstants.sc0_Game, mainConstants.sg1_Bottom, mainConstants.sb2_Miner, inputCode * 10 + tabCodeNum)
        }
        else v0.sceneCode = FU.SetCodeValue(mainConstants.sc0_Game, mainConstants.sg1_Bottom, mainConstants.sb2_Miner, inputCode * 10 + 1)
        BottomMinerTab()
    }

    /**
     * Returns true only when a warning message was shown. Returns false for purchases and for
     * every non-PowerUp action.
     */
    fun BottomMenuBtnClick(btnNum: Int): Boolean {
        if(v0.Scene(2) == mainConstants.sb2_PowerUp) {
            if(v0.lv_MyHero[btnNum] < mainConstants.page1_MaxLevel[btnNum]) {
                if(v0.PowerUpPrice(btnNum) <= v0.myMoney) {
                    if(btnNum == mainConstants.pu_Portal) {
                        // A portal upgrade needs floorNum to exceed the next level times
                        // floorPerPortal plus 2. For example, if floorPerPortal were 10 and the
                        // hero at level 1, floorNum must be above 22.
                        if((v0.lv_MyHero[btnNum] + 1) * mainConstants.floorPerPortal + 2 < v0.floorNum) {
                            MoneyTrade(-v0.PowerUpPrice(btnNum))
                            PortalUp()
                        }
                        else {
                            MessageSet(v0.Str(R.string.insuffloor),FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                            return true
                        }
                    }
                    else if (btnNum == mainConstants.pu_Bunshin && (v0.lv_MyHero[btnNum] + 1) * mainConstants.floorPerPortal >= v0.floorNum) {
                        MessageSet(v0.Str(R.string.insuffloor),FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                        return true
                    }
                    else {
                        MoneyTrade(-v0.PowerUpPrice(btnNum))
                        PowerUp(btnNum)
                    }
                }
                else {
                    MessageSet(FU.InsufMatOutput(mainConstants.ma_Money,true),FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    return true
                }
            }
            else {
                MessageSet(v0.Str(R.string.insufMaxLevel),FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                return true
            }
        }
        else if(v0.Scene(2) == mainConstants.sb2_Miner) {
            if(btnNum == 0) {
                MinerDrawOpen()
                return false
            }
            else {
                MinerSelect(btnNum)
                return false
            }
        }
        else if(v0.Scene(2) == mainConstants.sb2_Mineral) {
            if(btnNum == 0) {
                ForgeOpen(btnNum)
                SndPlay(resConstants.snd_Click, 1f)
                return false
            }
            else return RefineAdd(btnNum + 1)
        }
        else if(v0.Scene(2) == mainConstants.sb2_Mine) {
            OfficeOpen(btnNum)
            SndPlay(resConstants.snd_Click, 1f)
        }
        return false
    }

    /**
     * Places menu windows 50 units below the padded Y, but never above topUiY + 10.
     */
    fun MenuWindowYCom(): Float {
        if(v0.PadCom_Y() + v0.R_Y(50f) <= v0.R_Y(v0.topUiY + 10f)) return v0.R_Y(v0.topUiY + 10f)
        else return v0.PadCom_Y() + v0.R_Y(50f)
    }

}
