package state;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the signed-in user has: the external login providers linked to the account (provider id to
 * the service it was linked in) and the titles in "my newspapers" (by cid). Changes come from the
 * account screens and from adding or removing a title; the server sync is done by the callers.
 */
public final class UserState {

    private final Map<String, Service> providers = new LinkedHashMap<>();
    private final Set<String> newspapers = new LinkedHashSet<>();

    public synchronized void addProvider(String providerId, Service service) {
        providers.put(providerId, service);
    }

    public synchronized void removeProvider(String providerId) {
        providers.remove(providerId);
    }

    public synchronized void addNewspaper(CatalogItem newspaper) {
        newspapers.add(newspaper.cid);
    }

    public synchronized void removeNewspaper(CatalogItem newspaper) {
        newspapers.remove(newspaper.cid);
    }
}
