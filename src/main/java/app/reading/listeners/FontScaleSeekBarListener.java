/*
 * Turns a user's seek bar moves into text scale steps. The bar's middle stands for scale 0. Each
 * user change moves the stored scale one step toward the thumb, within -3 to 3, saves it and posts
 * a reader-settings-changed event. The thumb is then snapped back to the scale read from the
 * flow's settings.
 */
package app.reading.listeners;

import android.widget.SeekBar;

import app.events.EventBus;
import app.events.ReaderEvents;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.ReadingPrefs;
import kotlin.jvm.internal.Intrinsics;
import storage.PrefsHelper;

public final class FontScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBar seekBar;
    public final FontSettingsFlow fontSettings;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    public FontScaleSeekBarListener(SeekBar seekBar, FontSettingsFlow fontSettingsFlow) {
        this.seekBar = seekBar;
        this.fontSettings = fontSettingsFlow;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Only user moves count. The setProgress call at the end reaches this method again with
        // fromUser false, so it does not loop.
        if (z) {
            // the middle of the seek bar stands for scale 0; the scale moves one step per change
            int i2 = i - ((this.seekBar.getMax() + 1) / 2);
            if (i2 < this.fontSettings.settings.getTextScale()) {
                ReadingPrefs readingPrefs = AppContext.getComponent().getReadingPrefs();
                int textScale = readingPrefs.getTextScale();
                // At -3 nothing is written and no event is posted; the thumb is still reset below.
                if (textScale > -3) {
                    textScale--;
                    // The new value is stored before the event goes out, so subscribers that read
                    // the prefs see the changed scale.
                    PrefsHelper.putInt(readingPrefs.settingsStore, "text_view_scale_native", textScale);
                    EventBus eventBus = EventBus.INSTANCE;
                    ReaderEvents.ReaderSettingsChangedEvent changed = new ReaderEvents.ReaderSettingsChangedEvent();
                    eventBus.relay.post(changed);
                }
            } else if (i2 > this.fontSettings.settings.getTextScale()) {
                ReadingPrefs readingPrefs2 = AppContext.getComponent().getReadingPrefs();
                int textScale2 = readingPrefs2.getTextScale();
                // At 3 the scale stays as it is, mirroring the lower bound.
                if (textScale2 < 3) {
                    textScale2++;
                    PrefsHelper.putInt(readingPrefs2.settingsStore, "text_view_scale_native", textScale2);
                    EventBus eventBus2 = EventBus.INSTANCE;
                    ReaderEvents.ReaderSettingsChangedEvent changed2 = new ReaderEvents.ReaderSettingsChangedEvent();
                    eventBus2.relay.post(changed2);
                }
            }
            SeekBar seekBar2 = this.seekBar;
            int max = (seekBar2.getMax() + 1) / 2;
            // Resets the thumb to the settings' scale plus the middle offset. With max 6 and scale
            // 1 the progress becomes 4, whatever position the user dragged to.
            seekBar2.setProgress(this.fontSettings.settings.getTextScale() + max);
        }
    }
}
