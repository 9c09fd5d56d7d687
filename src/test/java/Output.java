import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/** Keeps a copy of what the host prints, where it tells of platform requests. */
class Output {
    static ByteArrayOutputStream copy = new ByteArrayOutputStream();

    static void capture() {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                copy.write(b);
                out.write(b);
            }
        }, true));
    }

    static boolean has(String text) {
        return copy.toString().indexOf(text) >= 0;
    }
}
