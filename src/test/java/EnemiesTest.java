import static org.junit.Assert.*;

import org.junit.Test;

public class EnemiesTest {
    static int[] onScreen(int type) throws Exception {
        for (int[] e : (int[][]) Game.get("enemies")) {
            if (e[0] == 1 && e[3] == type && e[1] > 0 && e[1] < 240 && e[2] > 0 && e[2] < 320) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void enemiesSpawnInViewFightAndType21DropsABonus() throws Exception {
        Game.play();
        assertEquals("none in view at the start", 0, Game.i("enemyNum"));
        // Late in a level: from the 40th on, each enemy cell spawns once and is then cleared.
        Game.set("enemyNum", 39);
        for (int n = 0; n < 40 && onScreen(21) == null; n++) {
            Game.hold(Game.LEFT, 2);
        }
        int[] enemy = onScreen(21);
        assertNotNull(enemy);
        int alive = 0;
        for (int[] e : (int[][]) Game.get("enemies")) {
            alive += e[0];
            assertTrue(e[0] == 0 || e[3] >= 20 && e[3] <= 24);
        }
        assertEquals(5, ((int[][]) Game.get("enemies")).length);
        Game.frames(1);
        assertEquals("the HUD counts them", alive, Game.i("aliveEnemyCount"));

        boolean shot = false;
        for (int n = 0; n < 60 && !shot; n++) {
            for (int[] b : (int[][]) Game.get("enemyBullets")) {
                shot |= b[0] == 1;
            }
            Game.frames(1);
        }
        assertTrue("they shoot", shot);

        enemy = onScreen(21);
        Game.key('1');
        Game.frames(12);
        assertEquals("burst", 0, enemy[0]);
        assertEquals(1, enemy[7]);
        assertEquals("a bonus lies where it burst", 1, ((int[]) Game.get("bonusData"))[0]);
    }
}
