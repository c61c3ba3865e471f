package transport;

import app.dispatch.CallbackAdapter;

import java.net.URL;

/**
 * The HTTP backend event uploads go through (datatransport's CCT backend; the served library keeps
 * its own class package-private, so the app's port holds it): one upload is a POST of the encoded
 * batch, gzip both ways. app.dispatch.CallbackAdapter kind 2 sends one request; {@link #send} follows
 * the server's redirects.
 */
public class CctBackend {

    /** How many requests one upload may take (the first one and the redirects). */
    public static final int MAX_ATTEMPTS = 5;

    /** Writes a batch as the request body (com.google.firebase.encoders.DataEncoder: encode(Object, Writer)). */
    public final Object encoder;
    /** The read timeout of a request, in ms. */
    public final int readTimeout;

    public CctBackend(Object encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    /** Sends the request, following redirects (at most {@link #MAX_ATTEMPTS} requests); the last response. */
    public HttpResponse send(HttpRequest request) {
        CallbackAdapter sender = new CallbackAdapter(this);
        HttpResponse response;
        int attempts = 0;
        do {
            response = (HttpResponse) sender.apply(request);
            attempts++;
            if (response.redirectUrl == null) {
                break;
            }
            request = new HttpRequest(response.redirectUrl, request.body, request.apiKey);
        } while (attempts < MAX_ATTEMPTS);
        return response;
    }

    /** One upload: where to, the batch to encode, and the API key (sent when not null). */
    public static final class HttpRequest {
        public final URL url;
        public final Object body;
        public final String apiKey;

        public HttpRequest(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    /** The server's answer: the status, where a redirect points, and how long to wait before the next upload. */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
