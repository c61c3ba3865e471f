package viewmodels;

import io.reactivex.functions.Consumer;
import panels.TextToolsPanel;

/** Shows a failed request's error on the text tools panel. */
public class ErrorConsumer implements Consumer<Throwable> {
    public final TextToolsPanel panel;

    public ErrorConsumer(TextToolsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void accept(Throwable error) {
        panel.showError(error);
    }
}
