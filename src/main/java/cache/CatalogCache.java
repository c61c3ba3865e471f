package cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalog items kept in memory by catalog id: a load's items are stored under the id they were
 * loaded for (ActionHandler kind 13), replacing what was there.
 */
public class CatalogCache {

    public final Map<String, List<?>> entries = new HashMap<>();
}
