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
        V0.pickPower = V0.PickaxePower(V0.myEquipLv[C0.et_Pick])

        // *** 드릴 분신 변수 계산 ***
        if(DrillBunshinOn())
        {
            V0.drillBunshinDelay = C0.drillBunshinCoolTime
        }
        V0.autoBunshinDelay = C0.autoBunshinCoolTime
        V0.batteryBunshinDelay = C0.batteryBunshinCoolTime

        // This fills exactly 39 extra pickaxe slots, 0 to 38. exEquipLv and exPickPower need at
        // least that size.
        for(i in 0..38)
        {
            V0.exPickPower[i] = V0.PickaxePower(FU.GetCodeValue(V0.exEquipLv[i], 1, 1))
        }

        // 초당 자원 획득
        for(i in 0..<CR.b4_ItemNum)
        {
            // This appends to mineImport without clearing it, so calling DataSet again adds
            // duplicate entries.
            V0.mineImport.add(V0.MineImportPerSec(i))
        }

        // 광물 소환 구조 - 옛날 버전 = 새 버전 바낌
        for(i in 0..< C0.recruitMaxNum)
        {
            // Draw slots whose encoded version differs from drawVer are replaced with a freshly
            // generated card, so saves made under an older draw structure are converted on load.
            if(RecruitToVersion(V0.recruitManager[i]) != C0.drawVer)    V0.recruitManager[i] = RecruitToCode(UltraCardMinerNoCom())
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

        for(i in CR.sndRes.indices)
        {
            if(CR.sndPoolNo[i] == CR.sp_Mining)
            {
                // sndId keeps one entry per sndRes index, but only while every sndPoolNo value
                // matches one of the five branches. A sound with any other pool number adds
                // nothing, which shifts every later id against the index that SndPlay uses.
                V0.sndId.add(V0.sndPool.load(this, CR.sndRes[i], 1))
            }
            else if(CR.sndPoolNo[i] == CR.sp_Interaction)
            {
                V0.sndId.add(V0.sndPool_Interaction.load(this, CR.sndRes[i], 1))
            }
            else if(CR.sndPoolNo[i] == CR.sp_Skill)
            {
                V0.sndId.add(V0.sndPool_Skill.load(this, CR.sndRes[i], 1))
            }
            else if(CR.sndPoolNo[i] == CR.sp_Ui)
            {
                V0.sndId.add(V0.sndPool_Ui.load(this, CR.sndRes[i], 1))
            }
            else if(CR.sndPoolNo[i] == CR.sp_Mini)
            {
                V0.sndId.add(V0.sndPool_Mini.load(this, CR.sndRes[i], 1))
            }
        }
        V0.mainBgm = MediaPlayer.create(this, CR.bgmRes[CR.bgm_Main])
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
            if(CR.sndPoolNo[i] == CR.sp_Mining)
            {
                V0.sndPool.play(V0.sndId[i], CR.sndVol[i] * setVol, CR.sndVol[i] * setVol, 1, 0, 1F)
            }
            else if(CR.sndPoolNo[i] == CR.sp_Interaction)
            {
                V0.sndPool_Interaction.play(V0.sndId[i], CR.sndVol[i] * setVol, CR.sndVol[i] * setVol, 1, 0, 1F)
            }
            else if(CR.sndPoolNo[i] == CR.sp_Skill)
            {
                V0.sndPool_Skill.play(V0.sndId[i], CR.sndVol[i] * setVol, CR.sndVol[i] * setVol, 1, 0, 1F)
            }
            else if(CR.sndPoolNo[i] == CR.sp_Ui)
            {
                V0.sndPool_Ui.play(V0.sndId[i], CR.sndVol[i] * setVol, CR.sndVol[i] * setVol, 1, 0, 1F)
            }
            else if(CR.sndPoolNo[i] == CR.sp_Mini)
            {
                V0.sndPool_Mini.play(V0.sndId[i], CR.sndVol[i] * setVol, CR.sndVol[i] * setVol, 1, 0, 1F)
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
            if(V0.curBgmNo != CR.bgm_None)
            {
                V0.mainBgm.release()
                V0.mainBgm = MediaPlayer.create(this, CR.bgmRes[V0.curBgmNo])
                V0.mainBgm.isLooping = true
                V0.mainBgm.setVolume(CR.bgmVol[V0.curBgmNo], CR.bgmVol[V0.curBgmNo])
            }
        }

        // bgm이 시작되면 1로 start, -1은 처음 위치로 돌림
        if(V0.curBgmNo != CR.bgm_None)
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
        return V0.Mini(0) == C0.mn_SuperRock && V0.Mini(1) == 2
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
        V0.screenWidth = VV.mainFL?.width ?: 0
        V0.screenHeight = VV.mainFL?.height ?: 0

        V0.ratioX_Full = V0.screenWidth.toFloat() / C0.resolutionStd_W
        V0.ratioY_Full = V0.screenHeight.toFloat() / C0.resolutionStd_H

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
        VV.mainFL = findViewById<FrameLayout>(R.id.MainFrameLayout)
        VV.gameFL = SetV.LayoutAdd(VV.mainFL)

        VV.bgmInfo_Txtv = SetV.TxtViewAdd(VV.mainFL)
        SetV.T_FCG(VV.bgmInfo_Txtv, V0.nesFont, 0, 12)
        SetV.Gradient(VV.bgmInfo_Txtv, V0.Str(R.string.b_trans), V0.Str(
            R.string.b_black), V0.Str(R.string.b_trans), 0f, true)

        VV.fade_View = SetV.ViewAdd(VV.mainFL)
        SetV.BgColor(VV.fade_View, Color.BLACK)
    }

    /**
     * Teardown goes from the top content layers down to the bottom ones. The game layout and
     * gameFL's children are cleared last, and then gameFL is re-initialized for the next scene.
     */
    public fun ViewAllClear()
    {
        SetV.ArrClear_Scroll(VV.game_Scrv)
        SetV.ArrClear_Img(VV.game_Imgv)
        SetV.ArrClear_Txt(VV.game_Txtv)

        SetV.ArrClear_Img(VV.bgInner_Imgv)
        SetV.ArrClear_Img(VV.bgInnerRail_Imgv)

        SetV.ArrClear_Img(VV.bgOuter_Imgv)

        SetV.ArrClear_Txt(VV.bgOuter_Txtv)
        SetV.ArrClear_Img(VV.coin_Imgv)
        SetV.ArrClear_Img(VV.block_Imgv)
        SetV.ArrClear_Img(VV.blockEff_Imgv)


        SetV.ArrClear_Img(VV.gapBtn_Imgv)
        SetV.ArrClear_Txt(VV.gapBtn_Txtv)

        // 상단 UI 청소
        SetV.ArrClear_View(VV.topUi_View)
        SetV.ArrClear_Img(VV.topUi_Imgv)
        SetV.ArrClear_Txt(VV.topUi_Txtv)
        SetV.ArrClear_Bar(VV.topUi_Bar)

        SM.MiniClear()


        SetV.ArrClear_Scroll(VV.bottomUi_Scrv)
        SetV.ArrClear_View(VV.bottomUi_View)
        SetV.ArrClear_Img(VV.bottomUi_Imgv)
        SetV.ArrClear_Txt(VV.bottomUi_Txtv)

        SW.BottomMenuContentClear()


        SetV.ArrClear_View(VV.menu_View)
        SetV.ArrClear_Img(VV.menu_Imgv)
        SetV.ArrClear_Txt(VV.menu_Txtv)

        SW.MenuContentClear()

        SetV.ArrClear_Img(VV.popUp_Imgv)
        SetV.ArrClear_Txt(VV.popUp_Txtv)

        SP.PopUpContentClear()

        SetV.ArrClear_Img(VV.tapEff_Imgv)

        ArrViewClear()

        SetV.ArrClear_Layout(VV.game_Layout)
        SetV.RemoveChild(VV.gameFL)
        SetV.Init(VV.gameFL)
    }

    fun ArrViewClear() {
        // 작업자 초기화
        for (i in 0 until CM.workerAllNum)
        {
            // Only level-2 miners with an assigned idx own views to reset; other miners are
            // skipped so their views are left as they are.
            if (V0.miner[i].level != 2 || V0.miner[i].idx == -1) continue

            V0.miner[i].body_Imgv?.setVisibility(View.GONE)
            V0.miner[i].body_Imgv?.setImageDrawable(null)
            V0.miner[i].effect_Imgv?.setVisibility(View.GONE)
            V0.miner[i].effect_Imgv?.setImageDrawable(null)
        }

        // 광차 초기화
        for (i in 0 until C0.trainMaxNum)
        {
            V0.minecart[i].body_Imgv?.setVisibility(View.GONE)
            V0.minecart[i].body_Imgv?.setImageDrawable(null)
        }

        // 분신 초기화
        for (i in V0.bunshin.indices)
        {
            V0.bunshin[i].bunshin_Imgv?.setVisibility(View.GONE)
            V0.bunshin[i].bunshin_Imgv?.setImageDrawable(null)
        }

        // 데미지 초기화
        for (i in V0.damage.indices)
        {
            V0.damage[i].dmg_Txtv?.setVisibility(View.GONE)
            V0.damage[i].dmg_Txtv?.setText(null)
            V0.damage[i].outline_Txtv?.setVisibility(View.GONE)
            V0.damage[i].outline_Txtv?.setText(null)
            V0.damage[i].dmg_Layout?.removeAllViews()
        }


        // 알림창 초기화
        for (i in V0.msg.indices)
        {
            V0.msg[i].msg_Txtv?.setVisibility(View.GONE)
            V0.msg[i].msg_Txtv?.setText(null)
        }

        // 머니 메시지 초기화
        for (i in V0.moneyMsg.indices)
        {
            V0.moneyMsg[i].msg_Txtv?.setVisibility(View.GONE)
            V0.moneyMsg[i].msg_Txtv?.setText(null)
        }
    }

    fun SceneStart_Logo() {
        // Views from the previous scene are cleared before the scene code changes, so
        // SceneSet_Logo starts from empty slots.
        ViewAllClear()

        // 씬 코드 변경
        V0.sceneCode = FU.SetCodeValue(0, 0, 0, 0)

        // 씬 세팅
        SceneSet_Logo()
    }

    fun SceneSet_Logo() {
        // 배경
        SetV.BgColor(VV.mainFL as View, Color.WHITE)
        SetV.BgColorV(VV.gameFL as View, Color.WHITE)
        // The slot index comes from IdxImgv on gameFL, so the same index 0 is resized later in
        // ResolSet_Logo by calling IdxImgv with the same arguments.
        SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.gameFL, VV.game_Imgv, 0)] as ImageView, R.drawable.s0_logo)

        // 해상도 조정
        ResolutionSet()
    }

    fun ResolSet_Logo() {
        // 배경 이미지 조정
        SetV.WHXY(VV.gameFL as View, V0.R_W(C0.resolutionStd_W), V0.R_H(C0.resolutionStd_H), V0.PadCom_X(), V0.PadCom_Y())
        // Centres a 275 x 40 logo in the standard frame: x offset is (resolutionStd_W - 275) / 2
        // before R_X scales it to the device, and y works the same way with 40.
        SetV.WHXY(VV.game_Imgv[SetV.IdxImgv(VV.gameFL, VV.game_Imgv, 0)] as View, V0.R_W(275f), V0.R_H(40f), V0.R_X((C0.resolutionStd_W - 275f) / 2f), V0.R_Y((C0.resolutionStd_H - 40f) / 2f))
    }

    fun SceneStart_Title() {
        ViewAllClear()

        // 씬 코드 변경
        V0.sceneCode = FU.SetCodeValue(C0.sc0_Title, 0, 0, 0)

        // 씬 세팅
        SceneSet_Title()

        // 페이드 아웃
        AniV.FadeOut(VV.fade_View, 500L)
    }

    fun SceneSet_Title() {
        // 배경
        SetV.BgColor(VV.mainFL as View, Color.BLACK)
        SetV.Visible(VV.gameFL as View, true)
        SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.gameFL, VV.game_Imgv, 0)] as ImageView, CR.titleBgImg[V0.curMineNo])
        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, 0)] as View, true)

        // 타이틀 이미지
        SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[0] as FrameLayout, VV.game_Imgv, 1)] as ImageView, R.drawable.s1_titleimg)

        // 서브타이틀 (그라데이션 + 외곽선)
        SetV.T_FCGHTV(VV.game_Txtv[SetV.IdxTxtv(VV.game_Layout[0] as FrameLayout, VV.game_Txtv, 0)] as TextView, V0.SubTitleFont(), FU.RgbHex("#ffe282"), 12, V0.Str(R.string._subtitle))
        // The gradient is applied to game_Txtv[0], the slot IdxTxtv just filled, and slot 1 is
        // drawn over it with the darker colour and outline in ResolSet_Title.
        SetV.Gradient(VV.game_Txtv[0] as View, "#80142b33", V0.Str(R.string.b_trans), 0f, false)
        SetV.T_FCGHTV(VV.game_Txtv[SetV.IdxTxtv(VV.game_Layout[0] as FrameLayout, VV.game_Txtv, 1)] as TextView, V0.SubTitleFont(), FU.RgbHex("#665828"), 12, V0.Str(R.string._subtitle))

        // 채굴 애니메이션
        AniV.AniInitStartV(VV.game_Imgv[SetV.IdxImgv(VV.gameFL, VV.game_Imgv, 2)] as ImageView, CR.titleNickAni, 0, CR.titleNickAni.size, CR.titleNickAni_Dur, 0)

        // 터치 버튼 및 하단 텍스트뷰
        SetV.I_BmpV(VV.game_Imgv[SetV.IdxButtonv(VV.gameFL, VV.game_Imgv, 3, touchListener)] as ImageView, R.drawable.empty)
        SetV.T_FCGHTV(VV.game_Txtv[SetV.IdxTxtv(VV.gameFL, VV.game_Txtv, 2)] as TextView, V0.CustomFont(), Color.WHITE, 12, V0.Str(R.string._taptostart))
        SetV.T_FCGHTV(VV.game_Txtv[SetV.IdxTxtv(VV.gameFL, VV.game_Txtv, 3)] as TextView, V0.nesFont, Color.WHITE, 12, V0.Str(R.string.sb_copyright) + " " + V0.Str(R.string.en__copyyear) + " " + V0.Str(R.string.en__privotix) + "<br>" + V0.Str(R.string.en__version) + " 2.0.19")

        // 해상도 조정
        ResolutionSet()
    }

    fun ResolSet_Title() {
        // 백그라운드 * 레이아웃 이미지 조정
        SetV.WHXY(VV.gameFL as View, V0.R_W(C0.resolutionStd_W), V0.R_H(C0.resolutionStd_H), V0.PadCom_X(), V0.PadCom_Y())
        SetV.WHXY(VV.game_Imgv[SetV.IdxImgv(VV.gameFL, VV.game_Imgv, 0)] as View, V0.R_W(C0.resolutionStd_W), V0.R_H(C0.resolutionStd_H), 0f, 0f)
        // The layout is 360 x 103 at (60, 160) in standard units, and the title image inside it
        // takes 360 x 100 at its origin, leaving room for the subtitle at y 73.
        SetV.WHXY(VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, 0)] as View, V0.R_W(360f), V0.R_H(103f), V0.R_X(60f), V0.R_Y(160f))
        SetV.WHXY(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[0] as FrameLayout, VV.game_Imgv, 1)] as View, V0.R_W(360f), V0.R_H(100f), 0f, 0f)

        // 서브타이틀 그림자
        SetV.T_WHXYS(VV.game_Txtv[SetV.IdxTxtv(VV.game_Layout[0] as FrameLayout, VV.game_Txtv, 0)] as TextView, V0.R_W(354f), V0.R_H(32f), V0.R_X(3f), V0.R_Y(73f), V0.SubTitleFontSize())
        SetV.T_Shadow(VV.game_Txtv[0] as TextView, V0.R_X(2f), V0.R_Y(2f), FU.RgbHex("#665828"))
        SetV.T_Spacing(VV.game_Txtv[0] as TextView, V0.SubTitleFontSpacing())

        // 서브타이틀 외곽선
        SetV.T_WHXYS(VV.game_Txtv[SetV.IdxTxtv(VV.game_Layout[0] as FrameLayout, VV.game_Txtv, 1)] as TextView, V0.R_W(354f), V0.R_H(32f), V0.R_X(3f), V0.R_Y(73f), V0.SubTitleFontSize())
        // Outline width is scaled with R_Y, so it thickens with screen height and not width.
        SetV.T_Outline(VV.game_Txtv[1] as TextView, V0.R_Y(1f))
        SetV.T_Spacing(VV.game_Txtv[1] as TextView, V0.SubTitleFontSpacing())

        // 채굴 애니메이션
        SetV.WHXY(VV.game_Imgv[SetV.IdxImgv(VV.gameFL, VV.game_Imgv, 2)] as View, V0.R_W(80f), V0.R_H(80f), V0.R_X(140f), V0.R_Y(380f))

        // 터치버튼 하단 텍스트뷰
        SetV.WHXY(VV.game_Imgv[SetV.IdxButtonv(VV.gameFL, VV.game_Imgv, 3, touchListener)] as View, V0.R_W(C0.resolutionStd_W), V0.R_H(C0.resolutionStd_H), 0f, 0f)
        SetV.T_WHXYS(VV.game_Txtv[SetV.IdxTxtv(VV.gameFL, VV.game_Txtv, 2)] as TextView, V0.R_W(C0.resolutionStd_W), V0.R_H(60f), 0f, V0.R_Y(540f), V0.CustomFontSize(32f))
        SetV.T_WHXYS(VV.game_Txtv[SetV.IdxTxtv(VV.gameFL, VV.game_Txtv, 3)] as TextView, V0.R_W(C0.resolutionStd_W), V0.R_H(60f), 0f, V0.R_Y(700f), V0.R_Y(40f))
    }

    fun SceneStart_Game() {
        // Same order as the title scene: clear views, set the scene code, build, then fade out.
        ViewAllClear()

        V0.sceneCode = FU.SetCodeValue(C0.sc0_Game, 0, 0, 0)
        SceneSet_Game()

        // 배너 등장
        FG.BannerShow()

        // The banner is shown before the fade-out starts.
        AniV.FadeOut(VV.fade_View, 500L)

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
        SetV.Visible(VV.gameFL as View, true)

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
        SetV.Visible(VV.game_Scrv[SetV.IdxButtonScrv(VV.gameFL, VV.game_Scrv, C0.gs_Mine, touchListener)], true)


        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Scrv[C0.gs_Mine], VV.game_Layout, C0.gl_Mine)], true)
        SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Mine], VV.game_Imgv, C0.gi_MineHeight)], R.drawable.empty)

        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_Mine], VV.game_Layout, C0.gl_MineInner)], true)

        V0.visibleFloorNum = V0.VisibleFloorCom()

        // The floor index list must never be empty; later code reads it, so it is seeded with
        // floor 0.
        if(V0.floorOfIdx.size <= 0) V0.floorOfIdx.add(0)


        // Back Ground Inner
        SetV.I_BmpV(VV.bgInner_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineInner], VV.bgInner_Imgv, 0)], CR.mineBgImg[V0.curMineNo])

        for(floorIdx in 1..V0.visibleFloorNum) {

            if(V0.lv_MyHero[C0.pu_Portal] > 0) {

                SetV.I_BmpV(
                    VV.bgInner_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineInner], VV.bgInner_Imgv, floorIdx)],
                    when (floorIdx) {
                        // With the portal active, the first visible floor is the gap row and
                        // everything below is stone; the soil rows only exist before the first
                        // portal.
                        1 -> CR.mineBgGapImg[V0.curMineNo]
                        else -> CR.mineBgStoneImg[V0.curMineNo]
                    })

            } else {

                SetV.I_BmpV(
                    VV.bgInner_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineInner], VV.bgInner_Imgv, floorIdx)],
                    when (floorIdx) {
                        in 1..5 -> CR.mineBgSoilImg[V0.curMineNo]
                        else -> CR.mineBgStoneImg[V0.curMineNo]
                    })

            }

        }

        // Rail
        SetV.I_Bmp(VV.bgInnerRail_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineInner], VV.bgInnerRail_Imgv, 0)], R.drawable.s2_rail)
        // The top rail piece shows once the first minecart has any level.
        SetV.Visible(VV.bgInnerRail_Imgv[0], V0.minecart[0].level > 0)

        for(floorIdx in 1..V0.visibleFloorNum) {

            SetV.I_Bmp(VV.bgInnerRail_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineInner], VV.bgInnerRail_Imgv, floorIdx)], R.drawable.s2_rail)

            if(V0.lv_MyHero[C0.pu_Portal] > 0)
                // With the portal active, screen floor 2 maps to game floor portal*floorPerPortal
                // (floor 1 is the gap row); each rail unit covers ten blocks, so (railNum+9)/10
                // rounds up, e.g. railNum 11 gives 2 floors of rail.
                SetV.Visible(VV.bgInnerRail_Imgv[floorIdx], floorIdx > 1 && (V0.railNum + 9)/10 >= V0.lv_MyHero[C0.pu_Portal] * C0.floorPerPortal + floorIdx - 2)
            else
                SetV.Visible(VV.bgInnerRail_Imgv[floorIdx], (V0.railNum + 9)/10 >= floorIdx)

        }

        // Box Cover
        SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineInner], VV.game_Imgv, C0.gi_BoxCover)], R.drawable.s2_obj_boxcover)

        // Coin
        for(coinIdx in 0 until C0.coinViewNum) {

            // Coin slots are created on demand so the code list is at least coinViewNum long
            // before any coin view reads it.
            if(coinIdx >= V0.coinCodeY.size)
                V0.coinCodeY.add(FU.SetCodeValue(coinIdx, 0))

            AniV.AniInitStart(VV.coin_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineInner], VV.coin_Imgv, coinIdx)], CR.coinAni, 0, CR.coinAni.size, CR.coinAni_Dur, 0)

        }

        // Box
        SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineInner], VV.game_Imgv, C0.gi_Box)], R.drawable.s2_obj_box)

        // Portal
        AniV.AniInitStart(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Mine], VV.game_Imgv, C0.gi_PortalGreen)], CR.portalInAniImg, 0, CR.portalInAniImg.size, CR.portalAni_Dur, 0)
        // Both portal animations start regardless, but are only visible after the portal upgrade
        // is bought.
        SetV.Visible(VV.game_Imgv[C0.gi_PortalGreen], V0.lv_MyHero[C0.pu_Portal] > 0)

        AniV.AniInitStart(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Mine], VV.game_Imgv, C0.gi_PortalOrange)], CR.portalOutAniImg, 0, CR.portalOutAniImg.size, CR.portalAni_Dur, 0)
        SetV.Visible(VV.game_Imgv[C0.gi_PortalOrange], V0.lv_MyHero[C0.pu_Portal] > 0)


        // Block
        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_Mine], VV.game_Layout, C0.gl_Block)], true)

        for (x in 0 until  C0.blockViewNum)
            // Every block view is refreshed for the current floor and break count before the crack
            // overlay is set on top of it.
            BlockStoneSet(x, V0.floorNum, false, V0.blockBreakNum)

        CrackImgSet()


        // Miner
        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_Mine], VV.game_Layout, C0.gl_Miner)], true)

        for (trainIdx in 0 until C0.trainMaxNum) {

            // A minecart whose idx is -1 has not been bound to a view yet; its image view is
            // created once and reused on later scene setups.
            if (V0.minecart[trainIdx].idx == -1) {
                if (V0.minecart[trainIdx].body_Imgv == null)
                    V0.minecart[trainIdx].body_Imgv = SetV.ImgViewAdd(VV.game_Layout[C0.gl_Miner])

                V0.minecart[trainIdx].idx = trainIdx
            }

            if (V0.minecart[trainIdx].level > 0) {

                var scaleX = if (V0.minecart[trainIdx].dir == 1) 1f else -1f
                // The cart's floor is space / blockPerFloor; on odd floors the track runs the
                // other way, so the facing flips again, e.g. dir 1 on floor 1 gives scaleX -1.
                if ( ((V0.minecart[trainIdx].space.toInt() / C0.blockPerFloor) % 2) != 0) scaleX *= -1f
                SetV.ScaleX(V0.minecart[trainIdx].body_Imgv, scaleX)

                AniV.AniInitStart(V0.minecart[trainIdx].body_Imgv, TrainActionAni(trainIdx, V0.minecart[trainIdx].act), 0, TrainActionAni(trainIdx, V0.minecart[trainIdx].act).size, 50, 0)

                // A cart is only drawn once rail exists, even if it has been hired.
                SetV.Visible(V0.minecart[trainIdx].body_Imgv, V0.minecart[trainIdx].level > 0 && V0.railNum > 0)

            } else {

                SetV.Visible(V0.minecart[trainIdx].body_Imgv, false)

            }
        }

        // Hire Eff
        SetV.Visible(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Mine], VV.game_Imgv, C0.gi_HireEff)], true)

        // bunshin
        for(i in 0 until C0.bunshinNum)
            V0.bunshin[i].bunshin_Imgv = SetV.ImgViewAdd(VV.game_Layout[C0.gl_Mine])


        // Message Txt
        for(i in 0 until  C0.msgTxtNum) {

            V0.moneyMsg[i].msg_Txtv = SetV.TxtViewAdd(VV.game_Layout[C0.gl_Mine])
            // The colour is read from a string resource as hex text, not a colour resource.
            SetV.T_FCG(V0.moneyMsg[i].msg_Txtv, V0.nesFont, FU.RgbHex(V0.Str(R.string.t_yellow)), 11)
            SetV.T_SingleLine(V0.moneyMsg[i].msg_Txtv)

        }

        // Back Ground Outer & Floor Meter

        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_Mine], VV.game_Layout, C0.gl_MineOuter)], true)
        SetV.I_BmpV(VV.bgOuter_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineOuter], VV.bgOuter_Imgv, 0)], CR.mineBgOuterImg[V0.curMineNo])

        for(floorIdx in 1..V0.visibleFloorNum) {

            if(V0.lv_MyHero[C0.pu_Portal] > 0) {

                SetV.I_BmpV(
                    VV.bgOuter_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineOuter], VV.bgOuter_Imgv, floorIdx)],
                    when {
                        (floorIdx == 1) -> R.drawable.empty
                        (floorIdx % 2) == 1 -> CR.mineBgStoneOuterOddImg[V0.curMineNo]
                        else -> CR.mineBgStoneOuterEvenImg[V0.curMineNo]
                    })

                SetV.T_FCGHTV(VV.bgOuter_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_MineOuter], VV.bgOuter_Txtv, floorIdx)], V0.nesFont, Color.WHITE, 11,
                    when {
                         // Screen floor 1 is the gap row while the portal is active, so it gets
                         // neither an image nor a meter label.
                         floorIdx == 1 ->""
                         else -> V0.FloorMeterTxt(V0.lv_MyHero[C0.pu_Portal] * C0.floorPerPortal + floorIdx - 2)
                    })
            } else {
                SetV.I_BmpV(
                    VV.bgOuter_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MineOuter], VV.bgOuter_Imgv, floorIdx)],
                    when {
                        (floorIdx % 2) == 1 -> when {
                            // Odd and even rows use different outer images; soil covers screen
                            // floors 1 to 5 in both cases, since the last soil odd row is 5 and
                            // the last soil even row is 4.
                            floorIdx <=5 -> CR.mineBgSoilOuterOddImg[V0.curMineNo]
                            else -> CR.mineBgStoneOuterOddImg[V0.curMineNo]
                        }
                        else -> when {
                            floorIdx <=4 -> CR.mineBgSoilOuterEvenImg[V0.curMineNo]
                            else -> CR.mineBgStoneOuterEvenImg[V0.curMineNo]
                        }
                    })

                SetV.T_FCGHTV(VV.bgOuter_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_MineOuter], VV.bgOuter_Txtv, floorIdx)], V0.nesFont, Color.WHITE, 11, V0.FloorMeterTxt(floorIdx))
            }
        }

        //Fragment
        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_Mine], VV.game_Layout, C0.gl_Fragment)], true)

        for (i in 0 until C0.blockEffViewNum) {
            // Fragment effects start hidden and fully transparent so they only appear when a block
            // breaks.
            SetV.Visible(VV.blockEff_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Fragment], VV.blockEff_Imgv, i)], false)
            SetV.Alpha(VV.blockEff_Imgv[i], 0f)
        }
        // Damage TXT
        for(i in 0 until  C0.dmgTxtNum) {

            V0.damage[i].dmg_Layout = SetV.LayoutAdd(VV.game_Layout[C0.gl_Mine])
            // The damage layout starts hidden; the black outline text is added after the white
            // text, so it is drawn above it at the same size.
            SetV.Visible(V0.damage[i].dmg_Layout, false)

            V0.damage[i].dmg_Txtv = SetV.TxtViewAdd(V0.damage[i].dmg_Layout)
            SetV.T_FCGHTV(V0.damage[i].dmg_Txtv, V0.fatFont, Color.WHITE, 12, V0.damage[i].dmg.toString())
            SetV.T_SingleLine(V0.damage[i].dmg_Txtv)

            V0.damage[i].outline_Txtv = SetV.TxtViewAdd(V0.damage[i].dmg_Layout)
            SetV.T_FCGHTV(V0.damage[i].outline_Txtv, V0.fatFont, Color.BLACK, 12, V0.damage[i].dmg.toString())
            SetV.T_SingleLine(V0.damage[i].outline_Txtv)
        }

        // Gap Mode Button

        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_Mine], VV.game_Layout, C0.gl_GapUi)], V0.GapBtnOn())

        for(i in 0 until C0.gapBtnNum) {

            // A gap code of 0 means an empty slot: both the button and its icon are hidden and the
            // label cleared.
            if (V0.gapCode[i] == 0) {
                // Each gap slot uses two image views: even index 2*i is the touchable portal
                // button, odd index 2*i+1 is its reward icon.
                SetV.Visible(VV.gapBtn_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Imgv, i * 2, touchListener)], false)
                SetV.Visible(VV.gapBtn_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Imgv, i * 2 + 1)], false)
                SetV.T_FCGT(VV.gapBtn_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Txtv, i * 2 + 1)], V0.nesFont, Color.WHITE, 1, "")
            } else {

                //BtnImg
                AniV.AniInitStartV(
                    VV.gapBtn_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Imgv, i * 2, touchListener)],
                    CR.gapPortalAni,
                    0,
                    CR.gapPortalAni.size,
                    50,
                    0
                )

                // Digit 0 of the gap code is the reward type (1 for a rock, 2 for a skill) and
                // digit 1 indexes the matching icon table.
                if (FU.GetCodeValue(V0.gapCode[i], 0, 1) == 1) {

                    SetV.I_BmpV(
                        VV.gapBtn_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Imgv, i * 2 + 1)],
                        CR.rockIconImg[FU.GetCodeValue(V0.gapCode[i], 1, 1)]
                    )
                    SetV.T_FCGT(VV.gapBtn_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Txtv, i * 2 + 1)], V0.nesFont, Color.WHITE, 1, "")

                } else if (FU.GetCodeValue(V0.gapCode[i], 0, 1) == 2) {

                    SetV.I_BmpV(
                        VV.gapBtn_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Imgv, i * 2 + 1)],
                        CR.skillIconImg[FU.GetCodeValue(V0.gapCode[i], 1, 1)]
                    )
                    // Skill rewards carry their multiplier label (as GapBtnSet); rock and unknown types clear it.
                    SetV.T_FCGTV(VV.gapBtn_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Txtv, i * 2 + 1)], V0.nesFont, Color.WHITE, 1,
                        "x" + CR.matBonusTimes[FU.GetCodeValue(V0.gapCode[i], 1, 1)])

                } else {

                    SetV.Visible(VV.gapBtn_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Imgv, i * 2 + 1)], false)
                    SetV.T_FCGT(VV.gapBtn_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_GapUi], VV.gapBtn_Txtv, i * 2 + 1)], V0.nesFont, Color.WHITE, 1, "")

                }

            }

            // Buttons alternate facing so neighbouring portals mirror each other, and stay at
            // quarter alpha until highlighted.
            SetV.ScaleX(VV.gapBtn_Imgv[i * 2], if (i % 2 == 0) 1f else -1f)
            SetV.Alpha(VV.gapBtn_Imgv[i * 2], 0.25f)

        }
    }

    /* 관계식 */
    fun CrackImgSet() {
        // At full HP the crack overlay is hidden rather than swapped, so an untouched block shows
        // no crack.
        if (V0.blockHp == V0.blockMaxHp)
                SetV.Visible(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block], VV.game_Imgv, C0.gi_Crack)],false)
        //hp 1은 안까림

        else if (V0.blockHp >= V0.blockMaxHp/4*3)//hp 1은 까림 지워야됨
                SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block], VV.game_Imgv, C0.gi_Crack)],R.drawable.s2_crack0)//보이기
        else if (V0.blockHp >= V0.blockMaxHp/4*2)
                SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block], VV.game_Imgv, C0.gi_Crack)],R.drawable.s2_crack1)
        else if (V0.blockHp >= V0.blockMaxHp/4)
                SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block], VV.game_Imgv, C0.gi_Crack)],R.drawable.s2_crack2)
        else
                SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block], VV.game_Imgv, C0.gi_Crack)],R.drawable.s2_crack3)
    }


    fun BlockStoneSet(bi:Int,nm:Int,new : Boolean, archeologyBlockRandom : Int) {//bi(BlockIndex),new new뉴,archeologyBlockRandom 고고학 블럭 랜덤
        // Blocks on even floors (bi / blockPerFloor) keep their ore in mineral[bi]. Blocks on odd
        // floors use mineralA, offset by one floor.
        if (bi / C0.blockPerFloor % 2 == 0) {//철판잡석블럭면
            if (new) V0.mineral[bi] = V0.NewOreCom(nm)//광물 생성
            var computeMine = 1 //계산용광물
            // the threshold on nm depends on whether the random position lies past this block
            if ((archeologyBlockRandom % C0.blockViewNum > bi || nm >= 5) && (archeologyBlockRandom % C0.blockViewNum <= bi || nm >= 4)) {
                computeMine = 0
            }
            // With computeMine 0 the mineral image is drawn even when the ore is 0, using
            // blockImg[0]. Otherwise a zero ore shows soil.
            if ((V0.mineral[bi] != 0) || (computeMine == 0))//전까진 광물진열
                SetV.I_BmpV(VV.block_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block] as FrameLayout, VV.block_Imgv, bi)], CR.blockImg[V0.mineral[bi]])
            else SetV.I_BmpV(VV.block_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block] as FrameLayout, VV.block_Imgv, bi)], R.drawable.s2_blc_soil)
        } else {//잡석블럭면
            // This index is only valid if odd floors start at bi >= blockPerFloor.
            val iDia = bi-C0.blockPerFloor
            if (new) V0.mineralA[iDia] = V0.NewOreCom(nm)//보석
            var computeMineA = 1 //계산용광물
            // The thresholds here are one higher than on even floors: nm > 4 when the random
            // position lies past bi, otherwise nm > 5.
            if ((archeologyBlockRandom % C0.blockViewNum > bi || nm > 5) && (archeologyBlockRandom % C0.blockViewNum <= bi || nm > 4)) {
                computeMineA = 0
            }
            if ((V0.mineralA[iDia] != 0) || (computeMineA == 0)) //전까진 광물진열
                SetV.I_BmpV(VV.block_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block] as FrameLayout, VV.block_Imgv, bi)], CR.blockImg[V0.mineralA[iDia]])
            else SetV.I_BmpV(VV.block_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Block] as FrameLayout, VV.block_Imgv, bi)], R.drawable.s2_blc_soil)

        }//else
    }//BlockStoneSet()

    fun SceneSet_Game_TopUi() {
        // Each Idx* call attaches the slot under the given parent and returns the index used to
        // reach it in the array. The top-UI layout must exist before the Idx* calls below cast it
        // to FrameLayout.
        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_TopUi)],true)
        SetV.Visible(VV.topUi_View[SetV.IdxView(VV.game_Layout[C0.gl_TopUi] as FrameLayout, VV.topUi_View,0)],false)
        SetV.BgColor(VV.topUi_View[0],FU.RgbHex(V0.Str(R.string.b_portal)))

        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_TopUi] as FrameLayout, VV.topUi_Imgv,0)],R.drawable.s2_moneyboard)
        SetV.T_FCGHTV(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopUi] as FrameLayout, VV.topUi_Txtv,0)],V0.CustomFont(), Color.WHITE,11, FU.MatOutput(C0.ma_Money,V0.myMoney,true))
        SetV.T_SingleLine(VV.topUi_Txtv[0])

        // The button layout is nested inside the top-UI layout, so this has to follow the gl_TopUi
        // setup.
        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_TopUi] as FrameLayout,VV.game_Layout, C0.gl_TopBtn)],true)

        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_MenuBtn, touchListener)],R.drawable.s2_btn_60_menu)
        SetV.T_FCGHT(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Txtv, C0.tu_MenuBtn)],
            V0.fatFont, Color.WHITE,1, V0.AlarmSymbol())
        V0.MenuBtnAlarmSymbolSet()

        // Slot 2 holds the normal skill and picks from skillBtnImg. Slots 0 and 1 are super slots
        // and pick from superSkillBtnImg.
        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_DropTree, touchListener)],CR.skillBtnImg[V0.skillSlot[2]])

        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_SuperSlot0, touchListener)],CR.superSkillBtnImg[V0.skillSlot[0]])
        // The gray "super" caption appears only on an empty super slot (id 0). A filled slot gets
        // an empty string.
        SetV.T_FCGHTV(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Txtv, C0.tu_SuperSlot0)],V0.nesFont,
            Color.WHITE,12, if (V0.skillSlot[0] == 0) V0.ColorTxt("<small>${V0.Str(R.string.en__super)}</small>", V0.Str(R.string.t_gray)) else "")
        SetV.T_LineSpace(VV.topUi_Txtv[C0.tu_SuperSlot0],1.6f)

        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_SuperSlot1, touchListener)],CR.superSkillBtnImg[V0.skillSlot[1]])
        SetV.T_FCGHTV(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Txtv, C0.tu_SuperSlot1)],V0.nesFont,
            Color.WHITE,12,if (V0.skillSlot[1] == 0) V0.ColorTxt("<small>${V0.Str(R.string.en__super)}</small>", V0.Str(R.string.t_gray)) else "")
        SetV.T_LineSpace(VV.topUi_Txtv[C0.tu_SuperSlot1],1.6f)

        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_MagicStone, touchListener)],R.drawable.s2_btn_60_magicstone)
        SetV.T_FCG(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Txtv,
            C0.tu_MagicStone)], V0.nesFont, Color.WHITE,12)
        SetV.T_LineSpace(VV.topUi_Txtv[C0.tu_MagicStone],1.6f)

        ShardTopUiSet()

        // screenFix -1 shows the up button in its fixed state and 1 the down button. Any other
        // value leaves both in their normal image.
        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_UpBtn, touchListener)],if (V0.screenFix == -1) R.drawable.s2_btn_40_upfix else R.drawable.s2_btn_40_up)
        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_DownBtn, touchListener)],if (V0.screenFix == 1) R.drawable.s2_btn_40_downfix else R.drawable.s2_btn_40_down)
        SetV.Visible(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Txtv,
            C0.tu_UpBtn)],true)
        SetV.Visible(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Txtv,
            C0.tu_DownBtn)],true)

        SetV.I_Bmp(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_SealedOre, touchListener)],R.drawable.s2_btn_60_sealedore)
        // The sealed-ore button is visible only when gemRefinedNum[16] is positive. Its "2/2"
        // label has a separate condition, gemRefinedNum16_2 > 0.
        SetV.Visible(VV.topUi_Imgv[C0.tu_SealedOre],V0.gemRefinedNum[C0.ma_SealedOre] > 0)
        SetV.T_FCGHT(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Txtv,
            C0.tu_SealedOre)],V0.nesFont, Color.WHITE,12,"2/2")
        SetV.Visible(VV.topUi_Txtv[C0.tu_SealedOre],V0.gemRefinedNum16_2 > 0)

        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_RailBtn, touchListener)],R.drawable.s2_btn_60_rail)
        SetV.Visible(VV.topUi_Imgv[C0.tu_RailBtn], V0.railReady)

        SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_TopUi] as FrameLayout,VV.topUi_Imgv,C0.tu_BunshinMp)],
            if (V0.bunshinUnlock) R.drawable.s2_bunbar else R.drawable.s2_bunbarlock)

        SetV.B_ColorV(VV.topUi_Bar[SetV.IdxBar(VV.game_Layout[C0.gl_TopUi] as FrameLayout,VV.topUi_Bar,0)],0,FU.RgbHex(V0.Str(R.string.b_autopower)))
        // Both auto bars share autoBunshinMaxTime as their max. Bar 0 tracks the normal time and
        // bar 1 the over time.
        SetV.B_MaxCur(VV.topUi_Bar[0],C0.autoBunshinMaxTime,V0.autoBunshinTime)
        // A 270° rotation turns the horizontal bar into a vertical one.
        SetV.Rotation(VV.topUi_Bar[0],270f)
        SetV.B_ColorV(VV.topUi_Bar[SetV.IdxBar(VV.game_Layout[C0.gl_TopUi] as FrameLayout,VV.topUi_Bar,1)],0,FU.RgbHex(V0.Str(R.string.t_pink)))
        SetV.B_MaxCur(VV.topUi_Bar[1],C0.autoBunshinMaxTime,V0.autoBunshinOverTime)
        SetV.Rotation(VV.topUi_Bar[1],270f)

        SetV.Visible(VV.topUi_View[SetV.IdxView(VV.game_Layout[C0.gl_TopUi] as FrameLayout,VV.topUi_View,1)],true)
        SetV.B_ColorV(VV.topUi_Bar[SetV.IdxBar(VV.game_Layout[C0.gl_TopUi] as FrameLayout,VV.topUi_Bar,2)],0,FU.RgbHex(V0.Str(R.string.b_green)))
        SetV.B_MaxCur(VV.topUi_Bar[2],V0.blockMaxHp,V0.blockHp)
        SetV.B_ColorV(VV.topUi_Bar[SetV.IdxBar(VV.game_Layout[C0.gl_TopUi] as FrameLayout,VV.topUi_Bar,3)],0,FU.RgbHex(V0.Str(R.string.t_green)))
        SetV.B_MaxCur(VV.topUi_Bar[3],V0.blockMaxHp,V0.blockHp)
        SetV.T_FCG(VV.topUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_TopUi] as FrameLayout,VV.topUi_Txtv,
            C0.tu_BlockHp)],V0.fatFont, Color.WHITE,12)
        // This runs after bars 2 and 3 were just filled with blockMaxHp/blockHp, and it overrides
        // those values for a fresh block.
        BlockHpBarSet()

        // Once the first to-do bar is full (max equals current), the tutorial button becomes a
        // static question icon. Until then it cycles through every helfBtnAni frame at 200 per
        // frame.
        if (V0.ToDoBar_Max(1,1) == V0.ToDoBar_Cur(1,1)) SetV.I_BmpV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
			C0.tu_Tutorial, touchListener)],R.drawable.s2_btn_40_question)
        else AniV.AniInitStartV(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_Tutorial, touchListener)],CR.helfBtnAni,0,
			CR.helfBtnAni.size,200,0)

        SetV.I_Bmp(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_NoAdsBtn, touchListener)],R.drawable.s2_btn_40_noads)
        // The no-ads button stays visible unless ads were removed and the ads flag is on.
        SetV.Visible(VV.topUi_Imgv[C0.tu_NoAdsBtn],!V0.removeads || !C0.ads)

        // Bottle and bubble animations step through all frames at 100 per frame.
        AniV.AniInitStart(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_AutoBottle, touchListener)],CR.autoCanAniImg,0,CR.autoCanAniImg.size,100,0)
        // The auto bottle is visible only while bunshin is still locked.
        SetV.Visible(VV.topUi_Imgv[C0.tu_AutoBottle],!V0.bunshinUnlock)

        AniV.AniInitStart(VV.topUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_TopBtn] as FrameLayout,VV.topUi_Imgv,
            C0.tu_Bubble, touchListener)],CR.autoBlockAniImg,0,CR.autoBlockAniImg.size,100,0)
        // The bubble shows only while bubbleMoney is above zero.
        SetV.Visible(VV.topUi_Imgv[C0.tu_Bubble],V0.bubbleMoney > 0)
    }

    fun BlockHpBarSet() {
        // A block whose current HP still equals its max counts as fresh. Bar 2 then keeps the
        // previous block's HP (preBlockHp), bar 3 restarts at 0, and the label reads "0 | max"
        // with the max in gray. For example, max 500 with hp 500 shows "0 | 500".
        if (V0.blockMaxHp == V0.blockHp) { // 신규 블록일 경우
            SetV.B_MaxCur(VV.topUi_Bar[2],V0.blockMaxHp,V0.preBlockHp)
            SetV.B_MaxCur(VV.topUi_Bar[3],V0.blockMaxHp,0)
            SetV.T_HTxtV(VV.topUi_Txtv[C0.tu_BlockHp],"0${V0.ColorTxt(" | ${FU.ValueOutput_EN(V0.blockMaxHp)}",V0.Str(R.string.t_gray))}")
        } else {
            // Only bar 3 moves on later hits. Bar 2 is left as it was, so it stays behind the live
            // bar until the next fresh block.
            SetV.B_Cur(VV.topUi_Bar[3],V0.blockMaxHp,V0.blockHp)
            SetV.T_HTxtV(VV.topUi_Txtv[C0.tu_BlockHp],FU.ValueOutput_EN(V0.blockHp))
        }
    }

    fun SceneSet_Game_Mini() {
        // The mini layout is registered but starts hidden.
        SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_Mini)],false)
    }

	// <아래 UI>

	// 아래 UI 씬 설정
	fun SceneSet_Game_BottomUi()
	{
		var tmpFL : FrameLayout?
		var imgv : ImageView?
		var txtv : TextView?

		// 아래 UI 표시
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_BottomUi)], true)

		// 배경 뷰 색상
		SetV.BgColorV(VV.bottomUi_View[SetV.IdxView(VV.game_Layout[C0.gl_BottomUi], VV.bottomUi_View, 0)], FU.RgbHex(V0.Str(R.string.b_background)))

		// 하단 메뉴 버튼 배경 추가
		for (i in 0..<CR.bottomMenuBtnImg.size){

			// 아래 UI 레이아웃
			tmpFL = VV.game_Layout[C0.gl_BottomUi]

			// 아래 UI 배경 텍스쳐, 버튼 추가
			imgv = VV.bottomUi_Imgv[SetV.IdxButtonv(tmpFL, VV.bottomUi_Imgv, i, touchListener)]
			SetV.I_BmpV(imgv, CR.bottomMenuBtnImg[i])
			// Sets the background on bottomUi_Imgv[i], which is the same view as imgv only when
			// IdxButtonv returned i for this pass.
			SetV.BgColor(VV.bottomUi_Imgv[i], FU.RgbHex(V0.Str(R.string.b_background)))

			// 아이템 텍스트 설정
			txtv = VV.bottomUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_BottomUi], VV.bottomUi_Txtv, i)]
			var tmpInt = 12
			val color = Color.WHITE
			// Each label is the button's text plus its alarm symbol for index i, in font size 12.
			SetV.T_FCGHTV(txtv, V0.CustomFont(), color, tmpInt, V0.Str(CR.bottomMenuBtnTxt[i]) +
					V0.BottomBtnAlarmSymbolTxt(i))
		}

		// 아래 UI - 스크롤 초기화, 하단 메뉴 설정
		val scrv = VV.bottomUi_Scrv[SetV.IdxButtonScrv(VV.game_Layout[C0.gl_BottomUi], VV.bottomUi_Scrv, 0, touchListener)]
		SetV.Visible(scrv, false)
		SetV.BgColor(VV.bottomUi_Scrv[0], FU.RgbHex(V0.Str(R.string.b_background)))
		// Nests the bottom menu layout inside the scroll view, so the layout is shown while the
		// scroll view that holds it stays hidden.
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.bottomUi_Scrv[0], VV.game_Layout, C0.gl_BottomMenu)], true)
		SetV.I_BmpV(VV.bottomUi_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_BottomMenu], VV.bottomUi_Imgv, 4)], R.drawable.empty)
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_BottomMenu], VV.game_Layout, C0.gl_BottomMenuItem)], true)
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_BottomUi], VV.game_Layout, C0.gl_BottomMenuFix)], true)
	}

	// </아래 UI>

	// <MENU>

	// 메뉴 레이어 씬 설정
	fun SceneSet_Game_MenuUi()
	{
		// Adds the menu layer hidden and at alpha 0; showing it needs both visibility and alpha
		// set back.
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_Menu)], false)
		SetV.Alpha(VV.game_Layout[C0.gl_Menu], 0f)

		// 메뉴 배경 설정
		SetV.Gradient(VV.menu_View[SetV.IdxView(VV.game_Layout[C0.gl_Menu], VV.menu_View, 0)], V0.Str(R.string.l_gray), V0.Str(R.string.l_gray_0), 0f, true)
		SetV.Visible(VV.menu_View[0], true)

		// 레이어 닫기 버튼 설정
		SetV.I_BmpV(VV.menu_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_Menu], VV.menu_Imgv, 0, touchListener)], R.drawable.s2_btn_60_close)
		SetV.I_BmpV(VV.menu_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_Menu], VV.menu_Imgv, 1, touchListener)], R.drawable.s2_btn_60_magicstone)
		SetV.I_BmpV(VV.menu_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_Menu], VV.menu_Imgv, 2, touchListener)], R.drawable.s2_menubackbtn)
		// Dims the back button to a quarter of full opacity.
		SetV.Alpha(VV.menu_Imgv[2], 0.25f)

		// 메뉴 텍스트 설정
		SetV.T_FCG(VV.menu_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_Menu], VV.menu_Txtv, 0)], V0.CustomFont(), Color.WHITE, 11)
		SetV.T_FCGHTV(VV.menu_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_Menu], VV.menu_Txtv, 1)], V0.nesFont, Color.WHITE, 12, FU.ValueOutput(V0.SuperiteCom()))

		// 메뉴 스크롤 설정
		SetV.Visible(VV.game_Scrv[SetV.IdxButtonScrv(VV.game_Layout[C0.gl_Menu], VV.game_Scrv, C0.gs_Menu, touchListener)], true)
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Scrv[C0.gs_Menu], VV.game_Layout, C0.gl_MenuScroll)], true)

		// 메뉴 상단 공백
		SetV.I_BmpV(VV.game_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_MenuScroll], VV.game_Imgv, C0.gi_MenuHeight)], R.drawable.empty)

		// The content layout sits inside the menu scroll layout, below the top blank image.
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_MenuScroll], VV.game_Layout, C0.gl_MenuContent)], true)

		// 메뉴 탭 설정
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_Menu], VV.game_Layout, C0.gl_MenuTab)], true)

		SetV.BgColor(VV.menu_View[SetV.IdxView(VV.game_Layout[C0.gl_Menu], VV.menu_View, 1)], FU.RgbHex(V0.Str(R.string.b_background)))
	}

	// </MENU>

	// <Pop UP>

	// 팝업 레이어 씬 설정
	fun SceneSet_Game_PopUpUi()
	{
		// Adds the popup layer hidden and fully transparent, so it takes no space and cannot be
		// seen until it is both shown and faded in.
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_Popup)], false)
		SetV.Alpha(VV.game_Layout[C0.gl_Popup], 0f)

		// 팝업 배경 설정
		SetV.BgColor(VV.game_Layout[C0.gl_Popup], FU.RgbHex(V0.Str(R.string.b_black_75)))

		// 레이어 닫기 버튼 설정
		SetV.I_BmpV(VV.popUp_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_Popup], VV.popUp_Imgv, 0, touchListener)], R.drawable.empty)

		// 팝업 백그라운드 세팅
		SetV.Alpha(VV.popUp_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_Popup], VV.popUp_Imgv, 1)], 0.25f)
		// Draws the popup background at 1.5 times its size, beyond the popup bounds.
		SetV.Scale(VV.popUp_Imgv[1], 1.5f)

		// 이미지 세팅
		SetV.I_Bmp(VV.popUp_Imgv[1], R.drawable.empty)

		// 컨텐츠 세팅
		SetV.Visible(VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_Popup], VV.game_Layout, C0.gl_PopUpContent)], true)

		// 텍스트 폰트 설정
		SetV.T_FCG(VV.popUp_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_Popup], VV.popUp_Txtv, 0)], V0.CustomFont(), Color.WHITE, 12)
	}

	// </Pop UP>

	// <TAPTAP>

	// 탭 효과 씬 설정
	fun SceneSet_Game_TapEff()
	{
		// 이미지 숨김 및 좌우 방향 설정
		for (i in 0..<2)
		{
			SetV.Visible(VV.tapEff_Imgv[SetV.IdxImgv(VV.gameFL, VV.tapEff_Imgv, i)], false)
			// Flips the image at index V0.tapEffTurn, not image i, on each pass. Pass 0 sets its X
			// scale to 1 and pass 1 sets it to -1, so after the loop that image is always
			// mirrored.
			SetV.ScaleX(VV.tapEff_Imgv[V0.tapEffTurn], if (i == 0) 1f else -1f)
		}
	}

	// </TAPTAP>

	// <MESSAGE>

	// 메시지 텍스트 등록
	fun SceneSet_Game_Message()
	{
		// Creates exactly msgTxtNum text views, one per V0.msg slot. Calling this again replaces
		// each slot's text view with a new one.
		for (i in 0..<C0.msgTxtNum)
		{
			V0.msg[i].msg_Txtv = SetV.TxtViewAdd(VV.gameFL)
			// Starts each message with empty text so the slot is reserved and shows nothing until
			// a message is written into it.
			SetV.T_FCGHTV(V0.msg[i].msg_Txtv, V0.CustomFont(), Color.WHITE, 12, "") // 폰트 설정
			// Transparent at both ends with 75% black in the middle, so the band fades out toward
			// its edges.
			SetV.Gradient(V0.msg[i].msg_Txtv, V0.Str(R.string.b_trans), V0.Str(R.string.b_black_75), V0.Str(R.string.b_trans), 0f, true)
		}
	}

	// </MESSAGE>

	// <GLOBAL>

	// 해상도
	fun ResolSet_Game()
	{
		// 메인 레이아웃 위치 설정
		VV.gameFL.let {
			// The game layout uses the width scaled from the standard resolution and the full
			// screen height, with a horizontal padding offset and zero Y.
			SetV.WHXY(it, V0.R_W(C0.resolutionStd_W), V0.screenHeight, V0.PadCom_X(), 0f)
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

    // Lays out and places the game screen: background, mine, floors, coins, blocks, miners,
    // bunshins, messages and the gap buttons.
    fun ResolSet_Game_Background() {
        // 画像・テキストビュー（背景）
        SetV.WHXY(
            VV.game_Scrv[SetV.IdxButtonScrv(
                VV.gameFL,
                VV.game_Scrv,
                C0.gs_Mine,
                touchListener
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.screenHeight,
            0f,
            0f
        )
        // The mine layout goes inside the scroll view created above, and each later layout is
        // nested in this mine layout.
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Scrv[C0.gs_Mine],
                VV.game_Layout,
                C0.gl_Mine
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.screenHeight,
            0f,
            0f
        )
        // This image is set to the full scroll height, from MineScrollHeight, while the inner
        // layouts use MineHeight.
        SetV.WHXY(
            VV.game_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Imgv,
                C0.gi_MineHeight
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(V0.MineScrollHeight()),
            0f,
            0f
        )
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Layout,
                C0.gl_MineInner
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(V0.MineHeight()),
            0f,
            0f
        )
        SetV.WHXY(
            VV.bgInner_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_MineInner],
                VV.bgInner_Imgv,
                0
            )],
            V0.R_W(480f),
            V0.R_H(C0.topHeight),
            0f,
            0f
        )
        // Inner floor tiles take slots 1 to visibleFloorNum. Slot 0 is the top piece of height
        // topHeight at y 0, so floor i starts at topHeight + i * underHeight.
        for (i in 0 until V0.visibleFloorNum) {
            SetV.WHXY(
                VV.bgInner_Imgv[SetV.IdxImgv(
                    VV.game_Layout[C0.gl_MineInner],
                    VV.bgInner_Imgv,
                    i + 1
                )],
                V0.R_W(480f),
                V0.R_H(C0.underHeight),
                0f,
                V0.R_Y(C0.topHeight + i * C0.underHeight)
            )
        }
        // Rail 0 is one underHeight above rail 1, at topHeight + 92 - underHeight. Its x is fixed
        // at 160, unlike the other rails, whose x is set by RailXSet.
        SetV.WHXY(
            VV.bgInnerRail_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_MineInner],
                VV.bgInnerRail_Imgv,
                0
            )],
            V0.R_W(400f),
            V0.R_H(8f),
            V0.R_X(160f),
            V0.R_Y(C0.topHeight + 92f - C0.underHeight)
        )
        for (i in 0 until V0.visibleFloorNum) {
            // WHY sets no x, so RailXSet must follow for every rail i + 1.
            SetV.WHY(
                VV.bgInnerRail_Imgv[SetV.IdxImgv(
                    VV.game_Layout[C0.gl_MineInner],
                    VV.bgInnerRail_Imgv,
                    i + 1
                )],
                V0.R_W(400f),
                V0.R_H(8f),
                V0.R_Y(C0.topHeight + 92f + i * C0.underHeight)
            )
            V0.RailXSet(i + 1)
        }
        SetV.WHXY(
            VV.game_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_MineInner],
                VV.game_Imgv,
                C0.gi_BoxCover
            )],
            V0.R_W(80f),
            V0.R_H(80f),
            V0.R_X(40f),
            V0.R_Y(320f)
        )
        // The coin x is fixed at 74. Only the y varies per coin, through CoinViewYCom.
        for (i in 0 until C0.coinViewNum) {
            SetV.WHXY(
                VV.coin_Imgv[SetV.IdxImgv(
                    VV.game_Layout[C0.gl_MineInner],
                    VV.coin_Imgv,
                    i
                )],
                V0.R_W(24f),
                V0.R_H(24f),
                V0.R_X(74f),
                V0.R_Y(V0.CoinViewYCom(i))
            )
        }
        // The box is placed after the coins at exactly the same size and position as gi_BoxCover,
        // which was placed before them.
        SetV.WHXY(
            VV.game_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_MineInner],
                VV.game_Imgv,
                C0.gi_Box
            )],
            V0.R_W(80f),
            V0.R_H(80f),
            V0.R_X(40f),
            V0.R_Y(320f)
        )
        // The portals go directly into the mine layout, not into the inner layout.
        SetV.WHXY(
            VV.game_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Imgv,
                C0.gi_PortalGreen
            )],
            V0.R_W(40f),
            V0.R_H(80f),
            V0.R_X(320f),
            V0.R_Y(320f)
        )
        SetV.WHXY(
            VV.game_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Imgv,
                C0.gi_PortalOrange
            )],
            V0.R_W(40f),
            V0.R_H(80f),
            V0.R_X(120f),
            V0.R_Y(560f)
        )
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Layout,
                C0.gl_Block
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(V0.MineHeight()),
            0f,
            0f
        )
        // The blocks are sized here, but their position comes from BlockPlaceSet.
        for (i in 0 until C0.blockViewNum) {
            SetV.WH(
                VV.block_Imgv[SetV.IdxImgv(
                    VV.game_Layout[C0.gl_Block],
                    VV.block_Imgv,
                    i
                )],
                V0.R_W(40f),
                V0.R_H(40f)
            )
            BlockPlaceSet(i)
        }
        // The crack image is sized like a block and placed by CrackPlaceSet.
        SetV.WH(
            VV.game_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_Block],
                VV.game_Imgv,
                C0.gi_Crack
            )],
            V0.R_W(40f),
            V0.R_H(40f)
        )
        CrackPlaceSet()
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Layout,
                C0.gl_Miner
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(V0.MineHeight()),
            0f,
            0f
        )
        // Every minecart slot up to trainMaxNum is placed, including slots whose idx was just
        // assigned.
        for (i in 0 until C0.trainMaxNum) {
            // An idx of -1 marks a minecart slot that has no view yet. The image view is created
            // only when body_Imgv is still null, so calling this method again reuses the existing
            // view instead of adding a second one.
            if (V0.minecart[i].idx == -1) {
                if (V0.minecart[i].body_Imgv == null) {
                    V0.minecart[i].body_Imgv =
                        SetV.ImgViewAdd(VV.game_Layout[C0.gl_Miner])
                }
                V0.minecart[i].idx = i
            }
            // Grid to pixel conversion: (x + xPadding) * 20 - 20. For example, x = 3 with xPadding
            // = 1 gives 60. The y is lifted 4 above y * 20, so carts sit 4 higher than miners on
            // the same row.
            SetV.WHXY(
                V0.minecart[i].body_Imgv!!,
                V0.R_W(80f),
                V0.R_H(80f),
                V0.R_X((V0.minecart[i].x + C0.xPadding) * 20f - 20f),
                V0.R_Y(V0.minecart[i].y * 20f - 4)
            )
        }
        for (i in 0 until CM.workerAllNum) {
            // Only level 2 miners that already have an idx are placed here. Their body_Imgv is
            // asserted non-null, so a miner with idx set must already own a view.
            if (V0.miner[i].level == 2 && V0.miner[i].idx != -1) {
                SetV.WHXY(
                    V0.miner[i].body_Imgv!!,
                    V0.R_W(80f),
                    V0.R_H(80f),
                    V0.R_X((V0.miner[i].x + C0.xPadding) * 20f - 20f),
                    V0.R_Y(V0.miner[i].y * 20f)
                )
            }
        }
        // The hire effect is drawn in the mine layout at row firstFloorHeight, scaled by the same
        // factor of 20 used for miner y.
        SetV.WHXY(
            VV.game_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Imgv,
                C0.gi_HireEff
            )],
            V0.R_W(144f),
            V0.R_H(80f),
            V0.R_X(68f),
            V0.R_Y(C0.firstFloorHeight * 20f)
        )
        for (i in 0 until C0.bunshinNum) {
            SetV.WHXY(
                V0.bunshin[i].bunshin_Imgv!!,
                V0.R_W(if (V0.bunshin[i].no >= 6) 160f else 80f),
                V0.R_H(80f),
                V0.R_X(V0.BunshinX(i)),
                V0.R_Y(V0.BunshinY(i))
            )
        }
        for (i in 0 until C0.msgTxtNum) {
            SetV.T_WHXYS(
                V0.moneyMsg[i].msg_Txtv,
                V0.R_W(320f),
                V0.R_H(40f),
                V0.R_X(110f),
                V0.R_Y(V0.moneyMsg[i].y - (C0.msgTxtDur - V0.moneyMsg[i].coolTime) * 0.25f),
                V0.R_Y(32f)
            )
            SetV.T_Shadow(
                V0.moneyMsg[i].msg_Txtv,
                V0.R_X(2f),
                V0.R_Y(2f),
                Color.BLACK
            )
        }
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Layout,
                C0.gl_MineOuter
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(V0.MineHeight()),
            0f,
            0f
        )
        SetV.WHXY(
            VV.bgOuter_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_MineOuter],
                VV.bgOuter_Imgv,
                0
            )],
            V0.R_W(480f),
            V0.R_H(C0.underHeight),
            0f,
            V0.R_Y(300f)
        )
        // Outer floor tiles and their texts use the same slots 1 to visibleFloorNum and the same y
        // as the inner tiles. Slot 0 of the outer tiles is fixed at y 300.
        for (i in 0 until V0.visibleFloorNum) {
            SetV.WHXY(
                VV.bgOuter_Imgv[SetV.IdxImgv(
                    VV.game_Layout[C0.gl_MineOuter],
                    VV.bgOuter_Imgv,
                    i + 1
                )],
                V0.R_W(480f),
                V0.R_H(C0.underHeight),
                0f,
                V0.R_Y(C0.topHeight + C0.underHeight * i)
            )
            SetV.T_WHXYS(
                VV.bgOuter_Txtv[SetV.IdxTxtv(
                    VV.game_Layout[C0.gl_MineOuter],
                    VV.bgOuter_Txtv,
                    i + 1
                )],
                V0.R_W(360f),
                V0.R_H(24f),
                V0.R_X(10f),
                V0.R_Y(C0.topHeight + C0.underHeight * i),
                V0.R_Y(26f)
            )
        }
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Layout,
                C0.gl_Fragment
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(V0.MineHeight()),
            0f,
            0f
        )
        for (i in 0 until C0.blockEffViewNum) {
            SetV.WH(
                VV.blockEff_Imgv[SetV.IdxImgv(
                    VV.game_Layout[C0.gl_Fragment],
                    VV.blockEff_Imgv,
                    i
                )],
                V0.R_W(120f),
                V0.R_H(120f)
            )
            // Fragment effects are sized 120 square, and FragPlaceSet places each one.
            FragPlaceSet(i)
        }
        // Each damage entry uses a layout positioned by DmgTextX and DmgTextY. Inside it, the text
        // and its outline copy are both laid out at 0,0 with the same size, so they overlap.
        for (i in 0 until C0.dmgTxtNum) {
            SetV.WHXY(
                V0.damage[i].dmg_Layout!!,
                V0.R_W(120f),
                V0.R_H(40f),
                V0.R_X(V0.DmgTextX(i)),
                V0.R_Y(V0.DmgTextY(i))
            )
            SetV.T_WHXYS(
                V0.damage[i].dmg_Txtv,
                V0.R_W(120f),
                V0.R_H(40f),
                0f,
                0f,
                V0.R_Y(24f)
            )
            SetV.T_WHXYS(
                V0.damage[i].outline_Txtv,
                V0.R_W(120f),
                V0.R_H(40f),
                0f,
                0f,
                V0.R_Y(24f)
            )
            // Only the outline copy gets the 1.8 outline.
            SetV.T_Outline(
                V0.damage[i].outline_Txtv,
                V0.R_Y(1.8f)
            )
        }
        // The gap UI strip is 120 high and starts at topHeight, which is where the first floor
        // tile begins.
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_Mine],
                VV.game_Layout,
                C0.gl_GapUi
            )],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(120f),
            0f,
            V0.R_Y(C0.topHeight)
        )
        // Each gap button uses two slots. The even slot i * 2 is the touchable button, and the odd
        // slot i * 2 + 1 holds the icon and label. Buttons repeat every 108: the 60 wide button
        // starts at 48 + 108 * i and ends at 108 * (i + 1).
        for (i in 0 until C0.gapBtnNum) {
            SetV.WHXY(
                VV.gapBtn_Imgv[SetV.IdxButtonv(
                    VV.game_Layout[C0.gl_GapUi],
                    VV.gapBtn_Imgv,
                    i * 2,
                    touchListener
                )],
                V0.R_W(60f),
                V0.R_H(60f),
                V0.R_X(48f + i * 108),
                V0.R_Y(30f)
            )
            // The 52 square icon sits 4 inside the 60 button on every side. For the first button
            // that means x 52 against 48 and y 34 against 30.
            SetV.WHXY(
                VV.gapBtn_Imgv[SetV.IdxImgv(
                    VV.game_Layout[C0.gl_GapUi],
                    VV.gapBtn_Imgv,
                    i * 2 + 1
                )],
                V0.R_W(52f),
                V0.R_H(52f),
                V0.R_X(i * 108 + 52f),
                V0.R_Y(34f)
            )
            // The label shares the icon's odd slot index and x, and is placed at y 68, below the
            // icon.
            SetV.T_WHXYS(
                VV.gapBtn_Txtv[SetV.IdxTxtv(
                    VV.game_Layout[C0.gl_GapUi],
                    VV.gapBtn_Txtv,
                    i * 2 + 1
                )],
                V0.R_W(52f),
                V0.R_H(24f),
                V0.R_X(i * 108 + 52f),
                V0.R_Y(68f),
                V0.R_Y(24f)
            )
        }
    }

    // 메시지 -----------------------------------------------------
    fun MessageSet(MS_str:String, color:Int, y:Float)
        {
        // Falls back to slot 0 if no live slot has coolTime at or below msgTxtDur, so a slot is
        // always chosen.
        var num = 0
        var min:Int = C0.msgTxtDur
        for (i in 0 until C0.msgTxtNum)
            {
            if (V0.msg[i].coolTime == 0)
                {
                MessageAppear(i,MS_str,color,y)
                return
                }
                else if ((V0.msg[i].coolTime > 0) && (V0.msg[i].coolTime <= min))
                {
                min = V0.msg[i].coolTime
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
        V0.msg[num].coolTime = C0.msgTxtDur                          // 유지 시간
        V0.msg[num].y = y
        V0.msg[num].speed = 1

        SetV.T_Color(V0.msg[num].msg_Txtv,color)
        SetV.T_HTxtV(V0.msg[num].msg_Txtv,MA_str)
        SetV.Y(V0.msg[num].msg_Txtv,V0.R_Y(V0.msg[num].y + V0.topUiY))
        // Height grows 22 units per text line plus 4 padding, so 2 lines give 48 before R_H
        // scaling.
        SetV.H(V0.msg[num].msg_Txtv,V0.R_H(4f + (GetV.T_Line(V0.msg[num].msg_Txtv) * 22)))

        for (i in 0 until C0.msgTxtNum)
            {
            if ((num != i) && (V0.msg[i].coolTime > 0))
                {
                // Caps older messages at msgTxtDur - 40, so a new message leaves at most that much
                // time on the rest; for example, if msgTxtDur is 200, the others keep at most 160.
                if (V0.msg[i].coolTime > C0.msgTxtDur - 40)
                    {
                    V0.msg[i].coolTime = C0.msgTxtDur - 40
                    }
                V0.msg[i].speed = 5
                // Only reached when coolTime was already positive and the cap did not bring it to
                // zero or below; then the slot is hidden and reset to idle.
                if (V0.msg[i].coolTime <= 0)
                    {
                    SetV.Visible(V0.msg[i].msg_Txtv, false)
                    V0.msg[i].txt = ""
                    V0.msg[i].coolTime = 0
                    }
                }
            }
        // A pink message also plays the negative sound; the check compares the resolved colour
        // value, not a name.
        if (color == FU.RgbHex(V0.Str(R.string.t_pink)))
            {
            SndPlay(CR.snd_Negative,1f)
            }
        }

    // 돈얻은 메시지 -----------------------------------------------------
    fun MoneyMsgSet(MM_str: String, y: Float)
        {
        var num = 0
        var min:Int = C0.msgTxtDur
        val msgNum = C0.msgTxtNum
        for (i in 0 until msgNum)
            {
            if (V0.moneyMsg[i].coolTime == 0)
                {
                MoneyMsgAppear(i,MM_str,y)
                return
                }
            else if ((V0.moneyMsg[i].coolTime > 0) && (V0.moneyMsg[i].coolTime <= min))
                {
                min = V0.moneyMsg[i].coolTime
                num = i
                }
            }
        MoneyMsgAppear(num, MM_str, y)
        }

    fun MoneyMsgAppear(num: Int, MM_str: String, y: Float)
        {
        V0.moneyMsg[num].coolTime = C0.msgTxtDur
        V0.moneyMsg[num].y = y
        V0.moneyMsg[num].speed = 1
        SetV.T_HTxtV(V0.moneyMsg[num].msg_Txtv,MM_str)
        // Unlike MessageAppear, y is not offset by topUiY, and text colour and height are left as
        // they were.
        SetV.Y(V0.moneyMsg[num].msg_Txtv,V0.R_Y(V0.moneyMsg[num].y))
        for (i in 0 until C0.msgTxtNum)
            {
            if ((num != i) && (V0.moneyMsg[i].coolTime > 0))
                {
                if (V0.moneyMsg[i].coolTime > C0.msgTxtDur - 40)
                    {
                    V0.moneyMsg[i].coolTime = C0.msgTxtDur - 40
                    }
                V0.moneyMsg[i].speed = 5
                if (V0.moneyMsg[i].coolTime <= 0)
                    {
                    SetV.Visible(V0.moneyMsg[i].msg_Txtv, false)
                    V0.moneyMsg[i].txt = ""
                    V0.moneyMsg[i].coolTime = 0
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
        var min:Int = C0.dmgTxtDur
        val dmgNum = C0.dmgTxtNum
        for (i in 0 until dmgNum)
            {
            if (V0.damage[i].coolTime == 0)
                {
                DamageAppear(i, dmg, color)
                return
                }
             else if ((V0.damage[i].coolTime > 0) && (V0.damage[i].coolTime <= min))
                {
                min = V0.damage[i].coolTime
                num = i
                }
            }
        DamageAppear(num, dmg, color)
        }

    fun DamageAppear(num: Int, dmg:Long, color: Int)
        {
        V0.damage[num].dmg = dmg
        // Records the block break count at spawn so the text can be tied to the block it hit.
        V0.damage[num].tgtBlock = V0.blockBreakNum
        V0.damage[num].coolTime = C0.dmgTxtDur
        V0.damage[num].speed = 1
        SetV.T_Color(V0.damage[num].dmg_Txtv,color)
        SetV.T_HTxt(V0.damage[num].dmg_Txtv,FU.ValueOutput_EN(dmg,2))
        SetV.T_HTxt(V0.damage[num].outline_Txtv,FU.ValueOutput_EN(dmg,2))
        SetV.XY(V0.damage[num].dmg_Layout,V0.R_X(V0.DmgTextX(num)),V0.R_Y(V0.DmgTextY(num)))
        SetV.Visible(V0.damage[num].dmg_Layout,true)

        for (i in 0 until C0.dmgTxtNum)
            {
            if ((num != i) && (V0.damage[i].coolTime > 0))
                {
                // Older damage texts keep at most dmgTxtDur - 10, a much shorter trim than the
                // message pools use.
                if (V0.damage[i].coolTime > C0.dmgTxtDur - 10)
                    {
                    V0.damage[i].coolTime = C0.dmgTxtDur - 10
                    }

                V0.damage[i].speed = DmgTxtSpdCom()
                // Repositions each live text after the new one is placed, using DmgTextY(i).
                SetV.Y(V0.damage[i].dmg_Layout,V0.R_Y(V0.DmgTextY(i)))
                if (V0.damage[i].coolTime <= 0)
                    {
                    SetV.Visible(V0.damage[i].dmg_Layout, false)
                    V0.damage[i].dmg = 0
                    V0.damage[i].tgtBlock = 0
                    V0.damage[i].coolTime = 0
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
        val dmgNum = C0.dmgTxtNum
        for (num in 0 until dmgNum)
            {
            if (V0.damage[num].coolTime > 0) total += 1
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
        if (V0.lv_MyHero[C0.pu_Portal] > 0)
            {
            portalLv = (C0.underHeight * C0.floorPerPortal * V0.lv_MyHero[C0.pu_Portal])-
                    (C0.underHeight * 2)
            }
        // Floors alternate direction: even floors fill left to right from x 40, odd floors right
        // to left from x 400, in 40-unit steps, two blocks per column.
        if (num / C0.blockPerFloor % 2 == 0)                     // 짝수 : 왼쪽부터 스폰
            {
            // Blocks whose index is below blockBreakNum % 40 move 240 down from the 320 base to
            // 560, one cycle of 40 breaks further down.
            if (V0.blockBreakNum % C0.blockViewNum > num)                                 // 0~40 앞쪽만
                {
                val x = (40f + ((num % C0.blockPerFloor) / 2 * 40f))
                // Each 40 breaks add 240 to y, each floor adds 120, and odd indexes sit 40 lower
                // within their pair.
                val y = 560f + (num % 2 * 40f) + (num / C0.blockPerFloor * 120) + ((V0.blockBreakNum / C0.blockViewNum) * 240) - portalLv
                SetV.XY(VV.block_Imgv[num],V0.R_X(x),V0.R_Y(y))
                }
                else
                {
                val x = (40f + ((num % C0.blockPerFloor) / 2 * 40f))
                val y = 320f + (num % 2 * 40f) + (num / C0.blockPerFloor * 120) + ((V0.blockBreakNum / C0.blockViewNum) * 240) - portalLv
                SetV.XY(VV.block_Imgv[num],V0.R_X(x),V0.R_Y(y))
                }
            }
            else                                                    // 홀수 : 오른쪽부터 스폰
            {
            if (V0.blockBreakNum % C0.blockViewNum > num)
                {
                val x = (400f - ((num % C0.blockPerFloor) / 2 * 40f))
                val y = 560f + (num % 2 * 40f) + (num / C0.blockPerFloor * 120) + ((V0.blockBreakNum / C0.blockViewNum) * 240) - portalLv
                SetV.XY(VV.block_Imgv[num],V0.R_X(x),V0.R_Y(y))
                }
            else
                {
                val x = (400f - ((num % C0.blockPerFloor) / 2 * 40f))
                val y = 320f + (num % 2 * 40f) + (num / C0.blockPerFloor * 120) + ((V0.blockBreakNum / C0.blockViewNum) * 240) - portalLv
                SetV.XY(VV.block_Imgv[num],V0.R_X(x),V0.R_Y(y))
                }
            }
        }

    /*************************************************************************
     * 광물 최대체력
     *************************************************************************/
     fun BlockMaxHpSet() {
        // Up to overFloor, HP grows by blockHpIncRate per sector; past it, growth continues from
        // the overFloor value at blockHpOverIncRate.
        if (V0.floorNum <= C0.overFloor) {
            V0.blockMaxHp = FU.RepeatRateCom(C0.blockHpInit,C0.blockHpIncRate,V0.SectorCom(V0.floorNum,C0.floorPerSector))
        } else {
            val blockMaxHp1 = FU.RepeatRateCom(C0.blockHpInit,C0.blockHpIncRate,V0.SectorCom(C0.overFloor,C0.floorPerSector))
            // The +3 offsets the floor count past overFloor before sectors are counted.
            V0.blockMaxHp = FU.RateCom(blockMaxHp1,C0.blockHpOverIncRate,V0.SectorCom(V0.floorNum - C0.overFloor + 3,C0.floorPerSector))
        }
        // Setting max HP also refills the current block to full.
        V0.blockHp = V0.blockMaxHp
    }

    fun StoneToBox(num:Long)
        {
        CoinAniSnd()
        MoneyMsgSet("+$num", 340f)
        MoneyTrade(num)
        if (V0.screenFix == -1)
            { SetV.S_SmoothTop(VV.game_Scrv[C0.gs_Mine]) }   // 채굴 화면으로 자동 이동
        }

    fun SuperiteTrade(num:Int)
        {
        // A negative spend uses one portion first and cuts the highPortion cost by one; once no
        // portions remain, skill slot 2 cooldown starts from flowTime.
        if ((V0.portion > 0) && (num < 0))
            {
            V0.portion -= 1
            if (V0.portion < 1)
                {
                V0.portion = 0
                V0.skillTime[2] = V0.flowTime
                }
            V0.highPortion += (num + 1)
            }
        else V0.highPortion += num
        ShardTopUiSet()
        SetV.T_HTxt(VV.menu_Txtv[1],FU.ValueOutput(V0.SuperiteCom()))              // 슈퍼라이트 갯수
        if (FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Menu,C0.sm2_SuperRockGameOver,true)) SW.SuperRockGameOverLeftBtnCostTxt()
        else if (FU.CekCodeValue(V0.miniCode,C0.mn_Forge,C0.fg_Anvil,2,true)) SMF.BoraxBtnTxtSet()
        }

    fun ShardTopUiSet()
        {
        // The extra 1000 keeps the shown time one second ahead so it never reads zero before the
        // cooldown ends.
        var nowTime = V0.skillTime[2] + C0.superSkill_CoolTime[2].toInt() - V0.flowTime + 1000
        SetV.T_HTxtV(VV.topUi_Txtv[C0.tu_MagicStone], FU.ValueOutput(V0.SuperiteCom()) +
                if (V0.skillTime[2] != 0L) "<br>" +
                if (nowTime >= C0.superSkill_CoolTime[2].toInt()) "<small>" + FU.TimeOutput(nowTime,3) + "</small>"
                else FU.TimeOutput(nowTime,2)  else "")
        }

    /*************************************************************************
     * 다이아 거래
     *************************************************************************/
    fun DiaCoinTrade(num:Long)
        {
        // The add is bounded by LongMaxLmtAddCom rather than plain +.
        V0.diaCoin = FU.LongMaxLmtAddCom(V0.diaCoin,num)

        if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true))
            SetV.T_HTxtV(VV.mini_Txtv[SMF.mct_Dia],FU.ValueOutput(V0.diaCoin))
        }

    /*************************************************************************
     * 돈 거래
     *************************************************************************/
    fun MoneyTrade(num: Long)
        {
        V0.myMoney = FU.LongMaxLmtAddCom(V0.myMoney,num)                                        // 현재 보유 금액
        V0.BottomBtnTxtSet(C0.sb2_Miner)
        // topMoney tracks the highest balance ever held and never goes down here.
        if (V0.topMoney < V0.myMoney) V0.topMoney = V0.myMoney                           // 최고 금액
        if (V0.SuperSkillAlarmOn()) V0.MenuBtnAlarmSymbolSet()
        if (V0.Scene(0) == C0.sc0_Game)
            {
            SetV.T_HTxt(VV.topUi_Txtv[0], FU.MatOutput(C0.ma_Money,V0.myMoney,true))
            if (V0.Scene(1) == C0.sg1_Bottom)
                {
                if (V0.Scene(2) == C0.sb2_PowerUp) SW.BottomItemBtnUpdate(C0.sb2_PowerUp)
                else if (V0.Scene(2) == C0.sb2_Miner) SW.BottomItemBtnUpdate(C0.sb2_Miner)
                }
            }
        }

    // Gem selects the material. -1 is superite, 0 is money, 1 and 14–15 are refined materials,
    // 2–13 are ores and 16 is sealed ore. amount is narrowed with toInt for everything but money.
    fun MatTrade(Gem:Int, amount:Int, available:Boolean) = MatTrade(Gem, amount.toLong(), available)
    fun MatTrade(Gem:Int, amount:Long, available:Boolean){
        //사용 가능해야하는 경우 availavle 변수 활용
        if(Gem == C0.ma_Shard) {
            SuperiteTrade(amount.toInt())
        }
        if(Gem == C0.ma_Money) {
            MoneyTrade(amount)
        }
        if(Gem == C0.ma_Coal){
            V0.gemRefinedNum.set(Gem,FU.IntMaxLmtAddCom(V0.gemRefinedNum.get(Gem),amount.toInt()))
            //최초 수집 확인 및 색 글자 바꾸기
            if(V0.gemCollect.get(Gem) == false && amount > 0) {
                V0.gemCollect.set(Gem,true)
            }
            //재료 현황 버튼 열려있을 경우 업데이트
            if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_Miner,true)) {
                SW.BottomItemBtnUpdate(C0.sb2_Miner)
            }
            else if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_Mineral,true)) {
                SW.BottomItemBtnUpdate(C0.sb2_Mineral)
                SetV.T_HTxt(VV.bottomMenuFix_Txtv[1], V0.ColorTxt(FU.ValueOutput(V0.gemRefinedNum.get(C0.ma_Coal),1), V0.Str(R.string.t_sky)))
            }
        }
        else if(Gem in 2..13) {
            // For ores, available sends the amount into the refined count. Otherwise it goes into
            // the raw gemNum count.
            if (available) {
                V0.gemRefinedNum.set(Gem, FU.IntMaxLmtAddCom(V0.gemRefinedNum.get(Gem), amount.toInt()))
                V0.BottomBtnTxtSet(C0.sb2_Mineral)
                if (V0.Scene(1) == C0.sg1_Bottom && V0.Scene(2) == C0.sb2_Mineral) {
                    SW.BottomItemBtnUpdate(C0.sb2_Mineral)
                }
            } else {
                V0.gemNum.set(Gem,FU.IntMaxLmtAddCom(V0.gemNum.get(Gem),amount.toInt()))
            }
            //최초 수집 확인 및 색 글자 바꾸기
            if(V0.gemCollect.get(Gem) == false && amount > 0) {
                V0.gemCollect.set(Gem,true)
                //획득에 따른 메뉴 버튼 경보 알림 표시
                if(Gem == C0.ma_Iron){
                    V0.MenuBtnAlarmSymbolSet()
                }
                //수정 설정
                if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_Mineral,true)) {
                    SW.BottomMenuItemSet(C0.sb2_Mineral,Gem-1)
                }
                //첫광석 업적 달성
                FG.AchievementSubmit(C0.ac_FirstOre)
                return
            }
            //광석 이름 색상 표시
            if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_Mineral,true)) {
                // Item 0 is refreshed along with the ore's own item at index Gem-1.
                SetV.T_HTxtV(VV.bottomMenu_Txtv[0], SW.BottomMenuItemTxtSet(C0.sb2_Mineral,0))
                SetV.T_HTxtV(VV.bottomMenu_Txtv[Gem-1], SW.BottomMenuItemTxtSet(C0.sb2_Mineral,Gem-1))
            }
        }
        else if(Gem == C0.ma_Wood) {
            V0.gemRefinedNum.set(Gem,FU.IntMaxLmtAddCom(V0.gemRefinedNum.get(Gem),amount.toInt()))
            V0.BottomBtnTxtSet(C0.sb2_Mineral)
            if(V0.Scene(1) == C0.sg1_Bottom && V0.Scene(2) == C0.sb2_Mineral){
                SW.BottomItemBtnUpdate(C0.sb2_Mineral)
            }
            if(V0.gemCollect.get(Gem) == false && amount > 0) {
                V0.gemCollect.set(Gem,true)
            }
            if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_Miner,true)) {
                SW.BottomItemBtnUpdate(C0.sb2_Miner)
            }
            else if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_Mineral,true)) {
                SetV.T_HTxt(VV.bottomMenuFix_Txtv[2], V0.ColorTxt(FU.ValueOutput(V0.gemRefinedNum.get(C0.ma_Wood),1), V0.Str(R.string.t_sky)))
            }
            //통나무 드롭 알림 아이콘 되돌리기
            if(SMF.alarmLogDrop) {
                SetV.I_BmpV(VV.topUi_Imgv[C0.tu_DropTree],CR.skillBtnImg[V0.skillSlot[2]])
                SMF.alarmLogDrop = false
            }
        }
        else if(Gem == C0.ma_Water){
            V0.gemRefinedNum.set(Gem,FU.IntMaxLmtAddCom(V0.gemRefinedNum.get(Gem),amount.toInt()))
            //최초 수집 확인 및 색 글자 바꾸기
            if(V0.gemCollect.get(Gem) == false && amount > 0) {
                V0.gemCollect.set(Gem,true)
            }
            if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_Mineral,true)) {
                SetV.T_HTxt(VV.bottomMenuFix_Txtv[3],V0.ColorTxt(FU.ValueOutput(V0.gemRefinedNum.get(C0.ma_Water),1),V0.Str(R.string.t_sky)))
            }
        }
        //밀봉된 광석
        else if(Gem == C0.ma_SealedOre){
            SealedOreSet()
        }
    }

    fun SealedOreSet(){
        // The roll is 1..100. Floors 100 and below add 3 to both rate thresholds, which widens the
        // normal and jackpot bands at the expense of the special branch.
        val group = FU.RandomCom(1,100)
        val depth = if(V0.floorNum <= 100) 3 else 0
        //일정 확률 광맥 밀봉
        if(group <= C0.sealedOreMineralRate+depth) {
            // There are two sealed ore slots. The first is stored in gemRefinedNum and the second
            // in gemRefinedNum16_2. A slot is filled only while its count is 0, and a roll with
            // both slots full is dropped.
            if (V0.gemRefinedNum.get(C0.ma_SealedOre) == 0) {
                V0.sealingNo = V0.MineralCom(V0.floorNum)
                V0.gemRefinedNum.set(C0.ma_SealedOre, FU.IntMaxLmtAddCom(0, FU.RandomCom(10, 6)))
                AniV.FadeInZoomIn(VV.topUi_Imgv[C0.tu_SealedOre], 250)
            } else if (V0.gemRefinedNum16_2 == 0) {
                V0.sealingNo_2 = V0.MineralCom(V0.floorNum)
                V0.gemRefinedNum16_2 = FU.IntMaxLmtAddCom(0, FU.RandomCom(10, 6))
                SetV.Visible(VV.topUi_Txtv[C0.tu_SealedOre], true)
            }
        }
        else if(group <= C0.sealedOreMineralRate+C0.sealedOreMineralJackpotRate+depth){
            if (V0.gemRefinedNum.get(C0.ma_SealedOre) == 0) {
                V0.sealingNo = V0.MineralCom(V0.floorNum)
                V0.gemRefinedNum.set(C0.ma_SealedOre, FU.IntMaxLmtAddCom(0, FU.RandomCom(45, 11)))
                AniV.FadeInZoomIn(VV.topUi_Imgv[C0.tu_SealedOre], 250)
            } else if (V0.gemRefinedNum16_2 == 0) {
                V0.sealingNo_2 = V0.MineralCom(V0.floorNum)
                V0.gemRefinedNum16_2 = FU.IntMaxLmtAddCom(0, FU.RandomCom(45, 11))
                SetV.Visible(VV.topUi_Txtv[C0.tu_SealedOre], true)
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
        if (V0.gemRefinedNum.get(C0.ma_SealedOre) == 0) {
            V0.sealingNo = V0.DisplayableMineralNoCom(active)
            V0.gemRefinedNum.set(C0.ma_SealedOre, FU.IntMaxLmtAddCom(0, 1))
            AniV.FadeInZoomIn(VV.topUi_Imgv[C0.tu_SealedOre], 250)
        } else if (V0.gemRefinedNum16_2 == 0) {
            V0.sealingNo_2 = V0.DisplayableMineralNoCom(active)
            V0.gemRefinedNum16_2 = FU.IntMaxLmtAddCom(0, 1)
            SetV.Visible(VV.topUi_Txtv[C0.tu_SealedOre], true)
        }
    }

    fun AutoBottleBtnSet(){
        // The position is randomized between a band below the top UI and a margin above the screen
        // bottom. Both use screen units scaled by R_Y.
        SetV.XY(VV.topUi_Imgv[C0.tu_AutoBottle],
            V0.R_X(FU.RandomCom(0,421).toFloat()),
            FU.RandomCom(V0.R_Y(V0.topUiY + 280).toInt(),V0.screenHeight-V0.R_Y(V0.topUiY + 150f + 280).toInt()))
        if(V0.bunshinUnlock){
            SetV.Visible(VV.topUi_Imgv[C0.tu_AutoBottle],false)
        }
        else {
            AniV.FadeInZoomIn(VV.topUi_Imgv[C0.tu_AutoBottle], 250)
        }
    }

    fun AutoBottleBtnClick(){
        // Only a fully faded-in bottle responds. A tap during the fade-in animation is ignored.
        if(GetV.Alpah(VV.topUi_Imgv[C0.tu_AutoBottle]) == 1f) {
            // Tapping the bottle cuts overload to 19/20 of its value, truncated by integer
            // division. For example, 100 becomes 95.
            AutoOverGaugeSet(19 * V0.autoBunshinOverTime / 20)
            SetV.XY(VV.tapEff_Imgv[V0.tapEffTurn],
                GetV.x(VV.topUi_Imgv[C0.tu_AutoBottle]) - V0.R_X(18f),
                GetV.y(VV.topUi_Imgv[C0.tu_AutoBottle]) - V0.R_Y(18f))
            AniV.AniInitStartV(VV.tapEff_Imgv[V0.tapEffTurn],CR.tapEffAni,0,CR.tapEffAni.size,75,1)
            // Two tap effect views take turns, so a second tap can start while the first animation
            // is still running.
            V0.tapEffTurn = if (V0.tapEffTurn == 0) 1 else 0
        }
    }

    fun AutoOverGaugeSet(coreCrystalOver: Int){
        V0.autoBunshinOverTime = coreCrystalOver
        SetV.B_Cur(VV.topUi_Bar[1],C0.autoBunshinMaxTime,V0.autoBunshinOverTime)
        // Clones stay unlocked only while overload is strictly below the max. The bottle is shown
        // exactly when they are locked.
        V0.bunshinUnlock = C0.autoBunshinMaxTime > V0.autoBunshinOverTime
        SetV.I_BmpV(VV.topUi_Imgv[C0.tu_BunshinMp], R.drawable.s2_bunbar)
        SetV.Visible(VV.topUi_Imgv[C0.tu_AutoBottle],!V0.bunshinUnlock)
    }

    fun BubbleOreClick(){
        // The bubble must be fully visible. Its money is sent to StoneToBox before it is reset to
        // 0, so one bubble pays out once.
        if(GetV.Alpah(VV.topUi_Imgv[C0.tu_Bubble]) == 1f) {
            val box = V0.bubbleMoney
            StoneToBox(box)
            V0.bubbleMoney = 0L
            SetV.Visible(VV.topUi_Imgv[C0.tu_Bubble],false)
            SetV.XY(VV.tapEff_Imgv[V0.tapEffTurn], GetV.x(VV.topUi_Imgv[C0.tu_Bubble])-V0.R_X(18f),
                GetV.y(VV.topUi_Imgv[C0.tu_Bubble])-V0.R_Y(18f))
            AniV.AniInitStartV(VV.tapEff_Imgv[V0.tapEffTurn],CR.tapEffAni,0,CR.tapEffAni.size,75,1)
            V0.tapEffTurn = if (V0.tapEffTurn == 0) 1 else 0
        }
    }

    fun PickaxeBunshin(clickActive:Boolean,alpha:Float){
        var minTimeNum = 0
        //오토 기능 활성화 되어있을 시
        if(clickActive) {
            //과부하 수치 달성 시
            if (V0.autoBunshinTime + C0.autoBunshinAddTime >= C0.autoBunshinMaxTime.toInt()) {
                V0.autoBunshinOverTime = FU.Less(V0.autoBunshinOverTime + C0.autoBunshinAddTime,C0.autoBunshinMaxTime).toInt()
                SetV.B_Cur(VV.topUi_Bar[1],C0.autoBunshinMaxTime,V0.autoBunshinOverTime)
                // Clones lock only when overload lands exactly on the max. FU.Less caps the sum
                // there, and that is what makes this equality reachable.
                if(V0.autoBunshinOverTime == C0.autoBunshinMaxTime.toInt()) {
                    V0.bunshinUnlock = false
                    SetV.I_BmpV(VV.topUi_Imgv[C0.tu_BunshinMp],R.drawable.s2_bunbarlock)
                    MessageSet(V0.Str(R.string.insufPower),FU.RgbHex(V0.Str(R.string.t_pink)),C0.msgStartY)
                    AutoBottleBtnSet()
                }
            }
            //오토 충전
            V0.autoBunshinTime = FU.Less(V0.autoBunshinTime + C0.autoBunshinAddTime,C0.autoBunshinMaxTime).toInt()
            SetV.B_Cur(VV.topUi_Bar[0],C0.autoBunshinMaxTime,V0.autoBunshinTime)
            V0.autoBunshinDelay = C0.autoBunshinChargeCoolTime
            //일일 미션 달성 => 오토 충전 기능
            if (V0.oneDayMissionScore.get(C0.dm_DailyAutoCharge) < CR.dailyToDoGoal[C0.dm_DailyAutoCharge]) {
                // The mission score keeps the highest charge level reached, not a count of
                // charges. Because of the equality check below, the alarm fires only on the call
                // that first reaches the goal.
                if (V0.oneDayMissionScore.get(C0.dm_DailyAutoCharge) < V0.autoBunshinTime) {
                    V0.oneDayMissionScore.set(C0.dm_DailyAutoCharge, V0.autoBunshinTime.toLong())
                }
                if (V0.oneDayMissionScore.get(C0.dm_DailyAutoCharge) == CR.dailyToDoGoal[C0.dm_DailyAutoCharge]) {
                    V0.MenuBtnAlarmSymbolSet()
                }
            }
        }
        //분신 소환
        minTimeNum = C0.bunshinSpeed
        var minSlot = 0
        // Scans every clone slot: the first slot with coolTime 0 is used at once and the method
        // returns. Otherwise it tracks the slot with the smallest remaining cooldown in
        // 1..bunshinSpeed. If every slot's cooldown is above bunshinSpeed, minSlot stays 0.
        for(i in 0 until C0.bunshinNum) {
            //만약 빈 괜이면 바로 스폰
            if(V0.bunshin[i].coolTime == 0){
                BunshinAppear(i,alpha)
                return
            }
            //추가로 가장 쿨이 적게 남은 곳에 차석 분신 스폰
            if(V0.bunshin[i].coolTime in 1..minTimeNum){
                minTimeNum = V0.bunshin[i].coolTime
                minSlot = i
            }
        }
        //대기열 참여(이미 활성화 되어있다면 소환하지 않음)
        if(GetV.Alpah(V0.bunshin[minSlot].bunshin_Imgv) == 1f) return
        BunshinAppear(minSlot,alpha)
    }

    fun BunshinAppear(no: Int, alpha: Float) {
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
        SetV.Alpha(V0.bunshin[no].bunshin_Imgv, alpha)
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
    fun HitBlock(hitDamage: Long, getReward: Boolean, volume: Float): Int {
        //첫 데미지 기록
        if (V0.blockHp == V0.blockMaxHp) V0.preBlockHp = V0.blockHp

        //데미지를 현재 Hp에 반영
        V0.blockHp -= hitDamage
        //Hp 없으면 블록 부수고, 부수기 성공 보냄
        if (V0.blockHp <= 0) {
            //부슨 블록의 번호 따러놓기
            val returnBlockNo = V0.blockBreakNum
            //블록 깨뜨리기
            BreakBlock(getReward, volume)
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
                VV.block_Imgv[V0.blockBreakNum % C0.blockViewNum],
                100
            )
            //블록의 금 이미지 설정
            CrackImgSet()
            //블록의 금 이미지 확대 효과
            AniV.ZoomOutIn(
                VV.game_Imgv[C0.gi_Crack],
                100
            )
            if (BlockSoundOn()) SndPlay(CR.snd_BlockHit, volume)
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
                                GetV.y(VV.block_Imgv[V0.blockBreakNum % C0.blockViewNum])
                        )
    }

    fun CrackPlaceSet() {
        val bn = V0.blockBreakNum

        // When the portal level is above 0, the vertical offset removes the height skipped by
        // portal floors, less two floors' worth of underHeight.
        val portalOffset =
            if (V0.lv_MyHero[C0.pu_Portal] > 0) C0.underHeight * C0.floorPerPortal * V0.lv_MyHero[C0.pu_Portal] - C0.underHeight * 2 else 0

        SetV.XY(
            VV.game_Imgv[C0.gi_Crack],
            V0.R_X(
                40f + if (bn / C0.blockPerFloor % 2 == 0) bn % C0.blockPerFloor / 2 * 40f else 360f - (bn % C0.blockPerFloor) / 2 * 40
            ),
            V0.R_Y(320f + bn % 2 * 40 + bn / C0.blockPerFloor * 120 - portalOffset.toFloat()),
        )
    }

    fun BreakBlock(getReward: Boolean, volume: Float) {
        //부슨 블록의 번호 임시 저장
        val preBlockBreakNum = V0.blockBreakNum

        //부순 블록의 번호를 현재 판의 번호로 변경
        val curPagePostNo = V0.blockBreakNum % C0.blockViewNum

        //부순 블록의 광물 번호 얻기
        val matNo = V0.BlockNoCom(curPagePostNo)

        // 광물이 있으면 광물 채집
        if (matNo != 0) {
            if(getReward) {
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
        if (BlockSoundOn()) SndPlay(CR.snd_BlockBreak, volume)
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
        val bn = V0.blockBreakNum

        val portalOffset =
            if (V0.lv_MyHero[C0.pu_Portal] > 0) C0.underHeight * C0.floorPerPortal * V0.lv_MyHero[C0.pu_Portal] - C0.underHeight * 2 else 0

        SetV.XY(
            VV.blockEff_Imgv[no],
            V0.R_X(
                if (bn / C0.blockPerFloor % 2 == 0) bn % C0.blockPerFloor / 2 * 40f else 360f - (bn % C0.blockPerFloor) / 2 * 40
            ),
            V0.R_Y(320f + bn % 2 * 40 + bn / C0.blockPerFloor * 120 - portalOffset.toFloat()),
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
        var preMineNum = V0.curMineNo
        V0.curMineNo = V0.Scene(3)
        // The mine being left is marked level 2 and the new one level 3 in the same array, so when
        // both indices are equal the later write wins and the mine stays at 3.
        V0.myMineLv[preMineNum] = 2
        V0.myMineLv[V0.curMineNo] = 3
        V0.mineBonusMinerNum[preMineNum] = V0.HiredTypeMinerCom(2)
        // mineLowest only ever grows, keeping the deepest floor reached in the mine being left.
        if (V0.mineLowest[preMineNum] < V0.mineBNum[preMineNum]) { V0.mineLowest[preMineNum] = V0.mineBNum[preMineNum] }
        // The mine being left earns from now on (Process_PerSecond_Import).
        V0.mineImport[preMineNum] = V0.MineImportPerSec(preMineNum)
        // The +1 index is guarded by curMineNo being 1..4, so myMineLv must hold at least index 5.
        if (V0.curMineNo in 1..4 && V0.myMineLv[V0.curMineNo + 1] == 0) { V0.myMineLv[V0.curMineNo + 1] = 1 } // 다음 광산 레벨이 0이면 1로 설정
        for (i in 0 until CR.b1_ItemNum) { V0.lv_MyHero[i] = 0 }
        V0.shadowPower = V0.BunshinPower()
        for (i in 0 until CM.workerAllNum) {
            // Slot 0 is restarted rather than fired, which is why workerNum is set to 1 just
            // below.
            if (i == 0) { MinerRestart(i) } else { MinerFire(i, 0) }
        }
        V0.workerLotsNum = 0
        V0.workerNum = 1
        V0.mineMinerNum[V0.curMineNo] = V0.workerNum
        V0.mineBonusMinerNum[V0.curMineNo] = 0
        // Restarting from the 1500-floor entry point seeds the break counter at 30020 instead of
        // 10, so the floor derived by FloorCom on the next line reflects that deeper start.
        V0.blockBreakNum = if (SW.restartFloor == 1500L) { 30020 } else { 10 }
        V0.floorNum = V0.FloorCom()
        V0.mineBNum[V0.curMineNo] = V0.floorNum
        // The portal level is derived from the floor, e.g. floor 1500 gives portal level 150, and
        // FloorUpdate relies on it to offset the floor labels.
        V0.lv_MyHero[C0.pu_Portal] = V0.floorNum / C0.floorPerPortal
        for (i in 0 until C0.blockPerFloor) {
            V0.mineral[i] = 0
            V0.mineralA[i] = 0
        }
        BlockMaxHpSet()
        BlockHpBarSet()
        // preBlockHp must be taken after BlockMaxHpSet and BlockHpBarSet so it matches the freshly
        // reset block.
        V0.preBlockHp = V0.blockHp
        V0.GapBtnClear()
        V0.mineSaveTree = 0
        V0.mineSaveImport[preMineNum] = 0
        V0.mineSaveImport[V0.curMineNo] = 0
        V0.tapEffTurn = 0
        V0.counterFever = -3
        V0.railNum = 0
        // 보유한 광차를 초기 위치와 상태로 되돌림
        for (i in 0 until C0.trainMaxNum) {
            if (V0.minecart[i].level > 0) {
                // Owned carts are spaced 2 units apart from 6, e.g. cart 0 at 6, cart 1 at 8, cart
                // 2 at 10; carts with level 0 are left untouched.
                V0.minecart[i].space = 6f + (2f * i)
                V0.minecart[i].preSpace = V0.minecart[i].space
                V0.minecart[i].dir = 1
                V0.minecart[i].act = 0
                V0.minecart[i].preDir = V0.minecart[i].dir
                V0.minecart[i].preAct = V0.minecart[i].act
                V0.minecart[i].curStamina = V0.minecart[i].stamina + V0.minecart[i].bonusStamina
                V0.minecart[i].coolTime = 0
                V0.minecart[i].inventory = 0
                V0.minecart[i].curRail = 0
                V0.TrainXY(i)
                V0.minecart[i].idx = -1
                SetV.Gone(V0.minecart[i].body_Imgv)
                // The image is hidden before the reference is dropped so the view does not stay on
                // screen without an owner.
                V0.minecart[i].body_Imgv = null
            }
        }
        RailReadySet(false)
        AutoOverGaugeSet(0)
        // Only an actual change of mine earns the first-mine-change achievement; re-entering the
        // same mine does not.
        if (preMineNum != V0.curMineNo) { FG.AchievementSubmit(C0.ac_FirstMineChange) }
        SceneStart_Game()
        // The fade-out comes after SceneStart_Game so the rebuilt scene is what gets revealed.
        AniV.FadeOut(VV.fade_View, 500L)
    }

    fun MineScrollSet() {
        SetV.H(VV.game_Imgv.get(C0.gi_MineHeight), V0.R_H(V0.MineScrollHeight()))
        SetV.H(VV.game_Layout.get(C0.gl_MineInner) as View, V0.R_H(V0.MineHeight()))
        SetV.H(VV.game_Layout.get(C0.gl_Block) as View, V0.R_H(V0.MineHeight()))
        SetV.H(VV.game_Layout.get(C0.gl_Miner) as View, V0.R_H(V0.MineHeight()))
        SetV.H(VV.game_Layout.get(C0.gl_MineOuter) as View, V0.R_H(V0.MineHeight()))
        SetV.H(VV.game_Layout.get(C0.gl_Fragment) as View, V0.R_H(V0.MineHeight()))
    }

    fun FloorUpdate() {
        V0.floorNum = V0.FloorCom()
        V0.mineBNum[V0.curMineNo] = V0.floorNum
        V0.allFloorNum = FU.IntMaxLmtAddCom(V0.allFloorNum, 1)
        // floorLowestNum only increases, so the 1500-floor achievement is submitted on each new
        // record at or past overFloor.
        if (V0.floorNum > V0.floorLowestNum) {
            V0.floorLowestNum = V0.floorNum
            if (V0.floorLowestNum >= C0.overFloor) { FG.AchievementSubmit(C0.ac_Reach1500F) }
        }
        // The review prompt fires only on exact multiples of reviewFloor and is suppressed while a
        // drill shadow is active.
        if (!V0.reviewOnOff && V0.floorNum >= C0.reviewFloor && V0.floorNum % C0.reviewFloor == 0) {
            if (!DrillBunshinOn()) {
                V0.reviewReady = true
            }
        }
        V0.visibleFloorNum = V0.VisibleFloorCom()
        MineScrollSet()
        if (V0.lv_MyHero[C0.pu_Portal] > 0) {
            SetV.I_BmpV(VV.bgInner_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineInner) as FrameLayout, VV.bgInner_Imgv, V0.visibleFloorNum)), CR.mineBgStoneImg[V0.curMineNo])
            SetV.I_Bmp(VV.bgInnerRail_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineInner) as FrameLayout, VV.bgInnerRail_Imgv, V0.visibleFloorNum)) as ImageView, R.drawable.s2_rail)
            // With portals the label is shifted by portal level times floorPerPortal minus 2, and
            // the same offset gates rail visibility; (railNum + 9) / 10 rounds up, e.g. 11 rails
            // count as 2 floors.
            SetV.Visible(VV.bgInnerRail_Imgv.get(V0.visibleFloorNum) as View, if (V0.visibleFloorNum <= 1 || (V0.railNum + 9) / 10 < V0.visibleFloorNum + (V0.lv_MyHero[C0.pu_Portal] * C0.floorPerPortal) - 2) { false } else { true })
            // Outer art alternates by floor parity: visible floor 1, 3, 5 take the odd image.
            SetV.I_BmpV(VV.bgOuter_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineOuter) as FrameLayout, VV.bgOuter_Imgv, V0.visibleFloorNum)), if ((V0.visibleFloorNum - 1) % 2 == 0) { CR.mineBgStoneOuterOddImg[V0.curMineNo] } else { CR.mineBgStoneOuterEvenImg[V0.curMineNo] })
            SetV.T_FCGHTV(VV.bgOuter_Txtv.get(SetV.IdxTxtv(VV.game_Layout.get(C0.gl_MineOuter) as FrameLayout, VV.bgOuter_Txtv, V0.visibleFloorNum)), V0.nesFont, Color.WHITE, 11, V0.FloorMeterTxt(V0.visibleFloorNum + (V0.lv_MyHero[C0.pu_Portal] * C0.floorPerPortal) - 2))
        } else {
            // Without portals the first five visible floors use soil art and deeper ones stone;
            // portal runs always use stone.
            SetV.I_BmpV(VV.bgInner_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineInner) as FrameLayout, VV.bgInner_Imgv, V0.visibleFloorNum)), if (V0.visibleFloorNum - 1 < 5) { CR.mineBgSoilImg[V0.curMineNo] } else { CR.mineBgStoneImg[V0.curMineNo] })
            SetV.I_Bmp(VV.bgInnerRail_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineInner) as FrameLayout, VV.bgInnerRail_Imgv, V0.visibleFloorNum)) as ImageView, R.drawable.s2_rail)
            SetV.Visible(VV.bgInnerRail_Imgv.get(V0.visibleFloorNum) as View, if ((V0.railNum + 9)/ 10 < V0.visibleFloorNum) { false } else { true })
            SetV.I_BmpV(VV.bgOuter_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineOuter) as FrameLayout, VV.bgOuter_Imgv, V0.visibleFloorNum)), if ((V0.visibleFloorNum - 1) % 2 == 0) { if (V0.visibleFloorNum - 1 < 5) { CR.mineBgSoilOuterOddImg[V0.curMineNo] } else { CR.mineBgStoneOuterOddImg[V0.curMineNo] } } else { if (V0.visibleFloorNum - 1 < 5) { CR.mineBgSoilOuterEvenImg[V0.curMineNo] } else { CR.mineBgStoneOuterEvenImg[V0.curMineNo] } })
            SetV.T_FCGHTV(VV.bgOuter_Txtv.get(SetV.IdxTxtv(VV.game_Layout.get(C0.gl_MineOuter) as FrameLayout, VV.bgOuter_Txtv, V0.visibleFloorNum)), V0.nesFont, Color.WHITE, 11, V0.FloorMeterTxt(V0.visibleFloorNum))
        }
        SetV.WHXY(VV.bgInner_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineInner) as FrameLayout, VV.bgInner_Imgv, V0.visibleFloorNum)) as View, V0.R_W(480f), V0.R_H(C0.underHeight), 0f, V0.R_Y(C0.topHeight + (C0.underHeight * (V0.visibleFloorNum - 1))))
        SetV.WHY(VV.bgInnerRail_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineInner) as FrameLayout, VV.bgInnerRail_Imgv, V0.visibleFloorNum)) as View, V0.R_W(400f), V0.R_H(8f), V0.R_Y(C0.topHeight + 92 + (C0.underHeight * (V0.visibleFloorNum - 1))))
        V0.RailXSet(V0.visibleFloorNum)
        SetV.WHXY(VV.bgOuter_Imgv.get(SetV.IdxImgv(VV.game_Layout.get(C0.gl_MineOuter) as FrameLayout, VV.bgOuter_Imgv, V0.visibleFloorNum)) as View, V0.R_W(480f), V0.R_H(C0.underHeight), 0f, V0.R_Y(C0.topHeight + (C0.underHeight * (V0.visibleFloorNum - 1))))
        SetV.T_WHXYS(VV.bgOuter_Txtv.get(SetV.IdxTxtv(VV.game_Layout.get(C0.gl_MineOuter) as FrameLayout, VV.bgOuter_Txtv, V0.visibleFloorNum)), V0.R_W(360f), V0.R_H(24f), V0.R_X(10f), V0.R_Y(C0.topHeight + (C0.underHeight * (V0.visibleFloorNum - 1))), V0.R_Y(26f))
        V0.BottomBtnTxtSet(C0.sb2_PowerUp)
        if (V0.lv_MyHero[C0.pu_Portal] == 0) {
            // The free portal triggers at visible floor 44 on the first portal and 46 once one is
            // owned.
            if (V0.visibleFloorNum >= 44) {
                PortalUp()
                FG.AchievementSubmit(C0.ac_FreePortal)
            }
        } else {
            if (V0.visibleFloorNum >= 46) {
                PortalUp()
                FG.AchievementSubmit(C0.ac_FreePortal)
            }
        }
        if (V0.floorNum >= SMF.counterOpenFloor) { V0.MenuBtnAlarmSymbolSet() }
    }

    fun ResolSet_Game_Mini() {
        SetV.WHXY(VV.game_Layout.get(SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_Mini)) as View, V0.R_W(C0.resolutionStd_W), V0.screenHeight, 0f, 0f)
    }

    fun ResolSet_Game_BottomUi() {
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(VV.gameFL, VV.game_Layout, C0.gl_BottomUi)],
            V0.R_W(C0.resolutionStd_W),
            V0.screenHeight,
            0f,0f
        )
        SetV.WHXY(
            VV.bottomUi_View[SetV.IdxView(VV.game_Layout[C0.gl_BottomUi], VV.bottomUi_View, 0)],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(90f),
            0f,
            V0.screenHeight - V0.R_Y(90f)
        )
        for(btnI in CR.bottomMenuBtnImg.indices) {
            SetV.WHXY(
                VV.bottomUi_Imgv[SetV.IdxButtonv(VV.game_Layout[C0.gl_BottomUi], VV.bottomUi_Imgv, btnI,touchListener)],
                V0.R_W(120f),
                V0.R_H(90f),
                V0.R_X(btnI * 120f),
                V0.screenHeight - V0.R_Y(90f)
            )
            SetV.T_WHXYS(
                VV.bottomUi_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_BottomUi], VV.bottomUi_Txtv, btnI)],
                V0.R_W(120f),
                V0.R_H(50f),
                V0.R_X(btnI * 120f),
                V0.screenHeight - V0.R_Y(42f),
                V0.CustomFontSize(20f)
            )
            SetV.T_Shadow(
                VV.bottomUi_Txtv[btnI],
                V0.R_X(2f),
                V0.R_Y(2f), Color.BLACK
            )
        }
        // Leftover height for the scrolling menu: the screen minus the top area and the 90-unit
        // bottom bar. The scroll view starts right under the top area.
        var menuHeightCom: Int = V0.screenHeight - V0.R_H(BottomMenuExceptHeightCom() + 90f)
        SetV.WHXY(
            VV.bottomUi_Scrv[SetV.IdxButtonScrv(VV.game_Layout[C0.gl_BottomUi], VV.bottomUi_Scrv, 0,touchListener)],
            V0.R_W(C0.resolutionStd_W),
            (menuHeightCom),
            0f,
            V0.R_Y(BottomMenuExceptHeightCom())
        )
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(VV.bottomUi_Scrv[0], VV.game_Layout, C0.gl_BottomMenu)],
            V0.R_W(C0.resolutionStd_W),
            (menuHeightCom), 0f,0f)
        SetV.WHXY(
            VV.bottomUi_Imgv[SetV.IdxImgv(VV.game_Layout[C0.gl_BottomMenu], VV.bottomUi_Imgv, 4)],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(V0.BottomScrollHeight()), 0f,0f
        )
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_BottomMenu], VV.game_Layout,  C0.gl_BottomMenuItem)],
            V0.R_W(C0.resolutionStd_W),
            V0.R_H(V0.BottomScrollHeight()), 0f,0f
        )
        // The fixed overlay is half a unit taller than the menu it covers.
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(VV.game_Layout[C0.gl_BottomUi], VV.game_Layout, C0.gl_BottomMenuFix)],
            V0.R_W(C0.resolutionStd_W),
            menuHeightCom + V0.R_H(0.5f),
            0f,
            V0.R_Y(BottomMenuExceptHeightCom())
        )

    }

    /**
     * Recomputes the menu height without rebuilding views. It must follow any change to Mini(0) or
     * the scene, because BottomMenuExceptHeightCom depends on both.
     */
    fun BottomMenuHeightSet() {
        var menuHeightCom: Int = V0.screenHeight - V0.R_H(BottomMenuExceptHeightCom() + 90f)
        SetV.HY(VV.bottomUi_Scrv[0],menuHeightCom, V0.R_Y(BottomMenuExceptHeightCom()))
        SetV.WH(VV.game_Layout[C0.gl_BottomMenu],V0.R_W(C0.resolutionStd_W),menuHeightCom)
        SetV.HY(VV.game_Layout[C0.gl_BottomMenuFix], menuHeightCom + V0.R_H(0.5f), V0.R_Y(BottomMenuExceptHeightCom()))
        if(V0.Scene(1) == C0.sg1_Bottom && V0.Scene(2) == C0.sb2_Miner) {
            // Fixed miner controls are laid out relative to the menu top. Image 0 sits at offset
            // 152 and images 1..4 at 148. Each button has two labels, at indices btnI * 2 + 1 and
            // btnI * 2 + 2, placed at 140.
            SetV.Y(VV.bottomMenuFix_Imgv[0], V0.screenHeight.toFloat() - V0.R_H(BottomMenuExceptHeightCom() + 152f))
            for(btnI in 0..3) {
                SetV.Y(VV.bottomMenuFix_Imgv[btnI + 1], V0.screenHeight.toFloat() - V0.R_H(BottomMenuExceptHeightCom() + 148f))
                SetV.Y(VV.bottomMenuFix_Txtv[btnI * 2 + 1], V0.screenHeight.toFloat() - V0.R_H(BottomMenuExceptHeightCom() + 140f))
                SetV.Y(VV.bottomMenuFix_Txtv[btnI * 2 + 2], V0.screenHeight.toFloat() - V0.R_H(BottomMenuExceptHeightCom() + 140f))
            }
        }
    }

    /**
     * The reserved top height depends on the open mini window. The fuse and office windows use a
     * fixed empty height, and anything else uses topUiY + 160.
     */
    fun BottomMenuExceptHeightCom(): Float {
        if(V0.Mini(0) == C0.mn_MinerFuse || V0.Mini(0) == C0.mn_Office)
            return C0.bottomMenuEmptyHeight
        else return V0.topUiY + 160
    }

    fun BottomBtnClick(inputCode: Int) {
        // Pressing the button of the bottom menu that is already open closes it, so the buttons
        // work as toggles.
        if(V0.Scene(1) == C0.sg1_Bottom && V0.Scene(2) == inputCode) {
            SW.BottomClose()
        }
        else if(V0.Scene(1) == C0.sg1_None || V0.Scene(1) == C0.sg1_Bottom) {
            // `&&` binds tighter than `||`. The inputCode check only applies to the Forge mini
            // window; the fuse and office windows close on any button.
            if (V0.Mini(0) == C0.mn_MinerFuse || V0.Mini(0) == C0.mn_Office || V0.Mini(0) == C0.mn_Forge && inputCode != C0.sb2_Mineral) {
                SM.MiniClose()
            }
            // This runs before the scene code is rewritten, so Scene(2) still names the previously
            // open button. Its highlight is reset before the new button turns light blue.
            SetV.BgColor(
                VV.bottomUi_Imgv[V0.Scene(2)],
                FU.RgbHex(V0.Str(R.string.b_background))
            )
            SW.BottomMenuContentClear()
            SetV.Visible(VV.bottomUi_Scrv[0],true)
            SetV.S_DirTop(VV.bottomUi_Scrv[0])
            // The fourth scene field is 11 only for the miner menu. Every other bottom menu resets
            // it to 0.
            V0.sceneCode =
                FU.SetCodeValue(C0.sc0_Game, C0.sg1_Bottom, inputCode,
                    if (inputCode == C0.sb2_Miner) 11 else 0)
            // Scene(3) is split the same way, tab / 10 and subtab % 10. Opening the miner menu
            // seeds it with 11, so the first tab and first subtab are selected.
            if(V0.Scene(2) == C0.sb2_Miner) V0.minerTabMinerNum = V0.TypeGradeMinerNum(V0.Scene(3) / 10, V0.Scene(3) % 10)
            SW.SceneSet_Game_Bottom_Content()
            BottomMenuHeightSet()
            SetV.BgColor(
                VV.bottomUi_Imgv[inputCode],
                FU.RgbHex(V0.Str(R.string.b_lightblue))
            )
        }
    }

    fun BottomMinerTab() {
        SW.BottomMenuContentClear()
        SetV.S_DirTop(VV.bottomUi_Scrv[0])
        // While the fuse window is open, the miner count is looked up with an extra argument of 2.
        if(V0.Mini(0) == C0.mn_MinerFuse) V0.minerTabMinerNum = V0.TypeGradeMinerNum(V0.Scene(3) / 10, V0.Scene(3) % 10,2)
        else V0.minerTabMinerNum = V0.TypeGradeMinerNum(V0.Scene(3) / 10, V0.Scene(3) % 10)
        SW.SceneSet_Game_Bottom_Content()
        BottomMenuHeightSet()
    }

    /**
     * Tab codes pack the miner tab into Scene(3) as tab * 10 + subtab. Clicking the active tab
     * cycles its subtab 1, 2, 3, 1; for example 23 becomes 21. Clicking another tab starts it at
     * subtab 1.
     */
    fun BottomMinerTabClick(inputCode: Int) { //탭 클릭 값은 한 자리에서 인덱스가 아니다. 0과 같은 값, 버튼 번호로서의 0이다.
        if((V0.Scene(3) / 10) == inputCode) {
            // The subtab wraps after 3, so it stays in the range 1..3 and never reaches a second
            // digit that would spill into the tab digit.
            val tabCodeNum = if((V0.Scene(3) % 10) + 1 <= 3) (V0.Scene(3) % 10) + 1 else 1
            V0.sceneCode = FU.SetCodeValue(C0.sc0_Game, C0.sg1_Bottom, C0.sb2_Miner, inputCode * 10 + tabCodeNum)
        }
        else V0.sceneCode = FU.SetCodeValue(C0.sc0_Game, C0.sg1_Bottom, C0.sb2_Miner, inputCode * 10 + 1)
        BottomMinerTab()
    }

    /**
     * Returns true only when a warning message was shown. Returns false for purchases and for
     * every non-PowerUp action.
     */
    fun BottomMenuBtnClick(btnNum: Int): Boolean {
        if(V0.Scene(2) == C0.sb2_PowerUp) {
            if(V0.lv_MyHero[btnNum] < C0.page1_MaxLevel[btnNum]) {
                if(V0.PowerUpPrice(btnNum) <= V0.myMoney) {
                    if(btnNum == C0.pu_Portal) {
                        // A portal upgrade needs floorNum to exceed the next level times
                        // floorPerPortal plus 2. For example, if floorPerPortal were 10 and the
                        // hero at level 1, floorNum must be above 22.
                        if((V0.lv_MyHero[btnNum] + 1) * C0.floorPerPortal + 2 < V0.floorNum) {
                            MoneyTrade(-V0.PowerUpPrice(btnNum))
                            PortalUp()
                        }
                        else {
                            MessageSet(V0.Str(R.string.insuffloor),FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                            return true
                        }
                    }
                    else if (btnNum == C0.pu_Bunshin && (V0.lv_MyHero[btnNum] + 1) * C0.floorPerPortal >= V0.floorNum) {
                        MessageSet(V0.Str(R.string.insuffloor),FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                        return true
                    }
                    else {
                        MoneyTrade(-V0.PowerUpPrice(btnNum))
                        PowerUp(btnNum)
                    }
                }
                else {
                    MessageSet(FU.InsufMatOutput(C0.ma_Money,true),FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    return true
                }
            }
            else {
                MessageSet(V0.Str(R.string.insufMaxLevel),FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                return true
            }
        }
        else if(V0.Scene(2) == C0.sb2_Miner) {
            if(btnNum == 0) {
                MinerDrawOpen()
                return false
            }
            else {
                MinerSelect(btnNum)
                return false
            }
        }
        else if(V0.Scene(2) == C0.sb2_Mineral) {
            if(btnNum == 0) {
                ForgeOpen(btnNum)
                SndPlay(CR.snd_Click, 1f)
                return false
            }
            else return RefineAdd(btnNum + 1)
        }
        else if(V0.Scene(2) == C0.sb2_Mine) {
            OfficeOpen(btnNum)
            SndPlay(CR.snd_Click, 1f)
        }
        return false
    }

    /**
     * Places menu windows 50 units below the padded Y, but never above topUiY + 10.
     */
    fun MenuWindowYCom(): Float {
        if(V0.PadCom_Y() + V0.R_Y(50f) <= V0.R_Y(V0.topUiY + 10f)) return V0.R_Y(V0.topUiY + 10f)
        else return V0.PadCom_Y() + V0.R_Y(50f)
    }

    /**
     * Each view is created and attached through an Idx call before any later line reads it back by
     * its constant index. Reordering these blocks would read a slot that has not been filled yet.
     */
    fun ResolSet_Game_MenuUi(){

        // The menu window is inset by 20 units on each side horizontally, which is why 40 is taken
        // off the standard width.
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.gameFL,
                VV.game_Layout, C0.gl_Menu
            )] as FrameLayout,
            V0.R_W(C0.resolutionStd_W - 40f),
            V0.R_H(C0.resolutionStd_H - 100f),
            V0.R_X(20f),
            MenuWindowYCom()
        )

        SetV.OutlineBgColor(
            VV.game_Layout[C0.gl_Menu] as FrameLayout,
            V0.R_Y(4f).toInt(),
            FU.RgbHex(V0.Str(R.string.l_gray)),
            FU.RgbHex(V0.Str(R.string.b_background))
        )

        // This bar is 432 units wide at x 4, so it fills the window interior inside the 4-unit
        // outline.
        SetV.WHXY(
            VV.menu_View[SetV.IdxView(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.menu_View, 0
            )] as View,
            V0.R_W(432f), V0.R_H(60f), V0.R_X(4f), V0.R_Y(4f)
        )

        SetV.WHXY(
            VV.menu_Imgv[SetV.IdxButtonv(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.menu_Imgv, 0, touchListener
            )] as View,
            V0.R_W(60f), V0.R_H(60f),
            V0.R_X(376f), V0.R_Y(4f)
        )

        SetV.WHXY(
            VV.menu_Imgv[SetV.IdxButtonv(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.menu_Imgv, 1, touchListener
            )] as View,
            V0.R_W(60f), V0.R_H(60f),
            V0.R_X(312f), V0.R_Y(4f)
        )

        // This strip runs from x 4 to 308, ending just before the button at 312, which in turn
        // ends before the one at 376.
        SetV.WHXY(
            VV.menu_Imgv[SetV.IdxButtonv(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.menu_Imgv, 2, touchListener
            )] as View,
            V0.R_W(304f), V0.R_H(60f),
            V0.R_X(4f), V0.R_Y(4f)
        )

        SetV.T_WHXYS(
            VV.menu_Txtv[SetV.IdxTxtv(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.menu_Txtv, 0
            )] as TextView,
            V0.R_W(392f), V0.R_H(40f),
            V0.R_X(24f), V0.R_Y(19f), V0.CustomFontSize(30f)
        )

        // Index 0 is read directly here because the call above has just filled it.
        SetV.T_Shadow(
            VV.menu_Txtv[0] as TextView,
            V0.R_X(2f), V0.R_Y(2f), Color.BLACK
        )
        SetV.T_SingleLine(VV.menu_Txtv[0] as TextView)

        SetV.T_WHXYS(
            VV.menu_Txtv[SetV.IdxTxtv(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.menu_Txtv, 1
            )] as TextView,
            V0.R_W(80f), V0.R_H(60f),
            V0.R_X(302f), V0.R_Y(36f), V0.R_Y(22f)
        )

        SetV.T_Shadow(
            VV.menu_Txtv[1] as TextView,
            V0.R_X(2f), V0.R_Y(2f), Color.BLACK
        )

        // The scroll view and the layouts below all share the 432 by 632 size. The scroll view and
        // the tab layout both sit at y 64, just below the 60-unit header bar and its 4-unit top
        // inset.
        SetV.WHXY(
            VV.game_Scrv[SetV.IdxButtonScrv(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.game_Scrv, C0.gs_Menu, touchListener
            )] as View,
            V0.R_W(432f), V0.R_H(632f),
            V0.R_X(4f), V0.R_Y(64f)
        )

        // The nesting order is scroll view, then gl_MenuScroll, then the gi_MenuHeight image and
        // gl_MenuContent. Both of those last two are attached to gl_MenuScroll.
        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Scrv[C0.gs_Menu] as ScrollView,
                VV.game_Layout, C0.gl_MenuScroll
            )] as View,
            V0.R_W(432f), V0.R_H(632f), 0f, 0f
        )

        SetV.WHXY(
            VV.game_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_MenuScroll] as FrameLayout,
                VV.game_Imgv, C0.gi_MenuHeight
            )] as View,
            V0.R_W(432f), V0.R_H(632f), 0f, 0f
        )

        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_MenuScroll] as FrameLayout,
                VV.game_Layout, C0.gl_MenuContent
            )] as View,
            V0.R_W(432f), V0.R_H(632f), 0f, 0f
        )

        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.game_Layout, C0.gl_MenuTab
            )] as View,
            V0.R_W(432f), V0.R_H(632f), V0.R_X(4f), V0.R_Y(64f)
        )


        // This view spans the whole menu window at 0,0. It is attached last of all the menu
        // children.
        SetV.WHXY(
            VV.menu_View[SetV.IdxView(
                VV.game_Layout[C0.gl_Menu] as FrameLayout,
                VV.menu_View, 1
            )] as View,
            V0.R_W(C0.resolutionStd_W - 40f),
            V0.R_H(C0.resolutionStd_H - 100f), 0f, 0f
        )
    }

    fun ResolSet_Game_PopUpUi(){

        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.gameFL,
                VV.game_Layout, C0.gl_Popup
            )] as FrameLayout,
            V0.R_W(C0.resolutionStd_W), V0.screenHeight, 0f, 0f
        )

        // This full-screen image is registered with the touch listener, so it receives taps
        // anywhere over the popup area.
        SetV.WHXY(
            VV.popUp_Imgv[SetV.IdxButtonv(
                VV.game_Layout[C0.gl_Popup] as FrameLayout,
                VV.popUp_Imgv, 0, touchListener
            )] as View,
            V0.R_W(C0.resolutionStd_W),
            V0.screenHeight, 0f, 0f
        )

        // PadCom_Y is added to the y position, unlike the other popup views, which sit at 0.
        SetV.WHXY(
            VV.popUp_Imgv[SetV.IdxImgv(
                VV.game_Layout[C0.gl_Popup] as FrameLayout,
                VV.popUp_Imgv, 1
            )] as View,
            V0.R_W(200f), V0.R_H(200f),
            V0.R_X(140f), V0.PadCom_Y() + V0.R_Y(300f)
        )

        SetV.WHXY(
            VV.game_Layout[SetV.IdxLayout(
                VV.game_Layout[C0.gl_Popup] as FrameLayout,
                VV.game_Layout, C0.gl_PopUpContent
            )] as View,
            V0.R_W(C0.resolutionStd_W), V0.screenHeight, 0f, 0f
        )

        SetV.T_WHXYS(
            VV.popUp_Txtv[SetV.IdxTxtv(
                VV.game_Layout[C0.gl_Popup] as FrameLayout,
                VV.popUp_Txtv, 0
            )] as TextView,
            V0.R_W(400f), V0.R_H(50f),
            V0.R_X(40f), 0f, V0.CustomFontSize(25f)
        )

        SetV.T_Shadow(
            VV.popUp_Txtv[0] as TextView,
            V0.R_X(2f), V0.R_Y(2f), Color.BLACK
        )

    }

    fun ResolSet_Game_TapEff(){

        // Only the size of the two tap-effect images is set here; their position is not.
        for (i in 0 until 2)
        {
            SetV.WH(
                VV.tapEff_Imgv[SetV.IdxImgv(
                    VV.gameFL,
                    VV.tapEff_Imgv, i
                )] as View,
                V0.R_W(96f), V0.R_H(96f)
            )
        }
    }

    fun ResolSet_Game_Message(){

        for(i in 0 until C0.msgTxtNum)
        {
            // A height of 0 is passed here. The y position grows as coolTime falls. For example,
            // with msgTxtDur 100 and coolTime 60, the text sits 10 units lower than y plus topUiY.
            SetV.T_WHXYS(
                V0.msg[i].msg_Txtv,
                V0.R_W(320f), 0,
                V0.R_X(80f),
                V0.R_Y(V0.msg[i].y + V0.topUiY
                        + (C0.msgTxtDur - V0.msg[i].coolTime) * 0.25f),
                V0.CustomFontSize(22f)
            )

            SetV.T_Shadow(
                V0.msg[i].msg_Txtv,
                V0.R_X(2f), V0.R_Y(2f), Color.BLACK)
        }
    }

    fun RailAdd(amount: Int){

        // One rail is always added first, before the amount check. The result is then combined
        // with the portal bound, portal level × floorPerPortal × 10 − 7.
        V0.railNum =
            FU.More(
                FU.IntMaxLmtAddCom(V0.railNum, 1),
                V0.lv_MyHero[C0.pu_Portal] * C0.floorPerPortal * 10 - 7)

        // Only amounts above 1 add the remainder. Zero or negative amounts still end up adding the
        // single rail above.
        if(amount > 1)
            V0.railNum = FU.IntMaxLmtAddCom(V0.railNum, amount - 1)

        // Visibility is refreshed right after every change to railNum.
        RailUpdate()
    }

    fun RailUpdate(){

        // Rails 0 and 1 follow their own rules; the loop below handles index 2 onward.
        SetV.Visible(VV.bgInnerRail_Imgv[0] as View,
            V0.minecart[0].level > 0)

        // Rail 1 shows only while there is at least one rail and the portal level is 0.
        SetV.Visible(VV.bgInnerRail_Imgv[1] as View,
            V0.railNum > 0 && V0.lv_MyHero[C0.pu_Portal] == 0)

        V0.RailXSet(1)

        // The upper bound is visibleFloorNum inclusive.
        for(i in 2 until V0.visibleFloorNum + 1)
        {
            // A floor's rail shows once railNum covers it (10 rails per floor), offset by the portal floors
            SetV.Visible(VV.bgInnerRail_Imgv[i] as View,
                (V0.railNum + 9) / 10 >=
                        i + (if(V0.lv_MyHero[C0.pu_Portal] > 0)V0.lv_MyHero[C0.pu_Portal] * C0.floorPerPortal - 2 else 0))

            V0.RailXSet(i)
        }

        // A cart shows only when it has a level and at least one rail exists.
        for (i in 0 until C0.trainMaxNum)
        {
            SetV.Visible(
                V0.minecart[i].body_Imgv,
                V0.minecart[i].level > 0 && V0.railNum > 0)
        }
    }

    fun RailReadySet(setOn: Boolean){

        // Even when setOn is true, the rail button stays off until the first minecart has a level
        // above 0.
        V0.railReady = setOn && V0.minecart[0].level > 0
        if (V0.railReady)
            // The button fades and zooms in over 250 ms when ready, and is hidden immediately
            // otherwise.
            AniV.FadeInZoomIn(VV.topUi_Imgv[C0.tu_RailBtn] as View, 250L)
        else
            SetV.Visible(VV.topUi_Imgv[C0.tu_RailBtn] as View, V0.railReady)
    }

    // Portal
    fun PortalUp() {
        AniV.FadeOut(VV.topUi_View[0], 500L)
        // The portal sound plays when the power-up bottom menu is open or no mini layer is shown.
        if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_PowerUp,true) || V0.Mini(0)==C0.mn_None)  SndPlay(CR.snd_Portal,1f)
        SetV.Visible(VV.game_Imgv[C0.gi_PortalGreen] as View, true)
        SetV.Visible(VV.game_Imgv[C0.gi_PortalOrange] as View, true)
        SetV.S_DirTop(VV.game_Scrv[C0.gs_Mine] as ScrollView)
        // Only on the first portal are the background rows rebuilt from the current mine's gap and
        // stone images; rows 2 to 5 alternate odd and even outer stone images.
        if (V0.lv_MyHero[C0.pu_Portal] == 0) {
            SetV.I_Bmp(VV.bgInner_Imgv[1] as ImageView,
                CR.mineBgGapImg[V0.curMineNo])
            SetV.Init(VV.bgInnerRail_Imgv[1] as View)
            SetV.Init(VV.bgOuter_Imgv[1] as View)
            SetV.Init(VV.bgOuter_Txtv[1] as View)
            for (i in 2..5) {
                SetV.I_Bmp(VV.bgInner_Imgv[i] as ImageView,
                    CR.mineBgStoneImg[V0.curMineNo])
                SetV.I_Bmp(VV.bgOuter_Imgv[i] as ImageView,
                    if(i%2 == 1) CR.mineBgStoneOuterOddImg[V0.curMineNo] else CR.mineBgStoneOuterEvenImg[V0.curMineNo]
                )
            }
        }
        // Incremented after the first-portal setup above, which checks for level 0, and before the
        // floor and train placement below, which reads the new level.
        V0.lv_MyHero[C0.pu_Portal]=V0.lv_MyHero[C0.pu_Portal]+1 // up
        // Bottom powerUp bar
        if (FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_PowerUp,true)) {
            SetV.T_HTxt(VV.bottomMenu_Txtv[C0.pu_Portal] as TextView, SW.BottomMenuItemTxtSet(C0.sb2_PowerUp,C0.pu_Portal))
            SetV.T_HTxt(VV.bottomMenuBtn_Txtv[C0.pu_Portal] as TextView, SW.BottomMenuBtnTxtSet(C0.sb2_PowerUp,C0.pu_Portal))
        }
        // Saved before VisibleFloorCom overwrites it, because the loop below needs the old count
        // to reset rows that are no longer visible.
        val preVisibleFloorNum = V0.visibleFloorNum

        V0.visibleFloorNum = V0.VisibleFloorCom()

        MineScrollSet() // at scrollview scroll setting

        for (i in 0 until C0.blockViewNum) BlockPlaceSet(i)
        CrackPlaceSet()
        // The previous visible floor count sets the range, so rows that were visible before but
        // fall outside the new count are reset in the else branch.
        for (i in 2 until preVisibleFloorNum+1) {
            if (i < V0.visibleFloorNum+1) {
                // Floor number shown in row i; each portal level advances floorPerPortal floors,
                // and rows start at 2, hence the -2. Example: i=2, portal level 1, floorPerPortal
                // 10 gives floor 10.
                val tempFloorNum = i + V0.lv_MyHero[C0.pu_Portal]*C0.floorPerPortal - 2
                // A rail segment is shown only when the rail count covers this floor, with railNum
                // rounded up to tens. Example: railNum 21 gives 3, so floors up to 3 show rails.
                SetV.Visible(VV.bgInnerRail_Imgv[i] as View, (((V0.railNum+9) / 10) >= tempFloorNum))
                V0.RailXSet(i)
                SetV.T_HTxtV(VV.bgOuter_Txtv[i] as TextView, V0.FloorMeterTxt(tempFloorNum))
            } else {
                SetV.Init(VV.bgInner_Imgv[i] as View)
                SetV.Init(VV.bgInnerRail_Imgv[i] as View)
                SetV.Init(VV.bgOuter_Imgv[i] as View)
                SetV.Init(VV.bgOuter_Txtv[i] as View)
            }
        }
        for (i in 0 until CM.workerAllNum) {
            // Only placed miners at level 2 with an assigned idx are repositioned.
            if (V0.miner[i].level==2 && V0.miner[i].idx != -1) {
                V0.MinerXY(i)
                // Grid coordinates become pixels at 20 per cell, shifted left by one cell after
                // xPadding is added; R_X and R_Y then scale to the screen.
                SetV.XY(V0.miner[i].body_Imgv as View,V0.R_X((V0.miner[i].x + C0.xPadding) * 20f - 20f),V0.R_Y(V0.miner[i].y * 20f))
            }
        }
        for (i in 0 until C0.trainMaxNum) {
            // Spacing and flip are reset only while railNum stays below 100 per portal level;
            // TrainXY and XY still run for every train.
            if ((V0.lv_MyHero[C0.pu_Portal] * 100) > V0.railNum) {
                // Spacing grows by 2 per train index: train 0 gets 6, train 1 gets 8.
                val isMoveableTrainNum = i * 2 + 6
                V0.minecart[i].space = isMoveableTrainNum.toFloat()
                val trainDirFlipRate = if(V0.minecart[i].dir==1) 1f else -1f // train flip by direction
                SetV.ScaleX(V0.minecart[i].body_Imgv as View  , trainDirFlipRate)
            }
            V0.TrainXY(i)
            SetV.XY(V0.minecart[i].body_Imgv as View,V0.R_X((V0.minecart[i].x + C0.xPadding) * 20f - 20f),
                V0.R_Y((V0.minecart[i].y * 20f) - 4)
            )
        }
        RailReadySet(true)

        V0.GapBtnSet()

        V0.BottomBtnTxtSet(C0.sb2_PowerUp)

        // fever counter
        if (V0.counterFever < -3) {
            V0.counterFever += SMF.counterFeverCoolPortalBonus
            if (V0.counterFever >= -3) V0.counterFever = -3
        } else if (V0.floorNum >= SMF.counterOpenFloor && V0.counterFever <= -1) V0.counterFever += 1
    }

    fun PowerUp(i:Int) {
        // The level is raised before the when block, so every branch below recomputes its stats
        // from the new level.
        V0.lv_MyHero[i]=V0.lv_MyHero[i]+1

        when (i) {
            C0.pu_Bunshin -> {
                V0.shadowPower = V0.BunshinPower()
                if (FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_PowerUp,true))
                    SetV.I_Bmp(VV.bottomMenuIcon_Imgv[i] as ImageView,
                        CR.itemIconImg_Bunshin[V0.lv_MyHero[C0.pu_Bunshin]/10])
                // recordedShadowNo only ever goes up to the highest Bunshin level reached.
                if (V0.recordedShadowNo < V0.lv_MyHero[C0.pu_Bunshin]) V0.recordedShadowNo = V0.lv_MyHero[C0.pu_Bunshin]
                V0.BottomBtnTxtSet(C0.sb2_PowerUp)
            }
            C0.pu_Power -> { // pu_Power
                V0.miner[0].power = FU.RepeatRateCom(CM.initMinerPower[0].toLong(),
                    CM.minerPowerIncreaseRate, V0.lv_MyHero[C0.pu_Power])
            }
            C0.pu_MiningSpd -> { // pu_MiningSpd
                // Each level subtracts 1 from the base speed value; nothing here stops it reaching
                // zero or below.
                V0.miner[0].speed = CM.initMinerSpeed[0]-V0.lv_MyHero[C0.pu_MiningSpd]
            }
            C0.pu_MovingSpd -> { // pu_MovingSpd
                V0.miner[0].v = FU.RepeatRateCom(CM.initMinerV[0],
                    CM.vIncreaseRate, V0.lv_MyHero[C0.pu_MovingSpd])
            }
            C0.pu_Stamina -> { // pu_Stamina
                V0.miner[0].stamina = 5 + V0.lv_MyHero[C0.pu_Stamina]
            }
            C0.pu_Lodge -> { //pu_Lodge
                V0.BottomBtnTxtSet(C0.sb2_Miner)
            }
            in 8..11 -> { // recruit
                for(k in 0 until CM.workerAllNum) {
                    if (CM.initMinerType[k] + 7 == i) {
                        if (V0.miner[k].level == 2) {
                            V0.miner[k].power =
                                FU.RepeatRateCom(CM.initMinerPower[k].toLong(),
                                    CM.minerPowerIncreaseRate,
                                    V0.lv_MyHero[CM.initMinerType[k] + 7]!!
                                )
                        }
                    }
                }
            }
        } // when

        // wordings
        if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Bottom, C0.sb2_PowerUp, true)) {
            // The bar fades in only the first time it becomes visible.
            if (!GetV.Visible(VV.bottomMenu_Bar[i] as View))
                AniV.FadeOutZoomIn(VV.bottomMenu_Bar[i] as View, 500L)
            SetV.T_HTxt(VV.bottomMenu_Txtv[i] as TextView, SW.BottomMenuItemTxtSet(C0.sb2_PowerUp, i))
            SetV.T_HTxt(VV.bottomMenuBtn_Txtv[i] as TextView, SW.BottomMenuBtnTxtSet(C0.sb2_PowerUp, i))
            SndPlay(CR.snd_SkillUp, 1f)
        }
    }

    /**
     * Fills the left fuse slot first and then the right one; a value of 0 means the slot is empty.
     * The same miner cannot fill both slots.
     */
    fun MinerToFuseInput(i : Int) {
        val m = 0
        // Input is ignored until the mini layout has fully faded in.
        if(GetV.Alpah(VV.mini_Layout[m] as View) != 1f) return
        if(V0.minerFuseLeft == 0) {
            if(V0.minerFuseRight != i) {
                V0.minerFuseLeft  = i
                SetV.BgColorV(VV.mini_View[m] as View, FU.RgbHex(CR.minerGradeColor[CM.initMinerGrade[i]]))
                AniV.AniInitStartV(VV.mini_Imgv[m] as ImageView, MinerActionAni(V0.minerFuseLeft, -1), 0, MinerActionAni(V0.minerFuseLeft, -1).size, 150, 0)
                SetV.T_HTxtV(VV.mini_Txtv[m] as TextView, "${V0.Str(R.string.en__nodot)}${V0.minerFuseLeft+1} ${V0.ColorTxt(V0.Str(CM.minerName[V0.minerFuseLeft]), V0.Str(
                    R.string.t_yellow))}")
                val minerLotsPrice = V0.MinerLotsPrice()
                // The fuse label turns white only once both slots are filled, and the price turns
                // pink when money is short.
                SetV.T_HTxtV(VV.mini_Txtv[m+4] as TextView,"${V0.ColorTxt(V0.Str(R.string.fuse), if(V0.minerFuseLeft != 0 && V0.minerFuseRight != 0 ) V0.Str(R.string.b_white) else V0.Str(R.string.t_pink))}<br>${V0.ColorTxt(FU.MatOutput(C0.ma_Money, minerLotsPrice, true), if(V0.myMoney < minerLotsPrice) V0.Str(R.string.t_pink) else V0.Str(R.string.b_white))}")
                SndPlay(CR.snd_DoorOpen, 1f)
                SM.MinerFuseInfoTxt()
                return
            }
            MessageSet(V0.Str(R.string.selectotherminer), FU.RgbHex(V0.Str(
                R.string.t_pink)), C0.msgStartY)
            return
        }
        if(V0.minerFuseRight == 0) {
            if(V0.minerFuseLeft != i) {
                V0.minerFuseRight = i
                SetV.BgColorV(VV.mini_View[m+1] as View, FU.RgbHex(CR.minerGradeColor[CM.initMinerGrade[i]]))
                AniV.AniInitStartV(VV.mini_Imgv[m+1] as ImageView, MinerActionAni(V0.minerFuseRight, -1), 0, MinerActionAni(V0.minerFuseRight, -1).size, 150, 0)
                SetV.T_HTxtV(VV.mini_Txtv[m+1] as TextView, "${V0.Str(R.string.en__nodot)}${V0.minerFuseRight+1} ${V0.ColorTxt(V0.Str(CM.minerName[V0.minerFuseRight]), V0.Str(
                    R.string.t_yellow))}")
                val minerLotsPrice = V0.MinerLotsPrice()
                SetV.T_HTxtV(VV.mini_Txtv[m+4] as TextView,"${V0.ColorTxt(V0.Str(R.string.fuse), if(V0.minerFuseLeft != 0 && V0.minerFuseRight != 0 ) V0.Str(R.string.b_white) else V0.Str(R.string.t_pink))}<br>${V0.ColorTxt(FU.MatOutput(C0.ma_Money, minerLotsPrice, true), if(V0.myMoney < minerLotsPrice) V0.Str(R.string.t_pink) else V0.Str(R.string.b_white))}")
                SndPlay(CR.snd_DoorOpen, 1f)
                SM.MinerFuseInfoTxt()
                return
            }
            MessageSet(V0.Str(R.string.selectotherminer), FU.RgbHex(V0.Str(
                R.string.t_pink)), C0.msgStartY)
            return
        }
        // Both slots are already filled, so the player is told to press fuse.
        MessageSet(V0.Str(R.string.pressfuse), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
    }

    //#################################################
    //#          MINER FUSE                       ##
    //#################################################

    fun MinerToFuseOutput(position: Int): Boolean {
        // The fuse popup counts as open only when it is fully shown (alpha exactly 1). The method
        // returns true when the popup is open and the chosen side was already empty, so the caller
        // can take other action. It returns false after a side has been cleared or when the popup
        // is not open.
        if(GetV.Alpah(VV.mini_Layout[0] as View) == 1.0f) {
            when (position) {
                0 -> if(V0.minerFuseLeft != 0) {
                    V0.minerFuseLeft = 0
                    SetV.BgColorV(VV.mini_View[0] as View, FU.RgbHex(V0.Str(R.string.b_gray)))
                    SetV.I_BmpV(VV.mini_Imgv[0] as ImageView, R.drawable.empty)
                    SetV.T_HTxtV(VV.mini_Txtv[0] as TextView, V0.Str(R.string.selectminer))
                    // The fuse cost is shown in white when it can be afforded and in pink when it
                    // cannot.
                    val lotsPrc = V0.MinerLotsPrice()
                    SetV.T_HTxtV(VV.mini_Txtv[4] as TextView,
                        V0.ColorTxt(V0.Str(R.string.fuse), V0.Str(R.string.t_pink)) + "<br>" +
                                V0.ColorTxt(FU.MatOutput(C0.ma_Money, lotsPrc, true),
                                    V0.Str(if(V0.myMoney >= lotsPrc) R.string.b_white else R.string.t_pink)))
                    SndPlay(CR.snd_DoorOpen, 1.0f)
                    SM.MinerFuseInfoTxt()
                    return false
                }
                1 -> if(V0.minerFuseRight != 0) {
                    V0.minerFuseRight = 0
                    SetV.BgColorV(VV.mini_View[1] as View, FU.RgbHex(V0.Str(R.string.b_gray)))
                    SetV.I_BmpV(VV.mini_Imgv[1] as ImageView, R.drawable.empty)
                    SetV.T_HTxtV(VV.mini_Txtv[1] as TextView, V0.Str(R.string.selectminer))
                    val lotsPrc = V0.MinerLotsPrice()
                    SetV.T_HTxtV(VV.mini_Txtv[4] as TextView,
                        V0.ColorTxt(V0.Str(R.string.fuse), V0.Str(R.string.t_pink)) + "<br>" +
                                V0.ColorTxt(FU.MatOutput(C0.ma_Money, lotsPrc, true),
                                    V0.Str(if(V0.myMoney >= lotsPrc) R.string.b_white else R.string.t_pink)))
                    SndPlay(CR.snd_DoorOpen, 1.0f)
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
        if(V0.minerFuseLeft != 0 && V0.minerFuseRight != 0) {
            if(GetV.Alpah(VV.mini_Layout[0] as View) == 1.0f) {
                if(FU.MatEnough(C0.ma_Money, V0.MinerLotsPrice(), true)) {
                    AniV.TransX(VV.mini_Imgv[2] as View,
                        1500L, V0.R_X(20f), V0.R_X(165f))
                    AniV.TransX(VV.mini_Imgv[3] as View,
                        1500L, V0.R_X(310f), V0.R_X(165f)) { MinerFuseOpen() }
                    AniV.FadeOut(VV.mini_Layout[0] as View, 750L)
                    return true
                } else MessageSet(FU.InsufMatOutput(C0.ma_Money, true), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            }
        } else MessageSet(V0.Str(R.string.selectminer), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
        return false
    }

    fun MinerFuseOpen() {
        if(V0.minerFuseLeft != 0 && V0.minerFuseRight != 0) {
            if(V0.Mini(0) == C0.mn_MinerFuse) {
                // The fuse result opens only after the popup has fully faded (alpha 0), which is
                // the state the fade started in MinerFuseStart leaves behind.
                if(GetV.Alpah(VV.mini_Layout[0] as View) == 0.0f) {
                    // The bottom menu is closed before the card popup opens so the two are not
                    // shown together.
                    if(V0.Scene(1) == C0.sg1_Bottom) SW.BottomClose()
                    SP.PopUpOpen_Sealed(CR.fuseMinerAni,
                        CR.sealedMinerAni_Dur, V0.Str(R.string.taptocard), C0.pop_MinerDraw)
                    SndPlay(CR.snd_Card, 1.0f)
                }
            }
        }
    }

    // This works as a toggle: with no mini popup open it tries to draw, otherwise it closes the
    // mini popup. A draw needs a lodge, enough money and no cooldown. When the miner list is full
    // it opens the fuse popup instead of drawing directly.
    fun MinerDrawOpen() {
        if(V0.Mini(0) == C0.mn_None) {
            if(V0.lv_MyHero[C0.pu_Lodge] > 0) {
                if(FU.MatEnough(C0.ma_Money, V0.MinerLotsPrice(), true)) {
                    if(V0.MinerFull()) {
                        if(V0.minerLotsTime == 0L) {
                            SM.MiniOpen(C0.mn_MinerFuse, 0)
                            SndPlay(CR.snd_Click, 1.0f)
                        } else MessageSet(V0.Str(R.string.cooldowntime), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    } else {
                        if(V0.minerLotsTime == 0L) {
                            SP.PopUpOpen_Sealed(CR.sealedMinerAni,
                                CR.sealedMinerAni_Dur, V0.Str(R.string.taptocard), C0.pop_MinerDraw)
                            SndPlay(CR.snd_Card, 1.0f)
                        } else MessageSet(V0.Str(R.string.cooldowntime), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    }
                } else MessageSet(FU.InsufMatOutput(C0.ma_Money, true), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            } else MessageSet(FU.InsufOutput(V0.Str(R.string.lodge)), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
        } else {
            SM.MiniClose()
            SndPlay(CR.snd_Click, 1.0f)
        }
    }

    //#################################################
    //#            MINER SELECT                   ##
    //#################################################

    fun MinerSelect(position: Int) {
        // The position is mapped through idxItem to a miner slot. Level 0 means the miner can be
        // hired, level 1 means it can only come from a draw, and any higher level means it is
        // already hired.
        val idx = V0.idxItem[position]
        when(V0.miner[idx].level){
            0 -> {
                // Each lodge level allows humanPerLodge workers, so hiring needs at least one free
                // place.
                if(V0.workerNum + 1 <= V0.lv_MyHero[C0.pu_Lodge] * C0.humanPerLodge) {
                    when (idx) {
                        // Slot 21 opens sharing, then still goes on to MinerHire below.
                        21 -> {
                            FU.ShareOpen()
                            SndPlay(CR.snd_Click, 1.0f)
                        }
                        else -> {
                            if (CM.initMinerTrade[idx] == C0.ma_Money) {
                                // The money price grows with the current mine number. For example,
                                // a price of 100 at mine 3 costs 300. The price is turned into a
                                // Long before multiplying so it does not overflow as an Int.
                                if (CM.page2_InitPrice[idx].toLong() * V0.curMineNo <= V0.myMoney) {
                                    MoneyTrade(-(CM.page2_InitPrice[idx].toLong() * V0.curMineNo))
                                    SndPlay(CR.snd_Click, 1.0f)
                                } else {
                                    MessageSet(FU.InsufMatOutput(C0.ma_Money, true),
                                        FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                                    return
                                }
                            } else if (CM.initMinerTrade[idx] in C0.ma_Coal .. C0.ma_Wood) {
                                if (CM.page2_InitPrice[idx] <= V0.gemRefinedNum[CM.initMinerTrade[idx]]) {
                                    MatTrade(CM.initMinerTrade[idx], -CM.page2_InitPrice[idx].toLong(), true)
                                    SndPlay(CR.snd_Click, 1.0f)
                                } else {
                                    MessageSet(FU.InsufMatOutput(CM.initMinerTrade[idx], true),
                                        FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                                    return
                                }
                            } else if (CM.initMinerTrade[idx] == 15) {
                                if (CM.initMinerGrade[idx] >= 3) {
                                    if (V0.MinerStarNum(idx) > 0)
                                        SndPlay(CR.snd_Click, 1.0f)
                                    else {
                                        MessageSet(FU.InsufOutput(V0.Str(R.string.star)),
                                            FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                                        return
                                    }
                                } else {
                                    MessageSet(V0.Str(R.string.onlydrawhire),
                                        FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                                    return
                                }
                            } else return
                        }
                    }
                    MinerHire(idx)
                } else MessageSet(FU.InsufOutput(V0.Str(R.string.lodge)),
                    FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            }
            1 -> MessageSet(V0.Str(R.string.onlydrawhire),
                    FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            else -> {
                if (V0.Mini(0) == C0.mn_MinerFuse) MinerToFuseInput(idx)
                else {
                    SP.PopUpOpen_Stats(idx)
                    SndPlay(CR.snd_Card, 1.0f)
                }
            }
        }
    }

    // Turns slot idx into a hired miner (level 2) and refreshes the miner bottom menu when it is
    // on screen. The caller must already have checked the lodge room and charged the price.
    fun MinerHire(idx: Int) {
        V0.miner[idx].level = 2
        V0.miner[idx].coolTime = CM.initMinerSpeed[idx]
        V0.miner[idx].inventory = 0L
        V0.miner[idx].space = 4f
        V0.miner[idx].preSpace = 0f
        V0.miner[idx].dir = 1
        V0.miner[idx].preDir = V0.miner[idx].dir
        V0.miner[idx].act = 0
        V0.miner[idx].preAct = V0.miner[idx].act
        // Power grows with the hero level at index type + 7, so initMinerType values must keep
        // that index inside lv_MyHero.
        V0.miner[idx].power =
            FU.RepeatRateCom(CM.initMinerPower[idx].toLong(), CM.minerPowerIncreaseRate, V0.lv_MyHero[CM.initMinerType[idx] + 7])
        V0.miner[idx].speed = CM.initMinerSpeed[idx]
        V0.miner[idx].v = CM.initMinerV[idx]
        V0.miner[idx].stamina = CM.initMinerStamina[idx]
        // Current stamina starts above the base stamina by whatever MinerExStaminaNum adds for
        // this miner.
        V0.miner[idx].curStamina = V0.miner[idx].stamina + V0.MinerExStaminaNum(idx)
        V0.miner[idx].curRail = CM.initMinerRail[idx]
        V0.MinerXY(idx)

        //Input the Ralated Variable
        V0.workerNum ++
        V0.mineMinerNum[V0.curMineNo] = V0.workerNum

        // Bottom for Miner
        if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Bottom, C0.sb2_Miner, true)) {
            val type = CM.initMinerType[idx]
            val type2 = type - 1
            // Scene(3) packs two digits: the ones digit is the grade and the tens digit is the
            // degree. For example, 23 gives grade 3 and degree 2.
            val grade = V0.Scene(3) % 10
            val degree = V0.Scene(3) / 10
            // Bottom Menu Change(Only for Miner)
            SetV.T_HTxt(VV.bottomMenu_Txtv[0] as TextView, SW.BottomMenuItemTxtSet(C0.sb2_Miner, 0))
            SetV.T_HTxt(VV.bottomMenuBtn_Txtv[0] as TextView, SW.BottomMenuBtnTxtSet(C0.sb2_Miner, 0))
            SW.BottomItemBtnUpdate(C0.sb2_Miner)
            // Rows 0 to 3 are the miner types 1 to 4. Only the row matching degree - 1 shows the
            // grade count; the other rows show the hire alarm.
            for (i in 0 until 4) SetV.T_HTxtV(VV.bottomMenuFix_Txtv[i * 2 + 1] as TextView,
                (if (i == degree - 1) V0.ColorTxt(V0.HiredTypeGradeMinerCom(i + 1, grade).toString(),
                    V0.Str(CR.minerGradeTxtColor[grade]))
                else V0.HirePossibleAlarm(i + 1, 1)) + "<br>" + V0.HiredTypeMinerCom(i + 1))
            // Type 0 would give a negative row index here, so hired types must start at 1.
            SetV.T_HTxt(VV.bottomMenuFix_Txtv[type2 * 2 + 2] as TextView,
                (if (type2 == degree - 1) V0.HiredTypeGradeMinerCom(type, grade).toString() else "") +
                        "<br>" + V0.HiredTypeMinerCom(type))
        }

        // Hire Effect Image
        AniV.AniInitStartV(VV.game_Imgv[C0.gi_HireEff], CR.hireEffAni, 0, CR.hireEffAni.size, 50, 1)

        // Achievement
        FG.AchievementSubmit(C0.ac_FirstMinerHire)

    }

    // Resets a hired miner to level 2 with stats rebuilt from the hero upgrade levels, then drops
    // its old body and effect views. The inventory is paid out first, because the reset below sets
    // it to zero and the carried amount would otherwise be lost.
    fun MinerRestart(idx: Int) {
        // Pay out what the miner carried before resetting it
        MoneyTrade(V0.miner[idx].inventory)
        V0.miner[idx].level = 2
        V0.miner[idx].idx = -1
        V0.miner[idx].coolTime = CM.initMinerSpeed[idx]
        V0.miner[idx].inventory = 0L
        V0.miner[idx].space = 2f
        V0.miner[idx].preSpace = 0f
        V0.miner[idx].dir = 1
        V0.miner[idx].preDir = V0.miner[idx].dir
        V0.miner[idx].act = 0
        V0.miner[idx].preAct = V0.miner[idx].act
        // Power, speed and v are taken from the first entry of the init tables plus the hero
        // upgrade levels, not from this miner's own entry, so every restarted miner gets the same
        // base stats.
        V0.miner[idx].power =
            FU.RepeatRateCom(CM.initMinerPower[0].toLong(), CM.minerPowerIncreaseRate, V0.lv_MyHero[C0.pu_Power])
        // Each MiningSpd level takes one off the base speed, so a higher level gives a smaller
        // value.
        V0.miner[idx].speed = CM.initMinerSpeed[0] - V0.lv_MyHero[C0.pu_MiningSpd]
        V0.miner[idx].v =
            FU.RepeatRateCom(CM.initMinerV[0], CM.vIncreaseRate, V0.lv_MyHero[C0.pu_MovingSpd])
        // Stamina is the Stamina upgrade level plus 5, so level 0 gives 5.
        V0.miner[idx].stamina = V0.lv_MyHero[C0.pu_Stamina] + 5
        V0.miner[idx].curStamina = V0.miner[idx].stamina + V0.MinerExStaminaNum(idx)
        V0.miner[idx].curRail = CM.initMinerRail[idx]
        V0.MinerXY(idx)

        // Remove the old body and effect images
        SetV.Gone(V0.miner[idx].body_Imgv)
        // The references are cleared after hiding so the views get rebuilt, rather than the hidden
        // ones being reused.
        V0.miner[idx].body_Imgv = null
        SetV.Gone(V0.miner[idx].effect_Imgv)
        V0.miner[idx].effect_Imgv = null
    }

    fun MinerFire(no: Int, newLevel: Int){
        // 보유 재화 지급
        MoneyTrade(V0.miner[no].inventory)

        // 이미지 삭제
        SetV.Gone(V0.miner[no].body_Imgv)
        V0.miner[no].body_Imgv = null
        SetV.Gone(V0.miner[no].effect_Imgv)
        V0.miner[no].effect_Imgv = null

        // The slot is freed with idx -1 and reset to the given level. The worker count for the
        // current mine is kept in sync with workerNum.
        V0.miner[no].level = newLevel
        V0.miner[no].idx = -1
        V0.workerNum -= 1
        V0.mineMinerNum[V0.curMineNo] = V0.workerNum
    }
    // 온클릭

    // 제조 클릭
    fun ForgeOpen(idx:Int){
        // With no mini panel open, the forge opens and closes an open bottom sheet first. With any
        // panel open, a click just closes it.
        if(V0.Mini(0) == C0.mn_None){
            if(V0.Scene(1) == C0.sg1_Bottom){
                SW.BottomClose()
            }
            SM.MiniOpen(C0.mn_Forge, idx)
        }else {
            SM.MiniClose()
        }
    }
    // 오피스 클릭
    fun OfficeOpen(grp:Int){
        if(V0.Mini(0) == C0.mn_None){
            SM.MiniOpen(C0.mn_Office, grp)
        }else if (V0.Mini(0) == C0.mn_Office){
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
                SndPlay(CR.snd_Click, 1F)
            }
        }else if(typ == 1){
            if( V0.mainMissionClear[4]){
                SP.PopUpOpen_Explain(R.drawable.s2_openlicenseicon, V0.Str(R.string.storeopenticket), V0.Str(R.string.storeopeningex))
                SndPlay(CR.snd_Click, 1F)
            }
        }else if(typ == 2){ // 제조 이용권
            if( V0.mainMissionClear[3]){
                SP.PopUpOpen_Explain(R.drawable.s2_licenseicon, V0.Str(R.string.forgeticket), V0.Str(R.string.secondorderex))
                SndPlay(CR.snd_Click, 1F)
            }
        }else if(typ == 3){
            if(V0.showcaseSlot[1] > 0){
                SP.PopUpOpen_Explain(R.drawable.s2_showcaseaddicon,
                    V0.Str(R.string.showcase)+ " +",
                    V0.Str(R.string.owned)+ V0.Str(R.string.colon) +V0.showcaseSlot[1]
                )
                SndPlay(CR.snd_Click, 1F)
            }
        } else if(typ == 4){ // 마법전지
            if(V0.autoBattery){
                SP.PopUpOpen_Explain(R.drawable.s2_fullcharge1icon, V0.Str(R.string.iabautobattery), V0.Str(R.string.iabautobattery_txt) + "<br>(" +SW.BunshinPerSecondTxt(V0.Str(R.string.bunshin), C0.batteryBunshinCoolTime) + ")" )
                SndPlay(CR.snd_Click, 1F)
            }
        } else if(typ == 5){ // 일간 성과 마실
            if(V0.dailyUltraCard){
                SP.PopUpOpen_Explain(R.drawable.s2_ultraticketicon, V0.Str(R.string.en__ultracardpass), V0.Str(R.string.ultracardpassex))
                SndPlay(CR.snd_Click, 1F)
            }
        }
    }

    // 과제보상
    // 과제 항목 표시 갱신
    fun ToDoRewardGetUpdate(scene : Int, typ : Int, ani: Boolean){
        SetV.T_HTxt(VV.menuContent_Txtv[typ] , V0.ToDoContentTxt(scene, typ))
        SetV.B_MaxCur(VV.menuContent_Bar[typ] , V0.ToDoBar_Max(scene, typ), V0.ToDoBar_Cur(scene, typ))
        // Image slots come in pairs per task: typ*2 holds the claim button and typ*2+1 holds the
        // claim effect.
        if(V0.ToDoBtnVisible(scene, typ)) SetV.I_BmpV(VV.menuContent_Imgv[typ*2] , R.drawable.s2_btn_80_get)
        else SetV.Visible(VV.menuContent_Imgv[typ*2] , false)

        if(ani) AniV.FadeOutZoomIn(VV.menuContent_Imgv[typ*2+1], 500)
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
                    if (typ == C0.dm_DailyClear) { // 일일 성과 달성
                        // Holding the card already blocks a second claim. The timestamp stays 0,
                        // so the task remains claimable later.
                        if(V0.dailyUltraCard) {
                            MessageSet(V0.Str(R.string.insufMax), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                            return
                        } else{
                            V0.oneDayMissionTime[typ] = V0.flowTime
                            // Cooldown runs to the end of the current day window rather than a
                            // full day. With oneDayTime 86400 and flowTime 90000, it gives 86400 -
                            // 3600 = 82800.
                            V0.oneDayMissionCoolTime[typ] = C0.oneDayTime - (V0.flowTime% C0.oneDayTime)

                            V0.dailyUltraCard = true
                            SP.PopUpOpen(R.drawable.s2_ultraticketicon, "+" + V0.Str(R.string.en__ultracardpass))
                        }
                    } else { // 그 외 일일 과제
                        V0.oneDayMissionTime[typ] = V0.flowTime
                        V0.oneDayMissionCoolTime[typ] = C0.oneDayTime - (V0.flowTime% C0.oneDayTime)

                        // The upper bound is range + 1, so the random amount can include the full
                        // range value.
                        val randomOutAdd = (FU.RandomCom(CR.dailyToDoReward[typ], CR.dailyToDoRewardRange[typ] + 1))
                        MatTrade(CR.dailyToDoRewardNo[typ], randomOutAdd, true)
                        SP.PopUpOpen(CR.matIconImg[CR.dailyToDoRewardNo[typ]],  "+" + FU.MatOutput(CR.dailyToDoRewardNo[typ], randomOutAdd.toLong(), true))
                    }
                    // 일일 미션 업데이트
                    ToDoRewardGetUpdate(scene, typ, true)

                    // 일일 미션 성과 확인
                    todo0AlarmChk = V0.oneDayMissionTime[C0.dm_DailyClear]
                    if (todo0AlarmChk != null && todo0AlarmChk == 0L) { // 일일 미션 만족 버튼 update
                        V0.ToDoDailyScoreAdd(C0.dm_DailyClear)
                        ToDoRewardGetUpdate(scene, C0.dm_DailyClear, false)
                    }

                    // 과제 시작 알람 갱신
                    SetV.T_HTxtV(VV.menuFix_Txtv[0], V0.Str(R.string.mission01) + (if(V0.ToDoAlarmOn_Daily()) V0.AlarmSymbol() else ""))
                }
            } else if(scene == 1){
                when(typ){
                    0 -> if(!V0.mainMissionClear[typ]) { // 환전
                        // The reward is a percentage of the current standard. With standardMoney
                        // 1000 and RewardMoneyPercent 50, the payout is 500.
                        var outputMoney = (V0.standardMoney * V0.RewardMoneyPercent())/100
                        MoneyTrade(outputMoney)
                        SP.PopUpOpen(FU.MatIconId(C0.ma_Money), "+" + FU.MatOutput(C0.ma_Money, outputMoney, true))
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
                        SP.PopUpOpen(FU.MatIconId(C0.ma_Money), "+" + FU.MatOutput(C0.ma_Money, 50, true))

                        V0.mainMissionClear[typ] = true
                        ToDoRewardGetUpdate(scene, typ, true) // 보상받기 버튼 update
                    }
                    2 -> if(!V0.mainMissionClear[typ]) { // 보강
                        SuperiteTrade(1)
                        SP.PopUpOpen(FU.MatIconId(C0.ma_Shard), "+" + FU.MatOutput(C0.ma_Shard, 1, true))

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
                        SP.PopUpOpen(CR.trainIcon[1], "+" + V0.Str(CR.trainName[1]))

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
                SetV.T_HTxtV(VV.menuFix_Txtv[1], V0.Str(R.string.mission02) + (if(V0.ToDoAlarmOn_Main()) V0.AlarmSymbol() else ""))
            }

        } else {//아직 미달성
            MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
        }
    }

    // 광차 설정

    // 광차 검색 후 삽입
    fun TrainTrade(typ : Int, num : Int){
        // Add to the owned count with a cap, then place the new cart in the first slot whose level
        // is 0, meaning it is idle. If no slot is idle, nothing is placed.
        V0.trainNum[typ] = FU.IntMaxLmtAddCom(V0.trainNum[typ], num)
        if(num > 0){ // 추가
            for(cnt in 0 until C0.trainMaxNum){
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
        for(cnt in 0 until C0.trainMaxNum){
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

                    SetV.ScaleX(
                        V0.minecart[no].body_Imgv,
                        if ((V0.minecart[no].space.toInt() / C0.blockPerFloor) % 2 == 0) scaleCom else -scaleCom
                    )
                    SetV.XY(
                        V0.minecart[no].body_Imgv,
                        V0.R_X(((V0.minecart[no].x + C0.xPadding) * 20) - 20),
                        V0.R_Y((V0.minecart[no].y * 20) - 4)
                    )

                    // The inner rail is shown only while the lead cart is active.
                    SetV.Visible(
                        VV.bgInnerRail_Imgv[0],
                        V0.minecart[0].level > 0
                    )
                }
                // Stats are reapplied on every level change, even for carts not in standby.
                // Stamina and rail progress restart at 0.
                V0.minecart[no].speed = CR.initTrainSpeed[newLevel]
                V0.minecart[no].stamina = CR.initTrainStamina[newLevel]
                V0.minecart[no].power = CR.initTrainPower[newLevel]
                V0.minecart[no].v = CR.initTrainV[newLevel].toLong()

                V0.minecart[no].curStamina = 0
                V0.minecart[no].bonusStamina = 0
                V0.minecart[no].curRail = 0

                AniV.AniInitStartV(
                    V0.minecart[no].body_Imgv,
                    TrainActionAni(no, V0.minecart[no].act),
                    0,
                    TrainActionAni(no, V0.minecart[no].act).size,
                    50,
                    0
                )
            } else {
                MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            }
        } else{ // 여유로 준 것보다 초과해서 사용 시도. 즉 추가로 더 사용 한다면
            MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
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
                    if (V0.myMoney >= CR.skill_InitPrice[idx]) {
                        MoneyTrade(-CR.skill_InitPrice[idx])
                        SP.PopUpOpen(CR.superSkillIconImg[idx], V0.Str(CR.superSkillNameTxt[idx]))
                        // The bought skill goes into the first empty slot, where 0 means empty; if
                        // both slots are taken the purchase still goes through but no slot is
                        // assigned.
                        if (V0.skillSlot[0] == 0) {
                            V0.skillSlot[0] = idx
                            AniV.AniInitStartV(VV.topUi_Imgv[C0.tu_SuperSlot0], CR.superSkillBtnAni[V0.skillSlot[0]], 0, CR.superSkillBtnAni[V0.skillSlot[0]].size, 200, 0)
                            SetV.T_HTxt(VV.topUi_Txtv[C0.tu_SuperSlot0], "")
                        } else if (V0.skillSlot[1] == 0) {
                            V0.skillSlot[1] = idx
                            AniV.AniInitStartV(VV.topUi_Imgv[C0.tu_SuperSlot1], CR.superSkillBtnAni[V0.skillSlot[1]], 0, CR.superSkillBtnAni[V0.skillSlot[1]].size, 200, 0)
                            SetV.T_HTxt(VV.topUi_Txtv[C0.tu_SuperSlot1], "")
                        }
                        SW.MenuUpdate()
                    } else {
                        MessageSet(FU.InsufMatOutput(C0.ma_Money, true), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                        return false
                    }
                } else {
                    MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    return false
                }
            }
            1 -> {
                when (idx) {
                    1 -> {
                        SW.MenuChange(C0.sm2_Tutorial, 9, true)
                    }
                    2 -> {
                        SW.MenuClose()
                        SM.MiniOpen(C0.mn_LogDrop, 0)
                    }
                    3 -> {
                        SW.MenuClose()
                        SM.MiniOpen(C0.mn_Sniper, 0)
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
                    MessageSet(FU.InsufOutput(V0.Str(CR.trainName[1])), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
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
            MoneyTrade(C0.orePrice[idx + 2].toLong())
            SndPlay(CR.snd_Coin, 1.0f)
            SetV.T_HTxt(VV.menuFix_Txtv[SetV.IdxTxtv(VV.game_Layout[C0.gl_MenuTab], VV.menuFix_Txtv, 3)],
                V0.ColorTxt(V0.Str(R.string.owned) + V0.Str(R.string.colon), V0.Str(R.string.t_gray)) + V0.ColorTxt(FU.MatOutput(C0.ma_Money, V0.myMoney, true), V0.Str(R.string.t_yellow)))
            SetV.T_HTxt(VV.menuContent_Txtv[idx], SW.OreShopTxt(idx))

            // 처음 눌렸을 때만 FadeIn
            if (!GetV.Visible(VV.menuContent_Bar[idx * 2])) {
                AniV.FadeOutZoomIn(VV.menuContent_Bar[idx * 2], 500)
            }
        } else {
            MessageSet(FU.InsufMatOutput(CR.oreShopOreNo[idx], false), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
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
                    MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    return true
                } else if (V0.trainNum[2] >= CR.diaCoinShopLimit[idx]) {
                    MessageSet(V0.Str(R.string.insufMax), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    return true
                }
            }
            4 -> {
                if (V0.showcaseSlot[1] >= CR.diaCoinShopLimit[idx]) {
                    MessageSet(V0.Str(R.string.insufMax), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    return true
                }
            }
            else -> {
                // Entries mapped to a blueprint index of 1 or more are refused once that recipe is
                // already owned; entries with no blueprint skip this check.
                if ((CR.diaCoinShopBlueprint[idx] >= 1) && V0.craftRecipe[CR.diaCoinShopBlueprint[idx]]) {
                    MessageSet(V0.Str(R.string.insufMax), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    return true
                }
            }
        }

        // Every limit check above returns before this price check, so a maxed-out item reports the
        // limit rather than insufficient coins, and coins are deducted only after all checks pass.
        if (V0.diaCoin < CR.diaCoinShopPrice[idx]) {
            MessageSet(FU.InsufOutput(V0.Str(R.string.diacoin)), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            return true
        }

        // Coins are taken before the item is granted; every path from here on completes the
        // purchase and returns false.
        DiaCoinTrade(-CR.diaCoinShopPrice[idx].toLong())

        when (idx) {
            0 -> {
                MoneyTrade(C0.diaCoinPrice.toLong())
            }
            1 -> {
                TrainTrade(2, 1)
            }
            4 -> {
                V0.showcaseSlot[1] += 1
                SetV.T_HTxt(VV.mini_Txtv.getOrNull(SMF.mct_Showcase), SMF.ShowcaseCurMaxTxt())
            }
            else -> {
                if (CR.diaCoinShopBlueprint[idx] >= 1) {
                    V0.craftRecipe[CR.diaCoinShopBlueprint[idx]] = true
                }
            }
        }

        SndPlay(CR.snd_Coin, 1.0f)

        SetV.T_HTxt(VV.menuFix_Txtv[0],
                V0.ColorTxt(V0.Str(R.string.owned) + V0.Str(R.string.colon), V0.Str(R.string.t_gray)) + V0.ColorTxt(FU.ValueOutput(V0.diaCoin) + " " + V0.Str(R.string.diacoin), V0.Str(R.string.t_sky)))
        SetV.T_HTxtV(VV.menuContent_Txtv[idx], SW.DiaCoinShopTxt(idx))

        if (!GetV.Visible(VV.menuContent_Bar[idx * 2])) {
            AniV.FadeOutZoomIn(VV.menuContent_Bar[idx * 2], 500)
        }
        // The bar maximum falls back to 1 when the limit is zero or negative, so items without a
        // purchase limit never get a zero maximum.
        SetV.B_MaxCur(VV.menuContent_Bar[(idx * 2) + 1], if (CR.diaCoinShopLimit[idx] > 0) CR.diaCoinShopLimit[idx].toLong() else 1, SW.DiaCoinShopBar(idx))
        SetV.Visible(VV.menuContent_Imgv[(idx * 2) + 1], !SW.DiaCoinShopMax(idx))

        return false
    }

    // 설정 버튼
    fun SettingsClick(btnCode: Int) {
        when (btnCode) {
            0 -> {  // 효과음 버튼
                // Toggles between 1 and 0; any value other than 1 becomes 1.
                V0.soundOnOff = if (V0.soundOnOff == 1) 0 else 1
                SetV.I_Bmp(VV.menuContent_Imgv[0], V0.SettingsBtnImg(0))
                SetV.T_HTxt(VV.menuContent_Txtv[0], V0.SettingsContentTxt(0))
            }
            1 -> {  // 배경음 버튼
                V0.bgmOnOff = if (V0.bgmOnOff == 1) 0 else 1
                SetV.I_Bmp(VV.menuContent_Imgv[1], V0.SettingsBtnImg(1))
                SetV.T_HTxt(VV.menuContent_Txtv[1], V0.SettingsContentTxt(1))
                // Passes -1 to BgmPlay when the music has just been turned off.
                BgmPlay(V0.curBgmNo, if (V0.bgmOnOff == 1) 1 else -1)
            }
            2 -> {  // 언어
                SW.MenuChange(C0.sm2_Setting, 1, true)
            }
            3 -> {  // 데이터 저장
                V0.DataSave()
                SetV.T_HTxt(VV.menuContent_Txtv[3], V0.SettingsContentTxt(3))
            }
            4 -> {  // 구글 로그인
                // The sign-in button image is hidden before sign-in starts, so it cannot be
                // pressed twice while the flow is running.
                SetV.Visible(VV.menuContent_Imgv[4], false)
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
        if (V0.Scene(0) == C0.sc0_Game) {
            SetV.T_Font(VV.topUi_Txtv[0], V0.CustomFont())
            SetV.T_Size(VV.topUi_Txtv[0], V0.CustomFontSize(22f))
            SetV.T_HTxt(VV.topUi_Txtv[0], FU.MatOutput(C0.ma_Money, V0.myMoney, true))
            SetV.T_Font(VV.popUp_Txtv[0], V0.CustomFont())
            SetV.T_Size(VV.popUp_Txtv[0], V0.CustomFontSize(25f))
            for (i in CR.bottomMenuBtnImg.indices) {
                SetV.T_Font(VV.bottomUi_Txtv[i], V0.CustomFont())
                SetV.T_Size(VV.bottomUi_Txtv[i], V0.CustomFontSize(20f))
                SetV.T_HTxt(VV.bottomUi_Txtv[i], V0.Str(CR.bottomMenuBtnTxt[i]))
            }

            for (i in 0 until C0.msgTxtNum) {
                SetV.T_Font(V0.msg[i].msg_Txtv, V0.CustomFont())
                SetV.T_Size(V0.msg[i].msg_Txtv, V0.CustomFontSize(22f))
            }

            // 언어를 바꾸면 메뉴 언어 선택이 닫히게 한다
            if (V0.Scene(1) == C0.sg1_Menu && V0.Scene(2) == C0.sm2_Setting && V0.Scene(3) == 1) {
                SW.MenuChange(C0.sm2_Setting, 0, true)
            }
        }
    }

    // 메인 메뉴들
    fun MainMenuItemClick(menuNumber: Int) {
        // Numbers not handled here are treated as submenu numbers and opened at content page 0.
        when (menuNumber) {
            5 -> {  // 대장간 열기
                SM.MiniOpen(C0.mn_Forge, C0.fg_Counter)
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
        V0.sceneCode = FU.SetCodeValue(C0.sc0_Game, C0.sg1_Menu, menuNumber, contentNum)

        // UI 영역 가리기
        SetV.Visible(VV.game_Layout[C0.gl_TopUi], false)
        // The top and bottom UI are hidden while a menu is open.
        SetV.Visible(VV.game_Layout[C0.gl_BottomUi], false)

        // 현재 어떤 메뉴를 들어왔는지 텍스트로 보여줌
        SetV.T_Font(VV.menu_Txtv[0], V0.CustomFont())
        SetV.T_Size(VV.menu_Txtv[0], V0.CustomFontSize(30f))
        // Scene(2) here is the menuNumber just packed into sceneCode above.
        SetV.T_HTxtV(VV.menu_Txtv[0], V0.Str(CR.mainMenuTxt[V0.Scene(2)]))

        // 누적 초월한계 표시
        SetV.T_HTxt(VV.menu_Txtv[1], FU.ValueOutput(V0.SuperiteCom()))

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
        with(VV) {
            with(C0) {
                // Order matters: each Idx... call adds a view to its parent at a fixed array slot
                // and returns that index. Views added later draw on top, so backgrounds come
                // before buttons and text.
                SetV.WHXY(
                    game_Layout[SetV.IdxLayout(gameFL, game_Layout, gl_TopUi)],
                    V0.R_W(resolutionStd_W), V0.screenHeight, 0f, 0f
                )
                SetV.WHXY(
                    topUi_View[SetV.IdxView(game_Layout[gl_TopUi], topUi_View, 0)],
                    V0.R_W(resolutionStd_W), V0.screenHeight, 0f, 0f
                ) // 상단 BG
                // Positions are in design units converted by R_X/R_Y; y is offset by topUiY so the
                // whole panel can be moved down as one block.
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxImgv(game_Layout[gl_TopUi], topUi_Imgv, 0)],
                    V0.R_W(400f), V0.R_H(40f), V0.R_X(40f), V0.R_Y(V0.topUiY + 27f)
                ) // 상단 BG
                // Border thickness is scaled by the vertical ratio and truncated to whole pixels,
                // so on small screens it can drop to 0.
                SetV.OutlineBgColor(
                    topUi_Imgv[0], V0.R_Y(3f).toInt(),
                    FU.RgbHex(V0.Str(R.string.b_black)), FU.RgbHex(V0.Str(R.string.b_background_50))
                )

                // Font size goes through CustomFontSize here, while the button labels below pass
                // R_Y(...) directly as the size.
                SetV.T_WHXYS(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopUi], topUi_Txtv, 0)],
                    V0.R_W(350f), V0.R_H(26f), V0.R_X(78f), V0.R_Y(V0.topUiY + 37f), V0.CustomFontSize(22f)
                )
                SetV.T_Shadow(topUi_Txtv[0], V0.R_X(2f), V0.R_Y(2f), Color.BLACK)

                // The button layer is nested inside gl_TopUi and added after its background views
                // and bars, so touches reach the buttons first. gl_TopUi and gl_TopBtn must be
                // created before any child is indexed into them.
                SetV.WHXY(
                    game_Layout[SetV.IdxLayout(game_Layout[gl_TopUi], game_Layout, gl_TopBtn)],
                    V0.R_W(resolutionStd_W), V0.screenHeight, 0f, 0f
                ) // 상단 입력 BG

                //"상단 메뉴"
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_MenuBtn, touchListener)],
                    V0.R_W(60f), V0.R_H(60f), V0.R_X(400f), V0.R_Y(V0.topUiY + 80f)
                )
                // The label is wider than the 60-unit icon and offset 10 to the left so the text
                // stays centred over it.
                SetV.T_WHXYS(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_MenuBtn)],
                    V0.R_W(40f), V0.R_H(50f), V0.R_X(410f), V0.R_Y(V0.topUiY + 88f), V0.R_Y(24f)
                )
                SetV.T_Shadow(topUi_Txtv[tu_MenuBtn], V0.R_X(1f), V0.R_Y(1f), Color.BLACK)

                //"나무기둥 밑뿌리를 1회 제거"
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_DropTree, touchListener)],
                    V0.R_W(60f), V0.R_H(60f), V0.R_X(62f), V0.R_Y(V0.topUiY + 80f)
                )
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_SuperSlot0, touchListener)],
                    V0.R_W(60f), V0.R_H(60f), V0.R_X(142f), V0.R_Y(V0.topUiY + 80f)
                )
                SetV.T_WHXYS(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_SuperSlot0)],
                    V0.R_W(80f), V0.R_H(60f), V0.R_X(132f), V0.R_Y(V0.topUiY + 112f), V0.R_Y(22f)
                )
                SetV.T_Shadow(topUi_Txtv[tu_SuperSlot0], V0.R_X(1f), V0.R_Y(1f), Color.BLACK)
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_SuperSlot1, touchListener)],
                    V0.R_W(60f), V0.R_H(60f), V0.R_X(222f), V0.R_Y(V0.topUiY + 80f)
                )
                SetV.T_WHXYS(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_SuperSlot1)],
                    V0.R_W(80f), V0.R_H(60f), V0.R_X(212f), V0.R_Y(V0.topUiY + 112f), V0.R_Y(22f)
                )
                SetV.T_Shadow(topUi_Txtv[tu_SuperSlot1], V0.R_X(1f), V0.R_Y(1f), Color.BLACK)

                //"몬스터 1회 소환"
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_MagicStone, touchListener)],
                    V0.R_W(60f), V0.R_H(60f), V0.R_X(320f), V0.R_Y(V0.topUiY + 80f)
                )
                SetV.T_WHXYS(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_MagicStone)],
                    V0.R_W(80f), V0.R_H(60f), V0.R_X(310f), V0.R_Y(V0.topUiY + 112f), V0.R_Y(22f)
                )
                SetV.T_Shadow(topUi_Txtv[tu_MagicStone], V0.R_X(1f), V0.R_Y(1f), Color.BLACK)

                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_UpBtn, touchListener)],
                    V0.R_W(40f), V0.R_H(40f), V0.R_X(420f), V0.R_Y(V0.topUiY + 160f)
                )
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_DownBtn, touchListener)],
                    V0.R_W(40f), V0.R_H(40f), V0.R_X(420f), V0.R_Y(V0.topUiY + 220f)
                )
                // The up/down boxes at x 24 and 104 line up with the sealed-ore and rail icons at
                // x 20 and 100, each padded by 4 units on every side.
                SetV.WHXY(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_UpBtn)],
                    V0.R_W(52f), V0.R_H(52f), V0.R_X(24f), V0.R_Y(V0.topUiY + 164f)
                )
                SetV.OutlineBgColor(
                    topUi_Txtv[tu_UpBtn], V0.R_Y(4f).toInt(),
                    FU.RgbHex(V0.Str(R.string.b_black_25)), FU.RgbHex(V0.Str(R.string.b_trans))
                )
                SetV.WHXY(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_DownBtn)],
                    V0.R_W(52f), V0.R_H(52f), V0.R_X(104f),V0.R_Y(V0.topUiY + 164f)
                )
                SetV.OutlineBgColor(
                    topUi_Txtv[tu_DownBtn], V0.R_Y(4f).toInt(),
                    FU.RgbHex(V0.Str(R.string.b_black_25)), FU.RgbHex(V0.Str(R.string.b_trans))
                )

                //"봉인된 광석 설계도 1개 획득"
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_SealedOre, touchListener)],
                    V0.R_W(60f), V0.R_H(60f), V0.R_X(20f), V0.R_Y(V0.topUiY + 160f)
                )
                SetV.T_WHXYS(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopBtn], topUi_Txtv, tu_SealedOre)],
                    V0.R_W(80f), V0.R_H(60f), V0.R_X(10f), V0.R_Y(V0.topUiY + 192f), V0.R_Y(22f)
                )
                SetV.T_Shadow(topUi_Txtv[tu_SealedOre], V0.R_X(1f), V0.R_Y(1f), Color.BLACK)

                //"레일 증설"
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_RailBtn, touchListener)],
                    V0.R_W(60f), V0.R_H(60f), V0.R_X(100f), V0.R_Y(V0.topUiY + 160f)
                )
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxImgv(game_Layout[gl_TopUi], topUi_Imgv, tu_BunshinMp)],
                    V0.R_W(22f), V0.R_H(60f),  V0.R_X(20f), V0.R_Y(V0.topUiY + 80f)
                )
                // Width and height here are R_H(30.9) and R_W(10.3), the reverse of the order used
                // everywhere else, so the bar is sized from the other scale axes. Bars 0 and 1
                // share one rectangle and are stacked over the tall tu_BunshinMp image.
                SetV.WHXY(
                    topUi_Bar[SetV.IdxBar(game_Layout[gl_TopUi], topUi_Bar, 0)],
                    V0.R_H(30.9f), V0.R_W(10.3f), V0.R_X(15.5f), V0.R_Y(V0.topUiY + 93.8f)
                )
                SetV.WHXY(
                    topUi_Bar[SetV.IdxBar(game_Layout[gl_TopUi], topUi_Bar, 1)],
                    V0.R_H(30.9f), V0.R_W(10.3f), V0.R_X(15.5f), V0.R_Y(V0.topUiY + 93.8f)
                )

                SetV.WHXY(
                    topUi_View[SetV.IdxView(game_Layout[gl_TopUi], topUi_View, 1)],
                    V0.R_W(400f), V0.R_H(20f), V0.R_X(40f), V0.R_Y(V0.topUiY + 10f)
                ) // 상단 BG FL
                SetV.OutlineBgColor(
                    topUi_View[1], V0.R_Y(3f).toInt(),
                    FU.RgbHex(V0.Str(R.string.b_black)), FU.RgbHex(V0.Str(R.string.b_background_50))
                )
                // Bar 2 (background) and bar 3 (gauge) share the same rectangle, inset 3 units
                // from view 1. Bar 3 must come second so it draws over bar 2.
                SetV.WHXY(
                    topUi_Bar[SetV.IdxBar(game_Layout[gl_TopUi], topUi_Bar, 2)],
                    V0.R_W(394f), V0.R_H(14f), V0.R_X(43f), V0.R_Y(V0.topUiY + 13f)
                ) // 상단 바 BG
                SetV.WHXY(
                    topUi_Bar[SetV.IdxBar(game_Layout[gl_TopUi], topUi_Bar, 3)],
                    V0.R_W(394f), V0.R_H(14f), V0.R_X(43f), V0.R_Y(V0.topUiY + 13f)
                ) // 상단 바 Gen
                // The block HP text is added after the bars so it stays on top of the gauge.
                SetV.T_WHXYS(
                    topUi_Txtv[SetV.IdxTxtv(game_Layout[gl_TopUi], topUi_Txtv, tu_BlockHp)],
                    V0.R_W(400f), V0.R_H(20f), V0.R_X(40f), V0.R_Y(V0.topUiY + 13f), V0.R_Y(15f)
                )
                SetV.T_Shadow(topUi_Txtv[tu_BlockHp], V0.R_X(1f), V0.R_Y(1f), Color.BLACK)

                //"튜토리얼"
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_Tutorial, touchListener)],
                    V0.R_W(40f), V0.R_H(40f), V0.R_X(448f), V0.R_Y(V0.topUiY + 18.5f)
                )

                //"광고제거"
                SetV.WHXY(
                    topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_NoAdsBtn, touchListener)],
                    V0.R_W(40f), V0.R_H(40f), V0.R_X(-8f), V0.R_Y(V0.topUiY + 18.5f)
                )

                //"자동광고"
                SetV.WH(topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_AutoBottle, touchListener)],
                    V0.R_W(60f), V0.R_H(60f))
                // Random start position: x comes from RandomCom(0, 421) in design units and is
                // then scaled by R_X, so the 60-wide button fits inside the 480 reference width
                // only if RandomCom's upper bound is exclusive. y is drawn in pixels between
                // topUiY+280 scaled and screenHeight minus the scaled topUiY+430, so on a short
                // screen the lower bound can exceed the upper one.
                SetV.XY(topUi_Imgv[tu_AutoBottle], V0.R_X(FU.RandomCom(0, 421)), FU.RandomCom(V0.R_Y(V0.topUiY + 280f).toInt(), V0.screenHeight - V0.R_Y(V0.topUiY + 150f + 280f).toInt())) // 무작위 초기위치

                //"탄산수" 본체
                SetV.WH(topUi_Imgv[SetV.IdxButtonv(game_Layout[gl_TopBtn], topUi_Imgv, tu_Bubble, touchListener)],
                    V0.R_W(60f),  V0.R_H(60f))
                // Same random placement rule as the auto-ad button, drawn separately, so the two
                // buttons can overlap.
                SetV.XY(topUi_Imgv[tu_Bubble], V0.R_X(FU.RandomCom(0, 421)), FU.RandomCom(V0.R_Y(V0.topUiY + 280f).toInt(), V0.screenHeight - V0.R_Y(V0.topUiY + 150f + 280f).toInt())) // 무작위 초기위치
            }
        }
    }

    fun ResolutionSet() {

        SetV.WH(VV.fade_View, V0.screenWidth, V0.screenHeight)
        //bgmInfo_Txtv
        SetV.T_WHXYS(VV.bgmInfo_Txtv, V0.screenWidth, V0.R_H(14f), 0f, 0f, V0.R_Y(14f))

        // The layout chosen depends on the current scene code; a code of all zeros is the logo
        // scene.
        if (FU.CekCodeValue(V0.sceneCode, 0, 0, 0, 0)) ResolSet_Logo()
        else if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Title, 0, 0, 0)) ResolSet_Title()
        else if (V0.Scene(0) == C0.sc0_Game) {

            ResolSet_Game()

            if (V0.Scene(1) == C0.sg1_Bottom) SW.ResolSet_Game_Bottom_Content()
            else if (V0.Scene(1) == C0.sg1_Menu) SW.ResolSet_Game_Menu_Content()

            // Any popup that is neither none nor miner stats uses the sealed popup layout.
            if (V0.Pop(0) == C0.pop_None) SP.ResolSet_PopUp_None()
            else if (V0.Pop(0) == C0.pop_MinerStats) SP.ResolSet_PopUp_Stats()
            else SP.ResolSet_PopUp_Sealed()

            if (V0.Mini(0) == C0.mn_MinerFuse) SM.ResolSet_Mini_MinerFuse()
            else if (V0.Mini(0) == C0.mn_Forge) {

                if (V0.Mini(1) == C0.fg_Anvil) SMF.ResolSet_Mini_Forge_Anvil()
                else if (V0.Mini(1) == C0.fg_Counter) SMF.ResolSet_Mini_Forge_Counter()
                else if (V0.Mini(1) == C0.fg_Furnace) SMF.ResolSet_Mini_Forge_Furnace()

            } else if (V0.Mini(0) == C0.mn_Office) SM.ResolSet_Mini_Office()

            else if (V0.Mini(0) == C0.mn_LogDrop) SM.ResolSet_Mini_LogDrop()

            else if (V0.Mini(0) == C0.mn_DiaDrop) SM.ResolSet_Mini_DiaDrop()

            else if (V0.Mini(0) == C0.mn_Sniper) SM.ResolSet_Mini_Sniper()

            else if (V0.Mini(0) == C0.mn_SuperRock) SM.ResolSet_Mini_SuperRock()
            else if (V0.Mini(0) == C0.mn_Rail) SM.ResolSet_Mini_Rail()

        }
    }


    fun SkillSlotBtnClick() {

        // Only when the slot holds no skill does this open the log-drop mini game; a pending alarm
        // icon is cleared first.
        if (V0.skillSlot[2] == 0) {

            if (V0.Scene(1) == C0.sg1_Bottom) SW.BottomClose()

            if (SMF.alarmLogDrop) {

                SetV.I_BmpV(
                    VV.topUi_Imgv[C0.tu_DropTree] as ImageView,
                    CR.skillBtnImg[V0.skillSlot[2]]
                )
                SMF.alarmLogDrop = false
            }

            SM.MiniOpen(C0.mn_LogDrop, 0)
        }
    }

    fun SuperSkillSlotBtnClick(slotIndex: Int): Boolean {

        // Returns false when the skill could not start, true otherwise, including when slot 0
        // opens the skill menu.
        var started = true

        if (slotIndex == 0) SetV.I_Bmp(
            VV.topUi_Imgv[C0.tu_SuperSlot0] as ImageView,
            CR.superSkillBtnImg[V0.skillSlot[slotIndex]]
        )
        else if (slotIndex == 1) SetV.I_Bmp(
            VV.topUi_Imgv[C0.tu_SuperSlot1] as ImageView,
            CR.superSkillBtnImg[V0.skillSlot[slotIndex]]
        )

        // Skill id 0 means the slot is empty, so the skill menu opens for the player to choose
        // one.
        if (V0.skillSlot[slotIndex] == 0) {

            SW.MenuOpen(C0.sm2_Skill)

        } else if (V0.skillSlot[slotIndex] == 1) started = FireBunshin()
        else if (V0.skillSlot[slotIndex] == 2) started = DiamondDrop()

        return started
    }

    fun FireBunshin(): Boolean {

        var started = true

        if (V0.Scene(1) == C0.sg1_Bottom) SW.BottomClose()

        // Only one skill may run at a time; curSkillNo nonzero means another is active.
        if (V0.curSkillNo == 0) {

            // A nonzero skillTime means the skill has been used before, so this use costs one
            // superite; the first use is free.
            if (V0.skillTime[0] != 0L) {

                // Without superite the skill does not start and false is returned to the caller.
                if (V0.SuperiteCom() > 0) {

                    SuperiteTrade(-1)

                    V0.portionOnOff = true

                    V0.curSkillNo = 1
                    // Keep the old cooldown start so it can be restored later; starting the skill
                    // overwrites skillTime with the current time.
                    V0.skillPreTime[0] = V0.skillTime[0] //이전 쿨타임을 가져오기 위함
                    V0.skillTime[0] = V0.flowTime

                    MessageSet(V0.Str(R.string.screenclick), FU.RgbHex(V0.Str(R.string.t_orange)), C0.msgStartY)
                } else {

                    MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    started = false

                }
            } else {

                V0.curSkillNo = 1
                V0.skillTime[0] = V0.flowTime

                MessageSet(V0.Str(R.string.screenclick), FU.RgbHex(V0.Str(R.string.t_orange)), C0.msgStartY)
            }
        } else {

            MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            started = false
        }

        return started
    }

    fun DiamondDrop(): Boolean {

        var started = true

        if (V0.Scene(1) == C0.sg1_Bottom) SW.BottomClose()

        if (V0.curSkillNo == 0) {

            // Same rule as FireBunshin: the first use is free and later uses cost one superite.
            if (V0.skillTime[1] != 0L) {

                if (V0.SuperiteCom() > 0) {
                    SuperiteTrade(-1)

                    V0.portionOnOff = true

                    SM.MiniOpen(C0.mn_DiaDrop, 0)
                } else {

                    MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    started = false
                }

            } else {
                // The first use only records the start time; no superite is spent.
                V0.skillTime[1] = V0.flowTime

                SM.MiniOpen(C0.mn_DiaDrop, 0)
            }

        } else {

            MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
            started = false
        }

        return started
    }

    fun SealedOreBtnClick() {

        SP.PopUpOpen_Sealed(
            CR.sealedOreAni, CR.sealedOreAni_Dur,
            V0.Str(R.string.taptoore), C0.pop_SealedOre
        )
    }

    fun UnsealOre() {

        // Mark the sealed-ore popup as opened before the reward is applied so a second tap sees
        // the new state.
        V0.popCode = FU.SetCodeValue(C0.pop_SealedOre, 1, 0, 0)

        // Values up to 16 are material numbers paid out through MatTrade; larger values map to
        // gemMuseum index sealingNo - 17, so 17 is the first gem.
        if (V0.sealingNo <= 16) {

            MatTrade(V0.sealingNo, V0.gemRefinedNum[C0.ma_SealedOre].toLong(), true)

            // Large sealed-ore rewards of 45 or more also play the jackpot sound.
            if (V0.gemRefinedNum[C0.ma_SealedOre] >= 45) {

                SndPlay(
                    CR.snd_Jackpot,
                    1f
                )
            }

            SetV.BgColorV(
                VV.popUpContent_Imgv[0] as View,
                FU.RgbHex(V0.Str(R.string.b_icon))
            )
            SetV.I_BmpV(
                VV.popUpContent_Imgv[0] as ImageView,
                FU.MatIconId(V0.sealingNo)
            )
            SetV.T_HTxtV(
                VV.popUpContent_Txtv[0] as TextView,
                FU.MatOutput(
                    V0.sealingNo,
                    V0.gemRefinedNum[C0.ma_SealedOre],
                    true
                )
            )

        } else {

            // The jackpot sound plays only the first time this gem enters the museum.
            if (V0.gemMuseum[V0.sealingNo - 17] == 0) {


                SndPlay(
                    CR.snd_Jackpot,
                    1f
                )
            }

            // The add goes through IntMaxLmtAddCom so a repeated gem cannot overflow the count.
            V0.gemMuseum[V0.sealingNo - 17] =
                FU.IntMaxLmtAddCom(
                    V0.gemMuseum[V0.sealingNo - 17],
                    1
                )

            SetV.I_BmpV(
                VV.popUpContent_Imgv[0] as ImageView,
                CR.gemIconImg[V0.sealingNo - 17]
            )
            SetV.T_HTxtV(
                VV.popUpContent_Txtv[0] as TextView,
                V0.Str(CR.gemNameTxt[V0.sealingNo - 17])
            )

            // Owning a new gem changes the per-second mine income, so it is recomputed here.
            V0.mineImport[0] = V0.MineImportPerSec(0)

        }

        // A second queued sealed ore, if any, is promoted into the first slot and the queue slot
        // cleared; with none queued the slot is reset and its top icon hidden.
        if (V0.gemRefinedNum16_2 == 0) {

            V0.sealingNo = 0
            V0.gemRefinedNum[C0.ma_SealedOre] = 0
            SetV.Visible(VV.topUi_Imgv[C0.tu_SealedOre] as View, false)

        } else {

            V0.sealingNo = V0.sealingNo_2
            V0.gemRefinedNum[C0.ma_SealedOre] = V0.gemRefinedNum16_2

            V0.sealingNo_2 = 0
            V0.gemRefinedNum16_2 = 0

            SetV.Visible(VV.topUi_Txtv[C0.tu_SealedOre] as View, false)
        }

        SetV.Visible(VV.popUpContent_View[0] as View, true)

        AniV.AniInitStartV(
            VV.popUp_Imgv[1] as ImageView,
            CR.highlightAniImg,
            0,
            CR.highlightAniImg.size,
            50,
            0
        )
        SetV.Scale(VV.popUp_Imgv[1] as View, 1.5f)

        SetV.WHXY(
            VV.popUpContent_Imgv[1] as View, V0.R_W(400f), V0.R_H(400f),
            V0.R_X(40f), V0.PadCom_Y() + V0.R_Y(300f)
        )
        AniV.AniInitStartV(
            VV.popUpContent_Imgv[1] as ImageView,
            CR.stoneBreakAni,
            0,
            CR.stoneBreakAni.size,
            CR.breakAni_Dur,
            1
        )


        SetV.Visible(VV.popUp_Txtv[0] as View, false)

        SndPlay(
            CR.snd_DropFist2,
            1f
        )

        SetV.Visible(VV.popUpContent_Imgv[5] as View, true)
        SetV.Visible(VV.popUpContent_Txtv[5] as View, true)
        SetV.Visible(VV.popUpContent_Imgv[6] as View, true)
        SetV.Visible(VV.popUpContent_Txtv[6] as View, true)
        SetV.Visible(VV.popUpContent_Txtv[7] as View, true)

    }

    fun UltraCardMinerNoCom(): Int {

        val r = FU.RandomCom(1, 100)

        // ultraMinerRate is a percent checked against a roll of 1 to 100; within it, a grade-3
        // miner is drawn using pickUpMinerNo, otherwise a grade-2 miner.
        return if (r <= C0.ultraMinerRate) V0.RandomMinerNo(
            3,
            C0.pickUpMinerNo
        ) else {

            V0.RandomMinerNo(2)
        }
    }

    fun RecruitToMinerNo(code: Int): Int {

        var no: Int

        no = 0

        // Digit positions are read out of order: slot 0 gives the ones digit, slot 2 the tens,
        // slot 1 the hundreds and slot 3 the thousands, matching the order RecruitToCode packs
        // them. Only the low digit of each slot value is kept.
        no += FU.GetCodeValue(code, 0, 3) % 10

        no += FU.GetCodeValue(code, 1, 3) % 10 * 100

        no += FU.GetCodeValue(code, 2, 3) % 10 * 10

        no += FU.GetCodeValue(code, 3, 3) % 10 * 1000

        return no
    }

    fun RecruitToVersion(code: Int): Int {

        var no: Int

        no = 0

        // Mirror of RecruitToMinerNo using the tens digit of each slot, so the draw version is
        // rebuilt with the same slot-to-digit mapping.
        no += FU.GetCodeValue(code, 0, 3) / 10

        no += FU.GetCodeValue(code, 1, 3) / 10 * 100

        no += FU.GetCodeValue(code, 2, 3) / 10 * 10

        no += FU.GetCodeValue(code, 3, 3) / 10 * 1000

        return no
    }

    fun RecruitToCode(code: Int): Int {

        // Each slot holds one miner digit in its ones place and the matching drawVer digit in its
        // tens place. Miner 1234 with drawVer 5678 gives slots 48, 26, 37, 15; RecruitToMinerNo
        // returns 1234 and RecruitToVersion 5678. Only four digits of each survive.
        return FU.SetCodeValue(
            code % 10 + C0.drawVer % 10 * 10,
            code % 1000 / 100 + C0.drawVer % 1000 / 100 * 10,
            code % 100 / 10 + C0.drawVer % 100 / 10 * 10,
            code % 10000 / 1000 + C0.drawVer % 10000 / 1000 * 10
        )
    }

    fun MinerStarUpdateEvent(minerIndex: Int, starValue: Int) {

        // An event id of 0 means the miner has no event, so nothing is sent.
        if (CM.minerEventId[minerIndex] != 0) FG.UpdateEvent_MinerStar(
            CM.minerEventId[minerIndex],
            starValue
        )

    }

    fun FoldMinerCard() {

        // A zero minerLotsTime means no draw cooldown is running; otherwise the popup closes and a
        // cooldown message is shown.
        if (V0.minerLotsTime == 0L) {

            V0.popCode = FU.SetCodeValue(C0.pop_MinerDraw, 1, 0, 0)

            SndPlay(
                CR.snd_Card,
                1f
            )

            SetV.Visible(VV.popUp_Txtv[0] as View, false)
            SetV.Visible(VV.popUpContent_Txtv[10] as View, false)
            SetV.Visible(VV.popUpContent_Imgv[9] as View, false)
            SetV.Visible(VV.popUpContent_Imgv[10] as View, false)
            SetV.Visible(VV.popUpContent_Txtv[11] as View, false)

            SetV.Visible(VV.popUpContent_View[1] as View, false)
            SetV.Visible(VV.popUpContent_View[2] as View, false)

            // The card reveal runs only after the 750 ms zoom-out has finished.
            AniV.ZoomOutX(VV.game_Layout[C0.gl_PopUpContent] as View, 750L) {

                UnfoldMinerCard()
            }
        } else {

            SP.PopUpClose()
            MessageSet(V0.Str(R.string.cooldowntime), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)

        }
    }

    //기능 - 채굴자 카드 뽑기
    fun UnfoldMinerCard(){
        // HIRE MINER
        MoneyTrade(-V0.MinerLotsPrice())
        // The hire cost is charged from the price before the lot count goes up. The count then
        // raises the next price, and the time of this draw is recorded.
        V0.workerLotsNum++
        V0.minerLotsTime = V0.flowTime

        //chose
        var pickNum = 0
        if(SP.cardVer > 0){
            // ultra
            if(V0.dailyUltraCard){
                // The daily free ultra card is used before any shards, so only one of the two
                // costs is paid.
                V0.dailyUltraCard = false
            } else {
                SuperiteTrade(-C0.ultraCardShardNum)
            }
            // Once the ticket count reaches the ceiling, a grade-3 miner is picked directly and
            // the recruit queue is left untouched. Below the ceiling, the head of the queue is
            // used and one ticket is added.
            if(V0.minerTicket >= C0.ultraCeilingNum){
                pickNum = V0.RandomMinerNo(3)
            } else {
                // The queue acts as a FIFO. The head becomes this pick, every entry shifts one
                // slot forward, and a fresh ultra-card pick is written into the last slot. The
                // queue length therefore stays at recruitMaxNum.
                pickNum = RecruitToMinerNo(V0.recruitManager[0])
                for(i in 0 until C0.recruitMaxNum - 1){
                    V0.recruitManager[i] = V0.recruitManager[i + 1]
                }
                V0.recruitManager[C0.recruitMaxNum - 1] = RecruitToCode(UltraCardMinerNoCom())
                //ticket
                V0.minerTicket = FU.IntMaxLmtAddCom(V0.minerTicket,1)
            }
            //fuse
            if(V0.minerFuseLeft != 0 && V0.minerFuseRight != 0){
                // Both fused miners are used up by each draw and the slots are cleared. This runs
                // on the ultra path as well, so a pending fuse is never carried into the next
                // draw.
                MinerFire(V0.minerFuseLeft,1)
                MinerFire(V0.minerFuseRight,1)
                V0.minerFuseLeft = 0
                V0.minerFuseRight = 0
            }
            //event
            FG.UpdateEvent(R.string.event_ultra_card)
        } else if(V0.minerFuseLeft != 0 && V0.minerFuseRight != 0){
            // Fusing needs both fuse slots filled. If either fused miner is grade 2 or higher,
            // grade 2 is guaranteed. Otherwise a 1–100 roll at or under superMinerRate gives grade
            // 2, and anything else gives grade 1.
            if(CM.initMinerGrade[V0.minerFuseLeft] >= 2 ||
                CM.initMinerGrade[V0.minerFuseRight] >= 2){
                //둘 중 하나라도 2등급 이상일 경우
                pickNum = V0.RandomMinerNo(2)
            } else if(FU.RandomCom(1,100) <= C0.superMinerRate){
                //그렇지 않아도 확률로 2등급
                pickNum = V0.RandomMinerNo(2)
            } else {
                //그 외에는 1등급
                pickNum = V0.RandomMinerNo(1)
            }
            //fuse
            MinerFire(V0.minerFuseLeft,1)
            MinerFire(V0.minerFuseRight,1)
            V0.minerFuseLeft = 0
            V0.minerFuseRight = 0
        } else {
            // Normal
            pickNum = V0.RandomMinerNo(1)
        }
        //miner level 체크
        if(V0.miner[pickNum].level <= 1){
            // 9998 caps the star count. A duplicate pick adds 10000 bonus stamina, which appears
            // to be one star, and no stamina is added once the count passes 9998.
            if(V0.MinerStarNum(pickNum) <= 9998){
                V0.miner[pickNum].bonusStamina += 10000
                MinerStarUpdateEvent(pickNum,V0.MinerStarNum(pickNum))
            }
            // A grade 3 or higher pick resets the ticket count to 0, whichever path produced it.
            // This also happens when the ceiling path made the pick.
            if(CM.initMinerGrade[pickNum] >= 3){
                AniV.AniInitStartV(VV.popUp_Imgv[1],CR.highwaveAniImg,0,CR.highwaveAniImg.size,50,0)
                AniV.ZoomIn(VV.popUp_Imgv[1],2500,3.5f)
                SndPlay(CR.snd_UltraMiner,1.0f)
                //ticker reset
                V0.minerTicket = 0
            } else {
                AniV.AniInitStartV(VV.popUp_Imgv[1],CR.highlightAniImg,0,CR.highlightAniImg.size,50,0)
                AniV.ZoomIn(VV.popUp_Imgv[1],500,3.5f)
                SndPlay(CR.snd_NewMiner,1.0f)
            }
            //new miner
            MinerHire(pickNum)
        } else {
            if(V0.MinerStarNum(pickNum) <= 9998){
                V0.miner[pickNum].bonusStamina += 10000
                MinerStarUpdateEvent(pickNum,V0.MinerStarNum(pickNum))
                if(CM.initMinerGrade[pickNum] >= 3){
                    AniV.AniInitStartV(VV.popUp_Imgv[1],CR.highwaveAniImg,0,CR.highwaveAniImg.size,50,0)
                    AniV.ZoomIn(VV.popUp_Imgv[1],2500,3.5f)
                    SndPlay(CR.snd_UltraMiner,1.0f)
                    //ticker reset
                    V0.minerTicket = 0
                } else {
                    AniV.AniInitStartV(VV.popUp_Imgv[1],CR.highlightAniImg,0,CR.highlightAniImg.size,50,0)
                    AniV.ZoomIn(VV.popUp_Imgv[1],500,3.5f)
                    SndPlay(CR.snd_NewMiner,1.0f)
                }
            }
        }

        // background & pose & name 표시
        //0.card color - 소환 카드 표시
        SetV.I_BmpV(VV.popUpContent_Imgv[1],CR.minerCardBoard[CM.initMinerGrade[pickNum]])
        //1.miner pose
        SetV.I_BmpV(VV.popUpContent_Imgv[2],CM.cardPose[pickNum])
        //2. miner name
        SetV.T_HTxtV(VV.popUpContent_Txtv[1],V0.Str(R.string.en__nodot) + (pickNum + 1).toString() + " " +
                V0.ColorTxt(V0.Str(CM.minerName[pickNum]),V0.Str(R.string.t_yellow)))
        //3. miner 기본 스텟
        SetV.T_HTxtV(VV.popUpContent_Txtv[2],V0.MinerStatsTxt(pickNum))
        //4. miner grade&ability
        SetV.T_HTxtV(VV.popUpContent_Txtv[3]
            ,V0.ColorTxt(V0.Str(CM.minerGradeName[CM.initMinerGrade[pickNum]]),V0.Str(CM.minerGradeColor[CM.initMinerGrade[pickNum]]))
                + "<br>"
                + SP.MinerStarTxt_New(pickNum))
        //apear pop up
        AniV.ZoomInX(VV.game_Layout[C0.gl_PopUpContent],if(CM.initMinerGrade[pickNum] >= 3) 3750L else 750L,{UnfoldedMinerCard()})
        //employee ex pick
        SetV.I_Bmp(VV.popUpContent_Imgv[4],SP.EmployeeExPickIcon(pickNum))
        SetV.T_HTxt(VV.popUpContent_Txtv[8],SP.EmployeeExPickTxt(pickNum))

        //pop up code - draw miner, pickNum:miner no.
        V0.popCode = FU.SetCodeValue(C0.pop_MinerDraw,2,0,pickNum)
        //b_bar2
        V0.BottomBtnTxtSet(C0.sb2_Miner)
        //save
        V0.DataSave()
    }

    fun UnfoldedMinerCard(){
        //get miner form popcode
        var pickNum = V0.popCode % 10000
        // The popup state moves from 2 to 3 with the same miner number. The number is read back as
        // popCode % 10000 just above, so a miner number must stay below 10000.
        V0.popCode = FU.SetCodeValue(C0.pop_MinerDraw,3,0,pickNum) // state = 3
        //visible
        SetV.Visible(VV.popUpContent_Imgv[3], true)
        SetV.Visible(VV.popUpContent_Imgv[4], true)
        SetV.Visible(VV.popUpContent_Imgv[5], true)
        SetV.Visible(VV.popUpContent_Txtv[5], true)
        //exp&lvup
        SP.TransUpBtnSet(pickNum)
        SetV.Visible(VV.popUpContent_Txtv[8], true)
    }

    //refine
    fun RefineBarBtnSet(gem : Int) {
        //bar
        if(V0.refiningTime[gem] + C0.page3_RefiningTime[gem] > V0.flowTime){
            SetV.B_MaxCur(VV.bottomMenu_Bar[gem-1],C0.page3_RefiningTime[gem].toLong(),V0.flowTime - V0.refiningTime[gem])
        } else {
            SetV.B_MaxCur(VV.bottomMenu_Bar[gem-1],C0.page3_RefiningTime[gem].toLong(),V0.refiningTime[gem])
        }
        //btn txt
        SetV.T_HTxt(VV.bottomMenuBtn_Txtv[gem-1],SW.BottomMenuBtnTxtSet(C0.sb2_Mineral,gem-1))
    }
    /**
     * Each call completes one queued unit. The count is reduced first so the check below decides
     * whether the timer continues.
     */
    fun Refined(gemNo : Int) {
        //raw -1
        V0.gemOrderNum[gemNo]--
        //아직 남았는가?
        if(V0.gemOrderNum[gemNo] > 0){
            // The next unit's timer starts from the end of the previous one, not from now. This
            // keeps back-to-back batches from drifting, and a timer of 0 means the furnace is
            // idle.
            V0.refiningTime[gemNo] += C0.page3_RefiningTime[gemNo].toLong()
        } else {
            V0.refiningTime[gemNo] = 0
        }
        //refine +1
        MatTrade(gemNo,1,true)
    }
    //광물 가공 재료가 충분한지 채크
    fun RefineAdd(gem : Int): Boolean {//return : boolean : 실패했다면 true/ 성공했다면 false
        //여유가 있는가? 1. 가마 레벨만큼은 가동 가능함
        if(V0.refiningTime[gem] != 0L){
            //더 넣을 수 있어?
            if(V0.gemOrderNum[gem] < V0.lv_MyHero[C0.pu_Furnace]){
                //원료가 있음?
                if(V0.gemNum[gem] > 0) {
                    //석탄 있음?
                    if (V0.gemRefinedNum[C0.ma_Coal] >= C0.page3_InitPrice[gem]) {
                        //raw -1
                        MatTrade(gem, -1, false)
                        //광물 - 석탄 소모
                        MatTrade(C0.ma_Coal, -C0.page3_InitPrice[gem].toLong(), true)
                        //+1
                        V0.gemOrderNum[gem]++
                        //사운드
                        SndPlay(CR.snd_Click,1.0f)
                        //콜백 신호2 : continue
                        return false
                    } else {
                        //메시지 출력
                        MessageSet(
                            FU.InsufMatOutput(C0.ma_Coal, true),
                            FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    }
                } else {
                    //메시지 출력
                    MessageSet(
                        FU.InsufMatOutput(gem, false),
                        FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                }
                //콜백 신호1 : 실패신호 - break
                return true
            } else {
                //메시지 출력
                MessageSet(
                    V0.Str(R.string.refiningore),
                    FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                //콜백 신호1 : 실패신호 - break
                return true
            }
        } else {
            //용광로를 지을 수 있나?
            if(V0.lv_MyHero[C0.pu_Furnace] > 0){
                //재료가 있음?
                if(V0.gemNum[gem] > 0) {
                    //석탄 있음?
                    if (V0.gemRefinedNum[C0.ma_Coal] >= C0.page3_InitPrice[gem]) {
                        //raw -1
                        MatTrade(gem, -1, false)
                        //광물 - 석탄 소모
                        MatTrade(C0.ma_Coal, -C0.page3_InitPrice[gem].toLong(), true)
                        //+1
                        V0.gemOrderNum[gem]++
                        //쿨타임 시작
                        V0.refiningTime[gem] = V0.flowTime
                        SndPlay(CR.snd_Click,1.0f)
                        //콜백 신호2 : continue
                        return false
                    } else {
                        //메시지 출력
                        MessageSet(
                            FU.InsufMatOutput(C0.ma_Coal, true),
                            FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                    }
                } else {
                    //메시지 출력
                    MessageSet(
                        FU.InsufMatOutput(gem, false),
                        FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
                }
                //콜백 신호1 : 실패신호 - break
                return true
            } else {
                //메시지 출력
                MessageSet(
                    FU.InsufOutput(V0.Str(R.string.furnace)),
                    FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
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
        if (V0.minecart[0].dir == 1) {
            //태스크 시작 - 연료가 있는 열차가 있는가?
            for(i in 0 until C0.trainMaxNum){
                //if문에서 처음으로 참이되면 그 후는 상관없이 함수가 종료된다
                if(V0.minecart[i].curStamina > 0){//열차 연료가 있어서 레일에 따라 이동 가능함
                    //task actionsetting = train go set animate
                    if(!TrainCantGo()){
                        for(i in 0 until C0.trainMaxNum){
                            V0.minecart[i].dir = 1
                            V0.minecart[i].act = 1//this act value is action of train you use animate set.
                            AniV.AniInitStartV(V0.minecart[i].body_Imgv,TrainActionAni(i,V0.minecart[i].act),
                                0,TrainActionAni(i,V0.minecart[i].act).size,75,0)
                        }
                    }
                    return
                }
            }
            //태스크 완료
            //연료가 없는 경우 실행되며, 모든 열차가 후진함
            //task actionsetting = train go set animate //action = back
            for(i in 0 until C0.trainMaxNum){
                V0.minecart[i].dir = 0
                V0.minecart[i].act = 1//this act value is action of train you use animate set.
                // Reversing mirrors each cart by negating its current scaleX. That means it flips
                // relative to whatever state it is in and does not set an absolute value.
                SetV.ScaleX(V0.minecart[i].body_Imgv,-GetV.ScaleX(V0.minecart[i].body_Imgv))
                AniV.AniInitStartV(V0.minecart[i].body_Imgv,TrainActionAni(i,V0.minecart[i].act),
                    0,TrainActionAni(i,V0.minecart[i].act).size,75,0)
            }
        } else{
            //task actionsetting = train go set animate
            //태스크 시작 - 적재량이 있는 열차가 있는가?
            for(i in 0 until C0.trainMaxNum){
                if(V0.minecart[i].inventory > 0){
                    //go
                    if(V0.minecart[0].space > 6){
                        for(i in 0 until C0.trainMaxNum){
                            V0.minecart[i].act = 1//this act value is action of train you use animate set.
                            AniV.AniInitStartV(V0.minecart[i].body_Imgv,TrainActionAni(i,V0.minecart[i].act),
                                0,TrainActionAni(i,V0.minecart[i].act).size,75,0)
                        }
                    }
                    return
                }
            }
            //태스크 완료
            //task actionsetting = train go set animate
            for(i in 0 until C0.trainMaxNum){
                V0.minecart[i].dir = 1
                V0.minecart[i].act = 1//this act value is action of train you use animate set.
                V0.TrainScaleX(i)
                // When all carts are empty, each one refuels to base plus bonus stamina before
                // heading forward again.
                V0.minecart[i].curStamina = (V0.minecart[i].stamina + V0.minecart[i].bonusStamina)
                AniV.AniInitStartV(V0.minecart[i].body_Imgv,TrainActionAni(i,V0.minecart[i].act),
                    0,TrainActionAni(i,V0.minecart[i].act).size,75,0)
            }
        }
    }

    //★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆//기계
    //가버릴 수 있는가?
    fun TrainCantGo() : Boolean{//true = can't go / false = go
        // True means the train must wait. Any one of these blocks departure: space/2 plus the rail
        // interval exceeds half the broken blocks, space/2 minus 6 exceeds the rail count, the
        // rail count is below portal level times 100, or there are no rails yet.
        return (V0.minecart[0].space / 2 + (CR.railInterval)) > (V0.blockBreakNum/2) ||
                (V0.minecart[0].space / 2 - 6) > V0.railNum ||
                ((V0.lv_MyHero[C0.pu_Portal] * 100) > V0.railNum) ||
                (V0.railNum == 0)
    }
    fun TrainVelocityCom() : Long{// com == use computation
        // The total speed is summed as a Long so the combined speeds of all carts do not overflow
        // Int.
        var vCom : Long = 0
        for(index in 0 until C0.trainMaxNum){
            vCom += V0.minecart[index].v
        }
        return vCom
    }

    // 열차 운송능력 비율 구하기(총 스테미나비율 구하기)
    fun TrainTransportCom(): Int{
        // Sums the stamina of every cart slot up to trainMaxNum, empty ones included.
        var S = 0
        for(i in 0 until C0.trainMaxNum)
            S += V0.minecart[i].stamina
        return S // 비율값
    }

    // 열차 이동관리
    fun TrainAct1_Moving(){
        // 이동
        if(V0.minecart[0].dir == 1) { //0번째 열차가 오른쪽으로 이동중일경우
            // 자신 포함 후포(카트의 간격 증가)
            for (i in 0 until C0.trainMaxNum) {
                if (i == 0) // 첫번째 열차 이동
                    V0.minecart[i].space += (V0.minecart[0].v) / 1000f
                else { // 그 뒤 열차들
                    // Once the lead cart passes 14, the trailing carts are placed directly at
                    // 2-unit spacing behind it rather than moved by speed, keeping the train
                    // together after the snap.
                    if (V0.minecart[0].space > 14) // 첫번째 열차가 공간이 찰경우
                        V0.minecart[i].space = V0.minecart[0].space + (i * 2) // 후포
                    else
                        V0.minecart[i].space += (V0.minecart[0].v) / 1000f
                }
                // 광산 길이 초과 방지 및 속도 배율에 따른 끝도달 시 자동 감속 처리
                if (V0.lv_MyHero[C0.pu_Portal] > 0 && V0.minecart[i].space > 14) { // 광산길이를 초과하려는 경우(중점 기준)
                    // Positions past 14 but short of Portal level × 200 + 4 are snapped to that
                    // bound; with level 1 a cart at 15 jumps to 204.
                    if (V0.minecart[i].space < V0.lv_MyHero[C0.pu_Portal] * 200 + 4)
                        V0.minecart[i].space = (V0.lv_MyHero[C0.pu_Portal] * 200 + 4).toFloat() // 끝도달로 인한 감속
                }
            }

        } else if(V0.minecart[0].dir == 0){ //0번째 열차가 왼쪽으로 이동중일경우
            // 자신 포함 후포(카트의 간격 증가)
            for (i in 0 until C0.trainMaxNum) {
                if (i == 0) // 첫번째 열차 이동
                    V0.minecart[i].space -= (V0.minecart[0].v) / 1000f
                else { // 그 뒤 열차들
                    if (V0.minecart[0].space > 14) // 첫번째 열차가 공간이 찰경우
                        V0.minecart[i].space = V0.minecart[0].space + (i * 2) // 후포
                    else
                        V0.minecart[i].space -= (V0.minecart[0].v) / 1000f
                }
                // 광산 길이 초과 방지 및 속도 배율에 따른 끝도달 시 자동 감속 처리
                if (V0.lv_MyHero[C0.pu_Portal] > 0 && V0.minecart[i].space >  14) { // 광산길이를 초과하려는 경우(중점 기준)
                    // Moving left, the same band snaps back to 14 instead, so the cart skips the
                    // gap in the other direction.
                    if (V0.minecart[i].space < V0.lv_MyHero[C0.pu_Portal] * 200 + 4)
                        V0.minecart[i].space = 14f // 끝도달로 인한 감속
                }
            }
        }

        // 잠금 상태에 따른 후포
        if(TrainCantGo()){
            // 기본적으로 광산 시작위치에서 대기함
            var StartSpace = 6f
            // The waiting spot is capped by the laid rail: space is twice the block index, offset
            // by 6, so beyond railNum the train holds at (6 + railNum) × 2.
            if(V0.minecart[0].space / 2 - 6 > V0.railNum) // 광산 선로 길이에 따라 출발 위치 제한
                StartSpace = ((6 + V0.railNum) * 2f)
            else if(V0.minecart[0].space / 2 + CR.railInterval > V0.blockBreakNum / 2) // 열차가 광산 끝에 도달한 경우 끝 기준 대기 위치로 제한
                StartSpace = ((V0.blockBreakNum / 2 - CR.railInterval) * 2f)

            // Every locked tick the carts are reset to idle and their animation restarted.
            for(i in 0 until C0.trainMaxNum) {
                V0.minecart[i].space = StartSpace + (i * 2)
                V0.minecart[i].act = 0
                AniV.AniInitStartV(V0.minecart[i].body_Imgv, TrainActionAni(i, V0.minecart[i].act), 0, TrainActionAni(i, V0.minecart[i].act).size, 75, 0)
            }

        } else if(V0.minecart[0].space < 6){ // 첫번째 열차 기준 광산 시작위치에 도착할경우, 자동 광산 역 대기 위치상태로 처리
            for(i in 0 until C0.trainMaxNum) {
                V0.minecart[i].space = 6f + (i * 2)
                V0.minecart[i].act = 0
                AniV.AniInitStartV(V0.minecart[i].body_Imgv, TrainActionAni(i, V0.minecart[i].act), 0, TrainActionAni(i, V0.minecart[i].act).size, 75, 0)
            }
        }

        // 좌표반영
        for(i in 0 until C0.trainMaxNum) {
            V0.TrainScaleX(i)
            V0.TrainXY(i)
            SetV.XY(V0.minecart[i].body_Imgv, V0.R_X((V0.minecart[i].x + C0.xPadding) * 20 - 20), V0.R_Y(V0.minecart[i].y * 20 - 4))
        }
    }

    // 광부의 이동 ani 속도 구하기
    fun MovingAniDur(i: Int): Int{
        // Speed above 150 shortens the 150 ms frame by the same amount; the result never goes
        // below 75 ms.
        return (FU.More(150L - (FU.RateCom(V0.miner[i].v, C0.ringIncreaseRate, V0.myEquipLv[C0.et_Ring]) - 150), 75L)).toInt() // 150 기준으로 속도 차이만큼 조절, 최소 75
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
        if(V0.miner[i].dir == 1) { //이동중일경우
            V0.miner[i].space += FU.RateCom((V0.miner[i].v), C0.ringIncreaseRate, V0.myEquipLv[C0.et_Ring]) / 1000f

            // 광산 길이 초과 방지 및 속도 배율에 따른 끝도달 시 자동 감속 처리
            if (V0.lv_MyHero[C0.pu_Portal] > 0 && V0.miner[i].space > 14) { // 광산길이를 초과하려는 경우(중점 기준)
                if (V0.miner[i].space < V0.lv_MyHero[C0.pu_Portal] * 200 + 4)
                    V0.miner[i].space = (V0.lv_MyHero[C0.pu_Portal] * 200 + 4).toFloat() // 끝도달로 인한 감속
            }

            // 광산 길이에 따른 레일 추가 처리
            if(V0.mainMissionClear[5] && V0.miner[i].curRail > 0 && V0.miner[i].space / 2 - 10 > V0.railNum) { // 끝에 도달(레일이 남은경우)
                RailAdd(V0.miner[i].curRail) // 레일 추가처리
                V0.miner[i].curRail = 0 // 거리 레일 초기화 처리
            }

        } else if(V0.miner[i].dir == 0){ //이동중일경우
            V0.miner[i].space -= FU.RateCom((V0.miner[i].v), C0.ringIncreaseRate, V0.myEquipLv[C0.et_Ring]) / 1000f

            // 광산 길이 초과 방지 및 속도 배율에 따른 끝도달 시 자동 감속 처리
            if (V0.lv_MyHero[C0.pu_Portal] > 0 && V0.miner[i].space > 14) { // 광산길이를 초과하려는 경우,(중점 기준)
                if (V0.miner[i].space < V0.lv_MyHero[C0.pu_Portal] * 200 + 4)
                    V0.miner[i].space = 14f // 끝도달로 인한 감속
            }
        }

        // Reaching mining range of the centre switches the miner to mining (act 2) with its
        // cooldown cleared, and clamps its position so the range ends at the centre.
        if(V0.miner[i].space / 2 + CM.initMiningRange[i] > V0.blockBreakNum / 2) { // 중앙 끝 처리 광부 자동 채광 상태로 전환
            V0.miner[i].space = ((V0.blockBreakNum / 2 - CM.initMiningRange[i]) * 2f)
            V0.miner[i].act = 2
            V0.miner[i].preAct = V0.miner[i].act
            V0.miner[i].coolTime = 0
        }

        // 광산 시작 위치도달
        else if(V0.miner[i].space < 2) {
            V0.miner[i].dir = 1
            V0.miner[i].preDir = V0.miner[i].dir
            V0.miner[i].space = 2f
            V0.miner[i].curStamina = V0.miner[i].stamina + V0.MinerExStaminaNum(i) // 스테미나 채우기
            StoneToBox(V0.miner[i].inventory) // 인벤 반영
            V0.miner[i].inventory = 0 // 인벤 초기화
            V0.miner[i].curRail = CM.initMinerRail[i] // 거리 레일 초기화
            AniV.AniInitStartV(V0.miner[i].body_Imgv, MinerActionAni(i, V0.miner[i].act),0, MinerActionAni(i, V0.miner[i].act).size, MovingAniDur(i), 0)
            // Negating the current scaleX flips the sprite, so this must run exactly once per
            // direction change.
            SetV.ScaleX(V0.miner[i].body_Imgv as View, -GetV.ScaleX(V0.miner[i].body_Imgv as View))

        } else { // 그 외에 이동중일 경우
            // 광부가 후진할때랑 열차가 전진할때 서로 만나서 작업하기
            if(V0.miner[i].dir == 0 && V0.minecart[0].dir == 1) { // 광부가 후진하고 열차가 전진할경우(외곽 광부에서 열차를 만나는 경우)
                // Outward pickup only happens once the lead cart has left the first floor, while
                // the inward handoff below requires floor 0, so one encounter cannot trigger both
                // exchanges.
                if(V0.minecart[0].act == 0 && (V0.minecart[0].space.toInt() / C0.blockPerFloor) > 0) { // 열차가 이동 상태이고 첫 층을 벗어난 경우만
                    // 일단 광부와 열차 좌표가 일치하는지 확인
                    var fullStamina = V0.miner[i].stamina + V0.MinerExStaminaNum(i)
                    for(j in 0 until C0.trainMaxNum) {
                        // Only carts with a level and stamina left are matched, within half a unit
                        // of the miner's position.
                        if (V0.minecart[j].level > 0 && V0.minecart[j].curStamina > 0 &&
                            V0.minecart[j].space > V0.miner[i].space - 0.5f && V0.minecart[j].space < V0.miner[i].space + 0.5f
                        ) {
                            V0.miner[i].dir = 1 // 채굴 작업후에 이동하기 위해 전환
                            V0.miner[i].preDir = V0.miner[i].dir

                            if(V0.minecart[j].curStamina < fullStamina) { // 스테미나가 부족한 경우
                                // Loot moves in proportion to the cart's remaining stamina over
                                // the miner's full stamina; e.g. inventory 90, cart stamina 30,
                                // full 60 gives 45 to the cart, and integer division rounds down.
                                val nObtain = (V0.miner[i].inventory * V0.minecart[j].curStamina /fullStamina) // 비율 적용
                                V0.minecart[j].inventory += nObtain // 채굴전리품 수령
                                V0.miner[i].inventory -= nObtain // 채굴전리품 전달
                                // The miner keeps only the part of its full stamina the cart could
                                // not cover, and curRail is left unchanged on this path, unlike
                                // the full-transfer branch.
                                V0.miner[i].curStamina = fullStamina - V0.minecart[j].curStamina // 스테미나 반영(열차로 부터 채워옴)
                                V0.minecart[j].curStamina = 0 // 열차 뺏어옴
                            }else {
                                V0.minecart[j].inventory += V0.miner[i].inventory // 채굴전리품 전달
                                V0.miner[i].inventory = 0 // 채굴전리품 전달
                                V0.miner[i].curRail = CM.initMinerRail[i]// 거리 레일 초기화
                                V0.miner[i].curStamina = fullStamina // 스테미나 반영
                                V0.minecart[j].curStamina -= fullStamina // 열차 줌
                            }
                            AniV.AniInitStartV(V0.minecart[j].body_Imgv, TrainActionAni(j, -1), 0, TrainActionAni(j, -1).size, 500, 1)

                            // ani 적용
                            AniV.AniInitStartV(V0.miner[i].body_Imgv, MinerActionAni(i, V0.miner[i].act),0, MinerActionAni(i, V0.miner[i].act).size, MovingAniDur(i), 0)
                            SetV.ScaleX(V0.miner[i].body_Imgv as View, -GetV.ScaleX(V0.miner[i].body_Imgv as View))
                            // The loop stops at the first matching cart, so one miner never trades
                            // with two carts in a tick.
                            break // 첫번째 매칭한 대상만 처리
                        }
                    }
                }
            } else if(V0.miner[i].dir == 1 && V0.minecart[0].dir == 0) { // 광부가 전진하고 열차가 후진할경우(내부 광부에서 열차를 만나는 경우)
                if(V0.minecart[0].act == 0 && (V0.minecart[0].space.toInt() / C0.blockPerFloor) == 0) { // 열차가 이동 상태이고 첫 층에 있는 경우만
                    // 일단 광부와 열차 좌표가 일치하는지 확인(±0.5 오차) 그리고 열차의 인벤에 재료가 있는지 확인
                    if(V0.miner[i].curStamina == (V0.miner[i].stamina + V0.MinerExStaminaNum(i))) {
                        for(j in 0 until C0.trainMaxNum) {
                            if (V0.minecart[j].level > 0 && V0.minecart[j].inventory > 0 && V0.minecart[j].space > V0.miner[i].space - 0.5f && V0.minecart[j].space < V0.miner[i].space + 0.5f) {
                                V0.miner[i].dir = 0 // 채굴 작업 시작을 위해 전환
                                V0.miner[i].preDir = V0.miner[i].dir

                                // 열차 수집 작업 시작
                                V0.miner[i].curStamina = 0// 스테미나 0 처리
                                // Taking the cart's load resets the cart to stamina plus
                                // bonusStamina, while the miner's stamina drops to zero so it
                                // heads back to mine.
                                V0.minecart[j].curStamina = V0.minecart[j].stamina + V0.minecart[j].bonusStamina // 스테미나 반영
                                V0.miner[i].inventory += V0.minecart[j].inventory // 전리품 전달
                                V0.minecart[j].inventory = 0 // 열차 전리품 초기화
                                AniV.AniInitStartV(V0.minecart[j].body_Imgv, TrainActionAni(j, V0.minecart[j].act), 0, TrainActionAni(j, V0.minecart[j].act).size, 75, 0)

                                // ani 적용
                                AniV.AniInitStartV(V0.miner[i].body_Imgv, MinerActionAni(i, V0.miner[i].act),0, MinerActionAni(i, V0.miner[i].act).size, MovingAniDur(i), 0)
                                SetV.ScaleX(V0.miner[i].body_Imgv as View, -GetV.ScaleX(V0.miner[i].body_Imgv as View))
                                break // 첫번째 매칭한 대상만 처리
                            }
                        }
                    }
                }
            }
        }

        // 좌표반영
        V0.MinerScaleX(i)
        V0.MinerXY(i)
        SetV.XY(V0.miner[i].body_Imgv, V0.R_X((V0.miner[i].x + C0.xPadding) * 20 - 20), V0.R_Y(V0.miner[i].y * 20))
    }

    fun Act2_Mining(i: Int){
        //광석 채광
        if(V0.miner[i].space/2+CM.initMiningRange[i]+1>V0.blockBreakNum/2) {
            if (V0.miner[i].coolTime <= 0){//채광 실행
                // A miner facing dir 1 with no stamina left turns around instead of mining. It
                // gets dir 0, its sprite is mirrored and it starts the walking frames.
                if (V0.miner[i].dir == 1 && V0.miner[i].curStamina <= 0) {
                    V0.miner[i].act = 1
                    V0.miner[i].preAct = V0.miner[i].act
                    V0.miner[i].dir = 0
                    V0.miner[i].preDir = V0.miner[i].dir
                    SetV.ScaleX(V0.miner[i].body_Imgv, -GetV.ScaleX(V0.miner[i].body_Imgv))
                    AniV.AniInitStartV(
                        V0.miner[i].body_Imgv,
                        MinerActionAni(i, V0.miner[i].act),
                        0,
                        MinerActionAni(i, V0.miner[i].act).size,
                        MovingAniDur(i),
                        0
                    )
                }
                else{
                    // Resetting coolTime to speed makes MinerActionAni pick the full swing frames,
                    // since it checks coolTime == speed.
                    V0.miner[i].coolTime = V0.miner[i].speed
                    AniV.AniInitStartV(
                        V0.miner[i].body_Imgv,
                        MinerActionAni(i, V0.miner[i].act),
                        0,
                        MinerActionAni(i, V0.miner[i].act).size,
                        MiningAniDur(i),
                        1
                    )
                }
            }
            else{
                //공격
                if (V0.miner[i].coolTime == V0.miner[i].speed / 2) {
                    AniV.AniInitStartV(
                        V0.miner[i].body_Imgv,
                        MinerActionAni(i, V0.miner[i].act),
                        0,
                        MinerActionAni(i, V0.miner[i].act).size,
                        MiningAniDur(i),
                        1
                    ) //애니
                    // While Mini(0) equals mn_DiaDrop the damage is 0, which also keeps the skill
                    // check below from firing.
                    var dmg = if(V0.Mini(0)==C0.mn_DiaDrop) 0L else V0.RealDmgCom(i)

                    // A skill needs positive damage, a skill number above 0, effTime at 0, and a
                    // roll of 1..100 at or below the miner's skill rate.
                    if (dmg > 0 && CM.initMinerSkillNo[i] > 0 && V0.miner[i].effTime == 0 && FU.RandomCom(1, 100) <= CM.initMinerSkillRate[i]) { //채광 데미지 변화

                        // Setting effTime to 100 closes the effTime == 0 gate, so no new skill can
                        // start while it is nonzero.
                        V0.miner[i].effTime = 100
                        SetV.XY(V0.miner[i].effect_Imgv,V0.R_X(V0.EffectX()), V0.R_Y(V0.EffectY()))
                        SetV.Alpha(V0.miner[i].effect_Imgv,0.8f)
                        AniV.AniInitStartV(
                            V0.miner[i].effect_Imgv,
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
                        var exdamage = FU.RateCom(dmg, CM.skillExdamageRate[CM.initMinerSkillNo[i]], 1)
                        exdamage += V0.blockHp *
                                CM.skillCurHpRate[CM.initMinerSkillNo[i]] / 100
                        DamageSet(exdamage, FU.RgbHex(V0.Str(R.string.t_orange)))
                        // Only the boosted value is passed to HitBlock, so it replaces the base
                        // damage.
                        dmg = exdamage
                    }
                    else DamageSet(dmg, -1)
                    // Miner 0 passes 1f as the third argument and every other miner passes 0.5f.
                    val hit = HitBlock(dmg, true, if (i==0) 1f else 0.5f)
                    // A negative result means nothing was hit. Then there is no income and no
                    // stamina cost.
                    if(hit>=0) {
                        // hit / blockPerFloor turns the hit value into a floor number for
                        // BlockPrice.
                        V0.miner[i].inventory += V0.BlockPrice(hit / C0.blockPerFloor)
                        V0.miner[i].curStamina--
                    }

                }
                //쿨타임 감소
                V0.miner[i].coolTime--
            }
        }
        else {
            if (V0.miner[i].coolTime <= 0) {
                V0.miner[i].act = 1
                V0.miner[i].preAct = V0.miner[i].act
                // The turn-around rule is the same as in the mining branch.
                if (V0.miner[i].dir == 1 && V0.miner[i].curStamina <= 0) {
                    V0.miner[i].dir = 0
                    V0.miner[i].preDir = V0.miner[i].dir
                    SetV.ScaleX(V0.miner[i].body_Imgv, -GetV.ScaleX(V0.miner[i].body_Imgv))
                }
                AniV.AniInitStartV(
                    V0.miner[i].body_Imgv,
                    MinerActionAni(i, V0.miner[i].act),
                    0,
                    MinerActionAni(i, V0.miner[i].act).size,
                    MovingAniDur(i),
                    0
                )
            }
            else V0.miner[i].coolTime--
        }

    }


    fun MinerLoad(i: Int){
        // Loading only runs for level 2 miners with idx -1. Once idx is set, later calls do
        // nothing. Existing image views are reused, not added again.
        if(V0.miner[i].level==2 && V0.miner[i].idx==-1){
            if (V0.miner[i].body_Imgv == null) {
                V0.miner[i].body_Imgv = SetV.ImgViewAdd(VV.game_Layout[C0.gl_Miner] as FrameLayout)
            }
            if (V0.miner[i].effect_Imgv == null) {
                V0.miner[i].effect_Imgv = SetV.ImgViewAdd(VV.game_Layout[C0.gl_Miner] as FrameLayout)
            }

            V0.miner[i].idx = V0.MinerIdxCom()
            SetV.WH(V0.miner[i].body_Imgv, V0.R_W(80f), V0.R_H(80f))
            // x is placed at (x + xPadding) * 20 - 20. For example, x 1 with xPadding 2 gives 40.
            SetV.XY(V0.miner[i].body_Imgv,V0.R_X((V0.miner[i].x+C0.xPadding)*20f-20f),
                V0.R_Y(V0.miner[i].y*20f))
            SetV.WH(V0.miner[i].effect_Imgv, V0.R_W(80f), V0.R_H(80f))
            val dirValue = if(V0.miner[i].dir==1) 1f else -1f
            // facing is mirrored on every other floor
            SetV.ScaleX(V0.miner[i].body_Imgv, if(V0.miner[i].space.toInt()/C0.blockPerFloor%2!=0) -dirValue else dirValue)
            AniV.AniInitStartV(
                V0.miner[i].body_Imgv,
                MinerActionAni(i, V0.miner[i].act),
                0,
                MinerActionAni(i, V0.miner[i].act).size,
                MovingAniDur(i),
                0
            )

            // Miner 0 is brought to the front after every load, so a newly loaded miner never
            // covers it.
            SetV.ViewFront(V0.miner[0].body_Imgv)

        }
    }

    fun MinerActionAni(n: Int, act: Int): Array<Int>{
        var arr = arrayOf(0)
        // This rounds the pick level up to steps of five. Level 0 gives 0, levels 1..5 give 1, and
        // level 6 gives 2.
        val nickIdx = (V0.myEquipLv[C0.et_Pick]+4) / 5
        if (act == -1) {//최초 걷기 애니
            // Frames 0,1,2,1 make a back-and-forth walk loop.
            arr = if (n == 0) arrayOf(CM.nickAni_Walk[nickIdx][0],CM.nickAni_Walk[nickIdx][1],CM.nickAni_Walk[nickIdx][2], CM.nickAni_Walk[nickIdx][1])
                    else arrayOf(CM.minerAni_Walk[n][0], CM.minerAni_Walk[n][1], CM.minerAni_Walk[n][2],CM.minerAni_Walk[n][1])
        } else if (act <= 1) {
            if (V0.miner[n].dir == 1) {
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
            arr = if (V0.miner[n].coolTime == V0.miner[n].speed) {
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
                for(i in 0 until CR.trainGetAni[V0.minecart[n].level].size)
                    ani.add(CR.trainGetAni[V0.minecart[n].level][i])

                // The order of checks matters. No stamina with cargo picks the return frames. Some
                // stamina used with cargo picks the collect frames. Anything else picks the plain
                // train frames.
                ani.add(if(V0.minecart[n].curStamina==0 && V0.minecart[n].inventory>0) CR.trainReturnAni[V0.minecart[n].level][0]
                        else if(V0.minecart[n].curStamina!=V0.minecart[n].stamina && V0.minecart[n].inventory!=0L) CR.trainCollectAni[V0.minecart[n].level][0]
                        else CR.trainAni[V0.minecart[n].level][0])
            }
            0 -> {
                ani.add(if(V0.minecart[n].curStamina==0 && V0.minecart[n].inventory>0) CR.trainReturnAni[V0.minecart[n].level][0]
                        else if(V0.minecart[n].curStamina!=V0.minecart[n].stamina && V0.minecart[n].inventory!=0L) CR.trainCollectAni[V0.minecart[n].level][0]
                        else CR.trainAni[V0.minecart[n].level][0])
            }
            1 -> {
                // Act 1 plays the whole frame set for the same three states, in the same priority.
                if(V0.minecart[n].curStamina==0 && V0.minecart[n].inventory>0) {
                    for (i in 0 until CR.trainReturnAni[V0.minecart[n].level].size)
                        ani.add(CR.trainReturnAni[V0.minecart[n].level][i])
                }
                else if(V0.minecart[n].curStamina!=V0.minecart[n].stamina && V0.minecart[n].inventory!=0L) {
                    for (i in 0 until CR.trainCollectAni[V0.minecart[n].level].size)
                        ani.add(CR.trainCollectAni[V0.minecart[n].level][i])
                }
                else {
                    for (i in 0 until CR.trainAni[V0.minecart[n].level].size)
                        ani.add(CR.trainAni[V0.minecart[n].level][i])
                }
            }
            2 -> {
                // the return and plain train frames are swapped compared to the other cases
                ani.add(if(V0.minecart[n].curStamina==0 && V0.minecart[n].inventory>0) CR.trainAni[V0.minecart[n].level][0]
                else if(V0.minecart[n].curStamina!=V0.minecart[n].stamina && V0.minecart[n].inventory!=0L) CR.trainCollectAni[V0.minecart[n].level][0]
                else CR.trainReturnAni[V0.minecart[n].level][0])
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
        var maxSlot = 0
        for(i in V0.coinCodeY.indices) {
            // A field-1 value of 0 marks a free slot. Returning here keeps at most one slot
            // started per call.
            if(FU.GetCodeValue(V0.coinCodeY[i], 1, 1) == 0) {
                V0.coinCodeY[i] = FU.SetCodeValue( FU.GetCodeValue(V0.coinCodeY[i], 0, 1) ,1)
                SetV.Visible(VV.coin_Imgv[i], true)
                return
            } else {
                // maxSlot ends up pointing at the busy slot with the largest field-1 value. That
                // slot is the one reused when every slot is taken.
                if(FU.GetCodeValue(V0.coinCodeY[i], 1, 1) > FU.GetCodeValue(V0.coinCodeY[maxSlot], 1, 1)) maxSlot = i
            }
        }
        V0.coinCodeY[maxSlot] = FU.SetCodeValue( FU.GetCodeValue(V0.coinCodeY[maxSlot], 0, 1) ,1)
        SetV.Visible(VV.coin_Imgv[maxSlot], true)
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
                    requestLayout()
                }
            }
        }
    }

    fun BunshinGetRate() = 5
}
