import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    private Random             random = new Random();
    public static int          screenWidth;
    public static int          screenHeight;
    private int                cameraX;
    private int                cameraY;
    private Image              titleImage;
    private Image []           playerFrames = new Image[12];
    private Image []           enemyFrames = new Image[8];
    private Image []           bombEnemyFrames = new Image[5];
    private Image              backgroundImage;
    private Image []           bulletFrames = new Image[12];
    private Image []           explosionFrames2 = new Image[12];
    private Image [][]         buildingFrames2 = new Image[7][3];
    private int                mode = 0;
    private int                timer = 0;
    private int                bulletWait = 0;
    private static int         nav1;
    private int                level;
    private Image              itemImage;
    private int                playerState;
    private int                playerX;
    private int                playerY;
    private int                playerSpeedX;
    private int                playerSpeedY;
    private int                playerFrame;
    private int                spawnX;
    private int                spawnY;
    private int                facingDir;
    private int                initialPause;
    private int                enemyCount2;
    private int [][]           enemies;
    private Image []           soldierFrames;
    private Image []           archerFrames;
    private int                enemySpawnTimer;
    private int                aliveEnemyCount;
    private Image              bulletImage;
    private Image              fontImage;
    private Image              healthBarFrame;
    private boolean            itemDropped;
    private Image [][]         enemyFrames2;
    private Image []           explosionFrames;
    private Image [][]         buildingImages;
    private Image              tankBaseImage;
    private Image []           digitFrames;
    private Image []           enemySprites;
    private int []             itemCount;
    private int                projectileCount;
    /**
     * One row per shot: [0] nonzero marks the slot in use, [1] type, [2] x, [3] y, [4] direction,
     * [5] to [8] per-shot state.
     */
    private int [][]           projectiles;
    private int                fontCharWidth;

    private void releaseImages(){
        try {
            itemImage = null;
        } catch(Exception e) {}
        
        titleImage = null;
        
        // If any array here is still null, the exception ends the clearing early; the fields after
        // this block are cleared regardless.
        try {
            for(int i = 0; i < playerFrames.length; ++i){
                playerFrames[i] = null;
            }
            for(int i = 0; i < soldierFrames.length; ++i){
                soldierFrames[i] = null;
            }
            for(int i = 0; i < archerFrames.length; ++i){
                archerFrames[i] = null;
            }
            for(int i = 0; i < bulletFrames.length; ++i){
                bulletFrames[i] = null;
            }
            for(int i = 0; i < explosionFrames2.length; ++i){
                explosionFrames2[i] = null;
            }

            for(int i = 0; i < enemyFrames.length; ++i){
                enemyFrames[i] = null;
            }

            for(int i = 0; i < explosionFrames.length; ++i){
                explosionFrames[i] = null;
            }

            for(int i = 0; i < enemySprites.length; ++i){
                enemySprites[i] = null;
            }
            
            for(int i = 0; i < bombEnemyFrames.length; ++i)
            {
                bombEnemyFrames[i] = null;
            }

            for(int i = 0; i < digitFrames.length; ++i)
            {
                digitFrames[i] = null;
            }

            for(int i = 0; i < buildingImages.length; ++i)
            {
                for(int j = 0; j < buildingImages[i].length; ++j)
                {
                    buildingImages[i][j] = null;
                }
            }

            for(int i = 0; i < buildingFrames2.length; ++i)
            {
                for(int j = 0; j < buildingFrames2[i].length; ++j)
                {
                    buildingFrames2[i][j] = null;
                }
            }

            for(int i = 0; i < enemyFrames2.length; ++i)
            {
                for(int j = 0; j < buildingImages[i].length; ++j)
                {
                    enemyFrames2[i][j] = null;
                }
            }
        } catch(Exception e) {}

        bulletImage = null;
        healthBarFrame = null;
        tankBaseImage = null;

        // Asks for collection once the image references are dropped.
        System.gc();
    }

    private void advanceLevel(int value) {
        // Counters are reset before the level check, so they are cleared on the last level too.
        enemySpawnTimer = 0;
        aliveEnemyCount = 0;
        itemCount[0] = 0;
        itemDropped = false;
        if (level < 6) {
            level++;
            // Level 3 loads no map but still runs configureLevel, then leaves in mode 6 like the
            // end of play.
            if(level != 3) {
                 loadMap(level);
            } 
            configureLevel();
            mode = 83;
            timer = 0;
            if(level == 3) {
                mode = 6;
                nav1 = 0;
                timer = 0;
                return;
            }
        } else {
			// Past level 6 the level number is left unchanged and play goes to mode 6.
			System.gc();
            mode = 6;
            nav1 = 0;
            timer = 0;

        }
    }
    private void spawnBullet(int type, int x, int y, int dir, int extra){
        // Takes the first slot whose column 0 is 0; if every slot is in use, the shot is silently
        // dropped.
        for(int i = 0; i < projectileCount; ++i){
            if(projectiles[i][0] != 0){
                continue;
            }
            projectiles[i][0] = 1;
            projectiles[i][1] = type;
            projectiles[i][2] = x;
            projectiles[i][3] = y;
            projectiles[i][4] = dir;
            projectiles[i][5] = 0;
            projectiles[i][6] = 10;
            projectiles[i][7] = 0;
            projectiles[i][8] = 0;
            switch(projectiles[i][1]) {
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
                    projectiles[i][6] = 0xa;//10
                    break;
                }
            }
            return;
        }
    }

    // Point lies in a 30-pixel band above a slope rising to the left of (endX, endY)
    private static boolean hitsRisingSlope(int x, int y, int endX, int endY, int width, int height) {
        // Integer arithmetic, so width must not be 0. Example: endX 100, endY 200, width 50,
        // height 25, x 80 gives a line at y 190, so y from 160 to 190 hits.
        if(x <= endX && x >= endX - width - 4 && y <= endY - (endX - x) * height / width && y >= endY - (endX - x) * height / width - 30) {
            return true;
        }
        return false;
    }

    // Point lies in a 30-pixel band above a slope rising to the right of (startX, startY)
    private static boolean hitsFallingSlope(int x, int y, int startX, int startY, int width, int height) {
        // As above, width must not be 0; x may run up to 15 pixels past the end of the slope.
        if(x >= startX && x <= startX + width + 15 && y <= startY - (x - startX) * height / width && y >= startY - (x - startX) * height / width - 30) {
            return true;
        }
        return false;
    }
    private void configureLevel() {
        // Only level 0 sets initialPause and facingDir, and only level 4 sets spawnX and spawnY;
        // level 3 leaves the player fields as they were.
        if(level <= 0) {
            playerState = 2;
            playerX = 440;
            playerY = 300;
            playerSpeedX = 0;
            playerSpeedY = 0;
            playerFrame = 0;
            initialPause = 1;
            facingDir = 4;
    
        } else if(level == 1) {
            playerState = 2;
            playerX = 315;
            playerY = 300;
            playerSpeedX = 0;
            playerSpeedY = 0;
            playerFrame = 0;
        } else if(level == 5) {
            playerState = 2;
            playerX = 315;
            playerY = 300;
            playerSpeedX = 0;
            playerSpeedY = 0;
            playerFrame = 0;
     
        } else if(level == 6) {
            playerState = 2;
            playerX = 315;
            playerY = 300;
            playerSpeedX = 0;
            playerSpeedY = 0;
            playerFrame = 0;
	}
	else if(level == 2) {
            playerState = 2;
            playerX = 460;
            playerY = 0;
            playerSpeedX = 0;
            playerSpeedY = 0;
            playerFrame = 0;
        } else if(level == 4) {
            playerState = 2;
            spawnY = 120;
            spawnX = 125;
            playerX = 415;
            playerY = 300;
            playerSpeedX = 0;
            playerSpeedY = 0;
            playerFrame = 0;
        }
		
        // Clearing column 0 frees every shot and enemy slot, so nothing from the previous level
        // carries over; this runs for every level, including 3.
        for(int i = 0; i < projectileCount; ++i){
            projectiles[i][0] = 0;
        }
        for(int i = 0; i < enemyCount2; ++i){
            enemies[i][0] = 0;
        }
    }

    private void drawText(Graphics g, int version, String str, int x, int y) {
        int count = 0;
        for(count = 0; count < str.length(); ++count) {
            // A one-character string's hashCode equals that character's code, so c is the
            // character value; '5' (0x35) gives c = 0x15 after the next subtraction.
            int c = str.substring(count, count + 1).hashCode();
            int posX = count * fontCharWidth + x;
            int posY = y;
            c -= 0x20;
            // The clip limits drawing to one fontCharWidth-wide cell, so only the one glyph
            // shifted under it shows; for '5' the strip is moved left by 5 * fontCharWidth.
            g.setClip(posX, posY, fontCharWidth, fontImage.getHeight());
            // the font strip starts at the glyph for '0'
            g.drawImage(fontImage, posX - (c - 0x10)*fontCharWidth, posY, 4 | 16);
        }
        // Restores the full-screen clip so later drawing is not confined to the last glyph cell.
        g.setClip(0,0,screenWidth,screenHeight);
    }
}
