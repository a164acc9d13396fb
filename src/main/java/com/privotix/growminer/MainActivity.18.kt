package com.privotix.growminer

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity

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
class MainActivity : AppCompatActivity(), View.OnTouchListener {
    companion object {
        private val mainConstants = Constants_Main()
        private val variableView = Variable_View()
    }

    private val touchListener: View.OnTouchListener = this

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
}
