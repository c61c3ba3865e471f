/*
 * Companion to RadioStateObserver: each instance handles one LiveData stream for the radio screen,
 * selected by the constructor's type. Type 0 shows a section banner and sizes the dot pager, 1
 * toggles the playback container, 2 creates a content source and starts it loading, 3 applies
 * radio state, and 4 swaps the play button with a status view; any other type sets the seek bar's
 * maximum. The state branch here waits for page data, and RadioStateObserver's page branch waits
 * for state, so applyState runs once both exist. The maximum set here is the bound that
 * RadioStateObserver's progress branch checks against.
 */
package app.radio.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.view.DotPager;

import java.util.List;

import app.ui.CallbackDispatcher;
import content.ContentSource;
import app.injection.AppContext;
import kotlin.jvm.internal.Intrinsics;
import app.radio.model.ArticleEntry;
import app.radio.model.RadioSection;
import app.radio.model.RadioSourceInfo;
import app.radio.model.RadioState;
import app.radio.model.RadioQueue;
import app.widget.DispatchRunnable;
import catalog.CatalogPresenter;

/**
 * Observer for the radio screen's views; {@code type} selects which update it handles.
 */
public final class RadioViewObserver implements Observer {
    /**
     * Values 0 to 4 pick a branch in onChanged; every other value is treated as a duration.
     */
    public final int type;
    public final RadioFragment fragment;

    public RadioViewObserver(RadioFragment radioFragment, int type) {
        this.type = type;
        this.fragment = radioFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Shared by the timeline and playback-button branches, and stays null when the fragment
        // has no view.
        View view2 = null;
        RadioFragment radioFragment = this.fragment;
        switch (this.type) {
            case 0:
                RadioSection section = (RadioSection) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                View view3 = radioFragment.getView();
                View findViewById = view3 == null ? null : view3.findViewById(R.id.section_frame);
                if (findViewById != null) {
                    // The frame is reset to visible and fully opaque for every section, then
                    // handed to a DispatchRunnable posted on the fragment's handler 2000 ms later.
                    findViewById.setVisibility(0);
                    findViewById.setAlpha(1.0f);
                    TextView textView3 = (TextView) findViewById.findViewById(R.id.section_title);
                    if (textView3 != null) {
                        textView3.setText(section.title);
                    }
                    TextView textView4 = (TextView) findViewById.findViewById(R.id.section_subtitle);
                    if (textView4 != null) {
                        textView4.setText(radioFragment.getTitle());
                        // The subtitle is the fragment's title, removed from layout (GONE) when
                        // that title is null or empty.
                        textView4.setVisibility(TextUtils.isEmpty(radioFragment.getTitle()) ^ true ? 0 : 8);
                    }
                    radioFragment.handler.postDelayed(new DispatchRunnable(findViewById), 2000L);
                    DotPager dotPager = radioFragment.dotPager;
                    if (dotPager != null) {
                        List<ArticleEntry> articles;
                        // The dot count is the section's article count, or 0 when the section or
                        // its list is null. For example, 5 articles with queue index 2 pass 5 and
                        // 2 to setup.
                        int size = section != null && (articles = section.articles) != null ? articles.size() : 0;
                        CatalogPresenter catalogPresenter = radioFragment.viewModel;
                        if (catalogPresenter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        RadioQueue queue = catalogPresenter.queue;
                        dotPager.setup(size, queue != null ? queue.getCurrentIndex() : 0);
                    }
                }
                return;
            case 1:
                Boolean isTimelineEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                View view4 = radioFragment.getView();
                if (view4 != null) {
                    view2 = view4.findViewById(R.id.radio_playback_container);
                }
                if (view2 != null) {
                    Intrinsics.checkNotNullExpressionValue(isTimelineEnabled, "isTimelineEnabled");
                    // True shows the container; false removes it from layout.
                    view2.setVisibility(!isTimelineEnabled.booleanValue() ? 8 : 0);
                    return;
                }
                return;
            case 2:
                RadioSourceInfo sourceInfo = (RadioSourceInfo) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                String sourceId = sourceInfo.sourceId;
                Service service = sourceInfo.service;
                AppContext appContext = AppContext.getInstance();
                // Every emission builds a new content source that replaces the fragment's previous
                // one.
                radioFragment.contentSource = appContext.createContentSource(radioFragment.getActivity());
                radioFragment.contentSource.setSource(sourceId, service);
                ContentSource contentSource = radioFragment.contentSource;
                if (contentSource != null) {
                    // The callback and result listener are attached before load is called, so they
                    // are in place for whatever load reports.
                    contentSource.callback = new CallbackDispatcher(radioFragment);
                }
                if (contentSource != null) {
                    contentSource.resultListener = new PublicationsFragment(radioFragment, appContext);
                }
                if (contentSource != null) {
                    contentSource.load();
                    return;
                }
                return;
            case 3:
                RadioState state = (RadioState) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                CatalogPresenter catalogPresenter2 = radioFragment.viewModel;
                // State is applied only once page data exists; otherwise RadioStateObserver's page
                // branch applies it when the page arrives.
                if (catalogPresenter2 != null) {
                    if (catalogPresenter2.pageData.getValue() != null) {
                        radioFragment.applyState(state);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 4:
                Boolean visible = (Boolean) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                View view5 = radioFragment.getView();
                View statusView = view5 == null ? null : view5.findViewById(R.id.playback_control_status);
                if (statusView != null) {
                    Intrinsics.checkNotNullExpressionValue(visible, "it");
                    // The status view and play button are opposites: true shows the status and
                    // makes the play button INVISIBLE (4), and false does the reverse. Both keep
                    // their layout space.
                    statusView.setVisibility(visible.booleanValue() ? 0 : 4);
                }
                View view6 = radioFragment.getView();
                if (view6 != null) {
                    view2 = (ImageView) view6.findViewById(R.id.playback_control_play);
                }
                if (view2 != null) {
                    Intrinsics.checkNotNullExpressionValue(visible, "it");
                    view2.setVisibility(visible.booleanValue() ? 4 : 0);
                    return;
                }
                return;
            default:
                Integer duration = (Integer) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                SeekBar seekBar = radioFragment.seekBar;
                if (seekBar != null) {
                    Intrinsics.checkNotNullExpressionValue(duration, "duration");
                    // This max bounds the progress values RadioStateObserver accepts; with a null
                    // seek bar the duration goes unused.
                    seekBar.setMax(duration.intValue());
                    return;
                }
                return;
        }
    }
}
