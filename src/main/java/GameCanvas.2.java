import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Throughout, -6 pairs with the action labelled at the bottom left and -7 with the one at the
 * bottom right.
 */
public final class GameCanvas extends Canvas implements Runnable {
   private Random random = new Random();
   private Image exitLogoImage;
   public static int screenWidth;
   public static int screenHeight;
   private int auxValue;
   private int auxValue2;
   private Image titleImage;
   private Image backgroundImage;
   private Image spanel222;
   private Image tankMainImage;
   private Image tankdiImage;
   /**
    * One image per explosion frame. BulletImgarr holds one image per direction: up, down, left,
    * right.
    */
   private Image[] explodeImgarr = new Image[5];
   private Image[] BulletImgarr = new Image[4];
   private int state = 0;
   private int stateTimer = 0;
   // 8888 表示当前没有待处理的按键
   private int command = 0;
   private int livesCount = 8;
   private int energy = 50;
   private String[] introText;
   private String[] levelEndText;
   private int elapsed;
   private boolean waiting;
   private int waitLimit;
   private int waitCounter;
   private String messageText;
   private ChargeItem activationCharge;
   private ChargeItem otherCharge;
   private ChargeItem lifeCharge;
   private ChargeItem bulletCharge;
   private int bonusLives;
   private Image[] menuImgs;
   public static int musicOn = 0;
   private static int songId;
   /**
    * 64, 0, 8 are FACE_PROPORTIONAL, STYLE_PLAIN and SIZE_MEDIUM.
    */
   static Font font = Font.getFont(64, 0, 8);
   private static int scrollOffset;
   private Image mapImage;
   private int loadStep;
   private int menuIndex;
   private int resumeFlag;
   private int stateBeforePause;
   private static int pauseCounter = 0;
   private int level;
   private Image[] zoomImgsarr;
   private Image[] recImgsarr;
   private Image[] item0Imgsarr;
   private Image[] item1Imgsarr;
   private Image spanel333;
   private Image spanel111;
   private byte menuCursor;
   private int introTimer;
   private int killCount;
   private int playerX;
   private int playerY;
   private int shootInterval;
   private int bulletNum;
   private Image[][] fireImgsarr;
   private int score;
   private int playerState;
   private int bossHP;
   private int bossTimer;
   private int bossPhase;
   private Image[] hitImgsarr;
   private int frameCount;

   /**
    * Each call draws one state and also acts as its state machine. A state consumes the pending
    * key by setting command back to 8888. States that break out without doing that leave the key
    * pending for the next frame.
    */
   protected final void paint(Graphics graphics) {
      ++frameCount;
      graphics.setFont(font);
      switch(state) {
      case 0:
         drawLogo(graphics);
         return;
      case 1:
         drawMainMenu(graphics);
         return;
      case 2:
         if(waiting && waitCounter < waitLimit) {
            ++waitCounter;
            drawGame(graphics);
            return;
         } else if(activationCharge.progress < activationCharge.limit) {
            // This is reached only after the wait has run out, or when not waiting. If the
            // activation charge has not reached its limit, the game stops and the activation
            // dialog (state 99) is shown instead.
            releaseImages();
            scrollOffset = 0;
            state = 99;
            return;
         } else {
            drawGame(graphics);
            return;
         }
      case 4:
         gameOverHandle(graphics);
         return;
      case 5:
         // 开场说明画面，确认后进入关卡加载
         graphics.setFont(Font.getFont(0, 0, 8));
         switch (stateTimer) {
            case 0:
               graphics.setClip(0, 0, screenWidth, screenHeight);
               graphics.setColor(0x000000);
               graphics.fillRect(0, 0, screenWidth, screenHeight);
               graphics.setClip(0, 0, screenWidth, screenHeight);
               graphics.setColor(255, 255, 255);
               graphics.setClip(0, 0, screenWidth, screenHeight);
               graphics.drawImage(mapImage, 0, 0, 0);
               if (introTimer > 0) {
                  String[] name = wrapText(introText[0], screenWidth - 20, font, 'n');
                  drawCenteredText(graphics, screenWidth, screenHeight, name);
               }
               graphics.setClip(0, 0, screenWidth, screenHeight);
               graphics.drawString("开始", 2, screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
               switch (command) {
                  // 53 is Canvas.KEY_NUM5, accepted alongside -6 and -5 to start.
                  case -6:
                  case -5:
                  case 53:
                     score = -1;
                     playerState = 0;
                     // Dropping these references lets the menu images be collected before the
                     // level images load.
                     titleImage = null;
                     spanel222 = null;
                     backgroundImage = null;
                     stateTimer = 1;
                     command = 8888;
                     break;
                  default:
                     break;
               }
               return;
            // The next paint after confirming switches to loading state 95 from step 0.
            case 1:
               loadStep = 0;
               state = 95;
               return;
            default:
               return;
         }
      case 6:
         // 章节过渡画面
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(mapImage, 0, 0, 0);
         graphics.setColor(255, 255, 255);
         graphics.setFont(Font.getFont(0, 0, 8));
         // Levels below 6 show the chapter text with "继续". Later levels show the closing text, and
         // the only way out is -7 back to the menu.
         if (level < 6) {
            drawCenteredText(graphics, screenWidth, screenHeight, wrapText(levelEndText[0], screenWidth - 20, font, 'n'));
            graphics.drawString("继续", 2, screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
            // handleKey sees the same command before the -6 check below. The command is cleared on
            // every frame of this branch, so each key acts only once.
            handleKey(command);
            if(command == -6) {
               advanceLevel(0);
               score = -1;
            }
            scrollOffset = 0;
            command = 8888;
            break;
         }
         drawCenteredText(graphics, screenWidth, screenHeight, wrapText(levelEndText[1], screenWidth - 20, font, 'n'));
         graphics.drawString("退出", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         if(command == -7) {
            releaseImages();
            state = 1;
            playMusic(0);
            stateTimer = 0;
            command = 8888;
         }
         return;
      case 82:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         if(exitLogoImage == null) {
            try {
               exitLogoImage = Image.createImage("/logo/exit.png");
            } catch (Exception e) {
            }
         }

         if(exitLogoImage != null) {
            // The shift binds looser than the subtraction, so this is (screenHeight - height) >>
            // 1, which centres the logo vertically. For example, 208 - 50 gives 79. Anchor 17 is
            // HCENTER | TOP.
            graphics.drawImage(exitLogoImage, screenWidth >> 1, screenHeight - exitLogoImage.getHeight() >> 1, 17);
         }

         // -1 sets the colour to 0xFFFFFF, white.
         graphics.setColor(-1);
         String[] lines = wrapText("更多精彩游戏\n尽在游戏频道\nwap.games.example", screenWidth - 20, font, '\n');
         // The clip leaves out a bottom strip of one font height plus 5. Scrolled lines therefore
         // never cover the soft-key labels drawn at screenHeight - 5.
         graphics.setClip(0, 0, screenWidth, screenHeight - font.getHeight() - 5);

         for(int i = 0; i < lines.length; ++i) {
            // Lines start 20 pixels above centre and move with scrollOffset. With a height of 208,
            // a 16-pixel font and offset 0, they land at y = 84, 100 and 116.
            graphics.drawString(lines[i], screenWidth >> 1, (screenHeight >> 1) - 20 + scrollOffset + i * font.getHeight(), 17);
         }

         // The full clip is restored before the labels, since they lie inside the strip excluded
         // above.
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.drawString("确定", 2, screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawString("退出", screenWidth - 2, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
         return;
      case 83:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         graphics.drawString("是否保存当前关卡？", screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawString("是", 2, screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawString("否", screenWidth - 2, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
         // "否" (-7) resumes without saving. "是" (-6) saves first and then resumes.
         if(command == -7) {
            state = 2;
         }

         if(command == -6) {
            saveGame();
            state = 2;
         }

         command = 8888;
         return;
      case 89:
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         graphics.drawString("游戏暂停", screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawString("返回", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         // Leaving pause restores the state saved before pausing and restarts the current song.
         if(command == -7) {
            command = 8888;
            state = stateBeforePause;
            pauseCounter = 0;
            playMusic(songId);
            return;
         }
         break;
      case 90:
         // 返回主菜单前的资源加载
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(mapImage, 0, 0, 0);
         graphics.setColor(-1);
         graphics.drawString("加载中 " + (loadStep << 2) + "%", screenWidth >> 1, screenHeight >> 1, 17);
         // Work happens only at steps 5, 10, 20 and 24. The frames in between only advance the
         // counter, so the progress text is repainted between the heavy loads. The text shows
         // loadStep * 4, so step 10 reads 40%, and the last frame before leaving reads 96%.
         if(loadStep == 5) {
            try {
               spanel333 = Image.createImage("/spanel333.png");
               spanel111 = Image.createImage("/spanel111.png");
               titleImage = Image.createImage("/title.png");
               spanel222 = Image.createImage("/spanel222.png");
               backgroundImage = Image.createImage("/background.png");
               tankMainImage = Image.createImage("/tk_main_1.png");
            } catch (Exception e) {
            }
         } else if(loadStep == 10) {
            try {
               tankdiImage = Image.createImage("/tank_di.png");
               // These arrays are not allocated here. They must already exist with at least two
               // slots each, and fireImgsarr must have at least three rows of two.
               zoomImgsarr[0] = Image.createImage("/item_3_0.png");
               zoomImgsarr[1] = Image.createImage("/item_3_1.png");
               recImgsarr[0] = Image.createImage("/item_2_0.png");
               recImgsarr[1] = Image.createImage("/item_2_1.png");
               item0Imgsarr[0] = Image.createImage("/item_0_0.png");
               item0Imgsarr[1] = Image.createImage("/item_0_1.png");
               item1Imgsarr[0] = Image.createImage("/item_1_0.png");
               item1Imgsarr[1] = Image.createImage("/item_1_1.png");
            } catch (Exception e) {
            }
         } else if(loadStep == 20) {
            try {
               hitImgsarr[0] = Image.createImage("/hited_0.png");
               hitImgsarr[1] = Image.createImage("/hited_1.png");
               fireImgsarr[0][0] = Image.createImage("/fireUp.png");
               fireImgsarr[0][1] = Image.createImage("/fireUp1.png");
               fireImgsarr[1][0] = Image.createImage("/fireDown.png");
               fireImgsarr[1][1] = Image.createImage("/fireDown1.png");
               fireImgsarr[2][0] = Image.createImage("/fireLeft.png");
               fireImgsarr[2][1] = Image.createImage("/fireLeft1.png");
               BulletImgarr[0] = Image.createImage("/bullet/BulletUp.png");
               BulletImgarr[1] = Image.createImage("/bullet/BulletDown.png");
               BulletImgarr[2] = Image.createImage("/bullet/BulletLeft.png");
               BulletImgarr[3] = Image.createImage("/bullet/BulletRight.png");

               // This loads five explosion frames, GQfire0 to GQfire4, filling explodeImgarr
               // exactly.
               for(int i = 0; i < 5; ++i) {
                  explodeImgarr[i] = Image.createImage("/GQfire" + i + ".png");
               }
            } catch (Exception e) {
            }
         } else if(loadStep == 24) {
            // After the final step the menu (state 1) takes over with song 0.
            state = 1;
            songId = 0;
            playMusic(0);
            releaseImages();
            stateTimer = 0;
            command = 8888;
         }

         ++loadStep;
         return;
      case 94:
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(mapImage, 0, 0, 0);
         graphics.setColor(-1);
         graphics.drawString("是否返回主菜单？", screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawString("是", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawString("否", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         if(command == -6) {
            loadStep = 0;
            state = 90;
         }

         // Declining returns to play with the menu cursor at 0 and stateTimer at 1.
         if(command == -7) {
            state = 2;
            menuCursor = 0;
            stateTimer = 1;
            command = 8888;
            return;
         }
         break;
      case 95:
         // 进入关卡前的分步加载
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(mapImage, 0, 0, 0);
         graphics.setColor(-1);
         graphics.drawString("加载中 " + (loadStep << 2) + "%", screenWidth >> 1, screenHeight >> 1, 17);
         if(loadStep == 5) {
            killCount = 0;
            // The shop offers extra lives only while bonusLives is below 3, so a level starts with
            // 8 to 10 lives plus whatever 101 grants.
            livesCount = bonusLives + 8;
            introTimer = 90;
            playerX = 125;
            playerY = 120;
         } else if(loadStep == 10) {
            loadImages();
            bulletNum = 100;
            shootInterval = 52;
            bossHP = 2;
            energy = 50;
         } else if(loadStep == 20) {
            // This runs before configureLevel and loadMap, so whatever the saved game restores is
            // already in place when the level is built.
            if(resumeFlag == 1) {
               resumeFlag = 0;
               loadSavedGame();
            }
            configureLevel();
            loadMap(level);
            stateTimer = 0;
         } else if(loadStep == 24) {
            // songId is set together with playMusic so that leaving pause (line 228) replays the
            // same song.
            songId = 1;
            playMusic(1);
            state = 2;
            bossTimer = 0;
            bossPhase = 0;
         }

         ++loadStep;
         return;
      case 99:
         graphics.setFont(font);
         // States 99 to 102 use the same dialog and differ only in which ChargeItem supplies the
         // text and progress.
         drawChargeDialog(graphics, 0, 0, screenWidth, screenHeight, null, screenWidth, screenHeight, activationCharge.text, activationCharge.progress, activationCharge.limit);
         return;
      case 100:
         graphics.setFont(font);
         drawChargeDialog(graphics, 0, 0, screenWidth, screenHeight, null, screenWidth, screenHeight, otherCharge.text, otherCharge.progress, otherCharge.limit);
         return;
      case 101:
         graphics.setFont(font);
         drawChargeDialog(graphics, 0, 0, screenWidth, screenHeight, null, screenWidth, screenHeight, lifeCharge.text, lifeCharge.progress, lifeCharge.limit);
         return;
      case 102:
         graphics.setFont(font);
         drawChargeDialog(graphics, 0, 0, screenWidth, screenHeight, null, screenWidth, screenHeight, bulletCharge.text, bulletCharge.progress, bulletCharge.limit);
         return;
      case 103:
         graphics.setFont(font);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         graphics.drawString("激活成功", screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawString("确认", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         if(command == -6) {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.setColor(-1);
            graphics.drawString("读取中··", screenWidth >> 1, screenHeight >> 1, 17);
            loadImages();
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.setColor(-1);
            graphics.drawString("读取中··", screenWidth >> 1, screenHeight >> 1, 17);
            level = 0;
            killCount = 0;
            livesCount = bonusLives + 8;
            introTimer = 90;
            playerX = 125;
            playerY = 120;
            state = 2;
            bossHP = 2;
            energy = 50;
            // This repeats the setup of state 95, steps 5 to 20, in a single frame. It always
            // starts at level 0 and never reads the saved game, so starting values changed in one
            // place must be changed in the other.
            configureLevel();
            loadMap(level);
            stateTimer = 0;
         }

         command = 8888;
         return;
      case 104:
         graphics.setFont(font);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         graphics.drawString("发送失败", screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawString("重试", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawString("退出", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         // Retry reopens the activation dialog (99), and exit returns to the main menu.
         if(command == -6) {
            state = 99;
         }

         if(command == -7) {
            state = 1;
            stateTimer = 0;
         }

         command = 8888;
         return;
      case 105:
         // 商店：偶数项为生命，奇数项为子弹
         graphics.setFont(font);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         if(bonusLives < 3) {
            // Only the parity of menuIndex is read. Even highlights the lives entry and odd
            // highlights the bullets entry.
            if(menuIndex % 2 == 0) {
               graphics.setColor(15588917);
               graphics.drawString("「购买初始生命」", screenWidth >> 1, screenHeight >> 2, 17);
               graphics.setColor(-1);
               graphics.drawString("「购买子弹」", screenWidth >> 1, screenHeight >> 1, 17);
            }

            if(menuIndex % 2 == 1) {
               graphics.setColor(-1);
               graphics.drawString("「购买初始生命」", screenWidth >> 1, screenHeight >> 2, 17);
               graphics.setColor(15588917);
               graphics.drawString("「购买子弹」", screenWidth >> 1, screenHeight >> 1, 17);
            }
         } else {
            if(menuIndex % 2 == 0) {
               graphics.setColor(15588917);
               graphics.drawString("「生命已达到上限」", screenWidth >> 1, screenHeight >> 2, 17);
               graphics.setColor(-1);
               graphics.drawString("「购买子弹」", screenWidth >> 1, screenHeight >> 1, 17);
            }

            if(menuIndex % 2 == 1) {
               graphics.setColor(-1);
               graphics.drawString("「生命已达到上限」", screenWidth >> 1, screenHeight >> 2, 17);
               graphics.setColor(15588917);
               graphics.drawString("「购买子弹」", screenWidth >> 1, screenHeight >> 1, 17);
            }
         }

         graphics.setColor(-1);
         graphics.drawString("确定", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawString("返回", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         switch(command) {
         case -7:
            // Back leaves the shop by reloading the game images and resuming play in the same
            // frame.
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.setColor(-1);
            graphics.drawString("读取中··", screenWidth >> 1, screenHeight >> 1, 17);
            loadImages();
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.setColor(-1);
            graphics.drawString("读取中··", screenWidth >> 1, screenHeight >> 1, 17);
            state = 2;
            break;
         case -6:
            if(menuIndex % 2 == 1) {
               scrollOffset = 0;
               state = 102;
            }

            // When lives are at the cap, confirming on the even entry does nothing.
            if(menuIndex % 2 == 0 && bonusLives < 3) {
               scrollOffset = 0;
               state = 101;
            }
            break;
         case 16:
            if(menuIndex > 0) {
               --menuIndex;
               break;
            }
            // Wrapping from 0 to 9 keeps the parity alternating. 32 increments without a bound,
            // since only parity matters.
            menuIndex = 9;
            break;
         case 32:
            ++menuIndex;
            break;
         default:
            break;
         }

         command = 8888;
         return;
      case 106:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(mapImage, 0, 0, 0);
         // States 106, 107 and 108 share this lazy load, so whichever is reached first allocates
         // the array. Only slots 2 and 3 are filled; 0 and 1 stay null and are never drawn here.
         if(menuImgs == null) {
            menuImgs = new Image[4];

            for(int i = 2; i < menuImgs.length; ++i) {
               try {
                  menuImgs[i] = Image.createImage("/music_" + i + ".png");
               } catch (IOException e) {
               }
            }
         }

         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         graphics.drawString("是否开启音乐?", screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawImage(menuImgs[2], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawImage(menuImgs[3], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         return;
      case 107:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(mapImage, 0, 0, 0);
         if(menuImgs == null) {
            menuImgs = new Image[4];

            for(int i = 2; i < menuImgs.length; ++i) {
               try {
                  menuImgs[i] = Image.createImage("/music_" + i + ".png");
               } catch (IOException e) {
               }
            }
         }

         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         // Any positive musicOn counts as on.
         graphics.drawString("音乐：" + (musicOn > 0 ? "开" : "关"), screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawImage(menuImgs[2], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawImage(menuImgs[3], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         return;
      case 108:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(mapImage, 0, 0, 0);
         if(menuImgs == null) {
            menuImgs = new Image[4];

            for(int i = 2; i < menuImgs.length; ++i) {
               try {
                  menuImgs[i] = Image.createImage("/music_" + i + ".png");
               } catch (IOException e) {
               }
            }
         }

         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         graphics.drawString("音乐：" + (musicOn > 0 ? "开" : "关"), screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawImage(menuImgs[2], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawImage(menuImgs[3], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         return;
      case 109:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         graphics.drawString("读取中··", screenWidth >> 1, screenHeight >> 1, 17);
         // This runs once per entry. It reloads the images, resets lives to bonusLives + 8 and
         // resumes play in the same paint.
         loadImages();
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.setColor(-1);
         graphics.drawString("读取中··", screenWidth >> 1, screenHeight >> 1, 17);
         livesCount = bonusLives + 8;
         state = 2;
         return;
      case 110:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         // Unlike the other texts, this message is wrapped to the full screen width with no
         // margin.
         drawConfirmPrompt(graphics, screenWidth, screenHeight, wrapText(messageText, screenWidth, font, '\n'));
         return;
      default:
         break;
      }

   }

}
