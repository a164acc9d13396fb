package com.privotix.growminer

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.privotix.growminer.MainActivity.Companion.aniV
import com.privotix.growminer.MainActivity.Companion.c0
import com.privotix.growminer.MainActivity.Companion.cR
import com.privotix.growminer.MainActivity.Companion.fG
import com.privotix.growminer.MainActivity.Companion.fU
import com.privotix.growminer.MainActivity.Companion.getV
import com.privotix.growminer.MainActivity.Companion.sM
import com.privotix.growminer.MainActivity.Companion.sMF
import com.privotix.growminer.MainActivity.Companion.sP
import com.privotix.growminer.MainActivity.Companion.sW
import com.privotix.growminer.MainActivity.Companion.setV
import com.privotix.growminer.MainActivity.Companion.v0
import com.privotix.growminer.MainActivity.Companion.vV

class Fun_Process(private val MA:MainActivity) {


    //Touch & Hold
    fun Process_TouchAndHold(){
        // autoButtonTime counts down while a bottom button or shop item is held; when it reaches 0
        // the press repeats.
        if(v0.autoButtonTime>0) {
            v0.autoButtonTime--
            if(v0.autoButtonTime<=0) {
                if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Bottom, c0.sb2_PowerUp,true)) {
                    for (i in vV.bottomMenuBtn_Imgv.indices) {
                        if (vV.touchV == vV.bottomMenuBtn_Imgv[i]) {
                            if (MA.BottomMenuBtnClick(i)){
                                setV.Scale(vV.bottomMenuBtn_Imgv.get(i), vV.bottomMenuBtn_Txtv.get(i), 1f)
                                vV.touchV = null
                                v0.autoButtonTime = 0
                            }else v0.autoButtonTime = 3
                            break
                        }
                    }
                }else if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Bottom, c0.sb2_Mineral,true)) {
                    for (i in vV.bottomMenuBtn_Imgv.indices)
                        if (vV.touchV == vV.bottomMenuBtn_Imgv[i]) {
                            if (MA.BottomMenuBtnClick(i)){
                                setV.Scale(vV.bottomMenuBtn_Imgv.get(i), vV.bottomMenuBtn_Txtv.get(i), 1f)
                                vV.touchV = null
                                v0.autoButtonTime = 0
                            }else v0.autoButtonTime = 3
                            break
                        }
                }else if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_Shop, 2)) {
                    for (i in vV.menuContent_Imgv.indices) {
                        if (vV.touchV == vV.menuContent_Imgv[i]) {
                            // Shop rows use the same pairing as the showcase: (i - 1) / 2 maps the
                            // touched view to the item index passed to the sell call.
                            if (MA.ShopOreSell((i - 1) / 2)){
                                setV.Scale(vV.menuContent_Imgv.get(i), 1f)
                                vV.touchV = null
                                v0.autoButtonTime = 0
                            }else v0.autoButtonTime = 3
                            break
                        }
                    }
                }else if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_DiaCoinShop,true)) {
                    for (i in vV.menuContent_Imgv.indices) {
                        if (vV.touchV == vV.menuContent_Imgv[i]) {
                            if (MA.ShopDiaCoinSell((i - 1) / 2)){
                                setV.Scale(vV.menuContent_Imgv.get(i), 1f)
                                vV.touchV = null
                                v0.autoButtonTime = 0
                            }else v0.autoButtonTime = 3
                            break
                        }
                    }
                }
            }
        }


        //Touch
        if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_Showcase,true)) {
            for (i in vV.menuContent_Imgv.indices) {
                if (vV.touchV == vV.menuContent_Imgv[i]) {
                    // Each touched tick adds 2, clamped at 100, so holding a showcase item for 50
                    // ticks (about one second at 50 ticks per second) removes it.
                    sMF.showcaseDeleteTimer =fU.Less((sMF.showcaseDeleteTimer + 2).toLong(), 100).toInt()
                    if (sMF.showcaseDeleteTimer == 100) {
                        vV.touchV = null
                        sMF.showcaseDeleteTimer = 0
                        // Showcase rows appear to sit in pairs of image views, and the delete
                        // button is the odd index; for example, i = 3 maps to slot 1, and i - 1 =
                        // 2 is that slot's icon.
                        val halfIndex = (i - 1) / 2
                        v0.showcase.set (halfIndex, 0)
                        setV.B_Cur(vV.menuFix_Bar.get(0), sMF.ShowcaseMaxSlot(), sMF.ShowcaseDisplay())
                        setV.B_Cur(vV.menuContent_Bar.get(halfIndex), 100L, 0L)
                        setV.I_Bmp(vV.menuContent_Imgv.get(i - 1), R.drawable.s2_noneicon)
                        setV.T_HTxt(vV.menuContent_Txtv.get(halfIndex), v0.Str(R.string.en_space))
                        setV.Visible(vV.menuContent_Imgv.get(i), false)
                        setV.T_HTxt(vV.menuFix_Txtv.get(0), (v0.ColorTxt(v0.Str(R.string.equipment) + " ", v0.Str(R.string.b_white)) + sMF.ShowcaseDisplay() + " / " + sMF.ShowcaseMaxSlot()))
                        MA.SndPlay(cR.snd_DoorOpen, 1f)
                        setV.T_HTxtV (vV.mini_Txtv.get (20),sMF.ShowcaseDisplay().toString() +"/" + sMF.ShowcaseMaxSlot())
                    }
                    // This runs on every held tick, including the one that clears, so after a
                    // removal the bar redraws at 0.
                    setV.B_Cur (vV.menuContent_Bar.get ((i - 1) / 2),  100,sMF.showcaseDeleteTimer.toLong())
                    break
                }
            }
        }
    }




    //Per Second
    fun Process_PerSecond(){
        // Runs once per tick; every 50 ticks (the counter falls from 49 below 0) counts as one
        // game second, and allPlayTimer then grows by 1000 ms.
        v0.secondTimer--
        if(v0.secondTimer<0){
            v0.secondTimer=49
            v0.allPlayTimer+=1000
            Process_PerSecond_Review()
            Process_PerSecond_Daily()
            Process_PerSecond_MinerDraw()
            Process_PerSecond_Import()
            Process_PerSecond_AutoSave()
        }
    }

    //Review Check
    fun Process_PerSecond_Review(){
        if(v0.reviewReady) {
            if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_None, 0, 0)) {
                if (v0.Resting()){
                    sW.MenuOpen(c0.sm2_ReivewRequire)
                    v0.reviewReady=false
                }
            }
        }
    }

    //One Day Mission
    fun Process_PerSecond_Daily(){
        for(i in cR.dailyToDoTitle.indices) {
            if (v0.oneDayMissionTime[i] != 0L) {
                // A mission resets once its start time plus its cooldown is no later than
                // flowTime; a start time of 0 marks a mission with no timer running.
                if (v0.oneDayMissionTime[i]+v0.oneDayMissionCoolTime[i] <= v0.flowTime) {
                    v0.oneDayMissionTime.set(i, 0L)
                    v0.oneDayMissionCoolTime.set(i, 0L)
                    // The daily-play mission restarts at its goal rather than at 0.
                    v0.oneDayMissionScore.set(i,if (i == c0.dm_DailyPlay) cR.dailyToDoGoal[i] else 0)
                    if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_Todo, 0)){
                        if(v0.ToDoBtnVisible(0, i))
                            setV.I_BmpV(vV.menuContent_Imgv[i * 2], R.drawable.s2_btn_80_get)
                        else setV.Visible(vV.menuContent_Imgv[i * 2], false)
                    }
                }
                if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_Todo, 0))
                    setV.T_HTxt(vV.menuContent_Txtv[i], v0.ToDoContentTxt(0, i))
            }
        }
    }

    //Miner Draw
    fun Process_PerSecond_MinerDraw(){
        if(v0.Pop(0)==c0.pop_MinerDraw){
            if(v0.Pop(1)==0){
                if(sP.UltraCardReady()){
                    if(sP.cardVer==0) setV.T_HTxt(vV.popUpContent_Txtv.get(11),sP.UltraCardTxt())
                    else{
                        if(getV.Alpah(vV.popUpContent_View.get(1))==0f) {
                            // allPlayTimer grows in steps of 1000, so this fires every third
                            // second while the view stays fully transparent.
                            if (v0.allPlayTimer % 3000 == 0L) aniV.FadeOutZoomIn(vV.popUpContent_View.get(1),2000L)
                        }
                    }
                }
            }
        }
    }

    //Import Resource
    fun Process_PerSecond_Import(){
        // The current mine fills mineSaveTree one unit every third second instead of by a
        // per-second amount, because readyTreeTimer must pass 1 before it resets to 0.
        for(i in 0..cR.b4_ItemNum-1){
            if(i==v0.curMineNo){
                if(v0.readyTreeTimer>1){
                    // maxReady is taken before the increment, so the bottom-button text is
                    // refreshed only on the second the store first reaches the cap, not on every
                    // capped second.
                    val maxReady:Boolean=v0.mineSaveTree<c0.mineSaveTreeMaxNum
                    v0.mineSaveTree++
                    if(v0.mineSaveTree> c0.mineSaveTreeMaxNum) v0.mineSaveTree = c0.mineSaveTreeMaxNum
                    if(!maxReady&&v0.mineSaveTree== c0.mineSaveTreeMaxNum){
                        v0.BottomBtnTxtSet(c0.sb2_Mine)
                    }
                    /*Animation*/
                    if(fU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Bottom,c0.sb2_Mine,true)){
                        setV.B_Cur(vV.bottomMenu_Bar.get(i),c0.mineSaveTreeMaxNum.toLong(),v0.mineSaveTree.toLong())
                    }
                    v0.readyTreeTimer=0
                }
                else v0.readyTreeTimer++
            } else{
                if(v0.mineImport[i]>0){
                    // The cap is the per-second import times that mine's save time; for example,
                    // an import of 5 with a save time of 600 caps the store at 3000.
                    var maxReady:Boolean=v0.mineSaveImport[i]<(v0.mineImport[i]* c0.page4_MaxSaveTime[i])
                    v0.mineSaveImport[i]+=v0.mineImport[i]
                    if(v0.mineSaveImport[i]>(v0.mineImport[i]*c0.page4_MaxSaveTime[i]))
                        v0.mineSaveImport[i]=v0.mineImport[i]* c0.page4_MaxSaveTime[i]
                    if(!maxReady) {
                        if(v0.mineSaveImport[i] == (v0.mineImport[i] * c0.page4_MaxSaveTime[i]))
                            v0.BottomBtnTxtSet(c0.sb2_Mine)
                    }
                    /*Animation*/
                    if(fU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Bottom, c0.sb2_Mine,true)){setV.B_Cur(vV.bottomMenu_Bar.get(i), v0.mineImport[i]*
                            c0.page4_MaxSaveTime[i].toLong(), v0.mineSaveImport[i])}
                }
            }
        }
        /*Import Amount */
        if(fU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Bottom, c0.sb2_Mine,true))sW.MineTabIncomeTxtSet()
        //Office
        if(v0.Mini(0)==c0.mn_Office){
            sM.OfficeScreenTxt(v0.Mini(1))
        }
    }




    /*Auto Save*/
    //Last values sent to the leaderboards
    var update_Collect:Int=0
    var update_LowestF:Int=0
    var update_CumulativeF:Int=0
    fun Process_PerSecond_AutoSave(){
        v0.autoSaveTimer++
        if(v0.autoSaveTimer>=(300)){
            v0.autoSaveTimer=0
            fU.ServerTimeSync()
            v0.DataSave()
            MA.MessageSet(v0.Str(R.string.autosave),-1,c0.msgStartY)

            // Each leaderboard is sent only when its value beats the last value sent in this
            // object's lifetime; these fields start at 0, so the first save after creation sends
            // any positive value.
            if(update_Collect<v0.ClearLib()) {
                update_Collect= v0.ClearLib()
                fG.UpdateLeaderboard(R.string.leaderboard_collection,v0.ClearLib())
            }

            if(update_LowestF<v0.floorLowestNum) {
                update_LowestF= v0.floorLowestNum
                fG.UpdateLeaderboard(R.string.leaderboard_lowest_f,v0.floorLowestNum)
            }

            if(update_CumulativeF<v0.allFloorNum) {
                update_CumulativeF= v0.allFloorNum
                fG.UpdateLeaderboard(R.string.leaderboard_total_f,v0.allFloorNum)
            }


            // Third-place scores for a minigame are cleared once that minigame is no longer the
            // open one.
            if(v0.Mini(0)!=c0.mn_LogDrop) fG.score3rd_LogDrop=-1
            if(v0.Mini(0)!=c0.mn_Rail) fG.score3rd_RailDrop=-1
        }
    }

    //Bottom Menu Item Load
    fun Process_BottomMenuItemLoad(){
        if(v0.Scene(1)==c0.sg1_Bottom){
            // One bottom-menu item is built per call, so loading is spread across several calls
            // until idxAppear reaches the item count.
            if(v0.idxAppear<v0.BottomMenuItemNum()){
                sW.BottomMenuItemSet(v0.Scene(2),v0.idxAppear++)
            }
        }
    }


}
