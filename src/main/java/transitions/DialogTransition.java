package transitions;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

/**
 * The change of a dialog controller: it fades in over what is below it and fades out when
 * popped. The views below stay in place, since a dialog does not cover them for good.
 */
public class DialogTransition extends FadeChangeHandler {

    public DialogTransition() {
        super(false);
    }
}
