/*
 * Runs a full-screen tank game on a MIDP canvas. The constructor reads settings through
 * ConfigReader, builds the four HudItem dialogs and starts a thread. That thread's run loop
 * handles key-driven moves between screens, then repaints and sleeps, so frames come roughly every
 * 80 ms. paint dispatches on screenState (splash, menus, staged loading, play, text pages and SMS
 * dialogs), and screenStep selects a sub-screen inside several of them. Key callbacks store the
 * raw code in command and fold keys into the bit masks directionMask, fireMask, gunMask and
 * strikeMask, which updatePlayer reads during play. A play frame draws the tile map, turns
 * eventMap cells in the drawn columns into enemies and obstacles, then moves and draws units,
 * shells, HUD and player in a fixed order through the shared enemies, obstacles, enemyBullets and
 * playerBullet tables.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * Canvas and game loop in one object. run is the thread body started at the end of the
 * constructor, and paint runs on the event thread while run waits in serviceRepaints, so the two
 * alternate. Key callbacks also arrive on the event thread and can change command while run is
 * between its checks.
 */
public final class GameCanvas extends Canvas implements Runnable {

    // ==================== Random ====================
    private Random random = new Random();
    /**
     * Loaded the first time state 82 is painted and kept afterwards; if loading fails it stays
     * null and the logo is simply not drawn.
     */
    private Image exitLogoImage;

    // ==================== Screen Dimensions ====================
    public static int screenWidth;
    /**
     * Both sizes are set to 240 by 320 in the constructor instead of being read from the canvas.
     * drawHud's offsetY is screenHeight minus 320, so with these values it is 0 and the HUD sits
     * at its fixed coordinates.
     */
    public static int screenHeight;

    /**
     * Loop flag for run. The main menu's exit entry clears it when exitRequested is false; run
     * then leaves its loop and calls destroyApp on the midlet.
     */
    private static boolean running;
    /**
     * Column and row counters of loadMap, kept as fields; loadMap is the only method that reads
     * them.
     */
    private int mapX;
    private int mapY;

    // ==================== Images ====================
    private Image splashImage;
    /**
     * Also marks whether the main menu art is loaded: drawMainMenu reloads its whole image set
     * while this is null, and releaseImages, loadImages and the mission intro clear it to free
     * memory.
     */
    private Image titleImage;
    private Image backgroundImage;
    /**
     * Twelve frames, tank1_1 to tank1_12. Indexes 0 to 7 are the walk pairs picked by animIndex
     * plus animToggle: 0 and 1 for facing 3, 2 and 3 for facing 0, 4 and 5 for facing 1, 6 and 7
     * for facing 2. Indexes 8 to 11 are the firing poses that updatePlayer draws for facings 3, 0,
     * 1 and 2.
     */
    private Image[] playerFrames = new Image[12];
    /**
     * Eight frames for enemy type 24. drawUnits draws one still frame per direction: index 2 for
     * direction 0, 4 for 1, 6 for 2 and 0 for 3.
     */
    private Image[] tank6Frames = new Image[8];
    /**
     * Five explosion frames shared by the enemy death in updateBombs and the player death in
     * drawGame; each frame is held for two counts of its timer.
     */
    private Image[] bombEnemyFrames = new Image[5];
    private Image panelImage;
    private Image hudImage;
    private Image tankBaseImage;
    /**
     * Frames GQfire0 to GQfire4. Indexes 0 to 3 are the machine-gun flashes that updatePlayer
     * draws for facings 2, 0, 1 and 3, and index 4 is the burst that updateBullets draws where a
     * gun shot lands.
     */
    private Image[] explosionFrames = new Image[5];
    /**
     * Shell images in file order up, down, left, right. A shell moving in direction 0, 1, 2 or 3
     * is drawn with image 3, 2, 0 or 1, which matches the way each direction moves on screen.
     */
    private Image[] bulletImages = new Image[4];
    private Image[] tank4Frames = new Image[12];
    private Image[] tank5Frames = new Image[12];

    // ==================== Game State ====================
    private short mapWidth = 0;
    /**
     * Map size in cells. loadMap reads both as unsigned bytes, so each can be 0 to 255; moveCamera
     * uses them to stop scrolling near the far edges.
     */
    private short mapHeight = 0;
    /**
     * Visual tile per cell. A value v picks the 16-pixel tile at row v >> 3 and column v minus row
     * × 8 of tilesetImage, so the tileset is read as 8 tiles per row, and 0 means no tile.
     * Example: 19 gives row 2, column 3.
     */
    private byte[][] mapLayer1 = null;
    /**
     * Passability layer: canMove allows a step only onto cells holding 0. The same byte is copied
     * into an obstacle's [4] when that cell's event spawns it.
     */
    private byte[][] mapLayer2 = null;
    /**
     * Event layer: 20 to 24 spawn an enemy of that type, other values up to 18 spawn an obstacle
     * of that type once, and -1 marks a used-up cell. drawGame rewrites cells as it consumes them,
     * so a level's events are fresh again only after loadMap reads the file anew.
     */
    private byte[][] eventMap = null;

    /**
     * Images for obstacle types 0 to 5, from b_0_0 up to b_6_2 in loadImages. Column 1 is the back
     * part, column 0 the front part while intact, and column 2 the rubble after destruction.
     */
    private Image[][] buildingFrames = new Image[7][3];
    /**
     * Time base for the splash: logo1 shows until this moment and logo2 until 3000 ms after it.
     * The constructor sets it from splashMode.
     */
    private long splashStart = 0L;
    /**
     * Sub-screen inside the current screenState, for example the main menu's chosen entry or the
     * play screen's 0 (game), 1 (in-game menu) and 3 (help). Most state changes reset it to 0.
     */
    private int screenStep = 0;
    /**
     * Last key command. It holds the raw key code, rewritten by mapKey to -5, -6 or -7 for soft
     * and select keys, or by setKeyState to 16, 32, 4 or 8 for directions. 8888 means none.
     * Screens reset it to 8888 after acting and keyReleased does too, so a key counts only while
     * held or until a screen consumes it.
     */
    private int command = 0;
    /**
     * Current screen; paint and run branch on it. 0 splash, 1 main menu, 2 play, 4 mission failed,
     * 5 mission intro, 6 level end, 82 exit page, 83 save prompt, 89 pause, 90 and 95 staged
     * loading, 94 return-to-menu prompt, 99 to 102 SMS dialogs, 103 activation done, 104 send
     * failed, 105 shop, 106 to 108 music settings, 109 continue after game over, 110 exit prompt.
     */
    private int screenState = 0;
    /**
     * Lives left. Each level load sets it to bonusLives + 8 and each respawn takes one; drawGame
     * leaves play once it is 0 or less.
     */
    private int lives = 8;
    /**
     * Cannon rounds, reset to 50 on level load and respawn. A shell costs a round when it hits an
     * enemy or obstacle or leaves the screen, not when it is fired, and updatePlayer will not fire
     * at 0.
     */
    private int ammo = 50;
    private boolean paused = false;
    /**
     * Vertical shift added to every HUD y coordinate in drawHud; no code in this class changes it
     * from 0.
     */
    private int hudOffset = 0;

    // ==================== Texts ====================
    private String helpText = "操作说明：\n左软键：游戏内调出系统菜单；右软键：游戏内暂停\n"
            + "1.方向键上下左右\n数字键2468：\n控制菜单选项/控制\n坦克行走\n"
            + "2.中键或数字键5：\n发射炮弹.\n0键机枪开火\n1键空中轰炸 ";
    /**
     * Replaced in the constructor by the text from configReader before any screen can show it;
     * drawTextPage wraps it at '\n'.
     */
    private String aboutText = "游戏名称：荣耀之骑士传说\n示例软件工作室\n客服电话：4000000000\n客服邮箱：service@mail.example\n";
    /**
     * Only entry 0 is drawn, on the mission intro screen, and there wrapText splits it on the
     * letter 'n' rather than on a newline.
     */
    private String[] missionTexts = new String[]{"新任务:迅速消灭雷达扫描到的所有敌军坦克,并突破此地区", " 请务必在大部队到达前,摧毁敌军的坦克营"};
    /**
     * Entry 0 is shown on the level-end screen while level is below 6, and entry 1 once the last
     * level is finished.
     */
    private String[] levelEndText = new String[]{"恭喜你顺利完成任务,在下个春季来临之前结束战斗", "恭喜你顺利完成任务,我们会再联络你,到时你将会接到新的任务"};

    // ==================== Game Logic ====================
    private byte scaleFactor;
    /**
     * scaleFactor above is maxValue / baseValue from the config, as an integer division, and it is
     * forced to 0 when canContinue is set; it is passed to levelA. splashMode decides how the
     * constructor sets splashStart.
     */
    private int splashMode;
    /**
     * waiting, waitLimit and waitCounter give a free play period. While waiting is true, state 2
     * counts each painted frame and plays normally up to 500 frames, about 40 seconds at 80 ms a
     * frame. After that, play goes on only while levelA.progress has reached levelA.limit;
     * otherwise paint frees the images and opens dialog 99. waitCounter is only ever incremented,
     * so the period is spent once per run of the program.
     */
    private boolean waiting;
    private int waitLimit = 500;
    private int waitCounter;
    /**
     * Config flag read by the SMS dialog loops in run. When it is false, dialogs 99 and 100 stop
     * after their first send attempt, and 101 and 102 stop after their first successful send. When
     * it is true, each loop runs from the HudItem's startIndex to its endIndex.
     */
    private boolean hasMusic;
    /**
     * Config flag. When true, scaleFactor becomes 0, running out of lives leads to the
     * mission-failed screen instead of dialog 100, and the right soft key pauses play instead of
     * opening the shop.
     */
    private boolean canContinue;
    /**
     * Config flag. When true, the main menu's exit entry shows the exit prompt (state 110) instead
     * of stopping the loop directly.
     */
    private boolean exitRequested;
    private String configStr1;
    private String configStr2;
    /**
     * Texts for the four HudItem dialogs. The constructor wraps them with the letter 'n' as the
     * line break, so each 'n' in them ends a line and is dropped.
     */
    private String openHint;
    private String lostHint;
    private String lifeHint;
    private String zidanHint;
    /**
     * Passed to platformRequest by the exit page and by the main menu's third entry;
     * notifyDestroyed follows in both places.
     */
    private String contactInfo;
    /**
     * Shown by the exit prompt (state 110), wrapped at '\n' to the full screen width.
     */
    private String exitPromptText;
    private int baseValue;
    private int maxValue;
    /**
     * Data for dialog states 99 to 102. paint reads text, progress and limit; run reads
     * startIndex, endIndex, isComplete and reset. levelA gates play after the free period,
     * gameOverMenu leads to continuing after game over, levelC to an extra starting life, and
     * levelD to ammo and strike charges.
     */
    private HudItem levelA;
    private HudItem gameOverMenu;
    private HudItem levelC;
    private HudItem levelD;
    /**
     * Extra starting lives, stored in the "lifenew" record store as one signed byte. Each level
     * start gives bonusLives + 8 lives, and the shop offers more only while this is below 3.
     */
    private int bonusLives;
    /**
     * Soft-key label images for the music screens. Of the four slots only 2 and 3 (music_2,
     * music_3) are loaded, on the first frame of states 106 to 108; leaving those screens sets the
     * array to null so it is reloaded next time.
     */
    private Image[] menuImgs;
    private boolean iconsLoaded;

    // ==================== Music ====================
    public static int musicVolume = 0;
    /**
     * The single MIDI player. playMusic stops and drops it before creating the next one, so at
     * most one song plays.
     */
    private static Player midiPlayer;
    /**
     * Last song requested (0 for menus, 1 for play), kept so leaving pause and the music toggle
     * can restart the same song.
     */
    private static int currentSong = 0;

    // ==================== Color Overlay ====================
    private static int overlayAlpha = 117;
    /**
     * Alpha 117 of 255 makes the overlay a little under half opaque. overlayColor is computed from
     * these four values once, when the class is initialised, so changing them later does not
     * change it.
     */
    private static int overlayRed = 24;
    private static int overlayGreen = 24;
    private static int overlayBlue = 100;
    // ARGB colour of the translucent overlay drawn over dialog backgrounds
    private static int overlayColor = (overlayAlpha << 24) + (overlayRed << 16) + (overlayGreen << 8) + overlayBlue;

    public static int sfxEnabled = 0;

    /**
     * Shared small proportional font; wrapText measures with it and every text screen spaces its
     * lines by its height.
     */
    static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Image groundImage;
    private int drawCount;

    // ==================== Scroll ====================
    private static int scrollOffset = 0;
    /**
     * scrollOffset above is the vertical shift in pixels of the text on all scrolling screens. It
     * is 0 or negative, and screens set it to 0 when they open. lineCount is the line count of the
     * most recent wrapText call, which scrollText uses for its lower bound.
     */
    private static int lineCount = 0;

    // ==================== SMS ====================
    private int pendingKey;
    /**
     * pendingKey above holds numberOfSegments << 10 after a send. A one-segment message gives
     * 1024, the value the dialogs require; two segments give 2048 and count as a failure.
     * smsConnection is opened and closed within each sendSms call.
     */
    private MessageConnection smsConnection;
    /**
     * After a send this holds the connection's toString, and the dialogs accept the send only if
     * it contains '@'; they reset it to "" on success.
     */
    private String inputBuffer = "";

    // ==================== Game Objects ====================
    private Image backdropImage;
    /**
     * lastFrameTime and sleepTime pace run's loop; see the timing step there.
     */
    private long lastFrameTime;
    private long sleepTime;
    /**
     * Step counter of the staged loading screens 90 and 95. Each paint advances it by one and
     * shows loadStep × 4 percent, so the switch at step 24 happens while the screen reads 96%.
     */
    private int loadStep;
    /**
     * Shop cursor. Only its parity is read; moving up from 0 wraps to 9, and moving down counts up
     * without limit.
     */
    private int shopIndex;
    /**
     * Set to 1 by the main menu's continue entry so that the level load reads the saved game; the
     * load clears it again.
     */
    private int resumeFlag;
    /**
     * Screen to return to when leaving pause (state 89).
     */
    private int pausedState;

    // ==================== Counters ====================
    private static int gunMask = 0;
    /**
     * Key bit masks built by setKeyState from mapKey's values: directions 16 up, 32 down, 4 left,
     * 8 right; fire 64; gun 128 and 1024; strike 256 and 512. updatePlayer switches on the whole
     * mask, so only a single held key acts: holding up and left gives 20, which moves nothing.
     * hideNotify writes 8888, which matches no direction, until leaving pause writes 0.
     */
    private static int directionMask = 0;
    private static int fireMask = 0;
    private static int strikeMask = 0;
    private int pageIndex;

    // ==================== States ====================
    private byte menuSlot;
    /**
     * menuSlot above is the highlighted one of the five visible main menu slots (0 to 4), and
     * cursorRow is the item index (0 to 6). The two differ once the list has scrolled; see
     * drawMainMenu.
     */
    private byte cursorRow;
    private int itemIndex; //当前需要绘制的行数
    private int subState;

    private int drawFlag;
    /**
     * Current level, 0 to 6. loadMap picks the map file from it, saveGame stores it, and
     * advanceLevel moves it on.
     */
    private int level;

    // ==================== UI Components ====================
    private Image[] lifeItemFrames = new Image[2];
    /**
     * Two-frame images of the four bonus items (life, ammo, armour and strike charge), alternated
     * by animTick % 6 / 3: ticks 0 to 2 show frame 0 and ticks 3 to 5 show frame 1.
     */
    private Image[] ammoItemFrames = new Image[2];
    private Image[] armourItemFrames = new Image[2];
    private Image[] chargeItemFrames = new Image[2];

    // ==================== Panel ====================
    private Image arrowImage;
    /**
     * arrowImage above is a strip of three 16-pixel frames shown through a 16×16 clip, and
     * panelImageSmall is the strip of menu labels. Both are drawn over panelImage at panelX,
     * panelY.
     */
    private Image panelImageSmall;
    private int panelX = 70;
    private int panelY = 140;
    /**
     * Current arrow frame, 0 to 2, advanced once per main menu frame.
     */
    private int animFrame2;
    /**
     * Highlighted entry of the in-game menu, 0 to 3, an index into menuItems.
     */
    private byte menuSel = 0;
    private String[] menuItems = new String[]{"返回游戏", "游戏设置", "游戏帮助", "回主菜单"};
    private int textTop = 0;
    private int killCount;
    private int introTimer = 90;

    /**
     * Map tileset /map0.png, read as 16-pixel tiles in rows of 8. loadMap loads it only when it is
     * null, and releaseImages clears it.
     */
    private Image tilesetImage;
    /**
     * The last decoded cell (layer 1, layer 2, event). A run marker in the map data repeats these
     * values, and they persist from one loadMap call to the next.
     */
    private byte[] cellBuffer = new byte[3];

    // ==================== Scroll & Camera ====================
    private int scrollSpeed = 2;
    /**
     * World pixel position of the screen's top-left corner, measured so that drawGame draws map
     * column c at (c − 2) × 16 − cameraX. configureLevel sets the start per level and scrollWorld
     * moves it.
     */
    private int cameraX = 480;
    private int cameraY = 300;
    private int firstColumn;

    // ==================== Player ====================
    private int tileRow;
    private int tileColumn;
    /**
     * Player position on screen, not in the world. The tank sprite is drawn at (playerX − 42,
     * playerY − 10), and every collision test uses offsets from this point.
     */
    private int playerX = 125;
    private int playerY = 120;
    private byte animToggle = 0;
    private int animIndex;
    /**
     * Facing 0 to 3, used for the shot direction and the firing pose. The matching movement is 0
     * right and down, 1 left and up, 2 right and up, 3 left and down.
     */
    private int playerFacing;
    /**
     * armourBar is the HUD bar width, 52 when full. armour is the value that decides death at 0 or
     * below; a hit lowers armour by twice the amount it takes off the bar.
     */
    private int armourBar = 52;
    private int armour = 100;
    private boolean playerHit = false;
    /**
     * Speed unit. A move shifts 2 × tankSpeed horizontally and tankSpeed vertically, 6 and 3
     * pixels at the default 3. It is 0 during the death animation.
     */
    private int tankSpeed = 3;
    private int[][][] obstacleBoxes;
    private int[][] enemySizes;
    /**
     * Muzzle flashes, two layers each: row 0 for facing 2, row 1 for facing 3, row 2 for facing 1
     * and row 3 for facing 0.
     */
    private Image[][] fireImages;
    /**
     * Point of an enemy shell that is tested against the player, chosen per shell direction in
     * updatePlayer.
     */
    private int hitX;
    private int hitY;
    /**
     * Frame of the destruction burst in drawObstacleOverlay, 1 to 4 and then back to 0.
     */
    private int burstStep;
    /**
     * Number of enemy slots; the enemies table, the spawn loop and the radar all iterate this
     * many.
     */
    private int maxEnemies;

    // ==================== Enemies ====================
    private int[][] enemies;
    private int enemySpawnTimer;
    private Image[] tank2Frames = new Image[12];
    private Image[] tank3Frames = new Image[12];
    private int walkFrame;
    /**
     * stepCount and decisionTimer are shared by all enemies and advanced on visits of units that
     * moved; see drawUnits.
     */
    private int stepCount;
    private int decisionTimer;
    private int facing;
    /**
     * True when the unit just visited could not move; drawUnits then skips the timed turns for
     * that unit.
     */
    private boolean blocked = false;
    /**
     * Death animation counter shared by all enemies, 1 to 10. Two enemies dying during the same
     * frames both advance it, so they share one run of frames.
     */
    private int bombAnimCount;
    /**
     * Enemies currently holding a slot. drawHud recounts it every frame. The starting value -1
     * keeps the exit gate (obstacle type 7) shut, since the gate opens only at exactly 0. Enemies
     * whose spawn cell has not come into the drawn columns are not counted.
     */
    private int aliveEnemyCount = -1;
    /**
     * Total enemy spawns on this level; spawn cells are retired once it reaches 40. The mission
     * intro and the continue entry reset it.
     */
    private int enemyNum;

    // ==================== Bullets ====================
    private int bulletCount;
    /**
     * enemyBullets rows: [0] active, [1] owner (1 for enemies), [2] x, [3] y, [4] type (0 costs 10
     * armour, 1 costs 20), and [5] direction 0 to 3 as for units.
     */
    private int[][] enemyBullets;
    /**
     * The player's single shell, with the same layout. Type 1 is the cannon shell and type 0 a
     * stationary machine-gun burst; while it is active, spawnBullet refuses another player shot.
     */
    private int[] playerBullet;
    private int shotTimer;
    private int shotX;
    private int shotY;
    /**
     * Frames the current gun burst has lasted, 0 to 4; see updateBullets.
     */
    private int gunBurstTick;

    // ==================== Collision Boxes ====================
    private int[][] obstacleHitboxes;
    /**
     * Air strikes ready. drawGame refills it to 2 over time, bonus items and dialog 102 add more
     * with no cap, and the strike key spends one.
     */
    private int strikeCharges = 2;

    /**
     * armourBarImage is the armour bar; fontImage is the digit strip from which drawText cuts
     * glyphs.
     */
    private Image armourBarImage;
    private Image fontImage;

    // ==================== HUD ====================
    private Image chargeBarImage;
    /**
     * Refill progress of the strike bar, 0 to 52, which is also the clip width of its HUD image;
     * frameTick counts the 10 frames per step.
     */
    private int barWidth;
    private int frameTick;

    // ==================== Level ====================
    private boolean airStrikeActive = false;
    /**
     * planeImage and bomberFrames load on the first air strike. planeStep counts strike frames,
     * planX and planY place the bomber pair, and bomberOffsetX and bomberOffsetY jitter it.
     */
    private Image planeImage;
    private Image[] bomberFrames = new Image[5];
    private int animTick2;
    private int planeStep = 0;
    private int deathTimer;
    private int planX;
    private int planY;
    private int bomberOffsetX = 0;
    private int bomberOffsetY = 170;
    /**
     * Random kind 0 to 3, chosen when an enemy of type 21 dies. bonusActive tells whether that
     * drop is on the map.
     */
    private int bonusType;
    private boolean bonusActive;

    // ==================== Map ====================
    private Image[][] treeImages = new Image[3][2];
    /**
     * Gate images; only index 0 is drawn, for obstacle type 7 in drawObstaclesInFront.
     */
    private Image[] gateImages = new Image[4];
    /**
     * Images for obstacle types 8 and 10 to 15, loaded from b_7 to b_13. Rows 0 to 6 serve types
     * 8, 10, 11, 12, 13, 14 and 15. Column 0 is the front part, 1 the back part and 2 the rubble.
     */
    private Image[][] buildingImages = new Image[7][3];
    /**
     * Drawn for obstacle type 9 whatever its health.
     */
    private Image pondImage;
    /**
     * Two frames of the hit flash, alternated by animTick % 4.
     */
    private Image[] hitImages = new Image[2];
    /**
     * Burst frames for destroyed buildings; wallBurstFrames below play instead for walls.
     */
    private Image[] burstFrames = new Image[4];
    /**
     * Types 17 and 18 use indexes 0 and 1; index 2 is never loaded.
     */
    private Image[] wallImages = new Image[3];
    private Image[] wallBurstFrames = new Image[4];

    /**
     * bonusData: [0] is 1 while an item lies on the map, [1] and [2] are its screen position, and
     * [3] its kind 0 to 3. There is only one slot.
     */
    private int[] bonusData = new int[4];
    /**
     * Painted-frame count, incremented at the top of paint; its parity and remainders pick
     * animation frames throughout the class.
     */
    private int animTick = 0;
    /**
     * Number of obstacle slots.
     */
    private int obstacleCount = 100;
    /**
     * obstacles rows: [0] active, [1] type up to 18, [2] x and [3] y on screen, [4] the cell's
     * layer-2 byte, [5] 0 until the destruction burst has played and then 2, [6] health starting
     * at 10, [7] and [8] scroll offsets not yet applied. Slots are freed only by configureLevel
     * and for type 16, so one level can hold at most 100 obstacles.
     */
    private int[][] obstacles;

    /**
     * Width in pixels of each glyph in fontImage.
     */
    private int fontCharWidth = 7;
    private int loadedCount = 0;

    // ==================== Init ====================
    // Reads the saved value from the "lifenew" record store, 0 when it cannot be read
    private int loadBonusLives() {
        // Record 1 must exist. A missing store or a missing record throws a RecordStoreException
        // subclass, which this maps to 0. The byte is signed, so stored values above 127 read back
        // as negative.
        try {
            RecordStore rs;
            rs = RecordStore.openRecordStore("lifenew", false);
            bonusLives = rs.getRecord(1)[0];
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            bonusLives = 0;
        }
        return bonusLives;
    }

    /**
     * Restarts the looping background song. An id of -1, or music switched off, returns at once.
     * Otherwise currentSong is recorded first, the old player is stopped, and /m<id>.mid is loaded
     * from the JAR as audio/midi, so id 1 plays /m1.mid. Any failure is swallowed and the music
     * stays off.
     */
    private static void playMusic(int id) {
        if (id == -1 || musicVolume <= 0) return;

        currentSong = id;
        try {
            stopMusic();
            midiPlayer = Manager.createPlayer(
                "".getClass().getResourceAsStream(
                "/m" + id + ".mid"), "audio/midi"
            );

            midiPlayer.realize();
            midiPlayer.prefetch();
            midiPlayer.setLoopCount(-1);
            midiPlayer.start();
        } catch (Throwable t) {
        }
    }

    /**
     * Stops, deallocates and forgets the current player, so the next playMusic builds a new one;
     * errors are ignored.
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
     * clipWidth and clipHeight act as the clip width and height. The bottom 30 pixels hold a divider,
     * the sent/needed counter and the two soft-key labels.
     */
    private void drawDialog(Graphics g, int left, int top, int width, int height, Image image, int clipWidth, int clipHeight, String[] lines, int sent, int needed) {
        drawCount++;
        g.setClip(0, 0, clipWidth, clipHeight);
        // paint always passes null here, so the image is read from the JAR again on every dialog
        // frame. If that fails, the screen is cleared to black instead.
        if (image == null) {
            try {
                image = Image.createImage("/imgsms.png");
            } catch (IOException e) {
            }
        }
        if (image != null) {
            g.drawImage(image, 0, 0, 0);
            // The overlay covers width × height from the corner, which is the whole screen with
            // the callers' arguments, and darkens the picture under the white text.
            DrawUtil.fillAlphaRect(g, overlayColor, 0, 0, width, height);
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        // Text is clipped 30 pixels above the bottom so scrolled lines never cover the footer.
        // Each line starts 10 + scrollOffset + i × font height down, centred by anchor 17 (TOP |
        // HCENTER).
        g.setClip(0, 0, clipWidth, clipHeight - 30);
        g.setColor(0xFFFFFF);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], clipWidth >> 1, 10 + scrollOffset + i * font.getHeight(), 17);
        }
        g.setClip(0, 0, clipWidth, clipHeight);
        g.drawLine(0, clipHeight - 30, clipWidth, clipHeight - 30);
        // The counter shows sent/needed, which are the HudItem's progress and limit. The left
        // label uses anchor 0 (top-left) and the right one anchor 40 (BOTTOM | RIGHT).
        g.drawString("" + sent + "/" + needed, clipWidth >> 1, clipHeight - 25, 17);
        g.drawString("确定", 5, clipHeight - 25, 0);
        g.drawString("返回", clipWidth - 2, clipHeight - 2, 40);
        groundImage = null;
    }

    /**
     * Draws a yes/no question. Lines start at mid-height instead of 10 pixels down, the text clip
     * stops one line plus 5 pixels above the bottom, and 是 and 否 sit in the bottom corners for the
     * left and right soft keys.
     */
    private static void drawConfirmPrompt(Graphics g, int width, int height, String[] lines) {
        g.setColor(0xFFFFFF);
        g.setClip(0, 0, width, height - font.getHeight() - 5);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], width >> 1, (height >> 1) + scrollOffset + i * font.getHeight(), 17);
        }
        g.setClip(0, 0, width, height);
        g.drawString("是", 0, height - 10, 36);
        g.drawString("否", width, height - 10, 40);
    }

    /**
     * Lines are centred horizontally only. They start 10 pixels from the top, shifted by
     * scrollOffset, and are clipped to leave one line plus 5 pixels free at the bottom for a
     * soft-key label.
     */
    private static void drawCenteredText(Graphics g, int width, int height, String[] lines) {
        g.setColor(0xFFFFFF);
        g.setClip(0, 0, width, height - font.getHeight() - 5);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], width >> 1, 10 + scrollOffset + i * font.getHeight(), 17);
        }
        g.setClip(0, 0, width, height);
    }

    // Splits text into lines at the delimiter or where a line would exceed the given width
    private static String[] wrapText(String text, int maxWidth, Font textFont, char delimiter) {
        // Each pass adds exactly one line, so lineCount ends equal to the returned array length.
        // scrollText reads it to limit scrolling. Empty text gives an empty array and a count of 0.
        lineCount = 0;
        Vector vector = new Vector();
        int offset = 0;
        final int n = text.length();
        while (offset < n) {
            ++lineCount;
            // A delimiter at the start of a line gives an empty line, so two delimiters in a row
            // leave a blank line.
            if (text.charAt(offset) == delimiter) {
                vector.addElement("");
                ++offset;
            } else {
                boolean lineEnded = false;
                // i starts at 1, so a line always takes at least one character, even one that
                // alone is wider than maxWidth. Each test measures from offset to offset + i
                // inclusive, and the first character that would overflow starts the next line.
                // Example with 7-pixel glyphs and maxWidth 20: two glyphs measure 14 and three
                // measure 21, so each line holds two characters.
                int i = 1;
                while (offset + i < n) {
                    if (text.charAt(offset + i) == delimiter) {
                        vector.addElement(text.substring(offset, offset + i));
                        offset += i + 1;
                        lineEnded = true;
                        break;
                    }
                    if (textFont.charsWidth(text.toCharArray(), offset, i + 1) > maxWidth) {
                        vector.addElement(text.substring(offset, offset + i));
                        offset += i;
                        lineEnded = true;
                        break;
                    }
                    i++;
                }
                // The text ran out before a delimiter or an overflow, so the rest becomes the last
                // line. A delimiter as the very last character ends the loop through offset
                // instead, so "ab\n" gives one line and no trailing blank one.
                if (!lineEnded) {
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

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    // Scrolls the text by one line for up or down keys
    private void scrollText(int keyCode) {
        // Codes 1 and 6 equal Canvas.UP and Canvas.DOWN; 16 and 32 are the values setKeyState puts
        // into command for up and down.
        if (isEqual(keyCode, 1) || isEqual(keyCode, 16)) {
            // Scrolling up stops at 0, the unscrolled position.
            if (GameCanvas.scrollOffset < 0) {
                GameCanvas.scrollOffset += font.getHeight();
            }
        }
        if (isEqual(keyCode, 6) || isEqual(keyCode, 32)) {
            if (GameCanvas.scrollOffset > -(GameCanvas.lineCount * font.getHeight() - GameCanvas.screenHeight / 2)) {
                GameCanvas.scrollOffset -= font.getHeight();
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
            this.pendingKey = this.smsConnection.numberOfSegments(textMessage);
            if (this.pendingKey > 0) {
                this.pendingKey <<= 10;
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
        this.obstacleBoxes = new int[][][]{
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
        this.enemySizes = new int[][]{{30, 25}, {34, 26}, {37, 26}, {33, 25}, {28, 28}};
        this.fireImages = new Image[4][2];

        final int[][] array2 = {{91, 82}, {47, 69}, {22, 59}, {55, 44}, {114, 101}, {95, 72}, {80, 65}, {53, 36}};
        this.maxEnemies = 5;
        this.enemies = new int[this.maxEnemies][9];
        this.tank2Frames = new Image[12];
        this.tank3Frames = new Image[12];
        this.walkFrame = 0;
        this.stepCount = 0;
        this.decisionTimer = 0;
        this.bombAnimCount = 0;
        this.aliveEnemyCount = -1;
        this.bulletCount = 10;
        this.enemyBullets = new int[this.bulletCount][6];
        this.playerBullet = new int[6];
        this.obstacleHitboxes = new int[][]{
            {91, 47, 91, 36}, {47, 43, 47, 26}, {22, 30, 22, 9}, {55, 27, 55, 17},
            {114, 64, 114, 37}, {95, 49, 95, 23}, {81, 46, 81, 40}, {0, 0, 0, 0},
            {53, 17, 53, 19}, {57, 51, 57, 29}, {53, 14, 53, 26}, {105, 37, 105, 48},
            {104, 46, 104, 29}, {167, 71, 167, 63}, {26, 48, 26, 9}, {12, 10, 12, 10},
            {0, 0, 0, 0}, {13, 16, 13, 16}, {13, 16, 13, 16}
        };
        Runtime.getRuntime().totalMemory();
        this.strikeCharges = 2;
        this.airStrikeActive = false;
        this.bomberFrames = new Image[5];
        this.planeStep = 0;
        this.bomberOffsetX = 0;
        this.bomberOffsetY = 170;
        this.treeImages = new Image[3][2];
        this.gateImages = new Image[4];
        this.buildingImages = new Image[7][3];
        this.hitImages = new Image[2];
        this.burstFrames = new Image[4];
        this.wallImages = new Image[3];
        this.wallBurstFrames = new Image[4];
        this.bonusData = new int[4];
        this.animTick = 0;
        this.obstacleCount = 100;
        this.obstacles = new int[this.obstacleCount][9];
        this.fontCharWidth = 7;
        this.loadedCount = 0;
        this.setFullScreenMode(true);
        GameCanvas.running = true;
        this.screenState = 8888;
        this.splashStart = System.currentTimeMillis() + 3000L;
        GameCanvas.screenWidth = 240;
        GameCanvas.screenHeight = 320;
        this.setFullScreenMode(true);
        ConfigReader configReader = new ConfigReader("/qy", "n73");
        this.baseValue = configReader.getBaseValue();
        this.maxValue = configReader.getMaxValue();
        this.scaleFactor = (byte) (this.maxValue / this.baseValue);
        this.splashMode = configReader.getSplashMode();
        this.waiting = configReader.isPaused2();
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
        this.exitPromptText = configReader.getExitPromptText();
        this.aboutText = configReader.getAboutText();
        this.bonusLives = this.loadBonusLives();
        if (this.canContinue) {
            this.scaleFactor = 0;
        }
        this.levelA = new HudItem("open", this.scaleFactor, (byte) 99, wrapText(this.openHint, GameCanvas.screenWidth - 20, GameCanvas.font, 'n'));
        this.levelA.load();
        this.gameOverMenu = new HudItem("lost", (byte) 1, (byte) 100, wrapText(this.lostHint, GameCanvas.screenWidth - 20, GameCanvas.font, 'n'));
        this.gameOverMenu.load();
        this.levelC = new HudItem("life", (byte) 1, (byte) 101, wrapText(this.lifeHint, GameCanvas.screenWidth - 20, GameCanvas.font, 'n'));
        this.levelC.load();
        this.levelD = new HudItem("zidan", (byte) 1, (byte) 102, wrapText(this.zidanHint, GameCanvas.screenWidth - 20, GameCanvas.font, 'n'));
        this.levelD.load();
        if (this.splashMode == 1) {
            this.splashStart = System.currentTimeMillis();
        } else if (this.splashMode == 2) {
            this.splashStart = System.currentTimeMillis() + 3000L;
        } else {
            this.splashStart = System.currentTimeMillis() - 3000L;
        }
        try {
            this.backdropImage = Image.createImage("/imgsms.png");
        } catch (Exception ex) {
        }
        GameCanvas.playMusic(0);
        new Thread(this).start();
    }

   protected final void paint(Graphics graphics) {
      ++animTick;
      graphics.setFont(font);
      switch(screenState) {
      case 0:
         drawSplash(graphics);
         return;
      case 1:
         drawMainMenu(graphics);
         return;
      case 2:
         if(waiting && waitCounter < waitLimit) {
            ++waitCounter;
            drawGame(graphics);
            return;
         } else if(levelA.progress < levelA.limit) {
            releaseImages();
            scrollOffset = 0;
            screenState = 99;
            return;
         } else {
            drawGame(graphics);
            return;
         }
      case 4:
         drawFailScreen(graphics);
         return;
      case 5:
         // 开场说明画面，确认后进入关卡加载
         graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         switch (screenStep) {
            case 0:
               graphics.setClip(0, 0, screenWidth, screenHeight);
               graphics.setColor(0x000000);
               graphics.fillRect(0, 0, screenWidth, screenHeight);
               graphics.setClip(0, 0, screenWidth, screenHeight);
               graphics.setColor(255, 255, 255);
               graphics.setClip(0, 0, screenWidth, screenHeight);
               graphics.drawImage(backdropImage, 0, 0, 0);
               if (introTimer > 0) {
                  String[] name = wrapText(missionTexts[0], screenWidth - 20, font, 'n');
                  drawCenteredText(graphics, screenWidth, screenHeight, name);
               }
               graphics.setClip(0, 0, screenWidth, screenHeight);
               graphics.drawString("开始", 2, screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
               switch (command) {
                  case -6:
                  case -5:
                  case KEY_NUM5:
                     aliveEnemyCount = -1;
                     enemyNum = 0;
                     titleImage = null;
                     panelImage = null;
                     backgroundImage = null;
                     screenStep = 1;
                     command = 8888;
                     break;
                  default:
                     break;
               }
               return;
            case 1:
               loadStep = 0;
               screenState = 95;
               return;
            default:
               return;
         }
      case 6:
         // 章节过渡画面
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(backdropImage, 0, 0, 0);
         graphics.setColor(255, 255, 255);
         graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         if (level < 6) {
            drawCenteredText(graphics, screenWidth, screenHeight, wrapText(levelEndText[0], screenWidth - 20, font, 'n'));
            graphics.drawString("继续", 2, screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
            // scrollText sees the same command before the -6 check below. The command is cleared on
            // every frame of this branch, so each key acts only once.
            scrollText(command);
            if(command == -6) {
               advanceLevel(0);
               aliveEnemyCount = -1;
            }
            scrollOffset = 0;
            command = 8888;
            break;
         }
         drawCenteredText(graphics, screenWidth, screenHeight, wrapText(levelEndText[1], screenWidth - 20, font, 'n'));
         graphics.drawString("退出", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         if(command == -7) {
            releaseImages();
            screenState = 1;
            playMusic(0);
            screenStep = 0;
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
            graphics.drawImage(exitLogoImage, screenWidth >> 1, screenHeight - exitLogoImage.getHeight() >> 1, 17);
         }

         graphics.setColor(-1);
         String[] lines = wrapText("更多精彩游戏\n尽在游戏频道\nwap.games.example", screenWidth - 20, font, '\n');
         graphics.setClip(0, 0, screenWidth, screenHeight - font.getHeight() - 5);

         for(int i = 0; i < lines.length; ++i) {
            graphics.drawString(lines[i], screenWidth >> 1, (screenHeight >> 1) - 20 + scrollOffset + i * font.getHeight(), 17);
         }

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
         if(command == -7) {
            screenState = 2;
         }

         if(command == -6) {
            saveGame();
            screenState = 2;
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
         if(command == -7) {
            command = 8888;
            screenState = pausedState;
            directionMask = 0;
            playMusic(currentSong);
            return;
         }
         break;
      case 90:
         // 返回主菜单前的资源加载
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(backdropImage, 0, 0, 0);
         graphics.setColor(-1);
         graphics.drawString("加载中 " + (loadStep << 2) + "%", screenWidth >> 1, screenHeight >> 1, 17);
         if(loadStep == 5) {
            try {
               arrowImage = Image.createImage("/spanel333.png");
               panelImageSmall = Image.createImage("/spanel111.png");
               titleImage = Image.createImage("/title.png");
               panelImage = Image.createImage("/spanel222.png");
               backgroundImage = Image.createImage("/background.png");
               hudImage = Image.createImage("/tk_main_1.png");
            } catch (Exception e) {
            }
         } else if(loadStep == 10) {
            try {
               tankBaseImage = Image.createImage("/tank_di.png");
               // These arrays are not allocated here. They must already exist with at least two
               // slots each, and fireImages must have at least three rows of two.
               lifeItemFrames[0] = Image.createImage("/item_3_0.png");
               lifeItemFrames[1] = Image.createImage("/item_3_1.png");
               ammoItemFrames[0] = Image.createImage("/item_2_0.png");
               ammoItemFrames[1] = Image.createImage("/item_2_1.png");
               armourItemFrames[0] = Image.createImage("/item_0_0.png");
               armourItemFrames[1] = Image.createImage("/item_0_1.png");
               chargeItemFrames[0] = Image.createImage("/item_1_0.png");
               chargeItemFrames[1] = Image.createImage("/item_1_1.png");
            } catch (Exception e) {
            }
         } else if(loadStep == 20) {
            try {
               hitImages[0] = Image.createImage("/hited_0.png");
               hitImages[1] = Image.createImage("/hited_1.png");
               fireImages[0][0] = Image.createImage("/fireUp.png");
               fireImages[0][1] = Image.createImage("/fireUp1.png");
               fireImages[1][0] = Image.createImage("/fireDown.png");
               fireImages[1][1] = Image.createImage("/fireDown1.png");
               fireImages[2][0] = Image.createImage("/fireLeft.png");
               fireImages[2][1] = Image.createImage("/fireLeft1.png");
               bulletImages[0] = Image.createImage("/bullet/BulletUp.png");
               bulletImages[1] = Image.createImage("/bullet/BulletDown.png");
               bulletImages[2] = Image.createImage("/bullet/BulletLeft.png");
               bulletImages[3] = Image.createImage("/bullet/BulletRight.png");

               // This loads five explosion frames, GQfire0 to GQfire4, filling explosionFrames
               // exactly.
               for(int i = 0; i < 5; ++i) {
                  explosionFrames[i] = Image.createImage("/GQfire" + i + ".png");
               }
            } catch (Exception e) {
            }
         } else if(loadStep == 24) {
            screenState = 1;
            currentSong = 0;
            playMusic(0);
            releaseImages();
            screenStep = 0;
            command = 8888;
         }

         ++loadStep;
         return;
      case 94:
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(backdropImage, 0, 0, 0);
         graphics.setColor(-1);
         graphics.drawString("是否返回主菜单？", screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawString("是", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawString("否", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         if(command == -6) {
            loadStep = 0;
            screenState = 90;
         }

         // Declining returns to play with the menu cursor at 0 and screenStep at 1.
         if(command == -7) {
            screenState = 2;
            menuSel = 0;
            screenStep = 1;
            command = 8888;
            return;
         }
         break;
      case 95:
         // 进入关卡前的分步加载
         graphics.setClip(0, 0, screenWidth, screenHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(backdropImage, 0, 0, 0);
         graphics.setColor(-1);
         graphics.drawString("加载中 " + (loadStep << 2) + "%", screenWidth >> 1, screenHeight >> 1, 17);
         if(loadStep == 5) {
            killCount = 0;
            lives = bonusLives + 8;
            introTimer = 90;
            playerX = 125;
            playerY = 120;
         } else if(loadStep == 10) {
            loadImages();
            armour = 100;
            armourBar = 52;
            strikeCharges = 2;
            ammo = 50;
         } else if(loadStep == 20) {
            if(resumeFlag == 1) {
               resumeFlag = 0;
               loadSavedGame();
            }
            configureLevel();
            loadMap(level);
            screenStep = 0;
         } else if(loadStep == 24) {
            // currentSong is set together with playMusic so that leaving pause (state 89) replays the
            // same song.
            currentSong = 1;
            playMusic(1);
            screenState = 2;
            barWidth = 0;
            frameTick = 0;
         }

         ++loadStep;
         return;
      case 99:
         graphics.setFont(font);
         // States 99 to 102 use the same dialog and differ only in which HudItem supplies the
         // text and progress.
         drawDialog(graphics, 0, 0, screenWidth, screenHeight, null, screenWidth, screenHeight, levelA.text, levelA.progress, levelA.limit);
         return;
      case 100:
         graphics.setFont(font);
         drawDialog(graphics, 0, 0, screenWidth, screenHeight, null, screenWidth, screenHeight, gameOverMenu.text, gameOverMenu.progress, gameOverMenu.limit);
         return;
      case 101:
         graphics.setFont(font);
         drawDialog(graphics, 0, 0, screenWidth, screenHeight, null, screenWidth, screenHeight, levelC.text, levelC.progress, levelC.limit);
         return;
      case 102:
         graphics.setFont(font);
         drawDialog(graphics, 0, 0, screenWidth, screenHeight, null, screenWidth, screenHeight, levelD.text, levelD.progress, levelD.limit);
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
            lives = bonusLives + 8;
            introTimer = 90;
            playerX = 125;
            playerY = 120;
            screenState = 2;
            strikeCharges = 2;
            ammo = 50;
            configureLevel();
            loadMap(level);
            screenStep = 0;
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
         if(command == -6) {
            screenState = 99;
         }

         if(command == -7) {
            screenState = 1;
            screenStep = 0;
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
            // Only the parity of shopIndex is read. Even highlights the lives entry and odd
            // highlights the bullets entry.
            if(shopIndex % 2 == 0) {
               graphics.setColor(15588917);
               graphics.drawString("「购买初始生命」", screenWidth >> 1, screenHeight >> 2, 17);
               graphics.setColor(-1);
               graphics.drawString("「购买子弹」", screenWidth >> 1, screenHeight >> 1, 17);
            }

            if(shopIndex % 2 == 1) {
               graphics.setColor(-1);
               graphics.drawString("「购买初始生命」", screenWidth >> 1, screenHeight >> 2, 17);
               graphics.setColor(15588917);
               graphics.drawString("「购买子弹」", screenWidth >> 1, screenHeight >> 1, 17);
            }
         } else {
            if(shopIndex % 2 == 0) {
               graphics.setColor(15588917);
               graphics.drawString("「生命已达到上限」", screenWidth >> 1, screenHeight >> 2, 17);
               graphics.setColor(-1);
               graphics.drawString("「购买子弹」", screenWidth >> 1, screenHeight >> 1, 17);
            }

            if(shopIndex % 2 == 1) {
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
            screenState = 2;
            break;
         case -6:
            if(shopIndex % 2 == 1) {
               scrollOffset = 0;
               screenState = 102;
            }

            if(shopIndex % 2 == 0 && bonusLives < 3) {
               scrollOffset = 0;
               screenState = 101;
            }
            break;
         case 16:
            if(shopIndex > 0) {
               --shopIndex;
               break;
            }
            shopIndex = 9;
            break;
         case 32:
            ++shopIndex;
            break;
         default:
            break;
         }

         command = 8888;
         return;
      case 106:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(backdropImage, 0, 0, 0);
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
         graphics.drawImage(backdropImage, 0, 0, 0);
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
         // Any positive musicVolume counts as on.
         graphics.drawString("音乐：" + (musicVolume > 0 ? "开" : "关"), screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawImage(menuImgs[2], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawImage(menuImgs[3], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         return;
      case 108:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(backdropImage, 0, 0, 0);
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
         graphics.drawString("音乐：" + (musicVolume > 0 ? "开" : "关"), screenWidth >> 1, screenHeight >> 1, 17);
         graphics.drawImage(menuImgs[2], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
         graphics.drawImage(menuImgs[3], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         return;
      case 109:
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
         lives = bonusLives + 8;
         screenState = 2;
         return;
      case 110:
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         drawConfirmPrompt(graphics, screenWidth, screenHeight, wrapText(exitPromptText, screenWidth, font, '\n'));
         return;
      default:
         break;
      }

   }

    public final void run() {
        screenState = 3;
        screenState = 0;
        screenStep = 0;

        while (running) {
            if (screenState == 82) {
                if (command == -6) {
                    try {
                        DLG.midlet.platformRequest(contactInfo);
                    } catch (Exception e) {

                    }
                    DLG.midlet.notifyDestroyed();
                }
                if (command == -7) {
                    DLG.midlet.notifyDestroyed();
                }
                command = 8888;
            }

            if (screenState == 110) {
                if (command == -6) {
                    screenState = 82;
                }
                if (command == -7) {
                    screenState = 1;
                    screenStep = 0;
                    command = 8888;
                }
                command = 8888;
            }

            if (screenState == 106) {
                if (command == -5 || command == -6) {
                    musicVolume = 1;
                    playMusic(currentSong);
                    iconsLoaded = true;
                    menuImgs = null;
                    splashImage = null;
                    System.gc();
                    screenState = 1;
                    screenStep = 0;
                    menuSlot = 0;
                    cursorRow = 0;
                }
                if (command == -7) {
                    musicVolume = 0;
                    stopMusic();
                    iconsLoaded = true;
                    menuImgs = null;
                    splashImage = null;
                    System.gc();
                    screenState = 1;
                    screenStep = 0;
                    menuSlot = 0;
                    cursorRow = 0;
                }
                command = 8888;
            }

            if (screenState == 107) {
                if (command == -5 || command == -6) {
                    musicVolume = 1 - musicVolume;
                    if (musicVolume > 0) {
                        playMusic(currentSong);
                    } else {
                        stopMusic();
                    }
                }
                if (command == -7) {
                    menuImgs = null;
                    splashImage = null;
                    System.gc();
                    screenState = 1;
                    screenStep = 0;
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
                    menuImgs = null;
                    splashImage = null;
                    screenState = 2;
                    menuSel = 0;
                    screenStep = 1;
                    command = 8888;
                }
                command = 8888;
            }

            if (screenState == 99) {
                scrollText(command);
                if (command == -6) { //确定
                    for (int i = levelA.startIndex; i < levelA.endIndex; i++) {
                        if (sendSms(configStr2, configStr1)
                                && pendingKey == 1024
                                && containsAtSign(inputBuffer)) {

                            pendingKey = 0;
                            inputBuffer = "";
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
                    screenStep = 0;
                }
                command = 8888;
            }
            if (screenState == 100) {
                scrollText(command);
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
                            screenStep = 0;
                        }
                        if (!hasMusic) {
                            break;
                        }
                    }
                }
                if (command == -7) { //退出
                    screenState = 4;
                    screenStep = 0;
                }
                command = 8888;
            }
            if (screenState == 101) {
                scrollText(command);
                if (command == -6) { //确定
                    for (int i = levelC.startIndex; i < levelC.endIndex; i++) {
                        if (sendSms(configStr2, configStr1)
                                && pendingKey == 1024
                                && containsAtSign(inputBuffer)) {
                            pendingKey = 0;
                            inputBuffer = "";
                            if (levelC.isComplete()) {
                                levelC.reset();
                                bonusLives++;
                                // store the new count in the "lifenew" record store
                                try {
                                    RecordStore.deleteRecordStore("lifenew");
                                } catch (RecordStoreException e) {
                                }
                                try {
                                    RecordStore store = RecordStore.openRecordStore("lifenew", true);
                                    byte[] data = new byte[1];
                                    data[0] = (byte) bonusLives;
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
                scrollText(command);
                if (command == -6) { //确定
                    for (int i = levelD.startIndex; i < levelD.endIndex; i++) {
                        if (sendSms(configStr2, configStr1)
                                && pendingKey == 1024
                                && containsAtSign(inputBuffer)) {
                            pendingKey = 0;
                            inputBuffer = "";
                            if (levelD.isComplete()) {
                                levelD.reset();
                                ammo += 20;
                                strikeCharges += 2;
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
                serviceRepaints();
                sleepTime = 80L - (System.currentTimeMillis() - lastFrameTime);
                if (sleepTime <= 0L) {
                    sleepTime = 15L;
                }
                Thread.sleep(sleepTime);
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
            pausedState = screenState;
            screenState = 89;
            stopMusic();
        }
    }

    public final void keyPressed(int keyCode) {
        this.command = keyCode;
        setKeyState(mapKey(keyCode), true);
    }

    public final void keyReleased(int keyCode) {
        setKeyState(mapKey(keyCode), false);
        this.command = 8888;
    }

    private int mapKey(int keyCode) {
        this.command = keyCode;
        switch (getGameAction(keyCode)) {
            case UP:
                return 16;
            case DOWN:
                return 32;
            case LEFT:
                return 4;
            case RIGHT:
                return 8;
            default:
                break;
        }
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

    private void setKeyState(int keyCode, boolean pressed) {
        if (pressed) {
            if (keyCode == 16 || keyCode == 32
                    || keyCode == 4 || keyCode == 8) {
                directionMask |= keyCode;
                this.command = keyCode;
            }
            if (keyCode == 64) {
                fireMask |= keyCode;
            }
            if (keyCode == 128 || keyCode == 1024) {
                gunMask |= keyCode;
            }
            if (keyCode == 256 || keyCode == 512) {
                strikeMask |= keyCode;
            }
        } else {
            if (keyCode == 16 || keyCode == 32
                    || keyCode == 4 || keyCode == 8) {
                directionMask &= ~keyCode;
            }
            if (keyCode == 64) {
                fireMask &= ~keyCode;
            }
            if (keyCode == 128 || keyCode == 1024) {
                gunMask &= ~keyCode;
            }
            if (keyCode == 256 || keyCode == 1024 || keyCode == 512) {
                strikeMask &= ~keyCode;
            }
            this.command = 8888;
        }
    }

    /**
     * Returns 1 when back (-7) is pressed and 0 otherwise. Callers leave the page on a nonzero
     * result. pageIndex is the page counter here.
     */
    private byte drawTextPage(Graphics g, String text) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backdropImage, 0, 0, 0);
        g.setColor(255, 255, 255);
        g.drawRect(0, 0, screenWidth - 1, screenHeight - 1);
        g.drawRect(0, 0, 2, 2);
        g.drawRect(screenWidth - 1 + 0 - 2, 0, 2, 2);
        g.drawRect(0, screenHeight - 1 + 0 - 2, 2, 2);
        g.drawRect(screenWidth - 1 + 0 - 2, screenHeight - 1 + 0 - 2, 2, 2);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        drawCenteredText(g, screenWidth, screenHeight, wrapText(text, screenWidth - 20, font, '\n'));
        scrollText(this.command);
        switch (this.command) {
            case -7: //返回
                this.command = 8888;
                scrollOffset = 0;
                return 1;
            case -6:
                if (0 < text.length()) { //翻页
                    pageIndex += 1;
                }
                break;
            case 16:
                if (pageIndex > 0) { //翻页
                    pageIndex -= 1;
                }
                break;
            case 32:
                if (0 < text.length()) {
                    pageIndex += 1;
                }
                break;
            case KEY_NUM5:
                if (0 < text.length()) {
                    pageIndex += 1;
                }
                break;
            default:
                break;
        }
        command = 8888;

        g.setColor(255, 255, 255);
        g.drawString("返回", screenWidth - 2, screenHeight - 2, 40);

        return 0;
    }

    private void drawSplash(Graphics g) {
        switch (screenStep) {
            case 0:
                if (System.currentTimeMillis() < splashStart) {
                    try {
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        splashImage = Image.createImage("/logo1.png");
                        g.drawImage(splashImage, screenWidth - splashImage.getWidth() >> 1,
                                screenHeight - splashImage.getHeight() >> 1, 20);
                    } catch (Exception ex) {
                    }
                    return;
                }
                splashImage = null;
                System.gc();
                screenStep++;
                return;
            case 1:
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
                screenStep++;
                return;
            case 2:
                try {
                    splashImage = null;
                    System.gc();
                    iconsLoaded = true;
                    menuImgs = null;
                    splashImage = null;
                    System.gc();
                    screenState = 1;
                    screenStep = 0;
                    menuSlot = 0;
                    cursorRow = 0;
                } catch (Exception ex) {
                }
        }
    }


    private void drawMainMenu(Graphics g) {

        switch (screenStep) {
            case 0:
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

                        lifeItemFrames[0] = Image.createImage("/item_3_0.png");
                        lifeItemFrames[1] = Image.createImage("/item_3_1.png");

                        ammoItemFrames[0] = Image.createImage("/item_2_0.png");
                        ammoItemFrames[1] = Image.createImage("/item_2_1.png");

                        armourItemFrames[0] = Image.createImage("/item_0_0.png");
                        armourItemFrames[1] = Image.createImage("/item_0_1.png");

                        chargeItemFrames[0] = Image.createImage("/item_1_0.png");
                        chargeItemFrames[1] = Image.createImage("/item_1_1.png");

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
                            // Five visible slots (menuSlot 0..4) over seven items (cursorRow
                            // 0..6). The label strip scrolls up 12 px per hidden row: with
                            // cursorRow 6 and menuSlot 4 it shifts 24 px.
                            g.drawImage(panelImageSmall, panelX + 45, panelY + 15 + (i * 23) - (i * 12) - (cursorRow - menuSlot > 0 ? cursorRow - menuSlot : 0) * 12, 0);
                        }
                        g.setClip(panelX + 17, panelY + 14 + (menuSlot * 23), 16, 16);
                        g.drawImage(arrowImage, (panelX + 17) - (animFrame2 << 4), panelY + 14 + (menuSlot * 23), 0);
                        animFrame2++;
                        if (animFrame2 >= 3) {
                            animFrame2 = 0;
                        }
                    }
                }
                switch (command) {
                    case -6:
                    case -5:
                    case KEY_NUM5:
                        screenStep = cursorRow + 1;
                        command = 8888;
                        return;
                    case 16:
                        menuSlot--;
                        cursorRow--;
                        if (!recordStoreExists("level") && cursorRow == 1) {
                            menuSlot--;
                            cursorRow--;
                        }
                        if (menuSlot < 0 && cursorRow < 0) {
                            menuSlot = 4;
                            cursorRow = 6;
                        } else if (menuSlot < 0) {
                            menuSlot = 0;
                        }
                        command = 8888;
                        return;
                    case 32:
                        menuSlot++;
                        cursorRow++;
                        if (!recordStoreExists("level") && cursorRow == 1) {
                            menuSlot++;
                            cursorRow++;
                        }
                        if (menuSlot > 4 && cursorRow > 6) {
                            menuSlot = 0;
                            cursorRow = 0;
                        } else if (menuSlot > 4) {
                            menuSlot = 4;
                        }
                        command = 8888;
                        return;
                    default:
                        return;
                }

            case 1://开始游戏
                bonusData[0] = 0;
                bonusActive = false;
                resumeFlag = 0;
                scrollOffset = 0;
                screenState = 5;
                screenStep = 0;
                command = 8888;
                level = 0;
                command = 8888;
                return;

            case 2:
                bonusData[0] = 0;
                bonusActive = false;
                resumeFlag = 1;
                enemyNum = 0;
                subState = 0;
                loadStep = 0;
                screenState = 95;
                return;
            case 3:
                try {
                    DLG.midlet.platformRequest(contactInfo);
                } catch (Exception e) {
                }
                DLG.midlet.notifyDestroyed();
                return;
            case 4://声音
                screenState = 107;
                return;
            case 5://帮助
                if (drawTextPage(g, helpText) != 0) {
                    screenStep = 0;
                    return;
                }
                return;
            case 6://关于
                if (drawTextPage(g, aboutText) != 0) {
                    screenStep = 0;
                    return;
                }
                return;
            case 7://退出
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


    private void drawGameMenu(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backdropImage, 0, 0, 0);
        g.setFont(font);
        for (itemIndex = 0; itemIndex < menuItems.length; itemIndex++) {
            g.setColor(0xffffff);
            g.drawString(menuItems[itemIndex], screenWidth >> 1, 50 + (itemIndex * 24), 17);
            if (itemIndex == menuSel) {
                g.setColor(0x0000ff);
                g.drawString(menuItems[itemIndex], (screenWidth >> 1) - 1, (50 + (itemIndex * 24)) - 1, 17);
            }
        }
        switch (command) {
            case -7:
                screenStep = 0;
                break;
            case -6:
            case -5:
            case KEY_NUM5:
                switch (menuSel) {
                    case 0:
                        screenStep = 0;
                        break;
                    case 1:
                        screenState = 108;
                        break;
                    case 2:
                        screenStep = 3;
                        break;
                    case 3:
                        screenState = 94;
                        break;
                }
                break;
            case 16:
                menuSel = (byte) (menuSel - 1);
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


    private static boolean recordStoreExists(String storeName) {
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

    private static byte[] accessRecord(boolean readMode, byte[] data, String storeName) {
        byte[] result = null;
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
     * Writes four big-endian ints, 16 bytes in all. The order lives, strikeCharges, ammo, level
     * must match loadSavedGame.
     */
    private void saveGame() {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(bytesOut);
        try {
            dataOut.writeInt(this.lives);
            dataOut.writeInt(this.strikeCharges);
            dataOut.writeInt(this.ammo);
            dataOut.writeInt(this.level);
            bytesOut.close();
            dataOut.close();
        } catch (Exception ee) {
        }
        accessRecord(false, bytesOut.toByteArray(), "level");
    }

    private void loadSavedGame() {//读取关卡
        try {
            byte[] data = accessRecord(true, null, "level");
            if (data != null) {
                ByteArrayInputStream bytesIn = new ByteArrayInputStream(data);
                DataInputStream dataIn = new DataInputStream(bytesIn);
                this.lives = dataIn.readInt();
                this.strikeCharges = dataIn.readInt();
                this.ammo = dataIn.readInt();
                this.level = dataIn.readInt();
                bytesIn.close();
                dataIn.close();
            }
        } catch (Exception e) {
            System.out.println("loadisman");
        }
    }

    private void drawGame(Graphics graphics) {
        switch (this.screenStep) {
            default:
                break;
            case 1:
                this.drawGameMenu(graphics);
                break;
            case 0:
                int col;
                int row;
                int px;
                int py;
                int slot;
                // While strikeCharges is below 2, the bar grows one step every 10 frames and wraps
                // at 53, bumping strikeCharges. Going from 0 to 2 takes 1060 frames. Respawn sets
                // strikeCharges to 2, which stops this timer.
                if (this.strikeCharges < 2) {
                    ++this.frameTick;
                    if (this.frameTick == 10) {
                        this.frameTick = 0;
                        ++this.barWidth;
                        if (this.barWidth == 53) {
                            ++this.strikeCharges;
                            this.barWidth = 0;
                        }
                    }
                }
                // firstColumn is the first visible map column. The loop walks 18 columns and 32
                // rows, and map column 2 lands at screen x 0 before the camera shift. The map must
                // therefore be at least firstColumn + 18 wide and 32 high, or indexing throws.
                this.firstColumn = this.cameraX / 16;
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                col = this.firstColumn;
                while (col < this.firstColumn + 16 + 2) {
                    row = 0;
                    while (row < 32) {
                        this.tileRow = this.mapLayer1[col][row] >> 3;
                        this.tileColumn = this.mapLayer1[col][row] - (this.tileRow << 3);
                        if (this.mapLayer1[col][row] != 0) {
                            graphics.setClip((col - 2 << 4) - this.cameraX, (row << 4) - this.cameraY, 16, 16);
                            graphics.drawImage(this.tilesetImage, (col - 2 << 4) - (this.tileColumn << 4) - this.cameraX, (row << 4) - (this.tileRow << 4) - this.cameraY, 20);
                            graphics.setClip(0, 0, 30, 15);
                        }
                        if (this.eventMap[col][row] >= 20 && this.eventMap[col][row] <= 24) {
                            byte cell = this.eventMap[col][row];
                            px = (col - 2 << 4) - this.cameraX;
                            py = (row << 4) - this.cameraY;
                            slot = 0;
                            // Spawn the enemy into the first free slot
                            while (slot < this.maxEnemies) {
                                if (this.enemies[slot][0] != 0) {
                                    ++slot;
                                    continue;
                                }
                                ++this.aliveEnemyCount;
                                ++this.enemyNum;
                                System.out.println(new StringBuffer().append("enemy_num == ").append(this.enemyNum).toString());
                                this.enemies[slot][0] = 1;
                                this.enemies[slot][1] = px;
                                this.enemies[slot][2] = py;
                                this.enemies[slot][3] = cell;
                                this.enemies[slot][4] = 1;
                                this.enemies[slot][7] = 1;
                                switch (cell) {
                                    case 20:
                                        this.enemies[slot][5] = 10;
                                        this.enemies[slot][6] = 0;
                                        this.enemies[slot][8] = 10;
                                        break;
                                    case 21:
                                        this.enemies[slot][5] = 15;
                                        this.enemies[slot][6] = 0;
                                        this.enemies[slot][8] = 15;
                                        break;
                                    case 22:
                                        this.enemies[slot][5] = 20;
                                        this.enemies[slot][6] = 0;
                                        this.enemies[slot][8] = 40;
                                        break;
                                    case 23:
                                        this.enemies[slot][5] = 25;
                                        this.enemies[slot][6] = 0;
                                        this.enemies[slot][8] = 60;
                                        break;
                                    case 24:
                                        this.enemies[slot][5] = 15;
                                        this.enemies[slot][6] = 0;
                                        this.enemies[slot][8] = 15;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            if (this.enemyNum >= 40) {
                                this.eventMap[col][row] = -1;
                            }
                        } else if (this.eventMap[col][row] != -1 && this.eventMap[col][row] <= 18) {
                            this.spawnObstacle(this.eventMap[col][row], (col - 2 << 4) - this.cameraX, (row << 4) - this.cameraY, this.mapLayer2[col][row], 10);
                            this.eventMap[col][row] = -1;
                        }
                        ++row;
                    }
                    ++col;
                }
                if (this.bonusActive && this.bonusData[0] == 1) {
                    switch (this.bonusData[3]) {
                        case 0:
                            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            graphics.drawImage(this.lifeItemFrames[this.animTick % 6 / 3], this.bonusData[1], this.bonusData[2], 36);
                            break;
                        case 1:
                        case 4:
                            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            graphics.drawImage(this.ammoItemFrames[this.animTick % 6 / 3], this.bonusData[1], this.bonusData[2], 36);
                            break;
                        case 2:
                        case 5:
                            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            graphics.drawImage(this.armourItemFrames[this.animTick % 6 / 3], this.bonusData[1], this.bonusData[2], 36);
                            break;
                        case 3:
                            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            graphics.drawImage(this.chargeItemFrames[this.animTick % 6 / 3], this.bonusData[1], this.bonusData[2], 36);
                            break;
                    }
                }
                // Draw order is stacking order, so the tank, shots and front-obstacle layers
                // appear over units, bullets, HUD and bombs.
                this.drawUnits(graphics);
                this.drawObstaclesBehind(graphics);
                this.updateBullets(graphics);
                this.drawHud(graphics);
                this.updateBombs(graphics);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                graphics.drawImage(this.playerFrames[this.animIndex + this.animToggle], this.playerX - 10 - 32, this.playerY - 10, 0);
                this.updatePlayer(graphics);
                this.drawObstaclesInFront(graphics);
                this.checkCollisions();
                // With armour at or below zero, deathTimer counts frames of the death animation,
                // two frames per image over five images. On frame 10 the player respawns with one
                // life fewer, and the lives check below ends the run when none are left.
                if (this.armour <= 0) {
                    this.tankSpeed = 0;
                    ++this.deathTimer;
                    if (this.deathTimer <= 2) {
                        graphics.drawImage(this.bombEnemyFrames[0], this.playerX - 32 - 10, this.playerY - 10, 0);
                    } else if (this.deathTimer <= 4) {
                        graphics.drawImage(this.bombEnemyFrames[1], this.playerX - 32 - 10, this.playerY - 10, 0);
                    } else if (this.deathTimer <= 6) {
                        graphics.drawImage(this.bombEnemyFrames[2], this.playerX - 32 - 10, this.playerY - 10, 0);
                    } else if (this.deathTimer <= 8) {
                        graphics.drawImage(this.bombEnemyFrames[3], this.playerX - 32 - 10, this.playerY - 10, 0);
                    } else if (this.deathTimer <= 10) {
                        graphics.drawImage(this.bombEnemyFrames[4], this.playerX - 32 - 10, this.playerY - 10, 0);
                        if (this.deathTimer == 10) {
                            this.deathTimer = 0;
                            this.armour = 100;
                            this.armourBar = 52;
                            this.tankSpeed = 3;
                            this.strikeCharges = 2;
                            this.ammo = 50;
                            --this.lives;
                            this.barWidth = 0;
                            this.frameTick = 0;
                        }
                    }
                }
                if (this.lives <= 0) {
                    if (this.canContinue) {
                        this.screenState = 4;
                        this.screenStep = 0;
                    } else {
                        this.releaseImages();
                        this.screenState = 100;
                        GameCanvas.scrollOffset = 0;
                    }
                }
                this.drawAirStrike(graphics);
                this.drawObstacleOverlay(graphics);
                switch (this.command) {
                    case -7:
                        if (!this.canContinue) {
                            this.releaseImages();
                            this.shopIndex = 0;
                            this.screenState = 105;
                            this.command = 8888;
                        } else {
                            this.command = 8888;
                            directionMask = 8888;
                            // The current screen state is saved in pausedState before switching to
                            // 89. States 89 and 82 are skipped, so a repeated press keeps the
                            // saved state.
                            if (this.screenState != 89 && this.screenState != 82) {
                                this.pausedState = this.screenState;
                                this.screenState = 89;
                                stopMusic();
                            }
                        }
                        break;
                    case -6:
                        this.menuSel = 0;
                        this.screenStep = 1;
                        this.command = 8888;
                        break;
                }
                break;
            case 3:
                // A nonzero result means the text page is finished, which returns to the game
                // menu.
                if (this.drawTextPage(graphics, this.helpText) != 0) {
                    this.screenStep = 1;
                }
                break;
        }
    }

    private void loadMap(int number) {
        if (this.tilesetImage == null) {
            try {
                this.tilesetImage = Image.createImage("/map0.png");
            } catch (Exception ex1) {}
            this.tilesetImage.getWidth();
        }

        try {
            String name;
            if (number < 10) {
                name = new StringBuffer().append("map0").append(number).toString();
            } else {
                name = new StringBuffer().append("map").append(number).toString();
            }
            final InputStream resourceAsStream = DLG.app.getClass().getResourceAsStream(name);
            DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
            this.mapWidth = (short) dataInputStream.readByte();
            if (this.mapWidth < 0) {
                this.mapWidth = (short) (256 + this.mapWidth);
            }
            this.mapHeight = (short) dataInputStream.readByte();
            if (this.mapHeight < 0) {
                this.mapHeight = (short) (256 + this.mapHeight);
            }
            this.mapLayer1 = new byte[this.mapWidth][this.mapHeight];
            this.mapLayer2 = new byte[this.mapWidth][this.mapHeight];
            this.eventMap = new byte[this.mapWidth][this.mapHeight];
            short repeatCount = 0;
            short runLength;
            this.mapX = 0;
            while (this.mapX < this.mapWidth) {
                this.mapY = 0;
                while (this.mapY < this.mapHeight) {
                    if (repeatCount > 0) {
                        --repeatCount;
                    } else {
                        final byte cellValue = dataInputStream.readByte();
                        // -2 starts a run that repeats the previous cell
                        if (cellValue == -2) {
                            runLength = dataInputStream.readShort();
                            repeatCount = (short) (runLength - 1);
                        } else {
                            this.cellBuffer[0] = cellValue;
                            this.cellBuffer[1] = dataInputStream.readByte();
                            this.cellBuffer[2] = dataInputStream.readByte();
                        }
                    }
                    this.mapLayer1[this.mapX][this.mapY] = this.cellBuffer[0];
                    this.mapLayer2[this.mapX][this.mapY] = this.cellBuffer[1];
                    this.eventMap[this.mapX][this.mapY] = this.cellBuffer[2];
                    ++this.mapY;
                }
                ++this.mapX;
            }
            dataInputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	private void updatePlayer(Graphics g){
		boolean enemyBlocksDown=false;
		boolean enemyBlocksUp=false;
		boolean enemyBlocksRight=false;
		boolean enemyBlocksLeft=false;
		boolean obstacleBlocksDown=false;
		boolean obstacleBlocksUp=false;
		boolean obstacleBlocksRight=false;
		boolean obstacleBlocksLeft=false;
		// Direction keys: turn the player, push enemies aside and move only when nothing blocks the way
		switch(directionMask){
			
			// Keys 4, 8, 16 and 32 set facing 1, 0, 2 and 3. animToggle flips between 0 and 1 on
			// each call, as long as it starts at one of them.
			case 4:
				playerFacing=1;
				animIndex=4;
				animToggle=(byte)(1-animToggle);
		
					// enemies[i][3] selects enemySizes row enemies[i][3]-20, so a live enemy needs
					// a value of 20 or more, or the lookup throws ArrayIndexOutOfBoundsException.
					for(int i=0; i<maxEnemies; i++){
						if(enemies[i][0]==1){
							if(!rectsOverlap(playerX, playerY+10, 0, 0, enemies[i][1], enemies[i][2], enemySizes[enemies[i][3]-20][0],enemySizes[enemies[i][3]-20][1]) && !rectsOverlap(playerX, playerY, 0, -10, enemies[i][1], enemies[i][2], enemySizes[enemies[i][3]-20][0],enemySizes[enemies[i][3]-20][1])){
								if(rectsOverlap(playerX, playerY, 0, 0, enemies[i][1]+enemySizes[enemies[i][3]-20][0], enemies[i][2], 30, 50)){
									
									switch(enemies[i][4]){
										
										case 0:										
											enemies[i][4]=0;
											enemies[i][6]=0;
										break;
										case 1:
											enemies[i][4]=0;
											enemies[i][6]=0;
										break;
										case 2:
											enemies[i][4]=0;
											enemies[i][6]=0;
										break;
										case 3:
											enemies[i][4]=0;
											enemies[i][6]=0;
										break;
									}
								}
							} else {
								enemyBlocksLeft=true;
							}
						}
					}
		
					for(int i=0; i<obstacleCount; i++){
						if(obstacles[i][0]==1){
							// Types 7, 9, 16, 17 and 18 are tested against fixed sizes. Types 0 to
							// 6, 8 and 10 to 15 use their obstacleBoxes row for this direction (row
							// 2 here). Types 19 and up match no case and never block.
							if(obstacles[i][1]>=7 && obstacles[i][1]!=8 && (obstacles[i][1]<10 || obstacles[i][1]>=16 )){
								if(obstacles[i][1]==7){
									if(aliveEnemyCount==0){
										if(rectsOverlap(playerX, playerY, 40, 30, obstacles[i][2], obstacles[i][3], 23, 14)){
											advanceLevel(0);
										}
									}
								} else if(obstacles[i][1]==9){
									if(rectsOverlap(playerX, playerY, 0, 0, obstacles[i][2], obstacles[i][3],90, 62)){
										obstacleBlocksLeft=true;												
									}
								} else if(obstacles[i][1]==16){
									if(rectsOverlap(playerX, playerY, 0, 0, obstacles[i][2], obstacles[i][3],127, 71)){
										obstacleBlocksLeft=true;												
									}
								} else if (obstacles[i][1]==17 || obstacles[i][1]==18){
									if(rectsOverlap(playerX, playerY, 0, 0, obstacles[i][2], obstacles[i][3],26,25) && obstacles[i][5]!=2){
										obstacleBlocksLeft=true;												
									}
								}
							} else {
								if(hitsFallingSlope(playerX,playerY,(obstacles[i][2]+obstacleBoxes[obstacles[i][1]][2][0]),(obstacles[i][3]+obstacleBoxes[obstacles[i][1]][2][1]),obstacleBoxes[obstacles[i][1]][2][2],(obstacleBoxes[obstacles[i][1]][2][3]))){
									obstacleBlocksLeft=true;												
								}
							}
						}							
					}
									
				// The player moves only when canMove allows it and no enemy or obstacle blocked.
				// 2*tankSpeed is cast to byte, so a tankSpeed above 63 wraps (64 gives -128).
				if(canMove(playerX-16, playerY-8) && !enemyBlocksLeft && !obstacleBlocksLeft){					
					moveCamera((byte)(2*tankSpeed),1);
					moveCamera((byte)tankSpeed,2);
				}
			break;
			case 8:
				playerFacing=0;
				animIndex=2;
				animToggle=(byte)(1-animToggle);
		
					for(int i=0; i<maxEnemies; i++){

						if(enemies[i][0]==1){
							if(!rectsOverlap(playerX+40, playerY+27, 0, 0, enemies[i][1], enemies[i][2], enemySizes[enemies[i][3]-20][0],enemySizes[enemies[i][3]-20][1]) && !rectsOverlap(playerX+40, playerY+30, 0, 10, enemies[i][1], enemies[i][2], enemySizes[enemies[i][3]-20][0],enemySizes[enemies[i][3]-20][1])){
								if(rectsOverlap(playerX+40, playerY+30, 0, 0, enemies[i][1]-30, enemies[i][2]-20, 30, 20)){
									
									switch(enemies[i][4]){
										
										case 0:										
											enemies[i][4]=1;
											enemies[i][6]=0;
										break;
										case 1:
											enemies[i][4]=1;
											enemies[i][6]=0;
										break;
										case 2:
											enemies[i][4]=1;
											enemies[i][6]=0;
										break;
										case 3:
											enemies[i][4]=1;
											enemies[i][6]=0;
										break;
									}
								}
							} else {
								enemyBlocksRight=true;
							}
						}
					}
					
					for(int i=0; i<obstacleCount; i++){
						if(obstacles[i][0]==1){
							if(obstacles[i][1]>=7 && obstacles[i][1]!=8 && (obstacles[i][1]<10 || obstacles[i][1]>=16)){
								if(obstacles[i][1]==7){
									if(aliveEnemyCount==0){
										if(rectsOverlap(playerX, playerY, 40, 30, obstacles[i][2], obstacles[i][3], 23, 14)){
											advanceLevel(0);
										}
									}
								} else if(obstacles[i][1]==9){
									if(rectsOverlap(playerX+40, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],90, 62)){
										obstacleBlocksRight=true;												
									}
								} else if(obstacles[i][1]==16){
									if(rectsOverlap(playerX+40, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],127, 71)){
										obstacleBlocksRight=true;												
									}
								} else if (obstacles[i][1]==17 || obstacles[i][1]==18){
									if(rectsOverlap(playerX+40, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],26,25) && obstacles[i][5]!=2){
										obstacleBlocksRight=true;												
									}
								}
							} else {
								// Facing 0 uses obstacleBoxes row 3 against a 30-high strip at the
								// player's right edge.
								if(rectsOverlap(playerX+40, playerY, 0, 30, (obstacles[i][2]+obstacleBoxes[obstacles[i][1]][3][0]), (obstacles[i][3]+obstacleBoxes[obstacles[i][1]][3][1]), obstacleBoxes[obstacles[i][1]][3][2], (obstacleBoxes[obstacles[i][1]][3][3]))){
									obstacleBlocksRight=true;												
								}
							}
						}							
					}
										
					if(canMove(playerX+32, playerY+16) && !enemyBlocksRight && !obstacleBlocksRight){
						moveCamera((byte)(2*tankSpeed),0);
						moveCamera((byte)tankSpeed,3);
					}
			break;
			
			case 16:
				playerFacing=2;
				animIndex=6;
				animToggle=(byte)(1-animToggle);
		
					for(int i=0; i<maxEnemies; i++){

						if(enemies[i][0]==1){
							if(!rectsOverlap(playerX+40, playerY+10, 0, 0, enemies[i][1], enemies[i][2], enemySizes[enemies[i][3]-20][0],enemySizes[enemies[i][3]-20][1]) && !rectsOverlap(playerX+40, playerY, 0, -10, enemies[i][1], enemies[i][2], enemySizes[enemies[i][3]-20][0],enemySizes[enemies[i][3]-20][1])){
								if(rectsOverlap(playerX+40, playerY, 0, 0, enemies[i][1]-30, enemies[i][2]+enemySizes[enemies[i][3]-20][1], 30, 20)){
									
									switch(enemies[i][4]){
										
										case 0:										
											enemies[i][4]=3;
											enemies[i][6]=0;
										break;
										case 1:
											enemies[i][4]=3;
											enemies[i][6]=0;
										break;
										case 2:
											enemies[i][4]=3;
											enemies[i][6]=0;
										break;
										case 3:
											enemies[i][4]=3;
											enemies[i][6]=0;
										break;
									}
								}
							} else {
								enemyBlocksUp=true;
							}
						}
					}
					
					for(int i=0; i<obstacleCount; i++){
						if(obstacles[i][0]==1){
							if(obstacles[i][1]>=7 && obstacles[i][1]!=8 && (obstacles[i][1]<10 || obstacles[i][1]>=16)){
								if(obstacles[i][1]==7){
									if(aliveEnemyCount==0){
										if(rectsOverlap(playerX, playerY, 40, 30, obstacles[i][2], obstacles[i][3], 28, 14)){
											advanceLevel(0);
										}
									}
								} else if(obstacles[i][1]==9){
									if(rectsOverlap(playerX+40, playerY, 0, 0, obstacles[i][2], obstacles[i][3],90, 62)){
										obstacleBlocksUp=true;												
									}
								} else if(obstacles[i][1]==16){
									if(rectsOverlap(playerX+40, playerY, 0, 0, obstacles[i][2], obstacles[i][3],127, 71)){
										obstacleBlocksUp=true;												
									}
								} else if (obstacles[i][1]==17 || obstacles[i][1]==18){
									if(rectsOverlap(playerX+40, playerY, 0, 0, obstacles[i][2], obstacles[i][3],26,25) && obstacles[i][5]!=2){
										obstacleBlocksUp=true;												
									}
								}
							} else {
								if(hitsRisingSlope(playerX+40, playerY, (obstacles[i][2]+obstacleBoxes[obstacles[i][1]][0][0]+obstacleBoxes[obstacles[i][1]][0][2]), (obstacles[i][3]+obstacleBoxes[obstacles[i][1]][0][1]+obstacleBoxes[obstacles[i][1]][0][3]), obstacleBoxes[obstacles[i][1]][0][2], (obstacleBoxes[obstacles[i][1]][0][3]))){
									obstacleBlocksUp=true;												
								}
							}
						}							
					}
									
					if(canMove(playerX+16, playerY-8) && !enemyBlocksUp && !obstacleBlocksUp){
						moveCamera((byte)(2*tankSpeed),0);
						moveCamera((byte)tankSpeed,2);
					}
			break;
			
			case 32:
				playerFacing=3;
				animIndex=0;
				animToggle=(byte)(1-animToggle);
		
					for(int i=0; i<maxEnemies; i++){

						if(enemies[i][0]==1){
							if(!rectsOverlap(playerX, playerY+30, 0, 0, enemies[i][1], enemies[i][2], enemySizes[enemies[i][3]-20][0],enemySizes[enemies[i][3]-20][1]) && !rectsOverlap(playerX, playerY+30, 0, 10, enemies[i][1], enemies[i][2], enemySizes[enemies[i][3]-20][0],enemySizes[enemies[i][3]-20][1])){
								if(rectsOverlap(playerX, playerY+30, 0, 0, enemies[i][1]+enemySizes[enemies[i][3]-20][0], enemies[i][2], 30, 20)){
									
									switch(enemies[i][4]){
										
										case 0:										
											enemies[i][4]=2;
											enemies[i][6]=0;
										break;
										case 1:
											enemies[i][4]=2;
											enemies[i][6]=0;
										break;
										case 2:
											enemies[i][4]=2;
											enemies[i][6]=0;
										break;
										case 3:
											enemies[i][4]=2;
											enemies[i][6]=0;
										break;
									}
								}
							} else {
								enemyBlocksDown=true;
							}
						}
					}
					
					for(int i=0; i<obstacleCount; i++){
						if(obstacles[i][0]==1){
							if(obstacles[i][1]>=7 && obstacles[i][1]!=8 && (obstacles[i][1]<10 || obstacles[i][1]>=16)){
								if(obstacles[i][1]==7){
									if(aliveEnemyCount==0){
										if(rectsOverlap(playerX, playerY, 40, 30, obstacles[i][2], obstacles[i][3], 23, 14)){
											advanceLevel(0);
										}
									}
								} else if(obstacles[i][1]==9){
									if(rectsOverlap(playerX, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],90, 62)){
										obstacleBlocksDown=true;												
									}
								} else if(obstacles[i][1]==16){
									if(rectsOverlap(playerX, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],127, 71)){
										obstacleBlocksDown=true;												
									}
								} else if (obstacles[i][1]==17 || obstacles[i][1]==18){
									if(rectsOverlap(playerX, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],26,25) && obstacles[i][5]!=2){
										obstacleBlocksDown=true;												
									}
								}
							} else {
								
								if(rectsOverlap(playerX, playerY+15, 40, 15, obstacles[i][2]+obstacleBoxes[obstacles[i][1]][1][0], obstacles[i][3]+obstacleBoxes[obstacles[i][1]][1][1], obstacleBoxes[obstacles[i][1]][1][2], obstacleBoxes[obstacles[i][1]][1][3])){
									obstacleBlocksDown=true;
								}
							}
						}							
					}
										
					if(canMove(playerX-16, playerY+8) && !enemyBlocksDown && !obstacleBlocksDown){
						moveCamera((byte)(2*tankSpeed),1);
						moveCamera((byte)tankSpeed,3);
					}
			break;
			
		}

		// Fire key: draw the muzzle fire and spawn a bullet in the facing direction
		switch(fireMask){
			
			// A shot is fired only while ammo is above 0. fireMask is cleared only after a shot
			// is drawn.
			case 64:
				if(ammo>0){
					switch(playerFacing){
						case 0:
							g.setClip(0, 0, screenWidth, screenHeight);
							g.drawImage(fireImages[3][0], playerX-4, playerY+9, 0);
							g.drawImage(fireImages[3][1], playerX-4, playerY+9, 0);
							spawnBullet(1,playerX-12,playerY+6,0,0);
							g.drawImage(playerFrames[9], playerX-32-10, playerY-10, 0);
							fireMask=0;
						break;
						case 1:
							g.drawImage(fireImages[2][0], playerX-32-10-8, playerY-10-4, 0);
							g.drawImage(fireImages[2][1], playerX-32-10-4, playerY-10-4, 0);
							spawnBullet(1,playerX-40,playerY-10,0,1);
							g.drawImage(playerFrames[10], playerX-32-10, playerY-10, 0);
							fireMask=0;
						break;

						case 2:
							g.drawImage(fireImages[0][0], playerX-32-10+37, playerY-10-2, 0);
							g.drawImage(fireImages[0][1], playerX-32-10+37, playerY-10-2, 0);
							spawnBullet(1,playerX-32-10+30,playerY-10+1,0,2);
							g.drawImage(playerFrames[11], playerX-32-10, playerY-10, 0);
							fireMask=0;
						break;
						
						case 3:
							g.drawImage(fireImages[1][0], playerX-32-10-8, playerY-10+16, 0);
							g.drawImage(fireImages[1][1], playerX-32-10-5, playerY-10+15, 0);
							spawnBullet(1,playerX-32-10+5,playerY-10+13,0,3);
							g.drawImage(playerFrames[8], playerX-32-10, playerY-10, 0);
							fireMask=0;
						break;
					
					}
				}
				
			break;
		}
		
		switch(strikeMask){
			
			// bomberOffsetY becomes 170 even with no charge left. A charge is spent, and strikeMask
			// cleared, only when strikeCharges is above 0.
			case 256:
				bomberOffsetY=170;	
				if(strikeCharges>0){
					strikeCharges--;
					airStrikeActive=true;	
				
					if(airStrikeActive){
						// Damage every living enemy that is on screen
						for(int i=0; i<maxEnemies; i++){
							if(enemies[i][0]==1 && enemies[i][1]<screenWidth && enemies[i][1]>0 && enemies[i][2]<screenHeight && enemies[i][2]>0){
								enemies[i][5]-=100;
								enemies[i][7]=2;
							}
						}
						for(int i=0; i<obstacleCount; i++){
							obstacles[i][6]-=10;
						}
					} 
					strikeMask=0;	
				}		
			break;
		}
		
		// gunMask is not cleared here, so this fires on every call while it stays 1024.
		switch(gunMask){
			case 1024:
				for(int i=0; i<maxEnemies; i++){
					switch(playerFacing){
						case 0:
							if(rectsOverlap(enemies[i][1], enemies[i][2], 35,25,playerX+40,playerY+30,30,20) && enemies[i][0]==1){
								spawnBullet(0,enemies[i][1]-15,enemies[i][2]-5,0,0);
							} else {
								spawnBullet(0,playerX+20,playerY+13,0,0);
							}
							if(animTick%2==1){	
								g.drawImage(explosionFrames[1], playerX-20, playerY+7, 0);
							}
						break;
						case 1:
							if(rectsOverlap(enemies[i][1], enemies[i][2], 35,25,playerX-30,playerY-20,30,20) && enemies[i][0]==1){
								spawnBullet(0,enemies[i][1]-15,enemies[i][2]-10,0,1);
							} else {
								spawnBullet(0,playerX-55,playerY-25,0,1);
							}
							if(animTick%2==1){	
								g.drawImage(explosionFrames[2], playerX-33, playerY-1, 0);
							}
						break;
						case 2:
							if(rectsOverlap(enemies[i][1], enemies[i][2], 35,25,playerX+40,playerY-20,30,20) && enemies[i][0]==1){	
								spawnBullet(0,enemies[i][1]-15,enemies[i][2]-5,0,2);
							} else {
								spawnBullet(0,playerX+20,playerY-20,0,2);
							}
							if(animTick%2==1){	
								g.drawImage(explosionFrames[0], playerX-16, playerY-3, 0);
							}
						break;
						case 3:
							if(rectsOverlap(enemies[i][1], enemies[i][2], 35,25,playerX-30,playerY+30,30,20) && enemies[i][0]==1){
								spawnBullet(0,enemies[i][1]-15,enemies[i][2]-5,0,3);
							} else {
								spawnBullet(0,playerX-45,playerY+13,0,3);
							}
							if(animTick%2==1){	
								g.drawImage(explosionFrames[3], playerX-34, playerY+3, 0);
							}
						break;
					}
				}
			break;
		}
		
		// Enemy bullets hitting the player
		for(int index=0; index<bulletCount; index++){
			if(enemyBullets[index][0]==1){
		
				switch(enemyBullets[index][5]){
				case 0:
					hitX = enemyBullets[index][2]+6;
					hitY = enemyBullets[index][3]+7;
				break;
				case 1:
					hitX = enemyBullets[index][2];
					hitY = enemyBullets[index][3];
				break;
				case 2:
					hitX = enemyBullets[index][2]+6;
					hitY = enemyBullets[index][3];
				break;
				case 3:
					hitX = enemyBullets[index][2];
					hitY = enemyBullets[index][3]+7;
				break;
			 }
				if(rectsOverlap(hitX,hitY,0,0, playerX-32-10+10,playerY-10+10,20,20)){
					playerHit=true;
			 		enemyBullets[index][0]=0;
					
					if(animTick%4<2){
						g.drawImage(hitImages[0], playerX-32-10+20, playerY-10+15, Graphics.BOTTOM|Graphics.LEFT);
					} else if(animTick%4<4){
						g.drawImage(hitImages[1], playerX-32-10+20, playerY-10+15, Graphics.BOTTOM|Graphics.LEFT);
					}
				}
				if(playerHit){
						// A hit lowers armour and armourBar, not ammo, with no lower bound. Type
						// 0 costs 10 and 5, and type 1 costs 20 and 10.
						switch(enemyBullets[index][4]){
							case 0:
							armour-=10;
							armourBar-=5;
							playerHit=false;
							break;
							case 1:
							armour-=20;
							armourBar-=10;
							playerHit=false;
							break;
						}
				}
		 }
		}
		
		// Picking up a bonus item
		if(rectsOverlap(playerX-32-10,playerY-10,40,30,bonusData[1],bonusData[2]-20,8,8) && bonusData[0] == 1){
			
			// The 40x30 sprite box at (playerX-42, playerY-10) is tested against an 8x8 item
			// raised by 20. An unknown type leaves bonusData[0] at 1, so the item stays
			// collectable. lives and ammo have no cap.
			switch(bonusData[3]){
				case 0:
					bonusData[0]=0;
					lives++;
					bonusActive=false;
				break;
				
				case 1:
					bonusData[0]=0;
					bonusActive=false;
					ammo+=15;
				break;
				case 2:
					bonusData[0]=0;
					bonusActive=false;
					armourBar+=20;
				break;
				case 3:
					bonusData[0]=0;
					bonusActive=false;
					strikeCharges++;
					if(strikeCharges>=2){
						barWidth=0;
						frameTick=0;
					}
				break;
				
			}
		}
	}
	

    /**
     * Moves by step pixels in direction 0 right, 1 left, 2 up or 3 down. Inside an edge band the
     * camera scrolls instead, as long as map remains; otherwise the player moves within the
     * screen. step is stored in scrollSpeed for scrollWorld to read. Any other direction does
     * nothing.
     */
    private void moveCamera(byte step, int direction) {
        this.scrollSpeed = step;
        switch (direction) {
            case 0: {
                if (this.playerX > 120 && (this.mapWidth - 1 - 2 - 2 << 4) - this.cameraX >= screenWidth) {
                    this.scrollWorld(0);
                    return;
                }
                if (this.playerX < 200) {
                    this.playerX += this.scrollSpeed;
                    return;
                }
                break;
            }
            case 1: {
                if (this.playerX < 80 && this.cameraX > 4) {
                    this.scrollWorld(1);
                    return;
                }
                if (this.playerX > 0) {
                    this.playerX -= this.scrollSpeed;
                    return;
                }
                break;
            }
            case 2: {
                if (this.playerY < 80 && this.cameraY > 2) {
                    this.scrollWorld(2);
                    return;
                }
                if (this.playerY > 0) {
                    this.playerY -= this.scrollSpeed;
                    return;
                }
                break;
            }
            case 3: {
                if (this.playerY > 148 && (this.mapHeight - 2 << 4) - this.cameraY >= screenHeight) {
                    this.scrollWorld(3);
                    break;
                }
                if (this.playerY < screenHeight - 4) {
                    this.playerY += this.scrollSpeed;
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    // Scrolls the camera and shifts every world object the opposite way.
    private void scrollWorld(int dir) {
        int moveX = 0;
        int moveY = 0;
        if (dir == 0) {
            moveX = this.scrollSpeed;
        }
        if (dir == 1) {
            moveX = -this.scrollSpeed;
        }
        if (dir == 2) {
            moveY = -this.scrollSpeed;
        }
        if (dir == 3) {
            moveY = this.scrollSpeed;
        }
        this.cameraX = (short)(this.cameraX + moveX);
        this.cameraY = (short)(this.cameraY + moveY);
        int i = 0;
        while (i < this.maxEnemies) {
            this.enemies[i][1] = (short)(this.enemies[i][1] - moveX);
            this.enemies[i][2] = (short)(this.enemies[i][2] - moveY);
            ++i;
        }
        i = 0;
        while (i < this.bulletCount) {
            if (this.enemyBullets[i][0] == 1) {
                this.enemyBullets[i][2] = (short)(this.enemyBullets[i][2] - moveX);
                this.enemyBullets[i][3] = (short)(this.enemyBullets[i][3] - moveY);
            }
            ++i;
        }
        i = 0;
        while (i < this.obstacleCount) {
            if (this.obstacles[i][0] == 1) {
                // Obstacles are not moved here. The shift goes into the pending offset in [7] and
                // [8], and drawObstaclesInFront later adds it to the position. Subtracting keeps earlier
                // offsets that are not yet applied, so two right scrolls of 4 leave -8.
                this.obstacles[i][7] = this.obstacles[i][7] - moveX;
                this.obstacles[i][8] = this.obstacles[i][8] - moveY;
            }
            ++i;
        }
        this.bonusData[1] = this.bonusData[1] - moveX;
        this.bonusData[2] = this.bonusData[2] - moveY;
    }

    private boolean canMove(int x, int y) {
        int column = (x + this.cameraX) / 16;
        int row = (y + this.cameraY) / 16;
        if (column > this.mapWidth - 2 && row > 12) {
            return false;
        }
        try {
            if (this.mapLayer2[column][row] == 0) {
                return true;
            }
            return false;
        }
        catch (Exception ex) {
            return false;
        }
    }

    private void drawObstaclesInFront(Graphics g) {
        int i = 0;
        while (i < this.obstacleCount) {
            if (this.obstacles[i][0] == 1) {
                switch (this.obstacles[i][1]) {
                    case 6: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.treeImages[0][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 8: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[0][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 10: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[1][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 11: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[2][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 12: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[3][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 13: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[4][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 14: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[5][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 15: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[6][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 0: 
                    case 1: 
                    case 2: 
                    case 3: 
                    case 4: 
                    case 5: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingFrames[this.obstacles[i][1]][this.obstacles[i][5]], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 7: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.gateImages[0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 16: {
                        this.obstacles[i][0] = 0;
                        this.obstacles[i][1] = 0;
                    }
                }
                // The scroll offset from scrollWorld is applied only after the sprite is
                // drawn, so this frame still shows the obstacle at its old spot. Offsets from
                // several scrolls add up until this runs, and then they are cleared.
                this.obstacles[i][2] = this.obstacles[i][2] + this.obstacles[i][7];
                this.obstacles[i][3] = this.obstacles[i][3] + this.obstacles[i][8];
                this.obstacles[i][7] = 0;
                this.obstacles[i][8] = 0;
                int j = 0;
                while (j < this.bulletCount) {
                    if (this.rectsOverlap(this.enemyBullets[j][2], this.enemyBullets[j][3], 6, 7, this.obstacles[i][2], this.obstacles[i][3], 0, 0)) {
                        this.enemyBullets[j][0] = 0;
                    }
                    ++j;
                }
            }
            ++i;
        }
    }

    private void drawObstaclesBehind(Graphics g) {
        int i = 0;
        while (i < this.obstacleCount) {
            if (this.obstacles[i][0] == 1 && this.obstacles[i][0] == 1) {
                switch (this.obstacles[i][1]) {
                    case 0: 
                    case 1: 
                    case 2: 
                    case 3: 
                    case 4: 
                    case 5: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingFrames[this.obstacles[i][1]][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 6: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.treeImages[0][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 8: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[0][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 10: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[1][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 11: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[2][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 12: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[3][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 13: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[4][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 14: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[5][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 15: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.buildingImages[6][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 17: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.drawImage(this.wallImages[0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 18: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.drawImage(this.wallImages[1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 9: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.pondImage, this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                }
            }
            ++i;
        }
    }

    /**
     * Draws the destroyed state ([6] <= 0). The column 2 frame is lowered by the type's
     * obstacleHitboxes[type][3]. While [5] is 0, a four-step animation is centred on half of
     * obstacleHitboxes[type][2] and [3]. Each call advances one step; at step 4 the timer resets and
     * [5] becomes 2, so the animation plays once.
     */
    private void drawObstacleOverlay(Graphics g) {
        int i = 0;
        while (i < this.obstacleCount) {
            if (this.obstacles[i][0] == 1 && this.obstacles[i][0] == 1) {
                switch (this.obstacles[i][1]) {
                    case 17: 
                    case 18: {
                        if (this.obstacles[i][6] > 0 || this.obstacles[i][5] != 0) break;
                        // burstStep is a single counter for the whole loop, so every obstacle
                        // animating in the same call advances it. Walls draw wallBurstFrames 20
                        // pixels below the centre and have no rubble frame.
                        ++this.burstStep;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (this.burstStep == 1) {
                            g.drawImage(this.wallBurstFrames[0], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2 + 20, 36);
                            break;
                        }
                        if (this.burstStep == 2) {
                            g.drawImage(this.wallBurstFrames[1], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2 + 20, 36);
                            break;
                        }
                        if (this.burstStep == 3) {
                            g.drawImage(this.wallBurstFrames[2], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2 + 20, 36);
                            break;
                        }
                        if (this.burstStep != 4) break;
                        g.drawImage(this.wallBurstFrames[3], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2 + 20, 36);
                        if (this.burstStep != 4) break;
                        this.burstStep = 0;
                        this.obstacles[i][5] = 2;
                        break;
                    }
                    case 10: 
                    case 11: 
                    case 12: 
                    case 14: {
                        if (this.obstacles[i][6] > 0) break;
                        // Types 10, 11, 12 and 14 minus 9 give rows 1, 2, 3 and 5, the same rows
                        // drawObstaclesBehind uses for these types.
                        g.drawImage(this.buildingImages[this.obstacles[i][1] - 9][2], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3], 36);
                        if (this.obstacles[i][5] != 0) break;
                        ++this.burstStep;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (this.burstStep == 1) {
                            g.drawImage(this.burstFrames[0], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep == 2) {
                            g.drawImage(this.burstFrames[1], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep == 3) {
                            g.drawImage(this.burstFrames[2], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep != 4) break;
                        g.drawImage(this.burstFrames[3], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                        if (this.burstStep != 4) break;
                        this.burstStep = 0;
                        this.obstacles[i][5] = 2;
                        break;
                    }
                    case 8: {
                        if (this.obstacles[i][6] > 0) break;
                        // Type 8 minus 8 is row 0, matching drawObstaclesBehind.
                        g.drawImage(this.buildingImages[this.obstacles[i][1] - 8][2], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3], 36);
                        if (this.obstacles[i][5] != 0) break;
                        ++this.burstStep;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (this.burstStep == 1) {
                            g.drawImage(this.burstFrames[0], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep == 2) {
                            g.drawImage(this.burstFrames[1], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep == 3) {
                            g.drawImage(this.burstFrames[2], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep != 4) break;
                        g.drawImage(this.burstFrames[3], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                        if (this.burstStep != 4) break;
                        this.burstStep = 0;
                        this.obstacles[i][5] = 2;
                        break;
                    }
                    case 0: 
                    case 1: 
                    case 2: 
                    case 3: 
                    case 4: 
                    case 5: {
                        if (this.obstacles[i][6] > 0) break;
                        g.drawImage(this.buildingFrames[this.obstacles[i][1]][2], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3], 36);
                        if (this.obstacles[i][5] != 0) break;
                        ++this.burstStep;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (this.burstStep == 1) {
                            g.drawImage(this.burstFrames[0], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep == 2) {
                            g.drawImage(this.burstFrames[1], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep == 3) {
                            g.drawImage(this.burstFrames[2], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.burstStep != 4) break;
                        g.drawImage(this.burstFrames[3], this.obstacles[i][2] - 10 - 32 + this.obstacleHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.obstacleHitboxes[this.obstacles[i][1]][3] / 2, 36);
                        if (this.burstStep != 4) break;
                        this.burstStep = 0;
                        this.obstacles[i][5] = 2;
                        break;
                    }
                }
            }
            ++i;
        }
    }

    private void drawUnits(Graphics g) {


        // walkFrame flips between 0 and 1 on every call to pick a frame of each two-frame walk
        // pair, so this method must run once per frame. Direction 3 uses frames 0 and 1, direction
        // 0 uses 2 and 3, direction 1 uses 4 and 5, and direction 2 uses 6 and 7. Type 24 uses one
        // still frame per direction.
        walkFrame = 1 - walkFrame;

        for (int i = 0; i < maxEnemies; i++) {
            if (enemies[i][0] == 1) {

            switch (enemies[i][4]){
                case 0:
                    for(int j=0;j<maxEnemies;j++){
                        if(i!=j) {
                            if (enemies[j][0] == 1 && rectsOverlap(enemies[i][1] + 40, enemies[i][2], 0, 30, enemies[j][1], enemies[j][2], 40, 30)) {
                                enemies[i][4]=1;
                            }
                        }

                        if (rectsOverlap(enemies[i][1], enemies[i][2], 30, 20, playerX, playerY, 40, 30)) {
                            enemies[i][6]=0;
                        } else {

                            switch (enemies[i][3]) {

                                case 20:
                                    enemies[i][6] = 2;
                                    break;
                                case 21:
                                    enemies[i][6] = 1;
                                    break;
                                case 22:
                                    enemies[i][6] = 2;
                                    break;
                                case 23:
                                    enemies[i][6] = 1;
                                    break;
                            }

                        }
                    }
                    //Draw the characters at i
                    if(enemies[i][3]==20){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank2Frames[2+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==21){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank3Frames[2+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==24){
                        g.setClip(0,0,screenWidth,screenHeight);
                        g.setColor(0,255,0);
                        g.drawImage(tank6Frames[2],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==23){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank5Frames[2+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==22){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank4Frames[2+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }

                    // facing, shotX and shotY are set in every case as the shot direction
                    // and origin for the unit in hand. The shooting code below reads them, so it
                    // must stay after this switch. Example for direction 0 at (100, 50): shots
                    // start at (88, 57).
                    facing=0;
                    shotX=enemies[i][1]-12;
                    shotY=enemies[i][2]+7;
                    if (canMove(enemies[i][1]+32,enemies[i][2]+16)) {
                        enemies[i][1] += 2 * enemies[i][6];
                        enemies[i][2] += enemies[i][6];

                        blocked=false;
                    } else {
                        blocked=true;
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;
                    }

                    break;
                case 1:
                    for(int j=0;j<maxEnemies;j++) {
                        if(i!=j) {
                            if (enemies[j][0] == 1 && rectsOverlap(enemies[i][1], enemies[i][2], 0, 36, enemies[j][1], enemies[j][2], 40, 30)) {
                                enemies[i][4] = 0;
                            }
                        }

                        if (rectsOverlap(enemies[i][1], enemies[i][2], 30, 20, playerX, playerY, 40, 30)) {
                            enemies[i][6]=0;
                        } else {

                            switch (enemies[i][3]) {

                                case 20:

                                    enemies[i][6] = 2;

                                    break;
                                case 21:

                                    enemies[i][6] = 1;

                                    break;
                                case 22:

                                    enemies[i][6] = 2;

                                    break;
                                case 23:

                                    enemies[i][6] = 1;

                                    break;
                            }

                        }
                        for(int k=0;k<obstacleCount;k++) {
                            if (obstacles[k][0] == 1) {
                                // In each obstacles row, [0] marks it active, [1] selects a set in
                                // obstacleBoxes, and [2] and [3] are its position. Each obstacleBoxes
                                // entry holds an x offset, y offset, width and height. Direction 1
                                // checks box 2, direction 2 checks box 0 and direction 3 checks
                                // box 1; direction 0 checks no obstacles.
                                if (hitsFallingSlope(enemies[i][1], enemies[i][2], obstacles[k][2] + obstacleBoxes[obstacles[k][1]][2][0], obstacles[k][3] + obstacleBoxes[obstacles[k][1]][2][1], obstacleBoxes[obstacles[k][1]][2][2], obstacleBoxes[obstacles[k][1]][2][3])) {
                                    enemies[i][4] = 0;
                                }
                            }
                        }
                    }


                    if(enemies[i][3]==20){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank2Frames[4+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==21){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank3Frames[4+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==24){
                        g.setClip(0,0,screenWidth,screenHeight);
                        g.setColor(0,255,0);
                        g.drawImage(tank6Frames[4],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==23){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank5Frames[4+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==22){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank4Frames[4+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }


                    facing=1;
                    shotX=enemies[i][1]-44;
                    shotY=enemies[i][2]-13;
                    if (canMove(enemies[i][1]-16,enemies[i][2]-8)) {
                        enemies[i][1] -= 2 * enemies[i][6];
                        enemies[i][2] -= enemies[i][6];
                        blocked=false;
                    }

                    else {
                        blocked=true;
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;}

                    break;
                case 2:

                    for(int j=0;j<maxEnemies;j++) {
                        if(i!=j) {
                            if (enemies[j][0] == 1 && rectsOverlap(enemies[i][1], enemies[i][2], 40, 0, enemies[j][1], enemies[j][2], 40, 30)) {
                                enemies[i][4] = 3;
                            }
                        }

                        if (rectsOverlap(enemies[i][1], enemies[i][2], 30, 20, playerX, playerY, 40, 30)) {
                            enemies[i][6]=0;
                        } else {

                            switch (enemies[i][3]) {

                                case 20:

                                    enemies[i][6] = 2;

                                    break;
                                case 21:

                                    enemies[i][6] = 1;

                                    break;
                                case 22:

                                    enemies[i][6] = 2;

                                    break;
                                case 23:

                                    enemies[i][6] = 1;

                                    break;
                            }

                        }

                        for(int k=0;k<obstacleCount;k++) {
                            if (obstacles[k][0] == 1) {
                                // enemySizes is indexed by type minus 20, so it needs a row for
                                // each type from 20 to 24. Here the obstacle box corner is shifted
                                // by its own width and height.
                                if (hitsRisingSlope(enemies[i][1] + enemySizes[enemies[i][3] - 20][0], enemies[i][2], obstacles[k][2] + obstacleBoxes[obstacles[k][1]][0][0]+obstacleBoxes[obstacles[k][1]][0][2], obstacles[k][3] + obstacleBoxes[obstacles[k][1]][0][1]+obstacleBoxes[obstacles[k][1]][0][3], obstacleBoxes[obstacles[k][1]][0][2], obstacleBoxes[obstacles[k][1]][0][3])) {
                                    enemies[i][4] = 3;
                                }
                            }
                        }
                    }

                    if(enemies[i][3]==20){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank2Frames[6+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==21){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank3Frames[6+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==24){
                        g.setClip(0,0,screenWidth,screenHeight);
                        g.setColor(0,255,0);
                        g.drawImage(tank6Frames[6],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==23){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank5Frames[6+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==22){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank4Frames[6+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }

                    facing=2;
                    shotX=enemies[i][1]-7;
                    shotY=enemies[i][2]-10;
                    if (canMove(enemies[i][1]+16,enemies[i][2]-8)) {
                        enemies[i][1] += 2 * enemies[i][6];
                        enemies[i][2] -= enemies[i][6];
                        blocked=false;
                    }

                    else {
                        blocked=true;
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;}

                    break;
                case 3:
                    for(int j=0;j<maxEnemies;j++) {
                        if(i!=j) {
                            if (enemies[j][0] == 1 && rectsOverlap(enemies[i][1], enemies[i][2]+30, 40, 0, enemies[j][1], enemies[j][2], 40, 30)) {
                                enemies[i][4] = 2;
                            }
                        }

                        if (rectsOverlap(enemies[i][1], enemies[i][2], 30, 20, playerX, playerY, 40, 30)) {
                            enemies[i][6]=0;
                        } else {

                            switch (enemies[i][3]) {

                                case 20:
                                    enemies[i][6] = 2;
                                    break;
                                case 21:
                                    enemies[i][6] = 1;
                                    break;
                                case 22:
                                    enemies[i][6] = 2;
                                    break;
                                case 23:
                                    enemies[i][6] = 1;
                                    break;
                            }

                        }
                        for(int k=0;k<obstacleCount;k++) {
                            if (obstacles[k][0] == 1) {
                                if (rectsOverlap(enemies[i][1] , enemies[i][2], 40, 30, obstacles[k][2] + obstacleBoxes[obstacles[k][1]][1][0], obstacles[k][3] + obstacleBoxes[obstacles[k][1]][1][1], obstacleBoxes[obstacles[k][1]][1][2], obstacleBoxes[obstacles[k][1]][1][3])) {
                                    if(obstacles[k][5]==0) {
                                        enemies[i][4] = 2;
                                    }
                                }
                            }
                        }
                    }



                    if(enemies[i][3]==20){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank2Frames[0+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==21){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank3Frames[0+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==24){
                        g.setClip(0,0,screenWidth,screenHeight);
                        g.setColor(0,255,0);
                        g.drawImage(tank6Frames[0],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==22){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank4Frames[0+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==23){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(tank5Frames[0+walkFrame],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }

                    facing=3;
                    shotX=enemies[i][1]-40;
                    shotY=enemies[i][2]+7;
                    if (canMove(enemies[i][1]-16,enemies[i][2]+8) ) {
                        enemies[i][1] -= 2 * enemies[i][6];
                        enemies[i][2] += enemies[i][6];
                        blocked=false;
                    }
                    else {
                        blocked=true;
                        // This draws from 0 to 3, the directions that the switch handles.
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;}

                    break;
            }
                if(!blocked) {

                if (enemies[i][0] == 1) {
                    if (stepCount++ == 25) {
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;
                        stepCount = 0;
                    }
                }
                if (enemies[i][0] == 1) {

                    if (decisionTimer++ == 16) {
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;

                    }

                    if (decisionTimer++ > 30 && decisionTimer++ <= 35) {
                        if (enemies[i][1] > playerX && enemies[i][2] < playerY) {
                            enemies[i][4] = 3;
                        }
                        if (enemies[i][1] < playerX && enemies[i][2] < playerY) {
                            enemies[i][4] = 0;
                        }

                        if (enemies[i][1] < playerX && enemies[i][2] > playerY) {
                            enemies[i][4] = 2;
                        }

                        if (enemies[i][1] > playerX && enemies[i][2] > playerY) {
                            enemies[i][4] = 1;
                        }
                        decisionTimer = 0;

                    }

                }
                }

                // shotTimer is shared across units as well. It runs from 1 to 20 over successive
                // live-unit visits and is reset to 0 on the visit after 20. Only the visit that
                // makes it 1 fires, so at most one shot comes every 21 visits; with three live
                // units that is about one shot every seven calls.
                if(shotTimer<20) {
                    shotTimer++;
                    if (shotTimer == 1) {


                        //enemy shots
                        if (enemies[i][3] == 20) {
                            // Shot frames 8 to 11 are drawn over the walk frame. tank2Frames map
                            // directions 0, 1, 2, 3 to frames 8, 10, 9, 11, while types 22 and 23
                            // use 9, 10, 11, 8. Type 21 fires without a shot frame.
                            spawnBullet(0, shotX, shotY, 1, facing);

                            switch (enemies[i][4]) {
                                case 0:
                                    g.drawImage(tank2Frames[8], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 1:
                                    g.drawImage(tank2Frames[10], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 2:
                                    g.drawImage(tank2Frames[9], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 3:
                                    g.drawImage(tank2Frames[11], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                            }

                        } else if (enemies[i][3] == 22) {
                            spawnBullet(0, shotX, shotY, 1, facing);

                            switch (enemies[i][4]) {
                                case 0:
                                    g.drawImage(tank4Frames[9], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 1:
                                    g.drawImage(tank4Frames[10], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 2:
                                    g.drawImage(tank4Frames[11], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 3:
                                    g.drawImage(tank4Frames[8], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                            }
                        } else if (enemies[i][3] == 23) {
                            spawnBullet(0, shotX, shotY, 1, facing);

                            switch (enemies[i][4]) {
                                case 0:
                                    g.drawImage(tank5Frames[9], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 1:
                                    g.drawImage(tank5Frames[10], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 2:
                                    g.drawImage(tank5Frames[11], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 3:
                                    g.drawImage(tank5Frames[8], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                            }
                        } else if (enemies[i][3] == 21) {
                            spawnBullet(1, shotX, shotY, 1, facing);

                        }
                    //type 24 turns toward the player and fires four shots while on screen
                    if (enemies[i][3] == 24 && enemies[i][1] < screenWidth && enemies[i][1] > 0 && enemies[i][2] > 0 && enemies[i][2] < screenHeight) {
                        if (enemies[i][1] < playerX && enemies[i][2] < playerY) {
                            enemies[i][4] = 0;
                        }

                        if (enemies[i][1] < playerX && enemies[i][2] > playerY) {
                            enemies[i][4] = 2;
                        }

                        if (enemies[i][1] > playerX && enemies[i][2] > playerY) {
                            enemies[i][4] = 1;
                        }

                        if (enemies[i][1] > playerX && enemies[i][2] < playerY) {
                            enemies[i][4] = 3;
                        }
                        switch (enemies[i][4]) {

                            case 0:
                                spawnBullet(1,shotX-21,shotY-20,1,0);
                                spawnBullet(1,shotX-24,shotY-20,1,0);
                                spawnBullet(1,shotX-27,shotY-20,1,0);
                                spawnBullet(1,shotX-30,shotY-20,1,0);

                                break;

                            case 1:
                                spawnBullet(1,shotX+7,shotY,1,1);
                                spawnBullet(1,shotX+10,shotY,1,1);
                                spawnBullet(1,shotX+14,shotY,1,1);
                                spawnBullet(1,shotX+17,shotY,1,1);

                                break;

                            case 2:
                                spawnBullet(1,shotX-15,shotY-6,1,2);
                                spawnBullet(1,shotX-12,shotY-6,1,2);
                                spawnBullet(1,shotX-9,shotY-6,1,2);
                                spawnBullet(1,shotX-6,shotY-6,1,2);

                                break;

                            case 3:
                                spawnBullet(1,shotX+7,shotY-20,1,3);
                                spawnBullet(1,shotX+10,shotY-20,1,3);
                                spawnBullet(1,shotX+14,shotY-20,1,3);
                                spawnBullet(1,shotX+17,shotY-20,1,3);

                                break;
                        }

                    }

                    }
                }
                else{
                    shotTimer=0;
                }




                //checking for hits
                if (playerBullet[0] == 1) {
                     g.setColor(-1);



                    if (rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, enemies[i][1]-32 - 20, enemies[i][2] - 20, 50, 45)) {
                        enemies[i][7] = 2;
                        playerBullet[0] = 0;
                        // Bullet kind 0 takes 1 off the bar; kind 1 takes 5 off and also lowers
                        // ammo.
                        if (playerBullet[4] == 0) {
                            enemies[i][5]--;
                        }
                        else if (playerBullet[4] == 1) {
                            ammo--;

                            enemies[i][5]-=5;
                            // animTick % 4 of 0 or 1 shows hitImages[0], and 2 or 3 shows
                            // hitImages[1]. Anchor 36 is LEFT | BOTTOM.
                            if(animTick%4<2){
                                g.drawImage(hitImages[0],enemies[i][1]-32-10+15,enemies[i][2]- 10+15,36);
                            } else if(animTick%4<4){
                                g.drawImage(hitImages[1],enemies[i][1]-32-10+15,enemies[i][2]- 10+15,36);

                            }
                        }
                    }


                }
            }
        }
    }

    private void spawnBullet(int type, int x, int y, int owner, int facing)
    {
        if (owner == 0 && playerBullet[0] == 0) 
        {            
            playerBullet[0] = 1;            //激活标志
            playerBullet[1] = owner;
            playerBullet[2] = x;
            playerBullet[3] = y;
            playerBullet[4] = type;
            playerBullet[5] = facing;
        }
        if (owner == 1)
        {            
            for (int i = 0; i < bulletCount; i++) {
                if (enemyBullets[i][0] == 0) {
                    enemyBullets[i][0] = 1;    //激活标志
                    enemyBullets[i][1] = owner;
                    enemyBullets[i][2] = x;
                    enemyBullets[i][3] = y;
                    enemyBullets[i][4] = type;
                    enemyBullets[i][5] = facing;
                    return;
                }
            }
        }
    }    
    private void updateBullets(Graphics g) //画出子弹动画
    {
        int rdNum = Math.abs(random.nextInt()) %3;   
        int rdNum2 = Math.abs(random.nextInt()) %3;          
        for (int i = 0; i < bulletCount; i++) //子弹计算数量
        {             
            if (enemyBullets[i][0] == 1 && enemyBullets[i][1] == 1) //敌方活动子弹
            {
                switch (enemyBullets[i][5])
                {
                    case 0: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(bulletImages[3], enemyBullets[i][2] += 16, enemyBullets[i][3] += 8, 0);
                        break;
                    case 1: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(bulletImages[2], enemyBullets[i][2] -= 16, enemyBullets[i][3] -= 8, 0);
                        break;                  
                    case 2:
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(bulletImages[0], enemyBullets[i][2] += 16, enemyBullets[i][3] -= 8, 0);
                        break;
                    case 3: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(bulletImages[1], enemyBullets[i][2] -= 16, enemyBullets[i][3] += 8, 0);
                        break;
                    default:
                        break;
                }
            }            
            // An obstacle is hit through either of two boxes. The first is the upper part, sized
            // [0]x[1] from obstacleHitboxes and standing above obstacles[j][3]. The second is the
            // base, sized [2]x[3] and starting at that y. Obstacle kind 6 never stops shots.
            for (int j = 0; j < obstacleCount; j++) { //障碍元素数量  
                
                if (
                        (rectsOverlap(enemyBullets[i][2], enemyBullets[i][3], 6, 7, obstacles[j][2],
                        obstacles[j][3] - obstacleHitboxes[ obstacles[j][1] ][1], 
                        obstacleHitboxes[obstacles[j][1]][0], obstacleHitboxes[ obstacles[j][1] ][1])
                        || rectsOverlap(enemyBullets[i][2], enemyBullets[i][3], 6, 7, obstacles[j][2],
                        obstacles[j][3], obstacleHitboxes[obstacles[j][1]][2], obstacleHitboxes[obstacles[j][1]][3]))
                        && obstacles[j][1] != 6 && obstacles[j][0] == 1
                        ) 
                {         
                    //敌障碍收拾子弹
                    enemyBullets[i][0] = 0;
                } 
            }
            if (enemyBullets[i][2] > screenWidth || enemyBullets[i][3] > screenHeight || enemyBullets[i][2] < 0) 
            {  //子弹到达画布边缘舍弃
                enemyBullets[i][0] = 0;
            }
        }                
        if (playerBullet[0] == 1 ) 
        {
            // A type 1 shot travels 24 px across and 12 px vertically per frame, and only while
            // ammo is above zero. With ammo at 0 it stays where it is until something else
            // clears it.
            if(playerBullet[4]==1 && ammo>0)         
                switch (playerBullet[5])
                {
                    case 0: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(bulletImages[3], playerBullet[2] += 24, playerBullet[3] += 12, 0);
                        break;
                    case 1: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(bulletImages[2], playerBullet[2] -= 24, playerBullet[3] -= 12, 0);
                        break;                
                    case 2:
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(bulletImages[0], playerBullet[2] += 24, playerBullet[3] -= 12, 0);
                        break;
                    case 3: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(bulletImages[1], playerBullet[2] -= 24, playerBullet[3] += 12, 0);
                        break;
                    default:
                        break;
                }  
            // A type 0 shot does not move. gunBurstTick is read before it is incremented, so the
            // burst is drawn on the frames where it held 0 and 3. The slot is freed when it
            // reaches 4, which is four frames in all.
            if(playerBullet[4]==0)   
            {
                switch (playerBullet[5])
                {
                    case 0: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (gunBurstTick++ % 3 == 0) {
                            g.drawImage(explosionFrames[4], playerBullet[2] - rdNum * 3, playerBullet[3] + rdNum2 * 3, 0);
                        }
                        if (gunBurstTick == 4) { 
                            gunBurstTick = 0;
                            playerBullet[0] = 0; //画完释放炮弹
                        }
                        break;
                    case 1: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (gunBurstTick++ % 3 == 0) {
                            g.drawImage(explosionFrames[4], playerBullet[2] - rdNum * 3, playerBullet[3] + rdNum2 * 3, 0);
                        }
                        if (gunBurstTick == 4) { 
                            gunBurstTick = 0;
                            playerBullet[0] = 0; 
                        }
                        break; 
                    case 2:
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (gunBurstTick++ % 3 == 0) {
                            g.drawImage(explosionFrames[4], playerBullet[2] - rdNum * 3, playerBullet[3] + rdNum2 * 3, 0);
                        }
                        if (gunBurstTick == 4) { 
                            gunBurstTick = 0;
                            playerBullet[0] = 0; 
                        }
                        break;
                    case 3: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (gunBurstTick++ % 3 == 0) {
                            g.drawImage(explosionFrames[4], playerBullet[2] - rdNum * 3, playerBullet[3] + rdNum2 * 3, 0);
                        }
                        if (gunBurstTick == 4) { 
                            gunBurstTick = 0;
                            playerBullet[0] = 0; 
                        }
                        break;
                    default:
                        break;
                }                     
                for (int i = 0; i < obstacleCount; i++) { //障碍元素数量   
                    if ( 
                            (rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, obstacles[i][2],
                            obstacles[i][3] - obstacleHitboxes[ obstacles[i][1] ][1], 
                            obstacleHitboxes[obstacles[i][1]][0], obstacleHitboxes[ obstacles[i][1] ][1])
                            || rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, obstacles[i][2],
                            obstacles[i][3], obstacleHitboxes[obstacles[i][1]][2], obstacleHitboxes[obstacles[i][1]][3]))
                            && obstacles[i][1] != 6
                            ) 
                    {                        
                        playerBullet[0] = 0; //炮弹打到元素释放 
                    }
                }
            }
            // Unlike the enemy test, this one also checks the top edge. A type 1 shot that leaves
            // the canvas costs one ammo round.
            if (playerBullet[2] > screenWidth || playerBullet[3] > screenHeight || playerBullet[2] < 0 || playerBullet[3] < 0) 
            {  //子弹到达画布边缘舍弃
                playerBullet[0] = 0;  
                if(playerBullet[4]==1) ammo--;
            }            
            // A player shot and an active enemy shot that overlap cancel each other out.
            for (int i = 0; i < bulletCount; i++) 
            {
                if (enemyBullets[i][0] == 1 && rectsOverlap(enemyBullets[i][2], enemyBullets[i][3], 6, 7, playerBullet[2], playerBullet[3], 6, 7) ) 
                {
                    enemyBullets[i][0] = 0;
                    playerBullet[0] = 0;  
                } 
            }   
        }        
    }

    /**
     * Second hit test against obstacles. The box is moved by -42 in x and -10 in y, the same
     * offset updateBombs uses to draw explosions. Kind 6 and obstacles whose state [5] is 2 are
     * skipped. A type 1 hit costs one ammo round and takes 5 from the obstacle's [6].
     */
    private void checkCollisions()  //爆炸碰撞检测
    {
        if (playerBullet[0] == 1 )
        {            
            for (int i = 0; i < obstacleCount; i++) 
            {
                if ((
                        rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, obstacles[i][2]-32-10,
                        obstacles[i][3] - obstacleHitboxes[ obstacles[i][1] ][1]-10, 
                        obstacleHitboxes[obstacles[i][1]][0], obstacleHitboxes[ obstacles[i][1] ][1])
                        || rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, obstacles[i][2]-32-10,
                        obstacles[i][3]-10, obstacleHitboxes[obstacles[i][1]][2], obstacleHitboxes[obstacles[i][1]][3]))
                        && obstacles[i][1] != 6 && obstacles[i][5] != 2 && obstacles[i][0] == 1
                        ) 
                {                      
                    //收拾子弹
                    playerBullet[0] = 0;                    
                    if(playerBullet[4]==1){
                        ammo--;
                        obstacles[i][6]-=5;
                    } 
                }
            }            
        }
    }
    private static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
    {
        if (x1 + w1 < x2 || x1 > x2 + w2 || y1 > y2 + h2 || y1 + h1 < y2) {
            return false;
        }
        return true;
    }

    private void drawHud(Graphics g) //画出HUD
    {        
        int offsetY = screenHeight - 320;

        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(tankBaseImage, 10, 10, 0);
        g.setColor(251,248,5);
        drawText(g,1,(new StringBuffer()).append("").append(aliveEnemyCount).toString(),22,12);        
        g.drawImage(hudImage, 0, 158 + hudOffset + 112 + offsetY, 0);
        g.setColor(0, 255, 0);
        g.drawLine(131, 183 + hudOffset + 112 + offsetY, 172, 183 + hudOffset + 112 + offsetY);
        g.drawLine(151, 164 + hudOffset + 112 + offsetY, 151, 203 + hudOffset + 112 + offsetY);
        int count = 0;        
        for (int i = 0; i < maxEnemies; i++) 
        {
            if (enemies[i][0] == 1) 
            {
                count++;
                g.setColor(255, 0, 0);
                g.drawArc(enemies[i][1] / 30 + 160 - 15, enemies[i][2] / 30 + 160 + 20 + 112 + offsetY, 4, 4, 0, 360);
                g.fillArc(enemies[i][1] / 30 + 160 - 15, enemies[i][2] / 30 + 160 + 20 + 112 + offsetY, 4, 4, 0, 360);
            }
        }      
        aliveEnemyCount=count;
    
        //画分
        g.setFont(font);
        g.setColor(251,248,5);//置画笔颜色
        drawText(g,1,(new StringBuffer()).append(lives).append("").toString(), 7,194+hudOffset+112+offsetY);
        drawText(g,1,(new StringBuffer()).append(ammo).append("").toString(), 47,194+hudOffset+112+offsetY);
        drawText(g,1,(new StringBuffer()).append(strikeCharges).append("").toString(), 27,195+hudOffset+112+offsetY);  
        // The clip width acts as the fill level. Only the first armourBar pixels of the bar image
        // show, and barWidth does the same for the strength bar below.
        g.setClip(70, 184 + hudOffset + 112 + offsetY, armourBar, 5);
        g.drawImage(armourBarImage, 70, 184 + hudOffset + 112 + offsetY, 0);
        
        //画体力
        g.setClip(182, 184 + hudOffset + 112 + offsetY, barWidth, 5);
        g.drawImage(chargeBarImage, 182, 184 + hudOffset + 112 + offsetY, 0);
 
    }
    /**
     * Air strike. It loads its images on first use and ignores load errors, which leaves
     * planeImage or bomberFrames entries null. bomberFrames must already hold at least 5 entries.
     */
    private void drawAirStrike(Graphics g) {  
        
        if (airStrikeActive) {
            if (planeImage==null) {
                try {
                    planeImage = Image.createImage("/plan.png"); 
                    for (int i = 0; i < 5; i++) {

                        bomberFrames[i] = Image.createImage("/planboom" + i + ".png");
                    }
                } catch (Exception e) {
                }
            }
            // planeStep moves up by one per call, and the plane rises 10 px per step.
            if (planeStep++ < 200) {
                g.drawImage(planeImage, screenWidth / 2, screenHeight - planeStep * 10, 3);
                if (animTick % 4 == 0) {
                    planX = screenWidth / 2 + 20;
                    planY = planY - 20;
                    drawBombers(g);
                } else if (animTick % 4 == 2) {
                    planX = screenWidth / 2 + bomberOffsetX;
                    planY = screenHeight - planeStep * 5 + bomberOffsetY;
                    drawBombers(g);
                }
            }
            // 飞机完全飞出画布顶部后结束
            if ( (screenHeight - planeStep * 10 + 51)<0) {
                airStrikeActive = false;
                planeStep = 0;
            }
        }
    }
    private void drawFailScreen(Graphics g) { 
        if(backgroundImage==null) {
            try{
                backgroundImage=Image.createImage("/background.png"); 
            } catch (Exception e) {
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(backgroundImage, 0, 0, 0);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        String failText = "任务失败"; // Mission Failed
        g.drawString(failText, screenWidth >> 1, screenHeight >> 1, 17);
        String exitText = "退出";
        g.drawString(exitText, screenWidth - 2, screenHeight - 2, 40);
        if (command == -7) {
            releaseImages();
            screenState = 1;
            playMusic(0);
            screenStep = 0;
        }
    }
    private void drawBombers(Graphics g) {
        bomberOffsetX = Math.abs(random.nextInt()) % 3;
        bomberOffsetY = Math.abs(random.nextInt()) % 3;
        animTick2++;
        if (animTick2 <= 8) {
            drawBomberPair(g);
            return;
        }
        if (animTick2 <= 16) {
            drawBomberPair(g);
            return;
        }
        if (animTick2 <= 24) {
            drawBomberPair(g);
            return;
        }
        if (animTick2 <= 28) {
            drawBomberPair(g);
            return;
        }
        if (animTick2 <= 32) {
            drawBomberPair(g);
            if (animTick2 == 32) {
                animTick2 = 0;
            }
        }
    }
    /**
     * The left bomber is always drawn with frame 0 first. The frame used for the pair comes from
     * animTick % 5, which cycles through bomberFrames 0 to 4.
     */
    private void drawBomberPair(Graphics g) {
        g.drawImage(bomberFrames[0], planX - 43 - bomberOffsetX * 10, planY + bomberOffsetY, 3);
        if (animTick % 5 == 0) {
            g.drawImage(bomberFrames[0], planX + 43 + bomberOffsetX * 10, planY + bomberOffsetY, 3);
            g.drawImage(bomberFrames[0], planX - 43 - bomberOffsetX * 10, planY + bomberOffsetY, 3);
            return;
        }
        if (animTick % 5 == 1) {
            g.drawImage(bomberFrames[1], planX + 43 + bomberOffsetX * 10, planY + bomberOffsetY, 3);
            g.drawImage(bomberFrames[1], planX - 43 - bomberOffsetX * 10, planY + bomberOffsetY, 3);
            return;
        }
        if (animTick % 5 == 2) {
            g.drawImage(bomberFrames[2], planX + 43 + bomberOffsetX * 10, planY + bomberOffsetY, 3);
            g.drawImage(bomberFrames[2], planX - 43 - bomberOffsetX * 10, planY + bomberOffsetY, 3);
            return;
        }
        if (animTick % 5 == 3) {
            g.drawImage(bomberFrames[3], planX + 43 + bomberOffsetX * 10, planY + bomberOffsetY, 3);
            g.drawImage(bomberFrames[3], planX - 43 - bomberOffsetX * 10, planY + bomberOffsetY, 3);
            return;
        }
        if (animTick % 5 == 4) {
            g.drawImage(bomberFrames[4], planX + 43 + bomberOffsetX * 10, planY + bomberOffsetY, 3);
            g.drawImage(bomberFrames[4], planX - 43 - bomberOffsetX * 10, planY + bomberOffsetY, 3);
        }
    }
    private void updateBombs(Graphics g) {
        for (int i = 0; i < maxEnemies; i++) {
            if (enemies[i][7] == 2) {
                if (enemies[i][5] <= 0) {
                    enemies[i][0] = 0;
                    enemies[i][6] = 0;
                    bombAnimCount++;
                    if (bombAnimCount <= 2) {
                        g.drawImage(bombEnemyFrames[0], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                    } else if (bombAnimCount <= 4) {
                        g.drawImage(bombEnemyFrames[1], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                    } else if (bombAnimCount <= 6) {
                        g.drawImage(bombEnemyFrames[2], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                    } else if (bombAnimCount <= 8) {
                        g.drawImage(bombEnemyFrames[3], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                    } else if (bombAnimCount <= 10) {
                        g.drawImage(bombEnemyFrames[4], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                        if (bombAnimCount == 10) {
                            bombAnimCount = 0;
                            enemies[i][7] = 1;
                            if (aliveEnemyCount > 0) {
                                aliveEnemyCount--;
                            }
                            // Kind 21 leaves a bonus at the burst position. The bonus is stored
                            // only while the single slot bonusData[0] is empty, so a second drop
                            // made while one is pending is lost. bonusType is a value from 0 to
                            // 3.
                            if (enemies[i][3] == 21) {
                                bonusActive = true;
                                bonusType = Math.abs(random.nextInt()) % 4;
                                int bonusX = enemies[i][1] - 32 - 10;
                                int bonusY = enemies[i][2] - 10;
                                // 在爆炸位置放出奖励
                                if (bonusData[0] == 0) {
                                    bonusData[0] = 1;
                                    bonusData[1] = bonusX;
                                    bonusData[2] = bonusY;
                                    bonusData[3] = bonusType;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Loads game images in three groups. Each group has its own try block, so a failed load stops
     * the rest of that group only. tank2Frames, tank3Frames, gateImages, buildingImages,
     * burstFrames, treeImages, wallImages and wallBurstFrames are not created here. They must be
     * allocated with enough length first.
     */
    private void loadImages() {
        if ((backgroundImage == null || tilesetImage == null))
        {
            try {                
                tilesetImage = Image.createImage("/map0.png");//创建游戏背景图片                
           } catch (Exception e_f) {
               System.out.println("erro1");
            }

            // The title image is dropped here so its memory can be reclaimed; backdropImage stays, as
            // the loading screens and text pages still draw it.
            titleImage = null;
        }
        try{
            for (int i = 0; i < 12; i++) {
                playerFrames[i] = Image.createImage("/tank/tank1/tank1_" + (i + 1) + ".png");
            }
            for (int i = 0; i < 12; i++) {
               
                tank2Frames[i] = Image.createImage("/tank/tank2/tank2_" + (i + 1) + ".png");
                tank3Frames[i] = Image.createImage("/tank/tank3/tank3_" + (i + 1) + ".png");
                tank4Frames[i] = Image.createImage("/tank/tank4/tank4_" + (i + 1) + ".png");
                tank5Frames[i] = Image.createImage("/tank/tank5/tank5_" + (i + 1) + ".png");
            }
            for (int i = 0; i < 8; i++) {
               
                tank6Frames[i] = Image.createImage("/tank/tank6/tank6_" + (i + 1) + ".png");
            }          
            armourBarImage = Image.createImage("/blood.png");
            chargeBarImage = Image.createImage("/blood1.png");
            gateImages[0] = Image.createImage("/go1.png");
            gateImages[1] = Image.createImage("/go2.png");
            gateImages[2] = Image.createImage("/go3.png"); 
            gateImages[3] = Image.createImage("/go4.png");
            buildingImages[0][0] = Image.createImage("/building/b_7_0.png");
            buildingImages[0][1] = Image.createImage("/building/b_7_1.png");
            buildingImages[0][2] = Image.createImage("/building/b_7_2.png");
            buildingImages[1][0] = Image.createImage("/building/b_8_0.png");
            buildingImages[1][1] = Image.createImage("/building/b_8_1.png");
            buildingImages[1][2] = Image.createImage("/building/b_8_2.png");
            buildingImages[2][0] = Image.createImage("/building/b_9_0.png");
            buildingImages[2][1] = Image.createImage("/building/b_9_1.png");
            buildingImages[2][2] = Image.createImage("/building/b_9_2.png");
            buildingImages[3][0] = Image.createImage("/building/b_10_0.png");
            buildingImages[3][1] = Image.createImage("/building/b_10_1.png");
            buildingImages[3][2] = Image.createImage("/building/b_10_2.png");
            buildingImages[4][0] = Image.createImage("/building/b_11_0.png");
            buildingImages[4][1] = Image.createImage("/building/b_11_1.png");
            buildingImages[4][2] = Image.createImage("/building/b_11_2.png");
            buildingImages[5][0] = Image.createImage("/building/b_12_0.png");
            buildingImages[5][1] = Image.createImage("/building/b_12_1.png");
            buildingImages[5][2] = Image.createImage("/building/b_12_2.png");
            buildingImages[6][0] = Image.createImage("/building/b_13_0.png");
            buildingImages[6][1] = Image.createImage("/building/b_13_1.png");
            buildingImages[6][2] = Image.createImage("/building/b_13_2.png");         
           
            pondImage = Image.createImage("/shuitang.png");
           
            for (int i = 0; i < 5; i++) {
                bombEnemyFrames[i] = Image.createImage("/bomb_enemy_" + i + ".png");
            }            
            burstFrames[0] = Image.createImage("/1.png");
            burstFrames[1] = Image.createImage("/2.png");
            burstFrames[2] = Image.createImage("/3.png"); 
            burstFrames[3] = Image.createImage("/4.png");
            backgroundImage = Image.createImage("/background.png");
            fontImage = Image.createImage("/num.png");
          
        } catch (Exception e_f) {
            System.out.println("erro2");
        }

        try{
            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < 3; j++) {
                    buildingFrames[i][j] = Image.createImage("/building/b_" + i + "_" + j + ".png");
                }
            }
            // Runs once. Only tree_0_0 and tree_0_1 are loaded, both into treeImages[0].
            for (int i = 0; i <= 0; i++) {
                for (int j = 0; j < 2; j++) {
                    treeImages[0][j] = Image.createImage("/tree/tree_" + 0 + "_" + j + ".png");
                }
            } 
            wallImages[0] = Image.createImage("/wall/wall_1.png");
            wallImages[1] = Image.createImage("/wall/wall_2.png");
            for (int i = 0; i < 4; i++) {
                wallBurstFrames[i] = Image.createImage("/wallbomb" + i + ".png");
            }

        } catch (Exception e_f) {
            System.out.println("erro3");
        }
    }   

    private void releaseImages(){
        try {
            tilesetImage = null;
        } catch(Exception e) {}
        
        titleImage = null;
        
        try {
            for(int i = 0; i < playerFrames.length; ++i){
                playerFrames[i] = null;
            }
            for(int i = 0; i < tank2Frames.length; ++i){
                tank2Frames[i] = null;
            }
            for(int i = 0; i < tank3Frames.length; ++i){
                tank3Frames[i] = null;
            }
            for(int i = 0; i < tank4Frames.length; ++i){
                tank4Frames[i] = null;
            }
            for(int i = 0; i < tank5Frames.length; ++i){
                tank5Frames[i] = null;
            }

            for(int i = 0; i < tank6Frames.length; ++i){
                tank6Frames[i] = null;
            }

            for(int i = 0; i < gateImages.length; ++i){
                gateImages[i] = null;
            }

            for(int i = 0; i < wallImages.length; ++i){
                wallImages[i] = null;
            }
            
            for(int i = 0; i < bombEnemyFrames.length; ++i)
            {
                bombEnemyFrames[i] = null;
            }

            for(int i = 0; i < burstFrames.length; ++i)
            {
                burstFrames[i] = null;
            }

            for(int i = 0; i < buildingImages.length; ++i)
            {
                for(int j = 0; j < buildingImages[i].length; ++j)
                {
                    buildingImages[i][j] = null;
                }
            }

            for(int i = 0; i < buildingFrames.length; ++i)
            {
                for(int j = 0; j < buildingFrames[i].length; ++j)
                {
                    buildingFrames[i][j] = null;
                }
            }

            for(int i = 0; i < treeImages.length; ++i)
            {
                for(int j = 0; j < buildingImages[i].length; ++j)
                {
                    treeImages[i][j] = null;
                }
            }
        } catch(Exception e) {}

        armourBarImage = null;
        chargeBarImage = null;
        pondImage = null;

        System.gc();
    }

    private void advanceLevel(int value) {
        enemySpawnTimer = 0;
        aliveEnemyCount = 0;
        bonusData[0] = 0;
        bonusActive = false;
        if (level < 6) {
            level++;
            if(level != 3) {
                 loadMap(level);
            } 
            configureLevel();
            screenState = 83;
            screenStep = 0;
            if(level == 3) {
                screenState = 6;
                scrollOffset = 0;
                screenStep = 0;
                return;
            }
        } else {
			System.gc();
            screenState = 6;
            scrollOffset = 0;
            screenStep = 0;

        }
    }
    private void spawnObstacle(int type, int x, int y, int dir, int extra){
        for(int i = 0; i < obstacleCount; ++i){
            if(obstacles[i][0] != 0){
                continue;
            }
            obstacles[i][0] = 1;
            obstacles[i][1] = type;
            obstacles[i][2] = x;
            obstacles[i][3] = y;
            obstacles[i][4] = dir;
            obstacles[i][5] = 0;
            obstacles[i][6] = 10;
            obstacles[i][7] = 0;
            obstacles[i][8] = 0;
            switch(obstacles[i][1]) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 10:
                case 12:
                case 13:
                case 14:
                case 17:{
                    obstacles[i][6] = 0xa;//10
                    break;
                }
            }
            return;
        }
    }

    // Point lies in a 30-pixel band above a slope rising to the left of (endX, endY)
    private static boolean hitsRisingSlope(int x, int y, int endX, int endY, int width, int height) {
        if(x <= endX && x >= endX - width - 4 && y <= endY - (endX - x) * height / width && y >= endY - (endX - x) * height / width - 30) {
            return true;
        }
        return false;
    }

    // Point lies in a 30-pixel band above a slope rising to the right of (startX, startY)
    private static boolean hitsFallingSlope(int x, int y, int startX, int startY, int width, int height) {
        if(x >= startX && x <= startX + width + 15 && y <= startY - (x - startX) * height / width && y >= startY - (x - startX) * height / width - 30) {
            return true;
        }
        return false;
    }
    private void configureLevel() {
        // Only level 0 sets playerFacing and animIndex, and only level 4 sets playerX and playerY;
        // level 3 leaves the player fields as they were.
        if(level <= 0) {
            scrollSpeed = 2;
            cameraX = 440;
            cameraY = 300;
            firstColumn = 0;
            tileRow = 0;
            tileColumn = 0;
            playerFacing = 1;
            animIndex = 4;
    
        } else if(level == 1) {
            scrollSpeed = 2;
            cameraX = 315;
            cameraY = 300;
            firstColumn = 0;
            tileRow = 0;
            tileColumn = 0;
        } else if(level == 5) {
            scrollSpeed = 2;
            cameraX = 315;
            cameraY = 300;
            firstColumn = 0;
            tileRow = 0;
            tileColumn = 0;
     
        } else if(level == 6) {
            scrollSpeed = 2;
            cameraX = 315;
            cameraY = 300;
            firstColumn = 0;
            tileRow = 0;
            tileColumn = 0;
	}
	else if(level == 2) {
            scrollSpeed = 2;
            cameraX = 460;
            cameraY = 0;
            firstColumn = 0;
            tileRow = 0;
            tileColumn = 0;
        } else if(level == 4) {
            scrollSpeed = 2;
            playerY = 120;
            playerX = 125;
            cameraX = 415;
            cameraY = 300;
            firstColumn = 0;
            tileRow = 0;
            tileColumn = 0;
        }
		
        for(int i = 0; i < obstacleCount; ++i){
            obstacles[i][0] = 0;
        }
        for(int i = 0; i < maxEnemies; ++i){
            enemies[i][0] = 0;
        }
    }

    private void drawText(Graphics g, int version, String str, int x, int y) {
        int count = 0;
        for(count = 0; count < str.length(); ++count) {
            int c = str.substring(count, count + 1).hashCode();
            int posX = count * fontCharWidth + x;
            int posY = y;
            c -= 0x20;
            g.setClip(posX, posY, fontCharWidth, fontImage.getHeight());
            // the font strip starts at the glyph for '0'
            g.drawImage(fontImage, posX - (c - 0x10)*fontCharWidth, posY, 4 | 16);
        }
        g.setClip(0,0,screenWidth,screenHeight);
    }
}
