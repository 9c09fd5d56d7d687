/*
 * Checks the paid activation after the trial. With billing answering paid, the first send leaves
 * the activation screen 99 up and the second shows screen 103. The next key returns to play, and
 * the store named open keeps the count of 2.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class ActivationPaidTest {
    @Test
    public void twoPaidMessagesActivateAndTheCountIsKept() throws Exception {
        Game.play();
        Connection.paid = true;
        Game.set("waitCounter", 498);
        assertTrue(Game.waitFor(99, 2000));
        Game.key(Game.LEFT_SOFT);
        assertEquals("one of two sent", 99, Game.state());
        Game.key(Game.LEFT_SOFT);
        assertEquals(103, Game.state());
        Game.key(Game.LEFT_SOFT);
        assertEquals(2, Game.state());
        Game.frames(3);
        assertEquals("play goes on past the trial", 2, Game.state());
        RecordStore store = RecordStore.openRecordStore("open", false);
        assertEquals(2, store.getRecord(1)[0]);
        store.closeRecordStore();
    }
}
