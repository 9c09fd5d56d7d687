/*
 * Checks that RIGHT drives right and down and LEFT drives left and up, moving two pixels across
 * per pixel vertically. Near the edge the camera scrolls instead of the tank. A blocked tile ahead
 * stops all movement.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DriveTest {
    @Test
    public void directionKeysMoveOnDiagonalsScrollAndStopAtBlockedTiles() throws Exception {
        Game.play();
        int cam = Game.i("cameraX"), y = Game.i("playerY"), x = Game.i("playerX");
        Game.hold(Game.RIGHT, 3);
        int scrolled = Game.i("cameraX") - cam, down = Game.i("playerY") - y;
        assertTrue("the camera scrolls right near the edge", scrolled > 0);
        assertEquals(x, Game.i("playerX"));
        assertEquals("2:1 diagonal", scrolled, 2 * down);

        x = Game.i("playerX");
        y = Game.i("playerY");
        Game.hold(Game.LEFT, 3);
        assertEquals(x - Game.i("playerX"), 2 * (y - Game.i("playerY")));
        assertTrue(Game.i("playerX") < x);

        byte[][] blocks = (byte[][]) Game.get("mapLayer2");
        x = Game.i("playerX");
        y = Game.i("playerY");
        cam = Game.i("cameraX");
        // Blocks the tile 32 right and 16 down from the tank; with x 100 and cameraX 440 that is
        // column (100+32+440)/16 = 35.
        blocks[(x + 32 + cam) / 16][(y + 16 + Game.i("cameraY")) / 16] = 1;
        Game.hold(Game.RIGHT, 3);
        assertEquals(cam, Game.i("cameraX"));
        assertEquals(y, Game.i("playerY"));
    }
}
