package shared;

/** A source of results (lists); its callback is handed each result (app.task.ConsumerAdapter). */
public final class ResultSource {
    private ResultSource() {
    }

    /** Handed each result of the source. */
    public interface Callback {
        void accept(Object result);
    }
}
