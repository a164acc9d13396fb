package com.privotix.growminer

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {
    companion object {
        var v0 = Variable()
        private var d = Display()
        private var cal = Calculate()
        private var dm = DbManager()
        var FU = Func_Util()
        private var pu = Perse_Utill()
        private var ptu = Percent_Util()
        var setV = VeiwSetting()
        var aniV = AniSet()
        lateinit var ins: MainActivity

        @SuppressLint("StaticFieldLeak")
        lateinit var str1: String

        @SuppressLint("StaticFieldLeak")
        lateinit var str2: String

        private val resConstants = Constants_Res()
        private val mainConstants = Constants_Main()
        private val variableView = Variable_View()
    }
    /**
     * Every button registered below gets this activity as its touch listener, so all top-bar taps
     * arrive at onTouch here.
     */
    private val touchListener: View.OnTouchListener = this


    fun SceneSet_Game_TopUi() {
        // Each Idx* call attaches the slot under the given parent and returns the index used to
        // reach it in the array. The top-UI layout must exist before the Idx* calls below cast it
        // to FrameLayout.
        setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_TopUi)],true)
        setV.Visible(variableView.topUi_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout, variableView.topUi_View,0)],false)
        setV.BgColor(variableView.topUi_View[0],FU.RgbHex(v0.Str(R.string.b_portal)))

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout, variableView.topUi_Imgv,0)],R.drawable.s2_moneyboard)
        setV.T_FCGHTV(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout, variableView.topUi_Txtv,0)],v0.CustomFont(), Color.WHITE,11, FU.MatOutput(mainConstants.ma_Money,v0.myMoney,true))
        setV.T_SingleLine(variableView.topUi_Txtv[0])

        // The button layout is nested inside the top-UI layout, so this has to follow the gl_TopUi
        // setup.
        setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.game_Layout, mainConstants.gl_TopBtn)],true)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_MenuBtn, touchListener)],R.drawable.s2_btn_60_menu)
        setV.T_FCGHT(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv, mainConstants.tu_MenuBtn)],
            v0.fatFont, Color.WHITE,1, v0.AlarmSymbol())
        v0.MenuBtnAlarmSymbolSet()

        // Slot 2 holds the normal skill and picks from skillBtnImg. Slots 0 and 1 are super slots
        // and pick from superSkillBtnImg.
        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_DropTree, touchListener)],resConstants.skillBtnImg[v0.skillSlot[2]])

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_SuperSlot0, touchListener)],resConstants.superSkillBtnImg[v0.skillSlot[0]])
        // The gray "super" caption appears only on an empty super slot (id 0). A filled slot gets
        // an empty string.
        setV.T_FCGHTV(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv, mainConstants.tu_SuperSlot0)],v0.nesFont,
            Color.WHITE,12, if (v0.skillSlot[0] == 0) v0.ColorTxt("<small>${v0.Str(R.string.en__super)}</small>", v0.Str(R.string.t_gray)) else "")
        setV.T_LineSpace(variableView.topUi_Txtv[mainConstants.tu_SuperSlot0],1.6f)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_SuperSlot1, touchListener)],resConstants.superSkillBtnImg[v0.skillSlot[1]])
        setV.T_FCGHTV(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv, mainConstants.tu_SuperSlot1)],v0.nesFont,
            Color.WHITE,12,if (v0.skillSlot[1] == 0) v0.ColorTxt("<small>${v0.Str(R.string.en__super)}</small>", v0.Str(R.string.t_gray)) else "")
        setV.T_LineSpace(variableView.topUi_Txtv[mainConstants.tu_SuperSlot1],1.6f)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_MagicStone, touchListener)],R.drawable.s2_btn_60_magicstone)
        setV.T_FCG(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_MagicStone)], v0.nesFont, Color.WHITE,12)
        setV.T_LineSpace(variableView.topUi_Txtv[mainConstants.tu_MagicStone],1.6f)

        ShardTopUiSet()

        // screenFix -1 shows the up button in its fixed state and 1 the down button. Any other
        // value leaves both in their normal image.
        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_UpBtn, touchListener)],if (v0.screenFix == -1) R.drawable.s2_btn_40_upfix else R.drawable.s2_btn_40_up)
        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_DownBtn, touchListener)],if (v0.screenFix == 1) R.drawable.s2_btn_40_downfix else R.drawable.s2_btn_40_down)
        setV.Visible(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_UpBtn)],true)
        setV.Visible(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_DownBtn)],true)

        setV.I_Bmp(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_SealedOre, touchListener)],R.drawable.s2_btn_60_sealedore)
        // The sealed-ore button is visible only when gemRefinedNum[16] is positive. Its "2/2"
        // label has a separate condition, gemRefinedNum16_2 > 0.
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_SealedOre],v0.gemRefinedNum[16] > 0)
        setV.T_FCGHT(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_SealedOre)],v0.nesFont, Color.WHITE,12,"2/2")
        setV.Visible(variableView.topUi_Txtv[mainConstants.tu_SealedOre],v0.gemRefinedNum16_2 > 0)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_RailBtn, touchListener)],R.drawable.s2_btn_60_rail)
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_RailBtn], v0.railReady)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Imgv,mainConstants.tu_BunshinMp)],
            if (v0.bunshinUnlock) R.drawable.s2_bunbar else R.drawable.s2_bunbarlock)

        setV.B_ColorV(variableView.topUi_Bar[setV.IdxBar(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Bar,0)],0,FU.RgbHex(v0.Str(R.string.b_autopower)))
        // Both auto bars share autoBunshinMaxTime as their max. Bar 0 tracks the normal time and
        // bar 1 the over time.
        setV.B_MaxCur(variableView.topUi_Bar[0],mainConstants.autoBunshinMaxTime,v0.autoBunshinTime)
        // A 270° rotation turns the horizontal bar into a vertical one.
        setV.Rotation(variableView.topUi_Bar[0],270f)
        setV.B_ColorV(variableView.topUi_Bar[setV.IdxBar(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Bar,1)],0,FU.RgbHex(v0.Str(R.string.t_pink)))
        setV.B_MaxCur(variableView.topUi_Bar[1],mainConstants.autoBunshinMaxTime,v0.autoBunshinOverTime)
        setV.Rotation(variableView.topUi_Bar[1],270f)

        setV.Visible(variableView.topUi_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_View,1)],true)
        setV.B_ColorV(variableView.topUi_Bar[setV.IdxBar(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Bar,2)],0,FU.RgbHex(v0.Str(R.string.b_green)))
        setV.B_MaxCur(variableView.topUi_Bar[2],v0.blockMaxHp,v0.blockHp)
        setV.B_ColorV(variableView.topUi_Bar[setV.IdxBar(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Bar,3)],0,FU.RgbHex(v0.Str(R.string.t_green)))
        setV.B_MaxCur(variableView.topUi_Bar[3],v0.blockMaxHp,v0.blockHp)
        setV.T_FCG(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_BlockHp)],v0.fatFont, Color.WHITE,12)
        // This runs after bars 2 and 3 were just filled with blockMaxHp/blockHp, and it overrides
        // those values for a fresh block.
        BlockHpBarSet()

        // Once the first to-do bar is full (max equals current), the tutorial button becomes a
        // static question icon. Until then it cycles through every helfBtnAni frame at 200 per
        // frame.
        if (v0.ToDoBar_Max(1,1) == v0.ToDoBar_Cur(1,1)) setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
			mainConstants.tu_Tutorial, touchListener)],R.drawable.s2_btn_40_question)
        else aniV.AniInitStartV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_Tutorial, touchListener)],resConstants.helfBtnAni,0,
			resConstants.helfBtnAni.size,200,0)

        setV.I_Bmp(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_NoAdsBtn, touchListener)],R.drawable.s2_btn_40_noads)
        // The no-ads button stays visible unless ads were removed and the ads flag is on.
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_NoAdsBtn],!v0.removeads || !mainConstants.ads)

        // Bottle and bubble animations step through all frames at 100 per frame.
        aniV.AniInitStart(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_AutoBottle, touchListener)],resConstants.autoCanAniImg,0,resConstants.autoCanAniImg.size,100,0)
        // The auto bottle is visible only while bunshin is still locked.
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_AutoBottle],!v0.bunshinUnlock)

        aniV.AniInitStart(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_Bubble, touchListener)],resConstants.autoBlockAniImg,0,resConstants.autoBlockAniImg.size,100,0)
        // The bubble shows only while bubbleMoney is above zero.
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_Bubble],v0.bubbleMoney > 0)
    }

    fun BlockHpBarSet() {
        // A block whose current HP still equals its max counts as fresh. Bar 2 then keeps the
        // previous block's HP (preBlockHp), bar 3 restarts at 0, and the label reads "0 | max"
        // with the max in gray. For example, max 500 with hp 500 shows "0 | 500".
        if (v0.blockMaxHp == v0.blockHp) { // 신규 블록일 경우
            setV.B_MaxCur(variableView.topUi_Bar[2],v0.blockMaxHp,v0.preBlockHp)
            setV.B_MaxCur(variableView.topUi_Bar[3],v0.blockMaxHp,0)
            setV.T_HTxtV(variableView.topUi_Txtv[mainConstants.tu_BlockHp],"0${v0.ColorTxt(" | ${FU.ValueOutput_EN(v0.blockMaxHp)}",v0.Str(R.string.t_gray))}")
        } else {
            // Only bar 3 moves on later hits. Bar 2 is left as it was, so it stays behind the live
            // bar until the next fresh block.
            setV.B_Cur(variableView.topUi_Bar[3],v0.blockMaxHp,v0.blockHp)
            setV.T_HTxtV(variableView.topUi_Txtv[mainConstants.tu_BlockHp],FU.ValueOutput_EN(v0.blockHp))
        }
    }

    fun SceneSet_Game_Mini() {
        // The mini layout is registered but starts hidden.
        setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_Mini)],false)
    }
}
