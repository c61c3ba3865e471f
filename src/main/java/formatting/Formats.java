package formatting;

/** Text formats of the article editor's text blocks. */
public final class Formats {

    private Formats() {
    }

    /**
     * The header format of a text block (kept as the block's tag): its level (0 for body text, 2 for
     * a title) and the name of the style the level stands for ("text", "title").
     */
    public static class Header {
        private int level;
        private String style;

        public Header(int level, String style) {
            this.level = level;
            this.style = style;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }
}
