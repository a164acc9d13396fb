package com.privotix.growminer

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    companion object {

        private val CR = Constants_Res()
        private val CM = Constants_Miner()
        private val C0 = Constants_Main()
        private val VV = Variable_View()
        private val GetV = ViewGetting()
    }

    fun Act2_Mining(i: Int){
        //광석 채광
        if(v0.miner[i].space/2+CM.initMiningRange[i]+1>v0.blockBreakNum/2) {
            if (v0.miner[i].coolTime <= 0){//채광 실행
                // A miner facing dir 1 with no stamina left turns around instead of mining. It
                // gets dir 0, its sprite is mirrored and it starts the walking frames.
                if (v0.miner[i].dir == 1 && v0.miner[i].curStamina <= 0) {
                    v0.miner[i].act = 1
                    v0.miner[i].preAct = v0.miner[i].act
                    v0.miner[i].dir = 0
                    v0.miner[i].preDir = v0.miner[i].dir
                    setV.ScaleX(v0.miner[i].body_Imgv, -GetV.ScaleX(v0.miner[i].body_Imgv))
                    aniV.AniInitStartV(
                        v0.miner[i].body_Imgv,
                        MinerActionAni(i, v0.miner[i].act),
                        0,
                        MinerActionAni(i, v0.miner[i].act)!!.size,
                        MovingAniDur(i),
                        0
                    )
                }
                else{
                    // Resetting coolTime to speed makes MinerActionAni pick the full swing frames,
                    // since it checks coolTime == speed.
                    v0.miner[i].coolTime = v0.miner[i].speed
                    aniV.AniInitStartV(
                        v0.miner[i].body_Imgv,
                        MinerActionAni(i, v0.miner[i].act),
                        0,
                        MinerActionAni(i, v0.miner[i].act)!!.size,
                        MiningAniDur(i),
                        1
                    )
                }
            }
            else{
                //공격
                if (v0.miner[i].coolTime == v0.miner[i].speed / 2) {
                    aniV.AniInitStartV(
                        v0.miner[i].body_Imgv,
                        MinerActionAni(i, v0.miner[i].act),
                        0,
                        MinerActionAni(i, v0.miner[i].act)!!.size,
                        MiningAniDur(i),
                        1
                    ) //애니
                    // While Mini(0) equals mn_DiaDrop the damage is 0, which also keeps the skill
                    // check below from firing.
                    var rate = if(v0.Mini(0)==C0.mn_DiaDrop) 0L else v0.RealDmgCom(i)

                    // A skill needs positive damage, a skill number above 0, effTime at 0, and a
                    // roll of 1..100 at or below the miner's skill rate.
                    if (rate > 0 && CM.initMinerSkillNo[i] > 0 && v0.miner[i].effTime == 0 && fu.RandomCom(1, 100) <= CM.initMinerSkillRate[i]) { //채광 데미지 변화

                        // Setting effTime to 100 closes the effTime == 0 gate, so no new skill can
                        // start while it is nonzero.
                        v0.miner[i].effTime = 100
                        setV.XY(v0.miner[i].effect_Imgv,v0.R_X(v0.EffectX()), v0.R_Y(v0.EffectY()))
                        setV.Alpha(v0.miner[i].effect_Imgv,0.8f)
                        aniV.AniInitStartV(
                            v0.miner[i].effect_Imgv,
                            CM.skillEffAni[CM.initMinerSkillNo[i]],
                            0,
                            CM.skillEffAni[CM.initMinerSkillNo[i]].size,
                            CM.skillEffDur[CM.initMinerSkillNo[i]],
                            1
                        )
                        if(BlockSoundOn()) SndPlay(CM.skillSndNo[CM.initMinerSkillNo[i]], 1f)

                        // Skill damage is the scaled base damage plus a share of the block's
                        // current HP. With blockHp 2000 and skillCurHpRate 5, that adds 2000*5/100
                        // = 100.
                        var exdamage = fu.RateCom(rate, CM.skillExdamageRate[CM.initMinerSkillNo[i]], 1)
                        exdamage += v0.blockHp *
                                CM.skillCurHpRate[CM.initMinerSkillNo[i]] / 100
                        DamageSet(exdamage, fu.RgbHex(v0.Str(R.string.t_orange)))
                        // Only the boosted value is passed to HitBlock, so it replaces the base
                        // damage.
                        rate = exdamage
                    }
                    else DamageSet(rate, -1)
                    // Miner 0 passes 1f as the third argument and every other miner passes 0.5f.
                    val hit = HitBlock(rate, true, if (i==0) 1f else 0.5f)
                    // A negative result means nothing was hit. Then there is no income and no
                    // stamina cost.
                    if(hit>=0) {
                        // hit / blockPerFloor turns the hit value into a floor number for
                        // BlockPrice.
                        v0.miner[i].inventory += v0.BlockPrice(hit / C0.blockPerFloor)
                        v0.miner[i].curStamina--
                    }

                }
                //쿨타임 감소
                v0.miner[i].coolTime--
            }
        }
        else {
            if (v0.miner[i].coolTime <= 0) {
                v0.miner[i].act = 1
                v0.miner[i].preAct = v0.miner[i].act
                // The turn-around rule is the same as in the mining branch.
                if (v0.miner[i].dir == 1 && v0.miner[i].curStamina <= 0) {
                    v0.miner[i].dir = 0
                    v0.miner[i].preDir = v0.miner[i].dir
                    setV.ScaleX(v0.miner[i].body_Imgv, -GetV.ScaleX(v0.miner[i].body_Imgv))
                }
                aniV.AniInitStartV(
                    v0.miner[i].body_Imgv,
                    MinerActionAni(i, v0.miner[i].act),
                    0,
                    MinerActionAni(i, v0.miner[i].act)!!.size,
                    MovingAniDur(i),
                    0
                )
            }
            else v0.miner[i].coolTime--
        }

    }


    fun MinerLoad(i: Int){
        // Loading only runs for level 2 miners with idx -1. Once idx is set, later calls do
        // nothing. Existing image views are reused, not added again.
        if(v0.miner[i].level==2 && v0.miner[i].idx==-1){
            if (v0.miner[i].body_Imgv == null) {
                v0.miner[i].body_Imgv = setV.ImgViewAdd(VV.game_Layout[C0.gl_Miner] as FrameLayout)
            }
            if (v0.miner[i].effect_Imgv == null) {
                v0.miner[i].effect_Imgv = setV.ImgViewAdd(VV.game_Layout[C0.gl_Miner] as FrameLayout)
            }

            v0.miner[i].idx = v0.MinerIdxCom()
            setV.WH(v0.miner[i].body_Imgv, v0.R_W(80f), v0.R_H(80f))
            // x is placed at (x + xPadding) * 20 - 20. For example, x 1 with xPadding 2 gives 40.
            setV.XY(v0.miner[i].body_Imgv,v0.R_X((v0.miner[i].x+C0.xPadding)*20f-20f),
                v0.R_Y(v0.miner[i].y*20f))
            setV.WH(v0.miner[i].effect_Imgv, v0.R_W(80f), v0.R_H(80f))
            val dirValue = if(v0.miner[i].dir==1) 1f else -1f
            // facing is mirrored on every other floor
            setV.ScaleX(v0.miner[i].body_Imgv, if(v0.miner[i].space.toInt()/C0.blockPerFloor%2!=0) -dirValue else dirValue)
            aniV.AniInitStartV(
                v0.miner[i].body_Imgv,
                MinerActionAni(i, v0.miner[i].act),
                0,
                MinerActionAni(i, v0.miner[i].act)!!.size,
                MovingAniDur(i),
                0
            )

            // Miner 0 is brought to the front after every load, so a newly loaded miner never
            // covers it.
            setV.ViewFront(v0.miner[0].body_Imgv)

        }
    }

    fun MinerActionAni(n: Int, act: Int): Array<Int>{
        var arr = arrayOf(0)
        // This rounds the pick level up to steps of five. Level 0 gives 0, levels 1..5 give 1, and
        // level 6 gives 2.
        val nickIdx = (v0.myEquipLv[C0.et_Pick]+4) / 5
        if (act == -1) {//최초 걷기 애니
            // Frames 0,1,2,1 make a back-and-forth walk loop.
            arr = if (n == 0) arrayOf(CM.nickAni_Walk[nickIdx][0],CM.nickAni_Walk[nickIdx][1],CM.nickAni_Walk[nickIdx][2], CM.nickAni_Walk[nickIdx][1])
                    else arrayOf(CM.minerAni_Walk[n][0], CM.minerAni_Walk[n][1], CM.minerAni_Walk[n][2],CM.minerAni_Walk[n][1])
        } else if (act <= 1) {
            if (v0.miner[n].dir == 1) {
                arr = if (n == 0) arrayOf(
                    CM.nickAni_Walk[nickIdx][0],
                    CM.nickAni_Walk[nickIdx][1],
                    CM.nickAni_Walk[nickIdx][2],
                    CM.nickAni_Walk[nickIdx][1]
                )
                else arrayOf(CM.minerAni_Walk[n][0], CM.minerAni_Walk[n][1], CM.minerAni_Walk[n][2], CM.minerAni_Walk[n][1])
            } else{
                arr = arrayOf(CM.minerAni_Back[n][0], CM.minerAni_Back[n][1], CM.minerAni_Back[n][2], CM.minerAni_Back[n][1])
            }
        } else if (act == 2) {
            // The tick that starts a swing gets the full frame set. A three-frame set is played in
            // the order 0,2,1, while 2- and 4-frame sets play as stored. Later ticks get a short
            // settle sequence.
            arr = if (v0.miner[n].coolTime == v0.miner[n].speed) {
                if(CM.minerAni_Mining[n].size==2) arrayOf(CM.minerAni_Mining[n][0], CM.minerAni_Mining[n][1])
                else if(CM.minerAni_Mining[n].size==4) arrayOf(CM.minerAni_Mining[n][0], CM.minerAni_Mining[n][1], CM.minerAni_Mining[n][2], CM.minerAni_Mining[n][3])
                else if (n==0) arrayOf(CM.nickAni_Mining[nickIdx][0], CM.nickAni_Mining[nickIdx][2], CM.nickAni_Mining[nickIdx][1])
                else arrayOf(CM.minerAni_Mining[n][0], CM.minerAni_Mining[n][2], CM.minerAni_Mining[n][1])
            } else {
                if(CM.minerAni_Mining[n].size==2) arrayOf(CM.minerAni_Mining[n][0])
                else if(CM.minerAni_Mining[n].size==4) arrayOf(CM.minerAni_Mining[n][0])
                else if (n==0) arrayOf(CM.nickAni_Mining[nickIdx][2], CM.nickAni_Mining[nickIdx][0])
                else arrayOf(CM.minerAni_Mining[n][2], CM.minerAni_Mining[n][0])
            }
        }
        return arr
    }

    fun TrainActionAni(n: Int, act: Int): Array<Int>{
        val ani = ArrayList<Int>()
        when (act) {
            -1 -> {
                // Act -1 plays the pickup frames, then holds one frame that matches the cart's
                // state.
                for(i in 0 until CR.trainGetAni[v0.minecart[n].level].size)
                    ani.add(CR.trainGetAni[v0.minecart[n].level][i])

                // The order of checks matters. No stamina with cargo picks the return frames. Some
                // stamina used with cargo picks the collect frames. Anything else picks the plain
                // train frames.
                ani.add(if(v0.minecart[n].curStamina==0 && v0.minecart[n].inventory>0) CR.trainReturnAni[v0.minecart[n].level][0]
                        else if(v0.minecart[n].curStamina!=v0.minecart[n].stamina && v0.minecart[n].inventory!=0L) CR.trainCollectAni[v0.minecart[n].level][0]
                        else CR.trainAni[v0.minecart[n].level][0])
            }
            0 -> {
                ani.add(if(v0.minecart[n].curStamina==0 && v0.minecart[n].inventory>0) CR.trainReturnAni[v0.minecart[n].level][0]
                        else if(v0.minecart[n].curStamina!=v0.minecart[n].stamina && v0.minecart[n].inventory!=0L) CR.trainCollectAni[v0.minecart[n].level][0]
                        else CR.trainAni[v0.minecart[n].level][0])
            }
            1 -> {
                // Act 1 plays the whole frame set for the same three states, in the same priority.
                if(v0.minecart[n].curStamina==0 && v0.minecart[n].inventory>0) {
                    for (i in 0 until CR.trainReturnAni[v0.minecart[n].level].size)
                        ani.add(CR.trainReturnAni[v0.minecart[n].level][i])
                }
                else if(v0.minecart[n].curStamina!=v0.minecart[n].stamina && v0.minecart[n].inventory!=0L) {
                    for (i in 0 until CR.trainCollectAni[v0.minecart[n].level].size)
                        ani.add(CR.trainCollectAni[v0.minecart[n].level][i])
                }
                else {
                    for (i in 0 until CR.trainAni[v0.minecart[n].level].size)
                        ani.add(CR.trainAni[v0.minecart[n].level][i])
                }
            }
            2 -> {
                // the return and plain train frames are swapped compared to the other cases
                ani.add(if(v0.minecart[n].curStamina==0 && v0.minecart[n].inventory>0) CR.trainAni[v0.minecart[n].level][0]
                else if(v0.minecart[n].curStamina!=v0.minecart[n].stamina && v0.minecart[n].inventory!=0L) CR.trainCollectAni[v0.minecart[n].level][0]
                else CR.trainReturnAni[v0.minecart[n].level][0])
            }
        }

        return ani.toTypedArray()
    }


}
