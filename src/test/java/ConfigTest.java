/*
 * Starts to the menu without playing and checks the values the canvas took from the qy settings:
 * numbers, flags, message strings and texts.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ConfigTest {
    @Test
    public void theGameTakesItsSettingsFromQy() throws Exception {
        Game.start(false);
        assertEquals(2, Game.i("baseValue"));
        assertEquals(4, Game.i("maxValue"));
        // Two messages, since max 4 divided by base 2 is 2.
        assertEquals("SMS count = max / base", 2, ((HudItem) Game.get("levelA")).limit);
        assertEquals(2, Game.i("splashMode"));
        // The field named waiting holds the trial flag.
        assertEquals("trial", Boolean.TRUE, Game.get("waiting"));
        assertEquals(Boolean.FALSE, Game.get("canContinue"));
        assertEquals(Boolean.FALSE, Game.get("hasMusic"));
        assertEquals(Boolean.TRUE, Game.get("exitRequested"));
        assertEquals("TK01", Game.get("configStr1"));
        assertEquals("10660000", Game.get("configStr2"));
        assertEquals("http://wap.games.example", Game.get("contactInfo"));
        // The whole first line of the game-over hint is compared, so this shows where the hint
        // text is split.
        String[] lostHint = ((HudItem) Game.get("gameOverMenu")).text;
        assertEquals("the letter n breaks the hint", "任务失败。发送一条短信可复活，", lostHint[0]);
        assertTrue(((String) Game.get("exitPromptText")).startsWith("更多精彩游戏"));
        assertTrue(((String) Game.get("aboutText")).startsWith("游戏名称"));
    }
}
