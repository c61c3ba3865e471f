/*
 * Handles two taps on the about screen by kind: 0 sends the fragment's router back, and any other
 * kind counts taps on the version label. When the last three taps fall close enough together, it
 * clears the record, sets DebugFlags.enabled and opens navigator target 1 on the fragment's
 * router.
 */
package app.article.view;

import android.view.View;

import app.injection.AppContext;
import app.debug.DebugFlags;

import java.util.ArrayList;

public final class AboutNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final AboutFragment fragment;

    @Override
    public final void onClick(View view) {
        // Kind is fixed by the constructor; AboutFragment passes 0 for the toolbar and 1 for the
        // version label.
        switch (kind) {
            case 0: {
                com.bluelinelabs.conductor.Controller controller = fragment;
                controller.getRouter().handleBack();
                return;
            }
            default: {
                AboutFragment controller = fragment;
                // Keep only the times of the last three taps on the version label
                controller.versionClickTimes.add(System.currentTimeMillis());
                while (controller.versionClickTimes.size() > 3) {
                    controller.versionClickTimes.remove(0);
                }
                // The test divides the span from first to last tap by the number of taps, three
                // here: taps at 0, 2500 and 5000 ms give 5000 / 3 ≈ 1667, which passes, so the
                // span may reach 6000 ms.
                if (controller.versionClickTimes.size() >= 3) {
                    long longValue = controller.versionClickTimes.get(0);
                    ArrayList<Long> versionClickTimer = controller.versionClickTimes;
                    Object last = versionClickTimer.get(versionClickTimer.size() - 1);
                    if ((((float) Math.abs(longValue - ((Number) last).longValue())) * 1.0f) / ((float) controller.versionClickTimes.size()) <= 2000.0f) {
                        // Clearing means the next unlock needs three fresh taps.
                        controller.versionClickTimes.clear();
                        DebugFlags.enabled = true;
                        AppContext.getInstance().getNavigator().open(controller.getRouter(), 1);
                    }
                }
                return;
            }
        }
    }

    public AboutNavigationClickListener(AboutFragment aboutFragment, int i) {
        this.kind = i;
        this.fragment = aboutFragment;
    }
}
