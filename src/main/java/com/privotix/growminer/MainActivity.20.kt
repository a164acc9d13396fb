package com.privotix.growminer

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    companion object {
        //resource
        private val ResC = Constants_Res()

        //miner
        private val MiC = Constants_Miner()

        //main
        private val MC = Constants_Main()

        //object
        private val VaV = Variable_View()

        //util - view
        private val GetV = ViewGetting()
    }

    //기능 - 채굴자 카드 뽑기
    fun UnfoldMinerCard(){
        // HIRE MINER
        MoneyTrade(-Companion.v0.MinerLotsPrice())
        // The hire cost is charged from the price before the lot count goes up. The count then
        // raises the next price, and the time of this draw is recorded.
        Companion.v0.workerLotsNum++
        Companion.v0.minerLotsTime = Companion.v0.flowTime

        //chose
        var pickNum = 0
        if(Companion.SP.cardVer > 0){
            // ultra
            if(Companion.v0.dailyUltraCard){
                // The daily free ultra card is used before any shards, so only one of the two
                // costs is paid.
                Companion.v0.dailyUltraCard = false
            } else {
                SuperiteTrade(-MC.ultraCardShardNum)
            }
            // Once the ticket count reaches the ceiling, a grade-3 miner is picked directly and
            // the recruit queue is left untouched. Below the ceiling, the head of the queue is
            // used and one ticket is added.
            if(Companion.v0.minerTicket >= MC.ultraCeilingNum){
                pickNum = Companion.v0.RandomMinerNo(3)
            } else {
                // The queue acts as a FIFO. The head becomes this pick, every entry shifts one
                // slot forward, and a fresh ultra-card pick is written into the last slot. The
                // queue length therefore stays at recruitMaxNum.
                pickNum = RecruitToMinerNo(Companion.v0.recruitManager[0])
                for(i in 0 until MC.recruitMaxNum - 1){
                    Companion.v0.recruitManager[i] = Companion.v0.recruitManager[i + 1]
                }
                Companion.v0.recruitManager[MC.recruitMaxNum - 1] = RecruitToCode(UltraCardMinerNoCom())
                //ticket
                Companion.v0.minerTicket = Companion.FU.IntMaxLmtAddCom(Companion.v0.minerTicket,1)
            }
            //fuse
            if(Companion.v0.minerFuseLeft != 0 && Companion.v0.minerFuseRight != 0){
                // Both fused miners are used up by each draw and the slots are cleared. This runs
                // on the ultra path as well, so a pending fuse is never carried into the next
                // draw.
                MinerFire(Companion.v0.minerFuseLeft,1)
                MinerFire(Companion.v0.minerFuseRight,1)
                Companion.v0.minerFuseLeft = 0
                Companion.v0.minerFuseRight = 0
            }
            //event
            Companion.FG.UpdateEvent(R.string.event_ultra_card)
        } else if(Companion.v0.minerFuseLeft != 0 && Companion.v0.minerFuseRight != 0){
            // Fusing needs both fuse slots filled. If either fused miner is grade 2 or higher,
            // grade 2 is guaranteed. Otherwise a 1–100 roll at or under superMinerRate gives grade
            // 2, and anything else gives grade 1.
            if(MiC.initMinerGrade[Companion.v0.minerFuseLeft] >= 2 ||
                MiC.initMinerGrade[Companion.v0.minerFuseRight] >= 2){
                //둘 중 하나라도 2등급 이상일 경우
                pickNum = Companion.v0.RandomMinerNo(2)
            } else if(Companion.FU.RandomCom(1,100) <= MC.superMinerRate){
                //그렇지 않아도 확률로 2등급
                pickNum = Companion.v0.RandomMinerNo(2)
            } else {
                //그 외에는 1등급
                pickNum = Companion.v0.RandomMinerNo(1)
            }
            //fuse
            MinerFire(Companion.v0.minerFuseLeft,1)
            MinerFire(Companion.v0.minerFuseRight,1)
            Companion.v0.minerFuseLeft = 0
            Companion.v0.minerFuseRight = 0
        } else {
            // Normal
            pickNum = Companion.v0.RandomMinerNo(1)
        }
        //miner level 체크
        if(Companion.v0.miner[pickNum].level <= 1){
            // 9998 caps the star count. A duplicate pick adds 10000 bonus stamina, which appears
            // to be one star, and no stamina is added once the count passes 9998.
            if(Companion.v0.MinerStarNum(pickNum) <= 9998){
                Companion.v0.miner[pickNum].bonusStamina += 10000
                MinerStarUpdateEvent(pickNum,Companion.v0.MinerStarNum(pickNum))
            }
            // A grade 3 or higher pick resets the ticket count to 0, whichever path produced it.
            // This also happens when the ceiling path made the pick.
            if(MiC.initMinerGrade[pickNum] >= 3){
                Companion.aniV.AniInitStartV(VaV.popUp_Imgv[1],ResC.highwaveAniImg,0,ResC.highwaveAniImg.size,50,0)
                Companion.aniV.ZoomIn(VaV.popUp_Imgv[1],2500,3.5f)
                SndPlay(ResC.snd_UltraMiner,1.0f)
                //ticker reset
                Companion.v0.minerTicket = 0
            } else {
                Companion.aniV.AniInitStartV(VaV.popUp_Imgv[1],ResC.highlightAniImg,0,ResC.highlightAniImg.size,50,0)
                Companion.aniV.ZoomIn(VaV.popUp_Imgv[1],500,3.5f)
                SndPlay(ResC.snd_NewMiner,1.0f)
            }
            //new miner
            MinerHire(pickNum)
        } else {
            if(Companion.v0.MinerStarNum(pickNum) <= 9998){
                Companion.v0.miner[pickNum].bonusStamina += 10000
                MinerStarUpdateEvent(pickNum,Companion.v0.MinerStarNum(pickNum))
                if(MiC.initMinerGrade[pickNum] >= 3){
                    Companion.aniV.AniInitStartV(VaV.popUp_Imgv[1],ResC.highwaveAniImg,0,ResC.highwaveAniImg.size,50,0)
                    Companion.aniV.ZoomIn(VaV.popUp_Imgv[1],2500,3.5f)
                    SndPlay(ResC.snd_UltraMiner,1.0f)
                    //ticker reset
                    Companion.v0.minerTicket = 0
                } else {
                    Companion.aniV.AniInitStartV(VaV.popUp_Imgv[1],ResC.highlightAniImg,0,ResC.highlightAniImg.size,50,0)
                    Companion.aniV.ZoomIn(VaV.popUp_Imgv[1],500,3.5f)
                    SndPlay(ResC.snd_NewMiner,1.0f)
                }
            }
        }

        // background & pose & name 표시
        //0.card color - 소환 카드 표시
        Companion.setV.I_BmpV(VaV.popUpContent_Imgv[1],ResC.minerCardBoard[MiC.initMinerGrade[pickNum]])
        //1.miner pose
        Companion.setV.I_BmpV(VaV.popUpContent_Imgv[2],MiC.cardPose[pickNum])
        //2. miner name
        Companion.setV.T_HTxtV(VaV.popUpContent_Txtv[1],Companion.v0.Str(R.string.en__nodot) + (pickNum + 1).toString() + " " +
                Companion.v0.ColorTxt(Companion.v0.Str(MiC.minerName[pickNum]),Companion.v0.Str(R.string.t_yellow)))
        //3. miner 기본 스텟
        Companion.setV.T_HTxtV(VaV.popUpContent_Txtv[2],Companion.v0.MinerStatsTxt(pickNum))
        //4. miner grade&ability
        Companion.setV.T_HTxtV(VaV.popUpContent_Txtv[3]
            ,Companion.v0.ColorTxt(Companion.v0.Str(MiC.minerGradeName[MiC.initMinerGrade[pickNum]]),Companion.v0.Str(MiC.minerGradeColor[MiC.initMinerGrade[pickNum]]))
                + "<br>"
                + Companion.SP.MinerStarTxt_New(pickNum))
        //apear pop up
        Companion.aniV.ZoomInX(VaV.game_Layout[MC.gl_PopUpContent],if(MiC.initMinerGrade[pickNum] >= 3) 3750L else 750L,{UnfoldedMinerCard()})
        //employee ex pick
        Companion.setV.I_Bmp(VaV.popUpContent_Imgv[4],Companion.SP.EmployeeExPickIcon(pickNum))
        Companion.setV.T_HTxt(VaV.popUpContent_Txtv[8],Companion.SP.EmployeeExPickTxt(pickNum))

        //pop up code - draw miner, pickNum:miner no.
        Companion.v0.popCode = Companion.FU.SetCodeValue(MC.pop_MinerDraw,2,0,pickNum)
        //b_bar2
        Companion.v0.BottomBtnTxtSet(MC.sb2_Miner)
        //save
        Companion.v0.DataSave()
    }

    fun UnfoldedMinerCard(){
        //get miner form popcode
        var pickNum = Companion.v0.popCode % 10000
        // The popup state moves from 2 to 3 with the same miner number. The number is read back as
        // popCode % 10000 just above, so a miner number must stay below 10000.
        Companion.v0.popCode = Companion.FU.SetCodeValue(MC.pop_MinerDraw,3,0,pickNum) // state = 3
        //visible
        Companion.setV.Visible(VaV.popUpContent_Imgv[3], true)
        Companion.setV.Visible(VaV.popUpContent_Imgv[4], true)
        Companion.setV.Visible(VaV.popUpContent_Imgv[5], true)
        Companion.setV.Visible(VaV.popUpContent_Txtv[5], true)
        //exp&lvup
        val cur = Companion.v0.MinerExStaminaNum(pickNum)
        // The level-up widgets show only while extra stamina is below its maximum. A miner already
        // at max hides them.
        Companion.setV.Visible(VaV.popUpContent_Imgv[6], cur < Companion.v0.MinerExStaminaMax(pickNum))
        Companion.setV.Visible(VaV.popUpContent_Txtv[6], cur < Companion.v0.MinerExStaminaMax(pickNum))
        Companion.SP.TransUpBtnTxt()
        Companion.setV.Visible(VaV.popUpContent_Txtv[7], cur < Companion.v0.MinerExStaminaMax(pickNum))
        Companion.setV.Visible(VaV.popUpContent_Txtv[8], true)
    }

    //refine
    fun RefineBarBtnSet(gem : Int) {
        //bar
        if(Companion.v0.refiningTime[gem] + MC.page3_RefiningTime[gem] > Companion.v0.flowTime){
            Companion.setV.B_MaxCur(VaV.bottomMenu_Bar[gem-1],MC.page3_RefiningTime[gem].toLong(),Companion.v0.flowTime - Companion.v0.refiningTime[gem])
        } else {
            Companion.setV.B_MaxCur(VaV.bottomMenu_Bar[gem-1],MC.page3_RefiningTime[gem].toLong(),Companion.v0.refiningTime[gem])
        }
        //btn txt
        Companion.setV.T_HTxt(VaV.bottomMenuBtn_Txtv[gem-1],Companion.SW.BottomMenuBtnTxtSet(MC.sb2_Mineral,gem-1))
    }
    /**
     * Each call completes one queued unit. The count is reduced first so the check below decides
     * whether the timer continues.
     */
    fun Refined(gemNo : Int) {
        //raw -1
        Companion.v0.gemOrderNum[gemNo]--
        //아직 남았는가?
        if(Companion.v0.gemOrderNum[gemNo] > 0){
            // The next unit's timer starts from the end of the previous one, not from now. This
            // keeps back-to-back batches from drifting, and a timer of 0 means the furnace is
            // idle.
            Companion.v0.refiningTime[gemNo] += MC.page3_RefiningTime[gemNo].toLong()
        } else {
            Companion.v0.refiningTime[gemNo] = 0
        }
        //refine +1
        MatTrade(gemNo,1,true)
    }
    //광물 가공 재료가 충분한지 채크
    fun RefineAdd(gem : Int): Boolean {//return : boolean : 실패했다면 true/ 성공했다면 false
        //여유가 있는가? 1. 가마 레벨만큼은 가동 가능함
        if(Companion.v0.refiningTime[gem] != 0L){
            //더 넣을 수 있어?
            if(Companion.v0.gemOrderNum[gem] < Companion.v0.lv_MyHero[MC.pu_Furnace]){
                //원료가 있음?
                if(Companion.v0.gemNum[gem] > 0) {
                    //석탄 있음?
                    if (Companion.v0.gemRefinedNum[MC.ma_Coal] >= MC.page3_InitPrice[gem]) {
                        //raw -1
                        MatTrade(gem, -1, false)
                        //광물 - 석탄 소모
                        MatTrade(MC.ma_Coal, -MC.page3_InitPrice[gem].toLong(), true)
                        //+1
                        Companion.v0.gemOrderNum[gem]++
                        //사운드
                        SndPlay(ResC.snd_Click,1.0f)
                        //콜백 신호2 : continue
                        return false
                    } else {
                        //메시지 출력
                        MessageSet(
                            Companion.FU.InsufMatOutput(MC.ma_Coal, true),
                            Companion.FU.RgbHex(Companion.v0.Str(R.string.t_pink)), MC.msgStartY)
                    }
                } else {
                    //메시지 출력
                    MessageSet(
                        Companion.FU.InsufMatOutput(gem, false),
                        Companion.FU.RgbHex(Companion.v0.Str(R.string.t_pink)), MC.msgStartY)
                }
                //콜백 신호1 : 실패신호 - break
                return true
            } else {
                //메시지 출력
                MessageSet(
                    Companion.v0.Str(R.string.refiningore),
                    Companion.FU.RgbHex(Companion.v0.Str(R.string.t_pink)), MC.msgStartY)
                //콜백 신호1 : 실패신호 - break
                return true
            }
        } else {
            //용광로를 지을 수 있나?
            if(Companion.v0.lv_MyHero[MC.pu_Furnace] > 0){
                //재료가 있음?
                if(Companion.v0.gemNum[gem] > 0) {
                    //석탄 있음?
                    if (Companion.v0.gemRefinedNum[MC.ma_Coal] >= MC.page3_InitPrice[gem]) {
                        //raw -1
                        MatTrade(gem, -1, false)
                        //광물 - 석탄 소모
                        MatTrade(MC.ma_Coal, -MC.page3_InitPrice[gem].toLong(), true)
                        //+1
                        Companion.v0.gemOrderNum[gem]++
                        //쿨타임 시작
                        Companion.v0.refiningTime[gem] = Companion.v0.flowTime
                        SndPlay(ResC.snd_Click,1.0f)
                        //콜백 신호2 : continue
                        return false
                    } else {
                        //메시지 출력
                        MessageSet(
                            Companion.FU.InsufMatOutput(MC.ma_Coal, true),
                            Companion.FU.RgbHex(Companion.v0.Str(R.string.t_pink)), MC.msgStartY)
                    }
                } else {
                    //메시지 출력
                    MessageSet(
                        Companion.FU.InsufMatOutput(gem, false),
                        Companion.FU.RgbHex(Companion.v0.Str(R.string.t_pink)), MC.msgStartY)
                }
                //콜백 신호1 : 실패신호 - break
                return true
            } else {
                //메시지 출력
                MessageSet(
                    Companion.FU.InsufOutput(Companion.v0.Str(R.string.furnace)),
                    Companion.FU.RgbHex(Companion.v0.Str(R.string.t_pink)), MC.msgStartY)
                //콜백 신호1 : 실패신호 - break
                return true
            }
        }
    }

    //52mine_기능관련_열차이동
    //task actionsetting = train wait/train go set animate
    fun TrainAct0_Waiting() {

        // The direction of cart 0 stands for the whole train, and every cart is set to the same
        // direction together.
        if (Companion.v0.minecart[0].dir == 1) {
            //태스크 시작 - 연료가 있는 열차가 있는가?
            for(i in 0 until MC.trainMaxNum){
                //if문에서 처음으로 참이되면 그 후는 상관없이 함수가 종료된다
                if(Companion.v0.minecart[i].curStamina > 0){//열차 연료가 있어서 레일에 따라 이동 가능함
                    //task actionsetting = train go set animate
                    if(!TrainCantGo()){
                        for(i in 0 until MC.trainMaxNum){
                            Companion.v0.minecart[i].dir = 1
                            Companion.v0.minecart[i].act = 1//this act value is action of train you use animate set.
                            Companion.aniV.AniInitStartV(Companion.v0.minecart[i].body_Imgv,TrainActionAni(i,Companion.v0.minecart[i].act),
                                0,TrainActionAni(i,Companion.v0.minecart[i].act).size,75,0)
                        }
                    }
                    return
                }
            }
            //태스크 완료
            //연료가 없는 경우 실행되며, 모든 열차가 후진함
            //task actionsetting = train go set animate //action = back
            for(i in 0 until MC.trainMaxNum){
                Companion.v0.minecart[i].dir = 0
                Companion.v0.minecart[i].act = 1//this act value is action of train you use animate set.
                // Reversing mirrors each cart by negating its current scaleX. That means it flips
                // relative to whatever state it is in and does not set an absolute value.
                Companion.setV.ScaleX(Companion.v0.minecart[i].body_Imgv,-GetV.ScaleX(Companion.v0.minecart[i].body_Imgv))
                Companion.aniV.AniInitStartV(Companion.v0.minecart[i].body_Imgv,TrainActionAni(i,Companion.v0.minecart[i].act),
                    0,TrainActionAni(i,Companion.v0.minecart[i].act).size,75,0)
            }
        } else{
            //task actionsetting = train go set animate
            //태스크 시작 - 적재량이 있는 열차가 있는가?
            for(i in 0 until MC.trainMaxNum){
                if(Companion.v0.minecart[i].inventory > 0){
                    //go
                    if(Companion.v0.minecart[0].space > 6){
                        for(i in 0 until MC.trainMaxNum){
                            Companion.v0.minecart[i].act = 1//this act value is action of train you use animate set.
                            Companion.aniV.AniInitStartV(Companion.v0.minecart[i].body_Imgv,TrainActionAni(i,Companion.v0.minecart[i].act),
                                0,TrainActionAni(i,Companion.v0.minecart[i].act).size,75,0)
                        }
                    }
                    return
                }
            }
            //태스크 완료
            //task actionsetting = train go set animate
            for(i in 0 until MC.trainMaxNum){
                Companion.v0.minecart[i].dir = 1
                Companion.v0.minecart[i].act = 1//this act value is action of train you use animate set.
                Companion.v0.TrainScaleX(i)
                // When all carts are empty, each one refuels to base plus bonus stamina before
                // heading forward again.
                Companion.v0.minecart[i].curStamina = (Companion.v0.minecart[i].stamina + Companion.v0.minecart[i].bonusStamina)
                Companion.aniV.AniInitStartV(Companion.v0.minecart[i].body_Imgv,TrainActionAni(i,Companion.v0.minecart[i].act),
                    0,TrainActionAni(i,Companion.v0.minecart[i].act).size,75,0)
            }
        }
    }

    //★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆//기계
    //가버릴 수 있는가?
    fun TrainCantGo() : Boolean{//true = can't go / false = go
        // True means the train must wait. Any one of these blocks departure: space/2 plus the rail
        // interval exceeds half the broken blocks, space/2 minus 6 exceeds the rail count, the
        // rail count is below portal level times 100, or there are no rails yet.
        return (Companion.v0.minecart[0].space / 2 + (ResC.railInterval)) > (Companion.v0.blockBreakNum/2) ||
                (Companion.v0.minecart[0].space / 2 - 6) > Companion.v0.railNum ||
                ((Companion.v0.lv_MyHero[MC.pu_Portal] * 100) > Companion.v0.railNum) ||
                (Companion.v0.railNum == 0)
    }
    fun TrainVelocityCom() : Long{// com == use computation
        // The total speed is summed as a Long so the combined speeds of all carts do not overflow
        // Int.
        var vCom : Long = 0
        for(index in 0 until MC.trainMaxNum){
            vCom += Companion.v0.minecart[index].v.toLong()
        }
        return vCom
    }
}
