/*
 * Checks how a handler picks a response for a web request from its rules, where each rule holds a
 * host, a path prefix, an allow-plain-http flag and a function from the rest of the path to a
 * response. The handler walks the rules in order and calls only the functions whose host, scheme
 * and prefix match the request.
 */
package app.webview.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetPathHandlerTest {

    private static WebResourceResponse response(String body) {
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(body.getBytes()));
    }

    @Test
    public void firstMatchingRuleAnswersWithThePathAfterItsPrefix() {
        // Records each rule function call, to show which rules were reached and with what path.
        List<String> asked = new ArrayList<>();
        WebResourceResponse image = response("img");
        AssetPathHandler handler = new AssetPathHandler(Arrays.asList(
                new AssetPathHandler.PathRule("appassets.local", "/res/", false, path -> {
                    asked.add("res:" + path);
                    return null;
                }),
                new AssetPathHandler.PathRule("appassets.local", "/assets/", false, path -> {
                    asked.add("assets:" + path);
                    return path.endsWith(".png") ? image : null;
                })));

        // The "/res/" rule's prefix does not match, so its function is never called; the
        // "/assets/" rule gets "img/a.png", the path with its prefix cut off.
        assertSame(image, handler.interceptRequest(Uri.parse("https://appassets.local/assets/img/a.png")));
        assertEquals(Arrays.asList("assets:img/a.png"), asked);
        // a miss of every rule, another host, plain http without allowHttp, another scheme: no response
        assertNull(handler.interceptRequest(Uri.parse("https://appassets.local/assets/a.txt")));
        assertNull(handler.interceptRequest(Uri.parse("https://other.host/assets/img/a.png")));
        assertNull(handler.interceptRequest(Uri.parse("http://appassets.local/assets/img/a.png")));
        assertNull(handler.interceptRequest(Uri.parse("file://appassets.local/assets/img/a.png")));
        // Only the https request on the right host reached a function. The other host, plain http
        // and the file scheme were turned away before any rule ran.
        assertEquals(Arrays.asList("assets:img/a.png", "assets:a.txt"), asked);
    }

    @Test
    public void plainHttpOnlyWhereTheRuleAllowsIt() {
        WebResourceResponse page = response("page");
        AssetPathHandler handler = new AssetPathHandler(Arrays.asList(
                new AssetPathHandler.PathRule("appassets.local", "/www/", true, path -> page)));
        assertSame(page, handler.interceptRequest(Uri.parse("http://appassets.local/www/index.html")));
        // "/wwwx/" does not start with "/www/", which is why the prefix must end in a slash.
        assertNull(handler.interceptRequest(Uri.parse("http://appassets.local/wwwx/index.html")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void prefixMustEndWithASlash() {
        // The rule is refused when it is built, before any request is seen.
        new AssetPathHandler.PathRule("appassets.local", "/assets", false, path -> null);
    }
}
