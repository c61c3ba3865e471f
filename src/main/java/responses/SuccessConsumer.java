package responses;

import io.reactivex.functions.Consumer;
import panels.TextToolsPanel;

/** Shows the server's answer on the text tools panel. */
public class SuccessConsumer implements Consumer<String> {
    public final TextToolsPanel panel;

    public SuccessConsumer(TextToolsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void accept(String result) {
        panel.showResult(result);
    }
}
