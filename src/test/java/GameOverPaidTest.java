/*
 * With no lives left and billing answering paid, accepting the revive offer at screen 100 returns
 * to play with 8 lives and resets the item's count.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class GameOverPaidTest {
    @Test
    public void aPaidReviveGivesFreshLives() throws Exception {
        Game.play();
        Connection.paid = true;
        Game.set("lives", 0);
        assertTrue(Game.waitFor(100, 2000));
        Game.key(Game.LEFT_SOFT);
        assertTrue(Game.waitFor(2, 2000));
        assertEquals(8, Game.i("lives"));
        assertEquals(0, ((HudItem) Game.get("gameOverMenu")).progress);
    }
}
