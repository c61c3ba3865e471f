/*
 * RecyclerView adapter that lists languages, one row each, showing the language name and its
 * count. Rows are inflated from a single layout and bound by position. Each row's click listener
 * is built from this adapter and that row's language. The adapter also holds a NewspaperFilter,
 * the same type the LanguageClickListener callback receives together with a language.
 */
package app.publications.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog2.Language;
import app.ui.click.TaggedClickListener;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * The constructor does not set this, so it stays null until assigned from outside.
     */
    public LanguageAdapter.LanguageClickListener listener;
    
    public final NewspaperFilter filter;
    
    public final List<Language> languages;
    
    @Override
    public int getItemCount() {
        return languages.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LanguageViewHolder
        // instances.
        LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) viewHolder;
        Language theLanguage = languages.get(position);
    
        holder.titleView.setText(theLanguage.name);
        holder.countView.setText(String.valueOf(theLanguage.count));
        View itemView = holder.itemView;
        // A new listener is set on every bind, so a recycled row never keeps the language of its
        // previous position.
        itemView.setOnClickListener(new TaggedClickListener(this, theLanguage));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = (LayoutInflater.from(parent.getContext())).inflate(R.layout.local_store_language_item, parent, false);
        return new LanguageAdapter.LanguageViewHolder(itemView);
    }
    
    public LanguageAdapter(List<? extends Language> languages, NewspaperFilter filter) {
        // Unchecked cast of the caller's list. No copy is made, so the adapter reads the same list
        // the caller holds.
        this.languages = (List<Language>) languages;
        this.filter = filter;
    }
    
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        /** The view type of the language rows (the adapter's only one, RecyclerView's default). */
        public static final int ITEM_VIEW_TYPE = 0;

        
        public final TextView countView;
        
        public final TextView titleView;
        
        public LanguageViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder. If the layout lacked either id, that field
            // would be null and binding would fail at setText.
            View found = itemView.findViewById(com.comscore.R.id.title);
            titleView = (TextView) found;
            found = itemView.findViewById(R.id.count);
            countView = (TextView) found;
        }
    }
    
    public interface LanguageClickListener {
        
        void onLanguageSelected(Language language, NewspaperFilter filter);
    }
}
