package themes;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The themes the catalog screen offers in its theme list, and the one chosen. The list's position is the
 * theme's index.
 */
public final class ThemesController {
    public final List<String> themes;
    /** The index of the chosen theme; observers rebuild the screen for it. */
    public final MutableLiveData<Integer> selected = new MutableLiveData<>();

    public ThemesController(List<String> themes) {
        this.themes = themes;
    }

    public void selectTheme(int index) {
        selected.setValue(index);
    }
}
