package json;

import com.squareup.moshi.Moshi;

/** The app's shared Moshi instance for reading the server's JSON into model classes. */
public final class Json {
    public static final Moshi moshi = new Moshi.Builder().build();

    private Json() {
    }
}
