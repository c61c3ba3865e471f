package text;

import java.util.Map;

/** Fills link templates such as "https://host/preview/{articleId}" from placeholder values. */
public final class Templates {

    private Templates() {
    }

    /**
     * {@code template} with each placeholder key of {@code params} (written with its braces, e.g.
     * "{articleId}") replaced by its value; a null value leaves an empty string.
     */
    public static String fill(String template, Map<String, String> params) {
        String result = template;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            result = result.replace(entry.getKey(), value);
        }
        return result;
    }
}
