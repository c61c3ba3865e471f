package trial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.view.DotPager;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.injection.AppContext;

/**
 * The trial's "premium value details" screen: three pages, each a banner; the dots show which page
 * is up. A page change (app.events.DispatchingCallback as the carousel's listener) tracks the page
 * ("/fensator/premiumvaluedetails/N") and shows its banner.
 */
public class ReaderActivity extends BaseController {
    public static final int PAGE_COUNT = 3;

    @Nullable
    private ImageView banner;

    public ReaderActivity() {
    }

    public ReaderActivity(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.trial_value_details, container, false);
        banner = view.findViewById(R.id.trial_banner);
        DotPager dots = view.findViewById(R.id.trial_dots);
        dots.setup(PAGE_COUNT, 0);
        trackScreen("/fensator/premiumvaluedetails/1");
        showBanner(0, R.drawable.trial_banner_background_1);
        return view;
    }

    /** Reports the page shown to the app's analytics. */
    public void trackScreen(String path) {
        AppContext.getInstance().analytics.trackPageView(path);
    }

    /** Shows the banner of page position. */
    public void showBanner(int position, int drawableRes) {
        if (banner != null) {
            banner.setImageResource(drawableRes);
            banner.setTag(position);
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        banner = null;
        super.onDestroyView(view);
    }
}
