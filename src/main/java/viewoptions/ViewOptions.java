package viewoptions;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which ways of reading an issue are switched on (the reader's preferences, viewOptions): every
 * view type starts enabled; the reader's settings may turn one off for the running app.
 */
public final class ViewOptions {
    public final Map<ViewType, Boolean> enabled = new EnumMap<>(ViewType.class);

    public ViewOptions() {
        for (ViewType type : ViewType.values()) {
            enabled.put(type, Boolean.TRUE);
        }
    }
}
