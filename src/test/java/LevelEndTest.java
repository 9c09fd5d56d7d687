/*
 * Plays through every level by driving to each gate, checking the gate screen, the save record and
 * the level number. Level 3 shows only a chapter text. The gate of the last level shows the
 * closing text before the main menu.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class LevelEndTest {
    /** Drives right on the two right-hand diagonals, keeping level with the gate, until the screen changes. */
    static void driveToGate() throws Exception {
        // The cap of 30 one-frame holds ends the loop even if the gate is never reached.
        for (int n = 0; n < 30 && Game.state() == 2; n++) {
            Game.hold(Game.i("playerY") < 122 ? Game.RIGHT : Game.UP, 1);
        }
    }

    @Test
    public void theGateLoadsEachLevelAsksToSaveAndTheLastLeadsToTheMenu() throws Exception {
        Game.play();
        driveToGate();
        assertEquals(83, Game.state());
        assertEquals(1, Game.i("level"));
        Game.key(Game.LEFT_SOFT);
        assertEquals(2, Game.state());
        RecordStore store = RecordStore.openRecordStore("level", false);
        // The save record holds four ints in order: lives, strikeCharges, ammo and the level
        // reached.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        assertEquals(Game.i("lives"), in.readInt());
        assertEquals(Game.i("strikeCharges"), in.readInt());
        assertEquals(Game.i("ammo"), in.readInt());
        assertEquals(1, in.readInt());

        for (int level = 2; level <= 6; level++) {
            Game.frames(2);
            driveToGate();
            if (level == 3) {
                assertEquals("level 3 is a chapter text", 6, Game.state());
                Game.key(Game.LEFT_SOFT);
                // The chapter text's key leads straight to the next gate screen, so level 4 is
                // counted here.
                level++;
            }
            assertEquals("gate of level " + (level - 1), 83, Game.state());
            assertEquals(level, Game.i("level"));
            // RIGHT_SOFT on the gate screen also goes on to play.
            Game.key(Game.RIGHT_SOFT);
            assertEquals(2, Game.state());
        }
        Game.frames(2);
        driveToGate();
        assertEquals("closing text", 6, Game.state());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.state());
    }
}
