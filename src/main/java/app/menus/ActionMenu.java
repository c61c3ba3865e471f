package app.menus;

import android.content.Context;

import java.util.List;

import app.content.DispatchingConsumer;
import app.reading.listeners.FlowEventListener;

/**
 * A reading flow's menu of text choices (e.g. of a comment thread's header): the choice tapped
 * closes the menu and goes to the flow's listener (app.content.DispatchingConsumer kind 17).
 */
public class ActionMenu extends SelectionMenu {

    public ActionMenu(List<String> choices) {
        super(choices);
    }

    public void show(Context context, FlowEventListener listener) {
        show(context, new DispatchingConsumer(this, listener));
    }
}
