package functions;

import java.util.List;

import io.reactivex.functions.Function;

/** Mappings of the URL lists the service gives. */
public final class UrlMappers {

    private UrlMappers() {
    }

    /**
     * The thumbnail server's base URL from the service's list of thumbnail URLs (its first entry;
     * empty when the list is empty).
     */
    public static final Function<Object, String> toUrlList = value -> {
        List<?> urls = (List<?>) value;
        return urls.isEmpty() ? "" : String.valueOf(urls.get(0));
    };
}
