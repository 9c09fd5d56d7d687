/*
 * Row 3 of the main menu opens settings at 107, where each LEFT_SOFT toggles musicVolume; at 1 a
 * MIDI player runs, and at 0 the field holds none.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MusicTest {
    @Test
    public void theMenuSwitchesMusicOnAndOff() throws Exception {
        Game.start(false);
        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        Game.key(Game.LEFT_SOFT);
        Game.frames(1);
        assertEquals(107, Game.state());
        Game.key(Game.LEFT_SOFT);
        assertEquals(1, GameCanvas.musicVolume);
        assertNotNull("m0.mid is playing", Game.get("midiPlayer"));
        Game.key(Game.LEFT_SOFT);
        assertEquals(0, GameCanvas.musicVolume);
        assertNull(Game.get("midiPlayer"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.state());
    }
}
