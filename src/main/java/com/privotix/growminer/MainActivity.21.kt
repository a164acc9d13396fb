package com.privotix.growminer

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener{
    companion object {
        private val CR = Constants_Res()
        private val CM = Constants_Miner()
        private val C0 = Constants_Main()
        private val GetV = ViewGetting()
    }

    // 열차 운송능력 비율 구하기(총 스테미나비율 구하기)
    fun TrainTransportCom(): Int{
        // Sums the stamina of every cart slot up to trainMaxNum, empty ones included.
        var S = 0
        for(i in 0 until C0.trainMaxNum)
            S += v0.minecart[i].stamina
        return S // 비율값
    }

    // 열차 이동관리
    fun TrainAct1_Moving(){
        // 이동
        if(v0.minecart[0].dir == 1) { //0번째 열차가 오른쪽으로 이동중일경우
            // 자신 포함 후포(카트의 간격 증가)
            for (i in 0 until C0.trainMaxNum) {
                if (i == 0) // 첫번째 열차 이동
                    v0.minecart[i].space += (v0.minecart[0].v) / 1000f
                else { // 그 뒤 열차들
                    // Once the lead cart passes 14, the trailing carts are placed directly at
                    // 2-unit spacing behind it rather than moved by speed, keeping the train
                    // together after the snap.
                    if (v0.minecart[0].space > 14) // 첫번째 열차가 공간이 찰경우
                        v0.minecart[i].space = v0.minecart[0].space + (i * 2) // 후포
                    else
                        v0.minecart[i].space += (v0.minecart[0].v) / 1000f
                }
                // 광산 길이 초과 방지 및 속도 배율에 따른 끝도달 시 자동 감속 처리
                if ((v0.lv_MyHero[C0.pu_Portal] as Int) > 0 && v0.minecart[i].space > 14) { // 광산길이를 초과하려는 경우(중점 기준)
                    // Positions past 14 but short of Portal level × 200 + 4 are snapped to that
                    // bound; with level 1 a cart at 15 jumps to 204.
                    if (v0.minecart[i].space < (v0.lv_MyHero[C0.pu_Portal] as Int) * 200 + 4)
                        v0.minecart[i].space = ((v0.lv_MyHero[C0.pu_Portal] as Int) * 200 + 4).toFloat() // 끝도달로 인한 감속
                }
            }

        } else if(v0.minecart[0].dir == 0){ //0번째 열차가 왼쪽으로 이동중일경우
            // 자신 포함 후포(카트의 간격 증가)
            for (i in 0 until C0.trainMaxNum) {
                if (i == 0) // 첫번째 열차 이동
                    v0.minecart[i].space -= (v0.minecart[0].v) / 1000f
                else { // 그 뒤 열차들
                    if (v0.minecart[0].space > 14) // 첫번째 열차가 공간이 찰경우
                        v0.minecart[i].space = v0.minecart[0].space + (i * 2) // 후포
                    else
                        v0.minecart[i].space -= (v0.minecart[0].v) / 1000f
                }
                // 광산 길이 초과 방지 및 속도 배율에 따른 끝도달 시 자동 감속 처리
                if ((v0.lv_MyHero[C0.pu_Portal] as Int) > 0 && v0.minecart[i].space >  14) { // 광산길이를 초과하려는 경우(중점 기준)
                    // Moving left, the same band snaps back to 14 instead, so the cart skips the
                    // gap in the other direction.
                    if (v0.minecart[i].space < (v0.lv_MyHero[C0.pu_Portal] as Int) * 200 + 4)
                        v0.minecart[i].space = 14f // 끝도달로 인한 감속
                }
            }
        }

        // 잠금 상태에 따른 후포
        if(TrainCantGo()){
            // 기본적으로 광산 시작위치에서 대기함
            var StartSpace = 6f
            // The waiting spot is capped by the laid rail: space is twice the block index, offset
            // by 6, so beyond railNum the train holds at (6 + railNum) × 2.
            if(v0.minecart[0].space / 2 - 6 > v0.railNum) // 광산 선로 길이에 따라 출발 위치 제한
                StartSpace = ((6 + v0.railNum) * 2f)
            else if(v0.minecart[0].space / 2 + CR.railInterval > v0.blockBreakNum / 2) // 열차가 광산 끝에 도달한 경우 끝 기준 대기 위치로 제한
                StartSpace = ((v0.blockBreakNum / 2 - CR.railInterval) * 2f)

            // Every locked tick the carts are reset to idle and their animation restarted.
            for(i in 0 until C0.trainMaxNum) {
                v0.minecart[i].space = StartSpace + (i * 2)
                v0.minecart[i].act = 0
                aniV.AniInitStartV(v0.minecart[i].body_Imgv, TrainActionAni(i, v0.minecart[i].act), 0, TrainActionAni(i, v0.minecart[i].act).size, 75, 0)
            }

        } else if(v0.minecart[0].space < 6){ // 첫번째 열차 기준 광산 시작위치에 도착할경우, 자동 광산 역 대기 위치상태로 처리
            for(i in 0 until C0.trainMaxNum) {
                v0.minecart[i].space = 6f + (i * 2)
                v0.minecart[i].act = 0
                aniV.AniInitStartV(v0.minecart[i].body_Imgv, TrainActionAni(i, v0.minecart[i].act), 0, TrainActionAni(i, v0.minecart[i].act).size, 75, 0)
            }
        }

        // 좌표반영
        for(i in 0 until C0.trainMaxNum) {
            v0.TrainScaleX(i)
            v0.TrainXY(i)
            setV.XY(v0.minecart[i].body_Imgv, v0.R_X((v0.minecart[i].x + C0.xPadding) * 20 - 20), v0.R_Y(v0.minecart[i].y * 20 - 4))
        }
    }

    // 광부의 이동 ani 속도 구하기
    fun MovingAniDur(i: Int): Int{
        // Speed above 150 shortens the 150 ms frame by the same amount; the result never goes
        // below 75 ms.
        return (FU.More(150L - (FU.RateCom(v0.miner[i].v, C0.ringIncreaseRate, v0.myEquipLv[C0.et_Ring] as Int) - 150), 75L)).toInt() // 150 기준으로 속도 차이만큼 조절, 최소 75
    }

    // 광부의 채광 ani 속도 구하기
    fun MiningAniDur(i: Int): Int{
        // Each unit of initMinerSpeed cuts 2 ms from a 10 ms base; the result never goes below 10
        // ms.
        return (FU.More(50L - (40 - CM.initMinerSpeed[i] * 2), 10L)).toInt()
    }

    // 광부 이동관리
    fun Act1_Moving(i: Int){
        // 이동(ani는 따로처리함)
        if(v0.miner[i].dir == 1) { //이동중일경우
            v0.miner[i].space += FU.RateCom((v0.miner[i].v), C0.ringIncreaseRate, v0.myEquipLv[C0.et_Ring] as Int) / 1000f

            // 광산 길이 초과 방지 및 속도 배율에 따른 끝도달 시 자동 감속 처리
            if ((v0.lv_MyHero[C0.pu_Portal] as Int) > 0 && v0.miner[i].space > 14) { // 광산길이를 초과하려는 경우(중점 기준)
                if (v0.miner[i].space < (v0.lv_MyHero[C0.pu_Portal] as Int) * 200 + 4)
                    v0.miner[i].space = ((v0.lv_MyHero[C0.pu_Portal] as Int) * 200 + 4).toFloat() // 끝도달로 인한 감속
            }

            // 광산 길이에 따른 레일 추가 처리
            if(v0.mainMissionClear[5] as Boolean && v0.miner[i].curRail > 0 && v0.miner[i].space / 2 - 10 > v0.railNum) { // 끝에 도달(레일이 남은경우)
                RailAdd(v0.miner[i].curRail) // 레일 추가처리
                v0.miner[i].curRail = 0 // 거리 레일 초기화 처리
            }

        } else if(v0.miner[i].dir == 0){ //이동중일경우
            v0.miner[i].space -= FU.RateCom((v0.miner[i].v), C0.ringIncreaseRate, v0.myEquipLv[C0.et_Ring] as Int) / 1000f

            // 광산 길이 초과 방지 및 속도 배율에 따른 끝도달 시 자동 감속 처리
            if ((v0.lv_MyHero[C0.pu_Portal] as Int) > 0 && v0.miner[i].space > 14) { // 광산길이를 초과하려는 경우,(중점 기준)
                if (v0.miner[i].space < (v0.lv_MyHero[C0.pu_Portal] as Int) * 200 + 4)
                    v0.miner[i].space = 14f // 끝도달로 인한 감속
            }
        }

        // Reaching mining range of the centre switches the miner to mining (act 2) with its
        // cooldown cleared, and clamps its position so the range ends at the centre.
        if(v0.miner[i].space / 2 + CM.initMiningRange[i] > v0.blockBreakNum / 2) { // 중앙 끝 처리 광부 자동 채광 상태로 전환
            v0.miner[i].space = ((v0.blockBreakNum / 2 - CM.initMiningRange[i]) * 2f)
            v0.miner[i].act = 2
            v0.miner[i].preAct = v0.miner[i].act
            v0.miner[i].coolTime = 0
        }

        // 광산 시작 위치도달
        else if(v0.miner[i].space < 2) {
            v0.miner[i].dir = 1
            v0.miner[i].preDir = v0.miner[i].dir
            v0.miner[i].space = 2f
            v0.miner[i].curStamina = v0.miner[i].stamina + v0.MinerExStaminaNum(i) // 스테미나 채우기
            StoneToBox(v0.miner[i].inventory) // 인벤 반영
            v0.miner[i].inventory = 0 // 인벤 초기화
            v0.miner[i].curRail = CM.initMinerRail[i] // 거리 레일 초기화
            aniV.AniInitStartV(v0.miner[i].body_Imgv, MinerActionAni(i, v0.miner[i].act),0, MinerActionAni(i, v0.miner[i].act).size, MovingAniDur(i), 0)
            // Negating the current scaleX flips the sprite, so this must run exactly once per
            // direction change.
            setV.ScaleX(v0.miner[i].body_Imgv as View, -GetV.ScaleX(v0.miner[i].body_Imgv as View))

        } else { // 그 외에 이동중일 경우
            // 광부가 후진할때랑 열차가 전진할때 서로 만나서 작업하기
            if(v0.miner[i].dir == 0 && v0.minecart[0].dir == 1) { // 광부가 후진하고 열차가 전진할경우(외곽 광부에서 열차를 만나는 경우)
                // Outward pickup only happens once the lead cart has left the first floor, while
                // the inward handoff below requires floor 0, so one encounter cannot trigger both
                // exchanges.
                if(v0.minecart[0].act == 0 && (v0.minecart[0].space.toInt() / C0.blockPerFloor) > 0) { // 열차가 이동 상태이고 첫 층을 벗어난 경우만
                    // 일단 광부와 열차 좌표가 일치하는지 확인
                    var spaceNum = v0.miner[i].stamina + v0.MinerExStaminaNum(i)
                    for(j in 0 until C0.trainMaxNum) {
                        // Only carts with a level and stamina left are matched, within half a unit
                        // of the miner's position.
                        if (v0.minecart[j].level > 0 && v0.minecart[j].curStamina > 0 &&
                            v0.minecart[j].space > v0.miner[i].space - 0.5f && v0.minecart[j].space < v0.miner[i].space + 0.5f
                        ) {
                            v0.miner[i].dir = 1 // 채굴 작업후에 이동하기 위해 전환
                            v0.miner[i].preDir = v0.miner[i].dir

                            if(v0.minecart[j].curStamina < spaceNum) { // 스테미나가 부족한 경우
                                // Loot moves in proportion to the cart's remaining stamina over
                                // the miner's full stamina; e.g. inventory 90, cart stamina 30,
                                // full 60 gives 45 to the cart, and integer division rounds down.
                                val nObtain = (v0.miner[i].inventory * v0.minecart[j].curStamina /spaceNum) // 비율 적용
                                v0.minecart[j].inventory += nObtain // 채굴전리품 수령
                                v0.miner[i].inventory -= nObtain // 채굴전리품 전달
                                // The miner keeps only the part of its full stamina the cart could
                                // not cover, and curRail is left unchanged on this path, unlike
                                // the full-transfer branch.
                                v0.miner[i].curStamina = spaceNum - v0.minecart[j].curStamina // 스테미나 반영(열차로 부터 채워옴)
                                v0.minecart[j].curStamina = 0 // 열차 뺏어옴
                            }else {
                                v0.minecart[j].inventory += v0.miner[i].inventory // 채굴전리품 전달
                                v0.miner[i].inventory = 0 // 채굴전리품 전달
                                v0.miner[i].curRail = CM.initMinerRail[i]// 거리 레일 초기화
                                v0.miner[i].curStamina = spaceNum // 스테미나 반영
                                v0.minecart[j].curStamina -= spaceNum // 열차 줌
                            }
                            aniV.AniInitStartV(v0.minecart[j].body_Imgv, TrainActionAni(j, -1), 0, TrainActionAni(j, -1).size, 500, 1)

                            // ani 적용
                            aniV.AniInitStartV(v0.miner[i].body_Imgv, MinerActionAni(i, v0.miner[i].act),0, MinerActionAni(i, v0.miner[i].act).size, MovingAniDur(i), 0)
                            setV.ScaleX(v0.miner[i].body_Imgv as View, -GetV.ScaleX(v0.miner[i].body_Imgv as View))
                            // The loop stops at the first matching cart, so one miner never trades
                            // with two carts in a tick.
                            break // 첫번째 매칭한 대상만 처리
                        }
                    }
                }
            } else if(v0.miner[i].dir == 1 && v0.minecart[0].dir == 0) { // 광부가 전진하고 열차가 후진할경우(내부 광부에서 열차를 만나는 경우)
                if(v0.minecart[0].act == 0 && (v0.minecart[0].space.toInt() / C0.blockPerFloor) == 0) { // 열차가 이동 상태이고 첫 층에 있는 경우만
                    // 일단 광부와 열차 좌표가 일치하는지 확인(±0.5 오차) 그리고 열차의 인벤에 재료가 있는지 확인
                    if(v0.miner[i].curStamina == (v0.miner[i].stamina + v0.MinerExStaminaNum(i))) {
                        for(j in 0 until C0.trainMaxNum) {
                            if (v0.minecart[j].level > 0 && v0.minecart[j].inventory > 0 && v0.minecart[j].space > v0.miner[i].space - 0.5f && v0.minecart[j].space < v0.miner[i].space + 0.5f) {
                                v0.miner[i].dir = 0 // 채굴 작업 시작을 위해 전환
                                v0.miner[i].preDir = v0.miner[i].dir

                                // 열차 수집 작업 시작
                                v0.miner[i].curStamina = 0// 스테미나 0 처리
                                // Taking the cart's load resets the cart to stamina plus
                                // bonusStamina, while the miner's stamina drops to zero so it
                                // heads back to mine.
                                v0.minecart[j].curStamina = v0.minecart[j].stamina + v0.minecart[j].bonusStamina // 스테미나 반영
                                v0.miner[i].inventory += v0.minecart[j].inventory // 전리품 전달
                                v0.minecart[j].inventory = 0 // 열차 전리품 초기화
                                aniV.AniInitStartV(v0.minecart[j].body_Imgv, TrainActionAni(j, v0.minecart[j].act), 0, TrainActionAni(j, v0.minecart[j].act).size, 75, 0)

                                // ani 적용
                                aniV.AniInitStartV(v0.miner[i].body_Imgv, MinerActionAni(i, v0.miner[i].act),0, MinerActionAni(i, v0.miner[i].act).size, MovingAniDur(i), 0)
                                setV.ScaleX(v0.miner[i].body_Imgv as View, -GetV.ScaleX(v0.miner[i].body_Imgv as View))
                                break // 첫번째 매칭한 대상만 처리
                            }
                        }
                    }
                }
            }
        }

        // 좌표반영
        v0.MinerScaleX(i)
        v0.MinerXY(i)
        setV.XY(v0.miner[i].body_Imgv, v0.R_X((v0.miner[i].x + C0.xPadding) * 20 - 20), v0.R_Y(v0.miner[i].y * 20))
    }
}
