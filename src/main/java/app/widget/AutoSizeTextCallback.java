package app.widget;

import android.os.Build;

public interface AutoSizeTextCallback {

    /**
     * Evaluated once, when the interface is initialised, from the running SDK level.
     */
    boolean IS_API_27_OR_LATER = Build.VERSION.SDK_INT >= 27;

    /**
     * Enables auto-size text with the default settings.
     *
     * @param autoSizeTextType the type of auto-size
     */
    void setAutoSizeTextTypeWithDefaults(int autoSizeTextType);

}
