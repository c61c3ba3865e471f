package content;

/** A piece of an article's content: its type ("image", ...) and the address of what it shows. */
public final class ContentItem {
    public final String type;
    public final String url;

    private ContentItem(Builder builder) {
        this.type = builder.type;
        this.url = builder.url;
    }

    public static final class Builder {
        private String type;
        private String url;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ContentItem build() {
            return new ContentItem(this);
        }
    }
}
