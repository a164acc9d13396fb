package com.privotix.growminer

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

@SuppressLint("ClickableViewAccessibility")
class MainActivity : AppCompatActivity(), View.OnTouchListener {
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    companion object {

        /* 저장변수 */
        var v0 = Variable_Store()
        lateinit var setV : VeiwSetting

        private val resConstants = Constants_Res()
        private val mainConstants = Constants_Main()
        private val variableView = Variable_View()

    }//companion object


    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /* 관계식 */
    fun CrackImgSet() {
        // At full HP the crack overlay is hidden rather than swapped, so an untouched block shows
        // no crack.
        if (v0.blockHp == v0.blockMaxHp)
                setV.Visible(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],false)
        //hp 1은 안까림

        else if (v0.blockHp >= v0.blockMaxHp/4*3)//hp 1은 까림 지워야됨
                setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],R.drawable.s2_crack0)//보이기
        else if (v0.blockHp >= v0.blockMaxHp/4*2)
                setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],R.drawable.s2_crack1)
        else if (v0.blockHp >= v0.blockMaxHp/4)
                setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],R.drawable.s2_crack2)
        else
                setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],R.drawable.s2_crack3)
    }


    fun BlockStoneSet(bi:Int,nm:Int,new : Boolean, archeologyBlockRandom : Int) {//bi(BlockIndex),new new뉴,archeologyBlockRandom 고고학 블럭 랜덤
        // Blocks on even floors (bi / blockPerFloor) keep their ore in mineral[bi]. Blocks on odd
        // floors use mineralA, offset by one floor.
        if (bi / mainConstants.blockPerFloor % 2 == 0) {//철판잡석블럭면
            if (new) v0.mineral[bi] = v0.NewOreCom(nm)//광물 생성
            var computeMine = 1 //계산용광물
            // the threshold on nm depends on whether the random position lies past this block
            if ((archeologyBlockRandom % 40 > bi || nm >= 5) && (archeologyBlockRandom % 40 <= bi || nm >= 4)) {
                computeMine = 0
            }
            // With computeMine 0 the mineral image is drawn even when the ore is 0, using
            // blockImg[0]. Otherwise a zero ore shows soil.
            if ((v0.mineral[bi] != 0) || (computeMine == 0))//전까진 광물진열
                setV.I_BmpV(variableView.block_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block] as FrameLayout, variableView.block_Imgv, bi)], resConstants.blockImg[v0.mineral[bi]!!])
            else setV.I_BmpV(variableView.block_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block] as FrameLayout, variableView.block_Imgv, bi)], R.drawable.s2_blc_soil)
        } else {//잡석블럭면
            // This index is only valid if odd floors start at bi >= blockPerFloor.
            val iDia = bi-mainConstants.blockPerFloor
            if (new) v0.mineralA[iDia] = v0.NewOreCom(nm)//보석
            var computeMineA = 1 //계산용광물
            // The thresholds here are one higher than on even floors: nm > 4 when the random
            // position lies past bi, otherwise nm > 5.
            if ((archeologyBlockRandom % 40 > bi || nm > 5) && (archeologyBlockRandom % 40 <= bi || nm > 4)) {
                computeMineA = 0
            }
            if ((v0.mineralA[iDia] != 0) || (computeMineA == 0)) //전까진 광물진열
                setV.I_BmpV(variableView.block_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block] as FrameLayout, variableView.block_Imgv, bi)], resConstants.blockImg[v0.mineralA[iDia]!!])
            else setV.I_BmpV(variableView.block_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block] as FrameLayout, variableView.block_Imgv, bi)], R.drawable.s2_blc_soil)

        }//else
    }//BlockStoneSet()


}//MainActivity
