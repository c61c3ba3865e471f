package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.icck.Elespectador.R;

import app.feed.AdFormat;
import app.feed.AdManager;
import app.feed.AdPlacement;
import app.feed.AdUnit;
import app.injection.AppContext;
import ei.AdvertisementFramework;

/**
 * A full-page ad before an issue opens in the reader ({@link #showBefore}): shows the article
 * placement's interstitial unit in the middle of the page. Once the view is laid out, the loader
 * puts the unit's ad view into the container (app.ui.callbacks3.DispatchRunnable kind 9). When the
 * ad closes (it failed, or the reader tapped the page around it) the issue opens and the page goes
 * (app.dravino.rx.DispatchAction kind 3).
 */
public class AdFragment extends Fragment implements AdLoader.Listener {
    /** The fragment's view (the page holding the ad container). */
    public View rootView;
    /** The interstitial unit shown; null when the configuration has none. */
    public AdUnit.InterstitialAdUnit adUnit;
    public AdLoader adLoader;
    /** What the ad page stands before: the issue opened behind it (app.dravino.rx.DispatchAction kind 3); null for none. */
    public Args args;
    /** The page's argument that keeps the issue (its JSON) for a page made again: the device turned, the app restored. */
    private static final String ARG_ISSUE = "issue";
    private static final com.google.gson.Gson ISSUE_JSON = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    /** The ad page's arguments. */
    public static final class Args {
        public final com.evsanor.dravino.android.mylibrary.NewspaperInfo issue;

        public Args(com.evsanor.dravino.android.mylibrary.NewspaperInfo issue) {
            this.issue = issue;
        }
    }

    /**
     * Puts the ad page before {@code issue} on the host's screen when an ad is due there: the
     * configuration has the article placement's interstitial unit and the reader has no access to
     * paid content. Returns whether it did (the page then opens the issue).
     */
    public static boolean showBefore(android.app.Activity host, com.evsanor.dravino.android.mylibrary.NewspaperInfo issue) {
        AppContext appContext = AppContext.get();
        if (!(host instanceof androidx.fragment.app.FragmentActivity) || appContext.adProvider == null || appContext.adManager == null
                || appContext.adManager.findAd(AdPlacement.ARTICLE, AdFormat.INTERSTITIAL) == null || billing.Features.isPremium()) {
            return false;
        }
        AdFragment page = new AdFragment();
        page.args = new Args(issue);
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ISSUE, ISSUE_JSON.toJson(issue));
        page.setArguments(arguments);
        ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitAllowingStateLoss();
        return true;
    }

    /** The issue behind the ad is open in the reader: the ad page leaves its screen. */
    public void close() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (args == null && getArguments() != null) {
            args = new Args(ISSUE_JSON.fromJson(getArguments().getString(ARG_ISSUE), com.evsanor.dravino.android.mylibrary.NewspaperInfo.class));
        }
        AppContext appContext = AppContext.get();
        // Without an ad provider or an ad configuration the page stays empty (onAdClosed hides it).
        adLoader = appContext.adProvider != null ? new AdLoader(new AdvertisementFramework(appContext.adProvider)) : null;
        AdManager adManager = appContext.adManager;
        adUnit = adManager != null && adLoader != null ? adManager.findAd(AdPlacement.ARTICLE, AdFormat.INTERSTITIAL) : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ad_fragment, container, false);
        rootView.setOnClickListener(v -> onAdClosed());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adUnit == null) {
            onAdClosed();
        } else {
            view.post(new app.ui.callbacks3.DispatchRunnable(this));
        }
    }

    @Override
    public void onAdLoading() {
    }

    @Override
    public void onAdShown() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /** A failed or closed ad: the page is hidden and the issue behind it opens. */
    @Override
    public void onAdClosed() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (args != null) {
            io.reactivex.Completable.fromAction(new app.dravino.rx.DispatchAction(this)).subscribe();
        }
    }
}
