/*
 * Row 2 of the main menu prints the contact address as a platform request and ends the MIDlet; the
 * sleep gives the host time.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MoreGamesTest {
    @Test
    public void moreGamesOpensTheContactAddressAndExits() throws Exception {
        Output.capture();
        Game.start(false);
        Game.key(Game.DOWN);
        assertEquals(2, Game.i("cursorRow"));
        Game.key(Game.LEFT_SOFT);
        Thread.sleep(300);
        assertTrue(Output.has("http://wap.games.example"));
        assertNotSame(DLG.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
