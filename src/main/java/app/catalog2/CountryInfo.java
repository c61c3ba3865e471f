package app.catalog2;

import android.text.TextUtils;

import java.util.Locale;

/**
 * A country offered as a catalog filter: its ISO 3166 code, its display name and how many
 * publications the catalog holds for it.
 */
public final class CountryInfo {

    public final String isoCode;

    public final String name;

    public final int count;

    /**
     * A country read from the catalog. With no name given, the name is the country's display name
     * in the device language, worked out from the code; a code that names no country leaves it
     * empty.
     */
    public CountryInfo(String isoCode, String name, int count) {
        this.isoCode = isoCode;
        this.name = name != null ? name : displayName(isoCode);
        this.count = count;
    }

    /** A country known only by its code (e.g. the device's), with the given placeholder name. */
    public CountryInfo(int count, String name, String isoCode) {
        this.isoCode = isoCode;
        this.name = name;
        this.count = count;
    }

    /** True when a country code (or any other profile value) is present, i.e. not null or empty. */
    public static boolean hasValue(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static String displayName(String isoCode) {
        if (TextUtils.isEmpty(isoCode)) {
            return "";
        }
        String code = isoCode.toUpperCase(Locale.US);
        String display = new Locale("", code).getDisplayCountry();
        // Locale echoes an unknown code back unchanged, so that is no name.
        if (display == null || display.equalsIgnoreCase(code)) {
            return "";
        }
        return display;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CountryInfo)) {
            return false;
        }
        CountryInfo that = (CountryInfo) other;
        return isoCode != null ? isoCode.equalsIgnoreCase(that.isoCode) : that.isoCode == null;
    }

    @Override
    public int hashCode() {
        return isoCode != null ? isoCode.toLowerCase(Locale.US).hashCode() : 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
