/*
 * Checks that refusing the revive at screen 100 ends the mission at 4 and then goes to the main
 * menu. An unpaid accept in a new game must also end at 4.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void withNoLivesLeftAFailedOrRefusedReviveEndsTheMission() throws Exception {
        Game.play();
        Game.set("lives", 0);
        assertTrue(Game.waitFor(100, 2000));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(4, Game.state());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.state());

        Game.key(Game.LEFT_SOFT);
        Game.key(Game.LEFT_SOFT);
        assertTrue(Game.waitFor(2, 10000));
        Game.set("lives", 0);
        assertTrue(Game.waitFor(100, 2000));
        Game.key(Game.LEFT_SOFT);
        assertEquals("unpaid revive", 4, Game.state());
    }
}
