/*
 * Opens the in-game menu during play and tries each of its four items. They are back to the game,
 * settings (whose key toggles music), the help page, and the leave prompt. That prompt can be
 * cancelled, or confirmed through screen 90 to the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class InGameMenuTest {
    @Test
    public void leftSoftOpensTheMenuWithItsFourItems() throws Exception {
        Game.play();
        Game.key(Game.LEFT_SOFT);
        assertEquals(1, Game.i("screenStep"));
        Game.key(Game.LEFT_SOFT);
        assertEquals("back to the game", 0, Game.i("screenStep"));

        Game.key(Game.LEFT_SOFT);
        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        assertEquals("settings", 108, Game.state());
        Game.key(Game.LEFT_SOFT);
        // musicVolume is static, so its value carries over to later tests in the same JVM.
        assertEquals(1, GameCanvas.musicVolume);
        Game.key(Game.LEFT_SOFT);
        assertEquals(0, GameCanvas.musicVolume);
        // Leaving settings returns to play with the menu still open.
        Game.key(Game.RIGHT_SOFT);
        assertEquals(2, Game.state());
        assertEquals(1, Game.i("screenStep"));

        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        assertEquals("help page", 3, Game.i("screenStep"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.i("screenStep"));

        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        assertEquals(94, Game.state());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(2, Game.state());
        Game.key(Game.UP);
        Game.key(Game.LEFT_SOFT);
        Game.key(Game.LEFT_SOFT);
        assertEquals(90, Game.state());
        assertTrue(Game.waitFor(1, 5000));
    }
}
