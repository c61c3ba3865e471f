/*
 * Keeps one process-wide access token and uses it to upload files. The token and its expiry live
 * in static fields, so every instance shares them. isTokenValid compares the expiry, in epoch
 * seconds, against the clock. ensureAccessToken and uploadLogs call requestToken only when that
 * check fails; requestToken posts a form body to the token URL and stores the answer. uploadFile
 * sends a multipart request to the server's /v1/upload path and emits the location header of the
 * response.
 */
package app.callbacks4;

import server.ServerConfig;
import com.evsanor.dravino.android.core.utils.Logger;
import app.upload.MultipartUpload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Holds the access token state and uploads files to the upload endpoint.
 */
public final class AuthTokenManager {
    /**
     * Expiry in epoch seconds. It stays 0 until a token is stored, so isTokenValid fails before
     * the first request.
     */
    public static long tokenExpiry;
    /**
     * An empty value means no token is held, and isTokenValid treats it as invalid whatever the
     * expiry.
     */
    public static String accessToken = "";
    public static final String tokenUrl = "YOUR_TENANT_ID" + "/oauth2/token";


    public final static String tokenRequestBody = "client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials";

    public final boolean isTokenValid() {
        // Example: a token stored at 1000 s with expires_in 3600 stays valid while the clock reads
        // below 4600 s. An expires_in of 0 makes the expiry equal to now, which already fails the
        // strict comparison.
        return accessToken.length() > 0 && tokenExpiry > (System.currentTimeMillis() / 1000);
    }

    /**
     * The accessToken parameter shadows the static field and is sent as the Authorization value
     * exactly as given, so callers add any scheme prefix themselves (uploadLogs adds "Bearer ").
     */
    public final io.reactivex.Single<String> uploadFile(String accessToken, final File file) throws IOException {
        String directUploadLocationUrl = "";
        MultipartUpload upload = null;

        try {
            // The base URL comes from the loaded server config; a base of X gives X/v1/upload.
            String url = String.format("%s/v1/upload", ServerConfig.load().getValue().getBaseUrl());
            URL browseUri = new URL(url);
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", accessToken);
            upload = new MultipartUpload(browseUri, true, map);
            upload.writeFilePart(file != null ? file.getName() : null, file.getName(), new FileInputStream(file), null, false);
            HttpURLConnection conn = upload.finish();
            // The location header is the method's only result. A response without it leaves null
            // here, and the finally block turns that into an IOException.
            directUploadLocationUrl = conn.getHeaderField("location");
        } catch (Exception ex) {
            Logger.exception("Logs", ex);
        } finally {
            if(upload != null) {
                upload.connection.disconnect();
            }
            // Every failure above, including exceptions that were only logged, ends here. With no
            // location the method throws instead of returning, after the connection has been
            // disconnected.
            if (directUploadLocationUrl == null || directUploadLocationUrl.length() == 0) {
                throw new IOException("Error uploading file");
            }
        }

        // Wraps the location that is already known in a Single, so the upload has run
        // synchronously before any subscriber sees the value.
        return new io.reactivex.internal.operators.single.SingleJust<String>(directUploadLocationUrl);
    }
    /**
     * True once a valid access token is held: a lapsed or missing one is requested first with the
     * app's client credentials ({@link #tokenRequestBody}).
     */
    public final boolean ensureAccessToken() {
        return isTokenValid() || requestToken(tokenRequestBody);
    }

    /**
     * Uploads a log file with the access token (requested again with {@code tokenRequestBody} when
     * it lapsed meanwhile); emits the upload's location.
     */
    public final io.reactivex.Single<String> uploadLogs(String tokenRequestBody, File file) throws IOException {
        // The tokenRequestBody parameter shadows the static field, so a refresh posts the caller's
        // form body rather than the built-in one.
        if (!isTokenValid() && !requestToken(tokenRequestBody)) {
            throw new IOException("Cannot get access token to upload logs");
        }
        return uploadFile("Bearer " + accessToken, file);
    }

    /**
     * Posts the client-credentials form to {@link #tokenUrl} and keeps the answer's access_token
     * and its expiry (now + expires_in seconds). False when no token came back.
     */
    private boolean requestToken(String requestBody) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(tokenUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(requestBody.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer;
            try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                answer = JsonParser.parseReader(in).getAsJsonObject();
            }
            if (!answer.has("access_token")) {
                return false;
            }
            // Without expires_in the expiry equals now. The final validity check then returns
            // false, and the next call requests a token again.
            long expiresIn = answer.has("expires_in") ? answer.get("expires_in").getAsLong() : 0L;
            accessToken = answer.get("access_token").getAsString();
            tokenExpiry = System.currentTimeMillis() / 1000 + expiresIn;
            return isTokenValid();
        } catch (Exception ex) {
            Logger.exception("Logs", ex);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
