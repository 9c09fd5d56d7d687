/*
 * Starts the game and times its splash screens: logo one holds screenStep 0 for over two seconds,
 * then logo two follows, and state 1 is reached after more than five seconds.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void showsBothSplashLogosThenTheMainMenu() throws Exception {
        Game.start(true);
        long t0 = System.currentTimeMillis();
        Thread.sleep(300);
        assertTrue(DLG.app.isShown());
        assertEquals(0, Game.state());
        assertEquals(0, Game.i("screenStep"));
        // Stops on either change, so a jump straight past logo two fails the next assert.
        while (Game.i("screenStep") == 0 && Game.state() == 0) {
            Thread.sleep(10);
        }
        assertEquals("logo2 follows logo1", 1, Game.i("screenStep"));
        assertTrue(System.currentTimeMillis() - t0 > 2000);
        assertTrue(Game.waitFor(1, 5000));
        assertTrue(System.currentTimeMillis() - t0 > 5000);
    }
}
