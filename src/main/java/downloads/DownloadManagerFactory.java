package downloads;

import androidx.lifecycle.ViewModel;

import app.config.AppConfig;
import com.evsanor.dravino.android.core.ReadingPrefs;

/** The downloads screen's view model (a key of the app component's view-model map): the reader's settings and the app configuration. */
public final class DownloadManagerFactory extends ViewModel {
    public final ReadingPrefs prefs;
    public final AppConfig config;

    public DownloadManagerFactory(ReadingPrefs prefs, AppConfig config) {
        this.prefs = prefs;
        this.config = config;
    }
}
