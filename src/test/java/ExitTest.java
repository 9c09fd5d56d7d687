/*
 * Captures printed output before starting, then picks the exit row by wrapping UP and confirms
 * prompt 110 to reach exit page 82. Its key must print the contact address and end the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitAsksThenTheExitPageOpensTheContactAddressAndExits() throws Exception {
        Output.capture();
        Game.start(false);
        Game.key(Game.UP);
        Game.key(Game.LEFT_SOFT);
        assertEquals(110, Game.state());
        Game.key(Game.LEFT_SOFT);
        assertEquals(82, Game.state());
        assertSame(DLG.midlet, MIDletBridge.getCurrentMIDlet());
        Game.key(Game.LEFT_SOFT);
        Thread.sleep(300);
        assertTrue(Output.has("http://wap.games.example"));
        assertNotSame(DLG.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
