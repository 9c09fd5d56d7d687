import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A canvas that both draws and updates the units. The per-unit counters are fields shared by all
 * units, not kept per unit.
 */
public final class GameCanvas extends Canvas implements Runnable {

    private Random random = new Random();
    public static int screenWidth;
    public static int screenHeight;
    private int gameState;
    private Image [] enemyFrames = new Image[8];
    private Image [] bulletFrames = new Image[12];
    private Image [] explosionFrames2 = new Image[12];
    private int selection = 0;
    private int health = 50;

    private int playerX;
    private int playerY;

    private int [][][] attackBoxes;
    private int [][] bossBoxes;
    private int enemyCount2;

    /**
     * Each row is one unit. [0] is 1 while alive, [1] and [2] are x and y, [3] is the type from 20
     * to 24, [4] is the direction handled as cases 0 to 3, [5] is the health bar width, [6] is the
     * step speed, and [7] is set to 2 when a player bullet hits.
     */
    private int[][] enemies;
    private Image [] soldierFrames;
    private Image [] archerFrames;
    private int manSprite;
    private int stepCount, decisionTimer, facing;
    private boolean blocked;
    private int[] playerBullet;
    private int effectCount;
    private int bossHealth;
    private int ammoCount;
    private Image [] hitImages;
    private int animCounter;
    private int obstacleCount;
    private int[][] obstacles;




    /**
     * Draws every live unit and, in the same pass, moves it, picks its direction, fires its shots
     * and applies player bullet hits, so each call advances the game state.
     */
    private void drawUnits(Graphics g) {


        // manSprite flips between 0 and 1 on every call to pick a frame of each two-frame walk
        // pair, so this method must run once per frame. Direction 3 uses frames 0 and 1, direction
        // 0 uses 2 and 3, direction 1 uses 4 and 5, and direction 2 uses 6 and 7. Type 24 uses one
        // still frame per direction.
        manSprite = 1 - manSprite;

        for (int i = 0; i < enemyCount2; i++) {
            if (enemies[i][0] == 1) {

            switch (enemies[i][4]){
                case 0:
                    for(int j=0;j<enemyCount2;j++){
                        if(i!=j) {
                            // The probe is a zero-width strip along the unit's leading edge, here
                            // the right edge at x + 40. Touching another live unit turns it to the
                            // opposite direction. Directions 1, 2 and 3 use the left, top and
                            // bottom edges.
                            if (enemies[j][0] == 1 && rectsOverlap(enemies[i][1] + 40, enemies[i][2], 0, 30, enemies[j][1], enemies[j][2], 40, 30)) {
                                enemies[i][4]=1;
                            }
                        }

                        // A unit touching the player stops with speed 0. Otherwise speed is 2 for
                        // types 20 and 22 and 1 for types 21 and 23. Type 24 is not listed, so it
                        // keeps its current speed, including a 0 left by touching the player. This
                        // check and the obstacle checks run once per j but depend only on i.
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

                        // The sprite is drawn 42 left of and 10 above the unit position; anchor 0
                        // means top-left in MIDP. The bar starts 10 further right, and its width
                        // is [5], so it shrinks as hits land.
                        g.drawImage(soldierFrames[2+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==21){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(archerFrames[2+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==24){
                        g.setClip(0,0,screenWidth,screenHeight);
                        g.setColor(0,255,0);
                        g.drawImage(enemyFrames[2],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==23){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(explosionFrames2[2+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==22){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(bulletFrames[2+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }

                    // facing, bossHealth and ammoCount are set in every case as the shot direction
                    // and origin for the unit in hand. The shooting code below reads them, so it
                    // must stay after this switch. Example for direction 0 at (100, 50): shots
                    // start at (88, 57).
                    facing=0;
                    bossHealth=enemies[i][1]-12;
                    ammoCount=enemies[i][2]+7;
                    // The probe point lies ahead on the 2:1 diagonal the unit walks, where x moves
                    // twice as far as y: 32 by 16 here, 16 by 8 in the other cases. If the probe
                    // is blocked, the unit does not move and picks a random direction from 0 to 3.
                    if (canMove(enemies[i][1]+32,enemies[i][2]+16)) {
                        // The sprite was drawn before this step, so it shows the unit where it
                        // was. The hit test below uses the new position.
                        enemies[i][1] += 2 * enemies[i][6];
                        enemies[i][2] += enemies[i][6];

                        blocked=false;
                    } else {
                        blocked=true;
                        // Math.abs keeps the remainder non-negative. For Integer.MIN_VALUE abs
                        // stays negative, but the remainder by 4 is 0, which is still in range.
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;
                    }

                    break;
                case 1:
                    for(int j=0;j<enemyCount2;j++) {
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
                                // attackBoxes, and [2] and [3] are its position. Each attackBoxes
                                // entry holds an x offset, y offset, width and height. Direction 1
                                // checks box 2, direction 2 checks box 0 and direction 3 checks
                                // box 1; direction 0 checks no obstacles.
                                if (touchesRect(enemies[i][1], enemies[i][2], obstacles[k][2] + attackBoxes[obstacles[k][1]][2][0], obstacles[k][3] + attackBoxes[obstacles[k][1]][2][1], attackBoxes[obstacles[k][1]][2][2], attackBoxes[obstacles[k][1]][2][3])) {
                                    enemies[i][4] = 0;
                                }
                            }
                        }
                    }


                    if(enemies[i][3]==20){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(soldierFrames[4+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==21){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(archerFrames[4+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==24){
                        g.setClip(0,0,screenWidth,screenHeight);
                        g.setColor(0,255,0);
                        g.drawImage(enemyFrames[4],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==23){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(explosionFrames2[4+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==22){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(bulletFrames[4+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }


                    facing=1;
                    bossHealth=enemies[i][1]-44;
                    ammoCount=enemies[i][2]-13;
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

                    for(int j=0;j<enemyCount2;j++) {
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
                                // bossBoxes is indexed by type minus 20, so it needs a row for
                                // each type from 20 to 24. Here the obstacle box corner is shifted
                                // by its own width and height.
                                if (pointInRect(enemies[i][1] + bossBoxes[enemies[i][3] - 20][0], enemies[i][2], obstacles[k][2] + attackBoxes[obstacles[k][1]][0][0]+attackBoxes[obstacles[k][1]][0][2], obstacles[k][3] + attackBoxes[obstacles[k][1]][0][1]+attackBoxes[obstacles[k][1]][0][3], attackBoxes[obstacles[k][1]][0][2], attackBoxes[obstacles[k][1]][0][3])) {
                                    enemies[i][4] = 3;
                                }
                            }
                        }
                    }

                    if(enemies[i][3]==20){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(soldierFrames[6+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==21){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(archerFrames[6+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==24){
                        g.setClip(0,0,screenWidth,screenHeight);
                        g.setColor(0,255,0);
                        g.drawImage(enemyFrames[6],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==23){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(explosionFrames2[6+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==22){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(bulletFrames[6+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }

                    facing=2;
                    bossHealth=enemies[i][1]-7;
                    ammoCount=enemies[i][2]-10;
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
                    for(int j=0;j<enemyCount2;j++) {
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
                                if (rectsOverlap(enemies[i][1] , enemies[i][2], 40, 30, obstacles[k][2] + attackBoxes[obstacles[k][1]][1][0], obstacles[k][3] + attackBoxes[obstacles[k][1]][1][1], attackBoxes[obstacles[k][1]][1][2], attackBoxes[obstacles[k][1]][1][3])) {
                                    // Direction 3 turns back only on obstacles whose [5] is 0.
                                    if(obstacles[k][5]==0) {
                                        enemies[i][4] = 2;
                                    }
                                }
                            }
                        }
                    }



                    if(enemies[i][3]==20){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(soldierFrames[0+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==21){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(archerFrames[0+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==24){
                        g.setClip(0,0,screenWidth,screenHeight);
                        g.setColor(0,255,0);
                        g.drawImage(enemyFrames[0],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==22){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(bulletFrames[0+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }
                    if(enemies[i][3]==23){
                        g.setClip(0,0,screenWidth,screenHeight);

                        g.drawImage(explosionFrames2[0+manSprite],enemies[i][1]-32-10,enemies[i][2]-10,0);

                        g.setColor(0, 255, 0);

                        g.drawRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                        g.fillRect(enemies[i][1]-32, enemies[i][2]-10, enemies[i][5], 1);
                    }

                    facing=3;
                    bossHealth=enemies[i][1]-40;
                    ammoCount=enemies[i][2]+7;
                    if (canMove(enemies[i][1]-16,enemies[i][2]+8) ) {
                        enemies[i][1] -= 2 * enemies[i][6];
                        enemies[i][2] += enemies[i][6];
                        blocked=false;
                    }
                    else {
                        blocked=true;
                        // This draws from 0 to 5. Values 4 and 5 match no case in the switch, so
                        // the unit is neither drawn nor moved there until a later re-roll gives it
                        // 0 to 3.
                        enemies[i][4] = Math.abs(random.nextInt()) % 6;}

                    break;
            }
                // blocked is a field, not a local. It holds what the movement case above just set
                // for this unit, and keeps an earlier value if [4] matched no case.
                if(!blocked) {

                if (enemies[i][0] == 1) {
                    // stepCount is shared across units, so every 26th visit to any live unit
                    // re-rolls that unit's direction. This is not every 26th step of one unit.
                    if (stepCount++ == 25) {
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;
                        stepCount = 0;
                    }
                }
                if (enemies[i][0] == 1) {

                    if (decisionTimer++ == 15) {
                        enemies[i][4] = Math.abs(random.nextInt()) % 4;

                    }

                    // decisionTimer is one field shared by every unit, and each unit visit raises
                    // it up to three times: once above, and once or twice here because &&
                    // short-circuits. Entering at 31, the test above makes it 32, the test 32 > 30
                    // makes it 33, and the test 33 <= 35 makes it 34; the unit is steered and the
                    // timer resets to 0. Counting up from zero this way, it rises at most three
                    // per visit, so once the first test passes the second one does too.
                    if (decisionTimer++ > 30 && decisionTimer++ <= 35) {
                        // Steering picks the diagonal that closes on the player. Right of and
                        // above the player gives direction 3 (left and down), left and above gives
                        // 0, left and below gives 2, and right and below gives 1. A unit level
                        // with the player on either axis keeps its direction.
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

                // effectCount is shared across units as well. It runs from 1 to 20 over successive
                // live-unit visits and is reset to 0 on the visit after 20. Only the visit that
                // makes it 1 fires, so at most one shot comes every 21 visits; with three live
                // units that is about one shot every seven calls.
                if(effectCount<20) {
                    effectCount++;
                    if (effectCount == 1) {


                        //enemy shots
                        if (enemies[i][3] == 20) {
                            // Shot frames 8 to 11 are drawn over the walk frame. Soldiers map
                            // directions 0, 1, 2, 3 to frames 8, 10, 9, 11, while types 22 and 23
                            // use 9, 10, 11, 8. Type 21 fires without a shot frame.
                            spawnBullet(0, bossHealth, ammoCount, 1, facing);

                            switch (enemies[i][4]) {
                                case 0:
                                    g.drawImage(soldierFrames[8], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 1:
                                    g.drawImage(soldierFrames[10], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 2:
                                    g.drawImage(soldierFrames[9], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 3:
                                    g.drawImage(soldierFrames[11], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                            }

                        } else if (enemies[i][3] == 22) {
                            spawnBullet(0, bossHealth, ammoCount, 1, facing);

                            switch (enemies[i][4]) {
                                case 0:
                                    g.drawImage(bulletFrames[9], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 1:
                                    g.drawImage(bulletFrames[10], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 2:
                                    g.drawImage(bulletFrames[11], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 3:
                                    g.drawImage(bulletFrames[8], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                            }
                        } else if (enemies[i][3] == 23) {
                            spawnBullet(0, bossHealth, ammoCount, 1, facing);

                            switch (enemies[i][4]) {
                                case 0:
                                    g.drawImage(explosionFrames2[9], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 1:
                                    g.drawImage(explosionFrames2[10], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 2:
                                    g.drawImage(explosionFrames2[11], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                                case 3:
                                    g.drawImage(explosionFrames2[8], enemies[i][1] - 32 - 10, enemies[i][2] - 10, 0);
                                    break;
                            }
                        } else if (enemies[i][3] == 21) {
                            spawnBullet(1, bossHealth, ammoCount, 1, facing);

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
                                // The four shots are spaced 3 px apart along x (3 or 4 in
                                // directions 1 and 3), all with the same y and direction.
                                spawnBullet(1,bossHealth-21,ammoCount-20,1,0);
                                spawnBullet(1,bossHealth-24,ammoCount-20,1,0);
                                spawnBullet(1,bossHealth-27,ammoCount-20,1,0);
                                spawnBullet(1,bossHealth-30,ammoCount-20,1,0);

                                break;

                            case 1:
                                spawnBullet(1,bossHealth+7,ammoCount,1,1);
                                spawnBullet(1,bossHealth+10,ammoCount,1,1);
                                spawnBullet(1,bossHealth+14,ammoCount,1,1);
                                spawnBullet(1,bossHealth+17,ammoCount,1,1);

                                break;

                            case 2:
                                spawnBullet(1,bossHealth-15,ammoCount-6,1,2);
                                spawnBullet(1,bossHealth-12,ammoCount-6,1,2);
                                spawnBullet(1,bossHealth-9,ammoCount-6,1,2);
                                spawnBullet(1,bossHealth-6,ammoCount-6,1,2);

                                break;

                            case 3:
                                spawnBullet(1,bossHealth+7,ammoCount-20,1,3);
                                spawnBullet(1,bossHealth+10,ammoCount-20,1,3);
                                spawnBullet(1,bossHealth+14,ammoCount-20,1,3);
                                spawnBullet(1,bossHealth+17,ammoCount-20,1,3);

                                break;
                        }

                    }

                    }
                }
                else{
                    effectCount=0;
                }




                //checking for hits
                if (playerBullet[0] == 1) {
                     // An RGB of -1 sets white, since only the low 24 bits are used.
                     g.setColor(-1);



                    // The enemy box is 50 by 45, starting 52 left of and 20 above the unit
                    // position. Clearing playerBullet[0] means one bullet damages at most one unit
                    // per call.
                    if (rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, enemies[i][1]-32 - 20, enemies[i][2] - 20, 50, 45)) {
                        enemies[i][7] = 2;
                        playerBullet[0] = 0;
                        // Bullet kind 0 takes 1 off the bar; kind 1 takes 5 off and also lowers
                        // health.
                        if (playerBullet[4] == 0) {
                            enemies[i][5]--;
                        }
                        else if (playerBullet[4] == 1) {
                            health--;

                            enemies[i][5]-=5;
                            // animCounter % 4 of 0 or 1 shows hitImages[0], and 2 or 3 shows
                            // hitImages[1]. Anchor 36 is LEFT | BOTTOM.
                            if(animCounter%4<2){
                                g.drawImage(hitImages[0],enemies[i][1]-32-10+15,enemies[i][2]- 10+15,36);
                            } else if(animCounter%4<4){
                                g.drawImage(hitImages[1],enemies[i][1]-32-10+15,enemies[i][2]- 10+15,36);

                            }
                        }
                    }


                }
            }
        }
    }
}
