package com.privotix.growminer

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    companion object {
        private val resConstants = Constants_Res()
        private val mainConstants = Constants_Main()

        private val variableView = Variable_View()
    }

    fun MinerFire(no: Int, typ: Int){
        // 보유 재화 지급
        V0.miner[no].inventory.let { MoneyTrade(it) }

        // 이미지 삭제
        setV.Gone(V0.miner[no].body_Imgv)
        V0.miner[no].body_Imgv = null
        setV.Gone(V0.miner[no].effect_Imgv)
        V0.miner[no].effect_Imgv = null

        // The slot is freed with idx -1 and reset to the given level. The worker count for the
        // current mine is kept in sync with workerNum.
        V0.miner[no].level = typ
        V0.miner[no].idx = -1
        V0.workerNum -= 1
        V0.mineMinerNum[V0.curMineNo] = V0.workerNum
    }
    // 온클릭

    // 제조 클릭
    fun ForgeOpen(idx:Int){
        // With no mini panel open, the forge opens and closes an open bottom sheet first. With any
        // panel open, a click just closes it.
        if(V0.Mini(0) == mainConstants.mn_None){
            if(V0.Scene(1) == mainConstants.sg1_Bottom){
                SW.BottomClose()
            }
            SM.MiniOpen(mainConstants.mn_Forge, idx)
        }else {
            SM.MiniClose()
        }
    }
    // 오피스 클릭
    fun OfficeOpen(grp:Int){
        if(V0.Mini(0) == mainConstants.mn_None){
            SM.MiniOpen(mainConstants.mn_Office, grp)
        }else if (V0.Mini(0) == mainConstants.mn_Office){
            // Clicking the group that is already open toggles the panel closed. A different group
            // switches the panel in place.
            if(V0.Mini(1) == grp){
                SM.MiniClose()
            }else{
                SM.OfficeChange(grp)
            }
        } else SM.MiniClose()
    }

    // 아이템 클릭해서 설명보기
    fun InventoryItemExplainClick(typ:Int){

        if(typ == 0){
            if(V0.removeads) {
                SP.PopUpOpen_Explain(R.drawable.s2_noadsicon, V0.Str(R.string.iabremoveads), V0.Str(R.string.iabremoveads_txt))
                SndPlay(resConstants.snd_Click, 1F)
            }
        }else if(typ == 1){
            if( V0.mainMissionClear[4]){
                SP.PopUpOpen_Explain(R.drawable.s2_openlicenseicon, V0.Str(R.string.storeopenticket), V0.Str(R.string.storeopeningex))
                SndPlay(resConstants.snd_Click, 1F)
            }
        }else if(typ == 2){ // 제조 이용권
            if( V0.mainMissionClear[3]){
                SP.PopUpOpen_Explain(R.drawable.s2_licenseicon, V0.Str(R.string.forgeticket), V0.Str(R.string.secondorderex))
                SndPlay(resConstants.snd_Click, 1F)
            }
        }else if(typ == 3){
            if(V0.showcaseSlot[1] > 0){
                SP.PopUpOpen_Explain(R.drawable.s2_showcaseaddicon,
                    V0.Str(R.string.showcase)+ " +",
                    V0.Str(R.string.owned)+ V0.Str(R.string.colon) +V0.showcaseSlot[1]
                )
                SndPlay(resConstants.snd_Click, 1F)
            }
        } else if(typ == 4){ // 마법전지
            if(V0.autoBattery){
                SP.PopUpOpen_Explain(R.drawable.s2_fullcharge1icon, V0.Str(R.string.iabautobattery), V0.Str(R.string.iabautobattery_txt) + "<br>(" +SW.BunshinPerSecondTxt(V0.Str(R.string.bunshin), mainConstants.batteryBunshinCoolTime) + ")" )
                SndPlay(resConstants.snd_Click, 1F)
            }
        } else if(typ == 5){ // 일간 성과 마실
            if(V0.dailyUltraCard){
                SP.PopUpOpen_Explain(R.drawable.s2_ultraticketicon, V0.Str(R.string.en__ultracardpass), V0.Str(R.string.ultracardpassex))
                SndPlay(resConstants.snd_Click, 1F)
            }
        }
    }

    // 과제보상
    // 과제 항목 표시 갱신
    fun ToDoRewardGetUpdate(scene : Int, typ : Int, ani: Boolean){
        setV.T_HTxt(variableView.menuContent_Txtv[typ] , V0.ToDoContentTxt(scene, typ))
        setV.B_MaxCur(variableView.menuContent_Bar[typ] , V0.ToDoBar_Max(scene, typ), V0.ToDoBar_Cur(scene, typ))
        // Image slots come in pairs per task: typ*2 holds the claim button and typ*2+1 holds the
        // claim effect.
        if(V0.ToDoBtnVisible(scene, typ)) setV.I_BmpV(variableView.menuContent_Imgv[typ*2] , R.drawable.s2_btn_80_get)
        else setV.Visible(variableView.menuContent_Imgv[typ*2] , false)

        if(ani) aniV.FadeOutZoomIn(variableView.menuContent_Imgv[typ*2+1], 500)
    }

    // 과제보상 받기
    fun ToDoRewardGetClick(typ : Int){
        val scene = V0.Scene(3)

        // A reward is granted only when progress exactly equals the max. Any other value shows the
        // "not yet" message.
        if (V0.ToDoBar_Max(scene, typ) == V0.ToDoBar_Cur(scene, typ)) {
            if(scene == 0){
                var todo0AlarmChk : Long? = V0.oneDayMissionTime[typ]
                // A daily task can be claimed only while its timestamp is 0. A null entry or any
                // nonzero time means it was already claimed in this window.
                if(todo0AlarmChk != null && todo0AlarmChk == 0L) {
                    if (typ == mainConstants.dm_DailyClear) { // 일일 성과 달성
                        // Holding the card already blocks a second claim. The timestamp stays 0,
                        // so the task remains claimable later.
                        if(V0.dailyUltraCard) {
                            MessageSet(V0.Str(R.string.insufMax), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY)
                            return
                        } else{
                            V0.oneDayMissionTime[typ] = V0.flowTime
                            // Cooldown runs to the end of the current day window rather than a
                            // full day. With oneDayTime 86400 and flowTime 90000, it gives 86400 -
                            // 3600 = 82800.
                            V0.oneDayMissionCoolTime[typ] = mainConstants.oneDayTime - (V0.flowTime% mainConstants.oneDayTime)

                            V0.dailyUltraCard = true
                            SP.PopUpOpen(R.drawable.s2_ultraticketicon, "+" + V0.Str(R.string.en__ultracardpass))
                        }
                    } else { // 그 외 일일 과제
                        V0.oneDayMissionTime[typ] = V0.flowTime
                        V0.oneDayMissionCoolTime[typ] = mainConstants.oneDayTime - (V0.flowTime% mainConstants.oneDayTime)

                        // The upper bound is range + 1, so the random amount can include the full
                        // range value.
                        val randomOutAdd = (FU.RandomCom(resConstants.dailyToDoReward[typ], resConstants.dailyToDoRewardRange[typ].toInt() + 1))
                        MatTrade(resConstants.dailyToDoRewardNo[typ], randomOutAdd, true)
                        SP.PopUpOpen(resConstants.matIconImg[resConstants.dailyToDoRewardNo[typ].toInt()],  "+" + FU.MatOutput(resConstants.dailyToDoRewardNo[typ].toInt(), randomOutAdd.toLong(), true))
                    }
                    // 일일 미션 업데이트
                    ToDoRewardGetUpdate(scene, typ, true)

                    // 일일 미션 성과 확인
                    todo0AlarmChk = V0.oneDayMissionTime[mainConstants.dm_DailyClear]
                    if (todo0AlarmChk != null && todo0AlarmChk == 0L) { // 일일 미션 만족 버튼 update
                        V0.ToDoDailyScoreAdd(mainConstants.dm_DailyClear)
                        ToDoRewardGetUpdate(scene, mainConstants.dm_DailyClear, false)
                    }

                    // 과제 시작 알람 갱신
                    setV.T_HTxtV(variableView.menuFix_Txtv[0], V0.Str(R.string.mission01) + (if(V0.ToDoAlarmOn_Daily()) V0.AlarmSymbol() else ""))
                }
            } else if(scene == 1){
                when(typ){
                    0 -> if(!V0.mainMissionClear[typ]) { // 환전
                        // The reward is a percentage of the current standard. With standardMoney
                        // 1000 and RewardMoneyPercent 50, the payout is 500.
                        var outputMoney = (V0.standardMoney * V0.RewardMoneyPercent())/100
                        MoneyTrade(outputMoney)
                        SP.PopUpOpen(FU.MatIconId(mainConstants.ma_Money), "+" + FU.MatOutput(mainConstants.ma_Money, outputMoney, true))
                        // standardMoney grows tenfold per claim until it reaches 10^18.
                        // Multiplying again past that could overflow Long, so the mission is
                        // marked cleared instead.
                        if(V0.standardMoney < 1000000000000000000){
                            V0.standardMoney*=10
                        }else{
                            V0.mainMissionClear[typ] = true
                        }
                        ToDoRewardGetUpdate(scene, typ, true) // 보상받기 버튼 update
                    }
                    1 -> if(!V0.mainMissionClear[typ]) { // 환전
                        MoneyTrade(50)
                        SP.PopUpOpen(FU.MatIconId(mainConstants.ma_Money), "+" + FU.MatOutput(mainConstants.ma_Money, 50, true))

                        V0.mainMissionClear[typ] = true
                        ToDoRewardGetUpdate(scene, typ, true) // 보상받기 버튼 update
                    }
                    2 -> if(!V0.mainMissionClear[typ]) { // 보강
                        SuperiteTrade(1)
                        SP.PopUpOpen(FU.MatIconId(mainConstants.ma_Shard), "+" + FU.MatOutput(mainConstants.ma_Shard, 1, true))

                        // Each claim steps standardB by a band-dependent amount: +20 below 100,
                        // +30 below 400, +40 below 800, +50 below 1000. The mission only clears on
                        // the claim made once it already sits at 1000 or more.
                        if(V0.standardB < 100) V0.standardB += 20
                        else if(V0.standardB < 400) V0.standardB += 30
                        else if(V0.standardB < 800) V0.standardB += 40
                        else if(V0.standardB < 1000) {
                            V0.standardB += 50
                            // Clamp so the last +50 step can't overshoot. 980 + 50 would give
                            // 1030, which becomes 1000. The next claim then falls into the else
                            // branch and clears the mission.
                            if (V0.standardB > 1000) V0.standardB = 1000
                        }else{
                            V0.mainMissionClear[typ] = true
                        }
                        ToDoRewardGetUpdate(scene, typ, true) // 보상받기 버튼 update
                    }
                    // The flag is set before TrainTrade so the claim can't repeat even if the cart
                    // setup fails.
                    5 -> if(!V0.mainMissionClear[typ]) { // 광차 지급
                        V0.mainMissionClear[typ] = true
                        TrainTrade(1, 1)
                        SP.PopUpOpen(resConstants.trainIcon[1], "+" + V0.Str(resConstants.trainName[1]))

                        ToDoRewardGetUpdate(scene, typ, true) // 보상받기 버튼 update
                    }
                    4 -> if(!V0.mainMissionClear[typ]) { // 창고오픈
                        V0.mainMissionClear[typ] = true
                        SP.PopUpOpen(R.drawable.s2_openlicenseicon, "+" + V0.Str(R.string.storeopenticket))

                        ToDoRewardGetUpdate(scene, typ, true) // 보상받기 버튼 update
                    }
                    3 -> if(!V0.mainMissionClear[typ]) { // 새제조이용권오픈
                        V0.mainMissionClear[typ] = true
                        SP.PopUpOpen(R.drawable.s2_licenseicon, "+" + V0.Str(R.string.forgeticket))

                        ToDoRewardGetUpdate(scene, typ, true) // 보상받기 버튼 update
                    }
                }
                setV.T_HTxtV(variableView.menuFix_Txtv[1], V0.Str(R.string.mission02) + (if(V0.ToDoAlarmOn_Main()) V0.AlarmSymbol() else ""))
            }

        } else {//아직 미달성
            MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY)
        }
    }

    // 광차 설정

    // 광차 검색 후 삽입
    fun TrainTrade(typ : Int, num : Int){
        // Add to the owned count with a cap, then place the new cart in the first slot whose level
        // is 0, meaning it is idle. If no slot is idle, nothing is placed.
        V0.trainNum[typ] = FU.IntMaxLmtAddCom(V0.trainNum[typ], num)
        if(num > 0){ // 추가
            for(cnt in 0 until mainConstants.trainMaxNum){
                if(V0.minecart[cnt].level == 0){
                    TrainSet( cnt,typ)
                    break
                }
            }
        }
    }
    //  광차 사용 수 확인
    fun TrainUsingNum(typ : Int):Int{
        var trainUsing=0
        for(cnt in 0 until mainConstants.trainMaxNum){
            if(V0.minecart[cnt].level == typ) trainUsing++
        }
        return trainUsing
    }
    // 광차 설정
    fun TrainSet(no: Int, newLevel: Int){
        // Proceed only while owned carts of this level exceed those already in use.
        if(V0.trainNum[newLevel] > TrainUsingNum(newLevel)) { // 광차 여유분 체크
            // Slot 0 cannot be set back to level 0.
            if (no != 0 || newLevel != 0) { // 첫 번째 광차는 + 누를수 없도록 함
                // Captured before level is overwritten. Only a cart coming out of standby gets
                // position and state reset.
                val standby = V0.minecart[no].level == 0

                V0.minecart[no].level = newLevel
                if (standby) { // 2. 대기상태 광차 설정
                    V0.minecart[no].coolTime = 0
                    V0.minecart[no].inventory = 0 // 적재재화 초기화
                    V0.minecart[no].space =
                        V0.minecart[0].space + no * 2  // 위치 설정
                    V0.minecart[no].dir = (
                            if (no == 0) 0
                            else V0.minecart[0].dir)
                    V0.minecart[no].act = (
                            if (no == 0) 0
                            else V0.minecart[0].act)
                    V0.minecart[no].preDir = V0.minecart[no].dir
                    V0.minecart[no].preAct = V0.minecart[no].act
                    V0.minecart[no].preSpace = V0.minecart[no].space
                    V0.TrainXY(no)


                    // Facing flips on alternate floors, so the sprite mirrors when space /
                    // blockPerFloor is odd.
                    val scaleCom = (if (V0.minecart[no].dir == 1) 1f else -1f)

                    setV.ScaleX(
                        V0.minecart[no].body_Imgv,
                        if ((V0.minecart[no].space.toInt() / mainConstants.blockPerFloor) % 2 == 0) scaleCom else -scaleCom
                    )
                    setV.XY(
                        V0.minecart[no].body_Imgv,
                        V0.R_X(((V0.minecart[no].x + mainConstants.xPadding) * 20) - 20),
                        V0.R_Y((V0.minecart[no].y * 20) - 4)
                    )

                    // The inner rail is shown only while the lead cart is active.
                    setV.Visible(
                        variableView.bgInnerRail_Imgv[0],
                        if(V0.minecart[0].level > 0) true else false
                    )
                }
                // Stats are reapplied on every level change, even for carts not in standby.
                // Stamina and rail progress restart at 0.
                V0.minecart[no].speed = resConstants.initTrainSpeed[newLevel]
                V0.minecart[no].stamina = resConstants.initTrainStamina[newLevel]
                V0.minecart[no].power = resConstants.initTrainPower[newLevel].toInt()
                V0.minecart[no].v = resConstants.initTrainV[newLevel].toInt()

                V0.minecart[no].curStamina = 0
                V0.minecart[no].bonusStamina = 0
                V0.minecart[no].curRail = 0

                aniV.AniInitStartV(
                    V0.minecart[no].body_Imgv,
                    TrainActionAni(no, V0.minecart[no].act),
                    0,
                    TrainActionAni(no, V0.minecart[no].act).size,
                    50,
                    0
                )
            } else {
                MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY)
            }
        } else{ // 여유로 준 것보다 초과해서 사용 시도. 즉 추가로 더 사용 한다면
            MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY)
        }
    }
}
