package com.privotix.growminer

import android.view.View
import androidx.appcompat.app.AppCompatActivity

private val resConstants = Constants_Res()
private val mainConstants = Constants_Main()
private val variableView = Variable_View()
private val GetV = ViewGetting()

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    // Gem selects the material. -1 is superite, 0 is money, 1 and 14–15 are refined materials,
    // 2–13 are ores and 16 is sealed ore. amount is narrowed with toInt for everything but money.
    fun MatTrade(Gem:Int, amount:Long, available:Boolean){
        //사용 가능해야하는 경우 availavle 변수 활용
        if(Gem == -1) {
            SuperiteTrade(amount.toInt())
        }
        if(Gem == 0) {
            MoneyTrade(amount)
        }
        if(Gem == 1){
            v0.gemRefinedNum.set(Gem,FU.IntMaxLmtAddCom(v0.gemRefinedNum.get(Gem),amount.toInt()))
            //최초 수집 확인 및 색 글자 바꾸기
            if(v0.gemCollect.get(Gem) == false && amount > 0) {
                v0.gemCollect.set(Gem,true)
            }
            //재료 현황 버튼 열려있을 경우 업데이트
            if(FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_Miner,true)) {
                SW.BottomItemBtnUpdate(mainConstants.sb2_Miner)
            }
            else if(FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_Mineral,true)) {
                SW.BottomItemBtnUpdate(mainConstants.sb2_Mineral)
                setV.T_HTxt(variableView.bottomMenuFix_Txtv[1], v0.ColorTxt(FU.ValueOutput(v0.gemRefinedNum.get(mainConstants.ma_Coal),1), v0.Str(R.string.t_sky)))
            }
        }
        else if(Gem in 2..13) {
            // For ores, available sends the amount into the refined count. Otherwise it goes into
            // the raw gemNum count.
            if (available) {
                v0.gemRefinedNum.set(Gem, FU.IntMaxLmtAddCom(v0.gemRefinedNum.get(Gem), amount.toInt()))
                v0.BottomBtnTxtSet(mainConstants.sb2_Mineral)
                if (v0.Scene(1) == mainConstants.sg1_Bottom && v0.Scene(2) == mainConstants.sb2_Mineral) {
                    SW.BottomItemBtnUpdate(mainConstants.sb2_Mineral)
                }
            } else {
                v0.gemNum.set(Gem,FU.IntMaxLmtAddCom(v0.gemNum.get(Gem),amount.toInt()))
            }
            //최초 수집 확인 및 색 글자 바꾸기
            if(v0.gemCollect.get(Gem) == false && amount > 0) {
                v0.gemCollect.set(Gem,true)
                //획득에 따른 메뉴 버튼 경보 알림 표시
                if(Gem == 3){
                    v0.MenuBtnAlarmSymbolSet()
                }
                //수정 설정
                if(FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_Mineral,true)) {
                    SW.BottomMenuItemSet(mainConstants.sb2_Mineral,Gem-1)
                }
                //첫광석 업적 달성
                FG.AchievementSubmit(mainConstants.ac_FirstOre)
                return
            }
            //광석 이름 색상 표시
            if(FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_Mineral,true)) {
                // Item 0 is refreshed along with the ore's own item at index Gem-1.
                setV.T_HTxtV(variableView.bottomMenu_Txtv[0], SW.BottomMenuItemTxtSet(mainConstants.sb2_Mineral,0))
                setV.T_HTxtV(variableView.bottomMenu_Txtv[Gem-1], SW.BottomMenuItemTxtSet(mainConstants.sb2_Mineral,Gem-1))
            }
        }
        else if(Gem == 14) {
            v0.gemRefinedNum.set(Gem,FU.IntMaxLmtAddCom(v0.gemRefinedNum.get(Gem),amount.toInt()))
            v0.BottomBtnTxtSet(mainConstants.sb2_Mineral)
            if(v0.Scene(1) == mainConstants.sg1_Bottom && v0.Scene(2) == mainConstants.sb2_Mineral){
                SW.BottomItemBtnUpdate(mainConstants.sb2_Mineral)
            }
            if(v0.gemCollect.get(Gem) == false && amount > 0) {
                v0.gemCollect.set(Gem,true)
            }
            if(FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_Miner,true)) {
                SW.BottomItemBtnUpdate(mainConstants.sb2_Miner)
            }
            else if(FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_Mineral,true)) {
                setV.T_HTxt(variableView.bottomMenuFix_Txtv[2], v0.ColorTxt(FU.ValueOutput(v0.gemRefinedNum.get(mainConstants.ma_Wood),1), v0.Str(R.string.t_sky)))
            }
            //통나무 드롭 알림 아이콘 되돌리기
            if(SMF.alarmLogDrop) {
                setV.I_BmpV(variableView.topUi_Imgv[mainConstants.tu_DropTree],resConstants. skillBtnImg[v0.skillSlot[2]])
                SMF.alarmLogDrop = false
            }
        }
        else if(Gem == 15){
            v0.gemRefinedNum.set(Gem,FU.IntMaxLmtAddCom(v0.gemRefinedNum.get(Gem),amount.toInt()))
            //최초 수집 확인 및 색 글자 바꾸기
            if(v0.gemCollect.get(Gem) == false && amount > 0) {
                v0.gemCollect.set(Gem,true)
            }
            if(FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_Mineral,true)) {
                setV.T_HTxt(variableView.bottomMenuFix_Txtv[3],v0.ColorTxt(FU.ValueOutput(v0.gemRefinedNum.get(mainConstants.ma_Water),1),v0.Str(R.string.t_sky)))
            }
        }
        //밀봉된 광석
        else if(Gem == 16){
            SealedOreSet()
        }
    }

    fun SealedOreSet(){
        // The roll is 1..100. Floors 100 and below add 3 to both rate thresholds, which widens the
        // normal and jackpot bands at the expense of the special branch.
        val group = FU.RandomCom(1,100)
        val depth = if(v0.floorNum <= 100) 3 else 0
        //일정 확률 광맥 밀봉
        if(group <= mainConstants.sealedOreMineralRate+depth) {
            // There are two sealed ore slots. The first is stored in gemRefinedNum and the second
            // in gemRefinedNum16_2. A slot is filled only while its count is 0, and a roll with
            // both slots full is dropped.
            if (v0.gemRefinedNum.get(mainConstants.ma_SealedOre) == 0) {
                v0.sealingNo = v0.MineralCom(v0.floorNum)
                v0.gemRefinedNum.set(mainConstants.ma_SealedOre, FU.IntMaxLmtAddCom(0, FU.RandomCom(10, 6)))
                aniV.FadeInZoomIn(variableView.topUi_Imgv[mainConstants.tu_SealedOre], 250)
            } else if (v0.gemRefinedNum16_2 == 0) {
                v0.sealingNo_2 = v0.MineralCom(v0.floorNum)
                v0.gemRefinedNum16_2 = FU.IntMaxLmtAddCom(0, FU.RandomCom(10, 6))
                setV.Visible(variableView.topUi_Txtv[mainConstants.tu_SealedOre], true)
            }
        }
        else if(group <= mainConstants.sealedOreMineralRate+mainConstants.sealedOreMineralJackpotRate+depth){
            if (v0.gemRefinedNum.get(mainConstants.ma_SealedOre) == 0) {
                v0.sealingNo = v0.MineralCom(v0.floorNum)
                v0.gemRefinedNum.set(mainConstants.ma_SealedOre, FU.IntMaxLmtAddCom(0, FU.RandomCom(45, 11)))
                aniV.FadeInZoomIn(variableView.topUi_Imgv[mainConstants.tu_SealedOre], 250)
            } else if (v0.gemRefinedNum16_2 == 0) {
                v0.sealingNo_2 = v0.MineralCom(v0.floorNum)
                v0.gemRefinedNum16_2 = FU.IntMaxLmtAddCom(0, FU.RandomCom(45, 11))
                setV.Visible(variableView.topUi_Txtv[mainConstants.tu_SealedOre], true)
            }
        }
        //일정 확률 광맥 잭팟
        else {
             // What is left of the roll range gives a single special sealed ore instead of a
             // random count.
             SpecialSealedOreSet(false)
        }
    }

    fun SpecialSealedOreSet(active:Boolean){
        // This uses the same two-slot rule as SealedOreSet, with a count of 1. The active flag is
        // passed on to DisplayableMineralNoCom.
        if (v0.gemRefinedNum.get(mainConstants.ma_SealedOre) == 0) {
            v0.sealingNo = v0.DisplayableMineralNoCom(active)
            v0.gemRefinedNum.set(mainConstants.ma_SealedOre, FU.IntMaxLmtAddCom(0, 1))
            aniV.FadeInZoomIn(variableView.topUi_Imgv[mainConstants.tu_SealedOre], 250)
        } else if (v0.gemRefinedNum16_2 == 0) {
            v0.sealingNo_2 = v0.DisplayableMineralNoCom(active)
            v0.gemRefinedNum16_2 = FU.IntMaxLmtAddCom(0, 1)
            setV.Visible(variableView.topUi_Txtv[mainConstants.tu_SealedOre], true)
        }
    }

    fun AutoBottleBtnSet(){
        // The position is randomized between a band below the top UI and a margin above the screen
        // bottom. Both use screen units scaled by R_Y.
        setV.XY(variableView.topUi_Imgv[mainConstants.tu_AutoBottle],
            v0.R_X(FU.RandomCom(0,421).toFloat()),
            FU.RandomCom(v0.R_Y(v0.topUiY + 280).toInt(),v0.screenHeight-v0.R_Y(v0.topUiY + 150f + 280).toInt()))
        if(v0.bunshinUnlock){
            setV.Visible(variableView.topUi_Imgv[mainConstants.tu_AutoBottle],false)
        }
        else {
            aniV.FadeInZoomIn(variableView.topUi_Imgv[mainConstants.tu_AutoBottle], 250)
        }
    }

    fun AutoBottleBtnClick(){
        // Only a fully faded-in bottle responds. A tap during the fade-in animation is ignored.
        if(GetV.Alpah(variableView.topUi_Imgv[mainConstants.tu_AutoBottle]) == 1f) {
            // Tapping the bottle cuts overload to 19/20 of its value, truncated by integer
            // division. For example, 100 becomes 95.
            AutoOverGaugeSet(19 * v0.autoBunshinOverTime / 20)
            setV.XY(variableView.tapEff_Imgv[v0.tapEffTurn],
                GetV.x(variableView.topUi_Imgv[mainConstants.tu_AutoBottle]) - v0.R_X(18f),
                GetV.y(variableView.topUi_Imgv[mainConstants.tu_AutoBottle]) - v0.R_Y(18f))
            aniV.AniInitStartV(variableView.tapEff_Imgv[v0.tapEffTurn],resConstants. tapEffAni,0,resConstants.tapEffAni.size,75,1)
            // Two tap effect views take turns, so a second tap can start while the first animation
            // is still running.
            v0.tapEffTurn = if (v0.tapEffTurn == 0) 1 else 0
        }
    }

    fun AutoOverGaugeSet(coreCrystalOver: Int){
        v0.autoBunshinOverTime = coreCrystalOver
        setV.B_Cur(variableView.topUi_Bar[1],mainConstants.autoBunshinMaxTime,v0.autoBunshinOverTime)
        // Clones stay unlocked only while overload is strictly below the max. The bottle is shown
        // exactly when they are locked.
        v0.bunshinUnlock = mainConstants.autoBunshinMaxTime > v0.autoBunshinOverTime
        setV.I_BmpV(variableView.topUi_Imgv[mainConstants.tu_BunshinMp], R.drawable.s2_bunbar)
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_AutoBottle],!v0.bunshinUnlock)
    }

    fun BubbleOreClick(){
        // The bubble must be fully visible. Its money is sent to StoneToBox before it is reset to
        // 0, so one bubble pays out once.
        if(GetV.Alpah(variableView.topUi_Imgv[mainConstants.tu_Bubble]) == 1f) {
            val box = v0.bubbleMoney
            StoneToBox(box)
            v0.bubbleMoney = 0L
            setV.Visible(variableView.topUi_Imgv[mainConstants.tu_Bubble],false)
            setV.XY(variableView.tapEff_Imgv[v0.tapEffTurn], GetV.x(variableView.topUi_Imgv[mainConstants.tu_Bubble])-v0.R_X(18f),
                GetV.y(variableView.topUi_Imgv[mainConstants.tu_Bubble])-v0.R_Y(18f))
            aniV.AniInitStartV(variableView.tapEff_Imgv[v0.tapEffTurn],resConstants. tapEffAni,0,resConstants.tapEffAni.size,75,1)
            v0.tapEffTurn = if (v0.tapEffTurn == 0) 1 else 0
        }
    }

    fun PickaxeBunshin(clickActive:Boolean,main_Y:Float){
        var minTimeNum = 0
        //오토 기능 활성화 되어있을 시
        if(clickActive) {
            //과부하 수치 달성 시
            if (v0.autoBunshinTime + mainConstants.autoBunshinAddTime >= mainConstants.autoBunshinMaxTime.toInt()) {
                v0.autoBunshinOverTime = FU.Less(v0.autoBunshinOverTime + mainConstants.autoBunshinAddTime,mainConstants.autoBunshinMaxTime).toInt()
                setV.B_Cur(variableView.topUi_Bar[1],mainConstants.autoBunshinMaxTime,v0.autoBunshinOverTime)
                // Clones lock only when overload lands exactly on the max. FU.Less presumably caps
                // the sum there, and that is what makes this equality reachable.
                if(v0.autoBunshinOverTime == mainConstants.autoBunshinMaxTime.toInt()) {
                    v0.bunshinUnlock = false
                    setV.I_BmpV(variableView.topUi_Imgv[mainConstants.tu_BunshinMp],R.drawable.s2_bunbarlock)
                    MessageSet(v0.Str(R.string.insufPower),FU.RgbHex(v0.Str(R.string.t_pink)),mainConstants.msgStartY)
                    AutoBottleBtnSet()
                }
            }
            //오토 충전
            v0.autoBunshinTime = FU.Less(v0.autoBunshinTime + mainConstants.autoBunshinAddTime,mainConstants.autoBunshinMaxTime).toInt()
            setV.B_Cur(variableView.topUi_Bar[0],mainConstants.autoBunshinMaxTime,v0.autoBunshinTime)
            v0.autoBunshinDelay = mainConstants.autoBunshinChargeCoolTime
            //일일 미션 달성 => 오토 충전 기능
            if (v0.oneDayMissionScore.get(mainConstants.dm_DailyAutoCharge) < resConstants.dailyToDoGoal[mainConstants.dm_DailyAutoCharge]) {
                // The mission score keeps the highest charge level reached, not a count of
                // charges. Because of the equality check below, the alarm fires only on the call
                // that first reaches the goal.
                if (v0.oneDayMissionScore.get(mainConstants.dm_DailyAutoCharge) < v0.autoBunshinTime) {
                    v0.oneDayMissionScore.set(mainConstants.dm_DailyAutoCharge, v0.autoBunshinTime.toLong())
                }
                if (v0.oneDayMissionScore.get(mainConstants.dm_DailyAutoCharge) == resConstants.dailyToDoGoal[mainConstants.dm_DailyAutoCharge]) {
                    v0.MenuBtnAlarmSymbolSet()
                }
            }
        }
        //분신 소환
        minTimeNum = mainConstants.bunshinSpeed
        var realMinTime = 0
        // Scans every clone slot: the first slot with coolTime 0 is used at once and the method
        // returns. Otherwise it tracks the slot with the smallest remaining cooldown in
        // 1..bunshinSpeed. If every slot's cooldown is above bunshinSpeed, realMinTime stays 0.
        for(i in 0 until mainConstants.bunshinNum) {
            //만약 빈 괜이면 바로 스폰
            if(v0.bunshin[i].coolTime == 0){
                BunshinAppear(i,main_Y)
                return
            }
            //추가로 가장 쿨이 적게 남은 곳에 차석 분신 스폰
            if(v0.bunshin[i].coolTime in 1..minTimeNum){
                minTimeNum = v0.bunshin[i].coolTime
                realMinTime = i
            }
        }
        //대기열 참여(이미 활성화 되어있다면 소환하지 않음)
        if(GetV.Alpah(v0.bunshin[realMinTime].bunshin_Imgv) == 1f) return
        BunshinAppear(realMinTime,main_Y)
    }
}
