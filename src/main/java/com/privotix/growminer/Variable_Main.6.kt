package com.privotix.growminer

import android.graphics.Typeface
import android.view.View
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CM
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SetV

class Variable_Main(private val MA: MainActivity) {

    private var langCode : String = ""                                                          // 언어 코드

    private var floorOfIdx = ArrayList<Int>()
    private var ratioX: Float = 0.0F
    private var ratioY : Float = 0.0F

    private var ratioX_Full: Float = 0.0F
    private var ratioY_Full: Float = 0.0F

    private var lv_MyHero = ArrayList<Int>()
    private var mineBNum = ArrayList<Int>()
    private var mineMinerNum = ArrayList<Int>()
    private var mineBonusMinerNum = ArrayList<Int>()
    private var myMineLv = ArrayList<Int>()
    private var minecart = ArrayList<Miner>()

    var miner = ArrayList<Miner>()

    var blockBreakNum = 0
    var floorNum = 0
    set(value) {
        field = value
        // Buttons change only when crossing 20010, so visibility is written only on a state
        // change; below 20010 both clone-delete buttons are shown, at or above they are hidden.
        if (MainActivity.CR.pm.worker_CloneDelBtn.visibility == View.VISIBLE && value >= 20010) {
            MainActivity.CR.pm.worker_CloneDelBtn.visibility = View.GONE
        } else if (MainActivity.CR.pm.worker_CloneDelBtn.visibility == View.GONE && value < 20010) {
            MainActivity.CR.pm.worker_CloneDelBtn.visibility = View.VISIBLE
        }

        if (MainActivity.CR.pm.train_CloneDelBtn.visibility == View.VISIBLE && value >= 20010) {
            MainActivity.CR.pm.train_CloneDelBtn.visibility = View.GONE
        } else if (MainActivity.CR.pm.train_CloneDelBtn.visibility == View.GONE && value < 20010) {
            MainActivity.CR.pm.train_CloneDelBtn.visibility = View.VISIBLE
        }
    }

    var pickPower = 0L
    var shadowPower = 0L

    var coinCodeY = ArrayList<Int>()

    fun DataInit_Miner() {

        // Every idx is reset to -1 first, so MinerIdxCom reports 0 until indices are assigned
        // again.
        for (i in 0 until CM.workerAllNum) {  //워커수
            miner[i].idx = -1

            // Only miners at level 2 get position and stats; others keep their previous values
            // apart from idx.
            if (miner[i].level == 2) {
                miner[i].preSpace = miner[i].space
                // A miner with stamina left starts moving with dir 1; act 2 also needs a running
                // cooldown, otherwise it is idle (0).
                miner[i].dir = if (miner[i].curStamina > 0) 1 else 0
                miner[i].preDir = miner[i].dir
                miner[i].act = if (miner[i].curStamina > 0 && miner[i].coolTime > 0) 2 else 0
                miner[i].preAct = miner[i].act

                MinerXY(i)


                // Miner 0 is the hero and scales stamina, power, mining speed and moving speed
                // from power-up levels; others take power from the level at initMinerType + 7
                // only.
                if (i == 0) {
                    miner[i].stamina = lv_MyHero[C0.pu_Stamina] + 5
                    miner[i].power = FU.RepeatRateCom(CM.initMinerPower[i].toLong(), CM.minerPowerIncreaseRate, lv_MyHero[C0.pu_Power])
                    miner[i].speed= CM.initMinerSpeed[i] - lv_MyHero[C0.pu_MiningSpd]
                    miner[i].v=FU.RepeatRateCom(CM.initMinerV[i].toLong(),CM.vIncreaseRate,lv_MyHero[C0.pu_MovingSpd])
                }
                else {
                    miner[i].stamina = CM.initMinerStamina[i]
                    miner[i].power = FU.RepeatRateCom(CM.initMinerPower[i].toLong(), CM.minerPowerIncreaseRate, lv_MyHero[CM.initMinerType[i] + 7])
                    miner[i].speed= CM.initMinerSpeed[i]
                    miner[i].v= CM.initMinerV[i].toLong()
                }
            }
        }

    }

    fun MinerScaleX(i:Int){

        if (miner[i].dir==1){ //원래 위치에서 블럭만큼 이동한경우(좌에서 우)(플러스)
            // The sprite is flipped only when space crosses into a new floor; odd floors face one
            // way and even floors the other, and the rule inverts when dir is 0.
            if(miner[i].space.toInt()/C0.blockPerFloor!=miner[i].preSpace.toInt()/C0.blockPerFloor){
                if(miner[i].space.toInt()/C0.blockPerFloor%2!=0) MainActivity.SetV.ScaleX(miner[i].body_Imgv,-1f)
                else MainActivity.SetV.ScaleX(miner[i].body_Imgv,1f)
            }
        }
        else if(miner[i].dir==0) { //원래 위치에서 블럭만큼 이동한경우(우에서 좌)(마이너스)

            if(miner[i].space.toInt()/C0.blockPerFloor!=miner[i].preSpace.toInt()/C0.blockPerFloor){
                if(miner[i].space.toInt()/C0.blockPerFloor%2==0) MainActivity.SetV.ScaleX(miner[i].body_Imgv,-1f)
                else MainActivity.SetV.ScaleX(miner[i].body_Imgv,1f)
            }
        }
        // preSpace must be updated after the check, or the next call would compare against a stale
        // floor.
        miner[i].preSpace=miner[i].space
    }

    fun MinerXY(i : Int){
        // Floors alternate direction, so x runs forward on even floors and is mirrored from
        // blockPerFloor - 2 on odd floors.
        if (miner[i].space.toInt()/ C0.blockPerFloor %2==0) miner[i].x = FU.FloRemInt(miner[i].space, C0.blockPerFloor)
        else if (miner[i].space.toInt()/ C0.blockPerFloor %2==1) miner[i].x = C0.blockPerFloor - 2 - FU.FloRemInt(miner[i].space,C0.blockPerFloor)
        // Past the portal start, floors skipped by the portal are subtracted so y stays near the
        // first floor; e.g. portal level 1 and space 204 with blockPerFloor 20 gives floor 10,
        // minus 8, so 2 floors up.
        if(lv_MyHero[C0.pu_Portal] > 0 && miner[i].space >= lv_MyHero[C0.pu_Portal] * 200 + 4){
            miner[i].y = C0.firstFloorHeight + ((miner[i].space / C0.blockPerFloor) - (lv_MyHero[C0.pu_Portal] * 10 - 2)).toInt() * 6
        }else{
            miner[i].y =C0.firstFloorHeight+ (miner[i].space / C0.blockPerFloor).toInt() * 6
        }

    }

    fun MinerIdxCom():Int{
        // Counts only the leading run of assigned miners; the first idx of -1 ends the count even
        // if later miners are assigned.
        var n=0
        for (i in 0 until CM.workerAllNum){
            if (miner[i].idx!=-1) n++
            else
                break
        }
        return n
    }

    fun DataInit_Train() {

        // n ends true only when no minecart has stamina left; any cart with stamina makes all
        // carts start with dir 1.
        var n=false
        for(i in 0 until C0.trainMaxNum){
            if (minecart[i].curStamina>0) {
                n = false
                break
            } else {
                n = true
            }
        }
        for(i in 0 until C0.trainMaxNum) {
            minecart[i].idx = -1
            // Carts with level 0 are skipped; stats are read from tables indexed by level, so
            // level must stay within their bounds.
            if (minecart[i].level > 0) {

                minecart[i].preSpace = minecart[i].space
                minecart[i].dir = if (n)0 else 1
                minecart[i].preDir = minecart[i].dir
                minecart[i].act = if (minecart[i].curStamina > 0 && minecart[i].coolTime > 0) 2 else 0
                minecart[i].preAct = minecart[i].act

                TrainXY(i)
                minecart[i].stamina = (CR.initTrainStamina[minecart[i].level])
                minecart[i].power = (CR.initTrainPower[minecart[i].level].toLong())
                minecart[i].speed = (CR.initTrainSpeed[minecart[i].level])
                minecart[i].v = (CR.initTrainV[minecart[i].level].toLong())
            }
        }
    }

    fun TrainScaleX(i:Int){

        if (minecart[i].dir==1){ //원래 위치에서 블럭만큼 이동한경우(좌에서 우)(플러스)
            if(minecart[i].space.toInt()/C0.blockPerFloor!=minecart[i].preSpace.toInt()/C0.blockPerFloor){
                if(minecart[i].space.toInt()/C0.blockPerFloor%2!=0) SetV.ScaleX(minecart[i].body_Imgv,-1f)
                else SetV.ScaleX(minecart[i].body_Imgv,1f)
            }
        }
        else if(minecart[i].dir==0) { //원래 위치에서 블럭만큼 이동한경우(우에서 좌)(마이너스)

            if(minecart[i].space.toInt()/C0.blockPerFloor!=minecart[i].preSpace.toInt()/C0.blockPerFloor){
                if(minecart[i].space.toInt()/C0.blockPerFloor%2==0) SetV.ScaleX(minecart[i].body_Imgv,-1f)
                else SetV.ScaleX(minecart[i].body_Imgv,1f)
            }
        }
        minecart[i].preSpace=minecart[i].space
    }

    fun TrainXY(i : Int) {
        if (minecart[i].space.toInt()/C0.blockPerFloor%2==0) minecart[i].x = FU.FloRemInt(minecart[i].space,C0.blockPerFloor)
        else if (minecart[i].space.toInt()/C0.blockPerFloor%2==1)minecart[i].x = C0.blockPerFloor-2-FU.FloRemInt(minecart[i].space,C0.blockPerFloor)

        if(lv_MyHero[C0.pu_Portal] > 0 && minecart[i].space >= lv_MyHero[C0.pu_Portal] * 200 + 4){
            minecart[i].y = C0.firstFloorHeight + ((minecart[i].space / C0.blockPerFloor) - (lv_MyHero[C0.pu_Portal] * 10 - 2)).toInt() * 6
        }else{
            minecart[i].y = C0.firstFloorHeight + (minecart[i].space/C0.blockPerFloor).toInt() * 6
        }

    }


    fun R_X(v:Float): Float {
        val temp = v * ratioX
        return temp
    }

    fun R_Y(v:Float): Float {
        val temp = v * ratioY
        return temp
    }

    fun R_W(v:Float): Int {
        val temp = (v * ratioX)
        return temp.toInt()
    }

    fun R_H(v:Float): Int {
        val temp = (v * ratioY)
        return temp.toInt()
    }


    fun PadCom_X():Float{
        // Half the difference between full-screen and scaled widths, i.e. the margin on each side
        // used to center the scaled layout.
        val pc = ((C0.resolutionStd_W * ratioX_Full) - (C0.resolutionStd_W * ratioX))/2
        return pc
    }

    fun PadCom_Y():Float{
        val pc = ((C0.resolutionStd_H * ratioY_Full) - (C0.resolutionStd_H * ratioY))/2
        return pc
    }


    fun CoinViewYCom(i:Int):Float{
        var v = 0f
        val vv = FU.GetCodeValue(coinCodeY[i],1,1, )
        // Y rises linearly from 365 to 265 across 0..19, holds 265 across 20..39, falls from 265
        // back toward 365 across 40..59, then stays at 365; e.g. vv 10 gives 315.
        if (vv>=60) v = 365f
        else if (vv>=40) v = 65f + vv*5
        else if (vv>=20) v = 265f
        else v = 365f - vv*5
        return v
    }

    fun SubTitleFont(): Typeface? {
        return when(langCode){
            "ko" -> neoFont
            "ja" -> jaFont
            "ru" -> ruFont
            "zh", "zh-TW" -> null
            else -> nesFont
        }
    }

    fun SubTitleFontSize(): Float {
        return when(langCode){
            "ko" -> R_Y(22f)
            "ja" -> R_Y(22f)
            "ru" -> R_Y(24f)
            "zh", "zh-TW" -> R_Y(22f)
            else -> R_Y(32f)
        }
    }

    fun SubTitleFontSpacing(): Float {
        return when(langCode){
            "ko" -> 0f
            "ja" -> 0f
            "ru" -> 0f
            else -> R_Y(0.1f)
        }
    }

//외부 스트링 리소스
    fun Str(index : Int) : String{
        return MA.getString(index)
    }

    fun Str(index : Int, pm1 : Long) : String{
        return MA.getString(index, pm1)
    }

    fun Str(index : Int, pm1 : String) : String{
        return MA.getString(index, pm1)
    }

    fun Str(index : Int, pm1 : String, pm2 : String) : String{
        return MA.getString(index, pm1, pm2)
    }

    fun ColorTxt(strData : String, colorCode : String) : String{
        // Builds an HTML font tag; strData is inserted unescaped, so any markup in it stays
        // active.
        return "<font color=\"" + colorCode + "\">" + strData.toString() + "</font>"
    }

    fun CustomFont(): Typeface? {
        return when(langCode){
            "ja" -> jaFont
            "ru" -> ruFont
            "zh", "zh-TW" -> null
            else -> neoFont
        }
    }

    fun CustomFontSize(value : Float) : Float {
        return when(langCode){
            "ja" -> R_Y(value * 0.8f)
            "ru" -> R_Y(value * 1.2f)
            "zh", "zh-TW" -> R_Y(value * 0.85f)
            else -> R_Y(value)
        }
    }


    fun LangFont(value : Int) : Typeface? {

        return when(value){
            0 -> neoFont
            4 -> jaFont
            7 -> ruFont
            in 8..Int.MAX_VALUE -> null
            else -> neoFont
        }
    }

    fun PowerUpPrice(idx: Int): Long {
        return if (lv_MyHero[idx] > 0) {
            if (idx == C0.pu_Portal) {
                var p = 0L
                // Portal price grows with level only while level / 10 stays below the gold-limit
                // cap; past that the exponent is frozen at getGoldIncreaseLimit / 10 - 1.
                if ((lv_MyHero[idx] / 10) < ( C0.getGoldIncreaseLimit / 100)) {
                    p = FU.RepeatRateCom(C0.page1_InitPrice[idx].toLong(), C0.page1_PriceIncreaseRate[idx], lv_MyHero[idx])
                } else {
                    p = FU.RepeatRateCom(C0.page1_InitPrice[idx].toLong(), C0.page1_PriceIncreaseRate[idx], (( C0.getGoldIncreaseLimit / 10) - 1))
                }
                return p
            } else {
                FU.RepeatRateCom(C0.page1_InitPrice[idx].toLong(), C0.page1_PriceIncreaseRate[idx], lv_MyHero[idx])
            }
        } else {
            // At level 0 the base price is charged without growth.
            C0.page1_InitPrice[idx].toLong()
        }
    }

    fun MineImportPerSec(idx: Int) : Long{

        // Index 0 depends only on cleared gems and yields 0 when none are cleared; indices 6..9
        // grow linearly with mine level.
        return if (idx == 0){
            if(ClearLib_Mineral_Gem() > 0){
                C0.importIncreaseRate[idx].toLong() * ClearLib_Mineral_Gem()
            }else{
                0L
            }
        }else if(idx in 6..9){
            (C0.importIncreaseRate[idx].toLong() * myMineLv[idx])
        }else{
            // Other mines start from mineBNum / 10, compound once per miner and then once per
            // bonus miner.
            FU.RateCom(
                FU.RepeatRateCom(
                    (mineBNum[idx] / 10).toLong(),
                    C0.importIncreaseRate[idx],
                    mineMinerNum[idx]),
                C0.minerBonusRate,
                mineBonusMinerNum[idx])
        }
    }

    fun BunshinPickAxePower() : Long{
        return shadowPower + pickPower
    }

    fun BunshinPower() : Long{
        return FU.RepeatRateCom(C0.bunshinPowInit, C0.bunshinPowIncRate, lv_MyHero[C0.pu_Bunshin])
    }

    fun PickaxePower(level : Int) : Long{
        // Power is piecewise: 2 per level up to 30, 4 per level to 60, 6 per level to 90, then
        // compounding; e.g. level 40 gives 60 + 40 = 100.
        if(level > 90){
            return FU.RepeatRateCom(C0.pickaxePowInit, C0.pickaxePowIncRate, level)
        }else if(level > 60){
            return ((level - 60) * 6) + PickaxePower(60)
        }else if(level > 30){
            return ((level - 30) * 4) + PickaxePower(30)
        }else{
            return (level * 2).toLong()
        }
    }

    fun VisibleFloorCom() : Int{
        return if(lv_MyHero[C0.pu_Portal] > 0){
            // With a portal, floors skipped by it are removed from the displayed floor number,
            // matching the y offset in MinerXY.
            floorNum + 1 - (lv_MyHero[C0.pu_Portal] * C0.floorPerPortal - 2)
        }else{
            floorNum + 1
        }
    }

    fun FloorCom() : Int{
        return (blockBreakNum / C0.blockPerFloor)
    }

    fun FloorOfIndexSet(value : Int, space : Int){
        // The list is padded with -1 up to value, so unset floors read as -1 and any index can be
        // set without going out of range.
        if(floorOfIdx.size <= value){
            for(i in floorOfIdx.size..value){
                floorOfIdx.add(-1)
            }
        }
        floorOfIdx[value] = space
    }

    fun SectorCom(value : Int, bpf : Int) : Int{
        // Value 0 maps to sector 0; otherwise values 1..bpf map to sector 0 and bpf+1 starts
        // sector 1.
        return if(value == 0) value else (value - 1) / bpf
    }

}
