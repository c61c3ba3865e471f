package flow;

/**
 * The state of a block of a reading flow. {@link Update}: a change of it, posted to the live data
 * the block's view observes (app.ui.CallbackDispatcher kind 3).
 */
public final class FlowBlockState {

    private FlowBlockState() {
    }

    /** A change of a flow block's state. */
    public static final class Update {
    }
}
