/*
 * Fires each weapon through key calls and checks the player's bullet array and air-strike fields
 * as frames advance: a cannon shell costs one ammo and leaves the screen, holding '0' fires
 * machine-gun rounds, and '1' spends a strike charge.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WeaponsTest {
    @Test
    public void cannonMachineGunAndAirStrike() throws Exception {
        Game.play();
        Game.key(Game.FIRE);
        // The array reference is kept and read after later frames.
        int[] shot = (int[]) Game.get("playerBullet");
        assertEquals("a cannon shell", 1, shot[4]);
        assertEquals("where the tank faces", Game.i("playerFacing"), shot[5]);
        Game.frames(12);
        assertEquals("the shell left the screen", 0, shot[0]);
        assertEquals("a shell costs ammo", 49, Game.i("ammo"));

        Game.send('0', true);
        boolean burst = false;
        // Polls up to 50 times at 5 ms for a live slot (index 0 is 1) holding a machine-gun round
        // (index 4 is 0).
        for (int n = 0; n < 50 && !burst; n++) {
            burst = shot[0] == 1 && shot[4] == 0;
            Thread.sleep(5);
        }
        Game.send('0', false);
        assertTrue("the machine gun fires", burst);

        Game.key('1');
        assertEquals("a charge is spent", 1, Game.i("strikeCharges"));
        assertEquals(Boolean.TRUE, Game.get("airStrikeActive"));
        Game.frames(45);
        assertEquals("the plane has flown off", Boolean.FALSE, Game.get("airStrikeActive"));
        assertTrue("the charge bar grows", Game.i("barWidth") > 0);
        // These preset values let two frames fill the bar, which returns a spent charge.
        Game.set("barWidth", 52);
        Game.set("frameTick", 9);
        Game.frames(2);
        assertEquals("a full bar gives the charge back", 2, Game.i("strikeCharges"));
    }
}
