package versions;

/**
 * A version reported with the app's diagnostics (e.g. the minimum SDK, the device type), read from the
 * app's context by an {@link Extractor}.
 */
public final class VersionInfo {

    /** Reads one version value from the given context; "" when it can't be known. */
    public interface Extractor {
        String extract(Object context);
    }

    public final String name;
    public final String value;

    public VersionInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** The version named {@code name} that {@code extractor} reads from {@code context}. */
    public static VersionInfo of(String name, Extractor extractor, Object context) {
        return new VersionInfo(name, extractor.extract(context));
    }
}
