/*
 * Runnable that hides the newspaper view's controls each time it runs; it keeps only a reference
 * to that view.
 */
package app.dravino.rx;

import com.evsanor.dravino.android.NewspaperView;

public class ControlsHideTask implements Runnable{

    public final NewspaperView newspaperView;

    public ControlsHideTask(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override
    public void run() {
        this.newspaperView.controls.setVisible(false);
    }
}
