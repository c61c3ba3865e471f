package common;

import android.net.Uri;

/**
 * Builds the address of a page image (a thumbnail of the reader's page strip, app.listeners.MultiCallback's
 * pages kind) from the image server's base address and the page's parameters: each parameter that is set
 * becomes a query parameter of the base address. The parameter names are this build's own (the server's
 * image protocol is another issue).
 */
public class PageImageUrls {

    /** One page image: the issue (cid = title id + date), the page, the layout version and the size wanted. */
    public static final class Params {
        public final String cid;
        public final int page;
        public final String regionKey;
        public final String date;
        public final int layoutVersion;
        public final Integer height;
        public final Integer width;
        public final Integer scale;
        public final String format;

        public Params(String cid, int page, String regionKey, String date, int layoutVersion, Integer height,
                Integer width, Integer scale, String format) {
            this.cid = cid;
            this.page = page;
            this.regionKey = regionKey;
            this.date = date;
            this.layoutVersion = layoutVersion;
            this.height = height;
            this.width = width;
            this.scale = scale;
            this.format = format;
        }
    }

    /** The base address with the parameters of the page image appended. */
    public String build(String baseUrl, Params params) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        append(builder, "cid", params.cid);
        append(builder, "page", String.valueOf(params.page));
        append(builder, "regionKey", params.regionKey);
        append(builder, "date", params.date);
        append(builder, "ver", String.valueOf(params.layoutVersion));
        append(builder, "height", params.height);
        append(builder, "width", params.width);
        append(builder, "scale", params.scale);
        append(builder, "type", params.format);
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String name, Object value) {
        if (value != null) {
            builder.appendQueryParameter(name, String.valueOf(value));
        }
    }
}
