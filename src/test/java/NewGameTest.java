/*
 * A new game goes from the mission text, 5, through loading, 95, to play at level 0. That level's
 * map is 60 by 32 tiles, with the camera at 440 and 8 lives.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void startGameGoesThroughMissionTextAndLoadingToPlay() throws Exception {
        Game.start(false);
        Game.key(Game.LEFT_SOFT);
        assertEquals(5, Game.state());
        Game.key(Game.LEFT_SOFT);
        assertTrue(Game.waitFor(95, 2000));
        assertTrue(Game.waitFor(2, 10000));
        assertEquals(0, Game.i("level"));
        assertEquals(60, Game.i("mapWidth"));
        assertEquals(32, Game.i("mapHeight"));
        assertEquals(440, Game.i("cameraX"));
        assertEquals(8, Game.i("lives"));
    }
}
