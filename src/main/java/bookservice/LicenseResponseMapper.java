package bookservice;

import app.callbacks4.MoshiProvider;
import com.evsanor.dravino.android.core.catalog.books.drm.model.License;
import com.google.gson.JsonElement;
import io.reactivex.functions.Function;
import java.io.IOException;

/** Reads a book licence from the server's JSON answer, with the app's Moshi (its date adapter). */
public final class LicenseResponseMapper implements Function<JsonElement, License> {

    public static final LicenseResponseMapper INSTANCE = new LicenseResponseMapper();

    private LicenseResponseMapper() {
    }

    @Override
    public License apply(JsonElement json) throws IOException {
        License license = MoshiProvider.MOSHI.adapter(License.class).fromJson(json.toString());
        if (license == null) {
            throw new IOException("Empty licence answer");
        }
        return license;
    }
}
