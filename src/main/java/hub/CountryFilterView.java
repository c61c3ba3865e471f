package hub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import app.catalog2.CountryInfo;
import app.ui.click.ClickDispatcher;

/**
 * The countries a publications list can be filtered by, one row each (name and count of
 * publications), the current one ({@link #countryCode}) marked. A click tells the callback which
 * country was picked and which was current (app.ui.click.ClickDispatcher kind 16).
 */
public class CountryFilterView extends LinearLayout {

    /** Told which country the reader picked. */
    public interface NewspaperFilterCallback {
        void onCountrySelected(CountryInfo country, @Nullable String previousCountryCode);
    }

    @Nullable
    public NewspaperFilterCallback callback;
    /** ISO code of the country the list is filtered by now; null: all countries. */
    @Nullable
    public String countryCode;

    public CountryFilterView(Context context) {
        this(context, null);
    }

    public CountryFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows {@code countries}, marking the one of {@link #countryCode}. */
    public void setCountries(List<CountryInfo> countries) {
        removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (CountryInfo country : countries) {
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setText(country.name + " (" + country.count + ")");
            row.setSelected(country.isoCode != null && country.isoCode.equals(countryCode));
            row.setOnClickListener(new ClickDispatcher(this, country));
            addView(row);
        }
    }
}
