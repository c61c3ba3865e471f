package behaviors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The locations loaded for each location id (app.dispatch.ActionCallback kind 11 stores each load's
 * list; a later load for the same id replaces the earlier one).
 */
public class LocationBehaviors {

    public final Map<String, List> loadedLocations = new HashMap<>();
}
