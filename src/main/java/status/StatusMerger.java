package status;

import app.callbacks3.CallbackDispatcher;
import io.reactivex.functions.BiFunction;

/**
 * Merges a task's new status into the one already known, by {@link #strategy}: Overwrite keeps the
 * new (from) status, Skip keeps the known (to) one, Merge keeps the more final of the two
 * (COMPLETED, then CANCELLED_OR_ABORTED). The merge itself is {@link #merger()}.
 */
public final class StatusMerger {

    public enum Strategy {
        Overwrite,
        Skip,
        Merge
    }

    public final Strategy strategy;

    public StatusMerger(Strategy strategy) {
        this.strategy = strategy;
    }

    /** (from, to) -> the merged status. */
    public BiFunction<Object, Object, Object> merger() {
        return new CallbackDispatcher(this);
    }
}
