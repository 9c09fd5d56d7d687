import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable //画布管理类
{
    
    private Random random = new Random(); 
    public static int screenWidth; //画布WIDTH
    public static int screenHeight; //画布HIGHT
    private int spareCounter;
    private int spareValue;
    private Image titleImage;
    private Image backgroundImage; //游戏胜败时片头黑屏背景
    private Image[] playerFrames = new Image[12]; //主角单元
    private Image[] enemyFrames = new Image[8]; //敌人单元
    private Image[] bombEnemyFrames = new Image[5]; //敌人爆炸效果单元 
    private Image hudImage;   //HUD面板
    private Image tankBaseImage;   //当前分数按钮单元
    private Image[] explosionFrames = new Image[5];//帧爆炸单元
    private Image[] bulletImages = new Image[4]; //子弹单元
    private Image[] bulletFrames = new Image[12];
    private Image[] explosionFrames2 = new Image[12];
    private Image[][] buildingFrames = new Image[7][3];
    private int screenState = 0; //游戏状态
    private int stateTimer = 0;
    private int command = 0;//用户输入
    private int lives = 8;//生命值 
    private int health = 50; //装载子弹数
    private int hudOffset = 0; 
    private int elapsed; 
    private int bonusLimit; 
    private int roundTimer;
    private int baseValue;
    static Font font = Font.getFont(64, 0, 8); //字体
    private Image mapImage;
    private Image hudImage2; //地图
    private int cooldown; 
    private int enemyCount2;
    private int[][] enemies; //敌人数组
    private Image[] soldierFrames; //小兵
    private Image[] archerFrames; //弓箭兵
    private int bombAnimCount;
    private int aliveEnemyCount;
    private int bulletCount; //子弹数
    private int[][] enemyBullets; //敌方子弹数组
    private int[] playerBullet; //玩家炮弹
    private int grenadeCount; 
    private int[][] enemyHitboxes; //元素碰撞爆炸范围大小数组
    private int currentWeapon; //当前选择的武器
    private Image bulletImage;
    private Image fontImage;
    private Image healthBarFrame; 
    private int barWidth; 
    private boolean planeIntroActive;
    private Image introImage;//飞机片头单元
    private Image[] hudIcons;  //下飞炸弹单元
    private int animTick2; 
    private int fadeState; 
    private int planX; 
    private int planY; 
    private int nextStage;  
    private int groundLimit; 
    private int pauseTimer;    
    private boolean bonusActive; 
    private Image[][] layerImages;  //树
    private Image[] explosionImages;
    private Image[][] buildingImages; //房子
    private Image coverImage;  //屏障水缸
    private Image[] digitFrames;//数字单元
    private Image[] vehicleImages;  //墙
    private Image[] soldierImages;  //墙爆炸
    private int[] bonusData; 
    private int animTick;  
    private int obstacleCount; //当前地面元素总数
    private int[][] obstacles;  //当前地面元素属性数组
    /**
     * Fires a shot. The player has a single slot, so a player shot (owner 0) is ignored while one
     * is still active. An enemy shot (owner 1) takes the first free slot among the bulletCount
     * slots, and it is dropped without notice when every slot is busy. Slot layout: [0] active
     * flag, [1] owner, [2] x, [3] y, [4] type, [5] facing 0..3.
     */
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
    /**
     * Moves, draws and retires all shots for one frame. Positions change inside the drawImage
     * arguments, so a frame that skips drawing also skips movement.
     */
    private void updateBullets(Graphics g) //画出子弹动画
    {
        // Jitter of 0, 3 or 6 pixels (value times 3) for the stationary player burst drawn below.
        int rdNum = Math.abs(random.nextInt()) %3;   
        int rdNum2 = Math.abs(random.nextInt()) %3;          
        for (int i = 0; i < bulletCount; i++) //子弹计算数量
        {             
            if (enemyBullets[i][0] == 1 && enemyBullets[i][1] == 1) //敌方活动子弹
            {
                // Enemy shots move 16 px across and 8 px vertically per frame. The facing picks
                // the diagonal and the sprite, e.g. facing 0 from (100,50) draws at (116,58).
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
            // [0]x[1] from enemyHitboxes and standing above obstacles[j][3]. The second is the
            // base, sized [2]x[3] and starting at that y. Obstacle kind 6 never stops shots.
            for (int j = 0; j < obstacleCount; j++) { //障碍元素数量  
                
                if (
                        (rectsOverlap(enemyBullets[i][2], enemyBullets[i][3], 6, 7, obstacles[j][2],
                        obstacles[j][3] - enemyHitboxes[ obstacles[j][1] ][1], 
                        enemyHitboxes[obstacles[j][1]][0], enemyHitboxes[ obstacles[j][1] ][1])
                        || rectsOverlap(enemyBullets[i][2], enemyBullets[i][3], 6, 7, obstacles[j][2],
                        obstacles[j][3], enemyHitboxes[obstacles[j][1]][2], enemyHitboxes[obstacles[j][1]][3]))
                        && obstacles[j][1] != 6
                        ) 
                {         
                    //敌障碍收拾子弹
                    enemyBullets[i][0] = 0;
                } 
            }
            // Only the right, bottom and left edges are tested here.
            if (enemyBullets[i][2] > screenWidth || enemyBullets[i][3] > screenHeight || enemyBullets[i][2] < 0) 
            {  //子弹到达画布边缘舍弃
                enemyBullets[i][0] = 0;
            }
        }                
        if (playerBullet[0] == 1 ) 
        {
            // A type 1 shot travels 24 px across and 12 px vertically per frame, and only while
            // health is above zero. With health at 0 it stays where it is until something else
            // clears it.
            if(playerBullet[4]==1 && health>0)         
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
            // A type 0 shot does not move. grenadeCount is read before it is incremented, so the
            // burst is drawn on the frames where it held 0 and 3. The slot is freed when it
            // reaches 4, which is four frames in all.
            if(playerBullet[4]==0)   
            {
                switch (playerBullet[5])
                {
                    case 0: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (grenadeCount++ % 3 == 0) {
                            g.drawImage(explosionFrames[4], playerBullet[2] - rdNum * 3, playerBullet[3] + rdNum2 * 3, 0);
                        }
                        if (grenadeCount == 4) { 
                            grenadeCount = 0;
                            playerBullet[0] = 0; //画完释放炮弹
                        }
                        break;
                    case 1: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (grenadeCount++ % 3 == 0) {
                            g.drawImage(explosionFrames[4], playerBullet[2] - rdNum * 3, playerBullet[3] + rdNum2 * 3, 0);
                        }
                        if (grenadeCount == 4) { 
                            grenadeCount = 0;
                            playerBullet[0] = 0; 
                        }
                        break; 
                    case 2:
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (grenadeCount++ % 3 == 0) {
                            g.drawImage(explosionFrames[4], playerBullet[2] - rdNum * 3, playerBullet[3] + rdNum2 * 3, 0);
                        }
                        if (grenadeCount == 4) { 
                            grenadeCount = 0;
                            playerBullet[0] = 0; 
                        }
                        break;
                    case 3: 
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (grenadeCount++ % 3 == 0) {
                            g.drawImage(explosionFrames[4], playerBullet[2] - rdNum * 3, playerBullet[3] + rdNum2 * 3, 0);
                        }
                        if (grenadeCount == 4) { 
                            grenadeCount = 0;
                            playerBullet[0] = 0; 
                        }
                        break;
                    default:
                        break;
                }                     
                for (int i = 0; i < obstacleCount; i++) { //障碍元素数量   
                    if ( 
                            (rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, obstacles[i][2],
                            obstacles[i][3] - enemyHitboxes[ obstacles[i][1] ][1], 
                            enemyHitboxes[obstacles[i][1]][0], enemyHitboxes[ obstacles[i][1] ][1])
                            || rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, obstacles[i][2],
                            obstacles[i][3], enemyHitboxes[obstacles[i][1]][2], enemyHitboxes[obstacles[i][1]][3]))
                            && obstacles[i][1] != 6
                            ) 
                    {                        
                        playerBullet[0] = 0; //炮弹打到元素释放 
                    }
                }
            }
            // Unlike the enemy test, this one also checks the top edge. A type 1 shot that leaves
            // the canvas costs one health point.
            if (playerBullet[2] > screenWidth || playerBullet[3] > screenHeight || playerBullet[2] < 0 || playerBullet[3] < 0) 
            {  //子弹到达画布边缘舍弃
                playerBullet[0] = 0;  
                if(playerBullet[4]==1) health--;
            }            
            // A player shot and an enemy shot that overlap cancel each other out. The test reads
            // only position and does not look at the enemy active flag.
            for (int i = 0; i < bulletCount; i++) 
            {
                if (rectsOverlap(enemyBullets[i][2], enemyBullets[i][3], 6, 7, playerBullet[2], playerBullet[3], 6, 7) ) 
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
     * skipped. A type 1 hit costs one health point and takes 5 from the obstacle's [6].
     */
    private void checkCollisions()  //爆炸碰撞检测
    {
        if (playerBullet[0] == 1 )
        {            
            for (int i = 0; i < obstacleCount; i++) 
            {
                if ((
                        rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, obstacles[i][2]-32-10,
                        obstacles[i][3] - enemyHitboxes[ obstacles[i][1] ][1]-10, 
                        enemyHitboxes[obstacles[i][1]][0], enemyHitboxes[ obstacles[i][1] ][1])
                        || rectsOverlap(playerBullet[2], playerBullet[3], 6, 7, obstacles[i][2]-32-10,
                        obstacles[i][3]-10, enemyHitboxes[obstacles[i][1]][2], enemyHitboxes[obstacles[i][1]][3]))
                        && obstacles[i][1] != 6 && obstacles[i][5] != 2
                        ) 
                {                      
                    //收拾子弹
                    playerBullet[0] = 0;                    
                    if(playerBullet[4]==1){
                        health--;
                        obstacles[i][6]-=5;
                    } 
                }
            }            
        }
    }
    /**
     * Edges that only touch count as overlapping. For example, x1=0 with w1=6 against x2=6 gives 6
     * < 6, which is false, so the result is true.
     */
    private static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
    {
        if (x1 + w1 < x2 || x1 > x2 + w2 || y1 > y2 + h2 || y1 + h1 < y2) {
            return false;
        }
        return true;
    }

    private void drawHud(Graphics g) //画出HUD
    {        
        // The panel layout assumes a 320 px tall canvas and is pushed down by the extra height. A
        // 320 screen gives 0 and a 400 screen gives 80.
        int offsetY = screenHeight - 320;

        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(tankBaseImage, 10, 10, 0);
        g.setColor(251,248,5);
        // This shows the count from the previous frame, because aliveEnemyCount is recomputed
        // further down.
        drawText(g,1,(new StringBuffer()).append("").append(aliveEnemyCount).toString(),22,12);        
        g.drawImage(hudImage, 0, 158 + hudOffset + 112 + offsetY, 0);
        g.setColor(0, 255, 0);
        g.drawLine(131, 183 + hudOffset + 112 + offsetY, 172, 183 + hudOffset + 112 + offsetY);
        g.drawLine(151, 164 + hudOffset + 112 + offsetY, 151, 203 + hudOffset + 112 + offsetY);
        int count = 0;        
        for (int i = 0; i < enemyCount2; i++) 
        {
            if (enemies[i][0] == 1) 
            {
                count++;
                g.setColor(255, 0, 0);
                // Radar dot: world coordinates divided by 30 around the panel's centre. An enemy
                // at (300,600) lands 10 px and 20 px from the base point.
                g.drawArc(enemies[i][1] / 30 + 160 - 15, enemies[i][2] / 30 + 160 + 20 + 112 + offsetY, 4, 4, 0, 360);
                g.fillArc(enemies[i][1] / 30 + 160 - 15, enemies[i][2] / 30 + 160 + 20 + 112 + offsetY, 4, 4, 0, 360);
            }
        }      
        // Overwrites the decrement made in updateBombs with a fresh count of enemies whose flag
        // [0] is 1.
        aliveEnemyCount=count;
    
        //画分
        g.setFont(font);
        g.setColor(251,248,5);//置画笔颜色
        drawText(g,1,(new StringBuffer()).append(lives).append("").toString(), 7,194+hudOffset+112+offsetY);
        drawText(g,1,(new StringBuffer()).append(health).append("").toString(), 47,194+hudOffset+112+offsetY);
        drawText(g,1,(new StringBuffer()).append(currentWeapon).append("").toString(), 27,195+hudOffset+112+offsetY);  
        // The clip width acts as the fill level. Only the first cooldown pixels of the bar image
        // show, and barWidth does the same for the strength bar below.
        g.setClip(70, 184 + hudOffset + 112 + offsetY, cooldown, 5);
        g.drawImage(bulletImage, 70, 184 + hudOffset + 112 + offsetY, 0);
        
        //画体力
        g.setClip(182, 184 + hudOffset + 112 + offsetY, barWidth, 5);
        g.drawImage(healthBarFrame, 182, 184 + hudOffset + 112 + offsetY, 0);
 
    }
    /**
     * Plane intro. It loads its images on first use and ignores load errors, which leaves
     * introImage or hudIcons entries null. hudIcons must already hold at least 5 entries.
     */
    private void drawPlaneIntro(Graphics g) {  
        
        if (planeIntroActive) {
            if (introImage==null) {
                try {
                    introImage = Image.createImage("/plan.png"); 
                    for (int i = 0; i < 5; i++) {

                        hudIcons[i] = Image.createImage("/planboom" + i + ".png");
                    }
                } catch (Exception e) {
                }
            }
            // fadeState moves up by one per call, and the plane rises 10 px per step.
            if (fadeState++ < 200) {
                g.drawImage(introImage, screenWidth / 2, screenHeight - fadeState * 10, 3);
                if (animTick % 4 == 0) {
                    planX = screenWidth / 2 + 20;
                    planY = planY - 20;
                    drawBombers(g);
                } else if (animTick % 4 == 2) {
                    planX = screenWidth / 2 + nextStage;
                    planY = screenHeight - fadeState * 5 + groundLimit;
                    drawBombers(g);
                }
            }
            // 飞机完全飞出画布顶部后结束
            if ( (screenHeight - fadeState * 10 + 51)<0) {
                planeIntroActive = false;
                fadeState = 0;
            }
        }
    }
    /**
     * Draws the mission-failed screen every frame until the command value is -7. Then the images
     * are released before the state changes and the timer is reset.
     */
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
        // Anchor 17 is HCENTER|TOP and 40 is RIGHT|BOTTOM, so the exit label sits 2 px inside the
        // bottom-right corner.
        g.drawString(failText, screenWidth >> 1, screenHeight >> 1, 17);
        String exitText = "退出";
        g.drawString(exitText, screenWidth - 2, screenHeight - 2, 40);
        if (command == -7) {
            releaseImages();
            screenState = 1;
            changeMode(0);
            stateTimer = 0;
        }
    }
    /**
     * Every band of animTick2 draws the same pair. The counter only sets a 32-call cycle before it
     * wraps to 0. The offsets are re-rolled on each call, which makes the bombers shake.
     */
    private void drawBombers(Graphics g) {
        nextStage = Math.abs(random.nextInt()) % 3;
        groundLimit = Math.abs(random.nextInt()) % 3;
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
     * animTick % 5, which cycles through hudIcons 0 to 4.
     */
    private void drawBomberPair(Graphics g) {
        g.drawImage(hudIcons[0], planX - 43 - nextStage * 10, planY + groundLimit, 3);
        if (animTick % 5 == 0) {
            g.drawImage(hudIcons[0], planX + 43 + nextStage * 10, planY + groundLimit, 3);
            g.drawImage(hudIcons[0], planX - 43 - nextStage * 10, planY + groundLimit, 3);
            return;
        }
        if (animTick % 5 == 1) {
            g.drawImage(hudIcons[1], planX + 43 + nextStage * 10, planY + groundLimit, 3);
            g.drawImage(hudIcons[1], planX - 43 - nextStage * 10, planY + groundLimit, 3);
            return;
        }
        if (animTick % 5 == 2) {
            g.drawImage(hudIcons[2], planX + 43 + nextStage * 10, planY + groundLimit, 3);
            g.drawImage(hudIcons[2], planX - 43 - nextStage * 10, planY + groundLimit, 3);
            return;
        }
        if (animTick % 5 == 3) {
            g.drawImage(hudIcons[3], planX + 43 + nextStage * 10, planY + groundLimit, 3);
            g.drawImage(hudIcons[3], planX - 43 - nextStage * 10, planY + groundLimit, 3);
            return;
        }
        if (animTick % 5 == 4) {
            g.drawImage(hudIcons[4], planX + 43 + nextStage * 10, planY + groundLimit, 3);
            g.drawImage(hudIcons[4], planX - 43 - nextStage * 10, planY + groundLimit, 3);
        }
    }
    /**
     * Plays the death burst for enemies in state 2 whose [5] has dropped to 0 or below.
     * bombAnimCount is one counter shared by all enemies, so two dying at once push it forward
     * twice per frame and share its frames.
     */
    private void updateBombs(Graphics g) {
        for (int i = 0; i < enemyCount2; i++) {
            if (enemies[i][7] == 2) {
                if (enemies[i][5] <= 0) {
                    enemies[i][0] = 0;
                    enemies[i][6] = 0;
                    bombAnimCount++;
                    // Ten ticks in all, each of the 5 frames held for 2 ticks. At tick 10 the
                    // enemy moves to state 1 and the counter goes back to 0.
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
                            // made while one is pending is lost. pauseTimer is a value from 0 to
                            // 3.
                            if (enemies[i][3] == 21) {
                                bonusActive = true;
                                pauseTimer = Math.abs(random.nextInt()) % 4;
                                int bonusX = enemies[i][1] - 32 - 10;
                                int bonusY = enemies[i][2] - 10;
                                // 在爆炸位置放出奖励
                                if (bonusData[0] == 0) {
                                    bonusData[0] = 1;
                                    bonusData[1] = bonusX;
                                    bonusData[2] = bonusY;
                                    bonusData[3] = pauseTimer;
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
     * the rest of that group only. soldierFrames, archerFrames, explosionImages, buildingImages,
     * digitFrames, layerImages, vehicleImages and soldierImages are not created here. They must be
     * allocated with enough length first.
     */
    private void loadImages() {
        if ((backgroundImage == null || hudImage2 == null))
        {
            try {                
                hudImage2 = Image.createImage("/map0.png");//创建游戏背景图片                
           } catch (Exception e_f) {
               System.out.println("erro1");
            }

            // Title and map images are dropped here so their memory can be reclaimed.
            titleImage = null;
            mapImage = null;
        }
        try{
            for (int i = 0; i < 12; i++) {
                playerFrames[i] = Image.createImage("/tank/tank1/tank1_" + (i + 1) + ".png");
            }
            for (int i = 0; i < 12; i++) {
               
                soldierFrames[i] = Image.createImage("/tank/tank2/tank2_" + (i + 1) + ".png");
                archerFrames[i] = Image.createImage("/tank/tank3/tank3_" + (i + 1) + ".png");
                bulletFrames[i] = Image.createImage("/tank/tank4/tank4_" + (i + 1) + ".png");
                explosionFrames2[i] = Image.createImage("/tank/tank5/tank5_" + (i + 1) + ".png");
            }
            for (int i = 0; i < 8; i++) {
               
                enemyFrames[i] = Image.createImage("/tank/tank6/tank6_" + (i + 1) + ".png");
            }          
            bulletImage = Image.createImage("/blood.png");
            healthBarFrame = Image.createImage("/blood1.png");
            explosionImages[0] = Image.createImage("/go1.png");
            explosionImages[1] = Image.createImage("/go2.png");
            explosionImages[2] = Image.createImage("/go3.png"); 
            explosionImages[3] = Image.createImage("/go4.png");
            // Slots 0 to 6 map to files b_7 to b_13. buildingFrames below loads b_0 to b_6
            // instead.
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
           
            coverImage = Image.createImage("/shuitang.png");
           
            for (int i = 0; i < 5; i++) {
                bombEnemyFrames[i] = Image.createImage("/bomb_enemy_" + i + ".png");
            }            
            digitFrames[0] = Image.createImage("/1.png");
            digitFrames[1] = Image.createImage("/2.png");
            digitFrames[2] = Image.createImage("/3.png"); 
            digitFrames[3] = Image.createImage("/4.png");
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
            // Runs once. Only tree_0_0 and tree_0_1 are loaded, both into layerImages[0].
            for (int i = 0; i <= 0; i++) {
                for (int j = 0; j < 2; j++) {
                    layerImages[0][j] = Image.createImage("/tree/tree_" + 0 + "_" + j + ".png");
                }
            } 
            vehicleImages[0] = Image.createImage("/wall/wall_1.png");
            vehicleImages[1] = Image.createImage("/wall/wall_2.png");
            for (int i = 0; i < 4; i++) {
                soldierImages[i] = Image.createImage("/wallbomb" + i + ".png");
            }

        } catch (Exception e_f) {
            System.out.println("erro3");
        }
    }   
}
