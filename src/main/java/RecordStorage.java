import javax.microedition.rms.RecordStore;

/**
 * The game's save over one MIDP record store. A store the host refuses is treated as an empty
 * one: nothing here throws.
 */
public class RecordStorage {

    RecordStore store;

    public void open(String name) {
        try {
            store = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
            store = null;
        }
    }

    public int recordCount() {
        try {
            return store.getNumRecords();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads the first count records, whose ids run from 1 in a store that was created anew.
     */
    public String[] readStrings(int count) {
        String[] strings = new String[count];
        try {
            for (int i = 0; i < count; i++) {
                strings[i] = new String(store.getRecord(i + 1), "UTF-8");
            }
        } catch (Exception e) {
        }
        return strings;
    }

    public void writeString(String s) {
        try {
            byte[] data = s.getBytes("UTF-8");
            store.addRecord(data, 0, data.length);
        } catch (Exception e) {
        }
    }

    public void close() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
        }
        store = null;
    }

    public void delete(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }
}
