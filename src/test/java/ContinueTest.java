/*
 * Saves at the first gate with 5 lives and 33 ammo, then leaves to the main menu. Continue must
 * then restore level 1 with those values.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ContinueTest {
    @Test
    public void continueResumesTheSavedLevelWithItsValues() throws Exception {
        Game.play();
        Game.set("lives", 5);
        Game.set("ammo", 33);
        LevelEndTest.driveToGate();
        Game.key(Game.LEFT_SOFT);
        // Opens the in-game menu, wraps UP to its last item and picks it, reaching the leave
        // prompt, state 94.
        Game.key(Game.LEFT_SOFT);
        Game.key(Game.UP);
        Game.key(Game.LEFT_SOFT);
        assertEquals(94, Game.state());
        Game.key(Game.LEFT_SOFT);
        assertTrue(Game.waitFor(1, 5000));
        Game.key(Game.DOWN);
        assertEquals("continue is offered once saved", 1, Game.i("cursorRow"));
        Game.key(Game.LEFT_SOFT);
        assertTrue(Game.waitFor(2, 10000));
        assertEquals(1, Game.i("level"));
        assertEquals(5, Game.i("lives"));
        assertEquals(33, Game.i("ammo"));
        assertEquals(315, Game.i("cameraX"));
    }
}
