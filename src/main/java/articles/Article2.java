package articles;

import android.text.TextUtils;

/**
 * One picture of an article as the article view and the feed's cards lay it out: the server's
 * image id, its key inside the article, where it is loaded from and its caption. When an article
 * is translated, the translated copy's pictures are merged into copies of the pictures already
 * shown (BoundCallback), so the reader keeps the loaded picture and gets the translated caption.
 */
public class Article2 {
    /** Server id of the picture. */
    public int id;
    /** Key of the picture inside its article; may be empty. */
    public String key;
    /** Where the picture is loaded from. */
    public String url;
    /** The caption shown under the picture. */
    public String caption;

    public Article2() {
    }

    /** A copy of another picture. */
    public Article2(Article2 other) {
        this.id = other.id;
        this.key = other.key;
        this.url = other.url;
        this.caption = other.caption;
    }

    public String getKey() {
        return key;
    }

    /**
     * Takes over what another version of the same picture brings: its caption (a translation's
     * caption replaces this one), and its key and address where this copy has none.
     */
    public void merge(Article2 other) {
        if (other == null) {
            return;
        }
        if (!TextUtils.isEmpty(other.caption)) {
            caption = other.caption;
        }
        if (TextUtils.isEmpty(key)) {
            key = other.key;
        }
        if (TextUtils.isEmpty(url)) {
            url = other.url;
        }
    }
}
