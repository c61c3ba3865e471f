package transitions;

import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;

/**
 * The change between two screens on the main router: the new screen slides in from the side.
 * With {@code removesFromViewOnPush} false the screen below stays in the layout (for screens
 * shown over another one).
 */
public class ScreenChangeHandler extends HorizontalChangeHandler {

    public ScreenChangeHandler() {
        super();
    }

    public ScreenChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }
}
