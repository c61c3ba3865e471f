package app.webview.compat;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.List;

public final class AssetPathHandler {

  public final List<PathRule> handlers;

  public AssetPathHandler(List<PathRule> handlers) {
    this.handlers = handlers;
  }

  /**
   * Attempt to retrieve a response for the URI from the first matching handler.
   *
   * @param uri {@link Uri} to attempt.
   * @return The first non-null {@link WebResourceResponse}, or null.
   */
  public WebResourceResponse interceptRequest(Uri uri) {
    // Rules are tried in list order, and the first non-null response wins. An empty list, or a
    // list where no rule matches, returns null.
    for (PathRule rule : handlers) {

      ResponseHandler handler = null;

      // Only match http(s) URLs on the rule's authority and path prefix; plain http only if allowed.
      if (!((uri.getScheme().equals("http") && !rule.allowHttp) ||
        (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) ||
        !uri.getAuthority().equals(rule.authority) ||
        !uri.getPath().startsWith(rule.pathPrefix))) {
        handler = rule.handler;
      }

      // A rule whose scheme, authority or prefix does not match is skipped rather than ending the
      // search.
      if (handler == null) continue;

      // The prefix always ends in '/', so the remainder has no leading slash. For example,
      // "/assets/" on "/assets/img/a.png" gives "img/a.png".
      String path = uri.getPath().replaceFirst(rule.pathPrefix, "");
      WebResourceResponse response = handler.open(path);
      if (response != null) return response;
    }

    return null;
  }

  public static class PathRule {
    public final String authority;
    public final String pathPrefix;
    public final boolean allowHttp;
    public final ResponseHandler handler;

    public PathRule(
        String authority,
        String pathPrefix,
        boolean allowHttp,
        ResponseHandler handler) {

      // Requiring a leading and trailing '/' means "/assets/" matches "/assets/x" but not
      // "/assets2/x".
      if (pathPrefix.isEmpty() || pathPrefix.charAt(0) != '/') {
        throw new IllegalArgumentException("Path should start with a slash '/'.");
      }
      if (!pathPrefix.endsWith("/")) {
        throw new IllegalArgumentException("Path should end with a slash '/'");
      }

      this.authority = authority;
      this.pathPrefix = pathPrefix;
      this.allowHttp = allowHttp;
      this.handler = handler;
    }
  }

  public interface ResponseHandler {

    /**
     * Open a response for the given URL path.
     *
     * @param path The URL path with the rule's prefix removed.
     * @return A response, or null to try the next rule.
     */
    WebResourceResponse open(String path);
  }
}
