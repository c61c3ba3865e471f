/*
 * Holds a key and a validity flag, plus a timestamp the constructor leaves at zero.
 */
package catalog;

public class Selection {

    public Selection(String key, boolean valid) {
        this.key = key;
        this.valid = valid;
    }

    public String key;

    public boolean valid;

    public long timestamp;
}
