package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SW
import com.privotix.growminer.MainActivity.Companion.VV
import com.privotix.growminer.MainActivity.Companion.aniV
import com.privotix.growminer.MainActivity.Companion.c0
import com.privotix.growminer.MainActivity.Companion.getV
import com.privotix.growminer.MainActivity.Companion.setV
import com.privotix.growminer.MainActivity.Companion.v0

// Per-frame handling of the mini-game modes: reads the current game state and updates the views
// and the game scene accordingly.
class Fun_Process(private val MA: MainActivity) {

    fun Process_MiniGame() {
        //Log Drop
        if(v0.Mini(0)== c0.mn_LogDrop){
            val miniTimer3L = 1500L

            //Start
            if(v0.Mini(1)==0){
                //Tap
                if(getV.Alpah(VV.mini_Txtv[4])==1f){aniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(v0.Mini(1)==1){
                if(v0.skillDropMove>0){
                    for(i in 0..6){
                        v0.skillDropCode[i]+=100
                        // Each target's height comes from a field of its drop code, scaled by 20
                        // and offset by -140. A field value of 7 puts it at 0, a value of 0 puts
                        // it at -140. Adding 100 each frame moves that field. How many frames this
                        // runs is set by skillDropMove.
                        setV.Y(VV.mini_Imgv[c0.mdi_Target+i],v0.PadCom_Y()+v0.R_Y(-140f+FU.GetCodeValue(v0.skillDropCode[i],2,3)*20))}
                    v0.skillDropMove--
                }

                //Stamina
                v0.skillDropStamina-=v0.skillDropSpeed
                // Stamina is clamped at zero before game over, so the bar never shows a negative
                // value.
                if(v0.skillDropStamina<=0){v0.skillDropStamina=0
                    SM.LogDropGameOver()}

                //Progress
                setV.B_Cur(VV.mini_Bar[0],c0.skillMaxStamina,v0.skillDropStamina)
                // The progress bar shows the timer before it is incremented. The reset below
                // happens only after the timer passes 1500, so the bar can show the full value for
                // one frame before it wraps.
                setV.B_Cur(VV.mini_Bar[1],miniTimer3L,v0.skillChaosTimer++)
                if(v0.skillChaosTimer>miniTimer3L){
                    v0.skillChaosTimer=0
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){v0.miniCode+=2
                    // Mini(2) changes only when miniCode reaches the next step, so adding 2 per
                    // frame makes this ending animation last a fixed number of frames before the
                    // game-over menu opens. This holds only if Mini reads digits of miniCode,
                    // which the surrounding code implies.
                    if(v0.Mini(2)==1){
                        // Resets the sub-steps to the score phase of the same game, so the next
                        // frame goes to the score branch and not back into this block.
                        v0.miniCode=FU.SetCodeValue(c0.mn_LogDrop,2,1,0)
                        SW.MenuOpen(c0.sm2_LogDropGameOver)
                        // The clear sound plays only when this run set a new best: the combo is
                        // above zero and equal to the stored practice best. A run of zero combo
                        // always gets the game-over sound, even if the best is also zero.
                        MA.SndPlay(if(v0.skillDropCombo>0&&v0.practiceBestCombo==v0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    // The displayed score counts up toward the real combo by about one fortieth
                    // per frame, at least 1. For a combo of 200 it adds 5 a frame and reaches the
                    // total in 40 frames. For a combo of 30 it adds 1 a frame.
                    if(v0.skillDropCombo>v0.skillDisplayScore){
                        v0.skillDisplayScore+=FU.More(v0.skillDropCombo.toLong()/40,1).toInt()
                        // The step can overshoot, so it is clamped to the real combo. Once they
                        // are equal, the outer check stops further updates.
                        if(v0.skillDisplayScore>v0.skillDropCombo){v0.skillDisplayScore=v0.skillDropCombo}
                        // The label is written only while the matching game-over menu is the
                        // current scene. This keeps the count from drawing into another menu that
                        // uses the same text view.
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_LogDropGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__score)+"<br>"+
                                    v0.ColorTxt("<big>"+v0.skillDisplayScore+"</big>",v0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

        //Diamond Drop
        else if(v0.Mini(0)== c0.mn_DiaDrop){

            //Start
            if(v0.Mini(1)==0){
                //Tap
                if(getV.Alpah(VV.mini_Txtv[3])==1f){aniV.FadeOutIn(VV.mini_Txtv[3],2000)}
            }

            //Game
            else if(v0.Mini(1)==1){
                if(v0.skillDropMove>0){
                    for(i in 0..6){
                        v0.skillDropCode[i]+=100
                        setV.Y(VV.mini_Imgv[c0.mdi_Target+i],v0.PadCom_Y()+v0.R_Y(-140f+FU.GetCodeValue(v0.skillDropCode[i],2,3)*20))
                    }
                    v0.skillDropMove--
                }

                //Timer
                setV.T_HTxtV(VV.mini_Txtv[1],v0.DiaDropTime(++v0.skillDropTimer))

                //Stamina
                v0.skillDropStamina-=v0.skillDropSpeed
                if(v0.skillDropStamina<=0){v0.skillDropStamina=0
                    SM.DiaDropGameOver()}
                setV.B_Cur(VV.mini_Bar[0],c0.skillMaxStamina,v0.skillDropStamina)

                //Progress
                setV.B_Cur(VV.mini_Bar[1],c0.chaosMaxTime,v0.skillChaosTimer++)
                if(v0.skillChaosTimer>c0.chaosMaxTime) {
                    v0.skillChaosTimer=0
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){v0.miniCode+=2
                    if(v0.Mini(2)==1){
                        v0.miniCode=FU.SetCodeValue(c0.mn_DiaDrop,2,1,0)
                        SW.MenuOpen(c0.sm2_DiaDropGameOver)
                        // The clear sound here depends only on reaching a combo of exactly 200.
                        // Any other value, including more than 200, gets the game-over sound.
                        MA.SndPlay(if(v0.skillDropCombo==200){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    // For this mode the score counts up the elapsed timer, not the combo, in steps
                    // of 40 frames, clamped to the timer. It is shown as a time only on a full
                    // clear, otherwise as "X".
                    if(v0.skillDropTimer>v0.skillDisplayScore){
                        v0.skillDisplayScore+=40
                        if(v0.skillDisplayScore>v0.skillDropTimer){v0.skillDisplayScore=v0.skillDropTimer.toInt()}
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_DiaDropGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__score)+"<br>"+
                                    v0.ColorTxt("<big>"+(if(v0.skillDropCombo==200){v0.DiaDropTime(v0.skillDisplayScore)}else{"X"})+"</big>",v0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}


        //sniper
        else if(v0.Mini(0)== c0.mn_Sniper){
            //Start
            if(v0.Mini(1)==0){
                //Tap
                if(getV.Alpah(VV.mini_Txtv[4])==1f){aniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(v0.Mini(1)==1) {
                //Stone Slide
                if(getV.Visible(VV.mini_Layout[1])) {
                    v0.skillSniperX += v0.skillSniperSpd
                    // The stone slides right and stops at 220. The equality check below works
                    // because the value is set to exactly 220, not just passed over.
                    if (v0.skillSniperX > 220f) {
                        v0.skillSniperX = 220f
                    }
                    setV.X(
                        VV.mini_Imgv[SM.msi_Stone], v0
                            .R_X(v0.skillSniperX)
                    )
                    if (v0.skillSniperX == 220f) {
                        // Reaching the end of the slide fires a shot automatically with both flags
                        // false.
                        SM.SninperShot(false,false)
                    }
                }
                //Shot Action
                else{
                    //Shot
                    if(v0.Mini(3)==20){
                        SM.SniperBoltAction()
                    }

                    //Bolt
                    else if(v0.Mini(3)==40) {
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msi_Bullet],CR.bulletDrop,0,CR.bulletDrop.size,50,1)
                        MA.SndPlay(CR.snd_Bolt,1f)
                    }

                    //Bolt 2
                    else if(v0.Mini(3)==60) {
                        SM.SniperBoltAction2()
                    }

                    //Counting
                    v0.miniCode++
                    if(v0.Mini(2)==1) {
                        // SniperZoom runs when the counting spills over into the next Mini(2)
                        // step.
                        SM.SniperZoom()
                    }
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){v0.miniCode+=2
                    if(v0.Mini(2)==1){
                        v0.miniCode=FU.SetCodeValue(c0.mn_Sniper,2,1,0)
                        SW.MenuOpen(c0.sm2_SniperGameOver)
                        MA.SndPlay(if(v0.skillDropCombo>0&&v0.sniperBest==v0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    if(v0.skillDropCombo>v0.skillDisplayScore){
                        v0.skillDisplayScore+=FU.More(v0.skillDropCombo.toLong()/40,1).toInt()
                        if(v0.skillDisplayScore>v0.skillDropCombo){v0.skillDisplayScore=v0.skillDropCombo}
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_SniperGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__score)+"<br>"+
                                    v0.ColorTxt("<big>"+v0.skillDisplayScore+"</big>",v0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

        //Rock Super Fight
        else if(v0.Mini(0)== c0.mn_SuperRock){
            //Start
            if(v0.Mini(1)==0){
                //Fever
                if(SM.myFeverTime>0){
                    // Fever ends when its timer reaches zero. The fever gauge is emptied and the
                    // hand that is currently punching goes back to its normal animation.
                    if(--SM.myFeverTime<=0){SM.myFeverTime=0
                        SM.FeverAdd(-SM.myMaxFever)
                        if(SM.myAction== -1){
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0)
                        }else if(SM.myAction==1){
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0)
                        }
                        setV.Visible(VV.mini_Imgv[SM.msri_FeverHighlight],false)
                    }
                }

                //Hands rise back into place
                if(SM.myHp>0&&SM.myY>0){
                    // After damage the hands rise 4 units a frame back to rest. They stay down
                    // once HP is gone.
                    SM.myY-=4
                    setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f),v0.PadCom_Y()+v0.R_Y(360f+SM.myY))
                    setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f),v0.PadCom_Y()+v0.R_Y(360f+SM.myY))
                }

                //My Fist Action
                if(SM.myTimer>0){
                    // For actions ±2 the timer runs from above 20 down to 0. While it is 20 or
                    // more, the hands swing out one step a frame, to at most ±10. Between 20 and
                    // 11 they hold. At 10 and below they return one step a frame, and myX is reset
                    // to 0 when the timer ends.
                    if(SM.myAction== -2){
                        //have hit
                        if(--SM.myTimer<=10){
                            SM.myX++
                            if(SM.myTimer<=0){
                                SM.myTimer=0
                                SM.myAction=0
                                SM.myX=0
                            }else if(SM.myX>0){SM.myX=0}
                            // The left hand moves 8 units per step and the right hand 16, and they
                            // move in opposite vertical directions, so the dodge looks like a body
                            // lean. Action 2 below mirrors this.
                            setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f+SM.myX*8),v0.PadCom_Y()+v0.R_Y(360f+SM.myX))
                            setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f+SM.myX*16),v0.PadCom_Y()+v0.R_Y(360f-SM.myX*3))
                        }

                        //shooting
                        else{if(SM.myTimer>=20){ SM.myX--
                            if(SM.myTimer<=20){SM.myX= -10
                            }else if(SM.myX< -10){SM.myX= -10}

                            setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f+SM.myX*8),v0.PadCom_Y()+v0.R_Y(360f+SM.myX))
                            setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f+SM.myX*16),v0.PadCom_Y()+v0.R_Y(360f-SM.myX*3))
                        }}
                    }else if(SM.myAction==2){
                        if(--SM.myTimer<=10){
                            SM.myX--
                            if(SM.myTimer<=0){
                                SM.myTimer=0
                                SM.myAction=0
                                SM.myX=0
                            }else if(SM.myX<0){SM.myX=0}
                            setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f+SM.myX*16),v0.PadCom_Y()+v0.R_Y(360f+SM.myX*3))
                            setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f+SM.myX*8),v0.PadCom_Y()+v0.R_Y(360f-SM.myX))
                        }else{if(SM.myTimer>=20){ SM.myX++
                            if(SM.myTimer<=20){SM.myX=10
                            }else if(SM.myX>10){SM.myX=10}

                            setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f+SM.myX*16),v0.PadCom_Y()+v0.R_Y(360f+SM.myX*3))
                            setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f+SM.myX*8),v0.PadCom_Y()+v0.R_Y(360f-SM.myX))
                        }}
                    }else{
                        if(--SM.myTimer<=0){
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0)
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0)
                            SM.myTimer=0
                            SM.myAction=0
                        }
                    }
                }

                //Enemy Action
                if(SM.yourTimer>0){
                    if(SM.yourAction==0){
                        //ランダム発動
                        if(--SM.yourTimer<=0){

                            // Position -16 is the lowered stance. From there the enemy always
                            // rises first (action 3), and it attacks only from the raised position
                            // of 50.
                            if(SM.yourY==-16){
                                SM.yourAction=3
                                SM.yourTimer=100
                            }

                            else if(SM.yourY==50){
                                //ランダムで攻撃
                                var rand=FU.RandomCom(1,100)
                                //右から攻撃
                                if(rand<=30){
                                    SM.yourAction=-1
                                    SM.yourTimer=150

                                    //Animation
                                    aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    setV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                                    aniV.AniInitStartV(VV.mini_Imgv[SM.msri_YouHint],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    setV.ScaleX(VV.mini_Imgv[SM.msri_YouHint],1f)
                                    // The hint fades over (150-100)/50*1000 = 1000 ms, which
                                    // matches the 50 frames before the hit lands when the timer
                                    // reaches 100.
                                    aniV.FadeOutTransX(VV.mini_Imgv[SM.msri_YouHint],(SM.yourTimer-100)/50*1000,
                                            v0.R_X(60f+SM.yourX*10),v0.R_X(120f+SM.yourX*10))
                                }

                                //Left
                                else if(rand<=60){
                                    SM.yourAction=1
                                    SM.yourTimer=150

                                    //Animation
                                    aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    setV.ScaleX(VV.mini_Imgv[SM.msri_You],-1f)
                                    aniV.AniInitStartV(VV.mini_Imgv[SM.msri_YouHint],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    setV.ScaleX(VV.mini_Imgv[SM.msri_YouHint],-1f)
                                    aniV.FadeOutTransX(VV.mini_Imgv[SM.msri_YouHint],(SM.yourTimer-100)/50*1000,
                                            v0.R_X(180f+SM.yourX*10),v0.R_X(120f+SM.yourX*10))
                                }

                                //Left
                                else if(rand<=75){
                                    SM.yourAction= -2
                                    SM.yourTimer=70
                                }
                                //Right
                                else if(rand<=90){
                                    SM.yourAction=2
                                    SM.yourTimer=70
                                }
                                //Big
                                else{SM.yourAction= -3
                                    SM.yourTimer=100
                                }
                            }
                        }
                    }

                    //Attack Ready
                    else if(SM.yourAction==-1){if(--SM.yourTimer<=50){
                        //Animation Wait
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockWaitAni[SM.yourNo],0,CR.rockWaitAni[SM.yourNo].size,500,0)
                        setV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                        SM.yourAction=0
                    }else if(SM.yourTimer==100){
                        //攻撃

                        //Animation
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkAni[SM.yourNo],0,CR.rockAtkAni[SM.yourNo].size,150,1)
                        // A right attack is dodged only when myX is positive. Any other position
                        // takes the hit. The left attack below needs myX to be negative.
                        if(!(SM.myX>0)){SM.MyHit(0)}else{MA.SndPlay(CR.snd_Punch,1f)}
                    }}

                    else if(SM.yourAction==1){if(--SM.yourTimer<=50){
                        //Animation Wait
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockWaitAni[SM.yourNo],0,CR.rockWaitAni[SM.yourNo].size,500,0)
                        setV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                        SM.yourAction=0
                    }else if(SM.yourTimer==100){
                        //攻撃

                        //Animation
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkAni[SM.yourNo],0,CR.rockAtkAni[SM.yourNo].size,150,1)
                        if(!(SM.myX<0)){SM.MyHit(1)}else{MA.SndPlay(CR.snd_Punch,1f)}
                    }}

                    //Left Move Fist
                    else if(SM.yourAction== -2){
                        //Back Position
                        if(--SM.yourTimer<=50){SM.yourX=0
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f))
                            SM.yourAction=0
                        }//Up Hand
                        else if(SM.yourTimer<=60){
                            SM.yourX++
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f+SM.yourX*10))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f+SM.yourX*10))
                        }
                        //Down Fist
                        else{
                            SM.yourX--
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f+SM.yourX*10))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f+SM.yourX*10))
                        }
                    }

                    //RIght Move Fist
                    else if(SM.yourAction==2){
                        //Back Position
                        if(--SM.yourTimer<=50){SM.yourX=0
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f))
                            SM.yourAction=0
                        }//Up Hand
                        else if(SM.yourTimer<=60){
                            SM.yourX--
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f+SM.yourX*10))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f+SM.yourX*10))
                        }
                        //Down Fist
                        else{
                            SM.yourX++
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f+SM.yourX*10))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f+SM.yourX*10))
                        }
                    }

                    //Big Up Fist
                    else if(SM.yourAction==3){
                        SM.yourY++
                        if(SM.yourY>=50){SM.yourY=50
                            SM.yourAction=0}
                        // Scale and height follow yourY. At -16 the scale is 0.472, and at 50 it
                        // is 1.0. The hint image is kept in step with the enemy.
                        setV.Scale(VV.mini_Imgv[SM.msri_You],0.6f+SM.yourY*0.008f)
                        setV.Y(VV.mini_Imgv[SM.msri_You],v0.PadCom_Y()+v0.R_Y(160f+SM.yourY*1.2f))
                        setV.Scale(VV.mini_Imgv[SM.msri_YouHint],0.6f+SM.yourY*0.008f)
                        setV.Y(VV.mini_Imgv[SM.msri_YouHint],v0.PadCom_Y()+v0.R_Y(160f+SM.yourY*1.2f))
                    }

                    //Big Down Fist
                    else if(SM.yourAction== -3){
                        SM.yourY--
                        if(SM.yourY<= -16){SM.yourY= -16
                            SM.yourAction=0}
                        setV.Scale(VV.mini_Imgv[SM.msri_You],0.6f+SM.yourY*0.008f)
                        setV.Y(VV.mini_Imgv[SM.msri_You],v0.PadCom_Y()+v0.R_Y(160f+SM.yourY*1.2f))
                        setV.Scale(VV.mini_Imgv[SM.msri_YouHint],0.6f+SM.yourY*0.008f)
                        setV.Y(VV.mini_Imgv[SM.msri_YouHint],v0.PadCom_Y()+v0.R_Y(160f+SM.yourY*1.2f))
                    }
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){ v0.miniCode++
                    //Down
                    if(SM.myHp<=0&&SM.myY<120){
                        SM.myY+=4
                        setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f),v0.PadCom_Y()+v0.R_Y(360f+SM.myY))
                        setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f),v0.PadCom_Y()+v0.R_Y(360f+SM.myY))
                    }

                    //Enemy Down
                    else if(!(SM.myHp<=0)){
                        if(v0.Mini(2)==0) { if(v0.Mini(3)==10){
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0 )
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0 )
                        }}
                    }

                    if(v0.Mini(2)==1){v0.miniCode=FU.SetCodeValue(c0.mn_SuperRock,2,1,0)
                        setV.Visible(VV.mini_Layout[2],false)
                        SW.MenuOpen(c0.sm2_SuperRockGameOver)
                        // Victory needs both: the player alive and the enemy's HP at zero or
                        // below.
                        MA.SndPlay(if(SM.myHp>0&&SM.yourHp<=0){CR.snd_Victory}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    // The reward counts up by one a frame until it matches. If none was won, "X"
                    // is shown, but the counter is not moved then.
                    if(SM.rockRewardGetNum>SM.rockRewardDisplayNum){
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_SuperRockGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__reward)+"<br>"+
                                    if(SM.rockRewardGetNum>0){v0.ColorTxt("<big>"+(++SM.rockRewardDisplayNum)+"</big>",v0.Str(R.string.t_yellow))}
                                    else{v0.ColorTxt("<big>"+"X"+"</big>",v0.Str(R.string.t_yellow))})
                        }
                    }
                }
            }
        }

        //Rail
        else if(v0.Mini(0)== c0.mn_Rail){
            val railBgHeight=320

            //Start
            if(v0.Mini(1)==0){
                //Tap
                if(getV.Alpah(VV.mini_Txtv[4])==1f){aniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(v0.Mini(1)==1){

                //瞬きツアール
                if(v0.Mini(2)==0){
                    // The marker bounces between 0 and 320. Each edge it passes counts as a MISS
                    // while the speed level is below the maximum. Speed is raised through
                    // RailSpdSet, and the direction is flipped using the new level.
                    SM.railX+=SM.railSpdX
                    if(SM.railX<0f){
                        SM.railX=320f
                        if(SM.railSpdXLv<SM.railMaxSpdXLv){SM.RailReactionTxt("MISS",v0.Str(R.string.t_pink))}
                        SM.RailSpdSet(2)
                        SM.railSpdX=-SM.railSpdXLv
                    }else if(SM.railX>320f){
                        SM.railX=0f;
                        if(SM.railSpdXLv<SM.railMaxSpdXLv){SM.RailReactionTxt("MISS",v0.Str(R.string.t_pink))}
                        SM.RailSpdSet(2)
                        SM.railSpdX=SM.railSpdXLv
                    }
                    setV.X(VV.mini_Imgv[SM.mri_Rail+3],v0.R_X(SM.railX))
                }

                //ターゲットツアール
                else if(v0.Mini(2)==1){
                    //loop
                    SM.railY-=SM.railSpdY
                    // The rail scrolls up until railY reaches 0. Then the next move starts.
                    if(SM.railY<=0f){
                        SM.railY=0f
                        SM.RailMoveStart()
                    }
                    setV.Y(VV.mini_Imgv[SM.mri_RailEff],v0.PadCom_Y()+v0.R_Y(480f-SM.railY))
                    // The rail background pieces are stacked railBgHeight (320) and 160 apart, so
                    // they stay joined as they scroll.
                    setV.Y(VV.mini_Imgv[SM.mri_Rail],v0.PadCom_Y()+v0.R_Y(480f+railBgHeight-SM.railY))
                    setV.Y(VV.mini_Imgv[SM.mri_Rail+1],v0.PadCom_Y()+v0.R_Y(480f+railBgHeight-160-SM.railY))
                    setV.Y(VV.mini_Imgv[SM.mri_Rail+2],v0.PadCom_Y()+v0.R_Y(480f-SM.railY))
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){v0.miniCode++
                    SM.railX+=SM.railSpdX/2
                    setV.X(VV.mini_Imgv[SM.mri_Rail+3],v0.R_X(SM.railX))
                    // The tilt grows with the distance from the failure point, times 3. The sign
                    // follows the direction of travel, so the marker tips in the way it was
                    // moving.
                    setV.Rotation(VV.mini_Imgv[SM.mri_Rail+3],(if(SM.railSpdX>0f){-(SM.railFailX-SM.railX)}else{-SM.railFailX+SM.railX})*3)
                    if(v0.Mini(2)==1){
                        v0.miniCode=FU.SetCodeValue(c0.mn_Rail,2,1,0)
                        setV.Visible(VV.mini_Layout[1],false)
                        SW.MenuOpen(c0.sm2_RailGameOver)
                        MA.SndPlay(if(v0.skillDropCombo>0&&v0.railBest==v0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    if(v0.skillDropCombo>v0.skillDisplayScore){
                        v0.skillDisplayScore+=FU.More(v0.skillDropCombo.toLong()/40,1).toInt()
                        if(v0.skillDisplayScore>v0.skillDropCombo){v0.skillDisplayScore=v0.skillDropCombo}
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_RailGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__score)+"<br>"+
                                    v0.ColorTxt("<big>"+v0.skillDisplayScore+"</big>",v0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

    }


}
