package app.social;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that can show that its request is running (the channel header's subscribe and follow
 * buttons): while loading it is dimmed and takes no taps.
 */
public class LoadingButton extends AppCompatButton {
    private boolean loading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setAlpha(loading ? 0.5f : 1f);
        setClickable(!loading);
    }

    public boolean isLoading() {
        return loading;
    }
}
