package com.privotix.growminer

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener
{
	companion object {
		private val resConstants = Constants_Res()
		private val mainConstants = Constants_Main()

		// 뷰 클래스
		private val variableView = Variable_View()
	}

	// Keeps this activity as its own touch listener so every button view added here shares one
	// handler.
	private val touchListener : View.OnTouchListener = this // 터치 리스너

	// <아래 UI>

	// 아래 UI 씬 설정
	fun SceneSet_Game_BottomUi()
	{
		var tmpFL : FrameLayout
		var imgv : ImageView
		var txtv : TextView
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
}
