/*
 * Walks the seven-row main menu. DOWN skips row 1 without a save, and menuSlot follows the cursor
 * but stops at 4 as the list scrolls. Both ends wrap, and row 6 opens the exit prompt.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MainMenuTest {
    static void at(int row, int slot) throws Exception {
        assertEquals(row, Game.i("cursorRow"));
        assertEquals(slot, Game.i("menuSlot"));
    }

    @Test
    public void upAndDownWrapScrollAndSkipContinueWithoutASave() throws Exception {
        Game.start(false);
        at(0, 0);
        Game.key(Game.DOWN);
        at(2, 2);
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        at(4, 4);
        Game.key(Game.DOWN);
        at(5, 4);
        Game.key(Game.DOWN);
        at(6, 4);
        Game.key(Game.DOWN);
        at(0, 0);
        Game.key(Game.UP);
        at(6, 4);
        Game.key(Game.LEFT_SOFT);
        assertEquals("the exit prompt", 110, Game.state());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.state());
    }
}
