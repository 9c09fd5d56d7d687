/*
 * Runs the game as a MIDlet: the first startApp creates the one canvas and keeps both in static
 * fields, and every startApp shows that canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DLG extends MIDlet {
    static DLG midlet;
    static GameCanvas app;

    protected void startApp() {
        if (app == null) {
            midlet = this;
            app = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(app);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
