/*
 * Loads one bracketed group of a key=value resource into a table, once, in the constructor, and
 * answers typed lookups from that table. The whole resource is decoded as UTF-8 into a buffer
 * before it is split into lines. Only the lines between the exact [model] header and the next
 * bracket line are kept. Every getter goes through get, so a missing key reads as an empty string,
 * 0 or false.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Reads the key=value lines of one [model] group of a UTF-8 resource file such as /qy.
 */
public class ConfigReader {
    /**
     * Maps each key of the chosen group to its trimmed value; a key seen twice keeps the later
     * value.
     */
    private Hashtable values = new Hashtable();

    ConfigReader(String path, String model) {
        try {
            InputStream in = getClass().getResourceAsStream(path);
            // If the resource is absent, the stream is null and this throws; the catch below then
            // leaves the table empty.
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer buffer = new StringBuffer();
            int c;
            while ((c = reader.read()) != -1) {
                buffer.append((char) c);
            }
            reader.close();
            String text = buffer.toString();
            boolean inGroup = false;
            int start = 0;
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                String line = text.substring(start, end).trim();
                start = end + 1;
                if (line.startsWith("[")) {
                    inGroup = line.equals("[" + model + "]");
                } else if (inGroup && line.indexOf('=') > 0) {
                    // Splits at the first '=', so a value may itself contain '='. A line whose '='
                    // comes first has no key and is skipped.
                    int eq = line.indexOf('=');
                    values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (Exception e) {
        }
    }

    private String get(String key) {
        String value = (String) values.get(key);
        return value == null ? "" : value;
    }

    /**
     * An empty or non-numeric value makes parseInt throw, which reads as 0.
     */
    private int getInt(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int getBaseValue() {
        return getInt("base");
    }

    int getMaxValue() {
        return getInt("max");
    }

    int getSplashMode() {
        return getInt("splash");
    }

    /**
     * Like every flag here, this is true only when the value parses to exactly 1, so "true" gives
     * false.
     */
    boolean isPaused2() {
        return getInt("trial") == 1;
    }

    boolean canContinue() {
        return getInt("freecontinue") == 1;
    }

    boolean hasMusic() {
        return getInt("sendall") == 1;
    }

    boolean isExitRequested() {
        return getInt("exitprompt") == 1;
    }

    String getConfigStr1() {
        return get("smstext");
    }

    String getConfigStr2() {
        return get("smsnumber");
    }

    String getHint(int index) {
        return get("hint" + index);
    }

    String getContactInfo() {
        return get("contact");
    }

    String getExitPromptText() {
        return get("exittext");
    }

    String getAboutText() {
        return get("about");
    }
}
