package priority;

/**
 * The number a {@link Priority} is stored under in the event store's transport_contexts table
 * (its declaration order), and back.
 */
public final class PriorityMapping {

    private PriorityMapping() {
    }

    public static int toInt(Priority priority) {
        return priority.ordinal();
    }

    /** The priority stored as value; an unknown number is an error in the stored data. */
    public static Priority fromValue(int value) {
        Priority[] all = Priority.values();
        if (value < 0 || value >= all.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return all[value];
    }
}
