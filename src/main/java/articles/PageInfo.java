package articles;

/**
 * The issue page an article is printed on, as its feed keeps it: the page's label (its page-number
 * text), its name and its size in the page units. An article outside any known page gets an
 * empty one.
 */
public class PageInfo {
    /** The page's label, e.g. "12" or "A3"; null when not known. */
    public String number;
    /** The page's name (its section title on the page); null when not known. */
    public String name;
    public int width;
    public int height;

    public PageInfo() {
    }

    public PageInfo(String number, String name, int width, int height) {
        this.number = number;
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
