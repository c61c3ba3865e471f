package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog2.CountryInfo;

/**
 * The countries of the publications filter (the filter's country item): one row per country with
 * its number of titles. A tap hands the country and the filter to {@link #listener}.
 */
public final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of the country picked, with the filter it refines. */
    public interface NewspaperFilterCallback {
        void onCountrySelected(CountryInfo country, NewspaperFilter filter);
    }

    public final List<CountryInfo> countries;
    public final NewspaperFilter filter;
    public NewspaperFilterCallback listener;

    public CountryAdapter(List<CountryInfo> countries, NewspaperFilter filter) {
        this.countries = countries;
        this.filter = filter;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryInfo country = countries.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(country.name + " (" + country.count + ")");
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCountrySelected(country, filter);
            }
        });
    }
}
