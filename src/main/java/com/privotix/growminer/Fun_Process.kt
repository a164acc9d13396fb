package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.GetV
import com.privotix.growminer.MainActivity.Companion.SP
import com.privotix.growminer.MainActivity.Companion.SW
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV

class Fun_Process(activity: MainActivity) {

    private val MA: MainActivity = activity     //MainActivity 참조
    private var update_Collect:Int = 0
    private var update_CumulativeF:Int = 0
    private var update_LowestF:Int = 0

    fun AppProcess() {
        if(V0.isActivityForeground()) {
            Process_TimeSkip()

            // Each call advances both timers by 20, so the caller must run this every 20 ms.
            V0.appTimer += 20
            V0.flowTime += 20

            run {
                if (V0.screenWidth != (VV.mainFL?.width ?: 0) || V0.screenHeight != (VV.mainFL?.height ?: 0)) {
                    // The banner reloads only when a known width changes, not on the first size
                    // reading when screenWidth is still 0.
                    if(V0.screenWidth != 0 && V0.screenWidth != (VV.mainFL?.width ?: 0))
                        FG.BannerReload()
                    MA.ResolutionInit()
                    MA.ResolutionSet()
                }
            }

            if(FU.CekCodeValue(V0.sceneCode, 0, 0, 0, 0)) {  //Intro 노출
                // The intro stays at least 5000 ms; the fade view check stops the title from
                // starting twice while fading.
                if(V0.appTimer > 5000 && !GetV.Visible(VV.fade_View)){
                    AniV.FadeIn(VV.fade_View, 500.toLong()) {
                        MA.SceneStart_Title()
                    }
                }
            }
            else if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Title, 0, 0, 0)){  //Title 노출
                if(GetV.ScaleX(VV.game_Layout[0]) == 1f) AniV.ZoomInOut(VV.game_Layout[0], 4000)
                if(GetV.Alpah(VV.game_Txtv[1]) == 1f) AniV.FadeOutIn(VV.game_Txtv[1], 1000)
                if(GetV.Alpah(VV.game_Txtv[2]) == 1f) AniV.FadeOutIn(VV.game_Txtv[2], 2000)
            }
            else if(V0.Scene(0) == C0.sc0_Game) {  //GAME 씬(Scene)

                Process_Iab(); Process_Banner(); Process_Coin()
                Process_Refine()

                Process_Bunshin()
                Process_Train()
                Process_Miner()
                Process_Block()

                Process_PopUp()
                Process_Message()
                Process_Skill()
                Process_Craft()
                Process_Talk()
                Process_Furnace()
                Process_Counter()
                Process_Office()
                Process_MiniGame()
                Process_TouchAndHold()

                Process_PerSecond()
                Process_BottomMenuItemLoad()
            }
        }
    }


    fun Process_TimeSkip(){
        if(V0.offlineTime > 0){

            // Gems from index 2 catch up one order per pass; an order finishes when its start time
            // plus the refining time is at or before flowTime, and the next one starts from that
            // finish time.
            for(i in 2 until CR.refiningGems) for(j in V0.gemOrderNum[i] downTo 1){
                if(V0.refiningTime[i] + C0.page3_RefiningTime[i] <= V0.flowTime){
                    V0.gemRefinedNum[i] ++
                    V0.gemOrderNum[i] --
                    if(V0.gemOrderNum[i] > 0) V0.refiningTime[i] += C0.page3_RefiningTime[i] else V0.refiningTime[i] = 0
                }
                if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                        C0.sg1_Bottom, C0.sb2_Mineral, true)){
                    MA.RefineBarBtnSet(i)
                    SetV.T_HTxt(VV.bottomMenu_Txtv[i-1], SW.BottomMenuItemTxtSet(C0.sb2_Mineral, i-1))
                }
            }

            for(i in 0 until CR.b4_ItemNum){
                if(V0.curMineNo == i){
                    // One save-tree unit per 2000 ms away, capped at mineSaveTreeMaxNum; e.g.
                    // 30000 ms adds 15.
                    V0.mineSaveTree += (V0.offlineTime/2000).toInt()
                    if(V0.mineSaveTree > C0.mineSaveTreeMaxNum) V0.mineSaveTree = C0.mineSaveTreeMaxNum

                    if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                            C0.sg1_Bottom, C0.sb2_Mine, true)){
                        SetV.B_Cur(VV.bottomMenu_Bar[i], C0.mineSaveTreeMaxNum, V0.mineSaveTree)
                    }

                    // The current mine only gets an offline payout after at least 600 seconds
                    // away, and only if nothing is stored yet, so an existing amount is never
                    // overwritten.
                    if(V0.offlineTime/1000 >= 600){
                        if(V0.mineSaveImport[i] == 0L){
                            // Payout is half the rate times the seconds away, capped by half the
                            // rate times page4_MaxSaveTime; e.g. rate 10, 1200 s, max 3600 gives
                            // min(6000, 18000) = 6000.
                            V0.mineSaveImport[i] = FU.Less((FU.RepeatRateCom(V0.mineBNum[i].toLong() / 10,
                                    C0.importIncreaseRate[i], V0.mineMinerNum[i]) * (V0.offlineTime/1000))/2,
                                FU.RepeatRateCom((V0.mineBNum[i] / 10).toLong(), C0.importIncreaseRate[i], V0.mineMinerNum[i]) * C0.page4_MaxSaveTime[i]/2)
                        }
                    }
                }
                else{
                    // Other mines accrue mineImport per second away, clamped to mineImport *
                    // page4_MaxSaveTime.
                    V0.mineSaveImport[i] = (V0.mineSaveImport[i] + V0.mineImport[i] * V0.offlineTime / 1000)
                    if(V0.mineSaveImport[i] > V0.mineImport[i] * C0.page4_MaxSaveTime[i])
                        V0.mineSaveImport[i] = V0.mineImport[i] * C0.page4_MaxSaveTime[i]

                    if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                            C0.sg1_Bottom, C0.sb2_Mine, true)){
                        SetV.B_Cur(VV.bottomMenu_Bar[i],
                            V0.mineImport[i] * C0.page4_MaxSaveTime[i], V0.mineSaveImport[i])
                    }
                }
            }

            if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                    C0.sg1_Bottom, C0.sb2_Mine, true)){
                SW.MineTabIncomeTxtSet()
            }
            // Cleared after the catch-up so the bulk offline credit runs once per offline period,
            // not on every tick.
            V0.offlineTime = 0
        }

        // Runs every tick: opens the offline reward menu from the plain game view while resting,
        // then pays out only once that menu is fully shown with no popup, mini game or touch in
        // progress.
        if(V0.mineSaveImport[V0.curMineNo] > 0){
            if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_None, 0, 0) && V0.Resting()){
                V0.offlineMoney = V0.mineSaveImport[V0.curMineNo]
                SW.MenuOpen(C0.sm2_OfflineReward)
            }
            else if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_OfflineReward, 0)){
                if(GetV.Alpah(VV.game_Layout[C0.gl_Menu]) == 1f && !GetV.Visible(VV.game_Layout[C0.gl_Popup])
                    && !GetV.Visible(VV.game_Layout[C0.gl_Mini]) && VV.touchV == null
                ){
                    MA.MoneyTrade(V0.offlineMoney)
                    // Zeroing the stored amount after paying stops the reward from being paid
                    // again on the next tick.
                    V0.mineSaveImport[V0.curMineNo] = 0
                    SP.PopUpOpen(FU.MatIconId(C0.ma_Money), "+${FU.MatOutput(C0.ma_Money, V0.offlineMoney, true)}")
                }
            }
        }
    }

}
