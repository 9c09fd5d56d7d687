/*
 * Drops each of the four bonus kinds onto the tank. Each is checked to be picked up within three
 * frames and to raise lives, ammo, armourBar or strikeCharges by 1, 15, 20 or 1.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BonusTest {
    @Test
    public void pickupGivesALifeArmourCooldownOrACharge() throws Exception {
        Game.play();
        String[] gains = {"lives", "ammo", "armourBar", "strikeCharges"};
        int[] amounts = {1, 15, 20, 1};
        for (int type = 0; type < 4; type++) {
            int before = Game.i(gains[type]);
            int[] bonus = (int[]) Game.get("bonusData");
            bonus[1] = Game.i("playerX") - 30;
            bonus[2] = Game.i("playerY") + 10;
            bonus[3] = type;
            bonus[0] = 1;
            Game.frames(3);
            assertEquals(0, bonus[0]);
            assertEquals(gains[type], before + amounts[type], Game.i(gains[type]));
        }
    }
}
