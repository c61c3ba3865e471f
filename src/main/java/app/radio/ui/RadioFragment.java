package app.radio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.radio.ui.widget.RadioPagePreview;
import com.evsanor.dravino.android.view.DotPager;
import com.icck.Elespectador.R;

import java.util.Locale;

import app.injection.AppContext;
import app.providers.CatalogContentProvider;
import app.radio.BaseArticlesPresenter;
import app.radio.model.ArticleEntry;
import app.radio.model.RadioState;
import app.ui.callbacks.ServiceLocator;
import app.ui.ThemeAttrUtils;
import catalog.CatalogPresenter;
import ep.odyssey.ReadingTracker;

/**
 * The read-aloud ("radio") screen of one issue of the library (argument {@link #ARG_ISSUE_ID}), or of a feed's articles
 * (the article menu's listen: {@link #show(FragmentActivity, BaseArticlesPresenter)}): the source
 * and title of the article being read, the page it is on, one dot per article of the section, the
 * playback position and the controls (previous, play / pause, next). Its view model is a {@link CatalogPresenter}
 * playing the issue or the feed; the first commit's {@link RadioStateObserver}s show what it posts.
 */
public class RadioFragment extends Fragment {
    public static final String ARG_ISSUE_ID = "issue_id";

    /**
     * Opens the radio of the library's issue {@code issueId} over the activity's screen (FlowBlockListView.setViewMode
     * Radio: the issue reader's listen); back closes it.
     */
    public static RadioFragment show(FragmentActivity activity, String issueId) {
        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ISSUE_ID, issueId);
        fragment.setArguments(args);
        return show(activity, fragment);
    }

    /** Opens the radio {@code presenter} plays (a feed's articles: the article menu's listen) over the activity's screen. */
    public static RadioFragment show(FragmentActivity activity, BaseArticlesPresenter presenter) {
        RadioFragment fragment = new RadioFragment();
        fragment.presenter = presenter;
        fragment.setRetainInstance(true);
        return show(activity, fragment);
    }

    private static RadioFragment show(FragmentActivity activity, RadioFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit();
        return fragment;
    }

    /** What the radio plays when it has no issue (a feed's articles); null: the issue's. */
    public BaseArticlesPresenter presenter;
    public CatalogPresenter viewModel;
    public Newspaper newspaper;
    public ReadingTracker readingTracker;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TextView sourceTitleView;
    public ImageView sourceLogoView;
    public ViewSwitcher viewSwitcher;
    /** The image inside the article view being filled (null when there is none). */
    public ImageView previewImage;
    public RadioPagePreview pagePreview;
    public DotPager dotPager;
    public SeekBar seekBar;
    public TextView progressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String issueId = getArguments() != null ? getArguments().getString(ARG_ISSUE_ID) : null;
        AppContext appContext = AppContext.get();
        newspaper = issueId != null ? appContext.myLibrary().findIssue(issueId) : null;
        if (newspaper == null && presenter == null) {
            finish();
            return;
        }
        readingTracker = newspaper != null ? new ReadingTracker(newspaper, true) : null;
        Newspaper issue = newspaper;
        BaseArticlesPresenter played = presenter;
        // Kept in the fragment's store: the loaded issue outlives a recreated view, and onCleared stops it.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) (played != null ? new CatalogPresenter(appContext, played)
                        : new CatalogPresenter(appContext, new CatalogContentProvider(issue, ServiceLocator.getService())));
            }
        }).get(CatalogPresenter.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // It covers the screen it opens over, in the theme's background (its texts are the theme's).
        root.setBackgroundColor(ThemeAttrUtils.resolveColor(inflater.getContext(), android.R.attr.colorBackground));
        root.setClickable(true);
        sourceTitleView = new TextView(inflater.getContext());
        sourceLogoView = new ImageView(inflater.getContext());
        sourceLogoView.setVisibility(View.GONE);
        // The next view is the one not shown, told by the shown view (Robolectric's ViewAnimator keeps the shown child
        // apart from the one the framework's getNextView reads, which then always gives the second view).
        viewSwitcher = new ViewSwitcher(inflater.getContext()) {
            @Override
            public View getNextView() {
                return getChildAt(getCurrentView() == getChildAt(0) ? 1 : 0);
            }
        };
        for (int i = 0; i < 2; i++) {
            TextView title = new TextView(inflater.getContext());
            title.setId(R.id.article_preview_title);
            viewSwitcher.addView(title);
        }
        pagePreview = new RadioPagePreview(inflater.getContext());
        dotPager = new DotPager(inflater.getContext());
        seekBar = new SeekBar(inflater.getContext());
        progressText = new TextView(inflater.getContext());
        root.addView(sourceTitleView);
        root.addView(sourceLogoView);
        root.addView(viewSwitcher);
        root.addView(pagePreview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(dotPager);
        root.addView(seekBar);
        root.addView(progressText);
        // The playback controls: previous, play / pause, next.
        LinearLayout controls = new LinearLayout(inflater.getContext());
        controls.addView(control(R.id.playback_control_previous, android.R.drawable.ic_media_previous, v -> viewModel.previous()));
        controls.addView(control(R.id.playback_control_play, android.R.drawable.ic_media_play, v -> {
            if (Boolean.TRUE.equals(viewModel.playing.getValue())) {
                viewModel.pause();
                ((ImageView) v).setImageResource(android.R.drawable.ic_media_play);
            } else {
                viewModel.play();
            }
        }));
        controls.addView(control(R.id.playback_control_next, android.R.drawable.ic_media_next, v -> viewModel.next()));
        root.addView(controls);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel == null) {
            return;
        }
        pagePreview.readingTracker = readingTracker;
        pagePreview.newspaper = newspaper;
        viewModel.pageData.observe(getViewLifecycleOwner(), new RadioStateObserver(this, 0));
        viewModel.articleChange.observe(getViewLifecycleOwner(), new RadioStateObserver(this, 1));
        viewModel.playing.observe(getViewLifecycleOwner(), new RadioStateObserver(this, 4));
        viewModel.durationLiveData.observe(getViewLifecycleOwner(), duration -> seekBar.setMax(duration));
        viewModel.progressLiveData.observe(getViewLifecycleOwner(), new RadioStateObserver(this, 6));
    }

    private ImageView control(int id, int icon, View.OnClickListener listener) {
        ImageView control = new ImageView(requireContext());
        control.setId(id);
        control.setImageResource(icon);
        control.setOnClickListener(listener);
        return control;
    }

    /** Shows the article the queue is at. */
    public void applyState(RadioState state) {
        ArticleEntry article = state != null ? state.current() : null;
        if (article == null) {
            return;
        }
        sourceTitleView.setText(article.sourceTitle.length() > 0 ? article.sourceTitle : getTitle());
        ((TextView) viewSwitcher.getCurrentView()).setText(article.title);
        dotPager.setup(state.articles.size(), state.index);
        pagePreview.setArticle(article);
    }

    /** The issue's title, or null without an issue. */
    public String getTitle() {
        return newspaper != null ? newspaper.title : null;
    }

    /** m:ss of {@code seconds}. */
    public String formatTime(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Runs the fragment's handling of request code {@code requestCode} as answered (RadioDelayedAction posts 10000 and
     * 10001): it goes to {@link #onActivityResult}, where the fragment handles the request codes it knows (none of its
     * own yet: the first commit does not show what 10000/10001 stand for).
     */
    public void handleRequest(int requestCode) {
        onActivityResult(requestCode, android.app.Activity.RESULT_OK, null);
    }

    /** Leaves the screen. */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (readingTracker != null) {
            readingTracker.close();
        }
    }
}
