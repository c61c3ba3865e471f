package app.articles;

/**
 * A headline line of an article (its title, or the author line): the text as shown.
 */
public class Headline {
    public final String text;

    public Headline(String text) {
        this.text = text;
    }

    /** For the author line: the author's title or role (e.g. "Columnist"); null when not sent. */
    public String title;
    /** For the author line: the address of the author's photo; null when not sent. */
    public String photoUrl;

    /** For the author line: the author's name (the line's text). */
    public String getName() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
