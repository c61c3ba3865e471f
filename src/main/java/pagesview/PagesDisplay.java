package pagesview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shows the page thumbnails of an issue (the reader's page strip). */
public interface PagesDisplay {

    /** What the strip shows: the thumbnails in display order and the one to scroll to first. */
    class State {
        public final List<String> pages;
        public final int position;

        public State(List<String> pages, int position) {
            this.pages = pages;
            this.position = position;
        }
    }

    /**
     * The thumbnails of an issue as the server gives them (page 1 first) and its reading direction.
     * A right-to-left issue is shown reversed, so page 1 is the rightmost thumbnail, and the strip
     * starts there.
     */
    class Content extends State {
        public final boolean rightToLeft;

        public Content(List<String> imageUrls, boolean rightToLeft) {
            super(ordered(imageUrls, rightToLeft), rightToLeft ? Math.max(imageUrls.size() - 1, 0) : 0);
            this.rightToLeft = rightToLeft;
        }

        private static List<String> ordered(List<String> imageUrls, boolean rightToLeft) {
            List<String> pages = new ArrayList<>(imageUrls);
            if (rightToLeft) {
                Collections.reverse(pages);
            }
            return pages;
        }
    }
}
