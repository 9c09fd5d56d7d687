/*
 * Hits the tank with one enemy shell, then empties its armour, and checks the damage and the
 * respawn that costs a life.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DamageTest {
    @Test
    public void enemyShotsWearArmourAndAWreckRespawnsWithALifeFewer() throws Exception {
        Game.play();
        int x = Game.i("playerX"), y = Game.i("playerY");
        // An enemy shell facing 1 moves 16 left and 8 up before it is tested against the tank.
        int[] shell = Game.row("enemyBullets", 0);
        shell[2] = x - 30 + 16;
        shell[3] = y + 5 + 8;
        shell[4] = 0;
        shell[5] = 1;
        shell[1] = 1;
        shell[0] = 1;
        Game.frames(3);
        // One hit costs 10 of 100 armour, and the bar drops from its full 52 to 47.
        assertEquals(90, Game.i("armour"));
        assertEquals(47, Game.i("armourBar"));

        Game.set("armour", 0);
        Game.set("ammo", 12);
        // Within 14 frames the wreck respawns: lives go from 8 to 7, and armour and ammo are
        // refilled to 100 and 50.
        Game.frames(14);
        assertEquals(7, Game.i("lives"));
        assertEquals(100, Game.i("armour"));
        assertEquals(52, Game.i("armourBar"));
        assertEquals(50, Game.i("ammo"));
        assertEquals(2, Game.state());
    }
}
