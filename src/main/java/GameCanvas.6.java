import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas holding the tile map, camera and sprite tables. World objects are kept in screen
 * coordinates and shifted each time the camera scrolls.
 */
public final class GameCanvas
extends Canvas
implements Runnable {
    private Random random = new Random();
    public static int screenWidth;
    public static int screenHeight;
    private int cameraX2;
    private int cameraY3;
    private Image tankBaseImage;
    private short mapWidth = 0;
    private short mapHeight = 0;
    /**
     * Indexed [column][row] in 16-pixel tiles; 0 marks a walkable tile.
     */
    private byte[][] mapLayer2 = null;
    private Image[][] buildingFrames = new Image[7][3];
    private int stateTimer = 0;
    private int command = 0;
    private int scrollSpeed;
    private int cameraX;
    private int cameraY;
    private int playerX;
    private int playerY;
    private int menuTimer;
    private int enemyCount2;
    private int[][] enemies;
    private int bulletCount;
    private int[][] enemyBullets;
    private int[][] enemyHitboxes;
    private Image[][] layerImages;
    private Image[] explosionImages;
    private Image[][] buildingImages;
    private Image coverImage;
    private Image[] digitFrames;
    private Image[] vehicleImages;
    private Image[] soldierImages;
    private int[] bonusData;
    private int obstacleCount;
    /**
     * Row layout: [0] is 1 when active, [1] is the type, [2] and [3] are the screen position, [5]
     * is the frame column. [6] > 0 means intact and <= 0 means destroyed. [7] and [8] hold scroll
     * offset not yet applied.
     */
    private int[][] obstacles;

    /**
     * Moves by step pixels in direction 0 right, 1 left, 2 up or 3 down. Inside an edge band the
     * camera scrolls instead, as long as map remains; otherwise the player moves within the
     * screen. step is stored in scrollSpeed for updateSelection to read. Any other direction does
     * nothing.
     */
    private void moveCamera(byte step, int direction) {
        this.scrollSpeed = step;
        switch (direction) {
            case 0: {
                // Shift binds looser than minus, so this is (mapWidth - 5) * 16 pixels. With
                // mapWidth 30 the camera scrolls right only while 400 - cameraX is at least
                // screenWidth. Past that the player walks on, up to x 200.
                if (this.playerX > 120 && (this.mapWidth - 1 - 2 - 2 << 4) - this.cameraX >= screenWidth) {
                    this.updateSelection(0);
                    return;
                }
                if (this.playerX < 200) {
                    this.playerX += this.scrollSpeed;
                    return;
                }
                break;
            }
            case 1: {
                // Left scrolling needs playerX under 80 and cameraX above 4. Otherwise the player
                // moves, down to x 0.
                if (this.playerX < 80 && this.cameraX > 4) {
                    this.updateSelection(1);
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
                    this.updateSelection(2);
                    return;
                }
                if (this.playerY > 0) {
                    this.playerY -= this.scrollSpeed;
                    return;
                }
                break;
            }
            case 3: {
                // (mapHeight - 2) * 16 is the scrollable height. With mapHeight 20 that is 288, so
                // scrolling down stops once cameraY passes 288 - screenHeight. After that the
                // player moves instead, up to screenHeight - 4.
                if (this.playerY > 148 && (this.mapHeight - 2 << 4) - this.cameraY >= screenHeight) {
                    this.updateSelection(3);
                    // Leaving the switch here ends the method, the same as the return in the other
                    // cases.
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
    private void updateSelection(int dir) {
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
        // Camera values are truncated to 16 bits and wrap outside -32768..32767. The enemy and
        // bullet coordinates below are truncated the same way.
        this.cameraX = (short)(this.cameraX + moveX);
        this.cameraY = (short)(this.cameraY + moveY);
        int i = 0;
        while (i < this.enemyCount2) {
            this.enemies[i][1] = (short)(this.enemies[i][1] - moveX);
            this.enemies[i][2] = (short)(this.enemies[i][2] - moveY);
            ++i;
        }
        i = 0;
        while (i < this.bulletCount) {
            // Only active bullets ([0] == 1) are shifted; inactive slots keep their old
            // coordinates.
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
                // [8], and drawGameOver later adds it to the position. Subtracting keeps earlier
                // offsets that are not yet applied, so two right scrolls of 4 leave -8.
                this.obstacles[i][7] = this.obstacles[i][7] - moveX;
                this.obstacles[i][8] = this.obstacles[i][8] - moveY;
            }
            ++i;
        }
        this.bonusData[1] = this.bonusData[1] - moveX;
        this.bonusData[2] = this.bonusData[2] - moveY;
    }

    /**
     * Tests whether screen point (x, y) lies on a walkable tile. Adding the camera gives world
     * pixels, and tiles are 16 pixels, so x 40 with cameraX 100 is column 8. A tile value of 0 is
     * walkable.
     */
    private boolean canMove(int x, int y) {
        int x2 = (x + this.cameraX) / 16;
        int y2 = (y + this.cameraY) / 16;
        // Columns past mapWidth - 2 are blocked below row 12 whatever the tile data says.
        if (x2 > this.mapWidth - 2 && y2 > 12) {
            return false;
        }
        // An index outside mapLayer2, or a null mapLayer2, throws and counts as blocked. Integer
        // division truncates toward zero, so sums from -15 to -1 still land on tile 0.
        try {
            if (this.mapLayer2[x2][y2] == 0) {
                return true;
            }
            return false;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Draws column 0 of each active obstacle at x - 42, y - 10 with anchor 36, which is
     * Graphics.BOTTOM | Graphics.LEFT. It then applies the pending scroll and clears bullet flags
     * that overlap the obstacle. Types 6, 7, 13 and 15 are drawn whatever [6] holds; the others
     * only while [6] > 0.
     */
    private void drawGameOver(Graphics g) {
        int i = 0;
        while (i < this.obstacleCount) {
            if (this.obstacles[i][0] == 1) {
                switch (this.obstacles[i][1]) {
                    case 6: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.layerImages[0][0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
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
                        // The column comes from [5]. buildingFrames has 3 columns, so [5] must
                        // stay within 0 to 2, and the type (0 to 5) selects the row.
                        g.drawImage(this.buildingFrames[this.obstacles[i][1]][this.obstacles[i][5]], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 36);
                        break;
                    }
                    case 7: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        // MIDP treats anchor 0 as top-left, so this sprite is placed differently
                        // from the others in this method.
                        g.drawImage(this.explosionImages[0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 16: {
                        // Type 16 clears the active flag. The offset and overlap steps below still
                        // run for it this frame.
                        this.obstacles[i][0] = 0;
                        this.obstacles[i][1] = 0;
                    }
                }
                // The scroll offset from updateSelection is applied only after the sprite is
                // drawn, so this frame still shows the obstacle at its old spot. Offsets from
                // several scrolls add up until this runs, and then they are cleared.
                this.obstacles[i][2] = this.obstacles[i][2] + this.obstacles[i][7];
                this.obstacles[i][3] = this.obstacles[i][3] + this.obstacles[i][8];
                this.obstacles[i][7] = 0;
                this.obstacles[i][8] = 0;
                int j = 0;
                while (j < this.enemyCount2) {
                    if (this.rectsOverlap(this.enemyBullets[j][2], this.enemyBullets[j][3], 6, 7, this.obstacles[i][2], this.obstacles[i][3], 0, 0)) {
                        this.enemyBullets[j][0] = 0;
                    }
                    ++j;
                }
            }
            ++i;
        }
    }

    /**
     * Draws column 1 of each active obstacle with a top-left anchor, at the same x - 42, y - 10
     * offset. Types 17 and 18 are drawn here only when intact.
     */
    private void drawStageClear(Graphics g) {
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
                        g.drawImage(this.layerImages[0][1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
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
                        g.drawImage(this.vehicleImages[0], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 18: {
                        if (this.obstacles[i][6] <= 0) break;
                        g.drawImage(this.vehicleImages[1], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                    case 9: {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(this.coverImage, this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10, 0);
                        break;
                    }
                }
            }
            ++i;
        }
    }

    /**
     * Draws the destroyed state ([6] <= 0). The column 2 frame is lowered by the type's
     * enemyHitboxes[type][3]. While [5] is 0, a four-step animation is centred on half of
     * enemyHitboxes[type][2] and [3]. Each call advances one step; at step 4 the timer resets and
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
                        // menuTimer is a single counter for the whole loop, so every obstacle
                        // animating in the same call advances it. Vehicles draw soldierImages 20
                        // pixels below the centre and have no rubble frame.
                        ++this.menuTimer;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (this.menuTimer == 1) {
                            g.drawImage(this.soldierImages[0], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2 + 20, 36);
                            break;
                        }
                        if (this.menuTimer == 2) {
                            g.drawImage(this.soldierImages[1], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2 + 20, 36);
                            break;
                        }
                        if (this.menuTimer == 3) {
                            g.drawImage(this.soldierImages[2], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2 + 20, 36);
                            break;
                        }
                        if (this.menuTimer != 4) break;
                        g.drawImage(this.soldierImages[3], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2 + 20, 36);
                        if (this.menuTimer != 4) break;
                        this.menuTimer = 0;
                        this.obstacles[i][5] = 2;
                        break;
                    }
                    case 10: 
                    case 11: 
                    case 12: 
                    case 14: {
                        if (this.obstacles[i][6] > 0) break;
                        // Types 10, 11, 12 and 14 minus 9 give rows 1, 2, 3 and 5, the same rows
                        // drawStageClear uses for these types.
                        g.drawImage(this.buildingImages[this.obstacles[i][1] - 9][2], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3], 36);
                        if (this.obstacles[i][5] != 0) break;
                        ++this.menuTimer;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (this.menuTimer == 1) {
                            g.drawImage(this.digitFrames[0], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer == 2) {
                            g.drawImage(this.digitFrames[1], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer == 3) {
                            g.drawImage(this.digitFrames[2], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer != 4) break;
                        g.drawImage(this.digitFrames[3], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                        if (this.menuTimer != 4) break;
                        this.menuTimer = 0;
                        this.obstacles[i][5] = 2;
                        break;
                    }
                    case 8: {
                        if (this.obstacles[i][6] > 0) break;
                        // Type 8 minus 8 is row 0, matching drawStageClear.
                        g.drawImage(this.buildingImages[this.obstacles[i][1] - 8][2], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3], 36);
                        if (this.obstacles[i][5] != 0) break;
                        ++this.menuTimer;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (this.menuTimer == 1) {
                            g.drawImage(this.digitFrames[0], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer == 2) {
                            g.drawImage(this.digitFrames[1], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer == 3) {
                            g.drawImage(this.digitFrames[2], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer != 4) break;
                        g.drawImage(this.digitFrames[3], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                        if (this.menuTimer != 4) break;
                        this.menuTimer = 0;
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
                        g.drawImage(this.buildingFrames[this.obstacles[i][1]][2], this.obstacles[i][2] - 10 - 32, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3], 36);
                        if (this.obstacles[i][5] != 0) break;
                        ++this.menuTimer;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (this.menuTimer == 1) {
                            g.drawImage(this.digitFrames[0], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer == 2) {
                            g.drawImage(this.digitFrames[1], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer == 3) {
                            g.drawImage(this.digitFrames[2], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                            break;
                        }
                        if (this.menuTimer != 4) break;
                        g.drawImage(this.digitFrames[3], this.obstacles[i][2] - 10 - 32 + this.enemyHitboxes[this.obstacles[i][1]][2] / 2, this.obstacles[i][3] - 10 + this.enemyHitboxes[this.obstacles[i][1]][3] / 2, 36);
                        if (this.menuTimer != 4) break;
                        this.menuTimer = 0;
                        this.obstacles[i][5] = 2;
                        break;
                    }
                }
            }
            ++i;
        }
    }
}
