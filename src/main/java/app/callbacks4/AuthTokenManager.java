package app.callbacks4;

import server.ServerConfig;
import com.evsanor.dravino.android.core.utils.Logger;
import app.upload.MultipartUpload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the access token state and uploads files to the upload endpoint.
 */
public final class AuthTokenManager {
    public static long tokenExpiry;
    public static String accessToken = "";
    public static final String tokenUrl = "YOUR_TENANT_ID" + "/oauth2/token";


    public final static String tokenRequestBody = "client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials";

    public final boolean isTokenValid() {
        // Valid only when the token is non-empty and its expiry is later than now, in seconds. For
        // example, 1700000300 stays valid until the clock passes that second.
        return accessToken.length() > 0 && tokenExpiry > (System.currentTimeMillis() / 1000);
    }

    /**
     * Returns the upload's location header. accessToken is sent as the Authorization value exactly
     * as given, so any scheme prefix must already be part of it.
     */
    public final io.reactivex.Single<String> uploadFile(String accessToken, final File file) throws IOException {
        String directUploadLocationUrl = "";
        MultipartUpload upload = null;

        try {
            String url = String.format("%s/v1/upload", ServerConfig.load().getValue().getBaseUrl());
            URL browseUri = new URL(url);
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", accessToken);
            upload = new MultipartUpload(browseUri, true, map);
            upload.writeFilePart(file != null ? file.getName() : null, file.getName(), new FileInputStream(file), null, false);
            HttpURLConnection conn = upload.finish();
            directUploadLocationUrl = conn.getHeaderField("location");
        } catch (Exception ex) {
            Logger.exception("Logs", ex);
        } finally {
            if(upload != null) {
                upload.connection.disconnect();
            }
            // Success depends only on a non-empty location header. The response status is not
            // consulted.
            if (directUploadLocationUrl == null || directUploadLocationUrl.length() == 0) {
                throw new IOException("Error uploading file");
            }
        }

        return new io.reactivex.internal.operators.single.SingleJust<String>(directUploadLocationUrl);
    }
}
