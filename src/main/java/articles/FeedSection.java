package articles;

/** A section of an article feed, as the sections bar shows it: its id and its title. */
public class FeedSection {
    public final String id;
    public final String title;

    public FeedSection(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
