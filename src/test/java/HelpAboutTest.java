import static org.junit.Assert.*;

import org.junit.Test;

public class HelpAboutTest {
    @Test
    public void helpAndAboutPagesPageAndGoBack() throws Exception {
        Game.start(false);
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        assertEquals("help", 5, Game.i("stateTimer"));
        Game.key(Game.LEFT_SOFT);
        assertEquals("next page", 1, Game.i("spawnCount"));
        Game.key(Game.UP);
        assertEquals(0, Game.i("spawnCount"));
        Game.key(Game.UP);
        assertEquals("no page before the first", 0, Game.i("spawnCount"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(0, Game.i("stateTimer"));
        assertEquals(1, Game.state());

        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        assertEquals("about", 6, Game.i("stateTimer"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(0, Game.i("stateTimer"));
    }
}
