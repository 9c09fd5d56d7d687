/*
 * Opens help from the main menu and pages through it, then opens about, checking that each returns
 * to the menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HelpAboutTest {
    @Test
    public void helpAndAboutPagesPageAndGoBack() throws Exception {
        Game.start(false);
        // Three DOWNs reach help at row 4, because row 1 is skipped without a save: 0, 2, 3, 4.
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        assertEquals("help", 5, Game.i("screenStep"));
        Game.key(Game.LEFT_SOFT);
        assertEquals("next page", 1, Game.i("pageIndex"));
        Game.key(Game.UP);
        assertEquals(0, Game.i("pageIndex"));
        Game.key(Game.UP);
        assertEquals("no page before the first", 0, Game.i("pageIndex"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(0, Game.i("screenStep"));
        assertEquals(1, Game.state());

        // The cursor stays on help, so one DOWN reaches about at row 5.
        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        assertEquals("about", 6, Game.i("screenStep"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(0, Game.i("screenStep"));
    }
}
