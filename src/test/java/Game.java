/*
 * Boots the game's MIDlet in the headless emulator, then reads and writes the canvas's private
 * fields and methods by reflection. Key events are fed through the display's serial queue, so they
 * land between paints. Waits are counted in painted frames, through animTick, or in screen states.
 * Each wait has a time limit, so a stalled game ends the wait instead of hanging the test.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import javax.microedition.lcdui.Display;
import org.microemu.app.Headless;

/** Starts the real game in MicroEmulator's headless host and drives it by its keys. */
class Game {
    /**
     * Soft keys use negative codes; the direction keys are the digit keys '2', '8', '4' and '6' by
     * their character codes.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54;
    static GameCanvas canvas;
    static Display display;

    static void start(boolean splash) throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "DLG"});
        canvas = DLG.app;
        display = Display.getDisplay(DLG.midlet);
        if (!splash) {
            set("splashStart", new Long(System.currentTimeMillis() - 6000));
            waitFor(1, 5000);
        }
    }

    /** A new game from the main menu, up to play (state 2). */
    static void play() throws Exception {
        start(false);
        key(LEFT_SOFT);
        key(LEFT_SOFT);
        waitFor(2, 10000);
        frames(2);
    }

    static Field field(String name) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(String name) throws Exception {
        return field(name).get(canvas);
    }

    static int i(String name) throws Exception {
        return ((Number) get(name)).intValue();
    }

    static int[] row(String name, int index) throws Exception {
        return ((int[][]) get(name))[index];
    }

    static void set(String name, Object value) throws Exception {
        field(name).set(canvas, value);
    }

    static int state() throws Exception {
        return i("screenState");
    }

    /**
     * Uses the first declared method with this name and argument count, in reflection order;
     * invoke unboxes the arguments and boxes the result.
     */
    static Object call(String name, Object... args) throws Exception {
        for (Method m : GameCanvas.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(canvas, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Waits until n more frames have been painted. */
    static void frames(int n) throws Exception {
        int end = i("animTick") + n;
        // Allows 200 ms per frame plus 2 s; on timeout it just returns, so callers check the game
        // state themselves.
        long limit = System.currentTimeMillis() + 200L * n + 2000;
        while (i("animTick") < end && System.currentTimeMillis() < limit) {
            Thread.sleep(5);
        }
    }

    /** Sends a key event on the host's event thread, as the phone does, between two paints. */
    static void send(final int code, final boolean pressed) {
        display.callSerially(new Runnable() {
            public void run() {
                if (pressed) {
                    canvas.keyPressed(code);
                } else {
                    canvas.keyReleased(code);
                }
            }
        });
    }

    static void hold(int code, int n) throws Exception {
        send(code, true);
        frames(n);
        send(code, false);
        // One more frame after the release, so the game sees it before the next call.
        frames(1);
    }

    static void key(int code) throws Exception {
        hold(code, 2);
    }

    static boolean waitFor(int state, long ms) throws Exception {
        long limit = System.currentTimeMillis() + ms;
        while (state() != state && System.currentTimeMillis() < limit) {
            Thread.sleep(10);
        }
        return state() == state;
    }
}
