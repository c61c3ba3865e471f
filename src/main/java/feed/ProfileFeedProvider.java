/*
 * Serves a profile feed in two modes chosen by usePaging. With usePaging false, load() waits on
 * pendingItems, a replay subject that the constructor feeds by resolving the profile id and
 * running it through SwitchingFunction and CallbackDispatcher; it then emits the mapped header
 * item. With usePaging true, it pages by token through ProfileFeedLoader online, or reads the
 * whole profile_feed_cache file offline. resolveProfileId() fills an empty profileId from the
 * current profile. saveCache() appends pages to that file only for a provider built without a
 * profile id. reset() returns to the first token and to header mode.
 */
package feed;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.callbacks.ArticleContentCache;
import app.callbacks.ProfileHeaderCache;
import app.callbacks4.SocialProfileRequests;
import app.catalog2.ResponseMapper;
import app.dispatch.JsonHelper;
import app.injection.AppComponent;
import app.injection.AppContext;
import app.io.StreamUtils;
import layout.ArticleLayoutManager;
import app.fensator.ResultMapper;
import app.dravino.rx.SwitchingFunction;
import ugc.UgcPost;
import app.ui.CallbackDispatcher;
import common.LoadResult;
import app.util.NetworkState;
import feed.ArticleItem;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.observable.ObservableSingleSingle;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

public class ProfileFeedProvider extends ArticleToolsBlock2 {
    /** Finds a picture for an article that has none (catalog.BackgroundCallable). */
    public final articles.ArticleImageResolver imageResolver = new articles.ArticleImageResolver();
    public boolean usePaging;
    public boolean exhausted;
    public String token = "0";
    public final String userId;
    public ArticleLayoutManager articleStore;
    public ArticleContentCache contentStore;
    /**
     * Replay lets a load() that subscribes after the header post was emitted still receive it; 16
     * is only a capacity hint, not a limit.
     */
    public Subject<UgcPost> pendingItems = ReplaySubject.create(16);
    /**
     * {@link #pendingItems} under the name the resolved profile's post is emitted into
     * (app.ui.CallbackDispatcher kind 7: one ugc.UgcPost, then complete; ResponseMapper kind 18
     * maps it to the feed's header item).
     */
    @SuppressWarnings("rawtypes")
    public final Subject emitter = pendingItems;
    public ProfileHeaderCache profileStore;
    public String profileId;
    /**
     * Keeps the id given to the constructor even after resolveProfileId overwrites profileId; null
     * marks a feed built for the current profile.
     */
    public String loadedProfileId;

    public ProfileFeedProvider(Service service, String str, String str2) {
        super(service);
        this.profileId = str;
        this.loadedProfileId = str;
        this.userId = str2;
        AppComponent component = AppContext.getInstance().appComponent;
        this.articleStore = component.articleLayoutManagerProvider.get();
        this.contentStore = component.articleContentCacheProvider.get();
        this.profileStore = component.profileHeaderCacheProvider.get();
        // Online with no profile id, the old cache file is removed, so saveCache starts a fresh
        // file instead of appending to earlier pages.
        if (NetworkState.isOnline() && this.profileId == null) {
            AppContext.getInstance().context.deleteFile("profile_feed_cache");
        }
        // Subscribes to the resolved profile id right away
        SingleSource source = resolveProfileId();
        SwitchingFunction mapper = new SwitchingFunction(this);
        CallbackDispatcher consumer = new CallbackDispatcher(this);
        Consumer onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Forwarding the error into the subject makes a waiting load() fail instead of
                // waiting forever for the header.
                ProfileFeedProvider.this.pendingItems.onError(throwable);
            }
        };
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
        Objects.requireNonNull(observer, "observer is null");
        // Mirrors Single.subscribe: a NullPointerException is rethrown as is, throwIfFatal
        // rethrows fatal errors, and any other throwable is wrapped in a NullPointerException that
        // keeps it as the cause.
        try {
            new SingleFlatMap(source, mapper).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public final Single<LoadResult<String>> resolveProfileId() {
        // Example: profileId "" while online asks the server for the current profile; offline, a
        // null or empty id is passed on unchanged inside the LoadResult.
        if (TextUtils.isEmpty(this.profileId) && NetworkState.isOnline()) {
            return SocialProfileRequests.getCurrentProfile().map(new Function() {
                @Override
                public Object apply(Object obj) throws Exception {
                    JsonElement jsonElement = (JsonElement) obj;
                    // This write is what later ProfileQueryParams and matchesProfile read as the
                    // profile id.
                    ProfileFeedProvider.this.profileId = JsonHelper.getJsonString(jsonElement, "ProfileId");
                    return LoadResult.of(ProfileFeedProvider.this.profileId);
                }
            });
        }
        LoadResult result = LoadResult.of(this.profileId);
        return new SingleJust<>(result);
    }

    public boolean matchesProfile(String str) {
        // Example: loadedProfileId null and argument null gives true; profileId "42" matches only
        // "42"; a null profileId with a non-null argument gives false.
        if (this.loadedProfileId == null && str == null) {
            return true;
        }
        String str2 = this.profileId;
        return str2 != null && str2.equals(str);
    }

    @Override
    public Observable<List<ArticleItem>> load() {
        if (this.usePaging) {
            Single m;
            if (!NetworkState.isOnline()) {
                // Offline, the whole cache file comes back as one page, so exhausted is set at
                // once to stop further page requests.
                this.exhausted = true;
                m = convertToFlowObjects(new SingleFromCallable<>(new ProfileCacheLoader(this)));
            } else {
                m = resolveProfileId().observeOn(Schedulers.computation()).flatMap(new ProfileFeedLoader(this));
            }
            return m.toObservable();
        }
        Observable events = this.pendingItems.map(new ResponseMapper(this));
        // Waits for pendingItems to complete and wraps its one mapped item in a one-element list.
        // With no default value, completing empty or emitting a second post ends in an error.
        return new ObservableSingleSingle<>(events, null).toObservable().toList().toObservable();
    }

    @Override
    public HashMap<String, String> getParams() {
        return new ProfileQueryParams(this);
    }

    @Override
    public boolean isEndReached() {
        return this.exhausted;
    }

    @Override
    public Observable<List<ArticleItem>> enrich(List<ArticleItem> list) {
        return super.enrich(list).flatMap(new ResultMapper(this, list));
    }

    @Override
    public void saveCache(JsonArray jsonArray, int i, int i2) {
        // Only a provider built for the current profile, with no id, keeps pages on disk.
        if (this.loadedProfileId != null) {
            return;
        }
        FileInputStream inputStream = null;
        try {
            // A missing file leaves inputStream null, and the page is then written on its own.
            inputStream = AppContext.getInstance().context.openFileInput("profile_feed_cache");
        } catch (Exception unused) {
            // no cache file yet
        }
        try {
            if (inputStream != null) {
                // Example: the file holds [a, b] and the new page is [c], so the file is rewritten
                // as [a, b, c].
                JsonArray cached = new JsonParser().parse(StreamUtils.readAll(inputStream).toString()).getAsJsonArray();
                cached.addAll(jsonArray);
                jsonArray = cached;
            }
            // Mode 0 opens the private file for overwrite; try-with-resources closes it even if
            // the write fails.
            try (FileOutputStream openFileOutput = AppContext.getInstance().context.openFileOutput("profile_feed_cache", 0)) {
                openFileOutput.write(jsonArray.toString().getBytes());
            }
        } catch (Exception e) {
            // Any read, parse or write failure is only printed, so a broken cache never stops the
            // feed from loading.
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        this.token = "0";
        // Besides going back to the first token, reset switches load() back to header mode.
        this.usePaging = false;
    }

    @Override
    public String getViewType() {
        return "profile";
    }
}
