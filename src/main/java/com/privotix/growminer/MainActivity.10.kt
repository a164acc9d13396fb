package com.privotix.growminer

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    companion object {
        //리소스
        private val CR: Constants_Res = Constants_Res()
        private val C0: Constants_Main = Constants_Main()

        //UI데이터
        private val VV: Variable_View = Variable_View()
        private val GetV: ViewGetting = ViewGetting()
    }

    fun BunshinAppear(no: Int, delay: Float) {
        // Clone kind: -1 is the fire pick skill, -2 is the drill (its power is enough to one-shot
        // a block), otherwise it is the hero level divided by 10. That value indexes
        // bunshinAniImg, so it must stay within that array.
        V0.bunshin[no].no = if (V0.curSkillNo == 1) -1
        else {
            if (DrillBunshinOn()) -2
            else (V0.lv_MyHero[C0.pu_Bunshin] / 10)
        }
        V0.bunshin[no].tgtBlock = V0.blockBreakNum
        V0.bunshin[no].coolTime = C0.bunshinSpeed

        // Rows alternate direction each floor, so the sprite faces right on even floors and is
        // mirrored on odd ones. The offset of 2 shifts the block index before taking the floor
        // parity.
        SetV.ScaleX(
            V0.bunshin[no].bunshin_Imgv,
            if (
                (V0.bunshin[no].tgtBlock - 2) / C0.blockPerFloor % 2 == 0
            ) 1f else -1f
        )
        SetV.Alpha(V0.bunshin[no].bunshin_Imgv, delay)
        if (V0.bunshin[no].no == -1) {
            SetV.WHXY(
                V0.bunshin[no].bunshin_Imgv,
                V0.R_W(80f),
                V0.R_H(80f),
                V0.R_X(V0.BunshinX(no)),
                V0.R_Y(V0.BunshinY(no)),

                )
            AniV.AniInitStartV(
                V0.bunshin[no].bunshin_Imgv,
                CR.firePickBunshinImg,
                0,
                CR.firePickBunshinImg.size,
                20,
                1,
            )
            SndPlay(CR.snd_FirePick, 1f)
        } else {
            SetV.WHXY(
                V0.bunshin[no].bunshin_Imgv,
                V0.R_W(if (V0.bunshin[no].no < 6 && V0.bunshin[no].no != -2) 80f else 160f),
                V0.R_H(80f),
                V0.R_X(V0.BunshinX(no)),
                V0.R_Y(V0.BunshinY(no)),
            )
            AniV.AniInitStartV(
                V0.bunshin[no].bunshin_Imgv,
                if (V0.bunshin[no].no == -2) CR.drillBunshinImg else CR.bunshinAniImg[V0.bunshin[no].no],
                0,
                if (V0.bunshin[no].no == -2)
                    CR.drillBunshinImg.size
                else
                    CR.bunshinAniImg[V0.bunshin[no].no].size,
                if (V0.bunshin[no].no == -2) 30 else 20,
                1,
            )

        }
    }

    fun DrillBunshinOn(): Boolean {
        return V0.BunshinPickAxePower() >= V0.blockMaxHp
    }

    /**
     * Re-aims every clone at the current block and re-places it after each break. Each clone keeps
     * its kind, so it keeps the width chosen when it appeared.
     */
    fun BunshinUpdate() {
        for (i in 0 until C0.bunshinNum) {
            V0.bunshin[i].tgtBlock = V0.blockBreakNum

            SetV.ScaleX(
                V0.bunshin[i].bunshin_Imgv,
                if (
                    (V0.bunshin[i].tgtBlock - 2) / C0.blockPerFloor % 2 == 0
                ) 1f else -1f
            )
            SetV.WHXY(
                V0.bunshin[i].bunshin_Imgv,
                V0.R_W(if (V0.bunshin[i].no < 6 && V0.bunshin[i].no != -2) 80f else 160f),
                V0.R_H(80f),
                V0.R_X(V0.BunshinX(i)),
                V0.R_Y(V0.BunshinY(i)),
            )
        }
    }

    fun BunshinHit(no: Int) {
        //만약 타겟 블록이랑 파괴해야될 블록이 같으면
        if (V0.bunshin[no].tgtBlock == V0.blockBreakNum) {
            //다이아 드롭 중이면 데미지를 0으로, 아니면 데미지 계산
            val damage: Long =
                if (V0.Mini(0) == C0.mn_DiaDrop) 0 else if (V0.bunshin[no].no == -1) V0.blockMaxHp else V0.BunshinPickAxePower()

            // 데미지 텍스트 셋팅
            DamageSet(
                damage,
                FU.RgbHex(if (V0.bunshin[no].no == -1) V0.Str(R.string.t_orange) else V0.Str(R.string.t_sky))
            )

            //보상 획득 여부 (드릴 부니신은 버블이 없을 때 확률로 획득)
            val getReward =
                if (
                    V0.bunshin[no].no == -2 && (V0.bubbleMoney != 0L || FU.RandomCom(1, 100) > BunshinGetRate())
                ) false
                else true

            //블록 뿌수기
            val gettingBlock = HitBlock(
                damage,
                getReward,
                1f,
            )
            //블록을 부수는데 성공했으면
            if (gettingBlock >= 0 && getReward) {
                // Normal clones turn the reward straight into a box. The drill clone instead
                // places a bubble carrying the block's price.
                if (V0.bunshin[no].no != -2) StoneToBox(V0.BlockPrice(gettingBlock / C0.blockPerFloor))
                else {
                    // Price tier is the floor index. For example, with blockPerFloor = 20, block
                    // 45 is floor 2.
                    V0.bubbleMoney = V0.BlockPrice(gettingBlock / C0.blockPerFloor)
                    SetV.XY(
                        VV.topUi_Imgv[C0.tu_Bubble],
                        V0.R_X(FU.RandomCom(0, 421)),
                        FU.RandomCom(
                            V0.R_Y(V0.topUiY + 280).toInt(),
                            V0.screenHeight - V0.R_Y(V0.topUiY + 150f + 280).toInt(),
                        ).toFloat(),
                    )
                    AniV.FadeInZoomIn(VV.topUi_Imgv[C0.tu_Bubble], 250)
                }
            }
        }
    }

    /**
     * Applies one hit to the current block. Returns the broken block's index (a value of 0 or
     * more) when HP reaches zero or below, otherwise -1. Callers test for a result of 0 or more to
     * know a break happened.
     */
    fun HitBlock(hitDamage: Long, breakSound: Boolean, delay: Float): Int {
        //첫 데미지 기록
        if (V0.blockHp == V0.blockMaxHp) V0.preBlockHp = V0.blockHp

        //데미지를 현재 Hp에 반영
        V0.blockHp -= hitDamage
        //Hp 없으면 블록 부수고, 부수기 성공 보냄
        if (V0.blockHp <= 0) {
            //부슨 블록의 번호 따러놓기
            val returnBlockNo = V0.blockBreakNum
            //블록 깨뜨리기
            BreakBlock(breakSound, delay)
            //다음 블록의 맥스 Hp 설정
            BlockMaxHpSet()
            //다음 블록의 Hp바 설정
            BlockHpBarSet()
            //블록에 금 이미지 설정
            CrackImgSet()
            //블록에 금 위치 설정
            CrackPlaceSet()
            //(드릴부니신 있을때)드릴 부니신 딜레이
            if (DrillBunshinOn()) V0.drillBunshinDelay = C0.drillBunshinCoolTime
            return returnBlockNo
        }
        //블록이 안부셔졌으면
        else {
            //히트당한 블록 집어서 효과주기
            AniV.ZoomOutIn(
                VV.block_Imgv[V0.blockBreakNum % 40],
                100
            )
            //블록의 금 이미지 설정
            CrackImgSet()
            //블록의 금 이미지 확대 효과
            AniV.ZoomOutIn(
                VV.game_Imgv[C0.gi_Crack],
                100
            )
            if (BlockSoundOn()) SndPlay(CR.snd_BlockHit, delay)
            //블록에 Hp바 설정
            BlockHpBarSet()
            //부수기 실패 보냄
            return -1
        }
    }

    fun BlockSoundOn(): Boolean {
        // Hit and break sounds play only outside minigames, and only while the block is within the
        // visible scroll range of the mine view.
        return V0.Mini(0) == C0.mn_None
                &&
                (
                        GetV.ScrY(VV.game_Scrv[C0.gs_Mine]) + V0.screenHeight
                                >
                                GetV.y(VV.block_Imgv[V0.blockBreakNum % 40])
                        )
    }

    fun CrackPlaceSet() {
        val main = C0
        val v0 = V0
        val bn = v0.blockBreakNum
        val gi = main.gi_Crack

        // When the portal level is above 0, the vertical offset removes the height skipped by
        // portal floors, less two floors' worth of underHeight.
        val underHeight =
            if (v0.lv_MyHero[main.pu_Portal] > 0) main.underHeight * main.floorPerPortal * v0.lv_MyHero[main.pu_Portal] - main.underHeight * 2 else 0

        SetV.XY(
            VV.game_Imgv[gi],
            v0.R_X(
                40f + if (bn / main.blockPerFloor % 2 == 0) bn % main.blockPerFloor / 2 * 40f else 360f - (bn % main.blockPerFloor) / 2 * 40
            ),
            v0.R_Y(320f + bn % 2 * 40 + bn / main.blockPerFloor * 120 - underHeight.toFloat()),
        )
    }

    fun BreakBlock(breakSound: Boolean, delay: Float) {
        //부슨 블록의 번호 임시 저장
        val preBlockBreakNum = V0.blockBreakNum

        //부순 블록의 번호를 현재 판의 번호로 변경
        val curPagePostNo = V0.blockBreakNum % 40

        //부순 블록의 광물 번호 얻기
        val matNo = V0.BlockNoCom(curPagePostNo)

        // 광물이 있으면 광물 채집
        if (matNo != 0) {
            if(breakSound) {
                MatTrade(matNo, 1, false)

                //광물 채집 사운드
                if (V0.Mini(0) == C0.mn_None) {
                    // Materials numbered 13 and below are gems and use the gem sound. Higher
                    // numbers use the sealed-ore sound.
                    if (matNo <= 13) SndPlay(CR.snd_GetGem, 1f)
                    else SndPlay(CR.snd_GetSealedOre, 1f)
                }

                //광물 얻었다는 메세지
                if (
                    V0.Scene(1) != C0.sg1_Menu
                    && V0.Pop(0) == C0.pop_None
                    && V0.Mini(0) == C0.mn_None
                )
                    MessageSet(
                        "+${FU.MatOutput(matNo, 1, false)}",
                        FU.RgbHex(V0.Str(CR.matColor[matNo])),
                        C0.msgStartY,
                    )
            }
        }
        //효과 애니매이션 실행
        FragAni()
        //블록 부수기 사운드
        if (BlockSoundOn()) SndPlay(CR.snd_BlockBreak, delay)
        //다음 블록 넘버로 넘어가기
        V0.blockBreakNum += 1
        //부순 블록 자리의 위치 설정
        BlockPlaceSet(curPagePostNo)
        //블록 이미지 돌 이미지로 변경
        BlockStoneSet(curPagePostNo, (preBlockBreakNum / C0.blockPerFloor + 2), true, preBlockBreakNum)
        //부니신 갱신
        BunshinUpdate()
        //양에 따른 층 업데이트
        if (V0.FloorCom() > preBlockBreakNum / C0.blockPerFloor)
            FloorUpdate()
        //스크린 픽스
        if (V0.screenFix == 1) SetV.S_SmoothBottom(VV.game_Scrv[C0.gs_Mine])
    }

    fun FragAni() {
        // Uses the first effect view whose alpha is 0, meaning it is idle. If all views are busy,
        // no effect is shown.
        for (i in 0 until C0.blockEffViewNum) if (
            GetV.Alpah(VV.blockEff_Imgv[i]) == 0f
        ) {
            FragPlaceSet(i)
            //애니매이션 실행
            if (
                V0.blockBreakNum < 120
            ) AniV.AniInitStartV(
                VV.blockEff_Imgv[i],
                CR.soilBreakAni,
                0,
                CR.soilBreakAni.size,
                CR.breakAni_Dur,
                1,
            )
            //효과 애니매이션 실행
            else AniV.AniInitStartV(
                VV.blockEff_Imgv[i],
                CR.stoneBreakAni,
                0,
                CR.stoneBreakAni.size,
                CR.breakAni_Dur,
                1,
            )
            AniV.FadeOut(VV.blockEff_Imgv[i], 100, 500)
            break
        }
    }

    fun FragPlaceSet(no: Int) {
        val main = C0
        val v0 = V0
        val bn = v0.blockBreakNum

        val underHeight =
            if (v0.lv_MyHero[main.pu_Portal] > 0) main.underHeight * main.floorPerPortal * v0.lv_MyHero[main.pu_Portal] - main.underHeight * 2 else 0

        SetV.XY(
            VV.blockEff_Imgv[no],
            v0.R_X(
                if (bn / main.blockPerFloor % 2 == 0) bn % main.blockPerFloor / 2 * 40f else 360f - (bn % main.blockPerFloor) / 2 * 40
            ),
            v0.R_Y(320f + bn % 2 * 40 + bn / main.blockPerFloor * 120 - underHeight.toFloat()),
        )
    }

    //시작 층 변경 버튼 클릭 함수
    fun RestartFloorBtnClick(floorNum: Long) {
        if (SW.restartFloor != floorNum) {
            val nowScene = V0.Scene(3)
            val nowPlayScene = nowScene == V0.curMineNo

            // Floor 1 is always allowed. Any other floor needs a visit to a different mine whose
            // lowest reached floor is at least that deep. Inside the mine being played, only floor
            // 1 is allowed.
            if (floorNum != 1L
                &&
                (
                        nowPlayScene || V0.mineLowest[nowScene] < floorNum
                        )
            ) {
                MessageSet(
                    V0.Str(R.string.notyet),
                    FU.RgbHex(V0.Str(R.string.t_pink)),
                    C0.msgStartY,
                )
                return
            }

            SW.restartFloor = floorNum

            if (nowPlayScene)
                SetV.T_HTxt(
                    VV.menuContent_Txtv[0],

                    V0.ColorTxt(
                        V0.Str(
                            //게임중일때 출력
                            CR.itemNameTxt_Mine[nowScene]
                        ),
                        V0.Str(R.string.t_yellow)
                    )
                            +
                            "<br>" +

                            V0.SquareBrackets(
                                V0.Str(
                                    R.string.reallyMineMoveAttention,
                                    SW.restartFloor
                                )
                            )
                            +
                            "<br>" +

                            V0.SquareBrackets(
                                V0.Str(
                                    R.string.reallyMineMoveAttention2,
                                )
                            )
                            +
                            "<br>" +

                            V0.SquareBrackets(
                                V0.Str(
                                    R.string.reallyMineMoveAttention3,
                                )
                            )

                )
            else SetV.T_HTxt(
                //게임중이 아닐때 출력
                VV.menuContent_Txtv[0],
                V0.ColorTxt(
                    V0.Str(CR.itemNameTxt_Mine[nowScene]),
                    V0.Str(R.string.t_yellow)
                )
                        +
                        "<br>" +
                        //얼마나 이동하는지 출력
                        V0.SquareBrackets(
                            V0.Str(R.string.reallyMineMoveAttention, SW.restartFloor)
                        )
                        +
                        "<br>" +
                        V0.SquareBrackets(
                            V0.Str(R.string.reallyMineMoveAttention2,)
                        )
                        +
                        "<br>" +
                        V0.SquareBrackets(
                            V0.Str(R.string.reallyMineMoveAttention3,)
                        )
                        +
                        "<br>" +
                        V0.Str(R.string.cost)
                        +
                        V0.Str(R.string.colon)
                        +
                        V0.ColorTxt(
                            FU.MatOutput(
                                C0.ma_Money,
                                C0.page4_InitPrice[nowScene].toLong(),
                                true
                            ),
                            V0.Str(
                                if (FU.MatEnough(
                                        C0.ma_Money,
                                        C0.page4_InitPrice[nowScene],
                                        true
                                    )
                                ) R.string.t_sky else R.string.t_pink
                            ),
                        )
            )

            // Only two start floors are offered, 1 and 1500. The button of the selected one is
            // cleared by comparing restartFloor / 1500 with the index.
            for (floorNoIndex in 0 until 2) {
                SetV.I_BmpV(
                    VV.menuContent_Imgv[5 + floorNoIndex],
                    if (floorNoIndex == (SW.restartFloor / 1500).toInt()) R.drawable.empty else R.drawable.s2_btn_80
                )
                SetV.T_HTxt(
                    VV.menuContent_Txtv[5 + floorNoIndex],

                    V0.ColorTxt(
                        "${floorNoIndex * 1500 + if (floorNoIndex == 0) 1 else 0}",
                        V0.Str(
                            if (
                                floorNoIndex >= 1
                                &&
                                (nowPlayScene || V0.mineLowest[nowScene] < floorNoIndex * 1500)
                            ) R.string.t_pink else R.string.t_sky
                        )
                    )
                            + "F<br>" +
                            V0.SquareBrackets(
                                if (
                                    floorNoIndex == 0 && SW.restartFloor == 1L
                                    ||
                                    floorNoIndex == 1 && SW.restartFloor == 1500L
                                ) V0.ColorTxt("<big>/</big>", V0.Str(R.string.t_green))
                                else "<big> </big>"
                            ),
                )
            }
        }
    }

    //광산 변경 함수
    fun MineChange() {
        val nowScene = V0.Scene(3)

        // Paying succeeds whenever money is enough, even for the current mine. A reset of the
        // current mine is free only when the player cannot pay.
        if (FU.MatEnough(C0.ma_Money, C0.page4_InitPrice[nowScene], true)) {
            MatTrade(C0.ma_Money, -C0.page4_InitPrice[nowScene].toLong(), true)

            AniV.FadeIn(VV.fade_View, 500) { MineReset() }
        } else if (
            V0.curMineNo == nowScene
        ) {
            AniV.FadeIn(VV.fade_View, 500) { MineReset() }
        } else {
            MessageSet(
                FU.InsufMatOutput(C0.ma_Money,true),
                FU.RgbHex(V0.Str(R.string.t_pink)),
                C0.msgStartY,
            )
        }
    }
}
