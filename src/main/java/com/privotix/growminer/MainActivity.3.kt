package com.privotix.growminer

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    companion object {
        // Resource & Main Constants
        private
        val resC = Constants_Res()
        private
        val mainC = Constants_Main()
        private
        val vGame = Variable_View()
    }


    private val touchListener: View.OnTouchListener = this


    //------------------------------------------------------------------------------ SceneSet
    fun SceneSet_Game_Background() {

        // Mine Background
        setV.Visible(vGame.game_Scrv[setV.IdxButtonScrv(vGame.gameFL, vGame.game_Scrv, mainC.gs_Mine, touchListener)], true)


        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Scrv[mainC.gs_Mine], vGame.game_Layout, mainC.gl_Mine)], true)
        setV.I_BmpV(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Mine], vGame.game_Imgv, mainC.gi_MineHeight)], R.drawable.empty)

        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_MineInner)], true)

        v0.visibleFloorNum = v0.VisibleFloorCom()

        // The floor index list must never be empty; later code reads it, so it is seeded with
        // floor 0.
        if(v0.floorOfIdx.size <= 0) v0.floorOfIdx.add(0)


        // Back Ground Inner
        setV.I_BmpV(vGame.bgInner_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInner_Imgv, 0)], resC.mineBgImg[v0.curMineNo])

        for(floorIdx in 1..v0.visibleFloorNum) {

            if((v0.lv_MyHero[mainC.pu_Portal] as Int) > 0) {

                setV.I_BmpV(
                    vGame.bgInner_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInner_Imgv, floorIdx)],
                    when (floorIdx) {
                        // With the portal active, the first visible floor is the gap row and
                        // everything below is stone; the soil rows only exist before the first
                        // portal.
                        1 -> resC.mineBgGapImg[v0.curMineNo]
                        else -> resC.mineBgStoneImg[v0.curMineNo]
                    })

            } else {

                setV.I_BmpV(
                    vGame.bgInner_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInner_Imgv, floorIdx)],
                    when (floorIdx) {
                        in 1..5 -> resC.mineBgSoilImg[v0.curMineNo]
                        else -> resC.mineBgStoneImg[v0.curMineNo]
                    })

            }

        }

        // Rail
        setV.I_Bmp(vGame.bgInnerRail_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInnerRail_Imgv, 0)], R.drawable.s2_rail)
        // The top rail piece shows once the first minecart has any level.
        setV.Visible(vGame.bgInnerRail_Imgv[0], (v0.minecart[0] as Miner).level > 0)

        for(floorIdx in 1..v0.visibleFloorNum) {

            setV.I_Bmp(vGame.bgInnerRail_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInnerRail_Imgv, floorIdx)], R.drawable.s2_rail)

            if((v0.lv_MyHero[mainC.pu_Portal] as Int) > 0)
                // With the portal active, screen floor 2 maps to game floor portal*floorPerPortal
                // (floor 1 is the gap row); each rail unit covers ten blocks, so (railNum+9)/10
                // rounds up, e.g. railNum 11 gives 2 floors of rail.
                setV.Visible(vGame.bgInnerRail_Imgv[floorIdx], floorIdx > 1 && (v0.railNum + 9)/10 >= (v0.lv_MyHero[mainC.pu_Portal] as Int) * mainC.floorPerPortal + floorIdx - 2)
            else
                setV.Visible(vGame.bgInnerRail_Imgv[floorIdx], (v0.railNum + 9)/10 >= floorIdx)

        }

        // Box Cover
        setV.I_BmpV(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.game_Imgv, mainC.gi_BoxCover)], R.drawable.s2_obj_boxcover)

        // Coin
        for(coinIdx in 0 until mainC.coinViewNum) {

            // Coin slots are created on demand so the code list is at least coinViewNum long
            // before any coin view reads it.
            if(coinIdx >= v0.coinCodeY.size)
                v0.coinCodeY.add(FU.SetCodeValue(coinIdx, 0))

            aniV.AniInitStart(vGame.coin_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.coin_Imgv, coinIdx)], resC.coinAni, 0, resC.coinAni.size, resC.coinAni_Dur, 0)

        }

        // Box
        setV.I_BmpV(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.game_Imgv, mainC.gi_Box)], R.drawable.s2_obj_box)

        // Portal
        aniV.AniInitStart(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Mine], vGame.game_Imgv, mainC.gi_PortalGreen)], resC.portalInAniImg, 0, resC.portalInAniImg.size, resC.portalAni_Dur, 0)
        // Both portal animations start regardless, but are only visible after the portal upgrade
        // is bought.
        setV.Visible(vGame.game_Imgv[mainC.gi_PortalGreen], (v0.lv_MyHero[mainC.pu_Portal] as Int) > 0)

        aniV.AniInitStart(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Mine], vGame.game_Imgv, mainC.gi_PortalOrange)], resC.portalOutAniImg, 0, resC.portalOutAniImg.size, resC.portalAni_Dur, 0)
        setV.Visible(vGame.game_Imgv[mainC.gi_PortalOrange], (v0.lv_MyHero[mainC.pu_Portal] as Int) > 0)


        // Block
        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_Block)], true)

        for (x in 0 until  mainC.blockViewNum)
            // Every block view is refreshed for the current floor and break count before the crack
            // overlay is set on top of it.
            BlockStoneSet(x, v0.floorNum, false, v0.blockBreakNum)

        CrackImgSet()


        // Miner
        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_Miner)], true)

        for (trainIdx in 0 until mainC.trainMaxNum) {

            // A minecart whose idx is -1 has not been bound to a view yet; its image view is
            // created once and reused on later scene setups.
            if ((v0.minecart[trainIdx] as Miner).idx == -1) {
                if ((v0.minecart[trainIdx] as Miner).body_Imgv == null)
                    (v0.minecart[trainIdx] as Miner).body_Imgv = setV.ImgViewAdd(vGame.game_Layout[mainC.gl_Miner])

                (v0.minecart[trainIdx] as Miner).idx = trainIdx
            }

            if ((v0.minecart[trainIdx] as Miner).level > 0) {

                var scaleX = if ((v0.minecart[trainIdx] as Miner).dir == 1) 1f else -1f
                // The cart's floor is space / blockPerFloor; on odd floors the track runs the
                // other way, so the facing flips again, e.g. dir 1 on floor 1 gives scaleX -1.
                if ( (((v0.minecart[trainIdx] as Miner).space.toInt() / mainC.blockPerFloor) % 2) != 0) scaleX *= -1f
                setV.ScaleX((v0.minecart[trainIdx] as Miner).body_Imgv, scaleX)

                aniV.AniInitStart((v0.minecart[trainIdx] as Miner).body_Imgv, TrainActionAni(trainIdx, (v0.minecart[trainIdx] as Miner).act), 0, TrainActionAni(trainIdx, (v0.minecart[trainIdx] as Miner).act).size, 50, 0)

                // A cart is only drawn once rail exists, even if it has been hired.
                setV.Visible((v0.minecart[trainIdx] as Miner).body_Imgv, (v0.minecart[trainIdx] as Miner).level > 0 && v0.railNum > 0)

            } else {

                setV.Visible((v0.minecart[trainIdx] as Miner).body_Imgv, false)

            }
        }

        // Hire Eff
        setV.Visible(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Mine], vGame.game_Imgv, mainC.gi_HireEff)], true)

        // bunshin
        for(i in 0 until mainC.bunshinNum)
            (v0.bunshin[i] as Bunshin).bunshin_Imgv = setV.ImgViewAdd(vGame.game_Layout[mainC.gl_Mine])


        // Message Txt
        for(i in 0 until  mainC.msgTxtNum) {

            (v0.moneyMsg[i] as MessageTxt).msg_Txtv = setV.TxtViewAdd(vGame.game_Layout[mainC.gl_Mine])
            // The colour is read from a string resource as hex text, not a colour resource.
            setV.T_FCG((v0.moneyMsg[i] as MessageTxt).msg_Txtv, v0.nesFont, FU.RgbHex(v0.Str(R.string.t_yellow)), 11)
            setV.T_SingleLine((v0.moneyMsg[i] as MessageTxt).msg_Txtv)

        }

        // Back Ground Outer & Floor Meter

        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_MineOuter)], true)
        setV.I_BmpV(vGame.bgOuter_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Imgv, 0)], resC.mineBgOuterImg[v0.curMineNo])

        for(floorIdx in 1..v0.visibleFloorNum) {

            if((v0.lv_MyHero[mainC.pu_Portal] as Int) > 0) {

                setV.I_BmpV(
                    vGame.bgOuter_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Imgv, floorIdx)],
                    when {
                        (floorIdx == 1) -> R.drawable.empty
                        (floorIdx % 2) == 1 -> resC.mineBgStoneOuterOddImg[v0.curMineNo].toInt()
                        else -> resC.mineBgStoneOuterEvenImg[v0.curMineNo].toInt()
                    })

                setV.T_FCGHTV(vGame.bgOuter_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Txtv, floorIdx)], v0.nesFont, Color.WHITE, 11,
                    when {
                         // Screen floor 1 is the gap row while the portal is active, so it gets
                         // neither an image nor a meter label.
                         floorIdx == 1 ->""
                         else -> v0.FloorMeterTxt((v0.lv_MyHero[mainC.pu_Portal] as Int) * mainC.floorPerPortal + floorIdx - 2)
                    })
            } else {
                setV.I_BmpV(
                    vGame.bgOuter_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Imgv, floorIdx)],
                    when {
                        (floorIdx % 2) == 1 -> when {
                            // Odd and even rows use different outer images; soil covers screen
                            // floors 1 to 5 in both cases, since the last soil odd row is 5 and
                            // the last soil even row is 4.
                            floorIdx <=5 -> resC.mineBgSoilOuterOddImg[v0.curMineNo]
                            else -> resC.mineBgStoneOuterOddImg[v0.curMineNo]
                        }
                        else -> when {
                            floorIdx <=4 -> resC.mineBgSoilOuterEvenImg[v0.curMineNo]
                            else -> resC.mineBgStoneOuterEvenImg[v0.curMineNo]
                        }
                    })

                setV.T_FCGHTV(vGame.bgOuter_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Txtv, floorIdx)], v0.nesFont, Color.WHITE, 11, v0.FloorMeterTxt(floorIdx))
            }
        }

        //Fragment
        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_Fragment)], true)

        for (i in 0 until mainC.blockEffViewNum) {
            // Fragment effects start hidden and fully transparent so they only appear when a block
            // breaks.
            setV.Visible(vGame.blockEff_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Fragment], vGame.blockEff_Imgv, i)], false)
            setV.Alpha(vGame.blockEff_Imgv[i], 0f)
        }
        // Damage TXT
        for(i in 0 until  mainC.dmgTxtNum) {

            (v0.damage[i] as DamageTxt).dmg_Layout = setV.LayoutAdd(vGame.game_Layout[mainC.gl_Mine])
            // The damage layout starts hidden; the black outline text is added after the white
            // text, so it is drawn above it at the same size.
            setV.Visible((v0.damage[i] as DamageTxt).dmg_Layout, false)

            (v0.damage[i] as DamageTxt).dmg_Txtv = setV.TxtViewAdd((v0.damage[i] as DamageTxt).dmg_Layout)
            setV.T_FCGHTV((v0.damage[i] as DamageTxt).dmg_Txtv, v0.fatFont, Color.WHITE, 12, (v0.damage[i] as DamageTxt).dmg.toString())
            setV.T_SingleLine((v0.damage[i] as DamageTxt).dmg_Txtv)

            (v0.damage[i] as DamageTxt).outline_Txtv = setV.TxtViewAdd((v0.damage[i] as DamageTxt).dmg_Layout)
            setV.T_FCGHTV((v0.damage[i] as DamageTxt).outline_Txtv, v0.fatFont, Color.BLACK, 12, (v0.damage[i] as DamageTxt).dmg.toString())
            setV.T_SingleLine((v0.damage[i] as DamageTxt).outline_Txtv)
        }

        // Gap Mode Button

        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_GapUi)], v0.GapBtnOn())

        for(i in 0 until mainC.gapBtnNum) {

            // A gap code of 0 means an empty slot: both the button and its icon are hidden and the
            // label cleared.
            if (v0.gapCode[i] == 0) {
                // Each gap slot uses two image views: even index 2*i is the touchable portal
                // button, odd index 2*i+1 is its reward icon.
                setV.Visible(vGame.gapBtn_Imgv[setV.IdxButtonv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2, touchListener)], false)
                setV.Visible(vGame.gapBtn_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2 + 1)], false)
                setV.T_FCGT(vGame.gapBtn_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Txtv, i * 2 + 1)], v0.nesFont, Color.WHITE, 1, "")
            } else {

                //BtnImg
                aniV.AniInitStartV(
                    vGame.gapBtn_Imgv[setV.IdxButtonv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2, touchListener)],
                    resC.gapPortalAni,
                    0,
                    resC.gapPortalAni.size,
                    50,
                    0
                )

                // Digit 0 of the gap code is the reward type (1 for a rock, 2 for a skill) and
                // digit 1 indexes the matching icon table.
                if (FU.GetCodeValue(v0.gapCode[i] as Int, 0, 1) == 1) {

                    setV.I_BmpV(
                        vGame.gapBtn_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2 + 1)],
                        resC.rockIconImg[FU.GetCodeValue(v0.gapCode[i] as Int, 1, 1)]
                    )
                    setV.T_FCGT(vGame.gapBtn_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Txtv, i * 2 + 1)], v0.nesFont, Color.WHITE, 1, "")

                } else if (FU.GetCodeValue(v0.gapCode[i] as Int, 0, 1) == 2) {

                    setV.I_BmpV(
                        vGame.gapBtn_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2 + 1)],
                        resC.skillIconImg[FU.GetCodeValue(v0.gapCode[i] as Int, 1, 1)]
                    )
                    // Skill rewards carry an "x2" label; rock and unknown types clear it.
                    setV.T_FCGTV(vGame.gapBtn_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Txtv, i * 2 + 1)], v0.nesFont, Color.WHITE, 1, "x2")

                } else {

                    setV.Visible(vGame.gapBtn_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2 + 1)], false)
                    setV.T_FCGT(vGame.gapBtn_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Txtv, i * 2 + 1)], v0.nesFont, Color.WHITE, 1, "")

                }

            }

            // Buttons alternate facing so neighbouring portals mirror each other, and stay at
            // quarter alpha until highlighted.
            setV.ScaleX(vGame.gapBtn_Imgv[i * 2], if (i % 2 == 0) 1f else -1f)
            setV.Alpha(vGame.gapBtn_Imgv[i * 2], 0.25f)

        }
    }

}
