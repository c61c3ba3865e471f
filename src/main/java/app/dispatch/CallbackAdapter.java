/*
 * Routes many unrelated callback interfaces through one final class: each instance holds a target
 * object and an integer kind, and the public constructor that builds it fixes the kind from the
 * target's static type. Methods such as accept(Object) and apply switch on kind and cast target
 * and the argument to the types that case expects. Every other interface method ignores kind and
 * casts target directly, so an instance must only be handed to the interface that matches the
 * constructor used. The network path in apply posts a gzip JSON body and turns the HTTP status
 * into a response object. A checked throwable inside apply or onSuccess leaves through sneakyThrow
 * without a throws clause.
 */
package app.dispatch;

import android.database.sqlite.SQLiteOpenHelper;
import app.mapping.EventStore;
import components.DeferredProvider;
import payload.PayloadEncoding;
import providers.ValueProvider;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import bo.app.h4_2;
import bo.app.p1_2;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener;
import com.google.firebase.encoders.EncodingException;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogManager;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton;
import com.evsanor.dravino.android.core.mylibrary.LibraryEvents;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.XmlRequest;

import threads.MainThread;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.library.download.LibraryItemDownloader;

import app.callbacks4.SubscriptionRepository;

import app.content.ContentSource;
import common.ContentNotifier;
import com.evsanor.dravino.android.core.Resource;
import services.ServiceRepository;
import common.Subscription;
import common.UpdateSupport;
import common.UpgradeManager;

import app.feed.AdManager;
import app.analytics.AnalyticsListener;
import app.articles.ArticleListViewModel;
import bloom.BloomFilterLoader;
import bloom.BloomFilterTextListener;
import bookitems.BookLibraryItem;
import books.BookController;
import books.BookDetailsController;
import app.injection.AppContext;
import controllers.FeedController;
import app.task.DownloadTask;
import errors.ErrorResources;
import events.ServiceEventData;
import events.ServiceAddedEvent;
import feed.FeedViewModel;
import itemdata.ItemDataResolver;
import links.LinkRequest;
import feed.ArticleItem;
import com.evsanor.dravino.android.core.utils.Logger;
import app.articles.Article;
import com.evsanor.dravino.android.core.Issue;
import app.catalog2.CatalogRefresher;
import text.Templates;
import users.User;
import app.subscription.SubscriptionViewModel;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.MaybeEmitter;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import transport.CctBackend;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.firebase.encoders.DataEncoder;

/**
 * One adapter for many callback interfaces; {@code kind} selects which target and behaviour a call uses.
 */
public final class CallbackAdapter
        implements com.google.android.gms.tasks.Continuation,
        IWebViewClientStateListener,
        sync.SyncGuard.Section,
        EventStore.Producer,
        EventStore.DbFunction,
        d9.a_2,
        DeferredProvider.Handler,
        com.google.android.gms.tasks.OnSuccessListener,
        ContentNotifier.Listener,
        Consumer,
        ContentSource.PurchaseListener,
        u8.b_2,
        BiConsumer,
        ObservableOnSubscribe,
        DownloadTask.StateListener {

    /**
     * Chooses the branch taken in accept(Object) and apply; it is set once by the private
     * constructor and matches the constructor overload, for example 13 for ServiceRepository and
     * 29 for BehaviorSubject.
     */
    public final int kind;
    /**
     * The object the callback acts on; each method casts it to one fixed type, so a target of
     * another type fails with ClassCastException at the first cast.
     */
    public final Object target;

    @Override
    public void accept(Object arg1)  {
        // Kinds with no case here fall to default, which casts target to BehaviorSubject. Only kind 29 is
        // meant for it.
        switch(kind){
            // Posts the resource only while the view model has a service; postValue hands the
            // value to the main thread, so this may run off it.
            case 10: {
                SubscriptionViewModel view = (SubscriptionViewModel) target;
                Resource sub = (Resource) arg1;
                // The Kotlin Intrinsics checks throw at once on a null target or argument rather
                // than failing later inside the branch.
                Intrinsics.checkNotNullParameter(view, "this$0");
                if (view.service != null)
                    view.subscriptionData.postValue(sub);
            }
            break;
            // The event payload is not read; any service event just re-runs initCommonParams.
            case 11: {
                AnalyticsListener tracker = (AnalyticsListener) target;
                ServiceEventData event = (ServiceEventData) arg1;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                tracker.initCommonParams();
            }
            break;
            // Adds a newly announced service at most once and refreshes the repository on every
            // event.
            case 13: {
                ServiceRepository repository = (ServiceRepository) target;
                ServiceAddedEvent loaded = (ServiceAddedEvent) arg1;
                Objects.requireNonNull(repository);
                Service changedService = loaded.service;
                // A null service skips the add but still reaches refresh below.
                if (null != changedService) {
                    boolean servicesChanged = false;

                    // Locks on the shared services list so the contains check and add cannot
                    // interleave with another thread's update.
                    synchronized (repository.services) {
                        if (!repository.services.contains(changedService)) {
                            repository.services.add(changedService);
                            servicesChanged = true;
                        }
                    }

                    // onServicesChanged runs after the lock is released and only when the service
                    // was new; a duplicate event adds nothing and skips it.
                    if (servicesChanged) {
                        repository.onServicesChanged();
                    }
                }
                repository.refresh();
            }
            break;
            // Pushes the received string map into the ad settings.
            case 15: {
                AdManager subscription = (AdManager) target;
                Map<String, String> mainTile = (Map) arg1;
                Intrinsics.checkNotNullParameter(subscription, "this$0");
                subscription.settings.update(mainTile);
            }
            break;
            // Builds an article preview link from the "article.preview" template; with no template
            // or no handler nothing happens.
            case 16: {
                Article subscription = (Article) target;
                LinkRequest controller = (LinkRequest) arg1;
                final String link = controller.config.get("article.preview");
                if (link != null && controller.handler != null) {
                    // Issue params go in first and then "{articleId}", so the filled template can
                    // use both sets of placeholders; the entries stay in the controller's params
                    // map afterwards.
                    controller.addIssueParams(subscription.issue);
                    controller.params.put("{articleId}", subscription.getArticleId());
                    controller.handler.open(Templates.fill(link, controller.params));
                }
            }
            break;
            // Same as kind 16 but uses the "issue.download" template and issue params only.
            case 17: {
                Issue subscription = (Issue) target;
                LinkRequest controller = (LinkRequest) arg1;
                final String link = controller.config.get("issue.download");
                if (link != null && controller.handler != null) {
                    controller.addIssueParams(subscription);
                    controller.handler.open(Templates.fill(link, controller.params));
                }
            }
            break;
            case 18: {
                // Turns a load failure into an error resource on the article list LiveData;
                // setValue requires the main thread, unlike postValue in kind 10.
                ArticleListViewModel subscription = (ArticleListViewModel) target;
                Throwable throwable = (Throwable) arg1;
                Intrinsics.checkNotNullParameter(subscription, "this$0");
                MutableLiveData<Resource<List<Article>>> liveData = subscription.articlesLiveData;
                Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
                liveData.setValue(ErrorResources.fromThrowable(throwable, subscription.resources));
            }
            break;
            // On catalog failure logs the error and retries later unless the manager was released.
            case 19: {
                CatalogManager subscription = (CatalogManager) target;
                Throwable throwable = (Throwable) arg1;
                Objects.requireNonNull(subscription);
                Logger.error("Catalog", throwable);
                if (!subscription.released) {
                    // 60000L delays the CatalogRefresher by one minute on the main thread handler.
                    MainThread.handler().postDelayed(new CatalogRefresher(subscription, 1), 60000L);
                }

                // Both flags are cleared whether or not a retry was scheduled, so a later refresh
                // is not blocked by a stale in-progress state.
                subscription.refreshing = false;
                subscription.loading = false;
            }
            break;
            // Any library change event makes the download service resume, with false as the second
            // execute argument.
            case 21: {
                DownloadService subscription = (DownloadService) target;
                LibraryEvents.Changed mTopLibraryItem = (LibraryEvents.Changed) arg1;
                int runningCount = DownloadService.runningCount;
                subscription.execute(DownloadService.Command.resume(), false);
            }
            break;
            // The Boolean value is ignored; every emission just makes the task refresh its state.
            case 22: {
                DownloadTask downloadTask = (DownloadTask) target;
                Boolean aBoolean = (Boolean) arg1;
                downloadTask.refreshState();
            }
            break;
            case 24:
                ((HotSpotFloatingButton) target).showHotSpot((Pair) arg1);
                break;
            // The error is not inspected; only urlTask is reset to null.
            case 25: {
                LibraryItemDownloader subscription = (LibraryItemDownloader) target;
                Throwable call = (Throwable) arg1;
                subscription.urlTask.set(null);
            }
            break;
            // Keeps the active book list and makes sure each book has a library entry.
            case 27: {
                BookController books = (BookController) target;
                List<Book> value = (List) arg1;
                Intrinsics.checkNotNullParameter(books, "this$0");
                books.activeBooks = value;

                Intrinsics.checkNotNullExpressionValue(value, "activeBooks");
                for (Book book : value) {
                    String str = book.issueId;
                    // Books are matched to library items by issueId, so a book whose issue already
                    // has any item gets no new entry.
                    List<MyLibraryItem> existing = AppContext.getInstance().getLibrary().findByIssueId(str);
                    if (existing.isEmpty()) {
                        MyLibraryItem iLibraryNewspaper;

                        // The new item is built with a null second argument, gets its data
                        // resolved, and only then is added, so the library never holds it without
                        // data.
                        iLibraryNewspaper = new BookLibraryItem(book, null);
                        iLibraryNewspaper.data = ItemDataResolver.resolve(iLibraryNewspaper);
                        AppContext.getInstance().getLibrary().add(iLibraryNewspaper);
                    }
                }
            }
            break;
            // Any service event reloads the book details.
            case 28: {
                BookDetailsController subscription = (BookDetailsController) target;
                ServiceEventData event = (ServiceEventData) arg1;
                Intrinsics.checkNotNullParameter(subscription, "this$0");
                subscription.refresh();
            }break;
            default: {
                // The user arrives as the argument and is republished to the subject as a Success
                // resource, with the fixed arguments false and 2.
                User user = (User) arg1;

                BehaviorSubject userSubject = (BehaviorSubject) target;
                Intrinsics.checkNotNullParameter(userSubject, "$userSubject");
                Intrinsics.checkNotNullExpressionValue(user, "it");

                userSubject.onNext((Resource<User>) new Resource.Success<User>(user, false, 2));
            }break;
        }
    }

    @Override
    public Object apply(Object arg1) {
        try {
            // Only kind 2 has its own branch; kind 5 and every other kind take the default, which
            // treats target as the app's EventStore.
            switch(kind){
                // Sends one log batch to the server and maps the result to an HttpResponse of
                // status code, redirect URL and next-request wait in milliseconds.
                case 2: {
                    CctBackend backend = (CctBackend) target;
                    CctBackend.HttpRequest request = (CctBackend.HttpRequest) arg1;
                    Objects.requireNonNull(backend);
                    Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection)request.url.openConnection();
                    // 30000 ms connect timeout is fixed, while the read timeout comes from the
                    // backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed so that 301, 302 and 307 can be returned below
                    // with their Location.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    // The body is written through gzip to match the Content-Encoding header; both
                    // streams close before the response code is read.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        ((DataEncoder) backend.encoder).encode(request.body, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                    }
                    catch (ConnectException | UnknownHostException ex) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
                        CctBackend.HttpResponse response = new CctBackend.HttpResponse(500, null, 0L);
                        return response;
                    }
                    catch (EncodingException | IOException ex) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
                        CctBackend.HttpResponse response = new CctBackend.HttpResponse(400, null, 0L);
                        return response;
                    }

                    final int responseCode = connection.getResponseCode();
                    Logging.d("CctTransportBackend", "Status Code: " + responseCode);
                    Logging.d("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    Logging.d("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // Example: 307 skips this block and returns the Location; 404 returns 404 with
                    // null URL and wait 0; only 200 reads the body.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new CctBackend.HttpResponse(responseCode, null, 0L);
                        }
                        CctBackend.HttpResponse response;
                        try (InputStream inputStream2 = connection.getInputStream()) {
                            InputStream stream;
                            // The reply is gunzipped only when the server's Content-Encoding says
                            // gzip; otherwise the raw stream is parsed.
                            if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                                stream = new GZIPInputStream(inputStream2);
                            } else {
                                stream = inputStream2;
                            }
                            // Closes the parse stream on failure too, keeping any close error as
                            // suppressed so the parse error is the one rethrown.
                            try {
                                response = new CctBackend.HttpResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream))).getNextRequestWaitMillis());
                            }
                            catch (Throwable t2) {
                                try {
                                    stream.close();
                                }
                                catch (Throwable t3) {
                                    t2.addSuppressed(t3);
                                }
                                throw t2;
                            }
                            stream.close();
                        }
                        return response;
                    }
                    // If the Location header is missing, new URL(null) throws
                    // MalformedURLException, which the outer catch rethrows.
                    final String headerField = connection.getHeaderField("Location");
                    return new CctBackend.HttpResponse(responseCode, new URL(headerField), 0L);
                }
                // Clears every dropped-event row and stamps the metrics upload time with the
                // store's clock; the SQL runs on the database it is given and returns null.
                default: {
                    EventStore eventStore = (EventStore) target;
                    final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) arg1;
                    PayloadEncoding storeConstant = EventStore.DEFAULT_ENCODING;
                    Objects.requireNonNull(eventStore);
                    sqLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    sqLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    return null;
                }
            }
        } catch (Throwable throwable) {
            // Lets checked exceptions such as IOException leave apply unchanged; the throw keyword
            // tells the compiler control ends here.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Private so the kind is only ever chosen by a public overload below.
     */
    private CallbackAdapter(Object target, int kind){
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 4 backs produce, which opens the helper's writable database.
     */
    public CallbackAdapter(SQLiteOpenHelper target){
        this(target, 4);
    }

    /**
     * Kind 3 backs execute for the datatransport EventStore; the app's own EventStore below takes
     * kind 5, the apply default.
     */
    public CallbackAdapter(com.google.android.datatransport.runtime.scheduling.persistence.EventStore target){
        this(target, 3);
    }

    public CallbackAdapter(EventStore target){
        this(target, 5);
    }

    public CallbackAdapter(b9.a_2 target){
        this(target, 6);
    }

    public CallbackAdapter(BookController target){
        this(target, 27);
    }

    public CallbackAdapter(BookDetailsController target){
        this(target, 28);
    }

    public CallbackAdapter(p1_2 target){
        this(target, 0);
    }

    public CallbackAdapter(c9.b_2 target){
        this(target, 7);
    }

    public CallbackAdapter(DownloadTask target){
        this(target, 22);
    }

    public CallbackAdapter(AppboyInAppMessageManager target){
        this(target, 1);
    }

    public CallbackAdapter(Service target){
        this(target, 26);
    }

    public CallbackAdapter(CatalogManager target){
        this(target, 19);
    }

    public CallbackAdapter(DownloadService target){
        this(target, 21);
    }

    public CallbackAdapter(HotSpotFloatingButton target){
        this(target, 24);
    }

    public CallbackAdapter(BloomFilterLoader target){
        this(target, 23);
    }

    public CallbackAdapter(com.google.android.gms.tasks.TaskCompletionSource target){
        this(target, 8);
    }

    public CallbackAdapter(Article target){
        this(target, 16);
    }

    public CallbackAdapter(Issue target){
        this(target, 17);
    }

    public CallbackAdapter(ArticleListViewModel target){
        this(target, 18);
    }

    public CallbackAdapter(Function0 target){
        this(target, 12);
    }

    public CallbackAdapter(AnalyticsListener target){
        this(target, 11);
    }

    public CallbackAdapter(LibraryItemDownloader target){
        this(target, 25);
    }

    public CallbackAdapter(FeedController target){
        this(target, 20);
    }

    public CallbackAdapter(CctBackend target){
        this(target, 2);
    }

    public CallbackAdapter(UpgradeManager target){
        this(target, 14);
    }

    public CallbackAdapter(ServiceRepository target){
        this(target, 13);
    }

    public CallbackAdapter(AdManager target){
        this(target, 15);
    }

    public CallbackAdapter(BehaviorSubject target){
        this(target, 29);
    }

    public CallbackAdapter(FeedViewModel target){
        this(target, 9);
    }

    public CallbackAdapter(SubscriptionViewModel target){
        this(target, 10);
    }

    /**
     * Forwards the exception with target cast to p1_2; used by kind 0 instances.
     */
    @Override
    public void a(final Exception ex) {
        h4_2.a((p1_2)target, ex);
    }

    /**
     * Forwards the event name and bundle through the target's b field; used by kind 6 instances.
     */
    @Override
    public void c(String eventName, Bundle eventProperties) {
        ((b9.a_2)target).b.c(eventName, eventProperties);
    }

    /**
     * Returns whatever cleanUp on the datatransport EventStore returns; used by kind 3 instances.
     */
    @Override
    public Object execute() {
        return ((com.google.android.datatransport.runtime.scheduling.persistence.EventStore)target).cleanUp();
    }

    /**
     * Once the deferred value is available, stores it in the target's b field, logging first only
     * when debug logging (level 3) is enabled for the Crashlytics tag.
     */
    @Override
    public void handle(ValueProvider pendingItem) {
        c9.b_2 nativeProvider = (c9.b_2) target;
        Objects.requireNonNull(nativeProvider);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        nativeProvider.b.set((c9.a_2) pendingItem.get());
    }


    /**
     * getWritableDatabase opens or creates the database, so this may do disk work and throw if it
     * cannot be opened.
     */
    @Override
    public Object produce() {
        return ((SQLiteOpenHelper)target).getWritableDatabase();
    }

    /**
     * Hands the in-app message manager to its static b method; used by kind 1 instances.
     */
    @Override
    public void g() {
        AppboyInAppMessageManager.b((AppboyInAppMessageManager) target);
    }

    /**
     * Keeps the latest emitted string in lastValue; the second argument is not read.
     */
    @Override
    public void accept(Object arg0, Object throwable) {
        FeedController feedController = (FeedController) target;
        String s = (String) arg0;
        Intrinsics.checkNotNullParameter(feedController, "this$0");
        feedController.lastValue = s;
    }

    /**
     * A content notification reloads the feed from position 0, passing false.
     */
    @Override
    public void onNotified() {
        FeedViewModel feedViewModel = (FeedViewModel) target;
        Intrinsics.checkNotNullParameter(feedViewModel, "this$0");
        feedViewModel.load(0, false);
    }

    /**
     * The wrapped action runs only on a granted result; a denied one does nothing.
     */
    @Override
    public void onPurchaseFinished(boolean granted) {
        Function0 onPermissionGranted = (Function0) target;
        Intrinsics.checkNotNullParameter(onPermissionGranted, "$onPermissionGranted");
        if (granted) {
            onPermissionGranted.invoke();
        }
    }

    /**
     * Looks up the cached subscription for the target service; a found one ends the Maybe through
     * onSuccess, making the following onComplete a no-op, otherwise the Maybe completes empty.
     */
    public void j(MaybeEmitter emitter) {
        Subscription subscription;
        if ((subscription = SubscriptionRepository.getSubscription((Service)target)) != null) {
            emitter.onSuccess(subscription);
        }

        emitter.onComplete();
    }

    /**
     * Fetches the bloom filter with caching off; text of each "bf" element reaches the emitter
     * through BloomFilterTextListener.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        BloomFilterLoader listener = (BloomFilterLoader) target;
        Objects.requireNonNull(listener);
        XmlRequest request = new XmlRequest("get-bloom-filter", false, false);
        request.useCache = false;

        // The listener is attached before execute so the elements parsed during the request are
        // not missed; completion is signalled once execute returns.
        request.rootElement.getChild("bf").setEndTextElementListener(new BloomFilterTextListener(listener, emitter));
        request.execute(AppContext.getInstance().getServiceManager().getCurrentService());
        emitter.onComplete();
    }

    /**
     * Copies a Play Services task result into the completion source: a success sets the result, a
     * failure sets its exception.
     */
    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        com.google.android.gms.tasks.TaskCompletionSource taskSource = (com.google.android.gms.tasks.TaskCompletionSource) target;
        if (task.isSuccessful()) {
            taskSource.setResult(task.getResult());
        } else {
            Exception ex = task.getException();
            // A failed task whose getException is null makes requireNonNull throw instead of
            // completing the source.
            Objects.requireNonNull(ex);
            taskSource.setException(ex);
        }
        return null;
    }

    /**
     * Decides whether to start an in-app update and which mode, 1 or 0, to request.
     */
    @Override
    public void onSuccess(Object arg1) {
        try {
            UpgradeManager upgradeManager = (UpgradeManager) target;
            l8.a_2 updateInfo = (l8.a_2) arg1;
            Intrinsics.checkNotNullParameter(upgradeManager, "this$0");
            // Ask only when updates are supported and the last prompt is older than the ask interval.
            boolean shouldAsk = !(!UpdateSupport.isAvailable() || upgradeManager.preferences.sharedPreferences.getLong("update_version_last_time_ask", 0L) != 0L && System.currentTimeMillis() - upgradeManager.preferences.sharedPreferences.getLong("update_version_last_time_ask", 0L) <= upgradeManager.askInterval);
            if (shouldAsk) {
                // Only an updateInfo whose a field equals 2 goes on; the ask time is saved here,
                // before either mode is tried, so the interval restarts even when no mode is
                // started.
                if (updateInfo.a == 2) {
                    upgradeManager.preferences.sharedPreferences.edit().putLong("update_version_last_time_ask", System.currentTimeMillis()).apply();
                    // When d is above 3 mode 1 is preferred with mode 0 as fallback; for example d
                    // of 4 tries a(1) first.
                    if (updateInfo.d > 3) {
                        if (updateInfo.a(1)) {
                            upgradeManager.updateManager.e(updateInfo, 1, upgradeManager.activity, upgradeManager.requestCode);
                            upgradeManager.updateType = 1;
                        }
                        else if (updateInfo.a(0)) {
                            upgradeManager.updateManager.e(updateInfo, 0, upgradeManager.activity, upgradeManager.requestCode);
                            upgradeManager.updateType = 0;
                        }
                    }
                    else {
                        Integer c = updateInfo.c;
                        // With d of 3 or less, mode 1 needs c present, at least minPriority and
                        // a(1) true; for example c of 2 with minPriority 3 falls back to mode 0.
                        if (c == null || c < upgradeManager.minPriority || !updateInfo.a(1)) {
                            if (updateInfo.a(0)) {
                                upgradeManager.updateManager.e(updateInfo, 0, upgradeManager.activity, upgradeManager.requestCode);
                                upgradeManager.updateType = 0;
                            }
                        }
                        else {
                            upgradeManager.updateManager.e(updateInfo, 1, upgradeManager.activity, upgradeManager.requestCode);
                            upgradeManager.updateType = 1;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is; callers
        // infer T as RuntimeException and need no throws clause.
        throw (T) thrown;
    }
}
