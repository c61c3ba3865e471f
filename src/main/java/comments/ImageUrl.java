package comments;

/** Where a service's images are served from: an image's address is baseUrl + its path (+ "?width=..."). */
public final class ImageUrl {
    public final String baseUrl;

    public ImageUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
