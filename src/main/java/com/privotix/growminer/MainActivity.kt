package com.privotix.growminer

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.google.android.gms.games.PlayGamesSdk
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class MainActivity : AppCompatActivity(), View.OnTouchListener {
    val touchListener = View.OnTouchListener { view: View, motionEvent: MotionEvent ->  onTouch(view, motionEvent) }
    override fun onCreate(saveIntanceState: Bundle?)
    {
        super.onCreate(saveIntanceState)
        setContentView(R.layout.activity_main)
        AppInit()
        SceneStart_Logo()   // 메인 코드
    }

    /**
     * The order matters. Values load before the views are built, views exist before resolution is
     * measured, and the timer starts last, so AppProcess never runs on half-set state.
     */
    public fun AppInit()
    {
        MainInit()
        ValueInit()
        LayoutInit()
        // ResolutionInit runs after LayoutInit, which is still inside onCreate, so mainFL has
        // usually not been laid out yet. Its width and height can read 0, and then every ratio
        // derived here comes out 0 until it is recomputed.
        ResolutionInit()
        GoogleInit()
        IabInit()
        TimerInit()
    }

    public fun AppFinish()
    {
        finish()
    }

    // 기본 초기화
    public fun MainInit()
    {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        V0 = Variable_Main(this)
        SetV = VeiwSetting(this)
        AniV = AniSetting(this)
        FU = Fun_Util(this)
        FT = Fun_Touch(this)
        FP = Fun_Process(this)
        FG = Fun_Google(this)
        SW = Scene_Window(this)
        SM = Scene_Mini(this)
        SMF = Scene_Mini_Forge(this)
        SP = Scene_Popup(this)
        // Traditional Chinese is kept as the full tag "zh-TW", because the bare language code "zh"
        // could not tell it apart. Every other locale uses only its language code.
        V0.langCode = if(Locale.getDefault().toLanguageTag() != "zh-TW") Locale.getDefault().language else "zh-TW"
        V0.nesFont = Typeface.createFromAsset(assets, "fonts/ATARISTOCRAT.ttf")
        V0.neoFont = Typeface.createFromAsset(assets, "fonts/NeoDunggeunmoPro-Regular.ttf")
        V0.fatFont = Typeface.createFromAsset(assets, "fonts/TenFatGuys.ttf")
        V0.jaFont = Typeface.createFromAsset(assets, "fonts/BestTen-DOT.otf")
        V0.ruFont = Typeface.createFromAsset(assets, "fonts/Humaroid.otf")

        V0.pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
        V0.prefEditor = V0.pref.edit()
        // The editor is kept in V0 and reused for later writes. Calling apply here commits
        // nothing, because no edits have been made yet.
        V0.prefEditor.apply()
    }


    // 변수 초기화
    public fun ValueInit()
    {
        V0.DataInit()
        V0.DataLoad()
        DataSet()
        SoundInit()
    }

    // 변수 SET - 초기 설정값 성정
    public fun DataSet()
    {
        // Miner and train data must be rebuilt before the power values below, which read them.
        V0.DataInit_Miner()
        V0.DataInit_Train()
        LangChange(V0.langCode)

        // *** 블록 최대 체력을 구한다 ***
        BlockMaxHpSet()

        // *** 보조 광부들의 파워를 구한다 ***
        V0.shadowPower = V0.BunshinPower()

        // *** 기본 채굴량 계산 ***
        V0.pickPower = V0.PickaxePower(V0.myEquipLv[mainConstants.et_Pick])

        // *** 드릴 분신 변수 계산 ***
        if(DrillBunshinOn())
        {
            V0.drillBunshinDelay = mainConstants.drillBunshinCoolTime
        }
        V0.autoBunshinDelay = mainConstants.autoBunshinCoolTime
        V0.batteryBunshinDelay = mainConstants.batteryBunshinCoolTime

        // This fills exactly 39 extra pickaxe slots, 0 to 38. exEquipLv and exPickPower need at
        // least that size.
        for(i in 0..38)
        {
            V0.exPickPower[i] = V0.PickaxePower(FU.GetCodeValue(V0.exEquipLv[i], 1, 1))
        }

        // 초당 자원 획득
        for(i in 0..<resConstants.b4_ItemNum)
        {
            // This appends to mineImport without clearing it, so calling DataSet again adds
            // duplicate entries.
            V0.mineImport.add(V0.MineImportPerSec(i))
        }

        // 광물 소환 구조 - 옛날 버전 = 새 버전 바낌
        for(i in 0..< mainConstants.recruitMaxNum)
        {
            // Draw slots whose encoded version differs from drawVer are replaced with a freshly
            // generated card, so saves made under an older draw structure are converted on load.
            if(RecruitToVersion(V0.recruitManager[i]) != mainConstants.drawVer)    V0.recruitManager[i] = RecruitToCode(UltraCardMinerNoCom())
        }
    }

    // 사운드 설정
    public fun SoundInit()
    {
        V0.sndPool = SoundPool.Builder().setMaxStreams(3).build()
        V0.sndPool_Interaction = SoundPool.Builder().setMaxStreams(3).build()
        V0.sndPool_Skill = SoundPool.Builder().setMaxStreams(3).build()
        V0.sndPool_Ui = SoundPool.Builder().setMaxStreams(3).build()
        V0.sndPool_Mini = SoundPool.Builder().setMaxStreams(3).build()

        for(i in resConstants.sndRes.indices)
        {
            if(resConstants.sndPoolNo[i] == resConstants.sp_Mining)
            {
                // sndId keeps one entry per sndRes index, but only while every sndPoolNo value
                // matches one of the five branches. A sound with any other pool number adds
                // nothing, which shifts every later id against the index that SndPlay uses.
                V0.sndId.add(V0.sndPool.load(this, resConstants.sndRes[i], 1))
            }
            else if(resConstants.sndPoolNo[i] == resConstants.sp_Interaction)
            {
                V0.sndId.add(V0.sndPool_Interaction.load(this, resConstants.sndRes[i], 1))
            }
            else if(resConstants.sndPoolNo[i] == resConstants.sp_Skill)
            {
                V0.sndId.add(V0.sndPool_Skill.load(this, resConstants.sndRes[i], 1))
            }
            else if(resConstants.sndPoolNo[i] == resConstants.sp_Ui)
            {
                V0.sndId.add(V0.sndPool_Ui.load(this, resConstants.sndRes[i], 1))
            }
            else if(resConstants.sndPoolNo[i] == resConstants.sp_Mini)
            {
                V0.sndId.add(V0.sndPool_Mini.load(this, resConstants.sndRes[i], 1))
            }
        }
        V0.mainBgm = MediaPlayer.create(this, resConstants.bgmRes[resConstants.bgm_Main])
    }
    public fun SoundRelease()
    {
        V0.sndPool.release()
        V0.sndPool_Interaction.release()
        V0.sndPool_Skill.release()
        V0.sndPool_Ui.release()
        V0.sndPool_Mini.release()

        V0.mainBgm.release()
    }
    /**
     * This plays only while the activity is in the foreground and sound is enabled. The final
     * volume is the per-sound base volume multiplied by setVol, with the same value on both
     * channels, priority 1, no loop and normal rate.
     */
    public fun SndPlay(i : Int, setVol : Float)
    {
        if(V0.isActivityForeground() && V0.soundOnOff == 1)
        {
            if(resConstants.sndPoolNo[i] == resConstants.sp_Mining)
            {
                V0.sndPool.play(V0.sndId[i], resConstants.sndVol[i] * setVol, resConstants.sndVol[i] * setVol, 1, 0, 1F)
            }
            else if(resConstants.sndPoolNo[i] == resConstants.sp_Interaction)
            {
                V0.sndPool_Interaction.play(V0.sndId[i], resConstants.sndVol[i] * setVol, resConstants.sndVol[i] * setVol, 1, 0, 1F)
            }
            else if(resConstants.sndPoolNo[i] == resConstants.sp_Skill)
            {
                V0.sndPool_Skill.play(V0.sndId[i], resConstants.sndVol[i] * setVol, resConstants.sndVol[i] * setVol, 1, 0, 1F)
            }
            else if(resConstants.sndPoolNo[i] == resConstants.sp_Ui)
            {
                V0.sndPool_Ui.play(V0.sndId[i], resConstants.sndVol[i] * setVol, resConstants.sndVol[i] * setVol, 1, 0, 1F)
            }
            else if(resConstants.sndPoolNo[i] == resConstants.sp_Mini)
            {
                V0.sndPool_Mini.play(V0.sndId[i], resConstants.sndVol[i] * setVol, resConstants.sndVol[i] * setVol, 1, 0, 1F)
            }
        }
    }

    public fun BgmPlay(bgmNo : Int, mode : Int)
    {
        // Any playing track is paused first, so a call with mode other than 1 leaves the music
        // stopped.
        if(V0.mainBgm.isPlaying)           V0.mainBgm.pause()
        if(V0.curBgmNo != bgmNo)
        {
            // Changing tracks releases the old player before the new one is created. When the new
            // number is bgm_None, mainBgm is left pointing at the released player.
            V0.mainBgm.release()
            V0.curBgmNo = bgmNo
            if(V0.curBgmNo != resConstants.bgm_None)
            {
                V0.mainBgm = MediaPlayer.create(this, resConstants.bgmRes[V0.curBgmNo])
                V0.mainBgm.isLooping = true
                V0.mainBgm.setVolume(resConstants.bgmVol[V0.curBgmNo], resConstants.bgmVol[V0.curBgmNo])
            }
        }

        // bgm이 시작되면 1로 start, -1은 처음 위치로 돌림
        if(V0.curBgmNo != resConstants.bgm_None)
        {
            // mode 1 starts playback, unless BGM is turned off, the app is in the background, or
            // BgmStoping holds. mode -1 only rewinds to the start while staying paused.
            if(V0.isActivityForeground() && V0.bgmOnOff == 1 && mode == 1 && !BgmStoping()) V0.mainBgm.start()
            else if(mode == -1) V0.mainBgm.seekTo(0)
        }
    }

    public fun BgmStoping(): Boolean
    {
        // This is true while the SuperRock mini game is in state 2, which keeps the music silent
        // during it.
        return V0.Mini(0) == mainConstants.mn_SuperRock && V0.Mini(1) == 2
    }


    public fun AdmobInit()
    {
        FG.BannerInit(false)
        FG.RewardedAdInit()
        FG.InterstitialAdInit()
    }


    public fun GoogleInit()
    {
        // 유러피안 유니온 선택 규정 관련
        FG.UserMessagingPlatform()
        // plyGames login
        PlayGamesSdk.initialize(this)
        FG.SignIn()

        // For Firebase
        FG.FirebaseInit()
    }
    public fun IabInit()
    {
        // enablePendingPurchases with enableOneTimeProducts lets one-time purchases arrive pending
        // and be delivered to purchasesUpdatedListener later. The connection is started only after
        // the client has been built.
        FG.billingClient = BillingClient.newBuilder(this)
            .setListener(FG.purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams
                    .newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
        // Start Client
        FG.IabConnect()
    }

    // 타이머 생성
    public fun TimerInit()
    {
        // TimerTask runs on a background thread, so AppProcess is posted to the UI thread, where
        // the views may be changed.
        V0.M_Task = object : TimerTask()
        {
            override fun run()
            {
                this@MainActivity.runOnUiThread {
                    FP.AppProcess()
                }
            }
        }

        V0.M_Timer = Timer()
        // The game loop ticks every 20 ms, about 50 times a second, starting immediately. Because
        // posts are queued, slow ticks can pile up instead of being skipped.
        V0.M_Timer.schedule(V0.M_Task, 0, 20)
    }

    public fun ResolutionInit()
    {
        V0.screenWidth = variableView.mainFL?.width ?: 0
        V0.screenHeight = variableView.mainFL?.height ?: 0

        V0.ratioX_Full = V0.screenWidth.toFloat() / mainConstants.resolutionStd_W
        V0.ratioY_Full = V0.screenHeight.toFloat() / mainConstants.resolutionStd_H

        // Both axes take the smaller of the two full-screen ratios so scaling stays uniform and
        // the standard layout fits inside the screen. For example, 1080x2400 against a 720x1280
        // standard gives 1.5 and 1.875, so both ratios become 1.5.
        if(V0.ratioX_Full > V0.ratioY_Full)
        {
            V0.ratioX = V0.ratioY_Full
            V0.ratioY = V0.ratioY_Full
        }
        else
        {
            V0.ratioX = V0.ratioX_Full
            V0.ratioY = V0.ratioX_Full
        }
    }

    public fun LayoutInit()
    {
        variableView.mainFL = findViewById<FrameLayout>(R.id.MainFrameLayout)
        variableView.gameFL = SetV.LayoutAdd(variableView.mainFL)

        variableView.bgmInfo_Txtv = SetV.TxtViewAdd(variableView.mainFL)
        SetV.T_FCG(variableView.bgmInfo_Txtv, V0.nesFont, 0, 12)
        SetV.Gradient(variableView.bgmInfo_Txtv, V0.Str(R.string.b_trans), V0.Str(
            R.string.b_black), V0.Str(R.string.b_trans), 0f, true)

        variableView.fade_View = SetV.ViewAdd(variableView.mainFL)
        SetV.BgColor(variableView.fade_View, Color.BLACK)
    }

    /**
     * Teardown goes from the top content layers down to the bottom ones. The game layout and
     * gameFL's children are cleared last, and then gameFL is re-initialized for the next scene.
     */
    public fun ViewAllClear()
    {
        SetV.ArrClear_Scroll(variableView.game_Scrv)
        SetV.ArrClear_Img(variableView.game_Imgv)
        SetV.ArrClear_Txt(variableView.game_Txtv)

        SetV.ArrClear_Img(variableView.bgInner_Imgv)
        SetV.ArrClear_Img(variableView.bgInnerRail_Imgv)

        SetV.ArrClear_Img(variableView.bgOuter_Imgv)

        SetV.ArrClear_Txt(variableView.bgOuter_Txtv)
        SetV.ArrClear_Img(variableView.coin_Imgv)
        SetV.ArrClear_Img(variableView.block_Imgv)
        SetV.ArrClear_Img(variableView.blockEff_Imgv)


        SetV.ArrClear_Img(variableView.gapBtn_Imgv)
        SetV.ArrClear_Txt(variableView.gapBtn_Txtv)

        // 상단 UI 청소
        SetV.ArrClear_View(variableView.topUi_View)
        SetV.ArrClear_Img(variableView.topUi_Imgv)
        SetV.ArrClear_Txt(variableView.topUi_Txtv)
        SetV.ArrClear_Bar(variableView.topUi_Bar)

        SM.MiniClear()


        SetV.ArrClear_Scroll(variableView.bottomUi_Scrv)
        SetV.ArrClear_View(variableView.bottomUi_View)
        SetV.ArrClear_Img(variableView.bottomUi_Imgv)
        SetV.ArrClear_Txt(variableView.bottomUi_Txtv)

        SW.BottomMenuContentClear()


        SetV.ArrClear_View(variableView.menu_View)
        SetV.ArrClear_Img(variableView.menu_Imgv)
        SetV.ArrClear_Txt(variableView.menu_Txtv)

        SW.MenuContentClear()

        SetV.ArrClear_Img(variableView.popUp_Imgv)
        SetV.ArrClear_Txt(variableView.popUp_Txtv)

        SP.PopUpContentClear()

        SetV.ArrClear_Img(variableView.tapEff_Imgv)

        ArrViewClear()

        SetV.ArrClear_Layout(variableView.game_Layout)
        SetV.RemoveChild(variableView.gameFL)
        SetV.Init(variableView.gameFL)
    }

    companion object {
        public lateinit var AniV : AniSetting
        public lateinit var FG : Fun_Google
        public lateinit var FP : Fun_Process
        public lateinit var FT : Fun_Touch
        public lateinit var FU : Fun_Util
        public lateinit var SM : Scene_Mini
        public lateinit var SMF : Scene_Mini_Forge
        public lateinit var SP : Scene_Popup
        public lateinit var SW : Scene_Window
        public lateinit var SetV : VeiwSetting
        public lateinit var V0 : Variable_Main

        private val resConstants = Constants_Res()
        private val constantsMiner = Constants_Miner()
        private val mainConstants = Constants_Main()
        private val variableView = Variable_View()      // 일반 뷰 변수
        private val GetV = ViewGetting()
    }
}
