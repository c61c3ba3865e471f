/*
 * Orientation sensor listener that relayouts the newspaper view when the display rotation differs
 * from the rotation it last stored, but only while the article view is visible.
 */
package app.dravino.rx;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.evsanor.dravino.android.NewspaperView;

public class OrientationTracker extends OrientationEventListener {
	public final NewspaperView newspaperView;

	public OrientationTracker(NewspaperView newspaperView, Context context, int rate) {
		super(context, rate);
		this.newspaperView = newspaperView;
	}

	@Override
	public void onOrientationChanged(int param) {
		// The decision uses the display's rotation rather than the sensor angle, and the rotation
		// is stored so each change triggers a single relayout.
		WindowManager wm = (WindowManager) newspaperView.getSystemService("window");
		int displayRotation = wm.getDefaultDisplay().getOrientation();
		if (newspaperView.articleMode != null
				&& newspaperView.articleMode.getVisibility() == View.VISIBLE
				&& displayRotation != newspaperView.orientation) {
			newspaperView.orientation = displayRotation;
			NewspaperView.relayout(newspaperView, true);
		}
	}
}
