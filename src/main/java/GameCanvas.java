import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class GameCanvas extends Canvas implements Runnable {

    // ==================== Random ====================
    private Random random = new Random();
    private Image backImage;

    // ==================== Screen Dimensions ====================
    public static int screenWidth;
    public static int screenHeight;

    private static boolean running;
    private int cameraX2;
    private int cameraY3;

    // ==================== Images ====================
    private Image splashImage;
    private Image titleImage;
    private Image backgroundImage;
    private Image[] playerFrames = new Image[12];
    private Image[] enemyFrames = new Image[8];
    private Image[] bombEnemyFrames = new Image[5];
    private Image panelImage;
    private Image hudImage;
    private Image tankBaseImage;
    private Image[] explosionFrames = new Image[5];
    private Image[] bulletImages = new Image[4];
    private Image[] bulletFrames = new Image[12];
    private Image[] explosionFrames2 = new Image[12];

    // ==================== Game State ====================
    private short mapWidth = 0;
    private short mapHeight = 0;
    private byte[][] mapLayer1 = null;
    private byte[][] mapLayer2 = null;
    private byte[][] eventMap = null;

    private Image[][] buildingFrames = new Image[7][3];
    private long splashStart = 0L;
    private int stateTimer = 0;
    private int command = 0;
    private int screenState = 0;
    private int lives = 8;
    private int health = 50;
    private boolean paused = false;
    private int hudOffset = 0;

    // ==================== Texts ====================
    private String helpText = "操作说明：\n左软键：游戏内调出系统菜单；右软键：游戏内暂停\n"
            + "1.方向键上下左右\n数字键2468：\n控制菜单选项/控制\n坦克行走\n"
            + "2.中键或数字键5：\n发射炮弹.\n0键机枪开火\n1键空中轰炸 ";
    private String aboutText = "游戏名称：荣耀之骑士传说\n示例软件工作室\n客服电话：4000000000\n客服邮箱：service@mail.example\n";
    private String[] missionTexts = new String[]{"新任务:迅速消灭雷达扫描到的所有敌军坦克,并突破此地区", " 请务必在大部队到达前,摧毁敌军的坦克营"};
    private String[] menuTexts = new String[]{"恭喜你顺利完成任务,在下个春季来临之前结束战斗", "恭喜你顺利完成任务,我们会再联络你,到时你将会接到新的任务"};

    // ==================== Game Logic ====================
    private byte scaleFactor;
    private int elapsed;
    private boolean paused2;
    private int bonusLimit = 500;
    private int roundTimer;
    private boolean hasMusic;
    private boolean canContinue;
    private boolean exitRequested;
    private String configStr1;
    private String configStr2;
    private String openHint;
    private String lostHint;
    private String lifeHint;
    private String zidanHint;
    private String contactInfo;
    private String configStr4;
    private int baseValue;
    private int maxValue;
    private HudItem levelA;
    private HudItem gameOverMenu;
    private HudItem levelC;
    private HudItem levelD;
    private int lives2;
    private Image[] effectFrames;
    private boolean effectFlag;

    // ==================== Music ====================
    public static int musicVolume = 0;
    private static Player midiPlayer;
    private static int currentSong = 0;

    // ==================== Color Overlay ====================
    private static int overlayAlpha = 117;
    private static int overlayRed = 24;
    private static int overlayGreen = 24;
    private static int overlayBlue = 100;
    // ARGB colour of the translucent overlay drawn over dialog backgrounds
    private static int overlayColor = (overlayAlpha << 24) + (overlayRed << 16) + (overlayGreen << 8) + overlayBlue;

    public static int sfxEnabled = 0;

    /**
     * Proportional face, plain style, small size.
     */
    static Font font = Font.getFont(64, 0, 8);
    private Image groundImage;
    private int drawCount;

    // ==================== Scroll ====================
    private static int scrollOffset = 0;
    private static int lineCount = 0;

    // ==================== SMS ====================
    private int codeProgress;
    private MessageConnection smsConnection;
    private String inputBuffer = "";

    // ==================== Game Objects ====================
    private Image mapImage;
    private long lastFrameTime;
    private long elapsedBase;
    private int loadStep;
    private int animFrame;
    private int hitCount;
    private int tickCount;

    // ==================== Counters ====================
    private static int killCount = 0;
    private static int directionMask = 0;
    private static int credits = 0;
    private static int auxMask = 0;
    private int spawnCount;

    // ==================== States ====================
    private byte inputState;
    private byte cursorRow;

    private int drawFlag;
    private int level;

    // ==================== UI Components ====================
    private Image[] arrowImages = new Image[2];
    private Image[] buttonImages = new Image[2];
    private Image[] attackFrames = new Image[2];
    private Image[] cursorImages = new Image[2];

    // ==================== Panel ====================
    private Image arrowImage;
    private Image panelImageSmall;
    private int panelX = 70;
    private int panelY = 140;
    private int animFrame2;
    private byte menuSel = 0;
    private String[] menuItems = new String[]{"返回游戏", "游戏设置", "游戏帮助", "回主菜单"};
    private int textTop = 0;
    private int textBottom = 90;

    private Image hudImage2;
    private byte[] cellBuffer = new byte[3];

    // ==================== Scroll & Camera ====================
    private int scrollSpeed = 2;
    private int cameraX = 480;
    private int cameraY = 300;
    private int bonusCount;

    // ==================== Player ====================
    private int cameraY2;
    private int hitCount2;
    private int playerX = 125;
    private int playerY = 120;
    private byte animToggle = 0;
    private int animIndex;
    private int ammo;
    private int cooldown = 52;
    private int coins2 = 100;
    private boolean collected = false;
    private int attackPose = 3;
    private int[][][] attackBoxes;
    private int[][] bossBoxes;
    private Image[][] tankFrames;
    private int bulletTimer;
    private int enemyCount;
    private int menuTimer;
    private int maxEnemies;

    // ==================== Enemies ====================
    private int[][] enemies;
    private Image[] soldierFrames = new Image[12];
    private Image[] archerFrames = new Image[12];
    private int animFrame3;
    private int stepCount;
    private int decisionTimer;
    private int facingDir;
    private boolean blocked = false;
    private int bombAnimCount;
    private int aliveEnemyCount = -1;
    private int enemyNum;

    // ==================== Bullets ====================
    private int bulletCount;
    private int[][] enemyBullets;
    private int[] playerBullet;
    private int effectTimer;
    private int bossHealth;
    private int ammoCount;
    private int grenadeCount;

    // ==================== Collision Boxes ====================
    private int[][] enemyHitboxes;
    private int currentWeapon = 2;

    private Image bulletImage;
    private Image fontImage;

    // ==================== HUD ====================
    private Image healthBarFrame;
    private int barWidth;
    private int frameTick;

    // ==================== Level ====================
    private boolean planeIntroActive = false;
    private Image introImage;
    private Image[] hudIcons = new Image[5];
    private int animTick2;
    private int fadeState = 0;
    private int bestScore;
    private int planX;
    private int planY;
    private int nextStage = 0;
    private int groundLimit = 170;
    private int pauseTimer;
    private boolean bonusActive;

    // ==================== Map ====================
    private Image[][] layerImages = new Image[3][2];
    private Image[] explosionImages = new Image[4];
    private Image[][] buildingImages = new Image[7][3];
    private Image coverImage;
    private Image[] hitImages = new Image[2];
    private Image[] digitFrames = new Image[4];
    private Image[] vehicleImages = new Image[3];
    private Image[] soldierImages = new Image[4];

    private int[] bonusData = new int[4];
    private int animTick = 0;
    private int obstacleCount = 100;
    private int[][] obstacles;

    private int charWidth = 7;
    private int loadedCount = 0;

    // ==================== Init ====================
    // Reads the saved value from the "lifenew" record store, 0 when it cannot be read
    private int initLevel() {
        try {
            RecordStore rs;
            // The store is opened without creating it, so a missing store throws
            // RecordStoreNotFoundException, a RecordStoreException, and yields 0. Only the first
            // byte of record 1 is read, as a signed value, so stored bytes above 127 come back
            // negative.
            rs = RecordStore.openRecordStore("lifenew", false);
            lives2 = rs.getRecord(1)[0];
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            lives2 = 0;
        }
        return lives2;
    }

    private static void playMusic(int id) {
        // Returns before touching the current player, so with volume off or id -1 any song already
        // playing keeps playing and currentSong is unchanged.
        if (id == -1 || musicVolume <= 0) return;

        currentSong = id;
        // Any failure to load or start the track is ignored, and the game continues without music.
        try {
            // Stops and releases the previous player first so only one MIDI track plays at a time.
            stopMusic();
            midiPlayer = Manager.createPlayer(
                "".getClass().getResourceAsStream(
                "/m" + id + ".mid"), "audio/midi"
            );

            midiPlayer.realize();
            midiPlayer.prefetch();
            // A loop count of -1 repeats the track until it is stopped.
            midiPlayer.setLoopCount(-1);
            midiPlayer.start();
        } catch (Throwable t) {
        }
    }

    /**
     * Nulls the player after releasing it, so a second call does nothing.
     */
    private static void stopMusic() {
        try {
            if (midiPlayer != null) {
                midiPlayer.stop();
                midiPlayer.deallocate();
                midiPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * minValue and maxValue act as the clip width and height. The bottom 30 pixels hold a divider,
     * the x/y counter and the two soft-key labels.
     */
    private void drawDialog(Graphics g, int elementCount, int index, int width, int height, Image image, int minValue, int maxValue, String[] itemCounts, int x, int y) {
        drawCount++;
        g.setClip(0, 0, minValue, maxValue);
        // Without a supplied image, this loads /imgsms.png; if that also fails, the whole screen
        // is cleared to black instead.
        if (image == null) {
            try {
                image = Image.createImage("/imgsms.png");
            } catch (IOException e) {
            }
        }
        if (image != null) {
            g.drawImage(image, 0, 0, 0);
            DrawUtil.fillAlphaRect(g, overlayColor, 0, 0, width, height);
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        // Clips the text to the area above the footer so scrolled lines cannot draw over it.
        g.setClip(0, 0, minValue, maxValue - 30);
        g.setColor(0xFFFFFF);
        for (int i = 0; i < itemCounts.length; i++) {
            // Anchor 17 is HCENTER | TOP, so each line is centred on half the width, starting 10
            // pixels down plus the scroll offset.
            g.drawString(itemCounts[i], minValue >> 1, 10 + scrollOffset + i * Font.getFont(64, 0, 8).getHeight(), 17);
        }
        g.setClip(0, 0, minValue, maxValue);
        g.drawLine(0, maxValue - 30, minValue, maxValue - 30);
        g.drawString("" + x + "/" + y, minValue >> 1, maxValue - 25, 17);
        g.drawString("确定", 5, maxValue - 25, 0);
        // Anchor 40 is RIGHT | BOTTOM, which places this label in the lower right corner.
        g.drawString("返回", minValue - 2, maxValue - 2, 40);
        groundImage = null;
    }

    private static void drawConfirmPrompt(Graphics g, int elementCount, int index, String[] itemCounts) {
        g.setColor(0xFFFFFF);
        // Keeps one font line plus 5 pixels free at the bottom for the yes and no labels. The text
        // starts at mid-height.
        g.setClip(0, 0, elementCount, index - font.getHeight() - 5);
        for (int i = 0; i < itemCounts.length; i++) {
            g.drawString(itemCounts[i], elementCount >> 1, (index >> 1) + scrollOffset + i * font.getHeight(), 17);
        }
        g.setClip(0, 0, elementCount, index);
        // Anchor 36 is LEFT | BOTTOM and 40 is RIGHT | BOTTOM, so the two answers sit in opposite
        // bottom corners.
        g.drawString("是", 0, index - 10, 36);
        g.drawString("否", elementCount, index - 10, 40);
    }

    private static void drawCenteredText(Graphics g, int elementCount, int index, String[] itemCounts) {
        g.setColor(0xFFFFFF);
        // Same reserved bottom strip as the confirm prompt, but the text starts 10 pixels from the
        // top.
        g.setClip(0, 0, elementCount, index - font.getHeight() - 5);
        for (int i = 0; i < itemCounts.length; i++) {
            g.drawString(itemCounts[i], elementCount >> 1, 10 + scrollOffset + i * font.getHeight(), 17);
        }
        g.setClip(0, 0, elementCount, index);
    }

    // Splits text into lines at the delimiter or where a line would exceed the given width
    private static String[] wrapText(String text, int value, Font font2, char delimiter) {
        // Each pass adds exactly one line, so lineCount ends equal to the returned array length.
        // handleKey reads it to limit scrolling. Empty text gives an empty array and a count of 0.
        lineCount = 0;
        Vector vector = new Vector();
        int offset = 0;
        final int n = text.length();
        while (offset < n) {
            ++lineCount;
            // A delimiter at the start of a line yields an empty line, so two delimiters in a row
            // leave a blank line between them.
            if (text.charAt(offset) == delimiter) {
                vector.addElement("");
                ++offset;
            } else {
                boolean b = false;
                int i = 1;
                while (offset + i < n) {
                    if (text.charAt(offset + i) == delimiter) {
                        vector.addElement(text.substring(offset, offset + i));
                        offset += i + 1;
                        b = true;
                        break;
                    }
                    // Measures the first i + 1 characters; when they overflow, the line ends
                    // before the last one. Because i starts at 1, every line keeps at least one
                    // character even if that character is wider than the limit, so the loop always
                    // advances.
                    if (font2.charsWidth(text.toCharArray(), offset, i + 1) > value) {
                        vector.addElement(text.substring(offset, offset + i));
                        offset += i;
                        b = true;
                        break;
                    }
                    i++;
                }
                if (!b) {
                    // Nothing in the rest of the text breaks it, so it becomes the last line and
                    // wrapping ends. For example, with delimiter '|', "ab|cd" gives "ab" and "cd".
                    vector.addElement(text.substring(offset));
                    break;
                }
            }
        }
        String[] array = new String[vector.size()];
        for (int j = 0; j < array.length; ++j) {
            array[j] = (String) vector.elementAt(j);
        }
        return array;
    }

    /**
     * True only when both values are equal.
     */
    private static boolean isInRange(int n, int n2) {
        boolean b = false;
        if (n == n2) {
            b = true;
        }
        return b;
    }

    // Scrolls the text by one line for up or down keys
    private void handleKey(int n) {
        // Codes 1 or 16 scroll up one line, and 6 or 32 scroll down one line; other codes do
        // nothing.
        if (isInRange(n, 1) || isInRange(n, 16)) {
            // Scrolling up never takes the offset above 0, so the first line cannot move below its
            // starting place.
            if (GameCanvas.scrollOffset < 0) {
                GameCanvas.scrollOffset += Font.getFont(64, 0, 8).getHeight();
            }
        }
        if (isInRange(n, 6) || isInRange(n, 32)) {
            // Scrolling down stops once the offset reaches half a screen less than the full text
            // height. With 20 lines of 16 pixels on a 320 pixel screen, the limit is -(320 - 160)
            // = -160, reached after ten steps.
            if (GameCanvas.scrollOffset > -(GameCanvas.lineCount * Font.getFont(64, 0, 8).getHeight() - GameCanvas.screenHeight / 2)) {
                GameCanvas.scrollOffset -= Font.getFont(64, 0, 8).getHeight();
            }
        }
    }

    private boolean containsAtSign(String str) {
        char[] charArr = new char[str.length()];
        for (int i = 0; i < this.inputBuffer.length(); i++) {
            charArr[i] = str.charAt(i);
            if ('@' == charArr[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the message was sent and the connection then closed without error.
     * Returns false when opening failed or closing threw.
     */
    private boolean sendSms(String str, String str2) {
        this.smsConnection = null;
        boolean z = true;
        try {
            String stringBuffer = new StringBuffer().append("sms://").append(str).toString();
            this.smsConnection = (MessageConnection) Connector.open(stringBuffer);
            TextMessage textMessage = (TextMessage) this.smsConnection.newMessage("text");
            ((Message) textMessage).setAddress(stringBuffer);
            textMessage.setPayloadText(str2);
            this.smsConnection.send(textMessage);
            // The segment count is shifted left by 10, which multiplies it by 1024; two segments
            // give 2048. A count of 0 or less is kept as is.
            this.codeProgress = this.smsConnection.numberOfSegments(textMessage);
            if (this.codeProgress > 0) {
                this.codeProgress <<= 10;
            }
            this.inputBuffer = this.smsConnection.toString();
        } catch (Throwable th) {
            z = false;
        }
        if (this.smsConnection != null) {
            try {
                ((Connection) this.smsConnection).close();
                return z;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // ==================== Constructor ====================
    public GameCanvas() {
        String[] mainMenuItems = {"开始游戏", "继续游戏", "更多游戏", "游戏设置", "游戏帮助", "关于游戏", "退出游戏"};
        this.attackBoxes = new int[][][]{
            {{15, 2, 34, 28}, {30, 0, 40, 0}, {42, 28, 25, 10}, {18, 0, 70, 0}},
            {{0, 8, 31, 18}, {3, 0, 60, 0}, {31, 25, 3, 3}, {3, 0, 43, 0}},
            {{0, 4, 8, 5}, {0, 0, 22, 0}, {20, 8, 3, 2}, {0, 0, 22, 0}},
            {{20, 20, 5, 10}, {25, 0, 25, 0}, {24, 18, 5, 2}, {20, 0, 35, 0}},
            {{0, 6, 59, 30}, {30, 0, 83, 0}, {59, 36, 35, 15}, {20, 0, 82, 0}},
            {{23, 0, 25, 22}, {20, 0, 76, 0}, {45, 22, 13, 3}, {0, 0, 86, -20}},
            {{9, 14, 36, 20}, {40, 0, 30, 0}, {37, 39, 15, 15}, {13, 0, 59, 0}},
            {{0, 8, 31, 18}, {3, 0, 60, 0}, {31, 25, 18, 10}, {3, 0, 43, 0}},
            {{5, 11, 21, 11}, {25, 0, 30, 0}, {12, 28, 19, 9}, {0, 0, 55, -15}},
            {{0, 37, 28, 24}, {51, 0, 37, 27}, {28, 61, 61, 32}, {0, 37, 51, 37}},
            {{10, 10, 20, 15}, {30, 0, 20, 0}, {35, 25, 9, 6}, {0, 0, 53, -10}},
            {{20, 14, 35, 33}, {45, 0, 70, 0}, {42, 47, 45, 30}, {11, 0, 104, 0}},
            {{25, 2, 35, 35}, {20, 0, 83, 0}, {53, 55, 35, 32}, {0, 0, 103, -15}},
            {{0, 12, 95, 62}, {30, 0, 166, 0}, {95, 62, 51, 33}, {0, 0, 166, -15}},
            {{15, 0, 14, 10}, {15, 0, 25, 0}, {14, 13, 1, 1}, {0, 0, 25, -20}},
            {{0, 10, 10, 10}, {0, 0, 10, 0}, {10, 0, 10, 10}, {0, 0, 0, 10}},
            {{0, 8, 31, 18}, {3, 0, 60, 0}, {31, 25, 18, 10}, {3, 0, 43, 0}},
            {{0, 10, 10, 10}, {0, 0, 10, 0}, {10, 0, 10, 10}, {0, 0, 0, 10}},
            {{0, 10, 10, 10}, {0, 0, 10, 0}, {10, 0, 10, 10}, {0, 0, 0, 10}}
        };
        this.bossBoxes = new int[][]{{30, 25}, {34, 26}, {37, 26}, {33, 25}, {28, 28}};
        this.tankFrames = new Image[4][2];

        final int[][] array2 = {{91, 82}, {47, 69}, {22, 59}, {55, 44}, {114, 101}, {95, 72}, {80, 65}, {53, 36}};
        this.maxEnemies = 5;
        // Up to five enemies, each a row of nine ints. Below, ten enemy bullets of six ints each.
        this.enemies = new int[this.maxEnemies][9];
        this.soldierFrames = new Image[12];
        this.archerFrames = new Image[12];
        this.animFrame3 = 0;
        this.stepCount = 0;
        this.decisionTimer = 0;
        this.bombAnimCount = 0;
        this.aliveEnemyCount = -1;
        this.bulletCount = 10;
        this.enemyBullets = new int[this.bulletCount][6];
        this.playerBullet = new int[6];
        this.enemyHitboxes = new int[][]{
            {91, 47, 91, 36}, {47, 43, 47, 26}, {22, 30, 22, 9}, {55, 27, 55, 17},
            {114, 64, 114, 37}, {95, 49, 95, 23}, {81, 46, 81, 40}, {0, 0, 0, 0},
            {53, 17, 53, 19}, {57, 51, 57, 29}, {53, 14, 53, 26}, {105, 37, 105, 48},
            {104, 46, 104, 29}, {167, 71, 167, 63}, {26, 48, 26, 9}, {12, 10, 12, 10},
            {0, 0, 0, 0}, {13, 16, 13, 16}, {13, 16, 13, 16}
        };
        Runtime.getRuntime().totalMemory();
        this.currentWeapon = 2;
        this.planeIntroActive = false;
        this.hudIcons = new Image[5];
        this.fadeState = 0;
        this.nextStage = 0;
        this.groundLimit = 170;
        this.layerImages = new Image[3][2];
        this.explosionImages = new Image[4];
        this.buildingImages = new Image[7][3];
        this.hitImages = new Image[2];
        this.digitFrames = new Image[4];
        this.vehicleImages = new Image[3];
        this.soldierImages = new Image[4];
        this.bonusData = new int[4];
        this.animTick = 0;
        this.obstacleCount = 100;
        this.obstacles = new int[this.obstacleCount][9];
        this.charWidth = 7;
        this.loadedCount = 0;
        this.setFullScreenMode(true);
        GameCanvas.running = true;
        // Starting screen state; splashStart decides how long it stays.
        this.screenState = 8888;
        this.splashStart = System.currentTimeMillis() + 3000L;
        // Fixed logical size used for layout below, such as the 220 pixel wrap width, whatever
        // size the device reports.
        GameCanvas.screenWidth = 240;
        GameCanvas.screenHeight = 320;
        this.setFullScreenMode(true);
        ConfigReader configReader = new ConfigReader("/qy", "n73");
        this.baseValue = configReader.getBaseValue();
        this.maxValue = configReader.getMaxValue();
        // Integer division of the two config values, truncated and cast to byte; for example 10 /
        // 3 gives 3. A zero base value makes this throw ArithmeticException, and quotients above
        // 127 wrap when narrowed to byte.
        this.scaleFactor = (byte) (this.maxValue / this.baseValue);
        this.elapsed = configReader.getElapsed();
        this.paused2 = configReader.isPaused2();
        this.canContinue = configReader.canContinue();
        this.hasMusic = configReader.hasMusic();
        this.exitRequested = configReader.isExitRequested();
        this.configStr1 = configReader.getConfigStr1();
        this.configStr2 = configReader.getConfigStr2();
        this.openHint = configReader.getHint(0);
        this.lostHint = configReader.getHint(1);
        this.lifeHint = configReader.getHint(2);
        this.zidanHint = configReader.getHint(3);
        this.contactInfo = configReader.getContactInfo();
        this.configStr4 = configReader.getConfigStr4();
        this.aboutText = configReader.getAboutText();
        this.lives2 = this.initLevel();
        if (this.canContinue) {
            // Continuing resets the factor to 0 before it is passed to the "open" HudItem, so that
            // item is built with 0 instead of the ratio.
            this.scaleFactor = 0;
        }
        // Hint text is wrapped to the screen width less 20 pixels, which is 220 here.
        this.levelA = new HudItem("open", this.scaleFactor, (byte) 99, wrapText(this.openHint, GameCanvas.screenWidth - 20, GameCanvas.font, 'n'));
        this.levelA.load();
        this.gameOverMenu = new HudItem("lost", (byte) 1, (byte) 100, wrapText(this.lostHint, GameCanvas.screenWidth - 20, GameCanvas.font, 'n'));
        this.gameOverMenu.load();
        this.levelC = new HudItem("life", (byte) 1, (byte) 101, wrapText(this.lifeHint, GameCanvas.screenWidth - 20, GameCanvas.font, 'n'));
        this.levelC.load();
        this.levelD = new HudItem("zidan", (byte) 1, (byte) 102, wrapText(this.zidanHint, GameCanvas.screenWidth - 20, GameCanvas.font, 'n'));
        this.levelD.load();
        // The config value picks the splash deadline. 1 means now, 2 means three seconds from now,
        // and anything else means three seconds in the past. This replaces the value set earlier.
        if (this.elapsed == 1) {
            this.splashStart = System.currentTimeMillis();
        } else if (this.elapsed == 2) {
            this.splashStart = System.currentTimeMillis() + 3000L;
        } else {
            this.splashStart = System.currentTimeMillis() - 3000L;
        }
        try {
            this.mapImage = Image.createImage("/imgsms.png");
        } catch (Exception ex) {
        }
        // Plays only if musicVolume is already above 0; otherwise playMusic returns at once.
        GameCanvas.playMusic(0);
        // Started last so the game thread runs only after every field above is set.
        new Thread(this).start();
    }
}
