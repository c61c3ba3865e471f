/*
 * Callback told which search results section was selected.
 */
package app.publications.hub;

import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;

public interface SectionSelectionListener {
    
    void onSectionSelected(SearchPagerAdapter.ResultsSection resultsSection);
}
