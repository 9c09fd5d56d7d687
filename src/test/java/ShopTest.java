/*
 * Walks the in-game shop by simulated key presses. A purchase changes nothing while the SMS stub
 * refuses billing. Paid purchases add a life, ammunition and strike charges, and a life purchase
 * is refused once bonusLives reaches three.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class ShopTest {
    @Test
    public void buysALifeAndBulletsBySms() throws Exception {
        Game.play();
        Game.key(Game.RIGHT_SOFT);
        Game.key(Game.LEFT_SOFT);
        assertEquals(101, Game.state());
        Game.key(Game.LEFT_SOFT);
        // With paid false the stub's send throws, so buying leaves state 101 and lives at 8.
        assertEquals("unpaid: nothing is bought", 101, Game.state());
        assertEquals(8, Game.i("lives"));

        // paid is static, so it stays true for any later test in the same JVM.
        Connection.paid = true;
        Game.key(Game.LEFT_SOFT);
        assertEquals(105, Game.state());
        assertEquals(9, Game.i("lives"));
        assertEquals(1, Game.i("bonusLives"));
        RecordStore store = RecordStore.openRecordStore("lifenew", false);
        assertEquals(1, store.getRecord(1)[0]);
        store.closeRecordStore();

        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        assertEquals(102, Game.state());
        Game.key(Game.LEFT_SOFT);
        assertEquals(105, Game.state());
        assertEquals(70, Game.i("ammo"));
        assertEquals(4, Game.i("strikeCharges"));

        // Three bonus lives is the cap, so the next life purchase must be refused.
        Game.set("bonusLives", 3);
        Game.key(Game.UP);
        Game.key(Game.LEFT_SOFT);
        assertEquals("at most 3 lives", 105, Game.state());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(2, Game.state());
    }
}
