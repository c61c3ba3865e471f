package app.tooltip;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.utils.Logger;

import io.reactivex.functions.Action;

/**
 * A tooltip over the reader that points the user at its features. Tapping it runs the action
 * listener and closes it; when it closes (tapped or dismissed) the close listener runs.
 */
public final class FeaturesTooltip {

    /** What a tap on the tooltip does. */
    public interface ActionListener {
        void onAction();
    }

    public final Activity activity;
    public final PopupWindow popupWindow;
    public ActionListener actionListener;
    public Action closeListener;

    public FeaturesTooltip(Activity activity) {
        this.activity = activity;
        TextView text = new TextView(activity);
        text.setText(R.string.features_tooltip);
        int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        popupWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        text.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAction();
            }
            popupWindow.dismiss();
        });
        popupWindow.setOnDismissListener(() -> {
            if (closeListener != null) {
                try {
                    closeListener.run();
                } catch (Exception e) {
                    Logger.log("FeaturesTooltip", "close listener failed: " + e);
                }
            }
        });
    }

    public void show() {
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
    }
}
