import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameCanvas extends Canvas implements Runnable {

    private Random random = new Random();
    private Image backImage;
    private Image arrowImages[];
    private Image arrowImage;
    private Image panelImageSmall;
    private int panelX;
    private int panelY;
    private int animFrame2;
    private byte menuSel;
    private String menuItems[];
    private Image mapImage;
    public static int screenWidth; //屏幕宽高
    public static int screenHeight; //屏幕宽高
    private static boolean running; //游戏是否还在进行
    private byte cursorRow; //指针的行列
    private byte inputState; //指针状态
    private int itemIndex; //当前需要绘制的行数
    private Image splashImage; //公司logo
    private Image titleImage; //主界面
    private Image backgroundImage; //背景图
    private Image panelImage; //主界画板
    private Image hudImage;
    private Image tankBaseImage;
    private Image explosionFrames[] = new Image[5];
    private Image attackFrames[];
    private Image cursorImages[];
    private Image buttonImages[];
    private long splashStart = 0L;
    private int screenState = 0; //界面状态
    private int stateTimer = 0;
    private int command = 0;
    private int bonusData[];
    private int lives = 8;//生命
    private int health = 50; //坦克厚度
    private int drawFlag;
    private int level; //用来表示是第几关
    private boolean bonusActive;
    private Image hitImages[]; //坦克

    private boolean hasMusic;
    private int hitCount;
    private int enemyNum;
    private int subState;
    private Image fireImages[][];
    public static int musicVolume = 0;
    private Image bulletImages[] = new Image[4];//子弹
    private int currentWeapon;//当前的预备枪的数量
    private boolean exitRequested;
    private String configStr1;
    private String configStr2;
    private String contactInfo;
    private static int directionMask = 0;
    private static int auxMask = 0;
    private static int credits = 0;
    private static int coins = 0;
    private int pendingKey;
    private HudItem levelA;
    private HudItem levelC;
    private HudItem levelD;
    private int lives2;
    private String inputBuffer;
    private HudItem gameOverMenu;
    private static int currentSong;
    private static int scrollOffset;
    private Image menuIcons[];
    private boolean iconsLoaded;
    /**
     * Font constants 64, 0 and 8: proportional face, plain style, small size.
     */
    static Font font = Font.getFont(64, 0, 8);//字体
    private long lastFrameTime;
    private long elapsedBase;
    private int pausedState;
    private int spawnCount;

    public final void run() {
        screenState = 3;
        screenState = 0;
        stateTimer = 0;

        while (running) {
            if (screenState == 82) {
                if (command == -6) {
                    try {
                        ((MIDlet) DLG.midlet).platformRequest(contactInfo);
                    } catch (Exception e) {

                    }
                    ((MIDlet) DLG.midlet).notifyDestroyed();
                }
                if (command == -7) {
                    ((MIDlet) DLG.midlet).notifyDestroyed();
                }
                command = 8888;
            }

            if (screenState == 110) {
                if (command == -6) {
                    // Confirming leads to 82, where -6 makes the platform request before exiting
                    // and -7 exits directly.
                    screenState = 82;
                }
                if (command == -7) {
                    screenState = 1;
                    stateTimer = 0;
                    command = 8888;
                }
                command = 8888;
            }

            if (screenState == 106) {
                if (command == -5 || command == -6) {
                    musicVolume = 1;
                    playMusic(currentSong);
                    iconsLoaded = true;
                    menuIcons = null;
                    splashImage = null;
                    System.gc();
                    screenState = 1;
                    stateTimer = 0;
                    inputState = 0;
                    cursorRow = 0;
                }
                if (command == -7) {
                    musicVolume = 0;
                    stopMusic();
                    iconsLoaded = true;
                    menuIcons = null;
                    splashImage = null;
                    System.gc();
                    screenState = 1;
                    stateTimer = 0;
                    inputState = 0;
                    cursorRow = 0;
                }
                command = 8888;
            }

            if (screenState == 107) {
                if (command == -5 || command == -6) {
                    // Toggles between 0 and 1. The 1 - v form assumes musicVolume is never
                    // anything else.
                    musicVolume = 1 - musicVolume;
                    if (musicVolume > 0) {
                        playMusic(currentSong);
                    } else {
                        stopMusic();
                    }
                }
                if (command == -7) {
                    menuIcons = null;
                    splashImage = null;
                    System.gc();
                    screenState = 1;
                    stateTimer = 0;
                }
                command = 8888;
            }

            if (screenState == 108) {
                if (command == -5 || command == -6) {
                    musicVolume = 1 - musicVolume;
                    if (musicVolume > 0) {
                        playMusic(currentSong);
                    } else {
                        stopMusic();
                    }
                }
                if (command == -7) {
                    menuIcons = null;
                    splashImage = null;
                    // Unlike 107, backing out returns to state 2 at its first item rather than to
                    // the main menu.
                    screenState = 2;
                    menuSel = 0;
                    stateTimer = 1;
                    command = 8888;
                }
                command = 8888;
            }

            if (screenState == 99) {
                handleKey(command);
                if (command == -6) { //确定
                    for (int i = levelA.startIndex; i < levelA.endIndex; i++) {
                        // Each index in [startIndex, endIndex) is one attempt. Without hasMusic
                        // the loop breaks after the first pass whether or not it succeeded.
                        if (sendSms(configStr2, configStr1)
                                && pendingKey == 1024
                                && containsAtSign(inputBuffer)) {

                            pendingKey = 0;
                            inputBuffer = "";
                            // isComplete decides whether the screen moves on. A success that
                            // leaves it incomplete keeps screenState at 99 for another confirm.
                            if (levelA.isComplete()) {
                                screenState = 103;
                            }

                        } else {
                            screenState = 104;
                        }
                        if (!hasMusic) {
                            break;
                        }
                    }
                }
                if (command == -7) { //退出
                    screenState = 1;
                    stateTimer = 0;
                }
                command = 8888;
            }
            if (screenState == 100) {
                handleKey(command);
                if (command == -6) { //确定
                    for (int i = gameOverMenu.startIndex; i < gameOverMenu.endIndex; i++) {
                        if (sendSms(configStr2, configStr1)
                                && pendingKey == 1024
                                && containsAtSign(inputBuffer)) {
                            pendingKey = 0;
                            inputBuffer = "";
                            if (gameOverMenu.isComplete()) {
                                gameOverMenu.reset();
                                screenState = 109;
                            }

                        } else {
                            screenState = 4;
                            stateTimer = 0;
                        }
                        if (!hasMusic) {
                            break;
                        }
                    }
                }
                if (command == -7) { //退出
                    screenState = 4;
                    stateTimer = 0;
                }
                command = 8888;
            }
            if (screenState == 101) {
                handleKey(command);
                if (command == -6) { //确定
                    // Unlike 99 and 100, the break sits inside the success branch, so a failed
                    // attempt moves straight on to the next index.
                    for (int i = levelC.startIndex; i < levelC.endIndex; i++) {
                        if (sendSms(configStr2, configStr1)
                                && pendingKey == 1024
                                && containsAtSign(inputBuffer)) {
                            pendingKey = 0;
                            inputBuffer = "";
                            if (levelC.isComplete()) {
                                levelC.reset();
                                lives2++;
                                // store the new count in the "lifenew" record store
                                try {
                                    // The store is deleted and recreated so it always holds
                                    // exactly one single-byte record. The cast keeps only the low
                                    // byte, so 200 is stored as -56.
                                    RecordStore.deleteRecordStore("lifenew");
                                } catch (RecordStoreException e) {
                                }
                                try {
                                    RecordStore store = RecordStore.openRecordStore("lifenew", true);
                                    byte[] data = new byte[1];
                                    data[0] = (byte) lives2;
                                    store.addRecord(data, 0, data.length);
                                    store.closeRecordStore();
                                } catch (RecordStoreException e) {
                                }
                                lives++;
                            }

                            screenState = 105;
                            if (!hasMusic) {
                                break;
                            }
                        }
                    }
                }
                if (command == -7) { //退出
                    screenState = 105;
                }
                command = 8888;
            }

            if (screenState == 102) {
                handleKey(command);
                if (command == -6) { //确定
                    for (int i = levelD.startIndex; i < levelD.endIndex; i++) {
                        if (sendSms(configStr2, configStr1)
                                && pendingKey == 1024
                                && containsAtSign(inputBuffer)) {
                            pendingKey = 0;
                            inputBuffer = "";
                            if (levelD.isComplete()) {
                                levelD.reset();
                                health += 20;
                                currentWeapon += 2;
                            }
                            screenState = 105;
                            if (!hasMusic) {
                                break;
                            }
                        }
                    }
                }
                if (command == -7) { //退出
                    screenState = 105;
                }
                command = 8888;
            }

            try {
                repaint();
                // Blocks until paint has run, so state changes made while drawing take effect
                // before the next pass over the commands.
                serviceRepaints();
                // Paces frames to about 80 ms: a frame that took 30 ms sleeps 50 ms, and one that
                // took 90 ms gives -10, so the sleep falls back to 15 ms rather than skipping.
                elapsedBase = 80L - (System.currentTimeMillis() - lastFrameTime);
                if (elapsedBase <= 0L) {
                    elapsedBase = 15L;
                }
                Thread.sleep(elapsedBase);
                // Taken after the sleep, so the next frame's measured time covers repaint,
                // serviceRepaints and the state dispatch at the top of the loop.
                lastFrameTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (DLG.midlet != null) {
            DLG.midlet.destroyApp(true);
        }
    }

    public final void hideNotify() {
        directionMask = 8888;
        if (screenState != 89 && screenState != 82) {
            // Only saves the state when not already paused (89) or on 82, so a second hide does
            // not overwrite the saved state with 89.
            pausedState = screenState;
            screenState = 89;
            stopMusic();
        }
    }

    public final void keyPressed(int keyCode) {
        // Order matters: the raw code is stored first, mapKey may replace it with -5, -6 or -7 for
        // soft-key aliases, and setKeyState replaces it with the direction bit for direction keys.
        this.command = keyCode;
        setKeyState(mapKey(keyCode), true);
    }

    public final void keyReleased(int keyCode) {
        setKeyState(mapKey(keyCode), false);
        this.command = 8888;
    }

    private int mapKey(int keyCode) {
        this.command = keyCode;
        // Game actions are checked first: UP 1 gives 16, DOWN 6 gives 32, LEFT 2 gives 4 and RIGHT
        // 5 gives 8. Digit keys that a handset maps to a game action never reach the switch below.
        switch (getGameAction(keyCode)) {
            case 1:
                return 16;
            case 6:
                return 32;
            case 2:
                return 4;
            case 5:
                return 8;
            default:
                break;
        }
        // Soft-key codes differ between handsets, so -22, -7 and 22 all become -7, -21, -6 and 21
        // become -6, and -20, -5 and 20 become -5. Only the select group also yields a bit (64).
        switch (keyCode) {
            case -22:
            case -7:
            case 22:
                keyCode = -7;
                this.command = keyCode;
                return 0;
            case -21:
            case -6:
            case 21:
                keyCode = -6;
                this.command = keyCode;
                return 0;
            case -20:
            case -5:
            case 20:
                keyCode = -5;
                this.command = keyCode;
                return 64;
            case 35:
                return 128;
            case 48:
                return 1024;
            case 49:
                return 256;
            case 50:
                return 16;
            case 51:
                return 512;
            case 52:
                return 4;
            case 53:
                return 64;
            case 54:
                return 8;
            case 56:
                return 32;
            default:
                return 0;
        }
    }

    /**
     * Each pressed key owns one bit: 4, 8, 16 and 32 for directions, 64 for select, 128 and 1024
     * for '#' and '0', and 256 and 512 for '1' and '3'. Press sets the bit and release clears it.
     * A mapped value of 0 matches no branch.
     */
    private void setKeyState(int keyCode, boolean pressed) {
        if (pressed) {
            if (keyCode == 16 || keyCode == 32
                    || keyCode == 4 || keyCode == 8) {
                directionMask |= keyCode;
                // Leaves the direction bit as the command, so menus compare against 16 and 32
                // rather than raw key codes.
                this.command = keyCode;
            }
            if (keyCode == 64) {
                credits |= keyCode;
            }
            if (keyCode == 128 || keyCode == 1024) {
                coins |= keyCode;
            }
            if (keyCode == 256 || keyCode == 512) {
                auxMask |= keyCode;
            }
        } else {
            if (keyCode == 16 || keyCode == 32
                    || keyCode == 4 || keyCode == 8) {
                directionMask &= ~keyCode;
            }
            if (keyCode == 64) {
                credits &= ~keyCode;
            }
            if (keyCode == 128 || keyCode == 1024) {
                coins &= ~keyCode;
            }
            if (keyCode == 256 || keyCode == 1024 || keyCode == 512) {
                auxMask &= ~keyCode;
            }
            // 8888 is the "no command" value used everywhere. Resetting to it after handling makes
            // each press act once, not on every frame.
            this.command = 8888;
        }
    }

    /**
     * Returns 1 when back (-7) is pressed and 0 otherwise. Callers leave the page on a nonzero
     * result. spawnCount is the page counter here.
     */
    private byte drawTextPage(Graphics g, String text) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(mapImage, 0, 0, 0);
        g.setColor(255, 255, 255);
        g.drawRect(0, 0, screenWidth - 1, screenHeight - 1);
        g.drawRect(0, 0, 2, 2);
        g.drawRect(screenWidth - 1 + 0 - 2, 0, 2, 2);
        g.drawRect(0, screenHeight - 1 + 0 - 2, 2, 2);
        g.drawRect(screenWidth - 1 + 0 - 2, screenHeight - 1 + 0 - 2, 2, 2);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        drawCenteredText(g, screenWidth, screenHeight, wrapText(text, screenWidth - 20, font, '\n'));
        handleKey(this.command);
        switch (this.command) {
            case -7: //返回
                this.command = 8888;
                scrollOffset = 0;
                return 1;
            case -6:
                // Forward paging needs non-empty text. Paging back stops at 0.
                if (0 < text.length()) { //翻页
                    spawnCount += 1;
                }
                break;
            case 16:
                if (spawnCount > 0) { //翻页
                    spawnCount -= 1;
                }
                break;
            case 32:
                if (0 < text.length()) {
                    spawnCount += 1;
                }
                break;
            case 53:
                if (0 < text.length()) {
                    spawnCount += 1;
                }
                break;
            default:
                break;
        }
        command = 8888;

        g.setColor(255, 255, 255);
        // Anchor 40 is BOTTOM|RIGHT, so the label sits in the bottom-right corner, 2 px in.
        g.drawString("返回", screenWidth - 2, screenHeight - 2, 40);

        return 0;
    }

    private void drawSplash(Graphics g) {
        switch (stateTimer) {
            case 0:
                // logo1 shows until splashStart. Load errors are swallowed, leaving a blank white
                // frame.
                if (System.currentTimeMillis() < splashStart) {
                    try {
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        splashImage = Image.createImage("/logo1.png");
                        // Shift binds looser than minus, so this is (screenWidth - width) / 2: a
                        // 100 px logo on a 240 px screen is drawn at x = 70.
                        g.drawImage(splashImage, screenWidth - splashImage.getWidth() >> 1,
                                screenHeight - splashImage.getHeight() >> 1, 20);
                    } catch (Exception ex) {
                    }
                    return;
                }
                splashImage = null;
                System.gc();
                stateTimer++;
                return;
            case 1:
                // logo2 shows until 3 s after splashStart. Both logos are reloaded every frame and
                // dropped before moving on.
                if (System.currentTimeMillis() < splashStart + 3000L) {
                    try {
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        splashImage = Image.createImage("/logo2.png");
                        g.drawImage(splashImage, screenWidth - splashImage.getWidth() >> 1,
                                screenHeight - splashImage.getHeight() >> 1, 20);
                    } catch (Exception ex) {
                    }
                    return;
                }
                splashImage = null;
                System.gc();
                stateTimer++;
                return;
            case 2:
                try {
                    splashImage = null;
                    System.gc();
                    iconsLoaded = true;
                    menuIcons = null;
                    splashImage = null;
                    System.gc();
                    screenState = 1;
                    stateTimer = 0;
                    inputState = 0;
                    cursorRow = 0;
                } catch (Exception ex) {
                }
        }
    }


    private void drawIntro(Graphics g) {

        switch (stateTimer) {
            case 0:
                // Loads stop at the first failure. Because titleImage is assigned before the
                // arrays, this block is not entered again once that image has loaded.
                if (titleImage == null) {
                    try {
                        System.gc();
                        arrowImage = Image.createImage("/spanel333.png");
                        panelImageSmall = Image.createImage("/spanel111.png");
                        titleImage = Image.createImage("/title.png");
                        panelImage = Image.createImage("/spanel222.png");
                        backgroundImage = Image.createImage("/background.png");
                        hudImage = Image.createImage("/tk_main_1.png");
                        tankBaseImage = Image.createImage("/tank_di.png");

                        arrowImages[0] = Image.createImage("/item_3_0.png");
                        arrowImages[1] = Image.createImage("/item_3_1.png");

                        buttonImages[0] = Image.createImage("/item_2_0.png");
                        buttonImages[1] = Image.createImage("/item_2_1.png");

                        attackFrames[0] = Image.createImage("/item_0_0.png");
                        attackFrames[1] = Image.createImage("/item_0_1.png");

                        cursorImages[0] = Image.createImage("/item_1_0.png");
                        cursorImages[1] = Image.createImage("/item_1_1.png");

                        hitImages[0] = Image.createImage("/hited_0.png");
                        hitImages[1] = Image.createImage("/hited_1.png");

                        fireImages[0][0] = Image.createImage("/fireUp.png");
                        fireImages[0][1] = Image.createImage("/fireUp1.png");

                        fireImages[1][0] = Image.createImage("/fireDown.png");
                        fireImages[1][1] = Image.createImage("/fireDown1.png");

                        fireImages[2][0] = Image.createImage("/fireLeft.png");
                        fireImages[2][1] = Image.createImage("/fireLeft1.png");

                        fireImages[3][0] = Image.createImage("/fireRight.png");
                        fireImages[3][1] = Image.createImage("/fireRight1.png");

                        bulletImages[0] = Image.createImage("/bullet/BulletUp.png");
                        bulletImages[1] = Image.createImage("/bullet/BulletDown.png");
                        bulletImages[2] = Image.createImage("/bullet/BulletLeft.png");
                        bulletImages[3] = Image.createImage("/bullet/BulletRight.png");

                        for (int i = 0; i < 5; i++) {
                            explosionFrames[i] = Image.createImage("/GQfire" + i
                                    + ".png");
                        }

                    } catch (Exception e) {
                    }
                }
                g.drawImage(titleImage, 0, 0, 20);
                g.setClip(0, 0, screenWidth, screenHeight);


                {
                    int i;
                    drawFlag = 1;
                    if (drawFlag == 1) {
                        g.drawImage(panelImage, panelX, panelY, 0);
                        for (i = 0; i < 5; i++) {
                            g.setClip(panelX + 45, panelY + 16 + (i * 23), 47, 12);
                            // Five visible slots (inputState 0..4) over seven items (cursorRow
                            // 0..6). The label strip scrolls up 12 px per hidden row: with
                            // cursorRow 6 and inputState 4 it shifts 24 px.
                            g.drawImage(panelImageSmall, panelX + 45, panelY + 15 + (i * 23) - (i * 12) - (cursorRow - inputState > 0 ? cursorRow - inputState : 0) * 12, 0);
                        }
                        g.setClip(panelX + 17, panelY + 14 + (inputState * 23), 16, 16);
                        // The arrow image is a strip of 16 px frames and the clip shows one at a
                        // time: frame 2 shifts the strip left by 32 px.
                        g.drawImage(arrowImage, (panelX + 17) - (animFrame2 << 4), panelY + 14 + (inputState * 23), 0);
                        animFrame2++;
                        if (animFrame2 >= 3) {
                            animFrame2 = 0;
                        }
                    }
                }
                switch (command) {
                    case -6:
                    case -5:
                    case 53:
                        // Menu item n leads to case n + 1, so item 0 starts a game and item 6
                        // exits.
                        stateTimer = cursorRow + 1;
                        command = 8888;
                        return;
                    case 16:
                        inputState--;
                        cursorRow--;
                        // Item 1 is skipped when no "level" store exists, so it is only reachable
                        // after a save.
                        if (!checkActivation("level") && cursorRow == 1) {
                            inputState--;
                            cursorRow--;
                        }
                        // Both below zero means the cursor wrapped past the top, so it jumps to
                        // the last item with the window at the bottom. If only the slot went
                        // negative, the slot is clamped and the window scrolls instead.
                        if (inputState < 0 && cursorRow < 0) {
                            inputState = 4;
                            cursorRow = 6;
                        } else if (inputState < 0) {
                            inputState = 0;
                        }
                        command = 8888;
                        return;
                    case 32:
                        inputState++;
                        cursorRow++;
                        if (!checkActivation("level") && cursorRow == 1) {
                            inputState++;
                            cursorRow++;
                        }
                        // Mirror of the up case: past the last item wraps to the top, while past
                        // the last slot clamps it and scrolls the window.
                        if (inputState > 4 && cursorRow > 6) {
                            inputState = 0;
                            cursorRow = 0;
                        } else if (inputState > 4) {
                            inputState = 4;
                        }
                        command = 8888;
                        return;
                    default:
                        return;
                }

            case 1://开始游戏
                bonusData[0] = 0;
                bonusActive = false;
                hitCount = 0;
                scrollOffset = 0;
                screenState = 5;
                stateTimer = 0;
                command = 8888;
                level = 0;
                command = 8888;
                return;

            case 2:
                bonusData[0] = 0;
                bonusActive = false;
                hitCount = 1;
                enemyNum = 0;
                subState = 0;
                screenState = 95;
                return;
            case 3:
                try {
                    ((MIDlet) DLG.midlet).platformRequest(contactInfo);
                } catch (Exception e) {
                }
                ((MIDlet) DLG.midlet).notifyDestroyed();
                return;
            case 4://声音
                screenState = 107;
                return;
            case 5://帮助
                if (drawTextPage(g, helpText) != 0) {
                    stateTimer = 0;
                    return;
                }
                return;
            case 6://关于
                if (drawTextPage(g, aboutText) != 0) {
                    stateTimer = 0;
                    return;
                }
                return;
            case 7://退出
                // With exitRequested the confirm screen 110 is shown. Otherwise the run loop ends
                // and destroyApp is called after it.
                if (exitRequested) {
                    screenState = 110;
                    return;
                } else {
                    running = false;
                    return;
                }
            default:
                return;
        }

    }


    private void drawHelp(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x000000);
        g.fillRect(0, 0, screenHeight, screenHeight);
        g.drawImage(mapImage, 0, 0, 0);
        g.setFont(font);
        for (itemIndex = 0; itemIndex < menuItems.length; itemIndex++) {
            g.setColor(0xffffff);
            g.drawString(menuItems[itemIndex], screenWidth >> 1, 50 + (itemIndex * 24), 17);
            if (itemIndex == menuSel) {
                g.setColor(0x0000ff);
                // The selected item is redrawn in blue 1 px up and left over the white copy.
                // Anchor 17 is TOP|HCENTER.
                g.drawString(menuItems[itemIndex], (screenWidth >> 1) - 1, (50 + (itemIndex * 24)) - 1, 17);
            }
        }
        switch (command) {
            case -7:
                stateTimer = 0;
                break;
            case -6:
            case -5:
            case 53:
                switch (menuSel) {
                    case 0:
                        stateTimer = 0;
                        break;
                    case 1:
                        screenState = 108;
                        break;
                    case 2:
                        stateTimer = 3;
                        break;
                    case 3:
                        screenState = 94;
                        break;
                }
                break;
            case 16:
                menuSel = (byte) (menuSel - 1);
                // Wraps from the first item to the last, and the down case wraps from the last
                // back to 0.
                if (menuSel < 0) {
                    menuSel = (byte) (menuItems.length - 1);
                    break;
                }
                break;
            case 32:
                menuSel = (byte) (menuSel + 1);
                if (menuSel >= (byte) menuItems.length) {
                    menuSel = 0;
                    break;
                }
                break;
        }
        command = 8888;
    }


    /**
     * True only if a record store with exactly this name exists. listRecordStores gives null when
     * the suite has no stores.
     */
    private static boolean checkActivation(String storeName) {
        byte nameCount = 0;
        String[] recordStores = RecordStore.listRecordStores();
        if (recordStores != null) {
            while (nameCount < recordStores.length) {
                if (recordStores[nameCount].equals(storeName)) {
                    return true;
                }
                nameCount = (byte) (nameCount + 1);
            }
        }
        return false;
    }

    /**
     * In write mode the store is deleted first, so it reopens empty and the addRecord path is
     * taken. setRecord is reached only if the delete failed. Read mode returns record 1, or null
     * when the store is empty, missing or unreadable. Write mode always returns null.
     */
    private static byte[] accessRecord(boolean readMode, byte[] data, String storeName) {
        byte[] result = null;
        // Writing with null data is refused before the old store is deleted.
        if (data == null && !readMode) {
            return null;
        }
        if (!readMode) {
            try {
                RecordStore.deleteRecordStore(storeName);
            } catch (Exception e) {
            }
        }
        try {
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);

            if (recordStore.getNumRecords() == 0) {
                if (!readMode) {
                    recordStore.addRecord(data, 0, data.length);
                }
            } else if (readMode) {
                result = recordStore.getRecord(1);
            } else {
                recordStore.setRecord(1, data, 0, data.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception e2) {
        }
        return result;
    }

    /**
     * Writes four big-endian ints, 16 bytes in all. The order lives, currentWeapon, health, level
     * must match loadLevel.
     */
    private void saveGame() {
        ByteArrayOutputStream outba = new ByteArrayOutputStream();
        DataOutputStream outda = new DataOutputStream(outba);
        try {
            outda.writeInt(this.lives);
            outda.writeInt(this.currentWeapon);
            outda.writeInt(this.health);
            outda.writeInt(this.level);
            outba.close();
            outda.close();
        } catch (Exception ee) {
        }
        accessRecord(false, outba.toByteArray(), "level");
    }

    private void loadLevel() {//读取关卡
        try {
            byte[] data = accessRecord(true, null, "level");
            if (data != null) {
                ByteArrayInputStream bain = new ByteArrayInputStream(data);
                DataInputStream bais = new DataInputStream(bain);
                // Fields are assigned one at a time, so a short record updates the earlier fields
                // and leaves the later ones as they were.
                this.lives = bais.readInt();
                this.currentWeapon = bais.readInt();
                this.health = bais.readInt();
                this.level = bais.readInt();
                bain.close();
                bais.close();
            }
        } catch (Exception e) {
            System.out.println("loadisman");
        }
    }


}
