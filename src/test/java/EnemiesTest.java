import static org.junit.Assert.*;

import java.util.Random;
import org.junit.Test;

public class EnemiesTest {
    static int[] find(int type) throws Exception {
        for (int[] e : (int[][]) Game.get("enemies")) {
            if (e[0] == 1 && e[3] == type) {
                return e;
            }
        }
        return null;
    }

    /** Pauses the game by hiding it, puts the enemy on screen away from the tank, and resumes. */
    static void place(int[] enemy) throws Exception {
        Game.canvas.hideNotify();
        Game.frames(1);
        enemy[1] = 200;
        enemy[2] = 150;
        Game.key(Game.RIGHT_SOFT);
    }

    @Test
    public void enemiesSpawnInViewFightAndType21DropsABonus() throws Exception {
        Game.play();
        assertEquals("none in view at the start", 0, Game.i("enemyNum"));
        // Late in a level: from the 40th on, each enemy cell spawns once and is then cleared.
        Game.set("enemyNum", 39);
        for (int n = 0; n < 40 && find(21) == null; n++) {
            Game.hold(Game.LEFT, 2);
        }
        int[] enemy = find(21);
        assertNotNull("spawned as its cell came into view", enemy);
        Game.frames(1);
        int alive = 0;
        for (int[] e : (int[][]) Game.get("enemies")) {
            alive += e[0];
            assertTrue(e[0] == 0 || e[3] >= 20 && e[3] <= 24);
        }
        assertEquals(5, ((int[][]) Game.get("enemies")).length);
        assertEquals("the HUD counts them", alive, Game.i("aliveEnemyCount"));

        place(enemy);
        boolean shot = false;
        for (int n = 0; n < 40 && !shot; n++) {
            Game.frames(1);
            for (int[] b : (int[][]) Game.get("enemyBullets")) {
                shot |= b[0] == 1;
            }
        }
        assertTrue("they shoot", shot);
        assertTrue("it walks", enemy[1] != 200 || enemy[2] != 150);

        place(enemy);
        Game.key('1');
        // All bursts share one frame counter, so several at once take longer.
        for (int n = 0; n < 40 && enemy[7] == 2; n++) {
            Game.frames(1);
        }
        assertEquals("burst", 0, enemy[0]);
        assertEquals(1, enemy[7]);
        assertEquals("a bonus lies where it burst", 1, ((int[]) Game.get("bonusData"))[0]);

        // The only unit, walking left and down into the map's edge, turns to a direction it has.
        Game.canvas.hideNotify();
        Game.frames(1);
        for (int[] e : (int[][]) Game.get("enemies")) {
            e[0] = 0;
        }
        Game.set("random", new Random() {
            public int nextInt() {
                return 5;
            }
        });
        System.arraycopy(new int[] {1, -2000, 150, 20, 3, 10, 0, 1, 10}, 0, enemy, 0, 9);
        Game.key(Game.RIGHT_SOFT);
        Game.frames(2);
        assertEquals(1, enemy[4]);
    }
}
