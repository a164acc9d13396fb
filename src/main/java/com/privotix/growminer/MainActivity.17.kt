package com.privotix.growminer

import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    private val resConstants = Constants_Res()
    private val mainConstants = Constants_Main()
    private val variableView = Variable_View()
    private val GetV = ViewGetting()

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
                SetV.T_HTxt(variableView.mini_Txtv[20], SMF.ShowcaseCurMaxTxt())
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

}
