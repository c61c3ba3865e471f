package helpers;

import com.evsanor.dravino.android.core.Resource;

/** Questions about a Resource's state. */
public final class ResourceState {
    private ResourceState() {
    }

    /**
     * A load is silent when it refreshes data already shown (the resource holds data and is no failure):
     * its failure is not shown over that data.
     */
    public static boolean isSilent(Resource<?> resource) {
        return resource != null && !(resource instanceof Resource.Failure) && resource.getData() != null;
    }
}
