package articles;

/**
 * A section of an issue as its feed shows it: its number in the issue and its name (the headers of
 * the text feed). An article outside any known section gets an empty one.
 */
public class Section {
    /** The section's number in the issue (1 for the first); 0 when not known. */
    public int number;
    /** The section's name; null when not known. */
    public String name;

    public Section() {
    }

    public Section(int number, String name) {
        this.number = number;
        this.name = name;
    }
}
