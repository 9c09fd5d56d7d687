/*
 * RIGHT_SOFT in play opens the shop at 105 and closes it again. Showing another screen and then
 * the canvas leaves the game paused at 89 until RIGHT_SOFT, after which the tank moves.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import org.junit.Test;

public class PauseTest {
    @Test
    public void rightSoftOpensTheShopAndHidingPausesUntilBack() throws Exception {
        Game.play();
        Game.key(Game.RIGHT_SOFT);
        assertEquals("the shop while purchases apply", 105, Game.state());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(2, Game.state());

        Game.display.setCurrent(new Form(""));
        // The sleeps let the display switch, so its hide and show calls reach the canvas.
        Thread.sleep(300);
        Game.display.setCurrent(DLG.app);
        Thread.sleep(300);
        assertEquals(89, Game.state());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(2, Game.state());
        int cam = Game.i("cameraX");
        Game.hold(Game.RIGHT, 3);
        assertTrue("the tank moves again", Game.i("cameraX") > cam);
    }
}
