/*
 * Calls the canvas's helper methods directly on one running game to check text wrapping, collision
 * tests, key mapping, map loading, the save record and SMS billing. The game is started once for
 * the class, so fields one test sets stay set for the tests after it.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Font;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class RulesTest {
    @BeforeClass
    public static void start() throws Exception {
        Game.start(false);
    }

    static String[] wrap(String text, int width, char delimiter) throws Exception {
        // Font 64, 0, 8 is the proportional face, plain style, small size.
        return (String[]) Game.call("wrapText", text, width, Font.getFont(64, 0, 8), delimiter);
    }

    @Test
    public void wrapTextBreaksAtTheDelimiterAndTheWidth() throws Exception {
        assertArrayEquals(new String[] {"ab", "cd"}, wrap("ab|cd", 220, '|'));
        // Two delimiters in a row give an empty line, and lineCount keeps the count from this last
        // call, 3.
        assertArrayEquals(new String[] {"a", "", "b"}, wrap("a||b", 220, '|'));
        assertEquals(3, Game.i("lineCount"));
        assertEquals(0, wrap("", 220, '|').length);
        Font font = Font.getFont(64, 0, 8);
        // A line three CJK characters wide splits ten characters as 3, 3, 3 and 1, giving four
        // lines that end with the tenth character.
        String[] lines = wrap("一二三四五六七八九十", font.charWidth('一') * 3, '|');
        assertEquals(4, lines.length);
        assertEquals("一二三", lines[0]);
        assertEquals("十", lines[3]);
        assertEquals("a character wider than the line still advances", 2, wrap("ab", 1, '|').length);
    }

    static boolean call(String name, int... a) throws Exception {
        Object[] args = new Object[a.length];
        for (int i = 0; i < a.length; i++) {
            args[i] = a[i];
        }
        return (Boolean) Game.call(name, args);
    }

    @Test
    public void rectanglesOverlapWhenTheyTouchAndSlopesHitInABandAboveTheLine() throws Exception {
        // Each rectangle is given as x, y, width, height. The first's right edge, 0 + 6, meets the
        // second's left at 6, which counts as overlap, while 7 leaves a gap.
        assertTrue(call("rectsOverlap", 0, 0, 6, 7, 6, 0, 5, 5));
        assertFalse(call("rectsOverlap", 0, 0, 6, 7, 7, 0, 5, 5));
        assertFalse(call("rectsOverlap", 0, 0, 6, 7, 0, 8, 5, 5));
        // With the line through (100, 200), at x 80 the hits run from y 160 to 190 inclusive. One
        // pixel past either end misses, and so does a point right of 100.
        assertTrue(call("hitsRisingSlope", 80, 190, 100, 200, 50, 25));
        assertTrue(call("hitsRisingSlope", 80, 160, 100, 200, 50, 25));
        assertFalse(call("hitsRisingSlope", 80, 191, 100, 200, 50, 25));
        assertFalse(call("hitsRisingSlope", 80, 159, 100, 200, 50, 25));
        assertFalse(call("hitsRisingSlope", 101, 200, 100, 200, 50, 25));
        // The falling line mirrors it to the right: at x 120, y 190 still hits and 191 misses, and
        // at y 167 the band ends between x 165 and 166.
        assertTrue(call("hitsFallingSlope", 120, 190, 100, 200, 50, 25));
        assertFalse(call("hitsFallingSlope", 120, 191, 100, 200, 50, 25));
        assertTrue(call("hitsFallingSlope", 165, 167, 100, 200, 50, 25));
        assertFalse(call("hitsFallingSlope", 166, 167, 100, 200, 50, 25));
    }

    @Test
    public void keysMapToSoftKeyAliasesAndPressedBits() throws Exception {
        // The aliases -21, 22 and -20 store -6, -7 and -5 in command. The keys '2', '0', '1' and
        // '#' return the bits 16, 1024, 256 and 128.
        assertEquals(0, Game.call("mapKey", -21));
        assertEquals(-6, Game.i("command"));
        assertEquals(0, Game.call("mapKey", 22));
        assertEquals(-7, Game.i("command"));
        assertEquals(64, Game.call("mapKey", -20));
        assertEquals(-5, Game.i("command"));
        assertEquals(16, Game.call("mapKey", 50));
        assertEquals(1024, Game.call("mapKey", 48));
        assertEquals(256, Game.call("mapKey", 49));
        assertEquals(128, Game.call("mapKey", 35));

        // Pressing sets a bit and releasing clears it. Direction bits combine in directionMask, 4
        // + 8 = 12, while 1024 and 256 go to gunMask and strikeMask.
        Game.call("setKeyState", 4, true);
        Game.call("setKeyState", 8, true);
        assertEquals(12, Game.i("directionMask"));
        Game.call("setKeyState", 4, false);
        assertEquals(8, Game.i("directionMask"));
        assertEquals(8888, Game.i("command"));
        Game.call("setKeyState", 8, false);
        Game.call("setKeyState", 1024, true);
        Game.call("setKeyState", 256, true);
        assertEquals(1024, Game.i("gunMask"));
        assertEquals(256, Game.i("strikeMask"));
        Game.call("setKeyState", 1024, false);
        Game.call("setKeyState", 256, false);
        assertEquals(0, Game.i("gunMask"));
        assertEquals(0, Game.i("strikeMask"));
    }

    @Test
    public void loadMapRepeatsCellsAcrossColumnEnds() throws Exception {
        // Map 99 is 2 columns by 3 rows, indexed [column][row]; a run that reaches the end of
        // column 0 goes on at the top of column 1.
        Game.call("loadMap", 99);
        assertEquals(2, Game.i("mapWidth"));
        assertEquals(3, Game.i("mapHeight"));
        byte[][] tiles = (byte[][]) Game.get("mapLayer1");
        byte[][] events = (byte[][]) Game.get("eventMap");
        assertEquals(5, tiles[0][2]);
        assertEquals("a run goes on into the next column", 5, tiles[1][0]);
        assertEquals(-1, events[1][0]);
        assertEquals(7, tiles[1][1]);
        assertEquals(1, ((byte[][]) Game.get("mapLayer2"))[1][2]);
        assertEquals(20, events[1][2]);
    }

    @Test
    public void saveGameAndLoadLevelKeepLivesWeaponHealthAndLevel() throws Exception {
        Game.set("lives", 3);
        Game.set("strikeCharges", 1);
        Game.set("ammo", 40);
        Game.set("level", 2);
        // saveGame and loadSavedGame round-trip lives, strikeCharges, ammo and level through the
        // record store named level.
        Game.call("saveGame");
        Game.set("lives", 9);
        Game.set("strikeCharges", 9);
        Game.set("ammo", 9);
        Game.set("level", 9);
        Game.call("loadSavedGame");
        assertEquals(3, Game.i("lives"));
        assertEquals(1, Game.i("strikeCharges"));
        assertEquals(40, Game.i("ammo"));
        assertEquals(2, Game.i("level"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeInt(4);
        // Overwrites the level record with only the int 4; loading it sets lives and leaves
        // strikeCharges at its previous 1.
        Game.call("accessRecord", false, bytes.toByteArray(), "level");
        Game.call("loadSavedGame");
        assertEquals("a short record sets what it holds", 4, Game.i("lives"));
        assertEquals(1, Game.i("strikeCharges"));
    }

    @Test
    public void sendSmsSucceedsOnlyWhenTheBillingAnswersPaid() throws Exception {
        assertEquals(false, Game.call("sendSms", "10660000", "TK01"));
        Connection.paid = true;
        try {
            assertEquals(true, Game.call("sendSms", "10660000", "TK01"));
            assertEquals(1024, Game.i("pendingKey"));
            assertEquals(true, Game.call("containsAtSign", Game.get("inputBuffer")));
        } finally {
            // Reset so later tests in this class see unpaid billing again.
            Connection.paid = false;
        }
    }
}
