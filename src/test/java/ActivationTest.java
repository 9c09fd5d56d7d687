/*
 * Checks that the trial counts frames and that its end shows activation screen 99 for an item
 * needing two messages. Unpaid sends then fail to screen 104 and retry back to 99. Finally
 * RIGHT_SOFT leaves to the main menu, state 1, without counting a message.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ActivationTest {
    @Test
    public void afterTheTrialTheUnpaidActivationFails() throws Exception {
        Game.play();
        int frames = Game.i("waitCounter");
        Game.frames(3);
        assertTrue("the trial counts frames", Game.i("waitCounter") >= frames + 3);
        Game.set("waitCounter", 498);
        assertTrue(Game.waitFor(99, 2000));
        HudItem open = (HudItem) Game.get("levelA");
        assertEquals(2, open.limit);
        assertEquals(0, open.progress);
        assertTrue(open.text.length > 1);
        Game.key(Game.LEFT_SOFT);
        assertEquals(104, Game.state());
        Game.key(Game.LEFT_SOFT);
        assertEquals("retry", 99, Game.state());
        Game.key(Game.LEFT_SOFT);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.state());
        assertEquals(0, open.progress);
    }
}
