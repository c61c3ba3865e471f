/*
 * Keeps ad placements in a BehaviorSubject that starts as an empty map. When ads are enabled in
 * AppConfig, it also runs a PlacementLoader on the io scheduler with success and error handlers.
 * findAd looks up the current map snapshot by placement and format, and countAvailable counts how
 * many placement and format pairs findAd resolves. While the map is empty, every lookup returns
 * null.
 */
package app.feed;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.internal.operators.single.SingleFromCallable;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher;
import adloading.PlacementLoader;

import services.ServiceRepository;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import app.config.AppConfig;

public final class AdManager {
    public final Context context;
    public String tag;
    public final BehaviorSubject<Map<AdPlacement, List<AdUnit>>> placements;
    public final ServiceRepository dispatcher;
    public final AppConfig settings;

    public AdManager(Context context, AppConfig appConfig, ServiceRepository serviceRepository) {
        this.tag = AdManager.class.getSimpleName();
        this.placements = BehaviorSubject.createDefault(MapsKt.emptyMap());
        this.context = context;
        this.settings = appConfig;
        this.dispatcher = serviceRepository;
        if (this.settings.features.adsEnabled) {
            // Loading and both the success and error callbacks run on io scheduler threads.
            new SingleFromCallable<>(new PlacementLoader(this)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ConsumerSingleObserver<>(new CallbackAdapter(this), new CallbackDispatcher(this)));
        }
    }

    /**
     * Example: with pairs (P, F1) and (P, F2), and only a unit of format F1 listed under P, the
     * count is 1.
     */
    public final int countAvailable(Pair... pairs) {
        int count = 0;
        for (Pair pair : pairs) {
            if (findAd((AdPlacement) pair.getFirst(), (AdFormat) pair.getSecond()) != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first unit in the placement's list whose format matches, cast unchecked to the
     * caller's T; the Kotlin checks throw on a null placement or format.
     */
    public final <T extends AdUnit> T findAd(AdPlacement adPlacement, AdFormat adFormat) {
        List list;
        Intrinsics.checkNotNullParameter(adPlacement, "placement");
        Intrinsics.checkNotNullParameter(adFormat, "position");
        Map map = (Map) this.placements.getValue();
        if (map == null || (list = (List) map.get(adPlacement)) == null) {
            return null;
        }
        Iterator iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                AdUnit adUnit = (AdUnit) iterator.next();
                if (adUnit.format == adFormat) {
                    return (T) adUnit;
                }
            } else {
                return null;
            }
        }
    }
}
