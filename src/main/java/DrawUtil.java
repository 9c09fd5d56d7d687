import javax.microedition.lcdui.Graphics;

public class DrawUtil {
    // Fills the rectangle with a translucent ARGB colour.
    static void fillAlphaRect(Graphics g, int argb, int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = argb;
        }
        g.drawRGB(rgb, 0, w, x, y, w, h, true);
    }
}
