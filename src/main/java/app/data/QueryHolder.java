/*
 * Puts several unrelated roles in one class: the constructor picks an int type, and the two Object
 * fields _class and _super hold that type's objects. Most methods cast those fields to what their
 * own constructor stored, so each method must be used on a holder of its matching type or its
 * casts fail. Type 0 is an androidx SupportSQLiteQuery with bind arguments, type 2 a Glide encoder
 * for drawables, type 4 a request factory, type 5 a session status check, type 7 a cross-process
 * file lock, type 10 a JSON search query, and type 11 a Kotlin class lookup. The int constructor's
 * default builds a name-to-handler dispatcher.
 */
package app.data;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.net.ApiRequest;

import app.injection.AppContext;
import execution.TaskExecutor;
import app.callbacks4.ActionMapper;
import app.callbacks4.TaskCallable;
import app.navigation.AppRouter;

import script.ServiceHolder;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.Options;

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import kotlin.jvm.internal.Intrinsics;

import session.SessionInfo;
import session.SessionStatusProvider;
import session.SessionTable;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.json.JSONException;
import org.json.JSONObject;

import lookup.CidLookup;

import functions.AddNewspaperFunction;

import interpreter.DefaultRequestHandler;
import interpreter.LoginHandler;
import interpreter.LogoutHandler;
import interpreter.NamedRequest;
import interpreter.PublicationsFragment;
import interpreter.PurchaseHandler;
import interpreter.ProfileHandler;
import interpreter.RefreshHandler;
import interpreter.RequestFactory;
import interpreter.SmartFlowController;
import interpreter.SyncHandler;
import interpreter.ConfigHandler;

import io.reactivex.Observable;

import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.mixed.CompletableAndThenObservable;
import io.reactivex.internal.operators.observable.ObservableMap;

import kotlin.collections.CollectionsKt;

import app.config.AppConfig;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import sync.NewspaperSync;

import responses.SessionResponse;
import settings.SessionConfig;

import app.events.EventBus;

import io.reactivex.schedulers.Schedulers;

import app.status.ArrayUtils;
import util.Preconditions;

public class QueryHolder implements SupportSQLiteQuery, ResourceEncoder, RequestFactory, SessionStatusProvider {
    /**
     * Meaning depends on type: SQL text, bitmap pool, file channel, handler map, session table,
     * package fragment provider and so on; left null for type 10.
     */
    public Object _class;
    /**
     * Final, so each constructor path assigns it once; holds the partner object, such as the bind
     * arguments, encoder, lock, JSON body, resolver cache or fallback handler.
     */
    public final Object _super;
    // Selects which payload the two fields hold; set by the constructors.
    public int type;
    /** Type 8 (my newspapers): the user's state, whose titles change with each add or remove (state.UserState). */
    public Object state;
    /** Type 8: the device's record of the titles, updated after each change (sync.NewspaperSync). */
    public Object sync;

    /**
     * Type 0 keeps the key string in _class and its arguments in _super.
     */
    public QueryHolder(String str, Object[] args) {
        this.type = 0;
        this._class = str;
        // Args may be null; bindTo then binds nothing and getArgCount reports 0.
        this._super = args;
    }

    /**
     * Opens or creates the named file in the app's files directory and blocks in FileChannel.lock
     * until this process holds an exclusive lock on the whole file, returning a type 7 holder to
     * be freed with unlock. On any IOException, Error or OverlappingFileLockException it logs,
     * releases and closes whatever it obtained, and returns null, so callers must treat null as no
     * lock taken.
     */
    public static QueryHolder acquireLock(Context context, String name) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            channel = new RandomAccessFile(new File(context.getFilesDir(), name), "rw").getChannel();
            lock = channel.lock();
            return new QueryHolder(channel, lock);
        } catch (Error | IOException | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // The lock is released before its channel is closed; failures of either are swallowed
            // so the method still returns null.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException unused) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                    return null;
                } catch (IOException unused2) {
                    return null;
                }
            }
            return null;
        }
    }

    /** A type 10 search query for {@code query} alone (app.ui.click.TaggedClickListener2 kind 18: an article's source). */
    public static QueryHolder create(String query) {
        return new QueryHolder(query, 10);
    }

    /**
     * Same as the bookmark variant without a bookmark, so the JSON holds only type and profileId.
     */
    public static QueryHolder createProfileQuery(String profileId) {
        return createProfileQueryWithBookmark(profileId, null);
    }

    /**
     * Builds a type 10 query {type: profile, profileId, bookmarkId}; bookmarkId is added only when
     * it is non-null and non-empty, e.g. ("p1", "") gives {"type":"profile","profileId":"p1"}.
     * Returns null only if building the JSON throws JSONException.
     */
    public static QueryHolder createProfileQueryWithBookmark(String profileId, String bookmarkId) {
        try {
            JSONObject append = new JSONObject().put("type", "profile").put("profileId", profileId);
            if (!TextUtils.isEmpty(bookmarkId)) {
                append.put("bookmarkId", bookmarkId);
            }
            // The int constructor with 10 leaves an empty JSONObject in _super for putAll to fill.
            QueryHolder params = new QueryHolder(10);
            params.putAll(append);
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean encode(Object bitmap, File rootDir, Options callback) {
        // Type 2: wraps the resource's BitmapDrawable bitmap in a BitmapResource backed by the
        // stored pool and hands it to the wrapped bitmap encoder, so drawables are written by the
        // same encoder as bitmaps. The cast assumes the resource holds a BitmapDrawable.
        Resource imageValue = (Resource) bitmap;
        return ((ResourceEncoder) this._super).encode(new com.bumptech.glide.load.resource.bitmap.BitmapResource(((BitmapDrawable) imageValue.get()).getBitmap(), (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool) this._class), rootDir, callback);
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        Object[] args = (Object[]) this._super;
        if (args != null) {
            int length = args.length;
            for (int i = 0; i < length; i++) {
                Object arg = args[i];
                // SQLite parameters are 1-based, so argument 0 binds to ?1.
                int index = i + 1;
                if (arg == null) {
                    statement.bindNull(index);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    // Floats widen to double; Long, Integer, Short and Byte all widen to long.
                    statement.bindDouble(index, ((Float) arg).floatValue());
                } else if (arg instanceof Double) {
                    statement.bindDouble(index, ((Double) arg).doubleValue());
                } else if (arg instanceof Long) {
                    statement.bindLong(index, ((Long) arg).longValue());
                } else if (arg instanceof Integer) {
                    statement.bindLong(index, ((Integer) arg).intValue());
                } else if (arg instanceof Short) {
                    statement.bindLong(index, ((Short) arg).shortValue());
                } else if (arg instanceof Byte) {
                    statement.bindLong(index, ((Byte) arg).byteValue());
                } else if (arg instanceof String) {
                    statement.bindString(index, (String) arg);
                } else if (!(arg instanceof Boolean)) {
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                } else {
                    statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
                }
            }
        }
    }

    @Override
    public String getSql() {
        return (String) this._class;
    }

    @Override
    public int getArgCount() {
        // As many as bindTo binds: the arguments held in _super, none when there are none.
        Object[] args = (Object[]) this._super;
        return args == null ? 0 : args.length;
    }

    @Override
    public ServiceHolder createRequest(SmartFlowController k) {
        // Type 4: asks the stored ServiceHolder for a new query object, adds the stored string
        // with controller k to it, and returns that new object rather than the stored holder.
        ServiceHolder cls = ((ServiceHolder) this._super).newQuery();
        cls.add((String) this._class, k);
        return cls;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // Delegates so drawables use the wrapped bitmap encoder's strategy.
        return ((ResourceEncoder) this._super).getEncodeStrategy(options);
    }

    /**
     * Copies each key of params into this holder's JSON, overwriting any key already present. A
     * JSONException stops the copy at that key, keeps the keys copied so far, and is only printed.
     * Returns this for chaining.
     */
    public QueryHolder putAll(JSONObject params) {
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ((JSONObject) this._super).put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getQuery() {
        // optString gives an empty string when there is no "query" key, as with profile queries.
        return ((JSONObject) this._super).optString("query");
    }

    /**
     * Type 7: releases the lock, then closes its channel; an IOException is logged, not rethrown.
     */
    public void unlock() {
        try {
            ((FileLock) this._super).release();
            ((FileChannel) this._class).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Type 11: resolves a Java class to its descriptor. Source classes come from the resolver
     * cache. Nested classes resolve the outer class recursively and look the simple name up in its
     * inner-classes scope. Top-level classes are looked up in the first package fragment of the
     * parent package. E.g. a.b.Outer.Inner, not from source, finds Outer in package a.b, then
     * Inner in Outer's inner scope. Returns null when any step finds nothing or finds a classifier
     * that is not a class.
     */
    public ClassDescriptor findClass(JavaClass classRef) {
        FqName fqName = classRef.getFqName();
        if (fqName != null && classRef.getLightClassOriginKind() == LightClassOriginKind.SOURCE) {
            // The resolver cache knows the classes already resolved from source (none in the empty cache).
            return ((JavaResolverCache) this._super).getClassResolvedFromSource(fqName);
        }
        JavaClass parent = classRef.getOuterClass();
        if (parent != null) {
            ClassDescriptor parentDescriptor = findClass(parent);
            MemberScope scope = parentDescriptor == null ? null : parentDescriptor.getUnsubstitutedInnerClassesScope();
            ClassifierDescriptor contributedClass = scope == null ? null : scope.getContributedClassifier(classRef.getName(), NoLookupLocation.FROM_JAVA_LOADER);
            if (contributedClass instanceof ClassDescriptor) {
                return (ClassDescriptor) contributedClass;
            }
            return null;
        } else if (fqName == null) {
            return null;
        } else {
            LazyJavaPackageFragmentProvider packageFragmentProviderForModuleContent = (LazyJavaPackageFragmentProvider) this._class;
            // For a top-level class the parent name is its package, e.g. a.b.C gives a.b.
            FqName parentFqName = fqName.parent();
            Intrinsics.checkNotNullExpressionValue(parentFqName, "fqName.parent()");
            Objects.requireNonNull(packageFragmentProviderForModuleContent);
            // Only the first fragment is searched; null when the package has none.
            LazyJavaPackageFragment packageFragmentDescriptor = CollectionsKt.firstOrNull(packageFragmentProviderForModuleContent.getPackageFragments(parentFqName));
            if (packageFragmentDescriptor != null) {
                JvmPackageScope lazyJavaResolverContext = packageFragmentDescriptor.getMemberScope();
                Objects.requireNonNull(lazyJavaResolverContext);
                // The package scope's public lookup by name (its Java scope first) stands for the
                // fragment's internal lookup by Java class.
                ClassifierDescriptor found = lazyJavaResolverContext.getContributedClassifier(classRef.getName(), NoLookupLocation.FROM_JAVA_LOADER);
                return found instanceof ClassDescriptor ? (ClassDescriptor) found : null;
            }
            return null;
        }
    }

    /**
     * Runs TaskCallable, built from the flag, this holder, the newspaper and service, as a
     * Completable. Only after it completes does it send the add or delete request keyed by the
     * cid, mapping the response through AddNewspaperFunction. If the callable fails, the request
     * is never sent. A null cid is sent as an empty parameter. Nothing runs until the returned
     * Observable is subscribed.
     */
    public Observable addOrRemoveMyNewspaper(final Service service, final CatalogItem newspaper, final boolean z) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        CompletableFromCallable callback = new CompletableFromCallable(new TaskCallable(z, this, newspaper, service));
        ApiRequest request = new ApiRequest(service, z ? "mynewspapers/AddByCid" : "mynewspapers/DeleteMyNewspaper");
        String cid = newspaper.cid;
        request.uriBuilder.appendQueryParameter("cid", cid == null ? "" : cid);
        return new CompletableAndThenObservable(callback, new ObservableMap<>(request.toObservable(), new AddNewspaperFunction(this, newspaper, service, z)));
    }

    /** The same for an issue of the library (the reader's issue): its catalog entry is added or removed. */
    public Observable addOrRemoveMyNewspaper(Service service, com.evsanor.dravino.android.core.mylibrary.Newspaper newspaper, boolean z) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // Both overloads therefore send the same request for the issue's catalog entry.
        return addOrRemoveMyNewspaper(service, newspaper.getIssueInfo(), z);
    }

    public Observable fetchNewspaperByCid(Service service, String cid, boolean forceRefresh) {
        Intrinsics.checkNotNullParameter(cid, "cid");
        // CidLookup runs on the io scheduler once per subscription; its single result is
        // flat-mapped into the Observable ActionMapper builds from the service and forceRefresh.
        return new SingleFlatMapObservable<>(new SingleFromCallable<>(new CidLookup(this, cid)).subscribeOn(Schedulers.io()), new ActionMapper(this, service, forceRefresh));
    }

    /**
     * Adds (add true) or removes a looked-up title in the "my newspapers" of the given service
     * (fetchNewspaperByCid maps the title to it): the same request as addOrRemoveMyNewspaper; once the
     * server has done it, the device's record is updated and the change is posted
     * (app.callbacks4.CallbackAdapter kind 0). Emits the title.
     */
    public Observable changeNewspaperState(Service service, CatalogItem newspaper, boolean add) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        ApiRequest request = new ApiRequest(service, add ? "mynewspapers/AddByCid" : "mynewspapers/DeleteMyNewspaper");
        String cid = newspaper.cid;
        request.uriBuilder.appendQueryParameter("cid", cid == null ? "" : cid);
        // The response body is dropped and the input newspaper emitted instead; CallbackAdapter
        // sees it only after a successful response, so a failed request posts nothing.
        return request.toObservable().map(response -> newspaper).doOnNext(new app.callbacks4.CallbackAdapter(this, service, add));
    }

    /**
     * The same change for a title known only by its cid (app.account.MyNewspapersMigration's overwrite
     * removes the target service's titles this way): an addition looks the title up first
     * (fetchNewspaperByCid); a removal needs only the cid.
     */
    public Observable process(Service service, String cid, boolean add) {
        Intrinsics.checkNotNullParameter(cid, "cid");
        if (add) {
            // An addition passes forceRefresh true to the lookup.
            return fetchNewspaperByCid(service, cid, true);
        }
        // The removal request reads only the cid, so a CatalogItem built from the cid and null is
        // enough; it is also the item emitted.
        return changeNewspaperState(service, new CatalogItem(cid, null), false);
    }

    /**
     * The service holder is checked first, whatever k is. For a NamedRequest, the handler
     * registered under its name, or the DefaultRequestHandler when none is, handles the name, g
     * and the request's arguments, and its result is returned. Any other controller is returned
     * unchanged.
     */
    public SmartFlowController dispatch(ServiceHolder g, SmartFlowController k) {
        Preconditions.checkServiceHolder(g);
        if (k instanceof NamedRequest) {
            NamedRequest cls = (NamedRequest) k;
            String str = cls.name;
            return (((Map) this._class).containsKey(str) ? (PublicationsFragment) ((Map) this._class).get(str) : (DefaultRequestHandler) this._super).handle(str, g, cls.args);
        }
        return k;
    }

    /**
     * Maps the string form of each command the handler lists to that handler. HashMap.put replaces
     * an earlier entry, so when names clash the last registration wins.
     */
    public void registerHandler(PublicationsFragment handler) {
        for (com.google.android.gms.internal.measurement.InterpreterCommand measurement : handler.handlers) {
            String name = measurement.zzb().toString();
            ((Map) this._class).put(name, handler);
        }
    }

    @Override
    public String toString() {
        // Only type 10 prints its JSON, e.g. {"query":"x","in":"y"}; other types use Object's
        // identity string.
        switch (this.type) {
            case 10:
                return ((JSONObject) this._super).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Type 5: TRUE when the bundle's session_id is 0 or missing (getInt defaults to 0), or the
     * table lacks that session. FALSE when the session's status is 6. Otherwise TRUE only if
     * EventBus.isSameState finds the stored status unlike the status saved in the bundle under the
     * key built from "status" and SessionTable.key(bundle).
     */
    @Override
    public Object checkSessionStatus() {
        SessionTable sessionTable = (SessionTable) this._class;
        Bundle bundle = (Bundle) this._super;
        Objects.requireNonNull(sessionTable);
        Boolean result;
        int sessionId = bundle.getInt("session_id");
        if (sessionId == 0) {
            result = Boolean.TRUE;
        } else if (!sessionTable.sessions.containsKey(sessionId)) {
            result = Boolean.TRUE;
        } else {
            SessionInfo sessionInfo = sessionTable.sessions.get(sessionId);
            if (sessionInfo.state.status == 6) {
                result = Boolean.FALSE;
            } else {
                result = Boolean.valueOf(!EventBus.isSameState(sessionInfo.state.status, bundle.getInt(keys.Keys.get("status", SessionTable.key(bundle)))));
            }
        }
        return result;
    }

    /**
     * Type 8 takes settings, the data source service, user state and the sync object from
     * AppContext; type 10 starts an empty JSON body. Any other value builds the dispatcher: an
     * empty handler map, a DefaultRequestHandler fallback and seven handlers registered in order.
     */
    public QueryHolder(int type) {
        this.type = type;
        switch (type) {
            case 8:
                this._class = AppContext.get().getSettings();
                this._super = AppContext.get().dataSourceService;
                this.state = AppContext.get().userState;
                this.sync = NewspaperSync.INSTANCE;
                return;
            case 10:
                this._super = new JSONObject();
                return;
            default:
                // The map must exist before registerHandler runs, since it writes into _class.
                this._class = new HashMap();
                this._super = new DefaultRequestHandler();
                registerHandler(new LoginHandler());
                registerHandler(new LogoutHandler());
                registerHandler(new RefreshHandler());
                registerHandler(new SyncHandler());
                registerHandler(new ConfigHandler());
                registerHandler(new ProfileHandler());
                registerHandler(new PurchaseHandler());
                return;
        }
    }

    /**
     * Type 10 with both keys set, e.g. ("cats", "titles") gives {"query":"cats","in":"titles"}.
     */
    public QueryHolder(String str, String str2) {
        this.type = 10;
        this._super = new JSONObject();
        try {
            ((JSONObject) this._super).put("query", str);
            ((JSONObject) this._super).put("in", str2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only i == 10 builds a JSON search query; any other i becomes a type 0 SQL query with no
     * arguments, e.g. ("SELECT 1", 3) has type 0, getSql "SELECT 1" and getArgCount 0.
     */
    public QueryHolder(String str, int i) {
        this.type = i;
        if (i != 10) {
            this.type = 0;
            this._class = str;
            this._super = null;
            return;
        }
        this._super = new JSONObject();
        try {
            ((JSONObject) this._super).put("query", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2: the pool backs the BitmapResource that encode builds, and the encoder writes it.
     */
    public QueryHolder(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, ResourceEncoder bitmapEncoder) {
        this.type = 2;
        this._class = bitmapPool;
        this._super = bitmapEncoder;
    }

    public QueryHolder(TaskExecutor taskExecutor, List list) {
        this.type = 1;
        this._class = list;
        this._super = taskExecutor;
    }

    /**
     * Type 4 for createRequest, which adds the string to each new query.
     */
    public QueryHolder(ServiceHolder serviceHolder, String str) {
        this.type = 4;
        this._super = serviceHolder;
        this._class = str;
    }

    /**
     * Type 5 for checkSessionStatus.
     */
    public QueryHolder(SessionTable sessionTable, Bundle bundle) {
        this.type = 5;
        this._class = sessionTable;
        this._super = bundle;
    }

    public QueryHolder(SessionConfig sessionConfig, SessionResponse sessionResponse) {
        this.type = 6;
        this._class = sessionConfig;
        this._super = sessionResponse;
    }

    /**
     * Type 7, built by acquireLock and freed by unlock.
     */
    public QueryHolder(FileChannel fileChannel, FileLock fileLock) {
        this.type = 7;
        this._class = fileChannel;
        this._super = fileLock;
    }

    public QueryHolder(AppConfig appConfig, AppRouter appRouter) {
        this.type = 9;
        this._class = appConfig;
        this._super = appRouter;
    }

    /**
     * Type 11 for findClass: the provider serves top-level lookups, the cache serves source
     * classes.
     */
    public QueryHolder(LazyJavaPackageFragmentProvider packageFragmentProvider, JavaResolverCache classResolver) {
        this.type = 11;
        this._class = packageFragmentProvider;
        this._super = classResolver;
    }
}
