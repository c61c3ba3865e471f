/*
 * Uploads one image stream as a multipart request and returns the file ID from the server's
 * answer. The constructor only stores its inputs. call does the work on the calling thread: it
 * adds the file identifier and an access token as extra multipart values and reports progress
 * through the listener. A non-200 response has its error body logged and becomes an IOException.
 * Once the upload object exists, its connection is disconnected on every path.
 */
package app.callbacks4;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.AuthService;

import app.io.StreamUtils;
import com.evsanor.dravino.android.core.utils.Logger;
import app.upload.MultipartUpload;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ImageUploadTask implements Callable {
    public final Service service;
    public final String imageId;
    public final String fileIdentifier;
    public final InputStream imageStream;
    public final MultipartUpload.ProgressListener progressListener;

    public ImageUploadTask(Service service, String imageId, InputStream imageStream, String fileIdentifier, MultipartUpload.ProgressListener progressListener) {
        this.service = service;
        this.imageId = imageId;
        this.imageStream = imageStream;
        this.fileIdentifier = fileIdentifier;
        this.progressListener = progressListener;
    }

    @Override
    public final Object call() throws AuthService.TokenRetrievalException, IOException {
        MultipartUpload upload = null;
        try {
            ImageUrls ius = ImageUrls.INSTANCE;
            String tempUrl = "https://uploads.example/upload/" + imageId;

            URL url = new URL(tempUrl);
            Map<String, String> additionalMultipartValues = new HashMap<>(2);
            additionalMultipartValues.put("X-File-Identifier", fileIdentifier);
            // Fetching the token can throw TokenRetrievalException, which reaches the caller
            // before any upload object exists.
            additionalMultipartValues.put("ND-Access-Token", AuthService.getAccessToken(service));

            upload = new MultipartUpload(url, true, additionalMultipartValues);
            // The name is the image ID followed by the current time in milliseconds: ID img at
            // time 1700000000000 gives img1700000000000.jpg. Two uploads of one image at different
            // moments therefore get different names.
            upload.addFilePart("fileToUpload", imageId + System.currentTimeMillis() + ".jpg", imageStream, progressListener);
            HttpURLConnection connection = upload.finish();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The lines of the error stream are joined without separators for the log.
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                Logger.error("ImageServerUploadService", sb.toString());
                throw new IOException();
            }

            JsonParser jsonParser = new JsonParser();
            JsonObject response = jsonParser.parse(StreamUtils.read(connection.getInputStream()).toString()).getAsJsonObject();
            // Reads fileId from the JSON body. If the body has no fileId, get returns null and
            // getAsString throws NullPointerException.
            return response.get("fileId").getAsString();
        } finally {
            if(upload != null) {
                upload.connection.disconnect();
            }
        }
    }
}
