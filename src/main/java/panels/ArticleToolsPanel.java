package panels;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.publications.ClickHandler;

/**
 * The article tools' layout choice: one button per article layout and an "apply" button that
 * applies the chosen one again (ClickHandler kind 17). The choice is kept in the panel's settings
 * (settings.layout.current) and told to the listener.
 */
public class ArticleToolsPanel extends LinearLayout {
    /** Told the layout that was applied. */
    public interface Listener {
        void onLayoutApplied(String layout);
    }

    /** A setting with one current value among its options. */
    public static final class Choice {
        public final String key;
        public final String[] options;
        public String current;

        public Choice(String key, String[] options, String current) {
            this.key = key;
            this.options = options;
            this.current = current;
        }
    }

    /** The panel's settings, kept in the app's preferences. */
    public static final class Settings {
        public static final String PREFERENCES_NAME = "article_tools";
        public static final String[] LAYOUTS = {"text", "images", "compact"};

        public final SharedPreferences preferences;
        public final Choice layout;

        public Settings(Context context) {
            preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            layout = new Choice("layout", LAYOUTS, preferences.getString("layout", LAYOUTS[0]));
        }

        void save() {
            preferences.edit().putString(layout.key, layout.current).apply();
        }
    }

    public final Settings settings;
    @Nullable public Listener listener;
    private final Button[] layoutButtons;

    public ArticleToolsPanel(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        settings = new Settings(context);
        layoutButtons = new Button[Settings.LAYOUTS.length];
        for (int i = 0; i < Settings.LAYOUTS.length; i++) {
            final String layout = Settings.LAYOUTS[i];
            Button button = new Button(context);
            button.setText(layout);
            button.setOnClickListener(v -> applyLayout(layout));
            layoutButtons[i] = button;
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        Button apply = new Button(context);
        apply.setText(R.string.article_tools_apply);
        apply.setOnClickListener(new ClickHandler(this));
        addView(apply, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        markSelected(settings.layout.current);
    }

    /** Makes {@code layout} the current one, keeps it and tells the listener. */
    public void applyLayout(String layout) {
        settings.layout.current = layout;
        settings.save();
        markSelected(layout);
        if (listener != null) {
            listener.onLayoutApplied(layout);
        }
    }

    private void markSelected(String layout) {
        for (int i = 0; i < layoutButtons.length; i++) {
            layoutButtons[i].setSelected(Settings.LAYOUTS[i].equals(layout));
        }
    }
}
