import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    private Random random = new Random();
    private Image backImage;
    public static int screenWidth;
    public static int screenHeight;
    private int mapX;
    private int mapY;
    private Image titleImage;
    private Image[] playerFrames = new Image[12];
    private Image[] bombEnemyFrames = new Image[5];
    private Image tankBaseImage;

    private short mapWidth = 0;
    private short mapHeight = 0;
    private byte[][] mapLayer1 = null;
    private byte[][] mapLayer2 = null;
    private byte[][] eventMap = null;
    private int screenState = 0;
    private int stateTimer = 0;
    private int command = 0;
    private int lives = 8;
    private int health = 50;
    private int hudOffset = 0;
    private boolean canContinue;
    private int baseValue;
    private static int scrollOffset;
    private int animFrame;
    private int killCount;
    private static int directionMask = 0;

    private Image[] arrowImages;
    private Image[] buttonImages;
    private Image[] attackFrames;
    private Image[] cursorImages;
    private byte menuSel;
    private Image hudImage2;
    private byte[] cellBuffer;
    private int cameraX;
    private int cameraY;
    private int bonusCount;
    private int cameraY2;
    private int hitCount2;
    private int playerX;
    private int playerY;
    private byte animToggle;
    private int animIndex;
    private int cooldown;
    private int coins2;
    private int attackPose;
    private int enemyCount2;
    private int[][] enemies;
    private int aliveEnemyCount;
    private int enemyNum;
    private int currentWeapon;
    private int barWidth;
    private int frameTick;
    private int bestScore;
    private boolean bonusActive;
    private int[] bonusData;
    private int animTick;

    private void drawGame(Graphics graphics) {
        switch (this.stateTimer) {
            default:
                break;
            case 1:
                this.drawHelp(graphics);
                break;
            case 0:
                Graphics gfx1;
                GameCanvas canvas;
                int col;
                int row;
                int px;
                int py;
                int slot;
                Graphics gfx2;
                GameCanvas canvas2;
                Graphics gfx3;
                GameCanvas canvas3;
                Graphics gfx4;
                GameCanvas canvas4;
                int px2;
                byte value2;
                // While currentWeapon is below 2, the bar grows one step every 10 frames and wraps
                // at 53, bumping currentWeapon. Going from 0 to 2 takes 1060 frames. Respawn sets
                // currentWeapon to 2, which stops this timer.
                if (this.currentWeapon < 2) {
                    ++this.frameTick;
                    if (this.frameTick == 10) {
                        this.frameTick = 0;
                        ++this.barWidth;
                        if (this.barWidth == 53) {
                            ++this.currentWeapon;
                            this.barWidth = 0;
                        }
                    }
                }
                gfx1 = graphics;
                canvas = this;
                // bonusCount is the first visible map column. The loop walks 18 columns and 32
                // rows, and map column 2 lands at screen x 0 before the camera shift. The map must
                // therefore be at least bonusCount + 18 wide and 32 high, or indexing throws.
                canvas.bonusCount = canvas.cameraX / 16;
                gfx1.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                gfx1.setColor(0x000000);
                gfx1.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                col = this.bonusCount;
                while (col < this.bonusCount + 16 + 2) {
                    row = 0;
                    while (row < 32) {
                        // A tile byte splits into tileset row (value >> 3) and column (low three
                        // bits), so the tileset is eight tiles wide. Tile 19 is row 2, column 3,
                        // taken from pixel offset (48, 32). Zero means no tile.
                        this.cameraY2 = this.mapLayer1[col][row] >> 3;
                        this.hitCount2 = this.mapLayer1[col][row] - (this.cameraY2 << 3);
                        if (this.mapLayer1[col][row] != 0) {
                            // Clip to one 16x16 cell and draw the whole tileset shifted so only
                            // the chosen tile shows; anchor 20 is TOP|LEFT.
                            gfx1.setClip((col - 2 << 4) - this.cameraX, (row << 4) - this.cameraY, 16, 16);
                            gfx1.drawImage(this.hudImage2, (col - 2 << 4) - (this.hitCount2 << 4) - this.cameraX, (row << 4) - (this.cameraY2 << 4) - this.cameraY, 20);
                            gfx1.setClip(0, 0, 30, 15);
                        }
                        // Enemy cells 20 to 24 are not cleared on spawn, so they spawn again on
                        // every frame they are in view while a slot is free. They become -1 only
                        // once enemyNum reaches 40. With no free slot, nothing spawns and no
                        // counter moves.
                        if (this.eventMap[col][row] >= 20 && this.eventMap[col][row] <= 24) {
                            byte cell = this.eventMap[col][row];
                            px = (col - 2 << 4) - this.cameraX;
                            py = (row << 4) - this.cameraY;
                            px2 = px;
                            value2 = cell;
                            canvas2 = this;
                            slot = 0;
                            // Spawn the enemy into the first free slot
                            while (slot < canvas2.enemyCount2) {
                                if (canvas2.enemies[slot][0] != 0) {
                                    ++slot;
                                    continue;
                                }
                                ++canvas2.aliveEnemyCount;
                                ++canvas2.enemyNum;
                                System.out.println(new StringBuffer().append("enemy_num == ").append(canvas2.enemyNum).toString());
                                canvas2.enemies[slot][0] = 1;
                                canvas2.enemies[slot][1] = px2;
                                canvas2.enemies[slot][2] = py;
                                canvas2.enemies[slot][3] = value2;
                                canvas2.enemies[slot][4] = 1;
                                canvas2.enemies[slot][7] = 1;
                                // Slot [3] keeps the event code, so type 24 shares the numbers of
                                // type 21 yet stays distinct.
                                switch (value2) {
                                    case 20:
                                        canvas2.enemies[slot][5] = 10;
                                        canvas2.enemies[slot][6] = 0;
                                        canvas2.enemies[slot][8] = 10;
                                        break;
                                    case 21:
                                        canvas2.enemies[slot][5] = 15;
                                        canvas2.enemies[slot][6] = 0;
                                        canvas2.enemies[slot][8] = 15;
                                        break;
                                    case 22:
                                        canvas2.enemies[slot][5] = 20;
                                        canvas2.enemies[slot][6] = 0;
                                        canvas2.enemies[slot][8] = 40;
                                        break;
                                    case 23:
                                        canvas2.enemies[slot][5] = 25;
                                        canvas2.enemies[slot][6] = 0;
                                        canvas2.enemies[slot][8] = 60;
                                        break;
                                    case 24:
                                        canvas2.enemies[slot][5] = 15;
                                        canvas2.enemies[slot][6] = 0;
                                        canvas2.enemies[slot][8] = 15;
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
                            this.drawRect(this.eventMap[col][row], (col - 2 << 4) - this.cameraX, (row << 4) - this.cameraY, this.mapLayer2[col][row], 10);
                            this.eventMap[col][row] = -1;
                        }
                        ++row;
                    }
                    ++col;
                }
                gfx2 = graphics;
                canvas2 = this;
                if (this.bonusActive && canvas2.bonusData[0] == 1) {
                    switch (canvas2.bonusData[3]) {
                        case 0:
                            gfx2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            // animTick % 6 / 3 alternates between two images every three ticks:
                            // ticks 0 to 2 give 0, and ticks 3 to 5 give 1. Anchor 36 is
                            // BOTTOM|LEFT.
                            gfx2.drawImage(canvas2.arrowImages[canvas2.animTick % 6 / 3], canvas2.bonusData[1], canvas2.bonusData[2], 36);
                            break;
                        case 1:
                        case 4:
                            gfx2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            gfx2.drawImage(canvas2.buttonImages[canvas2.animTick % 6 / 3], canvas2.bonusData[1], canvas2.bonusData[2], 36);
                            break;
                        case 2:
                        case 5:
                            gfx2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            gfx2.drawImage(canvas2.attackFrames[canvas2.animTick % 6 / 3], canvas2.bonusData[1], canvas2.bonusData[2], 36);
                            break;
                        case 3:
                            gfx2.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                            gfx2.drawImage(canvas2.cursorImages[canvas2.animTick % 6 / 3], canvas2.bonusData[1], canvas2.bonusData[2], 36);
                            break;
                    }
                }
                // Draw order is stacking order, so the player, settings and game-over layers
                // appear over units, bullets, HUD and bombs.
                this.drawUnits(graphics);
                this.drawPanel(graphics);
                this.updateBullets(graphics);
                this.drawHud(graphics);
                this.updateBombs(graphics);
                gfx3 = graphics;
                canvas3 = this;
                gfx3.setClip(0, 0, GameCanvas.screenHeight, GameCanvas.screenHeight);
                // animIndex + animToggle must stay below 12, the length of playerFrames.
                gfx3.drawImage(canvas3.playerFrames[canvas3.animIndex + canvas3.animToggle], canvas3.playerX - 10 - 32, canvas3.playerY - 10, 0);
                this.drawSettings(graphics);
                this.drawGameOver(graphics);
                this.checkCollisions();
                gfx4 = graphics;
                canvas4 = this;
                // With coins2 at or below zero, bestScore counts frames of the death animation,
                // two frames per image over five images. On frame 10 the player respawns with one
                // life fewer, and the lives check below ends the run when none are left.
                if (this.coins2 <= 0) {
                    canvas4.attackPose = 0;
                    ++canvas4.bestScore;
                    if (canvas4.bestScore <= 2) {
                        gfx4.drawImage(canvas4.bombEnemyFrames[0], canvas4.playerX - 32 - 10, canvas4.playerY - 10, 0);
                    } else if (canvas4.bestScore <= 4) {
                        gfx4.drawImage(canvas4.bombEnemyFrames[1], canvas4.playerX - 32 - 10, canvas4.playerY - 10, 0);
                    } else if (canvas4.bestScore <= 6) {
                        gfx4.drawImage(canvas4.bombEnemyFrames[2], canvas4.playerX - 32 - 10, canvas4.playerY - 10, 0);
                    } else if (canvas4.bestScore <= 8) {
                        gfx4.drawImage(canvas4.bombEnemyFrames[3], canvas4.playerX - 32 - 10, canvas4.playerY - 10, 0);
                    } else if (canvas4.bestScore <= 10) {
                        gfx4.drawImage(canvas4.bombEnemyFrames[4], canvas4.playerX - 32 - 10, canvas4.playerY - 10, 0);
                        if (canvas4.bestScore == 10) {
                            canvas4.bestScore = 0;
                            canvas4.coins2 = 100;
                            canvas4.cooldown = 52;
                            canvas4.attackPose = 3;
                            canvas4.currentWeapon = 2;
                            canvas4.health = 50;
                            --canvas4.lives;
                            canvas4.barWidth = 0;
                            canvas4.frameTick = 0;
                        }
                    }
                }
                // With no lives left, canContinue leads to screen state 4; otherwise the images
                // are released and state 100 follows.
                if (canvas4.lives <= 0) {
                    if (canvas4.canContinue) {
                        canvas4.screenState = 4;
                        canvas4.stateTimer = 0;
                    } else {
                        canvas4.releaseImages();
                        canvas4.screenState = 100;
                        GameCanvas.scrollOffset = 0;
                    }
                }
                this.drawPlaneIntro(graphics);
                this.drawSoftKeys(graphics);
                // Each handled command is replaced by 8888 so it acts on one frame only.
                switch (this.command) {
                    case -7:
                        if (!this.canContinue) {
                            this.releaseImages();
                            this.animFrame = 0;
                            this.screenState = 105;
                            this.command = 8888;
                        } else {
                            this.command = 8888;
                            directionMask = 8888;
                            // The current screen state is saved in killCount before switching to
                            // 89. States 89 and 82 are skipped, so a repeated press keeps the
                            // saved state.
                            if (this.screenState != 89 && this.screenState != 82) {
                                this.killCount = this.screenState;
                                this.screenState = 89;
                                stopMusic();
                            }
                        }
                        break;
                    case -6:
                        this.menuSel = 0;
                        this.stateTimer = 1;
                        this.command = 8888;
                        break;
                }
                break;
            case 3:
                // A nonzero result means the text page is finished, which returns to the help
                // screen.
                if (this.drawTextPage(graphics, this.helpText) != 0) {
                    this.stateTimer = 1;
                }
                break;
        }
    }

    private void loadMap(int i) {
        // The tileset image is loaded only once and kept across map loads.
        if (this.hudImage2 == null) {
            try {
                this.hudImage2 = Image.createImage("/map0.png");
            } catch (Exception ex1) {}
            this.hudImage2.getWidth();
        }

        try {
            String s;
            // Numbers below 10 are zero-padded: 3 gives "map03" and 12 gives "map12".
            if (i < 10) {
                s = new StringBuffer().append("map0").append(i).toString();
            } else {
                s = new StringBuffer().append("map").append(i).toString();
            }
            // The name has no leading slash, so Class.getResourceAsStream resolves it relative to
            // the package of DLG.app's class.
            final InputStream resourceAsStream = ((Object) DLG.app).getClass().getResourceAsStream(s);
            DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
            // Sizes are stored as unsigned bytes, so a read of -56 becomes 200; both dimensions
            // range from 0 to 255.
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
            // After the two size bytes, cells are stored column-major, x outer and y inner. Each
            // cell is either three bytes (layer 1, layer 2, event) or the marker -2 and a short
            // count N, which reuses the last three bytes for this cell and N-1 more. A run carries
            // on across column ends because repeatCount lives outside both loops. A count of 0 or
            // 1 covers only the current cell.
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
}
