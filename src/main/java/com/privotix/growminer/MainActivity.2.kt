package com.privotix.growminer

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {
    companion object {
        private val CR = Constants_Res()
        private val CM = Constants_Miner()
        private val C0 = Constants_Main()
        private val VV = Variable_View()
    }

    private val touchListener: View.OnTouchListener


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
}
