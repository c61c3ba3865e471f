package ads;

import android.content.Context;
import android.view.View;

import adproviders.AdProvider;
import app.feed.AdUnit;
import ei.AdvertisementFramework;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Builds the views that show advertisements in the feeds and the hub (one per screen or adapter,
 * made by app.injection.AdvertisementViewBuilderFactory from the app's module): a banner of the
 * module's ad provider for each ad unit (feeditems.AdItem.advertisement, shown by
 * app.articlepreview.AdViewHolder). The hub screens only hold it.
 */
public class AdvertisementViewBuilder {
    public final AdProvider provider;

    public AdvertisementViewBuilder(AdProvider provider) {
        this.provider = provider;
    }

    /**
     * A banner view for the ad unit. onAdSize gets each size (width, height in dp) before it is
     * requested; without one the view itself takes that size. The actions run as the provider's
     * createBannerView says; a null action is none.
     */
    public View createView(Context context, AdUnit advertisement, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                           Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        AdvertisementFramework.SizeHolder size = onAdSize == null ? new AdvertisementFramework.SizeHolder() : null;
        View view = provider.createBannerView(context, advertisement, onAdSize != null ? onAdSize : size,
                orNone(onPreLoadAction), orNone(onReadyAction), orNone(onFailAction));
        if (size != null) {
            size.attach(view);
        }
        return view;
    }

    private static Function0<Unit> orNone(Function0<Unit> action) {
        return action != null ? action : () -> Unit.INSTANCE;
    }
}
