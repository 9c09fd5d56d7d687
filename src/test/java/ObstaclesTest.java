/*
 * Checks that the first level places obstacles from its map cells, that a wall stops the tank and
 * a building stops shells, and that a strike destroys the wall so the tank passes.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ObstaclesTest {
    /**
     * Returns the first active row of that kind; slot 0 is the active flag and slot 1 the kind.
     */
    static int[] obstacle(int type) throws Exception {
        int[][] all = (int[][]) Game.get("obstacles");
        for (int i = 0; i < all.length; i++) {
            if (all[i][0] == 1 && all[i][1] == type) {
                return all[i];
            }
        }
        return null;
    }

    /** Fires an enemy shell from slot, facing 0 (right and down); its flag is set last. */
    static int[] shell(int slot, int x, int y) throws Exception {
        int[] shell = Game.row("enemyBullets", slot);
        shell[2] = x;
        shell[3] = y;
        shell[5] = 0;
        shell[1] = 1;
        shell[0] = 1;
        return shell;
    }

    @Test
    public void mapObstaclesBlockTheTankAndShotsAndCanBeDestroyed() throws Exception {
        Game.play();
        for (int type : new int[] {0, 6, 7, 9, 17}) {
            assertNotNull("obstacle " + type + " from its map cell", obstacle(type));
        }
        int[] wall = obstacle(17);
        // Ten frames of DOWN bring the tank against the wall: its bottom, 30 below playerY, lies
        // within the wall's top 25 pixels.
        Game.hold(Game.DOWN, 10);
        int y = Game.i("playerY");
        assertTrue("the wall stops the tank", y + 30 >= wall[3] && y + 30 <= wall[3] + 25);
        Game.hold(Game.DOWN, 3);
        assertEquals(y, Game.i("playerY"));

        int[] house = obstacle(0);
        int[] shell = shell(0, house[2] + 16 + 10, house[3] + 8 + 10);
        Game.frames(2);
        assertEquals("the building stops the shell", 0, shell[0]);
        // Kind 6 stops a shell only at its anchor point, and does so in every slot.
        int[] tree = obstacle(6);
        int[] last = shell(9, tree[2] - 19, tree[3] - 11);
        Game.frames(2);
        assertEquals(0, last[0]);
        int[] shot = shell(8, 60, 10);
        Game.frames(1);
        assertEquals("an empty obstacle slot stops nothing", 1, shot[0]);

        // Key '1' sets the strike bit, 256. After 8 frames the wall's health is spent and its
        // state 2 lets the tank through.
        Game.key('1');
        Game.frames(8);
        assertTrue(wall[6] <= 0);
        assertEquals("the blast has played and the wall is open", 2, wall[5]);
        Game.hold(Game.DOWN, 3);
        assertTrue(Game.i("playerY") > y);
    }
}
