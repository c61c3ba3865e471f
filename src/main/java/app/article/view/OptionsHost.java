package app.article.view;

import android.graphics.Point;

/**
 * A controller shown by {@link DialogWrapperController} that sizes its own dialog on tablets.
 */
public interface OptionsHost {

    /**
     * Writes the dialog size this controller wants into {@code outSize} (x = width, y = height),
     * given the height available to the dialog; the wrapper caps the height at that value.
     */
    void calculateDialogSize(int availableHeight, Point outSize);
}
