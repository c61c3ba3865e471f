package app.articles;

/**
 * A headline line of an article (its title, or the author line): the text as shown.
 */
public class Headline {
    public final String text;

    public Headline(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
