import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen. The static input fields hold codes that drawSettings compares with fixed values (4
 * to 32, 64, 256, 1024).
 */
public final class GameCanvas extends Canvas implements Runnable{
	
		private Random rand=new Random();
		public static int screenWidth;
		public static int screenHeight;
		private int gameState;
		private Image[] playerFrames=new Image[12];
		private Image[] explosionFrames=new Image[5];
		private int lives=8;
		private int health=50;
		private static int keyboardInput=0;
		private static int credits=0;
		private static int auxMask=0;	
		private static int coins=0;
		private int playerX;	
		private int playerY;	
		private byte animaTimer;
		private int animaWidth;
		private int currentFrame;	
		private int cooldown;	
		private int coins2;
		private boolean collected;
		private int attackPose;
		private int[][][] attackBoxes;
		private int[][] bossBoxes;
		private Image[][] fireImages;
		private int bulletTimer;
		private int enemyCount;		
		private int enemyCount2;	
		private int[][] enemies;
		private int aliveEnemyCount;	
		private int bulletCount;	
		private int[][] enemyBullets;
		private int currentWeapon;
		private int barWidth;
		private int frameTick;
		private boolean planeIntroActive;
		private int groundLimit;
		private boolean bonusActive;
		private Image[] hitImages;
		private int[] bonusData;
		private int animTick;
		private int obstacleCount;
		private int[][] obstacles;



	/**
	 * Runs one frame of play in this order: movement, fire, special, auto-fire, enemy-bullet hits,
	 * bonus pickup. It draws on g as it goes, so it must be called while painting.
	 */
	private void drawSettings(Graphics g){
		boolean wez_teler=false;
		boolean wez_teler2=false;
		boolean wez_teler3=false;
		boolean wez_teler4=false;
		boolean obr_teler=false;
		boolean obr_teler2=false;
		boolean obr_teler3=false;
		boolean obr_teler4=false;
		// Direction keys: turn the player, push enemies aside and move only when nothing blocks the way
		switch(keyboardInput){
			
			// Keys 4, 8, 16 and 32 set facing 1, 0, 2 and 3. animaTimer flips between 0 and 1 on
			// each call, as long as it starts at one of them.
			case 4:
				currentFrame=1;
				animaWidth=4;
				animaTimer=(byte)(1-animaTimer);
		
					// enemies[i][3] selects bossBoxes row enemies[i][3]-20, so a live enemy needs
					// a value of 20 or more, or the lookup throws ArrayIndexOutOfBoundsException.
					for(int i=0; i<enemyCount2; i++){
						if(enemies[i][0]==1){
							// If neither probe point touches the enemy, an enemy in the 30x50 zone
							// past its right edge turns to direction 0 and its [6] counter
							// restarts. Touching the enemy blocks the move instead.
							if(!rectsOverlap(playerX, playerY+10, 0, 0, enemies[i][1], enemies[i][2], bossBoxes[enemies[i][3]-20][0],bossBoxes[enemies[i][3]-20][1]) && !rectsOverlap(playerX, playerY, 0, -10, enemies[i][1], enemies[i][2], bossBoxes[enemies[i][3]-20][0],bossBoxes[enemies[i][3]-20][1])){
								if(rectsOverlap(playerX, playerY, 0, 0, enemies[i][1]+bossBoxes[enemies[i][3]-20][0], enemies[i][2], 30, 50)){
									
									// Only directions 0 to 3 are rewritten. Any other value is
									// left as it is.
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
								wez_teler4=true;
							}
						}
					}
		
					for(int i=0; i<obstacleCount; i++){
						if(obstacles[i][0]==1){
							// Types 7, 9, 16, 17 and 18 are tested against fixed sizes. Types 0 to
							// 6, 8 and 10 to 15 use their attackBoxes row for this direction (row
							// 2 here). Types 19 and up match no case and never block.
							if(obstacles[i][1]>=7 && obstacles[i][1]!=8 && (obstacles[i][1]<10 || obstacles[i][1]>=16 )){
								if(obstacles[i][1]==7){
									// Type 7 advances the level only once no enemy is alive.
									if(aliveEnemyCount==0){
										if(rectsOverlap(playerX, playerY, 40, 30, obstacles[i][2], obstacles[i][3], 23, 14)){
											advanceLevel(0);
										}
									}
								} else if(obstacles[i][1]==9){
									if(rectsOverlap(playerX, playerY, 0, 0, obstacles[i][2], obstacles[i][3],90, 62)){
										obr_teler4=true;												
									}
								} else if(obstacles[i][1]==16){
									if(rectsOverlap(playerX, playerY, 0, 0, obstacles[i][2], obstacles[i][3],127, 71)){
										obr_teler4=true;												
									}
								} else if (obstacles[i][1]==17 || obstacles[i][1]==18){
									// Types 17 and 18 stop blocking once their [5] is 2.
									if(rectsOverlap(playerX, playerY, 0, 0, obstacles[i][2], obstacles[i][3],26,25) && obstacles[i][5]!=2){
										obr_teler4=true;												
									}
								}
							} else {
								if(hitsFallingSlope(playerX,playerY,(obstacles[i][2]+attackBoxes[obstacles[i][1]][2][0]),(obstacles[i][3]+attackBoxes[obstacles[i][1]][2][1]),attackBoxes[obstacles[i][1]][2][2],(attackBoxes[obstacles[i][1]][2][3]))){
									obr_teler4=true;												
								}
							}
						}							
					}
									
				// The player moves only when canMove allows it and no enemy or obstacle blocked.
				// 2*attackPose is cast to byte, so an attackPose above 63 wraps (64 gives -128).
				if(canMove(playerX-16, playerY-8) && !wez_teler4 && !obr_teler4){					
					moveStep((byte)(2*attackPose),1);
					moveStep((byte)attackPose,2);
				}
			break;
			case 8:
				currentFrame=0;
				animaWidth=2;
				animaTimer=(byte)(1-animaTimer);
		
					for(int i=0; i<enemyCount2; i++){

						if(enemies[i][0]==1){
							// Facing 0 probes from the player's right side, and a nearby enemy
							// turns to direction 1.
							if(!rectsOverlap(playerX+40, playerY+27, 0, 0, enemies[i][1], enemies[i][2], bossBoxes[enemies[i][3]-20][0],bossBoxes[enemies[i][3]-20][1]) && !rectsOverlap(playerX+40, playerY+30, 0, 10, enemies[i][1], enemies[i][2], bossBoxes[enemies[i][3]-20][0],bossBoxes[enemies[i][3]-20][1])){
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
								wez_teler3=true;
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
										obr_teler3=true;												
									}
								} else if(obstacles[i][1]==16){
									if(rectsOverlap(playerX+40, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],127, 71)){
										obr_teler3=true;												
									}
								} else if (obstacles[i][1]==17 || obstacles[i][1]==18){
									if(rectsOverlap(playerX+40, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],26,25) && obstacles[i][5]!=2){
										obr_teler3=true;												
									}
								}
							} else {
								// Facing 0 uses attackBoxes row 3 against a 30-high strip at the
								// player's right edge.
								if(rectsOverlap(playerX+40, playerY, 0, 30, (obstacles[i][2]+attackBoxes[obstacles[i][1]][3][0]), (obstacles[i][3]+attackBoxes[obstacles[i][1]][3][1]), attackBoxes[obstacles[i][1]][3][2], (attackBoxes[obstacles[i][1]][3][3]))){
									obr_teler3=true;												
								}
							}
						}							
					}
										
					if(canMove(playerX+32, playerY+16) && !wez_teler3 && !obr_teler3){
						moveStep((byte)(2*attackPose),0);
						moveStep((byte)attackPose,3);
					}
			break;
			
			case 16:
				currentFrame=2;
				animaWidth=6;
				animaTimer=(byte)(1-animaTimer);
		
					for(int i=0; i<enemyCount2; i++){

						if(enemies[i][0]==1){
							// Facing 2 turns a nearby enemy to direction 3.
							if(!rectsOverlap(playerX+40, playerY+10, 0, 0, enemies[i][1], enemies[i][2], bossBoxes[enemies[i][3]-20][0],bossBoxes[enemies[i][3]-20][1]) && !rectsOverlap(playerX+40, playerY, 0, -10, enemies[i][1], enemies[i][2], bossBoxes[enemies[i][3]-20][0],bossBoxes[enemies[i][3]-20][1])){
								if(rectsOverlap(playerX+40, playerY, 0, 0, enemies[i][1]-30, enemies[i][2]+bossBoxes[enemies[i][3]-20][1], 30, 20)){
									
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
								wez_teler2=true;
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
										obr_teler2=true;												
									}
								} else if(obstacles[i][1]==16){
									if(rectsOverlap(playerX+40, playerY, 0, 0, obstacles[i][2], obstacles[i][3],127, 71)){
										obr_teler2=true;												
									}
								} else if (obstacles[i][1]==17 || obstacles[i][1]==18){
									if(rectsOverlap(playerX+40, playerY, 0, 0, obstacles[i][2], obstacles[i][3],26,25) && obstacles[i][5]!=2){
										obr_teler2=true;												
									}
								}
							} else {
								// The rising slope is anchored at the far corner of the row 0 box,
								// x+w and y+h.
								if(hitsRisingSlope(playerX+40, playerY, (obstacles[i][2]+attackBoxes[obstacles[i][1]][0][0]+attackBoxes[obstacles[i][1]][0][2]), (obstacles[i][3]+attackBoxes[obstacles[i][1]][0][1]+attackBoxes[obstacles[i][1]][0][3]), attackBoxes[obstacles[i][1]][0][2], (attackBoxes[obstacles[i][1]][0][3]))){
									obr_teler2=true;												
								}
							}
						}							
					}
									
					if(canMove(playerX+16, playerY-8) && !wez_teler2 && !obr_teler2){
						moveStep((byte)(2*attackPose),0);
						moveStep((byte)attackPose,2);
					}
			break;
			
			case 32:
				currentFrame=3;
				animaWidth=0;
				animaTimer=(byte)(1-animaTimer);
		
					for(int i=0; i<enemyCount2; i++){

						if(enemies[i][0]==1){
							// Facing 3 turns a nearby enemy to direction 2.
							if(!rectsOverlap(playerX, playerY+30, 0, 0, enemies[i][1], enemies[i][2], bossBoxes[enemies[i][3]-20][0],bossBoxes[enemies[i][3]-20][1]) && !rectsOverlap(playerX, playerY+30, 0, 10, enemies[i][1], enemies[i][2], bossBoxes[enemies[i][3]-20][0],bossBoxes[enemies[i][3]-20][1])){
								if(rectsOverlap(playerX, playerY+30, 0, 0, enemies[i][1]+bossBoxes[enemies[i][3]-20][0], enemies[i][2], 30, 20)){
									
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
								wez_teler=true;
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
										obr_teler=true;												
									}
								} else if(obstacles[i][1]==16){
									if(rectsOverlap(playerX, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],127, 71)){
										obr_teler=true;												
									}
								} else if (obstacles[i][1]==17 || obstacles[i][1]==18){
									if(rectsOverlap(playerX, playerY+30, 0, 0, obstacles[i][2], obstacles[i][3],26,25) && obstacles[i][5]!=2){
										obr_teler=true;												
									}
								}
							} else {
								
								// Facing 3 tests the row 1 box against the lower 40x15 half of the
								// player.
								if(rectsOverlap(playerX, playerY+15, 40, 15, obstacles[i][2]+attackBoxes[obstacles[i][1]][1][0], obstacles[i][3]+attackBoxes[obstacles[i][1]][1][1], attackBoxes[obstacles[i][1]][1][2], attackBoxes[obstacles[i][1]][1][3])){
									obr_teler=true;
								}
							}
						}							
					}
										
					if(canMove(playerX-16, playerY+8) && !wez_teler && !obr_teler){
						moveStep((byte)(2*attackPose),1);
						moveStep((byte)attackPose,3);
					}
			break;
			
		}

		// Fire key: draw the muzzle fire and spawn a bullet in the facing direction
		switch(credits){
			
			// A shot is fired only while health is above 0. credits is cleared only after a shot
			// is drawn.
			case 64:
				if(health>0){
					switch(currentFrame){
						case 0:
							// Only facing 0 resets the clip to the whole screen. The other facings
							// draw with the clip already set.
							g.setClip(0, 0, screenWidth, screenHeight);
							g.drawImage(fireImages[3][0], playerX-4, playerY+9, 0);
							g.drawImage(fireImages[3][1], playerX-4, playerY+9, 0);
							spawnBullet(1,playerX-12,playerY+6,0,0);
							// (playerX-42, playerY-10) is the sprite's top-left corner. Frames 9,
							// 10, 11 and 8 replace the normal frame for facings 0 to 3.
							g.drawImage(playerFrames[9], playerX-32-10, playerY-10, 0);
							credits=0;
						break;
						case 1:
							g.drawImage(fireImages[2][0], playerX-32-10-8, playerY-10-4, 0);
							g.drawImage(fireImages[2][1], playerX-32-10-4, playerY-10-4, 0);
							spawnBullet(1,playerX-40,playerY-10,0,1);
							g.drawImage(playerFrames[10], playerX-32-10, playerY-10, 0);
							credits=0;
						break;

						case 2:
							g.drawImage(fireImages[0][0], playerX-32-10+37, playerY-10-2, 0);
							g.drawImage(fireImages[0][1], playerX-32-10+37, playerY-10-2, 0);
							spawnBullet(1,playerX-32-10+30,playerY-10+1,0,2);
							g.drawImage(playerFrames[11], playerX-32-10, playerY-10, 0);
							credits=0;
						break;
						
						case 3:
							g.drawImage(fireImages[1][0], playerX-32-10-8, playerY-10+16, 0);
							g.drawImage(fireImages[1][1], playerX-32-10-5, playerY-10+15, 0);
							spawnBullet(1,playerX-32-10+5,playerY-10+13,0,3);
							g.drawImage(playerFrames[8], playerX-32-10, playerY-10, 0);
							credits=0;
						break;
					
					}
				}
				
			break;
		}
		
		switch(auxMask){
			
			// groundLimit becomes 170 even with no charge left. A charge is spent, and auxMask
			// cleared, only when currentWeapon is above 0.
			case 256:
				groundLimit=170;	
				if(currentWeapon>0){
					currentWeapon--;
					planeIntroActive=true;	
				
					if(planeIntroActive){
						// Damage every living enemy that is on screen
						for(int i=0; i<enemyCount2; i++){
							// The bounds are strict, so an enemy at 0 or exactly on the screen
							// edge is not hit. Each hit takes 100 from [5] and sets [7] to 2.
							if(enemies[i][0]==1 && enemies[i][1]<screenWidth && enemies[i][1]>0 && enemies[i][2]<screenHeight && enemies[i][2]>0){
								enemies[i][5]-=100;
								enemies[i][7]=2;
							}
						}
						// Every obstacle slot loses 10 from [6], whether active or not and with no
						// screen test.
						for(int i=0; i<obstacleCount; i++){
							obstacles[i][6]-=10;
						}
					} 
					auxMask=0;	
				}		
			break;
		}
		
		// coins is not cleared here, so this fires on every call while it stays 1024.
		switch(coins){
			case 1024:
				// One bullet is spawned per enemy slot, live or not. It starts at a live enemy
				// found in the 30x20 zone ahead, otherwise in front of the player. With no slots,
				// nothing spawns and no flash is drawn.
				for(int i=0; i<enemyCount2; i++){
					switch(currentFrame){
						case 0:
							if(rectsOverlap(enemies[i][1], enemies[i][2], 35,25,playerX+40,playerY+30,30,20) && enemies[i][0]==1){
								spawnBullet(0,enemies[i][1]-15,enemies[i][2]-5,0,0);
							} else {
								spawnBullet(0,playerX+20,playerY+13,0,0);
							}
							// The flash is drawn only on odd animTick, so it flickers.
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
					// The point is shifted by bullet direction: 0 by (6,7), 2 by 6 in x, 3 by 7 in
					// y, and 1 not at all.
					bulletTimer = enemyBullets[index][2]+6;
					enemyCount = enemyBullets[index][3]+7;
				break;
				case 1:
					bulletTimer = enemyBullets[index][2];
					enemyCount = enemyBullets[index][3];
				break;
				case 2:
					bulletTimer = enemyBullets[index][2]+6;
					enemyCount = enemyBullets[index][3];
				break;
				case 3:
					bulletTimer = enemyBullets[index][2];
					enemyCount = enemyBullets[index][3]+7;
				break;
			 }
				// The offsets -32-10+10 and -10+10 reduce to a 20x20 box at (playerX-32, playerY).
				if(rectsOverlap(bulletTimer,enemyCount,0,0, playerX-32-10+10,playerY-10+10,20,20)){
					collected=true;
			 		enemyBullets[index][0]=0;
					
					// animTick%4 of 0 or 1 shows hitImages[0], and 2 or 3 shows hitImages[1].
					if(animTick%4<2){
						g.drawImage(hitImages[0], playerX-32-10+20, playerY-10+15, Graphics.BOTTOM|Graphics.LEFT);
					} else if(animTick%4<4){
						g.drawImage(hitImages[1], playerX-32-10+20, playerY-10+15, Graphics.BOTTOM|Graphics.LEFT);
					}
				}
				if(collected){
						// A hit lowers coins2 and cooldown, not health, with no lower bound. Type
						// 0 costs 10 and 5, and type 1 costs 20 and 10.
						switch(enemyBullets[index][4]){
							case 0:
							coins2-=10;
							cooldown-=5;
							collected=false;
							break;
							case 1:
							coins2-=20;
							cooldown-=10;
							collected=false;
							break;
						}
				}
		 }
		}
		
		// Picking up a bonus item
		if(rectsOverlap(playerX-32-10,playerY-10,40,30,bonusData[1],bonusData[2]-20,8,8) && bonusData[0] == 1){
			
			// The 40x30 sprite box at (playerX-42, playerY-10) is tested against an 8x8 item
			// raised by 20. An unknown type leaves bonusData[0] at 1, so the item stays
			// collectable. lives and health have no cap.
			switch(bonusData[3]){
				case 0:
					bonusData[0]=0;
					lives++;
					bonusActive=false;
				break;
				
				case 1:
					bonusData[0]=0;
					bonusActive=false;
					health+=15;
				break;
				case 2:
					bonusData[0]=0;
					bonusActive=false;
					cooldown+=20;
				break;
				case 3:
					bonusData[0]=0;
					bonusActive=false;
					currentWeapon++;
					// From the second charge on, barWidth and frameTick restart at 0.
					if(currentWeapon>=2){
						barWidth=0;
						frameTick=0;
					}
				break;
				
			}
		}
	}
	
}
