package com.privotix.growminer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.google.android.gms.games.PlayGamesSdk
import java.io.File
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

@SuppressLint("ClickableViewAccessibility")
class MainActivity : AppCompatActivity(), View.OnTouchListener {
    companion object {
        val CR = Constants_Res()
        val CM = Constants_Miner()
        val C0 = Constants_Main()
        val VV = Variable_View()
        val GetV = ViewGetting()

        /**
         * Reading any of these lateinit members before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic lateinit var V0: Variable_Main
        @JvmStatic lateinit var SetV: VeiwSetting
        @JvmStatic lateinit var AniV: AniSetting
        @JvmStatic lateinit var FT: Fun_Touch
        @JvmStatic lateinit var FP: Fun_Process
        @JvmStatic lateinit var FG: Fun_Google
        @JvmStatic lateinit var FU: Fun_Util

        @JvmStatic lateinit var SP: Scene_Popup
        @JvmStatic lateinit var SW: Scene_Window
        @JvmStatic lateinit var SM: Scene_Mini
        @JvmStatic lateinit var SMF: Scene_Mini_Forge
        // Every name the parts of the code use for these objects points at the one instance above.
        @get:JvmName("resConstantsAlias") val resConstants get() = CR
        @get:JvmName("resCAlias") val resC get() = CR
        @get:JvmName("ResCAlias") val ResC get() = CR
        @get:JvmName("crAlias") val cr get() = CR
        @get:JvmName("cRAlias") val cR get() = CR
        @get:JvmName("mainConstantsAlias") val mainConstants get() = C0
        @get:JvmName("mainCAlias") val mainC get() = C0
        @get:JvmName("MCAlias") val MC get() = C0
        @get:JvmName("c0Alias") val c0 get() = C0
        @get:JvmName("constantsMinerAlias") val constantsMiner get() = CM
        @get:JvmName("MiCAlias") val MiC get() = CM
        @get:JvmName("cmAlias") val cm get() = CM
        @get:JvmName("variableViewAlias") val variableView get() = VV
        @get:JvmName("vGameAlias") val vGame get() = VV
        @get:JvmName("VaVAlias") val VaV get() = VV
        @get:JvmName("vvAlias") val vv get() = VV
        @get:JvmName("vVAlias") val vV get() = VV
        @get:JvmName("getVAlias") val getV get() = GetV
        @get:JvmName("v0Alias") val v0 get() = V0
        @get:JvmName("setVAlias") val setV get() = SetV
        @get:JvmName("aniVAlias") val aniV get() = AniV
        @get:JvmName("fuAlias") val fu get() = FU
        @get:JvmName("fUAlias") val fU get() = FU
        @get:JvmName("fgAlias") val fg get() = FG
        @get:JvmName("fGAlias") val fG get() = FG
        @get:JvmName("swAlias") val sw get() = SW
        @get:JvmName("sWAlias") val sW get() = SW
        @get:JvmName("spAlias") val sp get() = SP
        @get:JvmName("sPAlias") val sP get() = SP
        @get:JvmName("smAlias") val sm get() = SM
        @get:JvmName("sMAlias") val sM get() = SM
        @get:JvmName("smfAlias") val smf get() = SMF
        @get:JvmName("sMFAlias") val sMF get() = SMF
    }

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
            // number is bgm_None, the paused player is kept, so mainBgm stays usable.
            V0.curBgmNo = bgmNo
            if(V0.curBgmNo != resConstants.bgm_None)
            {
                V0.mainBgm.release()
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

    fun ArrViewClear() {
        // 작업자 초기화
        for (i in 0 until CM.workerAllNum)
        {
            // Only level-2 miners with an assigned idx own views to reset; other miners are
            // skipped so their views are left as they are.
            if ((v0.miner[i] as Miner).level != 2 || (v0.miner[i] as Miner).idx == -1) continue

            (v0.miner[i] as Miner).body_Imgv?.setVisibility(View.GONE)
            (v0.miner[i] as Miner).body_Imgv?.setImageDrawable(null)
            (v0.miner[i] as Miner).effect_Imgv?.setVisibility(View.GONE)
            (v0.miner[i] as Miner).effect_Imgv?.setImageDrawable(null)
        }

        // 광차 초기화
        for (i in 0 until C0.trainMaxNum)
        {
            (v0.minecart[i] as Miner).body_Imgv?.setVisibility(View.GONE)
            (v0.minecart[i] as Miner).body_Imgv?.setImageDrawable(null)
        }

        // 분신 초기화
        for (i in v0.bunshin.indices)
        {
            (v0.bunshin[i] as Bunshin).bunshin_Imgv?.setVisibility(View.GONE)
            (v0.bunshin[i] as Bunshin).bunshin_Imgv?.setImageDrawable(null)
        }

        // 데미지 초기화
        for (i in v0.damage.indices)
        {
            (v0.damage[i] as DamageTxt).dmg_Txtv?.setVisibility(View.GONE)
            (v0.damage[i] as DamageTxt).dmg_Txtv?.setText(null)
            (v0.damage[i] as DamageTxt).outline_Txtv?.setVisibility(View.GONE)
            (v0.damage[i] as DamageTxt).outline_Txtv?.setText(null)
            (v0.damage[i] as DamageTxt).dmg_Layout?.removeAllViews()
        }


        // 알림창 초기화
        for (i in v0.msg.indices)
        {
            (v0.msg[i] as MessageTxt).msg_Txtv?.setVisibility(View.GONE)
            (v0.msg[i] as MessageTxt).msg_Txtv?.setText(null)
        }

        // 머니 메시지 초기화
        for (i in v0.moneyMsg.indices)
        {
            (v0.moneyMsg[i] as MessageTxt).msg_Txtv?.setVisibility(View.GONE)
            (v0.moneyMsg[i] as MessageTxt).msg_Txtv?.setText(null)
        }
    }

    fun SceneStart_Logo() {
        // Views from the previous scene are cleared before the scene code changes, so
        // SceneSet_Logo starts from empty slots.
        ViewAllClear()

        // 씬 코드 변경
        v0.sceneCode = fU.SetCodeValue(0, 0, 0, 0)

        // 씬 세팅
        SceneSet_Logo()
    }

    fun SceneSet_Logo() {
        // 배경
        setV.BgColor(VV.mainFL as View, Color.WHITE)
        setV.BgColorV(VV.gameFL as View, Color.WHITE)
        // The slot index comes from IdxImgv on gameFL, so the same index 0 is resized later in
        // ResolSet_Logo by calling IdxImgv with the same arguments.
        setV.I_BmpV(VV.game_Imgv[setV.IdxImgv(VV.gameFL, VV.game_Imgv, 0)] as ImageView, R.drawable.s0_logo)

        // 해상도 조정
        ResolutionSet()
    }

    fun ResolSet_Logo() {
        // 배경 이미지 조정
        setV.WHXY(VV.gameFL as View, v0.R_W(C0.resolutionStd_W), v0.R_H(C0.resolutionStd_H), v0.PadCom_X(), v0.PadCom_Y())
        // Centres a 275 x 40 logo in the standard frame: x offset is (resolutionStd_W - 275) / 2
        // before R_X scales it to the device, and y works the same way with 40.
        setV.WHXY(VV.game_Imgv[setV.IdxImgv(VV.gameFL, VV.game_Imgv, 0)] as View, v0.R_W(275f), v0.R_H(40f), v0.R_X((C0.resolutionStd_W - 275f) / 2f), v0.R_Y((C0.resolutionStd_H - 40f) / 2f))
    }

    fun SceneStart_Title() {
        ViewAllClear()

        // 씬 코드 변경
        v0.sceneCode = fU.SetCodeValue(C0.sc0_Title, 0, 0, 0)

        // 씬 세팅
        SceneSet_Title()

        // 페이드 아웃
        aniV.FadeOut(VV.fade_View, 500L)
    }

    fun SceneSet_Title() {
        // 배경
        setV.BgColor(VV.mainFL as View, Color.BLACK)
        setV.Visible(VV.gameFL as View, true)
        setV.I_BmpV(VV.game_Imgv[setV.IdxImgv(VV.gameFL, VV.game_Imgv, 0)] as ImageView, CR.titleBgImg[v0.curMineNo])
        setV.Visible(VV.game_Layout[setV.IdxLayout(VV.gameFL, VV.game_Layout, 0)] as View, true)

        // 타이틀 이미지
        setV.I_BmpV(VV.game_Imgv[setV.IdxImgv(VV.game_Layout[0] as FrameLayout, VV.game_Imgv, 1)] as ImageView, R.drawable.s1_titleimg)

        // 서브타이틀 (그라데이션 + 외곽선)
        setV.T_FCGHTV(VV.game_Txtv[setV.IdxTxtv(VV.game_Layout[0] as FrameLayout, VV.game_Txtv, 0)] as TextView, v0.SubTitleFont(), fU.RgbHex("#ffe282"), 12, v0.Str(R.string._subtitle))
        // The gradient is applied to game_Txtv[0], the slot IdxTxtv just filled, and slot 1 is
        // drawn over it with the darker colour and outline in ResolSet_Title.
        setV.Gradient(VV.game_Txtv[0] as View, "#80142b33", v0.Str(R.string.b_trans), 0f, false)
        setV.T_FCGHTV(VV.game_Txtv[setV.IdxTxtv(VV.game_Layout[0] as FrameLayout, VV.game_Txtv, 1)] as TextView, v0.SubTitleFont(), fU.RgbHex("#665828"), 12, v0.Str(R.string._subtitle))

        // 채굴 애니메이션
        aniV.AniInitStartV(VV.game_Imgv[setV.IdxImgv(VV.gameFL, VV.game_Imgv, 2)] as ImageView, CR.titleNickAni, 0, CR.titleNickAni.size, CR.titleNickAni_Dur, 0)

        // 터치 버튼 및 하단 텍스트뷰
        setV.I_BmpV(VV.game_Imgv[setV.IdxButtonv(VV.gameFL, VV.game_Imgv, 3, touchListener)] as ImageView, R.drawable.empty)
        setV.T_FCGHTV(VV.game_Txtv[setV.IdxTxtv(VV.gameFL, VV.game_Txtv, 2)] as TextView, v0.CustomFont(), Color.WHITE, 12, v0.Str(R.string._taptostart))
        setV.T_FCGHTV(VV.game_Txtv[setV.IdxTxtv(VV.gameFL, VV.game_Txtv, 3)] as TextView, v0.nesFont, Color.WHITE, 12, v0.Str(R.string.sb_copyright) + " " + v0.Str(R.string.en__copyyear) + " " + v0.Str(R.string.en__privotix) + "<br>" + v0.Str(R.string.en__version) + " 2.0.19")

        // 해상도 조정
        ResolutionSet()
    }

    fun ResolSet_Title() {
        // 백그라운드 * 레이아웃 이미지 조정
        setV.WHXY(VV.gameFL as View, v0.R_W(C0.resolutionStd_W), v0.R_H(C0.resolutionStd_H), v0.PadCom_X(), v0.PadCom_Y())
        setV.WHXY(VV.game_Imgv[setV.IdxImgv(VV.gameFL, VV.game_Imgv, 0)] as View, v0.R_W(C0.resolutionStd_W), v0.R_H(C0.resolutionStd_H), 0f, 0f)
        // The layout is 360 x 103 at (60, 160) in standard units, and the title image inside it
        // takes 360 x 100 at its origin, leaving room for the subtitle at y 73.
        setV.WHXY(VV.game_Layout[setV.IdxLayout(VV.gameFL, VV.game_Layout, 0)] as View, v0.R_W(360f), v0.R_H(103f), v0.R_X(60f), v0.R_Y(160f))
        setV.WHXY(VV.game_Imgv[setV.IdxImgv(VV.game_Layout[0] as FrameLayout, VV.game_Imgv, 1)] as View, v0.R_W(360f), v0.R_H(100f), 0f, 0f)

        // 서브타이틀 그림자
        setV.T_WHXYS(VV.game_Txtv[setV.IdxTxtv(VV.game_Layout[0] as FrameLayout, VV.game_Txtv, 0)] as TextView, v0.R_W(354f), v0.R_H(32f), v0.R_X(3f), v0.R_Y(73f), v0.SubTitleFontSize())
        setV.T_Shadow(VV.game_Txtv[0] as TextView, v0.R_X(2f), v0.R_Y(2f), fU.RgbHex("#665828"))
        setV.T_Spacing(VV.game_Txtv[0] as TextView, v0.SubTitleFontSpacing())

        // 서브타이틀 외곽선
        setV.T_WHXYS(VV.game_Txtv[setV.IdxTxtv(VV.game_Layout[0] as FrameLayout, VV.game_Txtv, 1)] as TextView, v0.R_W(354f), v0.R_H(32f), v0.R_X(3f), v0.R_Y(73f), v0.SubTitleFontSize())
        // Outline width is scaled with R_Y, so it thickens with screen height and not width.
        setV.T_Outline(VV.game_Txtv[1] as TextView, v0.R_Y(1f))
        setV.T_Spacing(VV.game_Txtv[1] as TextView, v0.SubTitleFontSpacing())

        // 채굴 애니메이션
        setV.WHXY(VV.game_Imgv[setV.IdxImgv(VV.gameFL, VV.game_Imgv, 2)] as View, v0.R_W(80f), v0.R_H(80f), v0.R_X(140f), v0.R_Y(380f))

        // 터치버튼 하단 텍스트뷰
        setV.WHXY(VV.game_Imgv[setV.IdxButtonv(VV.gameFL, VV.game_Imgv, 3, touchListener)] as View, v0.R_W(C0.resolutionStd_W), v0.R_H(C0.resolutionStd_H), 0f, 0f)
        setV.T_WHXYS(VV.game_Txtv[setV.IdxTxtv(VV.gameFL, VV.game_Txtv, 2)] as TextView, v0.R_W(C0.resolutionStd_W), v0.R_H(60f), 0f, v0.R_Y(540f), v0.CustomFontSize(32f))
        setV.T_WHXYS(VV.game_Txtv[setV.IdxTxtv(VV.gameFL, VV.game_Txtv, 3)] as TextView, v0.R_W(C0.resolutionStd_W), v0.R_H(60f), 0f, v0.R_Y(700f), v0.R_Y(40f))
    }

    fun SceneStart_Game() {
        // Same order as the title scene: clear views, set the scene code, build, then fade out.
        ViewAllClear()

        v0.sceneCode = fU.SetCodeValue(C0.sc0_Game, 0, 0, 0)
        SceneSet_Game()

        // 배너 등장
        fG.BannerShow()

        // The banner is shown before the fade-out starts.
        aniV.FadeOut(VV.fade_View, 500L)

        // 상자열기 소리
        SndPlay(CR.snd_BoxOpen, 1f)

        // BGM 재생
        BgmPlay(CR.bgm_Main, 1)
    }

    /**
     * Each part adds views in turn, so this order decides which slots and stacking each part gets;
     * ResolutionSet runs last once every view exists.
     */
    fun SceneSet_Game() {
        // 0. 게임 프레임레이아웃 등장
        setV.Visible(VV.gameFL as View, true)

        // 1. 배경설정
        SceneSet_Game_Background()

        // 2. 위쪽 UI 설정
        SceneSet_Game_TopUi()

        // 3. 미니 UI 설정
        SceneSet_Game_Mini()

        // 4. 아래쪽 UI 설정
        SceneSet_Game_BottomUi()

        // 5. 메뉴창 UI 설정
        SceneSet_Game_MenuUi()

        // 팝업 설정
        SceneSet_Game_PopUpUi()

        // 터치이펙트 설정
        SceneSet_Game_TapEff()

        // 메시지 설정
        SceneSet_Game_Message()

        // 해상도 조정
        ResolutionSet()
    }

    //------------------------------------------------------------------------------ SceneSet
    fun SceneSet_Game_Background() {

        // Mine Background
        setV.Visible(vGame.game_Scrv[setV.IdxButtonScrv(vGame.gameFL, vGame.game_Scrv, mainC.gs_Mine, touchListener)], true)


        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Scrv[mainC.gs_Mine], vGame.game_Layout, mainC.gl_Mine)], true)
        setV.I_BmpV(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Mine], vGame.game_Imgv, mainC.gi_MineHeight)], R.drawable.empty)

        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_MineInner)], true)

        v0.visibleFloorNum = v0.VisibleFloorCom()

        // The floor index list must never be empty; later code reads it, so it is seeded with
        // floor 0.
        if(v0.floorOfIdx.size <= 0) v0.floorOfIdx.add(0)


        // Back Ground Inner
        setV.I_BmpV(vGame.bgInner_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInner_Imgv, 0)], resC.mineBgImg[v0.curMineNo])

        for(floorIdx in 1..v0.visibleFloorNum) {

            if((v0.lv_MyHero[mainC.pu_Portal] as Int) > 0) {

                setV.I_BmpV(
                    vGame.bgInner_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInner_Imgv, floorIdx)],
                    when (floorIdx) {
                        // With the portal active, the first visible floor is the gap row and
                        // everything below is stone; the soil rows only exist before the first
                        // portal.
                        1 -> resC.mineBgGapImg[v0.curMineNo]
                        else -> resC.mineBgStoneImg[v0.curMineNo]
                    })

            } else {

                setV.I_BmpV(
                    vGame.bgInner_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInner_Imgv, floorIdx)],
                    when (floorIdx) {
                        in 1..5 -> resC.mineBgSoilImg[v0.curMineNo]
                        else -> resC.mineBgStoneImg[v0.curMineNo]
                    })

            }

        }

        // Rail
        setV.I_Bmp(vGame.bgInnerRail_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInnerRail_Imgv, 0)], R.drawable.s2_rail)
        // The top rail piece shows once the first minecart has any level.
        setV.Visible(vGame.bgInnerRail_Imgv[0], (v0.minecart[0] as Miner).level > 0)

        for(floorIdx in 1..v0.visibleFloorNum) {

            setV.I_Bmp(vGame.bgInnerRail_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.bgInnerRail_Imgv, floorIdx)], R.drawable.s2_rail)

            if((v0.lv_MyHero[mainC.pu_Portal] as Int) > 0)
                // With the portal active, screen floor 2 maps to game floor portal*floorPerPortal
                // (floor 1 is the gap row); each rail unit covers ten blocks, so (railNum+9)/10
                // rounds up, e.g. railNum 11 gives 2 floors of rail.
                setV.Visible(vGame.bgInnerRail_Imgv[floorIdx], floorIdx > 1 && (v0.railNum + 9)/10 >= (v0.lv_MyHero[mainC.pu_Portal] as Int) * mainC.floorPerPortal + floorIdx - 2)
            else
                setV.Visible(vGame.bgInnerRail_Imgv[floorIdx], (v0.railNum + 9)/10 >= floorIdx)

        }

        // Box Cover
        setV.I_BmpV(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.game_Imgv, mainC.gi_BoxCover)], R.drawable.s2_obj_boxcover)

        // Coin
        for(coinIdx in 0 until mainC.coinViewNum) {

            // Coin slots are created on demand so the code list is at least coinViewNum long
            // before any coin view reads it.
            if(coinIdx >= v0.coinCodeY.size)
                v0.coinCodeY.add(FU.SetCodeValue(coinIdx, 0))

            aniV.AniInitStart(vGame.coin_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.coin_Imgv, coinIdx)], resC.coinAni, 0, resC.coinAni.size, resC.coinAni_Dur, 0)

        }

        // Box
        setV.I_BmpV(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineInner], vGame.game_Imgv, mainC.gi_Box)], R.drawable.s2_obj_box)

        // Portal
        aniV.AniInitStart(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Mine], vGame.game_Imgv, mainC.gi_PortalGreen)], resC.portalInAniImg, 0, resC.portalInAniImg.size, resC.portalAni_Dur, 0)
        // Both portal animations start regardless, but are only visible after the portal upgrade
        // is bought.
        setV.Visible(vGame.game_Imgv[mainC.gi_PortalGreen], (v0.lv_MyHero[mainC.pu_Portal] as Int) > 0)

        aniV.AniInitStart(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Mine], vGame.game_Imgv, mainC.gi_PortalOrange)], resC.portalOutAniImg, 0, resC.portalOutAniImg.size, resC.portalAni_Dur, 0)
        setV.Visible(vGame.game_Imgv[mainC.gi_PortalOrange], (v0.lv_MyHero[mainC.pu_Portal] as Int) > 0)


        // Block
        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_Block)], true)

        for (x in 0 until  mainC.blockViewNum)
            // Every block view is refreshed for the current floor and break count before the crack
            // overlay is set on top of it.
            BlockStoneSet(x, v0.floorNum, false, v0.blockBreakNum)

        CrackImgSet()


        // Miner
        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_Miner)], true)

        for (trainIdx in 0 until mainC.trainMaxNum) {

            // A minecart whose idx is -1 has not been bound to a view yet; its image view is
            // created once and reused on later scene setups.
            if ((v0.minecart[trainIdx] as Miner).idx == -1) {
                if ((v0.minecart[trainIdx] as Miner).body_Imgv == null)
                    (v0.minecart[trainIdx] as Miner).body_Imgv = setV.ImgViewAdd(vGame.game_Layout[mainC.gl_Miner])

                (v0.minecart[trainIdx] as Miner).idx = trainIdx
            }

            if ((v0.minecart[trainIdx] as Miner).level > 0) {

                var scaleX = if ((v0.minecart[trainIdx] as Miner).dir == 1) 1f else -1f
                // The cart's floor is space / blockPerFloor; on odd floors the track runs the
                // other way, so the facing flips again, e.g. dir 1 on floor 1 gives scaleX -1.
                if ( (((v0.minecart[trainIdx] as Miner).space.toInt() / mainC.blockPerFloor) % 2) != 0) scaleX *= -1f
                setV.ScaleX((v0.minecart[trainIdx] as Miner).body_Imgv, scaleX)

                aniV.AniInitStart((v0.minecart[trainIdx] as Miner).body_Imgv, TrainActionAni(trainIdx, (v0.minecart[trainIdx] as Miner).act), 0, TrainActionAni(trainIdx, (v0.minecart[trainIdx] as Miner).act).size, 50, 0)

                // A cart is only drawn once rail exists, even if it has been hired.
                setV.Visible((v0.minecart[trainIdx] as Miner).body_Imgv, (v0.minecart[trainIdx] as Miner).level > 0 && v0.railNum > 0)

            } else {

                setV.Visible((v0.minecart[trainIdx] as Miner).body_Imgv, false)

            }
        }

        // Hire Eff
        setV.Visible(vGame.game_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Mine], vGame.game_Imgv, mainC.gi_HireEff)], true)

        // bunshin
        for(i in 0 until mainC.bunshinNum)
            (v0.bunshin[i] as Bunshin).bunshin_Imgv = setV.ImgViewAdd(vGame.game_Layout[mainC.gl_Mine])


        // Message Txt
        for(i in 0 until  mainC.msgTxtNum) {

            (v0.moneyMsg[i] as MessageTxt).msg_Txtv = setV.TxtViewAdd(vGame.game_Layout[mainC.gl_Mine])
            // The colour is read from a string resource as hex text, not a colour resource.
            setV.T_FCG((v0.moneyMsg[i] as MessageTxt).msg_Txtv, v0.nesFont, FU.RgbHex(v0.Str(R.string.t_yellow)), 11)
            setV.T_SingleLine((v0.moneyMsg[i] as MessageTxt).msg_Txtv)

        }

        // Back Ground Outer & Floor Meter

        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_MineOuter)], true)
        setV.I_BmpV(vGame.bgOuter_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Imgv, 0)], resC.mineBgOuterImg[v0.curMineNo])

        for(floorIdx in 1..v0.visibleFloorNum) {

            if((v0.lv_MyHero[mainC.pu_Portal] as Int) > 0) {

                setV.I_BmpV(
                    vGame.bgOuter_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Imgv, floorIdx)],
                    when {
                        (floorIdx == 1) -> R.drawable.empty
                        (floorIdx % 2) == 1 -> resC.mineBgStoneOuterOddImg[v0.curMineNo].toInt()
                        else -> resC.mineBgStoneOuterEvenImg[v0.curMineNo].toInt()
                    })

                setV.T_FCGHTV(vGame.bgOuter_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Txtv, floorIdx)], v0.nesFont, Color.WHITE, 11,
                    when {
                         // Screen floor 1 is the gap row while the portal is active, so it gets
                         // neither an image nor a meter label.
                         floorIdx == 1 ->""
                         else -> v0.FloorMeterTxt((v0.lv_MyHero[mainC.pu_Portal] as Int) * mainC.floorPerPortal + floorIdx - 2)
                    })
            } else {
                setV.I_BmpV(
                    vGame.bgOuter_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Imgv, floorIdx)],
                    when {
                        (floorIdx % 2) == 1 -> when {
                            // Odd and even rows use different outer images; soil covers screen
                            // floors 1 to 5 in both cases, since the last soil odd row is 5 and
                            // the last soil even row is 4.
                            floorIdx <=5 -> resC.mineBgSoilOuterOddImg[v0.curMineNo]
                            else -> resC.mineBgStoneOuterOddImg[v0.curMineNo]
                        }
                        else -> when {
                            floorIdx <=4 -> resC.mineBgSoilOuterEvenImg[v0.curMineNo]
                            else -> resC.mineBgStoneOuterEvenImg[v0.curMineNo]
                        }
                    })

                setV.T_FCGHTV(vGame.bgOuter_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_MineOuter], vGame.bgOuter_Txtv, floorIdx)], v0.nesFont, Color.WHITE, 11, v0.FloorMeterTxt(floorIdx))
            }
        }

        //Fragment
        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_Fragment)], true)

        for (i in 0 until mainC.blockEffViewNum) {
            // Fragment effects start hidden and fully transparent so they only appear when a block
            // breaks.
            setV.Visible(vGame.blockEff_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_Fragment], vGame.blockEff_Imgv, i)], false)
            setV.Alpha(vGame.blockEff_Imgv[i], 0f)
        }
        // Damage TXT
        for(i in 0 until  mainC.dmgTxtNum) {

            (v0.damage[i] as DamageTxt).dmg_Layout = setV.LayoutAdd(vGame.game_Layout[mainC.gl_Mine])
            // The damage layout starts hidden; the black outline text is added after the white
            // text, so it is drawn above it at the same size.
            setV.Visible((v0.damage[i] as DamageTxt).dmg_Layout, false)

            (v0.damage[i] as DamageTxt).dmg_Txtv = setV.TxtViewAdd((v0.damage[i] as DamageTxt).dmg_Layout)
            setV.T_FCGHTV((v0.damage[i] as DamageTxt).dmg_Txtv, v0.fatFont, Color.WHITE, 12, (v0.damage[i] as DamageTxt).dmg.toString())
            setV.T_SingleLine((v0.damage[i] as DamageTxt).dmg_Txtv)

            (v0.damage[i] as DamageTxt).outline_Txtv = setV.TxtViewAdd((v0.damage[i] as DamageTxt).dmg_Layout)
            setV.T_FCGHTV((v0.damage[i] as DamageTxt).outline_Txtv, v0.fatFont, Color.BLACK, 12, (v0.damage[i] as DamageTxt).dmg.toString())
            setV.T_SingleLine((v0.damage[i] as DamageTxt).outline_Txtv)
        }

        // Gap Mode Button

        setV.Visible(vGame.game_Layout[setV.IdxLayout(vGame.game_Layout[mainC.gl_Mine], vGame.game_Layout, mainC.gl_GapUi)], v0.GapBtnOn())

        for(i in 0 until mainC.gapBtnNum) {

            // A gap code of 0 means an empty slot: both the button and its icon are hidden and the
            // label cleared.
            if (v0.gapCode[i] == 0) {
                // Each gap slot uses two image views: even index 2*i is the touchable portal
                // button, odd index 2*i+1 is its reward icon.
                setV.Visible(vGame.gapBtn_Imgv[setV.IdxButtonv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2, touchListener)], false)
                setV.Visible(vGame.gapBtn_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2 + 1)], false)
                setV.T_FCGT(vGame.gapBtn_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Txtv, i * 2 + 1)], v0.nesFont, Color.WHITE, 1, "")
            } else {

                //BtnImg
                aniV.AniInitStartV(
                    vGame.gapBtn_Imgv[setV.IdxButtonv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2, touchListener)],
                    resC.gapPortalAni,
                    0,
                    resC.gapPortalAni.size,
                    50,
                    0
                )

                // Digit 0 of the gap code is the reward type (1 for a rock, 2 for a skill) and
                // digit 1 indexes the matching icon table.
                if (FU.GetCodeValue(v0.gapCode[i] as Int, 0, 1) == 1) {

                    setV.I_BmpV(
                        vGame.gapBtn_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2 + 1)],
                        resC.rockIconImg[FU.GetCodeValue(v0.gapCode[i] as Int, 1, 1)]
                    )
                    setV.T_FCGT(vGame.gapBtn_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Txtv, i * 2 + 1)], v0.nesFont, Color.WHITE, 1, "")

                } else if (FU.GetCodeValue(v0.gapCode[i] as Int, 0, 1) == 2) {

                    setV.I_BmpV(
                        vGame.gapBtn_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2 + 1)],
                        resC.skillIconImg[FU.GetCodeValue(v0.gapCode[i] as Int, 1, 1)]
                    )
                    // Skill rewards carry their multiplier label (as GapBtnSet); rock and unknown types clear it.
                    setV.T_FCGTV(vGame.gapBtn_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Txtv, i * 2 + 1)], v0.nesFont, Color.WHITE, 1,
                        "x" + resC.matBonusTimes[FU.GetCodeValue(v0.gapCode[i] as Int, 1, 1)])

                } else {

                    setV.Visible(vGame.gapBtn_Imgv[setV.IdxImgv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Imgv, i * 2 + 1)], false)
                    setV.T_FCGT(vGame.gapBtn_Txtv[setV.IdxTxtv(vGame.game_Layout[mainC.gl_GapUi], vGame.gapBtn_Txtv, i * 2 + 1)], v0.nesFont, Color.WHITE, 1, "")

                }

            }

            // Buttons alternate facing so neighbouring portals mirror each other, and stay at
            // quarter alpha until highlighted.
            setV.ScaleX(vGame.gapBtn_Imgv[i * 2], if (i % 2 == 0) 1f else -1f)
            setV.Alpha(vGame.gapBtn_Imgv[i * 2], 0.25f)

        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /* 관계식 */
    fun CrackImgSet() {
        // At full HP the crack overlay is hidden rather than swapped, so an untouched block shows
        // no crack.
        if (v0.blockHp == v0.blockMaxHp)
                setV.Visible(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],false)
        //hp 1은 안까림

        else if (v0.blockHp >= v0.blockMaxHp/4*3)//hp 1은 까림 지워야됨
                setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],R.drawable.s2_crack0)//보이기
        else if (v0.blockHp >= v0.blockMaxHp/4*2)
                setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],R.drawable.s2_crack1)
        else if (v0.blockHp >= v0.blockMaxHp/4)
                setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],R.drawable.s2_crack2)
        else
                setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block], variableView.game_Imgv, mainConstants.gi_Crack)],R.drawable.s2_crack3)
    }


    fun BlockStoneSet(bi:Int,nm:Int,new : Boolean, archeologyBlockRandom : Int) {//bi(BlockIndex),new new뉴,archeologyBlockRandom 고고학 블럭 랜덤
        // Blocks on even floors (bi / blockPerFloor) keep their ore in mineral[bi]. Blocks on odd
        // floors use mineralA, offset by one floor.
        if (bi / mainConstants.blockPerFloor % 2 == 0) {//철판잡석블럭면
            if (new) v0.mineral[bi] = v0.NewOreCom(nm)//광물 생성
            var computeMine = 1 //계산용광물
            // the threshold on nm depends on whether the random position lies past this block
            if ((archeologyBlockRandom % 40 > bi || nm >= 5) && (archeologyBlockRandom % 40 <= bi || nm >= 4)) {
                computeMine = 0
            }
            // With computeMine 0 the mineral image is drawn even when the ore is 0, using
            // blockImg[0]. Otherwise a zero ore shows soil.
            if ((v0.mineral[bi] != 0) || (computeMine == 0))//전까진 광물진열
                setV.I_BmpV(variableView.block_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block] as FrameLayout, variableView.block_Imgv, bi)], resConstants.blockImg[v0.mineral[bi]!!])
            else setV.I_BmpV(variableView.block_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block] as FrameLayout, variableView.block_Imgv, bi)], R.drawable.s2_blc_soil)
        } else {//잡석블럭면
            // This index is only valid if odd floors start at bi >= blockPerFloor.
            val iDia = bi-mainConstants.blockPerFloor
            if (new) v0.mineralA[iDia] = v0.NewOreCom(nm)//보석
            var computeMineA = 1 //계산용광물
            // The thresholds here are one higher than on even floors: nm > 4 when the random
            // position lies past bi, otherwise nm > 5.
            if ((archeologyBlockRandom % 40 > bi || nm > 5) && (archeologyBlockRandom % 40 <= bi || nm > 4)) {
                computeMineA = 0
            }
            if ((v0.mineralA[iDia] != 0) || (computeMineA == 0)) //전까진 광물진열
                setV.I_BmpV(variableView.block_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block] as FrameLayout, variableView.block_Imgv, bi)], resConstants.blockImg[v0.mineralA[iDia]!!])
            else setV.I_BmpV(variableView.block_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Block] as FrameLayout, variableView.block_Imgv, bi)], R.drawable.s2_blc_soil)

        }//else
    }//BlockStoneSet()

    /**
     * Every button registered below gets this activity as its touch listener, so all top-bar taps
     * arrive at onTouch here.
     */


    fun SceneSet_Game_TopUi() {
        // Each Idx* call attaches the slot under the given parent and returns the index used to
        // reach it in the array. The top-UI layout must exist before the Idx* calls below cast it
        // to FrameLayout.
        setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_TopUi)],true)
        setV.Visible(variableView.topUi_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout, variableView.topUi_View,0)],false)
        setV.BgColor(variableView.topUi_View[0],FU.RgbHex(v0.Str(R.string.b_portal)))

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout, variableView.topUi_Imgv,0)],R.drawable.s2_moneyboard)
        setV.T_FCGHTV(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout, variableView.topUi_Txtv,0)],v0.CustomFont(), Color.WHITE,11, FU.MatOutput(mainConstants.ma_Money,v0.myMoney,true))
        setV.T_SingleLine(variableView.topUi_Txtv[0])

        // The button layout is nested inside the top-UI layout, so this has to follow the gl_TopUi
        // setup.
        setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.game_Layout, mainConstants.gl_TopBtn)],true)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_MenuBtn, touchListener)],R.drawable.s2_btn_60_menu)
        setV.T_FCGHT(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv, mainConstants.tu_MenuBtn)],
            v0.fatFont, Color.WHITE,1, v0.AlarmSymbol())
        v0.MenuBtnAlarmSymbolSet()

        // Slot 2 holds the normal skill and picks from skillBtnImg. Slots 0 and 1 are super slots
        // and pick from superSkillBtnImg.
        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_DropTree, touchListener)],resConstants.skillBtnImg[v0.skillSlot[2]])

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_SuperSlot0, touchListener)],resConstants.superSkillBtnImg[v0.skillSlot[0]])
        // The gray "super" caption appears only on an empty super slot (id 0). A filled slot gets
        // an empty string.
        setV.T_FCGHTV(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv, mainConstants.tu_SuperSlot0)],v0.nesFont,
            Color.WHITE,12, if (v0.skillSlot[0] == 0) v0.ColorTxt("<small>${v0.Str(R.string.en__super)}</small>", v0.Str(R.string.t_gray)) else "")
        setV.T_LineSpace(variableView.topUi_Txtv[mainConstants.tu_SuperSlot0],1.6f)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_SuperSlot1, touchListener)],resConstants.superSkillBtnImg[v0.skillSlot[1]])
        setV.T_FCGHTV(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv, mainConstants.tu_SuperSlot1)],v0.nesFont,
            Color.WHITE,12,if (v0.skillSlot[1] == 0) v0.ColorTxt("<small>${v0.Str(R.string.en__super)}</small>", v0.Str(R.string.t_gray)) else "")
        setV.T_LineSpace(variableView.topUi_Txtv[mainConstants.tu_SuperSlot1],1.6f)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_MagicStone, touchListener)],R.drawable.s2_btn_60_magicstone)
        setV.T_FCG(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_MagicStone)], v0.nesFont, Color.WHITE,12)
        setV.T_LineSpace(variableView.topUi_Txtv[mainConstants.tu_MagicStone],1.6f)

        ShardTopUiSet()

        // screenFix -1 shows the up button in its fixed state and 1 the down button. Any other
        // value leaves both in their normal image.
        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_UpBtn, touchListener)],if (v0.screenFix == -1) R.drawable.s2_btn_40_upfix else R.drawable.s2_btn_40_up)
        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_DownBtn, touchListener)],if (v0.screenFix == 1) R.drawable.s2_btn_40_downfix else R.drawable.s2_btn_40_down)
        setV.Visible(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_UpBtn)],true)
        setV.Visible(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_DownBtn)],true)

        setV.I_Bmp(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_SealedOre, touchListener)],R.drawable.s2_btn_60_sealedore)
        // The sealed-ore button is visible only when gemRefinedNum[16] is positive. Its "2/2"
        // label has a separate condition, gemRefinedNum16_2 > 0.
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_SealedOre],v0.gemRefinedNum[16] > 0)
        setV.T_FCGHT(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_SealedOre)],v0.nesFont, Color.WHITE,12,"2/2")
        setV.Visible(variableView.topUi_Txtv[mainConstants.tu_SealedOre],v0.gemRefinedNum16_2 > 0)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_RailBtn, touchListener)],R.drawable.s2_btn_60_rail)
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_RailBtn], v0.railReady)

        setV.I_BmpV(variableView.topUi_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Imgv,mainConstants.tu_BunshinMp)],
            if (v0.bunshinUnlock) R.drawable.s2_bunbar else R.drawable.s2_bunbarlock)

        setV.B_ColorV(variableView.topUi_Bar[setV.IdxBar(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Bar,0)],0,FU.RgbHex(v0.Str(R.string.b_autopower)))
        // Both auto bars share autoBunshinMaxTime as their max. Bar 0 tracks the normal time and
        // bar 1 the over time.
        setV.B_MaxCur(variableView.topUi_Bar[0],mainConstants.autoBunshinMaxTime,v0.autoBunshinTime)
        // A 270° rotation turns the horizontal bar into a vertical one.
        setV.Rotation(variableView.topUi_Bar[0],270f)
        setV.B_ColorV(variableView.topUi_Bar[setV.IdxBar(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Bar,1)],0,FU.RgbHex(v0.Str(R.string.t_pink)))
        setV.B_MaxCur(variableView.topUi_Bar[1],mainConstants.autoBunshinMaxTime,v0.autoBunshinOverTime)
        setV.Rotation(variableView.topUi_Bar[1],270f)

        setV.Visible(variableView.topUi_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_View,1)],true)
        setV.B_ColorV(variableView.topUi_Bar[setV.IdxBar(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Bar,2)],0,FU.RgbHex(v0.Str(R.string.b_green)))
        setV.B_MaxCur(variableView.topUi_Bar[2],v0.blockMaxHp,v0.blockHp)
        setV.B_ColorV(variableView.topUi_Bar[setV.IdxBar(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Bar,3)],0,FU.RgbHex(v0.Str(R.string.t_green)))
        setV.B_MaxCur(variableView.topUi_Bar[3],v0.blockMaxHp,v0.blockHp)
        setV.T_FCG(variableView.topUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_TopUi] as FrameLayout,variableView.topUi_Txtv,
            mainConstants.tu_BlockHp)],v0.fatFont, Color.WHITE,12)
        // This runs after bars 2 and 3 were just filled with blockMaxHp/blockHp, and it overrides
        // those values for a fresh block.
        BlockHpBarSet()

        // Once the first to-do bar is full (max equals current), the tutorial button becomes a
        // static question icon. Until then it cycles through every helfBtnAni frame at 200 per
        // frame.
        if (v0.ToDoBar_Max(1,1) == v0.ToDoBar_Cur(1,1)) setV.I_BmpV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
			mainConstants.tu_Tutorial, touchListener)],R.drawable.s2_btn_40_question)
        else aniV.AniInitStartV(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_Tutorial, touchListener)],resConstants.helfBtnAni,0,
			resConstants.helfBtnAni.size,200,0)

        setV.I_Bmp(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_NoAdsBtn, touchListener)],R.drawable.s2_btn_40_noads)
        // The no-ads button stays visible unless ads were removed and the ads flag is on.
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_NoAdsBtn],!v0.removeads || !mainConstants.ads)

        // Bottle and bubble animations step through all frames at 100 per frame.
        aniV.AniInitStart(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_AutoBottle, touchListener)],resConstants.autoCanAniImg,0,resConstants.autoCanAniImg.size,100,0)
        // The auto bottle is visible only while bunshin is still locked.
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_AutoBottle],!v0.bunshinUnlock)

        aniV.AniInitStart(variableView.topUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_TopBtn] as FrameLayout,variableView.topUi_Imgv,
            mainConstants.tu_Bubble, touchListener)],resConstants.autoBlockAniImg,0,resConstants.autoBlockAniImg.size,100,0)
        // The bubble shows only while bubbleMoney is above zero.
        setV.Visible(variableView.topUi_Imgv[mainConstants.tu_Bubble],v0.bubbleMoney > 0)
    }

    fun BlockHpBarSet() {
        // A block whose current HP still equals its max counts as fresh. Bar 2 then keeps the
        // previous block's HP (preBlockHp), bar 3 restarts at 0, and the label reads "0 | max"
        // with the max in gray. For example, max 500 with hp 500 shows "0 | 500".
        if (v0.blockMaxHp == v0.blockHp) { // 신규 블록일 경우
            setV.B_MaxCur(variableView.topUi_Bar[2],v0.blockMaxHp,v0.preBlockHp)
            setV.B_MaxCur(variableView.topUi_Bar[3],v0.blockMaxHp,0)
            setV.T_HTxtV(variableView.topUi_Txtv[mainConstants.tu_BlockHp],"0${v0.ColorTxt(" | ${FU.ValueOutput_EN(v0.blockMaxHp)}",v0.Str(R.string.t_gray))}")
        } else {
            // Only bar 3 moves on later hits. Bar 2 is left as it was, so it stays behind the live
            // bar until the next fresh block.
            setV.B_Cur(variableView.topUi_Bar[3],v0.blockMaxHp,v0.blockHp)
            setV.T_HTxtV(variableView.topUi_Txtv[mainConstants.tu_BlockHp],FU.ValueOutput_EN(v0.blockHp))
        }
    }

    fun SceneSet_Game_Mini() {
        // The mini layout is registered but starts hidden.
        setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_Mini)],false)
    }

	// Keeps this activity as its own touch listener so every button view added here shares one
	// handler.

	// <아래 UI>

	// 아래 UI 씬 설정
	fun SceneSet_Game_BottomUi()
	{
		var tmpFL : FrameLayout?
		var imgv : ImageView?
		var txtv : TextView?
		val res : Constants_Res = resConstants

		// 아래 UI 표시
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_BottomUi)], true)

		// 배경 뷰 색상
		setV.BgColorV(variableView.bottomUi_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_View, 0)], FU.RgbHex(v0.Str(R.string.b_background)))

		// 하단 메뉴 버튼 배경 추가
		for (i in 0..<res.bottomMenuBtnImg.size){

			// 아래 UI 레이아웃
			tmpFL = variableView.game_Layout[mainConstants.gl_BottomUi]

			// 아래 UI 배경 텍스쳐, 버튼 추가
			imgv = variableView.bottomUi_Imgv[setV.IdxButtonv(tmpFL, variableView.bottomUi_Imgv, i, touchListener)]
			setV.I_BmpV(imgv, res.bottomMenuBtnImg[i])
			// Sets the background on bottomUi_Imgv[i], which is the same view as imgv only when
			// IdxButtonv returned i for this pass.
			setV.BgColor(variableView.bottomUi_Imgv[i], FU.RgbHex(v0.Str(R.string.b_background)))

			// 아이템 텍스트 설정
			txtv = variableView.bottomUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_Txtv, i)]
			var tmpInt = 12
			val color = Color.WHITE
			// Each label is the button's text plus its alarm symbol for index i, in font size 12.
			setV.T_FCGHTV(txtv, v0.CustomFont(), color, tmpInt, v0.Str(res.bottomMenuBtnTxt[i]) +
					v0.BottomBtnAlarmSymbolTxt(i))
		}

		// 아래 UI - 스크롤 초기화, 하단 메뉴 설정
		val scrv = variableView.bottomUi_Scrv[setV.IdxButtonScrv(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_Scrv, 0, touchListener)]
		setV.Visible(scrv, false)
		setV.BgColor(variableView.bottomUi_Scrv[0], FU.RgbHex(v0.Str(R.string.b_background)))
		// Nests the bottom menu layout inside the scroll view, so the layout is shown while the
		// scroll view that holds it stays hidden.
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.bottomUi_Scrv[0], variableView.game_Layout, mainConstants.gl_BottomMenu)], true)
		setV.I_BmpV(variableView.bottomUi_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_BottomMenu], variableView.bottomUi_Imgv, 4)], R.drawable.empty)
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_BottomMenu], variableView.game_Layout, mainConstants.gl_BottomMenuItem)], true)
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.game_Layout, mainConstants.gl_BottomMenuFix)], true)
	}

	// </아래 UI>

	// <MENU>

	// 메뉴 레이어 씬 설정
	fun SceneSet_Game_MenuUi()
	{
		// Adds the menu layer hidden and at alpha 0; showing it needs both visibility and alpha
		// set back.
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_Menu)], false)
		setV.Alpha(variableView.game_Layout[mainConstants.gl_Menu], 0f)

		// 메뉴 배경 설정
		setV.Gradient(variableView.menu_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_Menu], variableView.menu_View, 0)], v0.Str(R.string.l_gray), v0.Str(R.string.l_gray_0), 0f, true)
		setV.Visible(variableView.menu_View[0], true)

		// 레이어 닫기 버튼 설정
		setV.I_BmpV(variableView.menu_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_Menu], variableView.menu_Imgv, 0, touchListener)], R.drawable.s2_btn_60_close)
		setV.I_BmpV(variableView.menu_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_Menu], variableView.menu_Imgv, 1, touchListener)], R.drawable.s2_btn_60_magicstone)
		setV.I_BmpV(variableView.menu_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_Menu], variableView.menu_Imgv, 2, touchListener)], R.drawable.s2_menubackbtn)
		// Dims the back button to a quarter of full opacity.
		setV.Alpha(variableView.menu_Imgv[2], 0.25f)

		// 메뉴 텍스트 설정
		setV.T_FCG(variableView.menu_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_Menu], variableView.menu_Txtv, 0)], v0.CustomFont(), Color.WHITE, 11)
		setV.T_FCGHTV(variableView.menu_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_Menu], variableView.menu_Txtv, 1)], v0.nesFont, Color.WHITE, 12, FU.ValueOutput(v0.SuperiteCom()))

		// 메뉴 스크롤 설정
		setV.Visible(variableView.game_Scrv[setV.IdxButtonScrv(variableView.game_Layout[mainConstants.gl_Menu], variableView.game_Scrv, mainConstants.gs_Menu, touchListener)], true)
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.game_Scrv[mainConstants.gs_Menu], variableView.game_Layout, mainConstants.gl_MenuScroll)], true)

		// 메뉴 상단 공백
		setV.I_BmpV(variableView.game_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_MenuScroll], variableView.game_Imgv, mainConstants.gi_MenuHeight)], R.drawable.empty)

		// The content layout sits inside the menu scroll layout, below the top blank image.
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_MenuScroll], variableView.game_Layout, mainConstants.gl_MenuContent)], true)

		// 메뉴 탭 설정
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_Menu], variableView.game_Layout, mainConstants.gl_MenuTab)], true)

		setV.BgColor(variableView.menu_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_Menu], variableView.menu_View, 1)], FU.RgbHex(v0.Str(R.string.b_background)))
	}

	// </MENU>

	// <Pop UP>

	// 팝업 레이어 씬 설정
	fun SceneSet_Game_PopUpUi()
	{
		// Adds the popup layer hidden and fully transparent, so it takes no space and cannot be
		// seen until it is both shown and faded in.
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_Popup)], false)
		setV.Alpha(variableView.game_Layout[mainConstants.gl_Popup], 0f)

		// 팝업 배경 설정
		setV.BgColor(variableView.game_Layout[mainConstants.gl_Popup], FU.RgbHex(v0.Str(R.string.b_black_75)))

		// 레이어 닫기 버튼 설정
		setV.I_BmpV(variableView.popUp_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_Popup], variableView.popUp_Imgv, 0, touchListener)], R.drawable.empty)

		// 팝업 백그라운드 세팅
		setV.Alpha(variableView.popUp_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_Popup], variableView.popUp_Imgv, 1)], 0.25f)
		// Draws the popup background at 1.5 times its size, beyond the popup bounds.
		setV.Scale(variableView.popUp_Imgv[1], 1.5f)

		// 이미지 세팅
		setV.I_Bmp(variableView.popUp_Imgv[1], R.drawable.empty)

		// 컨텐츠 세팅
		setV.Visible(variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_Popup], variableView.game_Layout, mainConstants.gl_PopUpContent)], true)

		// 텍스트 폰트 설정
		setV.T_FCG(variableView.popUp_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_Popup], variableView.popUp_Txtv, 0)], v0.CustomFont(), Color.WHITE, 12)
	}

	// </Pop UP>

	// <TAPTAP>

	// 탭 효과 씬 설정
	fun SceneSet_Game_TapEff()
	{
		// 이미지 숨김 및 좌우 방향 설정
		for (i in 0..<2)
		{
			setV.Visible(variableView.tapEff_Imgv[setV.IdxImgv(variableView.gameFL, variableView.tapEff_Imgv, i)], false)
			// Flips the image at index v0.tapEffTurn, not image i, on each pass. Pass 0 sets its X
			// scale to 1 and pass 1 sets it to -1, so after the loop that image is always
			// mirrored.
			setV.ScaleX(variableView.tapEff_Imgv[v0.tapEffTurn], if (i == 0) 1f else -1f)
		}
	}

	// </TAPTAP>

	// <MESSAGE>

	// 메시지 텍스트 등록
	fun SceneSet_Game_Message()
	{
		val constants : Constants_Main = mainConstants
		// Creates exactly msgTxtNum text views, one per v0.msg slot. Calling this again replaces
		// each slot's text view with a new one.
		for (i in 0..<constants.msgTxtNum)
		{
			v0.msg[i].msg_Txtv = setV.TxtViewAdd(variableView.gameFL)
			// Starts each message with empty text so the slot is reserved and shows nothing until
			// a message is written into it.
			setV.T_FCGHTV(v0.msg[i].msg_Txtv, v0.CustomFont(), Color.WHITE, 12, "") // 폰트 설정
			// Transparent at both ends with 75% black in the middle, so the band fades out toward
			// its edges.
			setV.Gradient(v0.msg[i].msg_Txtv, v0.Str(R.string.b_trans), v0.Str(R.string.b_black_75), v0.Str(R.string.b_trans), 0f, true)
		}
	}

	// </MESSAGE>

	// <GLOBAL>

	// 해상도
	fun ResolSet_Game()
	{
		// 메인 레이아웃 위치 설정
		variableView.gameFL.let {
			// The game layout uses the width scaled from the standard resolution and the full
			// screen height, with a horizontal padding offset and zero Y.
			Companion.setV.WHXY(it, Companion.v0.R_W(mainConstants.resolutionStd_W), Companion.v0.screenHeight, Companion.v0.PadCom_X(), 0f)
		}

		// 게임 레이아웃 위치 설정
		ResolSet_Game_Background()
		// Sub-layouts are sized after gameFL, since they sit inside it.
		ResolSet_Game_TopUi()
		ResolSet_Game_Mini()
		ResolSet_Game_BottomUi()
		ResolSet_Game_MenuUi()
		ResolSet_Game_PopUpUi()
		ResolSet_Game_TapEff()
		ResolSet_Game_Message()
	}

	// </GLOBAL>

    /**
     * These instances are shared at file level by every MainActivity.
     */
    // Passed to the scroll view and the gap buttons so that their touches reach this activity's
    // onTouch.

    // Lays out and places the game screen: background, mine, floors, coins, blocks, miners,
    // bunshins, messages and the gap buttons.
    fun ResolSet_Game_Background() {
        // 画像・テキストビュー（背景）
        Companion.setV.WHXY(
            variableView.game_Scrv[Companion.setV.IdxButtonScrv(
                variableView.gameFL,
                variableView.game_Scrv,
                mainConstants.gs_Mine,
                touchListener
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.screenHeight,
            0f,
            0f
        )
        // The mine layout goes inside the scroll view created above, and each later layout is
        // nested in this mine layout.
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Scrv[mainConstants.gs_Mine],
                variableView.game_Layout,
                mainConstants.gl_Mine
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.screenHeight,
            0f,
            0f
        )
        // This image is set to the full scroll height, from MineScrollHeight, while the inner
        // layouts use MineHeight.
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Imgv,
                mainConstants.gi_MineHeight
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineScrollHeight()),
            0f,
            0f
        )
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_MineInner
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        Companion.setV.WHXY(
            variableView.bgInner_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineInner],
                variableView.bgInner_Imgv,
                0
            )],
            Companion.v0.R_W(480f),
            Companion.v0.R_H(mainConstants.topHeight),
            0f,
            0f
        )
        // Inner floor tiles take slots 1 to visibleFloorNum. Slot 0 is the top piece of height
        // topHeight at y 0, so floor i starts at topHeight + i * underHeight.
        for (i in 0 until Companion.v0.visibleFloorNum) {
            Companion.setV.WHXY(
                variableView.bgInner_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_MineInner],
                    variableView.bgInner_Imgv,
                    i + 1
                )],
                Companion.v0.R_W(480f),
                Companion.v0.R_H(mainConstants.underHeight),
                0f,
                Companion.v0.R_Y(mainConstants.topHeight + i * mainConstants.underHeight)
            )
        }
        // Rail 0 is one underHeight above rail 1, at topHeight + 92 - underHeight. Its x is fixed
        // at 160, unlike the other rails, whose x is set by RailXSet.
        Companion.setV.WHXY(
            variableView.bgInnerRail_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineInner],
                variableView.bgInnerRail_Imgv,
                0
            )],
            Companion.v0.R_W(400f),
            Companion.v0.R_H(8f),
            Companion.v0.R_X(160f),
            Companion.v0.R_Y(mainConstants.topHeight + 92f - mainConstants.underHeight)
        )
        for (i in 0 until Companion.v0.visibleFloorNum) {
            // WHY sets no x, so RailXSet must follow for every rail i + 1.
            Companion.setV.WHY(
                variableView.bgInnerRail_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_MineInner],
                    variableView.bgInnerRail_Imgv,
                    i + 1
                )],
                Companion.v0.R_W(400f),
                Companion.v0.R_H(8f),
                Companion.v0.R_Y(mainConstants.topHeight + 92f + i * mainConstants.underHeight)
            )
            Companion.v0.RailXSet(i + 1)
        }
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineInner],
                variableView.game_Imgv,
                mainConstants.gi_BoxCover
            )],
            Companion.v0.R_W(80f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(40f),
            Companion.v0.R_Y(320f)
        )
        // The coin x is fixed at 74. Only the y varies per coin, through CoinViewYCom.
        for (i in 0 until mainConstants.coinViewNum) {
            Companion.setV.WHXY(
                variableView.coin_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_MineInner],
                    variableView.coin_Imgv,
                    i
                )],
                Companion.v0.R_W(24f),
                Companion.v0.R_H(24f),
                Companion.v0.R_X(74f),
                Companion.v0.R_Y(Companion.v0.CoinViewYCom(i))
            )
        }
        // The box is placed after the coins at exactly the same size and position as gi_BoxCover,
        // which was placed before them.
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineInner],
                variableView.game_Imgv,
                mainConstants.gi_Box
            )],
            Companion.v0.R_W(80f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(40f),
            Companion.v0.R_Y(320f)
        )
        // The portals go directly into the mine layout, not into the inner layout.
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Imgv,
                mainConstants.gi_PortalGreen
            )],
            Companion.v0.R_W(40f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(320f),
            Companion.v0.R_Y(320f)
        )
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Imgv,
                mainConstants.gi_PortalOrange
            )],
            Companion.v0.R_W(40f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(120f),
            Companion.v0.R_Y(560f)
        )
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_Block
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        // The blocks are sized here, but their position comes from BlockPlaceSet.
        for (i in 0 until mainConstants.blockViewNum) {
            Companion.setV.WH(
                variableView.block_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_Block],
                    variableView.block_Imgv,
                    i
                )],
                Companion.v0.R_W(40f),
                Companion.v0.R_H(40f)
            )
            BlockPlaceSet(i)
        }
        // The crack image is sized like a block and placed by CrackPlaceSet.
        Companion.setV.WH(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Block],
                variableView.game_Imgv,
                mainConstants.gi_Crack
            )],
            Companion.v0.R_W(40f),
            Companion.v0.R_H(40f)
        )
        CrackPlaceSet()
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_Miner
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        // Every minecart slot up to trainMaxNum is placed, including slots whose idx was just
        // assigned.
        for (i in 0 until mainConstants.trainMaxNum) {
            // An idx of -1 marks a minecart slot that has no view yet. The image view is created
            // only when body_Imgv is still null, so calling this method again reuses the existing
            // view instead of adding a second one.
            if (Companion.v0.minecart[i].idx == -1) {
                if (Companion.v0.minecart[i].body_Imgv == null) {
                    Companion.v0.minecart[i].body_Imgv =
                        Companion.setV.ImgViewAdd(variableView.game_Layout[mainConstants.gl_Miner])
                }
                Companion.v0.minecart[i].idx = i
            }
            // Grid to pixel conversion: (x + xPadding) * 20 - 20. For example, x = 3 with xPadding
            // = 1 gives 60. The y is lifted 4 above y * 20, so carts sit 4 higher than miners on
            // the same row.
            Companion.setV.WHXY(
                Companion.v0.minecart[i].body_Imgv!!,
                Companion.v0.R_W(80f),
                Companion.v0.R_H(80f),
                Companion.v0.R_X((Companion.v0.minecart[i].x + mainConstants.xPadding) * 20f - 20f),
                Companion.v0.R_Y(Companion.v0.minecart[i].y * 20f - 4)
            )
        }
        for (i in 0 until constantsMiner.workerAllNum) {
            // Only level 2 miners that already have an idx are placed here. Their body_Imgv is
            // asserted non-null, so a miner with idx set must already own a view.
            if (Companion.v0.miner[i].level == 2 && Companion.v0.miner[i].idx != -1) {
                Companion.setV.WHXY(
                    Companion.v0.miner[i].body_Imgv!!,
                    Companion.v0.R_W(80f),
                    Companion.v0.R_H(80f),
                    Companion.v0.R_X((Companion.v0.miner[i].x + mainConstants.xPadding) * 20f - 20f),
                    Companion.v0.R_Y(Companion.v0.miner[i].y * 20f)
                )
            }
        }
        // The hire effect is drawn in the mine layout at row firstFloorHeight, scaled by the same
        // factor of 20 used for miner y.
        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Imgv,
                mainConstants.gi_HireEff
            )],
            Companion.v0.R_W(144f),
            Companion.v0.R_H(80f),
            Companion.v0.R_X(68f),
            Companion.v0.R_Y(mainConstants.firstFloorHeight * 20f)
        )
        for (i in 0 until mainConstants.bunshinNum) {
            Companion.setV.WHXY(
                Companion.v0.bunshin[i].bunshin_Imgv!!,
                Companion.v0.R_W(if (Companion.v0.bunshin[i].no >= 6) 160f else 80f),
                Companion.v0.R_H(80f),
                Companion.v0.R_X(Companion.v0.BunshinX(i)),
                Companion.v0.R_Y(Companion.v0.BunshinY(i))
            )
        }
        for (i in 0 until mainConstants.msgTxtNum) {
            Companion.setV.T_WHXYS(
                Companion.v0.moneyMsg[i].msg_Txtv,
                Companion.v0.R_W(320f),
                Companion.v0.R_H(40f),
                Companion.v0.R_X(110f),
                Companion.v0.R_Y(Companion.v0.moneyMsg[i].y - (mainConstants.msgTxtDur - Companion.v0.moneyMsg[i].coolTime) * 0.25f),
                Companion.v0.R_Y(32f)
            )
            Companion.setV.T_Shadow(
                Companion.v0.moneyMsg[i].msg_Txtv,
                Companion.v0.R_X(2f),
                Companion.v0.R_Y(2f),
                Color.BLACK
            )
        }
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_MineOuter
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        Companion.setV.WHXY(
            variableView.bgOuter_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MineOuter],
                variableView.bgOuter_Imgv,
                0
            )],
            Companion.v0.R_W(480f),
            Companion.v0.R_H(mainConstants.underHeight),
            0f,
            Companion.v0.R_Y(300f)
        )
        // Outer floor tiles and their texts use the same slots 1 to visibleFloorNum and the same y
        // as the inner tiles. Slot 0 of the outer tiles is fixed at y 300.
        for (i in 0 until Companion.v0.visibleFloorNum) {
            Companion.setV.WHXY(
                variableView.bgOuter_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_MineOuter],
                    variableView.bgOuter_Imgv,
                    i + 1
                )],
                Companion.v0.R_W(480f),
                Companion.v0.R_H(mainConstants.underHeight),
                0f,
                Companion.v0.R_Y(mainConstants.topHeight + mainConstants.underHeight * i)
            )
            Companion.setV.T_WHXYS(
                variableView.bgOuter_Txtv[Companion.setV.IdxTxtv(
                    variableView.game_Layout[mainConstants.gl_MineOuter],
                    variableView.bgOuter_Txtv,
                    i + 1
                )],
                Companion.v0.R_W(360f),
                Companion.v0.R_H(24f),
                Companion.v0.R_X(10f),
                Companion.v0.R_Y(mainConstants.topHeight + mainConstants.underHeight * i),
                Companion.v0.R_Y(26f)
            )
        }
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_Fragment
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(Companion.v0.MineHeight()),
            0f,
            0f
        )
        for (i in 0 until mainConstants.blockEffViewNum) {
            Companion.setV.WH(
                variableView.blockEff_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_Fragment],
                    variableView.blockEff_Imgv,
                    i
                )],
                Companion.v0.R_W(120f),
                Companion.v0.R_H(120f)
            )
            // Fragment effects are sized 120 square, and FragPlaceSet places each one.
            FragPlaceSet(i)
        }
        // Each damage entry uses a layout positioned by DmgTextX and DmgTextY. Inside it, the text
        // and its outline copy are both laid out at 0,0 with the same size, so they overlap.
        for (i in 0 until mainConstants.dmgTxtNum) {
            Companion.setV.WHXY(
                Companion.v0.damage[i].dmg_Layout!!,
                Companion.v0.R_W(120f),
                Companion.v0.R_H(40f),
                Companion.v0.R_X(Companion.v0.DmgTextX(i)),
                Companion.v0.R_Y(Companion.v0.DmgTextY(i))
            )
            Companion.setV.T_WHXYS(
                Companion.v0.damage[i].dmg_Txtv,
                Companion.v0.R_W(120f),
                Companion.v0.R_H(40f),
                0f,
                0f,
                Companion.v0.R_Y(24f)
            )
            Companion.setV.T_WHXYS(
                Companion.v0.damage[i].outline_Txtv,
                Companion.v0.R_W(120f),
                Companion.v0.R_H(40f),
                0f,
                0f,
                Companion.v0.R_Y(24f)
            )
            // Only the outline copy gets the 1.8 outline.
            Companion.setV.T_Outline(
                Companion.v0.damage[i].outline_Txtv,
                Companion.v0.R_Y(1.8f)
            )
        }
        // The gap UI strip is 120 high and starts at topHeight, which is where the first floor
        // tile begins.
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Mine],
                variableView.game_Layout,
                mainConstants.gl_GapUi
            )],
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.R_H(120f),
            0f,
            Companion.v0.R_Y(mainConstants.topHeight)
        )
        // Each gap button uses two slots. The even slot i * 2 is the touchable button, and the odd
        // slot i * 2 + 1 holds the icon and label. Buttons repeat every 108: the 60 wide button
        // starts at 48 + 108 * i and ends at 108 * (i + 1).
        for (i in 0 until mainConstants.gapBtnNum) {
            Companion.setV.WHXY(
                variableView.gapBtn_Imgv[Companion.setV.IdxButtonv(
                    variableView.game_Layout[mainConstants.gl_GapUi],
                    variableView.gapBtn_Imgv,
                    i * 2,
                    touchListener
                )],
                Companion.v0.R_W(60f),
                Companion.v0.R_H(60f),
                Companion.v0.R_X(48f + i * 108),
                Companion.v0.R_Y(30f)
            )
            // The 52 square icon sits 4 inside the 60 button on every side. For the first button
            // that means x 52 against 48 and y 34 against 30.
            Companion.setV.WHXY(
                variableView.gapBtn_Imgv[Companion.setV.IdxImgv(
                    variableView.game_Layout[mainConstants.gl_GapUi],
                    variableView.gapBtn_Imgv,
                    i * 2 + 1
                )],
                Companion.v0.R_W(52f),
                Companion.v0.R_H(52f),
                Companion.v0.R_X(i * 108 + 52f),
                Companion.v0.R_Y(34f)
            )
            // The label shares the icon's odd slot index and x, and is placed at y 68, below the
            // icon.
            Companion.setV.T_WHXYS(
                variableView.gapBtn_Txtv[Companion.setV.IdxTxtv(
                    variableView.game_Layout[mainConstants.gl_GapUi],
                    variableView.gapBtn_Txtv,
                    i * 2 + 1
                )],
                Companion.v0.R_W(52f),
                Companion.v0.R_H(24f),
                Companion.v0.R_X(i * 108 + 52f),
                Companion.v0.R_Y(68f),
                Companion.v0.R_Y(24f)
            )
        }
    }

    // 메시지 -----------------------------------------------------
    fun MessageSet(MS_str:String, color:Int, y:Float)
        {
        // Falls back to slot 0 if no live slot has coolTime at or below msgTxtDur, so a slot is
        // always chosen.
        var num = 0
        var min:Int = mainConstants.msgTxtDur
        for (i in 0 until mainConstants.msgTxtNum)
            {
            if (v0.msg[i].coolTime == 0)
                {
                MessageAppear(i,MS_str,color,y)
                return
                }
                else if ((v0.msg[i].coolTime > 0) && (v0.msg[i].coolTime <= min))
                {
                min = v0.msg[i].coolTime
                num = i
                }
            }
        MessageAppear(num,MS_str,color,y)
        }

    /**
     * Starts slot num at full duration and speeds up every other live message so older ones clear
     * quickly.
     */
    fun MessageAppear(num: Int, MA_str: String, color: Int, y: Float)
        {
        v0.msg[num].coolTime = mainConstants.msgTxtDur                          // 유지 시간
        v0.msg[num].y = y
        v0.msg[num].speed = 1

        SetV.T_Color(v0.msg[num].msg_Txtv,color)
        SetV.T_HTxtV(v0.msg[num].msg_Txtv,MA_str)
        SetV.Y(v0.msg[num].msg_Txtv,v0.R_Y(v0.msg[num].y + v0.topUiY))
        // Height grows 22 units per text line plus 4 padding, so 2 lines give 48 before R_H
        // scaling.
        SetV.H(v0.msg[num].msg_Txtv,v0.R_H(4f + (GetV.T_Line(v0.msg[num].msg_Txtv) * 22)))

        for (i in 0 until mainConstants.msgTxtNum)
            {
            if ((num != i) && (v0.msg[i].coolTime > 0))
                {
                // Caps older messages at msgTxtDur - 40, so a new message leaves at most that much
                // time on the rest; for example, if msgTxtDur is 200, the others keep at most 160.
                if (v0.msg[i].coolTime > mainConstants.msgTxtDur - 40)
                    {
                    v0.msg[i].coolTime = mainConstants.msgTxtDur - 40
                    }
                v0.msg[i].speed = 5
                // Only reached when coolTime was already positive and the cap did not bring it to
                // zero or below; then the slot is hidden and reset to idle.
                if (v0.msg[i].coolTime <= 0)
                    {
                    SetV.Visible(v0.msg[i].msg_Txtv, false)
                    v0.msg[i].txt = ""
                    v0.msg[i].coolTime = 0
                    }
                }
            }
        // A pink message also plays the negative sound; the check compares the resolved colour
        // value, not a name.
        if (color == FU.RgbHex(v0.Str(R.string.t_pink)))
            {
            SndPlay(resConstants.snd_Negative,1f)
            }
        }

    // 돈얻은 메시지 -----------------------------------------------------
    fun MoneyMsgSet(MM_str: String, y: Float)
        {
        var num = 0
        var min:Int = mainConstants.msgTxtDur
        val msgNum = mainConstants.msgTxtNum
        for (i in 0 until msgNum)
            {
            if (v0.moneyMsg[i].coolTime == 0)
                {
                MoneyMsgAppear(i,MM_str,y)
                return
                }
            else if ((v0.moneyMsg[i].coolTime > 0) && (v0.moneyMsg[i].coolTime <= min))
                {
                min = v0.moneyMsg[i].coolTime
                num = i
                }
            }
        MoneyMsgAppear(num, MM_str, y)
        }

    fun MoneyMsgAppear(num: Int, MM_str: String, y: Float)
        {
        v0.moneyMsg[num].coolTime = mainConstants.msgTxtDur
        v0.moneyMsg[num].y = y
        v0.moneyMsg[num].speed = 1
        SetV.T_HTxtV(v0.moneyMsg[num].msg_Txtv,MM_str)
        // Unlike MessageAppear, y is not offset by topUiY, and text colour and height are left as
        // they were.
        SetV.Y(v0.moneyMsg[num].msg_Txtv,v0.R_Y(v0.moneyMsg[num].y))
        for (i in 0 until mainConstants.msgTxtNum)
            {
            if ((num != i) && (v0.moneyMsg[i].coolTime > 0))
                {
                if (v0.moneyMsg[i].coolTime > mainConstants.msgTxtDur - 40)
                    {
                    v0.moneyMsg[i].coolTime = mainConstants.msgTxtDur - 40
                    }
                v0.moneyMsg[i].speed = 5
                if (v0.moneyMsg[i].coolTime <= 0)
                    {
                    SetV.Visible(v0.moneyMsg[i].msg_Txtv, false)
                    v0.moneyMsg[i].txt = ""
                    v0.moneyMsg[i].coolTime = 0
                    }
                }
            }
        }

    /*************************************************************************
     * 데미지 텍스트
     *************************************************************************/
    fun DamageSet(dmg:Long, color: Int)
        {
        var num = 0
        var min:Int = mainConstants.dmgTxtDur
        val dmgNum = mainConstants.dmgTxtNum
        for (i in 0 until dmgNum)
            {
            if (v0.damage[i].coolTime == 0)
                {
                DamageAppear(i, dmg, color)
                return
                }
             else if ((v0.damage[i].coolTime > 0) && (v0.damage[i].coolTime <= min))
                {
                min = v0.damage[i].coolTime
                num = i
                }
            }
        DamageAppear(num, dmg, color)
        }

    fun DamageAppear(num: Int, dmg:Long, color: Int)
        {
        v0.damage[num].dmg = dmg
        // Records the block break count at spawn so the text can be tied to the block it hit.
        v0.damage[num].tgtBlock = v0.blockBreakNum
        v0.damage[num].coolTime = mainConstants.dmgTxtDur
        v0.damage[num].speed = 1
        SetV.T_Color(v0.damage[num].dmg_Txtv,color)
        SetV.T_HTxt(v0.damage[num].dmg_Txtv,FU.ValueOutput_EN(dmg,2))
        SetV.T_HTxt(v0.damage[num].outline_Txtv,FU.ValueOutput_EN(dmg,2))
        SetV.XY(v0.damage[num].dmg_Layout,v0.R_X(v0.DmgTextX(num)),v0.R_Y(v0.DmgTextY(num)))
        SetV.Visible(v0.damage[num].dmg_Layout,true)

        for (i in 0 until mainConstants.dmgTxtNum)
            {
            if ((num != i) && (v0.damage[i].coolTime > 0))
                {
                // Older damage texts keep at most dmgTxtDur - 10, a much shorter trim than the
                // message pools use.
                if (v0.damage[i].coolTime > mainConstants.dmgTxtDur - 10)
                    {
                    v0.damage[i].coolTime = mainConstants.dmgTxtDur - 10
                    }

                v0.damage[i].speed = DmgTxtSpdCom()
                // Repositions each live text after the new one is placed, using DmgTextY(i).
                SetV.Y(v0.damage[i].dmg_Layout,v0.R_Y(v0.DmgTextY(i)))
                if (v0.damage[i].coolTime <= 0)
                    {
                    SetV.Visible(v0.damage[i].dmg_Layout, false)
                    v0.damage[i].dmg = 0
                    v0.damage[i].tgtBlock = 0
                    v0.damage[i].coolTime = 0
                    }
                }
            }
        }

    /**
     * Scroll speed depends on how many damage texts are live: 1 gives 1, 2-10 give 2, 11-19 give
     * 4, and exactly 20 gives 8.
     */
    fun DmgTxtSpdCom():Int
        {
        var total = 0
        val dmgNum = mainConstants.dmgTxtNum
        for (num in 0 until dmgNum)
            {
            if (v0.damage[num].coolTime > 0) total += 1
            }
        var spd = 1
        // Speed 8 applies only when total equals exactly 20; any other count above 10 gets 4.
        if (total == 20) spd = 8
        else if (total > 10)spd = 4
        else if (total > 1)spd = 2
        return spd
        }

    /************************************************************
     * 광물 생성
     ************************************************************/
    fun BlockPlaceSet(num:Int)
        {
        // With a Portal level, blocks shift up by underHeight * floorPerPortal * level, minus two
        // underHeights.
        var portalLv = 0f
        if (v0.lv_MyHero[mainConstants.pu_Portal] > 0)
            {
            portalLv = (mainConstants.underHeight * mainConstants.floorPerPortal * v0.lv_MyHero[mainConstants.pu_Portal])-
                    (mainConstants.underHeight * 2)
            }
        // Floors alternate direction: even floors fill left to right from x 40, odd floors right
        // to left from x 400, in 40-unit steps, two blocks per column.
        if (num / mainConstants.blockPerFloor % 2 == 0)                     // 짝수 : 왼쪽부터 스폰
            {
            // Blocks whose index is below blockBreakNum % 40 move 240 down from the 320 base to
            // 560, one cycle of 40 breaks further down.
            if (v0.blockBreakNum % 40 > num)                                 // 0~40 앞쪽만
                {
                val x = (40f + ((num % mainConstants.blockPerFloor) / 2 * 40f))
                // Each 40 breaks add 240 to y, each floor adds 120, and odd indexes sit 40 lower
                // within their pair.
                val y = 560f + (num % 2 * 40f) + (num / mainConstants.blockPerFloor * 120) + ((v0.blockBreakNum / 40) * 240) - portalLv
                SetV.XY(variableView.block_Imgv[num],v0.R_X(x),v0.R_Y(y))
                }
                else
                {
                val x = (40f + ((num % mainConstants.blockPerFloor) / 2 * 40f))
                val y = 320f + (num % 2 * 40f) + (num / mainConstants.blockPerFloor * 120) + ((v0.blockBreakNum / 40) * 240) - portalLv
                SetV.XY(variableView.block_Imgv[num],v0.R_X(x),v0.R_Y(y))
                }
            }
            else                                                    // 홀수 : 오른쪽부터 스폰
            {
            if (v0.blockBreakNum % 40 > num)
                {
                val x = (400f - ((num % mainConstants.blockPerFloor) / 2 * 40f))
                val y = 560f + (num % 2 * 40f) + (num / mainConstants.blockPerFloor * 120) + ((v0.blockBreakNum / 40) * 240) - portalLv
                SetV.XY(variableView.block_Imgv[num],v0.R_X(x),v0.R_Y(y))
                }
            else
                {
                val x = (400f - ((num % mainConstants.blockPerFloor) / 2 * 40f))
                val y = 320f + (num % 2 * 40f) + (num / mainConstants.blockPerFloor * 120) + ((v0.blockBreakNum / 40) * 240) - portalLv
                SetV.XY(variableView.block_Imgv[num],v0.R_X(x),v0.R_Y(y))
                }
            }
        }

    /*************************************************************************
     * 광물 최대체력
     *************************************************************************/
     fun BlockMaxHpSet() {
        // Up to overFloor, HP grows by blockHpIncRate per sector; past it, growth continues from
        // the overFloor value at blockHpOverIncRate.
        if (v0.floorNum <= mainConstants.overFloor) {
            v0.blockMaxHp = FU.RepeatRateCom(mainConstants.blockHpInit,mainConstants.blockHpIncRate,v0.SectorCom(v0.floorNum,mainConstants.floorPerSector))
        } else {
            val blockMaxHp1 = FU.RepeatRateCom(mainConstants.blockHpInit,mainConstants.blockHpIncRate,v0.SectorCom(mainConstants.overFloor,mainConstants.floorPerSector))
            // The +3 offsets the floor count past overFloor before sectors are counted.
            v0.blockMaxHp = FU.RateCom(blockMaxHp1,mainConstants.blockHpOverIncRate,v0.SectorCom(v0.floorNum - mainConstants.overFloor + 3,mainConstants.floorPerSector))
        }
        // Setting max HP also refills the current block to full.
        v0.blockHp = v0.blockMaxHp
    }

    fun StoneToBox(num:Long)
        {
        CoinAniSnd()
        MoneyMsgSet("+$num", 340f)
        MoneyTrade(num)
        if (v0.screenFix == -1)
            { SetV.S_SmoothTop(variableView.game_Scrv[mainConstants.gs_Mine]) }   // 채굴 화면으로 자동 이동
        }

    fun SuperiteTrade(num:Int)
        {
        // A negative spend uses one portion first and cuts the highPortion cost by one; once no
        // portions remain, skill slot 2 cooldown starts from flowTime.
        if ((v0.portion > 0) && (num < 0))
            {
            v0.portion -= 1
            if (v0.portion < 1)
                {
                v0.portion = 0
                v0.skillTime[2] = v0.flowTime
                }
            v0.highPortion += (num + 1)
            }
        else v0.highPortion += num
        ShardTopUiSet()
        SetV.T_HTxt(variableView.menu_Txtv[1],FU.ValueOutput(v0.SuperiteCom()))              // 슈퍼라이트 갯수
        if (FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Menu,mainConstants.sm2_SuperRockGameOver,true)) SW.SuperRockGameOverLeftBtnCostTxt()
        else if (FU.CekCodeValue(v0.miniCode,mainConstants.mn_Forge,mainConstants.fg_Anvil,2,true)) SMF.BoraxBtnTxtSet()
        }

    fun ShardTopUiSet()
        {
        // The extra 1000 keeps the shown time one second ahead so it never reads zero before the
        // cooldown ends.
        var nowTime = v0.skillTime[2] + mainConstants.superSkill_CoolTime[2].toInt() - v0.flowTime + 1000
        SetV.T_HTxtV(variableView.topUi_Txtv[mainConstants.tu_MagicStone], FU.ValueOutput(v0.SuperiteCom()) +
                if (v0.skillTime[2] != 0L) "<br>" +
                if (nowTime >= mainConstants.superSkill_CoolTime[2].toInt()) "<small>" + FU.TimeOutput(nowTime,3) + "</small>"
                else FU.TimeOutput(nowTime,2)  else "")
        }

    /*************************************************************************
     * 다이아 거래
     *************************************************************************/
    fun DiaCoinTrade(num:Long)
        {
        // The add is bounded by LongMaxLmtAddCom rather than plain +.
        v0.diaCoin = FU.LongMaxLmtAddCom(v0.diaCoin,num)

        if (FU.CekCodeValue(v0.miniCode, mainConstants.mn_Forge, mainConstants.fg_Counter, 0, true))
            SetV.T_HTxtV(variableView.mini_Txtv[14],FU.ValueOutput(v0.diaCoin))
        }

    /*************************************************************************
     * 돈 거래
     *************************************************************************/
    fun MoneyTrade(num: Long)
        {
        v0.myMoney = FU.LongMaxLmtAddCom(v0.myMoney,num)                                        // 현재 보유 금액
        v0.BottomBtnTxtSet(mainConstants.sb2_Miner)
        // topMoney tracks the highest balance ever held and never goes down here.
        if (v0.topMoney < v0.myMoney) v0.topMoney = v0.myMoney                           // 최고 금액
        if (v0.SuperSkillAlarmOn()) v0.MenuBtnAlarmSymbolSet()
        if (v0.Scene(0) == mainConstants.sc0_Game)
            {
            SetV.T_HTxt(variableView.topUi_Txtv[0], FU.MatOutput(mainConstants.ma_Money,v0.myMoney,true))
            if (v0.Scene(1) == mainConstants.sg1_Bottom)
                {
                if (v0.Scene(2) == mainConstants.sb2_PowerUp) SW.BottomItemBtnUpdate(mainConstants.sb2_PowerUp)
                else if (v0.Scene(2) == mainConstants.sb2_Miner) SW.BottomItemBtnUpdate(mainConstants.sb2_Miner)
                }
            }
        }

    // Gem selects the material. -1 is superite, 0 is money, 1 and 14–15 are refined materials,
    // 2–13 are ores and 16 is sealed ore. amount is narrowed with toInt for everything but money.
    fun MatTrade(Gem:Int, amount:Int, available:Boolean) = MatTrade(Gem, amount.toLong(), available)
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

        // The mine in play restarts free (its menu shows no cost); another mine is paid for.
        if (V0.curMineNo == nowScene) {
            AniV.FadeIn(VV.fade_View, 500) { MineReset() }
        } else if (FU.MatEnough(C0.ma_Money, C0.page4_InitPrice[nowScene], true)) {
            MatTrade(C0.ma_Money, -C0.page4_InitPrice[nowScene].toLong(), true)

            AniV.FadeIn(VV.fade_View, 500) { MineReset() }
        } else {
            MessageSet(
                FU.InsufMatOutput(C0.ma_Money,true),
                FU.RgbHex(V0.Str(R.string.t_pink)),
                C0.msgStartY,
            )
        }
    }

    /**
     * Moves play to the mine chosen by Scene(3) and rebuilds per-mine state; preMineNum is
     * captured first because curMineNo is overwritten immediately and the old mine's level, bonus
     * miners, lowest floor and save flag are still written afterwards.
     */
    fun MineReset() {
        var preMineNum = v0.curMineNo
        v0.curMineNo = v0.Scene(3)
        // The mine being left is marked level 2 and the new one level 3 in the same array, so when
        // both indices are equal the later write wins and the mine stays at 3.
        v0.myMineLv[preMineNum] = 2
        v0.myMineLv[v0.curMineNo] = 3
        v0.mineBonusMinerNum[preMineNum] = v0.HiredTypeMinerCom(2)
        // mineLowest only ever grows, keeping the deepest floor reached in the mine being left.
        if (v0.mineLowest[preMineNum] < v0.mineBNum[preMineNum]) { v0.mineLowest[preMineNum] = v0.mineBNum[preMineNum] }
        // The mine being left earns from now on (Process_PerSecond_Import).
        v0.mineImport[preMineNum] = v0.MineImportPerSec(preMineNum)
        // The +1 index is guarded by curMineNo being 1..4, so myMineLv must hold at least index 5.
        if (v0.curMineNo in 1..4 && v0.myMineLv[v0.curMineNo + 1] == 0) { v0.myMineLv[v0.curMineNo + 1] = 1 } // 다음 광산 레벨이 0이면 1로 설정
        for (i in 0 until resConstants.b1_ItemNum) { v0.lv_MyHero[i] = 0 }
        v0.shadowPower = v0.BunshinPower()
        for (i in 0 until constantsMiner.workerAllNum) {
            // Slot 0 is restarted rather than fired, which is why workerNum is set to 1 just
            // below.
            if (i == 0) { MinerRestart(i) } else { MinerFire(i, 0) }
        }
        v0.workerLotsNum = 0
        v0.workerNum = 1
        v0.mineMinerNum[v0.curMineNo] = v0.workerNum
        v0.mineBonusMinerNum[v0.curMineNo] = 0
        // Restarting from the 1500-floor entry point seeds the break counter at 30020 instead of
        // 10, so the floor derived by FloorCom on the next line reflects that deeper start.
        v0.blockBreakNum = if (SW.restartFloor == 1500L) { 30020 } else { 10 }
        v0.floorNum = v0.FloorCom()
        v0.mineBNum[v0.curMineNo] = v0.floorNum
        // The portal level is derived from the floor, e.g. floor 1500 gives portal level 150, and
        // FloorUpdate relies on it to offset the floor labels.
        v0.lv_MyHero[mainConstants.pu_Portal] = v0.floorNum / 10
        for (i in 0 until mainConstants.blockPerFloor) {
            v0.mineral[i] = 0
            v0.mineralA[i] = 0
        }
        BlockMaxHpSet()
        BlockHpBarSet()
        // preBlockHp must be taken after BlockMaxHpSet and BlockHpBarSet so it matches the freshly
        // reset block.
        v0.preBlockHp = v0.blockHp
        v0.GapBtnClear()
        v0.mineSaveTree = 0
        v0.mineSaveImport[preMineNum] = 0
        v0.mineSaveImport[v0.curMineNo] = 0
        v0.tapEffTurn = 0
        v0.counterFever = -3
        v0.railNum = 0
        // 보유한 광차를 초기 위치와 상태로 되돌림
        for (i in 0 until mainConstants.trainMaxNum) {
            if (v0.minecart[i].level > 0) {
                // Owned carts are spaced 2 units apart from 6, e.g. cart 0 at 6, cart 1 at 8, cart
                // 2 at 10; carts with level 0 are left untouched.
                v0.minecart[i].space = 6f + (2f * i)
                v0.minecart[i].preSpace = v0.minecart[i].space
                v0.minecart[i].dir = 1
                v0.minecart[i].act = 0
                v0.minecart[i].preDir = v0.minecart[i].dir
                v0.minecart[i].preAct = v0.minecart[i].act
                v0.minecart[i].curStamina = v0.minecart[i].stamina + v0.minecart[i].bonusStamina
                v0.minecart[i].coolTime = 0
                v0.minecart[i].inventory = 0
                v0.minecart[i].curRail = 0
                v0.TrainXY(i)
                v0.minecart[i].idx = -1
                setV.Gone(v0.minecart[i].body_Imgv)
                // The image is hidden before the reference is dropped so the view does not stay on
                // screen without an owner.
                v0.minecart[i].body_Imgv = null
            }
        }
        RailReadySet(false)
        AutoOverGaugeSet(0)
        // Only an actual change of mine earns the first-mine-change achievement; re-entering the
        // same mine does not.
        if (preMineNum != v0.curMineNo) { FG.AchievementSubmit(mainConstants.ac_FirstMineChange) }
        SceneStart_Game()
        // The fade-out comes after SceneStart_Game so the rebuilt scene is what gets revealed.
        aniV.FadeOut(variableView.fade_View, 500L)
    }

    fun MineScrollSet() {
        setV.H(variableView.game_Imgv.get(mainConstants.gi_MineHeight), v0.R_H(v0.MineScrollHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_MineInner) as View, v0.R_H(v0.MineHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_Block) as View, v0.R_H(v0.MineHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_Miner) as View, v0.R_H(v0.MineHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_MineOuter) as View, v0.R_H(v0.MineHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_Fragment) as View, v0.R_H(v0.MineHeight()))
    }

    fun FloorUpdate() {
        v0.floorNum = v0.FloorCom()
        v0.mineBNum[v0.curMineNo] = v0.floorNum
        v0.allFloorNum = FU.IntMaxLmtAddCom(v0.allFloorNum, 1)
        // floorLowestNum only increases, so the 1500-floor achievement is submitted on each new
        // record at or past overFloor.
        if (v0.floorNum > v0.floorLowestNum) {
            v0.floorLowestNum = v0.floorNum
            if (v0.floorLowestNum >= mainConstants.overFloor) { FG.AchievementSubmit(mainConstants.ac_Reach1500F) }
        }
        // The review prompt fires only on exact multiples of reviewFloor and is suppressed while a
        // drill shadow is active.
        if (!v0.reviewOnOff && v0.floorNum >= mainConstants.reviewFloor && v0.floorNum % mainConstants.reviewFloor == 0) {
            if (!DrillBunshinOn()) {
                v0.reviewReady = true
            }
        }
        v0.visibleFloorNum = v0.VisibleFloorCom()
        MineScrollSet()
        if (v0.lv_MyHero[mainConstants.pu_Portal] > 0) {
            setV.I_BmpV(variableView.bgInner_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInner_Imgv, v0.visibleFloorNum)), resConstants.mineBgStoneImg[v0.curMineNo])
            setV.I_Bmp(variableView.bgInnerRail_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInnerRail_Imgv, v0.visibleFloorNum)) as ImageView, R.drawable.s2_rail)
            // With portals the label is shifted by portal level times floorPerPortal minus 2, and
            // the same offset gates rail visibility; (railNum + 9) / 10 rounds up, e.g. 11 rails
            // count as 2 floors.
            setV.Visible(variableView.bgInnerRail_Imgv.get(v0.visibleFloorNum) as View, if (v0.visibleFloorNum <= 1 || (v0.railNum + 9) / 10 < v0.visibleFloorNum + (v0.lv_MyHero[mainConstants.pu_Portal] * mainConstants.floorPerPortal) - 2) { false } else { true })
            // Outer art alternates by floor parity: visible floor 1, 3, 5 take the odd image.
            setV.I_BmpV(variableView.bgOuter_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Imgv, v0.visibleFloorNum)), if ((v0.visibleFloorNum - 1) % 2 == 0) { resConstants.mineBgStoneOuterOddImg[v0.curMineNo] } else { resConstants.mineBgStoneOuterEvenImg[v0.curMineNo] })
            setV.T_FCGHTV(variableView.bgOuter_Txtv.get(setV.IdxTxtv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Txtv, v0.visibleFloorNum)), v0.nesFont, android.graphics.Color.WHITE, 11, v0.FloorMeterTxt(v0.visibleFloorNum + (v0.lv_MyHero[mainConstants.pu_Portal] * mainConstants.floorPerPortal) - 2))
        } else {
            // Without portals the first five visible floors use soil art and deeper ones stone;
            // portal runs always use stone.
            setV.I_BmpV(variableView.bgInner_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInner_Imgv, v0.visibleFloorNum)), if (v0.visibleFloorNum - 1 < 5) { resConstants.mineBgSoilImg[v0.curMineNo] } else { resConstants.mineBgStoneImg[v0.curMineNo] })
            setV.I_Bmp(variableView.bgInnerRail_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInnerRail_Imgv, v0.visibleFloorNum)) as ImageView, R.drawable.s2_rail)
            setV.Visible(variableView.bgInnerRail_Imgv.get(v0.visibleFloorNum) as View, if ((v0.railNum + 9)/ 10 < v0.visibleFloorNum) { false } else { true })
            setV.I_BmpV(variableView.bgOuter_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Imgv, v0.visibleFloorNum)), if ((v0.visibleFloorNum - 1) % 2 == 0) { if (v0.visibleFloorNum - 1 < 5) { resConstants.mineBgSoilOuterOddImg[v0.curMineNo] } else { resConstants.mineBgStoneOuterOddImg[v0.curMineNo] } } else { if (v0.visibleFloorNum - 1 < 5) { resConstants.mineBgSoilOuterEvenImg[v0.curMineNo] } else { resConstants.mineBgStoneOuterEvenImg[v0.curMineNo] } })
            setV.T_FCGHTV(variableView.bgOuter_Txtv.get(setV.IdxTxtv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Txtv, v0.visibleFloorNum)), v0.nesFont, android.graphics.Color.WHITE, 11, v0.FloorMeterTxt(v0.visibleFloorNum))
        }
        setV.WHXY(variableView.bgInner_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInner_Imgv, v0.visibleFloorNum)) as View, v0.R_W(480f), v0.R_H(mainConstants.underHeight), 0f, v0.R_Y(mainConstants.topHeight + (mainConstants.underHeight * (v0.visibleFloorNum - 1))))
        setV.WHY(variableView.bgInnerRail_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInnerRail_Imgv, v0.visibleFloorNum)) as View, v0.R_W(400f), v0.R_H(8f), v0.R_Y(mainConstants.topHeight + 92 + (mainConstants.underHeight * (v0.visibleFloorNum - 1))))
        v0.RailXSet(v0.visibleFloorNum)
        setV.WHXY(variableView.bgOuter_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Imgv, v0.visibleFloorNum)) as View, v0.R_W(480f), v0.R_H(mainConstants.underHeight), 0f, v0.R_Y(mainConstants.topHeight + (mainConstants.underHeight * (v0.visibleFloorNum - 1))))
        setV.T_WHXYS(variableView.bgOuter_Txtv.get(setV.IdxTxtv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Txtv, v0.visibleFloorNum)), v0.R_W(360f), v0.R_H(24f), v0.R_X(10f), v0.R_Y(mainConstants.topHeight + (mainConstants.underHeight * (v0.visibleFloorNum - 1))), v0.R_Y(26f))
        v0.BottomBtnTxtSet(mainConstants.sb2_PowerUp)
        if (v0.lv_MyHero[mainConstants.pu_Portal] == 0) {
            // The free portal triggers at visible floor 44 on the first portal and 46 once one is
            // owned.
            if (v0.visibleFloorNum >= 44) {
                PortalUp()
                FG.AchievementSubmit(mainConstants.ac_FreePortal)
            }
        } else {
            if (v0.visibleFloorNum >= 46) {
                PortalUp()
                FG.AchievementSubmit(mainConstants.ac_FreePortal)
            }
        }
        if (v0.floorNum >= SMF.counterOpenFloor) { v0.MenuBtnAlarmSymbolSet() }
    }

    fun ResolSet_Game_Mini() {
        setV.WHXY(variableView.game_Layout.get(setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_Mini)) as View, v0.R_W(mainConstants.resolutionStd_W), v0.screenHeight, 0f, 0f)
    }

    fun ResolSet_Game_BottomUi() {
        setV.WHXY(
            variableView.game_Layout[setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_BottomUi)],
            v0.R_W(mainConstants.resolutionStd_W),
            v0.screenHeight,
            0f,0f
        )
        setV.WHXY(
            variableView.bottomUi_View[setV.IdxView(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_View, 0)],
            v0.R_W(mainConstants.resolutionStd_W),
            v0.R_H(90f),
            0f,
            v0.screenHeight - v0.R_Y(90f)
        )
        for(btnI in resConstants.bottomMenuBtnImg.indices) {
            setV.WHXY(
                variableView.bottomUi_Imgv[setV.IdxButtonv(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_Imgv, btnI,touchListener)],
                v0.R_W(120f),
                v0.R_H(90f),
                v0.R_X(btnI * 120f),
                v0.screenHeight - v0.R_Y(90f)
            )
            setV.T_WHXYS(
                variableView.bottomUi_Txtv[setV.IdxTxtv(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_Txtv, btnI)],
                v0.R_W(120f),
                v0.R_H(50f),
                v0.R_X(btnI * 120f),
                v0.screenHeight - v0.R_Y(42f),
                v0.CustomFontSize(20f)
            )
            setV.T_Shadow(
                variableView.bottomUi_Txtv[btnI],
                v0.R_X(2f),
                v0.R_Y(2f), Color.BLACK
            )
        }
        // Leftover height for the scrolling menu: the screen minus the top area and the 90-unit
        // bottom bar. The scroll view starts right under the top area.
        var menuHeightCom: Int = v0.screenHeight - v0.R_H(BottomMenuExceptHeightCom() + 90f)
        setV.WHXY(
            variableView.bottomUi_Scrv[setV.IdxButtonScrv(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.bottomUi_Scrv, 0,touchListener)],
            v0.R_W(mainConstants.resolutionStd_W),
            (menuHeightCom),
            0f,
            v0.R_Y(BottomMenuExceptHeightCom())
        )
        setV.WHXY(
            variableView.game_Layout[setV.IdxLayout(variableView.bottomUi_Scrv[0], variableView.game_Layout, mainConstants.gl_BottomMenu)],
            v0.R_W(mainConstants.resolutionStd_W),
            (menuHeightCom), 0f,0f)
        setV.WHXY(
            variableView.bottomUi_Imgv[setV.IdxImgv(variableView.game_Layout[mainConstants.gl_BottomMenu], variableView.bottomUi_Imgv, 4)],
            v0.R_W(mainConstants.resolutionStd_W),
            v0.R_H(v0.BottomScrollHeight()), 0f,0f
        )
        setV.WHXY(
            variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_BottomMenu], variableView.game_Layout,  mainConstants.gl_BottomMenuItem)],
            v0.R_W(mainConstants.resolutionStd_W),
            v0.R_H(v0.BottomScrollHeight()), 0f,0f
        )
        // The fixed overlay is half a unit taller than the menu it covers.
        setV.WHXY(
            variableView.game_Layout[setV.IdxLayout(variableView.game_Layout[mainConstants.gl_BottomUi], variableView.game_Layout, mainConstants.gl_BottomMenuFix)],
            v0.R_W(mainConstants.resolutionStd_W),
            menuHeightCom + v0.R_H(0.5f),
            0f,
            v0.R_Y(BottomMenuExceptHeightCom())
        )

    }

    /**
     * Recomputes the menu height without rebuilding views. It must follow any change to Mini(0) or
     * the scene, because BottomMenuExceptHeightCom depends on both.
     */
    fun BottomMenuHeightSet() {
        var menuHeightCom: Int = v0.screenHeight - v0.R_H(BottomMenuExceptHeightCom() + 90f)
        setV.HY(variableView.bottomUi_Scrv[0],menuHeightCom, v0.R_Y(BottomMenuExceptHeightCom()))
        setV.WH(variableView.game_Layout[mainConstants.gl_BottomMenu],v0.R_W(mainConstants.resolutionStd_W),menuHeightCom)
        setV.HY(variableView.game_Layout[mainConstants.gl_BottomMenuFix], menuHeightCom + v0.R_H(0.5f), v0.R_Y(BottomMenuExceptHeightCom()))
        if(v0.Scene(1) == mainConstants.sg1_Bottom && v0.Scene(2) == mainConstants.sb2_Miner) {
            // Fixed miner controls are laid out relative to the menu top. Image 0 sits at offset
            // 152 and images 1..4 at 148. Each button has two labels, at indices btnI * 2 + 1 and
            // btnI * 2 + 2, placed at 140.
            setV.Y(variableView.bottomMenuFix_Imgv[0], v0.screenHeight.toFloat() - v0.R_H(BottomMenuExceptHeightCom() + 152f))
            for(btnI in 0..3) {
                setV.Y(variableView.bottomMenuFix_Imgv[btnI + 1], v0.screenHeight.toFloat() - v0.R_H(BottomMenuExceptHeightCom() + 148f))
                setV.Y(variableView.bottomMenuFix_Txtv[btnI * 2 + 1], v0.screenHeight.toFloat() - v0.R_H(BottomMenuExceptHeightCom() + 140f))
                setV.Y(variableView.bottomMenuFix_Txtv[btnI * 2 + 2], v0.screenHeight.toFloat() - v0.R_H(BottomMenuExceptHeightCom() + 140f))
            }
        }
    }

    /**
     * The reserved top height depends on the open mini window. The fuse and office windows use a
     * fixed empty height, and anything else uses topUiY + 160.
     */
    fun BottomMenuExceptHeightCom(): Float {
        if(v0.Mini(0) == mainConstants.mn_MinerFuse || v0.Mini(0) == mainConstants.mn_Office)
            return mainConstants.bottomMenuEmptyHeight
        else return (v0.topUiY + 160).toFloat()
    }

    fun BottomBtnClick(inputCode: Int) {
        // Pressing the button of the bottom menu that is already open closes it, so the buttons
        // work as toggles.
        if(v0.Scene(1) == mainConstants.sg1_Bottom && v0.Scene(2) == inputCode) {
            SW.BottomClose()
        }
        else if(v0.Scene(1) == mainConstants.sg1_None || v0.Scene(1) == mainConstants.sg1_Bottom) {
            // `&&` binds tighter than `||`. The inputCode check only applies to the Forge mini
            // window; the fuse and office windows close on any button.
            if (v0.Mini(0) == mainConstants.mn_MinerFuse || v0.Mini(0) == mainConstants.mn_Office || v0.Mini(0) == mainConstants.mn_Forge && inputCode != mainConstants.sb2_Mineral) {
                SM.MiniClose()
            }
            // This runs before the scene code is rewritten, so Scene(2) still names the previously
            // open button. Its highlight is reset before the new button turns light blue.
            setV.BgColor(
                variableView.bottomUi_Imgv[v0.Scene(2)],
                FU.RgbHex(v0.Str(R.string.b_background))
            )
            SW.BottomMenuContentClear()
            setV.Visible(variableView.bottomUi_Scrv[0],true)
            setV.S_DirTop(variableView.bottomUi_Scrv[0])
            // The fourth scene field is 11 only for the miner menu. Every other bottom menu resets
            // it to 0.
            v0.sceneCode =
                FU.SetCodeValue(mainConstants.sc0_Game, mainConstants.sg1_Bottom, inputCode,
                    if (inputCode == mainConstants.sb2_Miner) 11 else 0)
            // Scene(3) is split the same way, tab / 10 and subtab % 10. Opening the miner menu
            // seeds it with 11, so the first tab and first subtab are selected.
            if(v0.Scene(2) == mainConstants.sb2_Miner) v0.minerTabMinerNum = v0.TypeGradeMinerNum(v0.Scene(3) / 10, v0.Scene(3) % 10)
            SW.SceneSet_Game_Bottom_Content()
            BottomMenuHeightSet()
            setV.BgColor(
                variableView.bottomUi_Imgv[inputCode],
                FU.RgbHex(v0.Str(R.string.b_lightblue))
            )
        }
    }

    fun BottomMinerTab() {
        SW.BottomMenuContentClear()
        setV.S_DirTop(variableView.bottomUi_Scrv[0])
        // While the fuse window is open, the miner count is looked up with an extra argument of 2.
        if(v0.Mini(0) == mainConstants.mn_MinerFuse) v0.minerTabMinerNum = v0.TypeGradeMinerNum(v0.Scene(3) / 10, v0.Scene(3) % 10,2)
        else v0.minerTabMinerNum = v0.TypeGradeMinerNum(v0.Scene(3) / 10, v0.Scene(3) % 10)
        SW.SceneSet_Game_Bottom_Content()
        BottomMenuHeightSet()
    }

    /**
     * Tab codes pack the miner tab into Scene(3) as tab * 10 + subtab. Clicking the active tab
     * cycles its subtab 1, 2, 3, 1; for example 23 becomes 21. Clicking another tab starts it at
     * subtab 1.
     */
    fun BottomMinerTabClick(inputCode: Int) { //탭 클릭 값은 한 자리에서 인덱스가 아니다. 0과 같은 값, 버튼 번호로서의 0이다.
        if((v0.Scene(3) / 10) == inputCode) {
            // The subtab wraps after 3, so it stays in the range 1..3 and never reaches a second
            // digit that would spill into the tab digit.
            val tabCodeNum = if((v0.Scene(3) % 10) + 1 <= 3) (v0.Scene(3) % 10) + 1 else 1
            v0.sceneCode = FU.SetCodeValue(mainConstants.sc0_Game, mainConstants.sg1_Bottom, mainConstants.sb2_Miner, inputCode * 10 + tabCodeNum)
        }
        else v0.sceneCode = FU.SetCodeValue(mainConstants.sc0_Game, mainConstants.sg1_Bottom, mainConstants.sb2_Miner, inputCode * 10 + 1)
        BottomMinerTab()
    }

    /**
     * Returns true only when a warning message was shown. Returns false for purchases and for
     * every non-PowerUp action.
     */
    fun BottomMenuBtnClick(btnNum: Int): Boolean {
        if(v0.Scene(2) == mainConstants.sb2_PowerUp) {
            if(v0.lv_MyHero[btnNum] < mainConstants.page1_MaxLevel[btnNum]) {
                if(v0.PowerUpPrice(btnNum) <= v0.myMoney) {
                    if(btnNum == mainConstants.pu_Portal) {
                        // A portal upgrade needs floorNum to exceed the next level times
                        // floorPerPortal plus 2. For example, if floorPerPortal were 10 and the
                        // hero at level 1, floorNum must be above 22.
                        if((v0.lv_MyHero[btnNum] + 1) * mainConstants.floorPerPortal + 2 < v0.floorNum) {
                            MoneyTrade(-v0.PowerUpPrice(btnNum))
                            PortalUp()
                        }
                        else {
                            MessageSet(v0.Str(R.string.insuffloor),FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                            return true
                        }
                    }
                    else if (btnNum == mainConstants.pu_Bunshin && (v0.lv_MyHero[btnNum] + 1) * mainConstants.floorPerPortal >= v0.floorNum) {
                        MessageSet(v0.Str(R.string.insuffloor),FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                        return true
                    }
                    else {
                        MoneyTrade(-v0.PowerUpPrice(btnNum))
                        PowerUp(btnNum)
                    }
                }
                else {
                    MessageSet(FU.InsufMatOutput(mainConstants.ma_Money,true),FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    return true
                }
            }
            else {
                MessageSet(v0.Str(R.string.insufMaxLevel),FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                return true
            }
        }
        else if(v0.Scene(2) == mainConstants.sb2_Miner) {
            if(btnNum == 0) {
                MinerDrawOpen()
                return false
            }
            else {
                MinerSelect(btnNum)
                return false
            }
        }
        else if(v0.Scene(2) == mainConstants.sb2_Mineral) {
            if(btnNum == 0) {
                ForgeOpen(btnNum)
                SndPlay(resConstants.snd_Click, 1f)
                return false
            }
            else return RefineAdd(btnNum + 1)
        }
        else if(v0.Scene(2) == mainConstants.sb2_Mine) {
            OfficeOpen(btnNum)
            SndPlay(resConstants.snd_Click, 1f)
        }
        return false
    }

    /**
     * Places menu windows 50 units below the padded Y, but never above topUiY + 10.
     */
    fun MenuWindowYCom(): Float {
        if(v0.PadCom_Y() + v0.R_Y(50f) <= v0.R_Y(v0.topUiY + 10f)) return v0.R_Y(v0.topUiY + 10f)
        else return v0.PadCom_Y() + v0.R_Y(50f)
    }

    /**
     * The activity itself handles touches for every button view registered below.
     */

    /**
     * Each view is created and attached through an Idx call before any later line reads it back by
     * its constant index. Reordering these blocks would read a slot that has not been filled yet.
     */
    fun ResolSet_Game_MenuUi(){

        // The menu window is inset by 20 units on each side horizontally, which is why 40 is taken
        // off the standard width.
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.gameFL,
                variableView.game_Layout, mainConstants.gl_Menu
            )] as FrameLayout,
            Companion.v0.R_W(mainConstants.resolutionStd_W - 40f),
            Companion.v0.R_H(mainConstants.resolutionStd_H - 100f),
            Companion.v0.R_X(20f),
            MenuWindowYCom()
        )

        Companion.setV.OutlineBgColor(
            variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
            Companion.v0.R_Y(4f).toInt(),
            Companion.FU.RgbHex(Companion.v0.Str(R.string.l_gray)),
            Companion.FU.RgbHex(Companion.v0.Str(R.string.b_background))
        )

        // This bar is 432 units wide at x 4, so it fills the window interior inside the 4-unit
        // outline.
        Companion.setV.WHXY(
            variableView.menu_View[Companion.setV.IdxView(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_View, 0
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(60f), Companion.v0.R_X(4f), Companion.v0.R_Y(4f)
        )

        Companion.setV.WHXY(
            variableView.menu_Imgv[Companion.setV.IdxButtonv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Imgv, 0, touchListener
            )] as View,
            Companion.v0.R_W(60f), Companion.v0.R_H(60f),
            Companion.v0.R_X(376f), Companion.v0.R_Y(4f)
        )

        Companion.setV.WHXY(
            variableView.menu_Imgv[Companion.setV.IdxButtonv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Imgv, 1, touchListener
            )] as View,
            Companion.v0.R_W(60f), Companion.v0.R_H(60f),
            Companion.v0.R_X(312f), Companion.v0.R_Y(4f)
        )

        // This strip runs from x 4 to 308, ending just before the button at 312, which in turn
        // ends before the one at 376.
        Companion.setV.WHXY(
            variableView.menu_Imgv[Companion.setV.IdxButtonv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Imgv, 2, touchListener
            )] as View,
            Companion.v0.R_W(304f), Companion.v0.R_H(60f),
            Companion.v0.R_X(4f), Companion.v0.R_Y(4f)
        )

        Companion.setV.T_WHXYS(
            variableView.menu_Txtv[Companion.setV.IdxTxtv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Txtv, 0
            )] as TextView,
            Companion.v0.R_W(392f), Companion.v0.R_H(40f),
            Companion.v0.R_X(24f), Companion.v0.R_Y(19f), Companion.v0.CustomFontSize(30f)
        )

        // Index 0 is read directly here because the call above has just filled it.
        Companion.setV.T_Shadow(
            variableView.menu_Txtv[0] as TextView,
            Companion.v0.R_X(2f), Companion.v0.R_Y(2f), Color.BLACK
        )
        Companion.setV.T_SingleLine(variableView.menu_Txtv[0] as TextView)

        Companion.setV.T_WHXYS(
            variableView.menu_Txtv[Companion.setV.IdxTxtv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_Txtv, 1
            )] as TextView,
            Companion.v0.R_W(80f), Companion.v0.R_H(60f),
            Companion.v0.R_X(302f), Companion.v0.R_Y(36f), Companion.v0.R_Y(22f)
        )

        Companion.setV.T_Shadow(
            variableView.menu_Txtv[1] as TextView,
            Companion.v0.R_X(2f), Companion.v0.R_Y(2f), Color.BLACK
        )

        // The scroll view and the layouts below all share the 432 by 632 size. The scroll view and
        // the tab layout both sit at y 64, just below the 60-unit header bar and its 4-unit top
        // inset.
        Companion.setV.WHXY(
            variableView.game_Scrv[Companion.setV.IdxButtonScrv(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.game_Scrv, mainConstants.gs_Menu, touchListener
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f),
            Companion.v0.R_X(4f), Companion.v0.R_Y(64f)
        )

        // The nesting order is scroll view, then gl_MenuScroll, then the gi_MenuHeight image and
        // gl_MenuContent. Both of those last two are attached to gl_MenuScroll.
        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Scrv[mainConstants.gs_Menu] as ScrollView,
                variableView.game_Layout, mainConstants.gl_MenuScroll
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f), 0f, 0f
        )

        Companion.setV.WHXY(
            variableView.game_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_MenuScroll] as FrameLayout,
                variableView.game_Imgv, mainConstants.gi_MenuHeight
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f), 0f, 0f
        )

        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_MenuScroll] as FrameLayout,
                variableView.game_Layout, mainConstants.gl_MenuContent
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f), 0f, 0f
        )

        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.game_Layout, mainConstants.gl_MenuTab
            )] as View,
            Companion.v0.R_W(432f), Companion.v0.R_H(632f), Companion.v0.R_X(4f), Companion.v0.R_Y(64f)
        )


        // This view spans the whole menu window at 0,0. It is attached last of all the menu
        // children.
        Companion.setV.WHXY(
            variableView.menu_View[Companion.setV.IdxView(
                variableView.game_Layout[mainConstants.gl_Menu] as FrameLayout,
                variableView.menu_View, 1
            )] as View,
            Companion.v0.R_W(mainConstants.resolutionStd_W - 40f),
            Companion.v0.R_H(mainConstants.resolutionStd_H - 100f), 0f, 0f
        )
    }

    fun ResolSet_Game_PopUpUi(){

        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.gameFL,
                variableView.game_Layout, mainConstants.gl_Popup
            )] as FrameLayout,
            Companion.v0.R_W(mainConstants.resolutionStd_W), Companion.v0.screenHeight, 0f, 0f
        )

        // This full-screen image is registered with the touch listener, so it receives taps
        // anywhere over the popup area.
        Companion.setV.WHXY(
            variableView.popUp_Imgv[Companion.setV.IdxButtonv(
                variableView.game_Layout[mainConstants.gl_Popup] as FrameLayout,
                variableView.popUp_Imgv, 0, touchListener
            )] as View,
            Companion.v0.R_W(mainConstants.resolutionStd_W),
            Companion.v0.screenHeight, 0f, 0f
        )

        // PadCom_Y is added to the y position, unlike the other popup views, which sit at 0.
        Companion.setV.WHXY(
            variableView.popUp_Imgv[Companion.setV.IdxImgv(
                variableView.game_Layout[mainConstants.gl_Popup] as FrameLayout,
                variableView.popUp_Imgv, 1
            )] as View,
            Companion.v0.R_W(200f), Companion.v0.R_H(200f),
            Companion.v0.R_X(140f), Companion.v0.PadCom_Y() + Companion.v0.R_Y(300f)
        )

        Companion.setV.WHXY(
            variableView.game_Layout[Companion.setV.IdxLayout(
                variableView.game_Layout[mainConstants.gl_Popup] as FrameLayout,
                variableView.game_Layout, mainConstants.gl_PopUpContent
            )] as View,
            Companion.v0.R_W(mainConstants.resolutionStd_W), Companion.v0.screenHeight, 0f, 0f
        )

        Companion.setV.T_WHXYS(
            variableView.popUp_Txtv[Companion.setV.IdxTxtv(
                variableView.game_Layout[mainConstants.gl_Popup] as FrameLayout,
                variableView.popUp_Txtv, 0
            )] as TextView,
            Companion.v0.R_W(400f), Companion.v0.R_H(50f),
            Companion.v0.R_X(40f), 0f, Companion.v0.CustomFontSize(25f)
        )

        Companion.setV.T_Shadow(
            variableView.popUp_Txtv[0] as TextView,
            Companion.v0.R_X(2f), Companion.v0.R_Y(2f), Color.BLACK
        )

    }

    fun ResolSet_Game_TapEff(){

        // Only the size of the two tap-effect images is set here; their position is not.
        for (i in 0 until 2)
        {
            Companion.setV.WH(
                variableView.tapEff_Imgv[Companion.setV.IdxImgv(
                    variableView.gameFL,
                    variableView.tapEff_Imgv, i
                )] as View,
                Companion.v0.R_W(96f), Companion.v0.R_H(96f)
            )
        }
    }

    fun ResolSet_Game_Message(){

        for(i in 0 until mainConstants.msgTxtNum)
        {
            // A height of 0 is passed here. The y position grows as coolTime falls. For example,
            // with msgTxtDur 100 and coolTime 60, the text sits 10 units lower than y plus topUiY.
            Companion.setV.T_WHXYS(
                (Companion.v0.msg[i] as MessageTxt).msg_Txtv,
                Companion.v0.R_W(320f), 0,
                Companion.v0.R_X(80f),
                Companion.v0.R_Y((Companion.v0.msg[i] as MessageTxt).y + Companion.v0.topUiY
                        + (mainConstants.msgTxtDur - (Companion.v0.msg[i] as MessageTxt).coolTime) * 0.25f),
                Companion.v0.CustomFontSize(22f)
            )

            Companion.setV.T_Shadow(
                (Companion.v0.msg[i] as MessageTxt).msg_Txtv,
                Companion.v0.R_X(2f), Companion.v0.R_Y(2f), Color.BLACK)
        }
    }

    fun RailAdd(amount: Int){

        // One rail is always added first, before the amount check. The result is then combined
        // with the portal bound, portal level × floorPerPortal × 10 − 7, computed in Long and
        // narrowed back to Int.
        Companion.v0.railNum =
            Companion.FU.More(
                Companion.FU.IntMaxLmtAddCom(Companion.v0.railNum, 1).toLong(),
                ((Companion.v0.lv_MyHero[mainConstants.pu_Portal] as Number).toInt() * mainConstants.floorPerPortal * 10 - 7).toLong()).toInt()

        // Only amounts above 1 add the remainder. Zero or negative amounts still end up adding the
        // single rail above.
        if(amount > 1)
            Companion.v0.railNum = Companion.FU.IntMaxLmtAddCom(Companion.v0.railNum, amount - 1)

        // Visibility is refreshed right after every change to railNum.
        RailUpdate()
    }

    fun RailUpdate(){

        // Rails 0 and 1 follow their own rules; the loop below handles index 2 onward.
        Companion.setV.Visible(variableView.bgInnerRail_Imgv[0] as View,
            (Companion.v0.minecart[0] as Miner).level > 0)

        // Rail 1 shows only while there is at least one rail and the portal level is 0.
        Companion.setV.Visible(variableView.bgInnerRail_Imgv[1] as View,
            Companion.v0.railNum > 0 && Companion.v0.lv_MyHero[mainConstants.pu_Portal] == 0)

        Companion.v0.RailXSet(1)

        // The upper bound is visibleFloorNum inclusive.
        for(i in 2 until Companion.v0.visibleFloorNum + 1)
        {
            // A floor's rail shows once railNum covers it (10 rails per floor), offset by the portal floors
            Companion.setV.Visible(variableView.bgInnerRail_Imgv[i] as View,
                (Companion.v0.railNum + 9) / 10 >=
                        i + (if((Companion.v0.lv_MyHero[mainConstants.pu_Portal] as Number).toInt() > 0)(Companion.v0.lv_MyHero[mainConstants.pu_Portal] as Number).toInt() * mainConstants.floorPerPortal - 2 else 0))

            Companion.v0.RailXSet(i)
        }

        // A cart shows only when it has a level and at least one rail exists.
        for (i in 0 until mainConstants.trainMaxNum)
        {
            Companion.setV.Visible(
                (Companion.v0.minecart[i] as Miner).body_Imgv,
                (Companion.v0.minecart[i] as Miner).level > 0 && Companion.v0.railNum > 0)
        }
    }

    fun RailReadySet(setOn: Boolean){

        // Even when setOn is true, the rail button stays off until the first minecart has a level
        // above 0.
        Companion.v0.railReady = setOn && (Companion.v0.minecart[0] as Miner).level > 0
        if (Companion.v0.railReady)
            // The button fades and zooms in over 250 ms when ready, and is hidden immediately
            // otherwise.
            Companion.aniV.FadeInZoomIn(variableView.topUi_Imgv[mainConstants.tu_RailBtn] as View, 250L)
        else
            Companion.setV.Visible(variableView.topUi_Imgv[mainConstants.tu_RailBtn] as View, Companion.v0.railReady)
    }

    // MVC constants

    // MVC variable

    // MVC class

    // Portal
    fun PortalUp() {
        aniV.FadeOut(variableView.topUi_View[0], 500L)
        // The portal sound plays when the power-up bottom menu is open or no mini layer is shown.
        if(fu.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_PowerUp,true) || v0.Mini(0)==mainConstants.mn_None)  SndPlay(resConstants.snd_Portal,1f)
        setV.Visible(variableView.game_Imgv[mainConstants.gi_PortalGreen] as View, true)
        setV.Visible(variableView.game_Imgv[mainConstants.gi_PortalOrange] as View, true)
        setV.S_DirTop(variableView.game_Scrv[mainConstants.gs_Mine] as ScrollView)
        // Only on the first portal are the background rows rebuilt from the current mine's gap and
        // stone images; rows 2 to 5 alternate odd and even outer stone images.
        if (v0.lv_MyHero[mainConstants.pu_Portal] == 0) {
            setV.I_Bmp(variableView.bgInner_Imgv[1] as ImageView,
                resConstants.mineBgGapImg[v0.curMineNo])
            setV.Init(variableView.bgInnerRail_Imgv[1] as View)
            setV.Init(variableView.bgOuter_Imgv[1] as View)
            setV.Init(variableView.bgOuter_Txtv[1] as View)
            for (i in 2..5) {
                setV.I_Bmp(variableView.bgInner_Imgv[i] as ImageView,
                    resConstants.mineBgStoneImg[v0.curMineNo])
                setV.I_Bmp(variableView.bgOuter_Imgv[i] as ImageView,
                    if(i%2 == 1) resConstants.mineBgStoneOuterOddImg[v0.curMineNo] else resConstants.mineBgStoneOuterEvenImg[v0.curMineNo]
                )
            }
        }
        // Incremented after the first-portal setup above, which checks for level 0, and before the
        // floor and train placement below, which reads the new level.
        v0.lv_MyHero[mainConstants.pu_Portal]=v0.lv_MyHero[mainConstants.pu_Portal]!!+1 // up
        // Bottom powerUp bar
        if (fu.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_PowerUp,true)) {
            val btmMenuItemIdx = mainConstants.sb2_PowerUp
            setV.T_HTxt(variableView.bottomMenu_Txtv[mainConstants.pu_Portal] as TextView, sw.BottomMenuItemTxtSet(btmMenuItemIdx,mainConstants.pu_Portal))
            setV.T_HTxt(variableView.bottomMenuBtn_Txtv[mainConstants.pu_Portal] as TextView, sw.BottomMenuBtnTxtSet(btmMenuItemIdx,mainConstants.pu_Portal))
        }
        // Saved before VisibleFloorCom overwrites it, because the loop below needs the old count
        // to reset rows that are no longer visible.
        val preVisibleFloorNum = v0.visibleFloorNum

        v0.visibleFloorNum = v0.VisibleFloorCom()

        MineScrollSet() // at scrollview scroll setting

        for (i in 0 until mainConstants.blockViewNum) BlockPlaceSet(i)
        CrackPlaceSet()
        // The previous visible floor count sets the range, so rows that were visible before but
        // fall outside the new count are reset in the else branch.
        for (i in 2 until preVisibleFloorNum+1) {
            if (i < v0.visibleFloorNum+1) {
                // Floor number shown in row i; each portal level advances floorPerPortal floors,
                // and rows start at 2, hence the -2. Example: i=2, portal level 1, floorPerPortal
                // 10 gives floor 10.
                val tempFloorNum = i + v0.lv_MyHero[mainConstants.pu_Portal]!!*mainConstants.floorPerPortal - 2
                // A rail segment is shown only when the rail count covers this floor, with railNum
                // rounded up to tens. Example: railNum 21 gives 3, so floors up to 3 show rails.
                setV.Visible(variableView.bgInnerRail_Imgv[i] as View, (((v0.railNum+9) / 10) >= tempFloorNum))
                v0.RailXSet(i)
                setV.T_HTxtV(variableView.bgOuter_Txtv[i] as TextView, v0.FloorMeterTxt(tempFloorNum))
            } else {
                setV.Init(variableView.bgInner_Imgv[i] as View)
                setV.Init(variableView.bgInnerRail_Imgv[i] as View)
                setV.Init(variableView.bgOuter_Imgv[i] as View)
                setV.Init(variableView.bgOuter_Txtv[i] as View)
            }
        }
        for (i in 0 until constantsMiner.workerAllNum) {
            // Only placed miners at level 2 with an assigned idx are repositioned.
            if (v0.miner[i].level==2 && v0.miner[i].idx != -1) {
                v0.MinerXY(i)
                // Grid coordinates become pixels at 20 per cell, shifted left by one cell after
                // xPadding is added; R_X and R_Y then scale to the screen.
                setV.XY(v0.miner[i].body_Imgv as View,v0.R_X((v0.miner[i].x + mainConstants.xPadding) * 20f - 20f),v0.R_Y(v0.miner[i].y * 20f))
            }
        }
        for (i in 0 until mainConstants.trainMaxNum) {
            // Spacing and flip are reset only while railNum stays below 100 per portal level;
            // TrainXY and XY still run for every train.
            if ((v0.lv_MyHero[mainConstants.pu_Portal]!! * 100) > v0.railNum) {
                // Spacing grows by 2 per train index: train 0 gets 6, train 1 gets 8.
                val isMoveableTrainNum = i * 2 + 6
                v0.minecart[i].space = isMoveableTrainNum.toFloat()
                val trainDirFlipRate = if(v0.minecart[i].dir==1) 1f else -1f // train flip by direction
                setV.ScaleX(v0.minecart[i].body_Imgv as View  , trainDirFlipRate)
            }
            v0.TrainXY(i)
            setV.XY(v0.minecart[i].body_Imgv as View,v0.R_X((v0.minecart[i].x + mainConstants.xPadding) * 20f - 20f),
                v0.R_Y((v0.minecart[i].y * 20f) - 4)
            )
        }
        RailReadySet(true)

        v0.GapBtnSet()

        v0.BottomBtnTxtSet(mainConstants.sb2_PowerUp)

        // fever counter
        if (v0.counterFever < -3) {
            v0.counterFever += smf.counterFeverCoolPortalBonus
            if (v0.counterFever >= -3) v0.counterFever = -3
        } else if (v0.floorNum >= smf.counterOpenFloor && v0.counterFever <= -1) v0.counterFever += 1
    }

    fun PowerUp(i:Int) {
        // The level is raised before the when block, so every branch below recomputes its stats
        // from the new level.
        v0.lv_MyHero[i]=v0.lv_MyHero[i]!!+1

        when (i) {
            mainConstants.pu_Bunshin -> {
                v0.shadowPower = v0.BunshinPower()
                if (fu.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_PowerUp,true))
                    setV.I_Bmp(variableView.bottomMenuIcon_Imgv[i] as ImageView,
                        resConstants.itemIconImg_Bunshin[v0.lv_MyHero[mainConstants.pu_Bunshin]!!/10])
                // recordedShadowNo only ever goes up to the highest Bunshin level reached.
                if (v0.recordedShadowNo < v0.lv_MyHero[mainConstants.pu_Bunshin]!!) v0.recordedShadowNo = v0.lv_MyHero[mainConstants.pu_Bunshin]!!
                v0.BottomBtnTxtSet(mainConstants.sb2_PowerUp)
            }
            mainConstants.pu_Power -> { // pu_Power
                v0.miner[0].power = fu.RepeatRateCom(constantsMiner.initMinerPower[0].toLong(),
                    constantsMiner.minerPowerIncreaseRate, v0.lv_MyHero[mainConstants.pu_Power]!!)
            }
            mainConstants.pu_MiningSpd -> { // pu_MiningSpd
                // Each level subtracts 1 from the base speed value; nothing here stops it reaching
                // zero or below.
                v0.miner[0].speed = constantsMiner.initMinerSpeed[0]-v0.lv_MyHero[mainConstants.pu_MiningSpd]!!
            }
            mainConstants.pu_MovingSpd -> { // pu_MovingSpd
                v0.miner[0].v = fu.RepeatRateCom(constantsMiner.initMinerV[0].toLong(),
                    constantsMiner.vIncreaseRate, v0.lv_MyHero[mainConstants.pu_MovingSpd]!!)
            }
            mainConstants.pu_Stamina -> { // pu_Stamina
                v0.miner[0].stamina = 5 + v0.lv_MyHero[mainConstants.pu_Stamina]!!
            }
            mainConstants.pu_Lodge -> { //pu_Lodge
                v0.BottomBtnTxtSet(mainConstants.sb2_Miner)
            }
            in 8..11 -> { // recruit
                for(k in 0 until constantsMiner.workerAllNum) {
                    if (constantsMiner.initMinerType[k] + 7 == i) {
                        if (v0.miner[k].level == 2) {
                            v0.miner[k].power =
                                fu.RepeatRateCom(constantsMiner.initMinerPower[k].toLong(),
                                    constantsMiner.minerPowerIncreaseRate,
                                    v0.lv_MyHero[constantsMiner.initMinerType[k] + 7]!!
                                )
                        }
                    }
                }
            }
        } // when

        // wordings
        if (fu.CekCodeValue(v0.sceneCode, mainConstants.sc0_Game, mainConstants.sg1_Bottom, mainConstants.sb2_PowerUp, true)) {
            // The bar fades in only the first time it becomes visible.
            if (!GetV.Visible(variableView.bottomMenu_Bar[i] as View))
                aniV.FadeOutZoomIn(variableView.bottomMenu_Bar[i] as View, 500L)
            setV.T_HTxt(variableView.bottomMenu_Txtv[i] as TextView, sw.BottomMenuItemTxtSet(mainConstants.sb2_PowerUp, i))
            setV.T_HTxt(variableView.bottomMenuBtn_Txtv[i] as TextView, sw.BottomMenuBtnTxtSet(mainConstants.sb2_PowerUp, i))
            SndPlay(resConstants.snd_SkillUp, 1f)
        }
    }

    /**
     * Fills the left fuse slot first and then the right one; a value of 0 means the slot is empty.
     * The same miner cannot fill both slots.
     */
    fun MinerToFuseInput(i : Int) {
        val m = 0
        // Input is ignored until the mini layout has fully faded in.
        if(GetV.Alpah(variableView.mini_Layout[m] as View) != 1f) return
        if(v0.minerFuseLeft == 0) {
            if(v0.minerFuseRight != i) {
                v0.minerFuseLeft  = i
                setV.BgColorV(variableView.mini_View[m] as View, fu.RgbHex(resConstants.minerGradeColor[constantsMiner.initMinerGrade[i]]))
                aniV.AniInitStartV(variableView.mini_Imgv[m] as ImageView, MinerActionAni(v0.minerFuseLeft, -1), 0, MinerActionAni(v0.minerFuseLeft, -1).size, 150, 0)
                setV.T_HTxtV(variableView.mini_Txtv[m] as TextView, "${v0.Str(R.string.en__nodot)}${v0.minerFuseLeft+1} ${v0.ColorTxt(v0.Str(constantsMiner.minerName[v0.minerFuseLeft]), v0.Str(
                    R.string.t_yellow))}")
                val minerLotsPrice = v0.MinerLotsPrice()
                // The fuse label turns white only once both slots are filled, and the price turns
                // pink when money is short.
                setV.T_HTxtV(variableView.mini_Txtv[m+4] as TextView,"${v0.ColorTxt(v0.Str(R.string.fuse), if(v0.minerFuseLeft != 0 && v0.minerFuseRight != 0 ) v0.Str(R.string.b_white) else v0.Str(R.string.t_pink))}<br>${v0.ColorTxt(fu.MatOutput(mainConstants.ma_Money, minerLotsPrice, true), if(v0.myMoney < minerLotsPrice) v0.Str(R.string.t_pink) else v0.Str(R.string.b_white))}")
                SndPlay(resConstants.snd_DoorOpen, 1f)
                sm.MinerFuseInfoTxt()
                return
            }
            MessageSet(v0.Str(R.string.selectotherminer), fu.RgbHex(v0.Str(
                R.string.t_pink)), mainConstants.msgStartY)
            return
        }
        if(v0.minerFuseRight == 0) {
            if(v0.minerFuseLeft != i) {
                v0.minerFuseRight = i
                setV.BgColorV(variableView.mini_View[m+1] as View, fu.RgbHex(resConstants.minerGradeColor[constantsMiner.initMinerGrade[i]]))
                aniV.AniInitStartV(variableView.mini_Imgv[m+1] as ImageView, MinerActionAni(v0.minerFuseRight, -1), 0, MinerActionAni(v0.minerFuseRight, -1).size, 150, 0)
                setV.T_HTxtV(variableView.mini_Txtv[m+1] as TextView, "${v0.Str(R.string.en__nodot)}${v0.minerFuseRight+1} ${v0.ColorTxt(v0.Str(constantsMiner.minerName[v0.minerFuseRight]), v0.Str(
                    R.string.t_yellow))}")
                val minerLotsPrice = v0.MinerLotsPrice()
                setV.T_HTxtV(variableView.mini_Txtv[m+4] as TextView,"${v0.ColorTxt(v0.Str(R.string.fuse), if(v0.minerFuseLeft != 0 && v0.minerFuseRight != 0 ) v0.Str(R.string.b_white) else v0.Str(R.string.t_pink))}<br>${v0.ColorTxt(fu.MatOutput(mainConstants.ma_Money, minerLotsPrice, true), if(v0.myMoney < minerLotsPrice) v0.Str(R.string.t_pink) else v0.Str(R.string.b_white))}")
                SndPlay(resConstants.snd_DoorOpen, 1f)
                sm.MinerFuseInfoTxt()
                return
            }
            MessageSet(v0.Str(R.string.selectotherminer), fu.RgbHex(v0.Str(
                R.string.t_pink)), mainConstants.msgStartY)
            return
        }
        // Both slots are already filled, so the player is told to press fuse.
        MessageSet(v0.Str(R.string.pressfuse), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
    }

    // This part of the MainActivity class handles fusing miners, opening the miner draw
    // and fuse popups, selecting and hiring miners, and restarting a miner.
    // Members used here but declared in other parts of the class:
    //   fun SndPlay(i: Int, f: Float)
    //   fun MessageSet(s: String, i: Int, f: Float)
    //   fun MoneyTrade(l: Long)
    //   fun MatTrade(i: Int, l: Long, z: Boolean)
    //   fun MinerToFuseInput(i: Int)
    //   companion object Companion

    //#################################################
    //#          MINER FUSE                       ##
    //#################################################

    fun MinerToFuseOutput(position: Int): Boolean {
        // The fuse popup counts as open only when it is fully shown (alpha exactly 1). The method
        // returns true when the popup is open and the chosen side was already empty, so the caller
        // can take other action. It returns false after a side has been cleared or when the popup
        // is not open.
        if(GetV.Alpah(variableView.mini_Layout[0] as View) == 1.0f) {
            when (position) {
                0 -> if(v0.minerFuseLeft != 0) {
                    v0.minerFuseLeft = 0
                    setV.BgColorV(variableView.mini_View[0] as View, FU.RgbHex(v0.Str(R.string.b_gray)))
                    setV.I_BmpV(variableView.mini_Imgv[0] as ImageView, R.drawable.empty)
                    setV.T_HTxtV(variableView.mini_Txtv[0] as TextView, v0.Str(R.string.selectminer))
                    // The fuse cost is shown in white when it can be afforded and in pink when it
                    // cannot.
                    val lotsPrc = v0.MinerLotsPrice()
                    setV.T_HTxtV(variableView.mini_Txtv[4] as TextView,
                        v0.ColorTxt(v0.Str(R.string.fuse), v0.Str(R.string.t_pink)) + "<br>" +
                                v0.ColorTxt(FU.MatOutput(mainConstants.ma_Money, lotsPrc, true),
                                    v0.Str(if(v0.myMoney >= lotsPrc) R.string.b_white else R.string.t_pink)))
                    SndPlay(resConstants.snd_DoorOpen, 1.0f)
                    SM.MinerFuseInfoTxt()
                    return false
                }
                1 -> if(v0.minerFuseRight != 0) {
                    v0.minerFuseRight = 0
                    setV.BgColorV(variableView.mini_View[1] as View, FU.RgbHex(v0.Str(R.string.b_gray)))
                    setV.I_BmpV(variableView.mini_Imgv[1] as ImageView, R.drawable.empty)
                    setV.T_HTxtV(variableView.mini_Txtv[1] as TextView, v0.Str(R.string.selectminer))
                    val lotsPrc = v0.MinerLotsPrice()
                    setV.T_HTxtV(variableView.mini_Txtv[4] as TextView,
                        v0.ColorTxt(v0.Str(R.string.fuse), v0.Str(R.string.t_pink)) + "<br>" +
                                v0.ColorTxt(FU.MatOutput(mainConstants.ma_Money, lotsPrc, true),
                                    v0.Str(if(v0.myMoney >= lotsPrc) R.string.b_white else R.string.t_pink)))
                    SndPlay(resConstants.snd_DoorOpen, 1.0f)
                    SM.MinerFuseInfoTxt()
                    return false
                }
            }
            return true
        } else return false
    }

    // Both fuse slots must be filled and the money must be there. The two card images slide toward
    // x 165 while the popup fades out over 750 ms. Only the second slide's callback opens the
    // result, so it runs once.
    fun MinerFuseStart(): Boolean {
        if(v0.minerFuseLeft != 0 && v0.minerFuseRight != 0) {
            if(GetV.Alpah(variableView.mini_Layout[0] as View) == 1.0f) {
                if(FU.MatEnough(mainConstants.ma_Money, v0.MinerLotsPrice(), true)) {
                    aniV.TransX(variableView.mini_Imgv[2] as View,
                        1500L, v0.R_X(20f), v0.R_X(165f))
                    aniV.TransX(variableView.mini_Imgv[3] as View,
                        1500L, v0.R_X(310f), v0.R_X(165f)) { MinerFuseOpen() }
                    aniV.FadeOut(variableView.mini_Layout[0] as View, 750L)
                    return true
                } else MessageSet(FU.InsufMatOutput(mainConstants.ma_Money, true), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            }
        } else MessageSet(v0.Str(R.string.selectminer), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
        return false
    }

    fun MinerFuseOpen() {
        if(v0.minerFuseLeft != 0 && v0.minerFuseRight != 0) {
            if(v0.Mini(0) == mainConstants.mn_MinerFuse) {
                // The fuse result opens only after the popup has fully faded (alpha 0), which is
                // the state the fade started in MinerFuseStart leaves behind.
                if(GetV.Alpah(variableView.mini_Layout[0] as View) == 0.0f) {
                    // The bottom menu is closed before the card popup opens so the two are not
                    // shown together.
                    if(v0.Scene(1) == mainConstants.sg1_Bottom) SW.BottomClose()
                    SP.PopUpOpen_Sealed(resConstants.fuseMinerAni,
                        resConstants.sealedMinerAni_Dur, v0.Str(R.string.taptocard), mainConstants.pop_MinerDraw)
                    SndPlay(resConstants.snd_Card, 1.0f)
                }
            }
        }
    }

    // This works as a toggle: with no mini popup open it tries to draw, otherwise it closes the
    // mini popup. A draw needs a lodge, enough money and no cooldown. When the miner list is full
    // it opens the fuse popup instead of drawing directly.
    fun MinerDrawOpen() {
        if(v0.Mini(0) == mainConstants.mn_None) {
            if(v0.lv_MyHero[mainConstants.pu_Lodge] > 0) {
                if(FU.MatEnough(mainConstants.ma_Money, v0.MinerLotsPrice(), true)) {
                    if(v0.MinerFull()) {
                        if(v0.minerLotsTime == 0L) {
                            SM.MiniOpen(mainConstants.mn_MinerFuse, 0)
                            SndPlay(resConstants.snd_Click, 1.0f)
                        } else MessageSet(v0.Str(R.string.cooldowntime), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    } else {
                        if(v0.minerLotsTime == 0L) {
                            SP.PopUpOpen_Sealed(resConstants.sealedMinerAni,
                                resConstants.sealedMinerAni_Dur, v0.Str(R.string.taptocard), mainConstants.pop_MinerDraw)
                            SndPlay(resConstants.snd_Card, 1.0f)
                        } else MessageSet(v0.Str(R.string.cooldowntime), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    }
                } else MessageSet(FU.InsufMatOutput(mainConstants.ma_Money, true), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            } else MessageSet(FU.InsufOutput(v0.Str(R.string.lodge)), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
        } else {
            SM.MiniClose()
            SndPlay(resConstants.snd_Click, 1.0f)
        }
    }

    //#################################################
    //#            MINER SELECT                   ##
    //#################################################

    fun MinerSelect(position: Int) {
        // The position is mapped through idxItem to a miner slot. Level 0 means the miner can be
        // hired, level 1 means it can only come from a draw, and any higher level means it is
        // already hired.
        val idx = v0.idxItem[position]
        when(v0.miner[idx].level){
            0 -> {
                // Each lodge level allows humanPerLodge workers, so hiring needs at least one free
                // place.
                if(v0.workerNum + 1 <= v0.lv_MyHero[mainConstants.pu_Lodge] * mainConstants.humanPerLodge) {
                    when (idx) {
                        // Slot 21 opens sharing, then still goes on to MinerHire below.
                        21 -> {
                            FU.ShareOpen()
                            SndPlay(resConstants.snd_Click, 1.0f)
                        }
                        else -> {
                            if (constantsMiner.initMinerTrade[idx] == mainConstants.ma_Money) {
                                // The money price grows with the current mine number. For example,
                                // a price of 100 at mine 3 costs 300. The price is turned into a
                                // Long before multiplying so it does not overflow as an Int.
                                if (constantsMiner.page2_InitPrice[idx].toLong() * v0.curMineNo <= v0.myMoney) {
                                    MoneyTrade(-(constantsMiner.page2_InitPrice[idx].toLong() * v0.curMineNo))
                                    SndPlay(resConstants.snd_Click, 1.0f)
                                } else {
                                    MessageSet(FU.InsufMatOutput(mainConstants.ma_Money, true),
                                        FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                                    return
                                }
                            } else if (constantsMiner.initMinerTrade[idx] in mainConstants.ma_Coal .. mainConstants.ma_Wood) {
                                if (constantsMiner.page2_InitPrice[idx] <= v0.gemRefinedNum[constantsMiner.initMinerTrade[idx]]) {
                                    MatTrade(constantsMiner.initMinerTrade[idx], -constantsMiner.page2_InitPrice[idx].toLong(), true)
                                    SndPlay(resConstants.snd_Click, 1.0f)
                                } else {
                                    MessageSet(FU.InsufMatOutput(constantsMiner.initMinerTrade[idx], true),
                                        FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                                    return
                                }
                            } else if (constantsMiner.initMinerTrade[idx] == 15) {
                                if (constantsMiner.initMinerGrade[idx] >= 3) {
                                    if (v0.MinerStarNum(idx) > 0)
                                        SndPlay(resConstants.snd_Click, 1.0f)
                                    else {
                                        MessageSet(FU.InsufOutput(v0.Str(R.string.star)),
                                            FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                                        return
                                    }
                                } else {
                                    MessageSet(v0.Str(R.string.onlydrawhire),
                                        FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                                    return
                                }
                            } else return
                        }
                    }
                    MinerHire(idx)
                } else MessageSet(FU.InsufOutput(v0.Str(R.string.lodge)),
                    FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            }
            1 -> MessageSet(v0.Str(R.string.onlydrawhire),
                    FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            else -> {
                if (v0.Mini(0) == mainConstants.mn_MinerFuse) MinerToFuseInput(idx)
                else {
                    SP.PopUpOpen_Stats(idx)
                    SndPlay(resConstants.snd_Card, 1.0f)
                }
            }
        }
    }

    // Turns slot idx into a hired miner (level 2) and refreshes the miner bottom menu when it is
    // on screen. The caller must already have checked the lodge room and charged the price.
    fun MinerHire(idx: Int) {
        v0.miner[idx].level = 2
        v0.miner[idx].coolTime = constantsMiner.initMinerSpeed[idx]
        v0.miner[idx].inventory = 0L
        v0.miner[idx].space = 4f
        v0.miner[idx].preSpace = 0f
        v0.miner[idx].dir = 1
        v0.miner[idx].preDir = v0.miner[idx].dir
        v0.miner[idx].act = 0
        v0.miner[idx].preAct = v0.miner[idx].act
        // Power grows with the hero level at index type + 7, so initMinerType values must keep
        // that index inside lv_MyHero.
        v0.miner[idx].power =
            FU.RepeatRateCom(constantsMiner.initMinerPower[idx].toLong(), constantsMiner.minerPowerIncreaseRate, v0.lv_MyHero[constantsMiner.initMinerType[idx] + 7])
        v0.miner[idx].speed = constantsMiner.initMinerSpeed[idx]
        v0.miner[idx].v = constantsMiner.initMinerV[idx]
        v0.miner[idx].stamina = constantsMiner.initMinerStamina[idx]
        // Current stamina starts above the base stamina by whatever MinerExStaminaNum adds for
        // this miner.
        v0.miner[idx].curStamina = v0.miner[idx].stamina + v0.MinerExStaminaNum(idx)
        v0.miner[idx].curRail = constantsMiner.initMinerRail[idx]
        v0.MinerXY(idx)

        //Input the Ralated Variable
        v0.workerNum ++
        v0.mineMinerNum[v0.curMineNo] = v0.workerNum

        // Bottom for Miner
        if(FU.CekCodeValue(v0.sceneCode, mainConstants.sc0_Game, mainConstants.sg1_Bottom, mainConstants.sb2_Miner, true)) {
            val type = constantsMiner.initMinerType[idx]
            val type2 = type - 1
            // Scene(3) packs two digits: the ones digit is the grade and the tens digit is the
            // degree. For example, 23 gives grade 3 and degree 2.
            val grade = v0.Scene(3) % 10
            val degree = v0.Scene(3) / 10
            // Bottom Menu Change(Only for Miner)
            setV.T_HTxt(variableView.bottomMenu_Txtv[0] as TextView, SW.BottomMenuItemTxtSet(mainConstants.sb2_Miner, 0))
            setV.T_HTxt(variableView.bottomMenuBtn_Txtv[0] as TextView, SW.BottomMenuBtnTxtSet(mainConstants.sb2_Miner, 0))
            SW.BottomItemBtnUpdate(mainConstants.sb2_Miner)
            // Rows 0 to 3 are the miner types 1 to 4. Only the row matching degree - 1 shows the
            // grade count; the other rows show the hire alarm.
            for (i in 0 until 4) setV.T_HTxtV(variableView.bottomMenuFix_Txtv[i * 2 + 1] as TextView,
                (if (i == degree - 1) v0.ColorTxt(v0.HiredTypeGradeMinerCom(i + 1, grade).toString(),
                    v0.Str(resConstants.minerGradeTxtColor[grade]))
                else v0.HirePossibleAlarm(i + 1, 1)) + "<br>" + v0.HiredTypeMinerCom(i + 1))
            // Type 0 would give a negative row index here, so hired types must start at 1.
            setV.T_HTxt(variableView.bottomMenuFix_Txtv[type2 * 2 + 2] as TextView,
                (if (type2 == degree - 1) v0.HiredTypeGradeMinerCom(type, grade).toString() else "") +
                        "<br>" + v0.HiredTypeMinerCom(type))
        }

        // Hire Effect Image
        aniV.AniInitStartV(variableView.game_Imgv[mainConstants.gi_HireEff], resConstants.hireEffAni, 0, resConstants.hireEffAni.size, 50, 1)

        // Achievement
        FG.AchievementSubmit(mainConstants.ac_FirstMinerHire)

    }

    // Resets a hired miner to level 2 with stats rebuilt from the hero upgrade levels, then drops
    // its old body and effect views. The inventory is paid out first, because the reset below sets
    // it to zero and the carried amount would otherwise be lost.
    fun MinerRestart(idx: Int) {
        // Pay out what the miner carried before resetting it
        MoneyTrade(v0.miner[idx].inventory)
        v0.miner[idx].level = 2
        v0.miner[idx].idx = -1
        v0.miner[idx].coolTime = constantsMiner.initMinerSpeed[idx]
        v0.miner[idx].inventory = 0L
        v0.miner[idx].space = 2f
        v0.miner[idx].preSpace = 0f
        v0.miner[idx].dir = 1
        v0.miner[idx].preDir = v0.miner[idx].dir
        v0.miner[idx].act = 0
        v0.miner[idx].preAct = v0.miner[idx].act
        // Power, speed and v are taken from the first entry of the init tables plus the hero
        // upgrade levels, not from this miner's own entry, so every restarted miner gets the same
        // base stats.
        v0.miner[idx].power =
            FU.RepeatRateCom(constantsMiner.initMinerPower[0].toLong(), constantsMiner.minerPowerIncreaseRate, v0.lv_MyHero[mainConstants.pu_Power])
        // Each MiningSpd level takes one off the base speed, so a higher level gives a smaller
        // value.
        v0.miner[idx].speed = constantsMiner.initMinerSpeed[0] - v0.lv_MyHero[mainConstants.pu_MiningSpd]
        v0.miner[idx].v =
            FU.RepeatRateCom(constantsMiner.initMinerV[0].toLong(), constantsMiner.vIncreaseRate, v0.lv_MyHero[mainConstants.pu_MovingSpd])
        // Stamina is the Stamina upgrade level plus 5, so level 0 gives 5.
        v0.miner[idx].stamina = v0.lv_MyHero[mainConstants.pu_Stamina] + 5
        v0.miner[idx].curStamina = v0.miner[idx].stamina + v0.MinerExStaminaNum(idx)
        v0.miner[idx].curRail = constantsMiner.initMinerRail[idx]
        v0.MinerXY(idx)

        // Remove the old body and effect images
        setV.Gone(v0.miner[idx].body_Imgv)
        // The references are cleared after hiding so the views get rebuilt, rather than the hidden
        // ones being reused.
        v0.miner[idx].body_Imgv = null
        setV.Gone(v0.miner[idx].effect_Imgv)
        v0.miner[idx].effect_Imgv = null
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
                V0.minecart[no].power = resConstants.initTrainPower[newLevel].toLong()
                V0.minecart[no].v = resConstants.initTrainV[newLevel].toLong()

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

    // 스킬
    fun SkillItemClick(idx: Int): Boolean {
        when (V0.Scene(3)) {
            0 -> {
                if (V0.SuperSkillUnlock(idx)) {
                    SW.MenuClose()
                    when (idx) {
                        1 -> FireBunshin()
                        2 -> DiamondDrop()
                    }
                } else if (V0.SuperSkillUnlock(idx - 1)) {
                    if (V0.myMoney >= resConstants.skill_InitPrice[idx]) {
                        MoneyTrade(-resConstants.skill_InitPrice[idx])
                        SP.PopUpOpen(resConstants.superSkillIconImg[idx], V0.Str(resConstants.superSkillNameTxt[idx]))
                        // The bought skill goes into the first empty slot, where 0 means empty; if
                        // both slots are taken the purchase still goes through but no slot is
                        // assigned.
                        if (V0.skillSlot[0] == 0) {
                            V0.skillSlot[0] = idx
                            AniV.AniInitStartV(variableView.topUi_Imgv[mainConstants.tu_SuperSlot0], resConstants.superSkillBtnAni[V0.skillSlot[0]], 0, resConstants.superSkillBtnAni[V0.skillSlot[0]].size, 200, 0)
                            SetV.T_HTxt(variableView.topUi_Txtv[mainConstants.tu_SuperSlot0], "")
                        } else if (V0.skillSlot[1] == 0) {
                            V0.skillSlot[1] = idx
                            AniV.AniInitStartV(variableView.topUi_Imgv[mainConstants.tu_SuperSlot1], resConstants.superSkillBtnAni[V0.skillSlot[1]], 0, resConstants.superSkillBtnAni[V0.skillSlot[1]].size, 200, 0)
                            SetV.T_HTxt(variableView.topUi_Txtv[mainConstants.tu_SuperSlot1], "")
                        }
                        SW.MenuUpdate()
                    } else {
                        MessageSet(FU.InsufMatOutput(mainConstants.ma_Money, true), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
                        return false
                    }
                } else {
                    MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
                    return false
                }
            }
            1 -> {
                when (idx) {
                    1 -> {
                        SW.MenuChange(mainConstants.sm2_Tutorial, 9, true)
                    }
                    2 -> {
                        SW.MenuClose()
                        SM.MiniOpen(mainConstants.mn_LogDrop, 0)
                    }
                    3 -> {
                        SW.MenuClose()
                        SM.MiniOpen(mainConstants.mn_Sniper, 0)
                    }
                }
            }
        }

        return true
    }

    // 상점 아이템 클릭
    fun ShopItemClick(idx: Int): Boolean {
        when (V0.Scene(3)) {
            0 -> {
                // Shop entry 5 stays locked until main mission 5 is cleared.
                if (idx == 5 && !V0.mainMissionClear[5]) {
                    MessageSet(FU.InsufOutput(V0.Str(resConstants.trainName[1])), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
                } else {
                    FG.RewardedAdShow(idx)
                }
            }
            1 -> {   // 인앱
                FG.IabFlow(idx)
            }
            2 -> {
                // Ore selling ignores the result of ShopOreSell and always reports false.
                ShopOreSell(idx)
                return false
            }
        }

        return true
    }

    // 광석 판매
    fun ShopOreSell(idx: Int): Boolean {
        // Ore shop entry idx maps to gemNum and orePrice entry idx + 2, so ore shop index 0
        // corresponds to material 2.
        if (V0.gemNum[idx + 2] >= 1) {
            MatTrade(idx + 2, -1, false)
            MoneyTrade(mainConstants.orePrice[idx + 2].toLong())
            SndPlay(resConstants.snd_Coin, 1.0f)
            SetV.T_HTxt(variableView.menuFix_Txtv[SetV.IdxTxtv(variableView.game_Layout[mainConstants.gl_MenuTab], variableView.menuFix_Txtv, 3)],
                V0.ColorTxt(V0.Str(R.string.owned) + V0.Str(R.string.colon), V0.Str(R.string.t_gray)) + V0.ColorTxt(FU.MatOutput(mainConstants.ma_Money, V0.myMoney, true), V0.Str(R.string.t_yellow)))
            SetV.T_HTxt(variableView.menuContent_Txtv[idx], SW.OreShopTxt(idx))

            // 처음 눌렸을 때만 FadeIn
            if (!GetV.Visible(variableView.menuContent_Bar[idx * 2])) {
                AniV.FadeOutZoomIn(variableView.menuContent_Bar[idx * 2], 500)
            }
        } else {
            MessageSet(FU.InsufMatOutput(resConstants.oreShopOreNo[idx], false), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
            return true
        }

        return false
    }

    // 다이아 구매
    fun ShopDiaCoinSell(idx: Int): Boolean {
        when (idx) {
            1 -> {
                // Entry 1 requires main mission 5 and is capped by trainNum[2] against its shop
                // limit.
                if (!V0.mainMissionClear[5]) {
                    MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
                    return true
                } else if (V0.trainNum[2] >= resConstants.diaCoinShopLimit[idx]) {
                    MessageSet(V0.Str(R.string.insufMax), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
                    return true
                }
            }
            4 -> {
                if (V0.showcaseSlot[1] >= resConstants.diaCoinShopLimit[idx]) {
                    MessageSet(V0.Str(R.string.insufMax), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
                    return true
                }
            }
            else -> {
                // Entries mapped to a blueprint index of 1 or more are refused once that recipe is
                // already owned; entries with no blueprint skip this check.
                if ((resConstants.diaCoinShopBlueprint[idx] >= 1) && V0.craftRecipe[resConstants.diaCoinShopBlueprint[idx]]) {
                    MessageSet(V0.Str(R.string.insufMax), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
                    return true
                }
            }
        }

        // Every limit check above returns before this price check, so a maxed-out item reports the
        // limit rather than insufficient coins, and coins are deducted only after all checks pass.
        if (V0.diaCoin < resConstants.diaCoinShopPrice[idx]) {
            MessageSet(FU.InsufOutput(V0.Str(R.string.diacoin)), FU.RgbHex(V0.Str(R.string.t_pink)), mainConstants.msgStartY.toFloat())
            return true
        }

        // Coins are taken before the item is granted; every path from here on completes the
        // purchase and returns false.
        DiaCoinTrade(-resConstants.diaCoinShopPrice[idx].toLong())

        when (idx) {
            0 -> {
                MoneyTrade(mainConstants.diaCoinPrice.toLong())
            }
            1 -> {
                TrainTrade(2, 1)
            }
            4 -> {
                V0.showcaseSlot[1] += 1
                SetV.T_HTxt(variableView.mini_Txtv.getOrNull(20), SMF.ShowcaseCurMaxTxt())
            }
            else -> {
                if (resConstants.diaCoinShopBlueprint[idx] >= 1) {
                    V0.craftRecipe[resConstants.diaCoinShopBlueprint[idx]] = true
                }
            }
        }

        SndPlay(resConstants.snd_Coin, 1.0f)

        SetV.T_HTxt(variableView.menuFix_Txtv[0],
                V0.ColorTxt(V0.Str(R.string.owned) + V0.Str(R.string.colon), V0.Str(R.string.t_gray)) + V0.ColorTxt(FU.ValueOutput(V0.diaCoin) + " " + V0.Str(R.string.diacoin), V0.Str(R.string.t_sky)))
        SetV.T_HTxtV(variableView.menuContent_Txtv[idx], SW.DiaCoinShopTxt(idx))

        if (!GetV.Visible(variableView.menuContent_Bar[idx * 2])) {
            AniV.FadeOutZoomIn(variableView.menuContent_Bar[idx * 2], 500)
        }
        // The bar maximum falls back to 1 when the limit is zero or negative, so items without a
        // purchase limit never get a zero maximum.
        SetV.B_MaxCur(variableView.menuContent_Bar[(idx * 2) + 1], if (resConstants.diaCoinShopLimit[idx] > 0) resConstants.diaCoinShopLimit[idx].toLong() else 1, SW.DiaCoinShopBar(idx))
        SetV.Visible(variableView.menuContent_Imgv[(idx * 2) + 1], !SW.DiaCoinShopMax(idx))

        return false
    }

    // 설정 버튼
    fun SettingsClick(btnCode: Int) {
        when (btnCode) {
            0 -> {  // 효과음 버튼
                // Toggles between 1 and 0; any value other than 1 becomes 1.
                V0.soundOnOff = if (V0.soundOnOff == 1) 0 else 1
                SetV.I_Bmp(variableView.menuContent_Imgv[0], V0.SettingsBtnImg(0))
                SetV.T_HTxt(variableView.menuContent_Txtv[0], V0.SettingsContentTxt(0))
            }
            1 -> {  // 배경음 버튼
                V0.bgmOnOff = if (V0.bgmOnOff == 1) 0 else 1
                SetV.I_Bmp(variableView.menuContent_Imgv[1], V0.SettingsBtnImg(1))
                SetV.T_HTxt(variableView.menuContent_Txtv[1], V0.SettingsContentTxt(1))
                // Passes -1 to BgmPlay when the music has just been turned off.
                BgmPlay(V0.curBgmNo, if (V0.bgmOnOff == 1) 1 else -1)
            }
            2 -> {  // 언어
                SW.MenuChange(mainConstants.sm2_Setting, 1, true)
            }
            3 -> {  // 데이터 저장
                V0.DataSave()
                SetV.T_HTxt(variableView.menuContent_Txtv[3], V0.SettingsContentTxt(3))
            }
            4 -> {  // 구글 로그인
                // The sign-in button image is hidden before sign-in starts, so it cannot be
                // pressed twice while the flow is running.
                SetV.Visible(variableView.menuContent_Imgv[4], false)
                FG.SignIn()
            }
            5 -> {  // 개인정보 처리방침
                FU.WebOpen(R.string.privacyaddress)
            }
            6 -> {  // 이용약관
                FU.WebOpen(R.string.termsaddress)
            }
            7 -> {  // 심사등급 정보
                FU.WebOpen(R.string.rateinfoaddress)
            }
            8 -> {  // 개인정보 선호도
                FG.ShowPrivacy()
            }
        }
    }

    // 언어 변경
    fun LangChange(lang: String?) {
        var myLocale: Locale
        // "zh-TW" needs both a language and a region to be told apart from generic Chinese; every
        // other code is used as a bare language.
        if (lang == "zh-TW") {
            myLocale = Locale("zh", "TW")   // 중국어(대만)
        } else {
            // If lang is null, this will throw at runtime.
            myLocale = Locale(lang)
        }

        // Both the JVM default locale and the base context resources are updated, so later string
        // lookups use the new language.
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.setLocale(myLocale)
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)

        // 언어 코드 저장 및 씬 번역
        V0.langCode = lang

        // Texts already on screen keep their old font and size, so when in the game scene they are
        // reset here for the new language.
        if (V0.Scene(0) == mainConstants.sc0_Game) {
            SetV.T_Font(variableView.topUi_Txtv[0], V0.CustomFont())
            SetV.T_Size(variableView.topUi_Txtv[0], V0.CustomFontSize(22f))
            SetV.T_HTxt(variableView.topUi_Txtv[0], FU.MatOutput(mainConstants.ma_Money, V0.myMoney, true))
            SetV.T_Font(variableView.popUp_Txtv[0], V0.CustomFont())
            SetV.T_Size(variableView.popUp_Txtv[0], V0.CustomFontSize(25f))
            for (i in resConstants.bottomMenuBtnImg.indices) {
                SetV.T_Font(variableView.bottomUi_Txtv[i], V0.CustomFont())
                SetV.T_Size(variableView.bottomUi_Txtv[i], V0.CustomFontSize(20f))
                SetV.T_HTxt(variableView.bottomUi_Txtv[i], V0.Str(resConstants.bottomMenuBtnTxt[i]))
            }

            for (i in 0 until mainConstants.msgTxtNum) {
                SetV.T_Font(V0.msg[i].msg_Txtv, V0.CustomFont())
                SetV.T_Size(V0.msg[i].msg_Txtv, V0.CustomFontSize(22f))
            }

            // 언어를 바꾸면 메뉴 언어 선택이 닫히게 한다
            if (V0.Scene(1) == mainConstants.sg1_Menu && V0.Scene(2) == mainConstants.sm2_Setting && V0.Scene(3) == 1) {
                SW.MenuChange(mainConstants.sm2_Setting, 0, true)
            }
        }
    }

    // 메인 메뉴들
    fun MainMenuItemClick(menuNumber: Int) {
        // Numbers not handled here are treated as submenu numbers and opened at content page 0.
        when (menuNumber) {
            5 -> {  // 대장간 열기
                SM.MiniOpen(mainConstants.mn_Forge, mainConstants.fg_Counter)
                SW.MenuClose()
            }
            7 -> {  // 순위표
                FG.ShowLeaderboard()
            }
            8 -> {  // 업적
                FG.ShowAchievements()
            }
            10 -> { // 웹사이트 여는 버튼
                FU.WebOpen(R.string.gameaddress)
            }
            11 -> { // 유투브 여는 버튼
                FU.WebOpen(R.string.youtubeaddress)
            }
            12 -> { // 개발사 계정 여는 버튼
                FU.WebOpen(R.string.danchocoaddress)
            }
            14 -> {// 공유하기
                FU.ShareOpen()
            }
            else -> {
                SW.MenuChange(menuNumber, 0, true)
            }
        }
    }

    // 게임중 메뉴
    fun SceneStart_Game_Menu(menuNumber: Int, contentNum: Int) {
        // 씬 설정
        V0.sceneCode = FU.SetCodeValue(mainConstants.sc0_Game, mainConstants.sg1_Menu, menuNumber, contentNum)

        // UI 영역 가리기
        SetV.Visible(variableView.game_Layout[mainConstants.gl_TopUi], false)
        // The top and bottom UI are hidden while a menu is open.
        SetV.Visible(variableView.game_Layout[mainConstants.gl_BottomUi], false)

        // 현재 어떤 메뉴를 들어왔는지 텍스트로 보여줌
        SetV.T_Font(variableView.menu_Txtv[0], V0.CustomFont())
        SetV.T_Size(variableView.menu_Txtv[0], V0.CustomFontSize(30f))
        // Scene(2) here is the menuNumber just packed into sceneCode above.
        SetV.T_HTxtV(variableView.menu_Txtv[0], V0.Str(resConstants.mainMenuTxt[V0.Scene(2)]))

        // 누적 초월한계 표시
        SetV.T_HTxt(variableView.menu_Txtv[1], FU.ValueOutput(V0.SuperiteCom()))

        // 메뉴 번호별 하는 일 설정
        SW.SceneSet_Game_Menu_Content()
    }

    /**
     * ✅ 초기화 구조 설계 원칙
        1. onCreate() = 뷰 생성 + 터치 + 서비스 초기화 + 진입 분기
        2. ResolSetStandby() = 화면 크기/좌표/위치 정보 설정
        3. ShapSet_...() = 초기 리소스 생성 및 상태 설정
        4. SaveSet_...() = SharedPreferences 등의 저장 데이터 복구
        5. OnClick_...() / OnTouch_...() = 사용자 이벤트 처리
        6. Fun_...() = 일반 기능 처리 (알림, 팝업 등)
        7. setCustomFont() = 폰트 적용
        8. CoinPlus(), CoinMinus() = 재화 처리 함수
        9. 그 외 도우미 함수 = 기능별 수식, 애니메이션, Color 변환, DP 변환 등
     **/


    fun ResolSet_Game_TopUi() {   // 상단 UI
        with(variableView) {
            with(mainConstants) {
                // Order matters: each Idx... call adds a view to its parent at a fixed array slot
                // and returns that index. Views added later draw on top, so backgrounds come
                // before buttons and text.
                setV.WHXY(
                    game_Layout[setV.IdxLayout(gameFL, game_Layout, gl_TopUi)],
                    v0.R_W(resolutionStd_W), v0.screenHeight, 0f, 0f
                )
                setV.WHXY(
                    topUi_View[setV.IdxView(game_Layout[gl_TopUi], topUi_View, 0)],
                    v0.R_W(resolutionStd_W), v0.screenHeight, 0f, 0f
                ) // 상단 BG
                // Positions are in design units converted by R_X/R_Y; y is offset by topUiY so the
                // whole panel can be moved down as one block.
                setV.WHXY(
                    topUi_Imgv[setV.IdxImgv(game_Layout[gl_TopUi], topUi_Imgv, 0)],
                    v0.R_W(400f), v0.R_H(40f), v0.R_X(40f), v0.R_Y(v0.topUiY + 27f)
                ) // 상단 BG
                // Border thickness is scaled by the vertical ratio and truncated to whole pixels,
                // so on small screens it can drop to 0.
                setV.OutlineBgColor(
                    topUi_Imgv[0], v0.R_Y(3f).toInt(),
                    fu.RgbHex(v0.Str(R.string.b_black)), fu.RgbHex(v0.Str(R.string.b_background_50))
                )

                // Font size goes through CustomFontSize here, while the button labels below pass
                // R_Y(...) directly as the size.
                setV.T_WHXYS(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopUi], topUi_Txtv, 0)],
                    v0.R_W(350f), v0.R_H(26f), v0.R_X(78f), v0.R_Y(v0.topUiY + 37f), v0.CustomFontSize(22f)
                )
                setV.T_Shadow(topUi_Txtv[0], v0.R_X(2f), v0.R_Y(2f), Color.BLACK)

                // The button layer is nested inside gl_TopUi and added after its background views
                // and bars, so touches reach the buttons first. gl_TopUi and gl_TopBtn must be
                // created before any child is indexed into them.
                setV.WHXY(
                    game_Layout[setV.IdxLayout(game_Layout[gl_TopUi], game_Layout, gl_TopBtn)],
                    v0.R_W(resolutionStd_W), v0.screenHeight, 0f, 0f
                ) // 상단 입력 BG

                //"상단 메뉴"
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_MenuBtn, touchListener)],
                    v0.R_W(60f), v0.R_H(60f), v0.R_X(400f), v0.R_Y(v0.topUiY + 80f)
                )
                // The label is wider than the 60-unit icon and offset 10 to the left so the text
                // stays centred over it.
                setV.T_WHXYS(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_MenuBtn)],
                    v0.R_W(40f), v0.R_H(50f), v0.R_X(410f), v0.R_Y(v0.topUiY + 88f), v0.R_Y(24f)
                )
                setV.T_Shadow(topUi_Txtv[tu_MenuBtn], v0.R_X(1f), v0.R_Y(1f), Color.BLACK)

                //"나무기둥 밑뿌리를 1회 제거"
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_DropTree, touchListener)],
                    v0.R_W(60f), v0.R_H(60f), v0.R_X(62f), v0.R_Y(v0.topUiY + 80f)
                )
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_SuperSlot0, touchListener)],
                    v0.R_W(60f), v0.R_H(60f), v0.R_X(142f), v0.R_Y(v0.topUiY + 80f)
                )
                setV.T_WHXYS(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_SuperSlot0)],
                    v0.R_W(80f), v0.R_H(60f), v0.R_X(132f), v0.R_Y(v0.topUiY + 112f), v0.R_Y(22f)
                )
                setV.T_Shadow(topUi_Txtv[tu_SuperSlot0], v0.R_X(1f), v0.R_Y(1f), Color.BLACK)
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_SuperSlot1, touchListener)],
                    v0.R_W(60f), v0.R_H(60f), v0.R_X(222f), v0.R_Y(v0.topUiY + 80f)
                )
                setV.T_WHXYS(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_SuperSlot1)],
                    v0.R_W(80f), v0.R_H(60f), v0.R_X(212f), v0.R_Y(v0.topUiY + 112f), v0.R_Y(22f)
                )
                setV.T_Shadow(topUi_Txtv[tu_SuperSlot1], v0.R_X(1f), v0.R_Y(1f), Color.BLACK)

                //"몬스터 1회 소환"
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_MagicStone, touchListener)],
                    v0.R_W(60f), v0.R_H(60f), v0.R_X(320f), v0.R_Y(v0.topUiY + 80f)
                )
                setV.T_WHXYS(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_MagicStone)],
                    v0.R_W(80f), v0.R_H(60f), v0.R_X(310f), v0.R_Y(v0.topUiY + 112f), v0.R_Y(22f)
                )
                setV.T_Shadow(topUi_Txtv[tu_MagicStone], v0.R_X(1f), v0.R_Y(1f), Color.BLACK)

                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_UpBtn, touchListener)],
                    v0.R_W(40f), v0.R_H(40f), v0.R_X(420f), v0.R_Y(v0.topUiY + 160f)
                )
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_DownBtn, touchListener)],
                    v0.R_W(40f), v0.R_H(40f), v0.R_X(420f), v0.R_Y(v0.topUiY + 220f)
                )
                // The up/down boxes at x 24 and 104 line up with the sealed-ore and rail icons at
                // x 20 and 100, each padded by 4 units on every side.
                setV.WHXY(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_UpBtn)],
                    v0.R_W(52f), v0.R_H(52f), v0.R_X(24f), v0.R_Y(v0.topUiY + 164f)
                )
                setV.OutlineBgColor(
                    topUi_Txtv[tu_UpBtn], v0.R_Y(4f).toInt(),
                    fu.RgbHex(v0.Str(R.string.b_black_25)), fu.RgbHex(v0.Str(R.string.b_trans))
                )
                setV.WHXY(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_DownBtn)],
                    v0.R_W(52f), v0.R_H(52f), v0.R_X(104f),v0.R_Y(v0.topUiY + 164f)
                )
                setV.OutlineBgColor(
                    topUi_Txtv[tu_DownBtn], v0.R_Y(4f).toInt(),
                    fu.RgbHex(v0.Str(R.string.b_black_25)), fu.RgbHex(v0.Str(R.string.b_trans))
                )

                //"봉인된 광석 설계도 1개 획득"
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_SealedOre, touchListener)],
                    v0.R_W(60f), v0.R_H(60f), v0.R_X(20f), v0.R_Y(v0.topUiY + 160f)
                )
                setV.T_WHXYS(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_SealedOre)],
                    v0.R_W(80f), v0.R_H(60f), v0.R_X(10f), v0.R_Y(v0.topUiY + 192f), v0.R_Y(22f)
                )
                setV.T_Shadow(topUi_Txtv[tu_SealedOre], v0.R_X(1f), v0.R_Y(1f), Color.BLACK)

                //"레일 증설"
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_RailBtn, touchListener)],
                    v0.R_W(60f), v0.R_H(60f), v0.R_X(100f), v0.R_Y(v0.topUiY + 160f)
                )
                setV.WHXY(
                    topUi_Imgv[setV.IdxImgv(game_Layout[gl_TopUi], topUi_Imgv, tu_BunshinMp)],
                    v0.R_W(22f), v0.R_H(60f),  v0.R_X(20f), v0.R_Y(v0.topUiY + 80f)
                )
                // Width and height here are R_H(30.9) and R_W(10.3), the reverse of the order used
                // everywhere else, so the bar is sized from the other scale axes. Bars 0 and 1
                // share one rectangle and are stacked over the tall tu_BunshinMp image.
                setV.WHXY(
                    topUi_Bar[setV.IdxBar(game_Layout[gl_TopUi], topUi_Bar, 0)],
                    v0.R_H(30.9f), v0.R_W(10.3f), v0.R_X(15.5f), v0.R_Y(v0.topUiY + 93.8f)
                )
                setV.WHXY(
                    topUi_Bar[setV.IdxBar(game_Layout[gl_TopUi], topUi_Bar, 1)],
                    v0.R_H(30.9f), v0.R_W(10.3f), v0.R_X(15.5f), v0.R_Y(v0.topUiY + 93.8f)
                )

                setV.WHXY(
                    topUi_View[setV.IdxView(game_Layout[gl_TopUi], topUi_View, 1)],
                    v0.R_W(400f), v0.R_H(20f), v0.R_X(40f), v0.R_Y(v0.topUiY + 10f)
                ) // 상단 BG FL
                setV.OutlineBgColor(
                    topUi_View[1], v0.R_Y(3f).toInt(),
                    fu.RgbHex(v0.Str(R.string.b_black)), fu.RgbHex(v0.Str(R.string.b_background_50))
                )
                // Bar 2 (background) and bar 3 (gauge) share the same rectangle, inset 3 units
                // from view 1. Bar 3 must come second so it draws over bar 2.
                setV.WHXY(
                    topUi_Bar[setV.IdxBar(game_Layout[gl_TopUi], topUi_Bar, 2)],
                    v0.R_W(394f), v0.R_H(14f), v0.R_X(43f), v0.R_Y(v0.topUiY + 13f)
                ) // 상단 바 BG
                setV.WHXY(
                    topUi_Bar[setV.IdxBar(game_Layout[gl_TopUi], topUi_Bar, 3)],
                    v0.R_W(394f), v0.R_H(14f), v0.R_X(43f), v0.R_Y(v0.topUiY + 13f)
                ) // 상단 바 Gen
                // The block HP text is added after the bars so it stays on top of the gauge.
                setV.T_WHXYS(
                    topUi_Txtv[setV.IdxTxtv(game_Layout[gl_TopUi], topUi_Txtv, tu_BlockHp)],
                    v0.R_W(400f), v0.R_H(20f), v0.R_X(40f), v0.R_Y(v0.topUiY + 13f), v0.R_Y(15f)
                )
                setV.T_Shadow(topUi_Txtv[tu_BlockHp], v0.R_X(1f), v0.R_Y(1f), Color.BLACK)

                //"튜토리얼"
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_Tutorial, touchListener)],
                    v0.R_W(40f), v0.R_H(40f), v0.R_X(448f), v0.R_Y(v0.topUiY + 18.5f)
                )

                //"광고제거"
                setV.WHXY(
                    topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_NoAdsBtn, touchListener)],
                    v0.R_W(40f), v0.R_H(40f), v0.R_X(-8f), v0.R_Y(v0.topUiY + 18.5f)
                )

                //"자동광고"
                setV.WH(topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_AutoBottle, touchListener)],
                    v0.R_W(60f), v0.R_H(60f))
                // Random start position: x comes from RandomCom(0, 421) in design units and is
                // then scaled by R_X, so the 60-wide button fits inside the 480 reference width
                // only if RandomCom's upper bound is exclusive. y is drawn in pixels between
                // topUiY+280 scaled and screenHeight minus the scaled topUiY+430, so on a short
                // screen the lower bound can exceed the upper one.
                setV.XY(topUi_Imgv[tu_AutoBottle], v0.R_X(fu.RandomCom(0, 421)), fu.RandomCom(v0.R_Y(v0.topUiY + 280f).toInt(), v0.screenHeight - v0.R_Y(v0.topUiY + 150f + 280f).toInt())) // 무작위 초기위치

                //"탄산수" 본체
                setV.WH(topUi_Imgv[setV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_Bubble, touchListener)],
                    v0.R_W(60f),  v0.R_H(60f))
                // Same random placement rule as the auto-ad button, drawn separately, so the two
                // buttons can overlap.
                setV.XY(topUi_Imgv[tu_Bubble], v0.R_X(fu.RandomCom(0, 421)), fu.RandomCom(v0.R_Y(v0.topUiY + 280f).toInt(), v0.screenHeight - v0.R_Y(v0.topUiY + 150f + 280f).toInt())) // 무작위 초기위치
            }
        }
    }

    fun ResolutionSet() {

        setV.WH(variableView.fade_View, v0.screenWidth, v0.screenHeight)
        //bgmInfo_Txtv
        setV.T_WHXYS(variableView.bgmInfo_Txtv, v0.screenWidth, v0.R_H(14f), 0f, 0f, v0.R_Y(14f))

        // The layout chosen depends on the current scene code; a code of all zeros is the logo
        // scene.
        if (fu.CekCodeValue(v0.sceneCode, 0, 0, 0, 0)) ResolSet_Logo()
        else if (fu.CekCodeValue(v0.sceneCode, mainConstants.sc0_Title, 0, 0, 0)) ResolSet_Title()
        else if (v0.Scene(0) == mainConstants.sc0_Game) {

            ResolSet_Game()

            if (v0.Scene(1) == mainConstants.sg1_Bottom) sw.ResolSet_Game_Bottom_Content()
            else if (v0.Scene(1) == mainConstants.sg1_Menu) sw.ResolSet_Game_Menu_Content()

            // Any popup that is neither none nor miner stats uses the sealed popup layout.
            if (v0.Pop(0) == mainConstants.pop_None) sp.ResolSet_PopUp_None()
            else if (v0.Pop(0) == mainConstants.pop_MinerStats) sp.ResolSet_PopUp_Stats()
            else sp.ResolSet_PopUp_Sealed()

            if (v0.Mini(0) == mainConstants.mn_MinerFuse) sm.ResolSet_Mini_MinerFuse()
            else if (v0.Mini(0) == mainConstants.mn_Forge) {

                if (v0.Mini(1) == mainConstants.fg_Anvil) smf.ResolSet_Mini_Forge_Anvil()
                else if (v0.Mini(1) == mainConstants.fg_Counter) smf.ResolSet_Mini_Forge_Counter()
                else if (v0.Mini(1) == mainConstants.fg_Furnace) smf.ResolSet_Mini_Forge_Furnace()

            } else if (v0.Mini(0) == mainConstants.mn_Office) sm.ResolSet_Mini_Office()

            else if (v0.Mini(0) == mainConstants.mn_LogDrop) sm.ResolSet_Mini_LogDrop()

            else if (v0.Mini(0) == mainConstants.mn_DiaDrop) sm.ResolSet_Mini_DiaDrop()

            else if (v0.Mini(0) == mainConstants.mn_Sniper) sm.ResolSet_Mini_Sniper()

            else if (v0.Mini(0) == mainConstants.mn_SuperRock) sm.ResolSet_Mini_SuperRock()
            else if (v0.Mini(0) == mainConstants.mn_Rail) sm.ResolSet_Mini_Rail()

        }
    }


    fun SkillSlotBtnClick() {

        // Only when the slot holds no skill does this open the log-drop mini game; a pending alarm
        // icon is cleared first.
        if (v0.skillSlot[2] == 0) {

            if (v0.Scene(1) == mainConstants.sg1_Bottom) sw.BottomClose()

            if (smf.alarmLogDrop) {

                setV.I_BmpV(
                    variableView.topUi_Imgv[mainConstants.tu_DropTree] as ImageView,
                    resConstants.skillBtnImg[v0.skillSlot[2]]
                )
                smf.alarmLogDrop = false
            }

            sm.MiniOpen(mainConstants.mn_LogDrop, 0)
        }
    }

    fun SuperSkillSlotBtnClick(slotIndex: Int): Boolean {

        // Returns false when the skill could not start, true otherwise, including when slot 0
        // opens the skill menu.
        var frame = true

        if (slotIndex == 0) setV.I_Bmp(
            variableView.topUi_Imgv[mainConstants.tu_SuperSlot0] as ImageView,
            resConstants.superSkillBtnImg[v0.skillSlot[slotIndex]]
        )
        else if (slotIndex == 1) setV.I_Bmp(
            variableView.topUi_Imgv[mainConstants.tu_SuperSlot1] as ImageView,
            resConstants.superSkillBtnImg[v0.skillSlot[slotIndex]]
        )

        // Skill id 0 means the slot is empty, so the skill menu opens for the player to choose
        // one.
        if (v0.skillSlot[slotIndex] == 0) {

            sw.MenuOpen(mainConstants.sm2_Skill)

        } else if (v0.skillSlot[slotIndex] == 1) frame = FireBunshin()
        else if (v0.skillSlot[slotIndex] == 2) frame = DiamondDrop()

        return frame
    }

    fun FireBunshin(): Boolean {

        var frame = true

        if (v0.Scene(1) == mainConstants.sg1_Bottom) sw.BottomClose()

        // Only one skill may run at a time; curSkillNo nonzero means another is active.
        if (v0.curSkillNo == 0) {

            // A nonzero skillTime means the skill has been used before, so this use costs one
            // superite; the first use is free.
            if (v0.skillTime[0] != 0L) {

                // Without superite the skill does not start and false is returned to the caller.
                if (v0.SuperiteCom() > 0) {

                    SuperiteTrade(-1)

                    v0.portionOnOff = true

                    v0.curSkillNo = 1
                    // Keep the old cooldown start so it can be restored later; starting the skill
                    // overwrites skillTime with the current time.
                    v0.skillPreTime[0] = v0.skillTime[0] //이전 쿨타임을 가져오기 위함
                    v0.skillTime[0] = v0.flowTime

                    MessageSet(v0.Str(R.string.screenclick), fu.RgbHex(v0.Str(R.string.t_orange)), mainConstants.msgStartY)
                } else {

                    MessageSet(v0.Str(R.string.notyet), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    frame = false

                }
            } else {

                v0.curSkillNo = 1
                v0.skillTime[0] = v0.flowTime

                MessageSet(v0.Str(R.string.screenclick), fu.RgbHex(v0.Str(R.string.t_orange)), mainConstants.msgStartY)
            }
        } else {

            MessageSet(v0.Str(R.string.notyet), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            frame = false
        }

        return frame
    }

    fun DiamondDrop(): Boolean {

        var frame = true

        if (v0.Scene(1) == mainConstants.sg1_Bottom) sw.BottomClose()

        if (v0.curSkillNo == 0) {

            // Same rule as FireBunshin: the first use is free and later uses cost one superite.
            if (v0.skillTime[1] != 0L) {

                if (v0.SuperiteCom() > 0) {
                    SuperiteTrade(-1)

                    v0.portionOnOff = true

                    sm.MiniOpen(mainConstants.mn_DiaDrop, 0)
                } else {

                    MessageSet(v0.Str(R.string.notyet), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    frame = false
                }

            } else {
                // The first use only records the start time; no superite is spent.
                v0.skillTime[1] = v0.flowTime

                sm.MiniOpen(mainConstants.mn_DiaDrop, 0)
            }

        } else {

            MessageSet(v0.Str(R.string.notyet), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            frame = false
        }

        return frame
    }

    fun SealedOreBtnClick() {

        sp.PopUpOpen_Sealed(
            resConstants.sealedOreAni, resConstants.sealedOreAni_Dur,
            v0.Str(R.string.taptoore), mainConstants.pop_SealedOre
        )
    }

    fun UnsealOre() {

        // Mark the sealed-ore popup as opened before the reward is applied so a second tap sees
        // the new state.
        v0.popCode = fu.SetCodeValue(mainConstants.pop_SealedOre, 1, 0, 0)

        // Values up to 16 are material numbers paid out through MatTrade; larger values map to
        // gemMuseum index sealingNo - 17, so 17 is the first gem.
        if (v0.sealingNo <= 16) {

            MatTrade(v0.sealingNo, v0.gemRefinedNum[mainConstants.ma_SealedOre].toLong(), true)

            // Large sealed-ore rewards of 45 or more also play the jackpot sound.
            if (v0.gemRefinedNum[mainConstants.ma_SealedOre] >= 45) {

                SndPlay(
                    resConstants.snd_Jackpot,
                    1f
                )
            }

            setV.BgColorV(
                variableView.popUpContent_Imgv[0] as View,
                fu.RgbHex(v0.Str(R.string.b_icon))
            )
            setV.I_BmpV(
                variableView.popUpContent_Imgv[0] as ImageView,
                fu.MatIconId(v0.sealingNo)
            )
            setV.T_HTxtV(
                variableView.popUpContent_Txtv[0] as TextView,
                fu.MatOutput(
                    v0.sealingNo,
                    v0.gemRefinedNum[mainConstants.ma_SealedOre],
                    true
                )
            )

        } else {

            // The jackpot sound plays only the first time this gem enters the museum.
            if (v0.gemMuseum[v0.sealingNo - 17] == 0) {


                SndPlay(
                    resConstants.snd_Jackpot,
                    1f
                )
            }

            // The add goes through IntMaxLmtAddCom so a repeated gem cannot overflow the count.
            v0.gemMuseum[v0.sealingNo - 17] =
                fu.IntMaxLmtAddCom(
                    v0.gemMuseum[v0.sealingNo - 17],
                    1
                )

            setV.I_BmpV(
                variableView.popUpContent_Imgv[0] as ImageView,
                resConstants.gemIconImg[v0.sealingNo - 17]
            )
            setV.T_HTxtV(
                variableView.popUpContent_Txtv[0] as TextView,
                v0.Str(resConstants.gemNameTxt[v0.sealingNo - 17])
            )

            // Owning a new gem changes the per-second mine income, so it is recomputed here.
            v0.mineImport[0] = v0.MineImportPerSec(0)

        }

        // A second queued sealed ore, if any, is promoted into the first slot and the queue slot
        // cleared; with none queued the slot is reset and its top icon hidden.
        if (v0.gemRefinedNum16_2 == 0) {

            v0.sealingNo = 0
            v0.gemRefinedNum[mainConstants.ma_SealedOre] = 0
            setV.Visible(variableView.topUi_Imgv[mainConstants.tu_SealedOre] as View, false)

        } else {

            v0.sealingNo = v0.sealingNo_2
            v0.gemRefinedNum[mainConstants.ma_SealedOre] = v0.gemRefinedNum16_2

            v0.sealingNo_2 = 0
            v0.gemRefinedNum16_2 = 0

            setV.Visible(variableView.topUi_Txtv[mainConstants.tu_SealedOre] as View, false)
        }

        setV.Visible(variableView.popUpContent_View[0] as View, true)

        aniV.AniInitStartV(
            variableView.popUp_Imgv[1] as ImageView,
            resConstants.highlightAniImg,
            0,
            resConstants.highlightAniImg.size,
            50,
            0
        )
        setV.Scale(variableView.popUp_Imgv[1] as View, 1.5f)

        setV.WHXY(
            variableView.popUpContent_Imgv[1] as View, v0.R_W(400f), v0.R_H(400f),
            v0.R_X(40f), v0.PadCom_Y() + v0.R_Y(300f)
        )
        aniV.AniInitStartV(
            variableView.popUpContent_Imgv[1] as ImageView,
            resConstants.stoneBreakAni,
            0,
            resConstants.stoneBreakAni.size,
            resConstants.breakAni_Dur,
            1
        )


        setV.Visible(variableView.popUp_Txtv[0] as View, false)

        SndPlay(
            resConstants.snd_DropFist2,
            1f
        )

        setV.Visible(variableView.popUpContent_Imgv[5] as View, true)
        setV.Visible(variableView.popUpContent_Txtv[5] as View, true)
        setV.Visible(variableView.popUpContent_Imgv[6] as View, true)
        setV.Visible(variableView.popUpContent_Txtv[6] as View, true)
        setV.Visible(variableView.popUpContent_Txtv[7] as View, true)

    }

    fun UltraCardMinerNoCom(): Int {

        val r = fu.RandomCom(1, 100)

        // ultraMinerRate is a percent checked against a roll of 1 to 100; within it, a grade-3
        // miner is drawn using pickUpMinerNo, otherwise a grade-2 miner.
        return if (r <= mainConstants.ultraMinerRate) v0.RandomMinerNo(
            3,
            mainConstants.pickUpMinerNo
        ) else {

            v0.RandomMinerNo(2)
        }
    }

    fun RecruitToMinerNo(code: Int): Int {

        var no: Int

        no = 0

        // Digit positions are read out of order: slot 0 gives the ones digit, slot 2 the tens,
        // slot 1 the hundreds and slot 3 the thousands, matching the order RecruitToCode packs
        // them. Only the low digit of each slot value is kept.
        no += fu.GetCodeValue(code, 0, 3) % 10

        no += fu.GetCodeValue(code, 1, 3) % 10 * 100

        no += fu.GetCodeValue(code, 2, 3) % 10 * 10

        no += fu.GetCodeValue(code, 3, 3) % 10 * 1000

        return no
    }

    fun RecruitToVersion(code: Int): Int {

        var no: Int

        no = 0

        // Mirror of RecruitToMinerNo using the tens digit of each slot, so the draw version is
        // rebuilt with the same slot-to-digit mapping.
        no += fu.GetCodeValue(code, 0, 3) / 10

        no += fu.GetCodeValue(code, 1, 3) / 10 * 100

        no += fu.GetCodeValue(code, 2, 3) / 10 * 10

        no += fu.GetCodeValue(code, 3, 3) / 10 * 1000

        return no
    }

    fun RecruitToCode(code: Int): Int {

        var code2 = 0

        // Each slot holds one miner digit in its ones place and the matching drawVer digit in its
        // tens place. Miner 1234 with drawVer 5678 gives slots 48, 26, 37, 15; RecruitToMinerNo
        // returns 1234 and RecruitToVersion 5678. Only four digits of each survive.
        code2 = fu.SetCodeValue(
            code % 10 + mainConstants.drawVer % 10 * 10,
            code % 1000 / 100 + mainConstants.drawVer % 1000 / 100 * 10,
            code % 100 / 10 + mainConstants.drawVer % 100 / 10 * 10,
            code % 10000 / 1000 + mainConstants.drawVer % 10000 / 1000 * 10
        )

        return code2
    }

    fun MinerStarUpdateEvent(minerIndex: Int, starValue: Int) {

        // An event id of 0 means the miner has no event, so nothing is sent.
        if (constantsMiner.minerEventId[minerIndex] != 0) fg.UpdateEvent_MinerStar(
            constantsMiner.minerEventId[minerIndex],
            starValue
        )

    }

    fun FoldMinerCard() {

        // A zero minerLotsTime means no draw cooldown is running; otherwise the popup closes and a
        // cooldown message is shown.
        if (v0.minerLotsTime == 0L) {

            v0.popCode = fu.SetCodeValue(mainConstants.pop_MinerDraw, 1, 0, 0)

            SndPlay(
                resConstants.snd_Card,
                1f
            )

            setV.Visible(variableView.popUp_Txtv[0] as View, false)
            setV.Visible(variableView.popUpContent_Txtv[10] as View, false)
            setV.Visible(variableView.popUpContent_Imgv[9] as View, false)
            setV.Visible(variableView.popUpContent_Imgv[10] as View, false)
            setV.Visible(variableView.popUpContent_Txtv[11] as View, false)

            setV.Visible(variableView.popUpContent_View[1] as View, false)
            setV.Visible(variableView.popUpContent_View[2] as View, false)

            // The card reveal runs only after the 750 ms zoom-out has finished.
            aniV.ZoomOutX(variableView.game_Layout[mainConstants.gl_PopUpContent] as View, 750L) {

                UnfoldMinerCard()
            }
        } else {

            sp.PopUpClose()
            MessageSet(v0.Str(R.string.cooldowntime), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)

        }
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
        Companion.SP.TransUpBtnSet(pickNum)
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

    fun CoinAniSnd() {
        // The coin sound plays only when no mini scene is open.
        if(V0.Mini(0) == C0.mn_None) {
            SndPlay(CR.snd_Coin, 1f)
        }

        // Use the first free coin slot; if none is free, reuse the one with the largest value
        var min = 0
        for(i in V0.coinCodeY.indices) {
            // A field-1 value of 0 marks a free slot. Returning here keeps at most one slot
            // started per call.
            if(FU.GetCodeValue(V0.coinCodeY[i], 1, 1) == 0) {
                V0.coinCodeY[i] = FU.SetCodeValue( FU.GetCodeValue(V0.coinCodeY[i], 0, 1) ,1)
                SetV.Visible(VV.coin_Imgv[i], true)
                return
            } else {
                // Despite its name, min ends up pointing at the busy slot with the largest field-1
                // value. That slot is the one reused when every slot is taken.
                if(FU.GetCodeValue(V0.coinCodeY[i], 1, 1) > FU.GetCodeValue(V0.coinCodeY[min], 1, 1)) min = i
            }
        }
        V0.coinCodeY[min] = FU.SetCodeValue( FU.GetCodeValue(V0.coinCodeY[min], 0, 1) ,1)
        SetV.Visible(VV.coin_Imgv[min], true)
    }

    fun ShareImage(imagePath: String) {
        // The authority must match the FileProvider declared for this package. getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        val contentUri: Uri =
            FileProvider.getUriForFile(this, this.packageName + ".provider", File(imagePath))

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        shareIntent.type = "image/png"
        shareIntent.putExtra(Intent.EXTRA_TEXT, V0.Str(R.string.gameaddress))
        startActivity(Intent.createChooser(shareIntent, V0.Str(R.string.share)))
    }

    fun ResumeSet() {
        V0.activityForeground = true
        BgmPlay(V0.curBgmNo, 1)
        FU.ServerTimeSync()
    }
    fun PauseSet() {
        V0.activityForeground = false
        BgmPlay(V0.curBgmNo, 0)
        // Data is saved on every pause, because the process may be killed afterwards without
        // onDestroy.
        V0.DataSave()
    }
    fun StopSet() {

    }
    fun DestroySet() {
        BgmPlay(V0.curBgmNo, 0)
        SoundRelease()
        // A cancelled Timer cannot be scheduled again.
        V0.M_Timer.cancel()
    }
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when(event?.action) {
            // Returning true on DOWN keeps the later UP and CANCEL events coming to this listener.
            MotionEvent.ACTION_DOWN -> {FT.Touch_Down(v, event); return true}
            // Returning false lets the view's own onTouchEvent still handle the release.
            MotionEvent.ACTION_UP -> {FT.Touch_Up(v);                    return false}
            MotionEvent.ACTION_CANCEL -> {FT.Touch_Cancel(v);            return true}
            MotionEvent.ACTION_MOVE -> return false
        }

        return false
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            // Back and menu are consumed here. Other keys return false without calling super.
            KeyEvent.KEYCODE_BACK -> { FT.BackBtn(); return true }
            KeyEvent.KEYCODE_MENU -> { FT.Menu_Down(); return true }
        }
        return false
    }

    override fun onResume() {
        super.onResume(); ResumeSet()
    }
    override fun onPause() {
        super.onPause(); PauseSet()
    }
    override fun onStop() {
        super.onStop(); StopSet()
    }

    override fun onDestroy() {
        super.onDestroy(); DestroySet()
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The bars are hidden again each time focus returns, since dialogs or swipes can bring
        // them back.
        if(hasFocus) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
                window.insetsController?.hide(WindowInsets.Type.navigationBars() )
                window.insetsController?.hide(WindowInsets.Type.statusBars() )
                window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                window.decorView.apply {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    (requestLayout())
                }
            }
        }
    }

    fun BunshinGetRate() = 5
}
