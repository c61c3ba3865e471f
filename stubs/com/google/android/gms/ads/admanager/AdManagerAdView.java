// Stand-in for Google Mobile Ads' AdManagerAdView (SDK not served here): a banner view that takes
// the sizes it may be filled with, and remembers the sizes each of its requests asked for.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdManagerAdView extends BaseAdView {
    private AdSize[] adSizes = new AdSize[0];
    private final List<String> requestedSizes = new ArrayList<>();

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    @Override
    public void loadAd(AdRequest request) {
        StringBuilder sizes = new StringBuilder();
        for (AdSize size : adSizes) {
            sizes.append(sizes.length() == 0 ? "" : ",").append(size);
        }
        requestedSizes.add(sizes.toString());
        super.loadAd(request);
    }

    /** The sizes each request of this view asked for ("300x250", or "a,b" for several), oldest first. */
    public List<String> getRequestedSizes() {
        return Collections.unmodifiableList(new ArrayList<>(requestedSizes));
    }
}
