import javax.microedition.rms.RecordStore;

/**
 * One purchase by SMS. progress counts the messages already sent and is kept in a record store
 * named after the item, so a purchase survives a restart.
 */
public class HudItem {
    private String name;
    int startIndex;
    int endIndex;
    int progress;
    int limit;
    String[] text;

    HudItem(String name, byte count, byte screen, String[] text) {
        this.name = name;
        this.limit = count;
        this.endIndex = count;
        this.text = text;
    }

    void load() {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            progress = rs.getRecord(1)[0];
            rs.closeRecordStore();
        } catch (Exception e) {
            progress = 0;
        }
        startIndex = progress;
    }

    // Counts one sent message; true once the needed count is reached.
    boolean isComplete() {
        startIndex = ++progress;
        save();
        return progress >= limit;
    }

    void reset() {
        startIndex = progress = 0;
        save();
    }

    private void save() {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            byte[] data = {(byte) progress};
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, 1);
            } else {
                rs.setRecord(1, data, 0, 1);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
