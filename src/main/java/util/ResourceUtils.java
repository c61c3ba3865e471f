package util;

import com.evsanor.dravino.android.core.Resource;

/**
 * Questions asked of a Resource state (any of them may be null, meaning "no state yet"), and the
 * helpers that combine the states of several loads into one.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static boolean isLoading(Resource<?> resource) {
        return resource instanceof Resource.Loading;
    }

    public static boolean isError(Resource<?> resource) {
        return resource instanceof Resource.Failure;
    }

    public static boolean isSuccess(Resource<?> resource) {
        return resource instanceof Resource.Success;
    }

    /**
     * True when the state holds nothing usable and no load is running: nothing asked for yet
     * (or no state at all), or the last load failed. A running load or loaded data need no reload.
     */
    public static boolean needsReload(Resource<?> resource) {
        return resource == null || resource instanceof Resource.NotLoaded || resource instanceof Resource.Failure;
    }

    /** The data of four resources held together (a missing resource or datum gives null). */
    public static <A, B, C, D> tuples.Tuple4<A, B, C, D> combineData(Resource<A> first, Resource<B> second, Resource<C> third,
            Resource<D> fourth) {
        return new tuples.Tuple4<>(getDataOrNull(first), getDataOrNull(second), getDataOrNull(third), getDataOrNull(fourth));
    }

    public static <T> T getDataOrNull(Resource<T> resource) {
        return resource == null ? null : resource.getData();
    }

    /** The message of the first failed state, in argument order; "" when none failed. */
    public static String errorMessage(Resource<?>... resources) {
        for (Resource<?> resource : resources) {
            if (resource instanceof Resource.Failure) {
                String message = ((Resource.Failure<?>) resource).message;
                return message != null ? message : "";
            }
        }
        return "";
    }

    /** Whether the first failed state, in argument order, may be retried; false when none failed. */
    public static boolean errorFlag(Resource<?>... resources) {
        for (Resource<?> resource : resources) {
            if (resource instanceof Resource.Failure) {
                return ((Resource.Failure<?>) resource).canRetry;
            }
        }
        return false;
    }
}
