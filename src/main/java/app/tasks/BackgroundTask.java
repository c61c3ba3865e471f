/*
 * Packages one of sixteen deferred jobs as a Callable: each constructor stores a kind code and a
 * payload, and call() switches on that code to run the matching job on whatever thread executes
 * the task. The jobs cover a billing-version probe, a grouped config lookup, opening a database,
 * and building request signals from fingerprints, app ids, network state, flag-listed JSON keys or
 * a plain bundle. Both fields are final and set together, so a task runs the job its constructor
 * picked. The constructors that take a marker argument use it only to pick a different kind code
 * (5, 7 or 12) for a payload type that another constructor also accepts.
 */
package app.tasks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import state.ServiceState;

import com.google.android.gms.internal.ads.bl_2;
import com.google.android.gms.internal.ads.id_2;
import com.google.android.gms.internal.ads.m2_2;
import com.google.android.gms.internal.ads.n2_2;
import com.google.android.gms.internal.ads.pe_2;
import com.google.android.gms.internal.ads.q2;
import com.google.android.gms.internal.ads.vi_2;
import com.google.android.gms.internal.ads.zzcgz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import adlog.AdLog;

import app.ads2.AdDatabaseHelper;
import app.ads2.AdFlags;
import app.ads2.AppIdSignal;
import app.ads2.AppIdSignalSource;
import app.ads2.BundleSignal;
import app.ads2.BundleSignalSource;
import app.ads2.ConfigStore;
import app.ads2.ContextHolder;
import app.ads2.EmptyKeysSignal;
import app.ads2.FingerprintSignalSource;
import app.ads2.Flag;
import app.ads2.FlagRegistry;
import app.ads2.JsonBundleSignalSource;
import app.ads2.JsonSignal;
import app.ads2.KeysSignal;
import app.ads2.NetworkSignal;
import app.ads2.NetworkSignalSource;
import app.ads2.NullKeysSignal;
import app.ads2.RequestConfig;
import app.ads2.RequestInfo;
import app.ads2.RequestSignal;
import app.ads2.SharedHandle;
import app.ads2.SignalContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.MeasurementTask;
import tasks.StateTask;

/**
 * Implements the raw Callable, so call() returns Object and each caller must cast the result to
 * the type its kind produces, which may be null for kinds 0, 10 and possibly others.
 */
public final class BackgroundTask implements Callable {
    /**
     * Kind codes do not follow constructor order; for example, FingerprintSignalSource maps to 6.
     * Any value outside 0 to 14 reaches the default branch, and only the ServiceState constructor
     * sets 15.
     */
    public final int kind;
    /**
     * call() casts this to the type that matches kind. The constructors pair each kind with
     * exactly one payload type, so the casts line up.
     */
    public final Object payload;

    public BackgroundTask(BillingServiceConnection connection) {
        this.kind = 0;
        this.payload = connection;
    }

    public BackgroundTask(Uri uri) {
        this.kind = 1;
        this.payload = uri;
    }

    public BackgroundTask(pe_2 request) {
        this.kind = 2;
        this.payload = request;
    }

    public BackgroundTask(AdDatabaseHelper databaseHelper) {
        this.kind = 3;
        this.payload = databaseHelper;
    }

    public BackgroundTask(SignalContext signalContext) {
        this.kind = 4;
        this.payload = signalContext;
    }

    /**
     * The marker is not stored. It only selects kind 5, the config lookup, instead of kind 4 for
     * the same SignalContext.
     */
    public BackgroundTask(SignalContext signalContext, markers.PrimaryMarker marker) {
        this.kind = 5;
        this.payload = signalContext;
    }

    /**
     * Kind 7 reads the key list from the context's RequestInfo instead of building a request
     * signal.
     */
    public BackgroundTask(SignalContext signalContext, markers.SecondaryMarker marker) {
        this.kind = 7;
        this.payload = signalContext;
    }

    public BackgroundTask(BundleSignalSource bundleSource) {
        this.kind = 8;
        this.payload = bundleSource;
    }

    public BackgroundTask(FingerprintSignalSource fingerprintSource) {
        this.kind = 6;
        this.payload = fingerprintSource;
    }

    /**
     * call() ignores this payload for kind 12 and returns an empty JSON signal.
     */
    public BackgroundTask(AppIdSignalSource appIdSource, markers.PrimaryMarker marker) {
        this.kind = 12;
        this.payload = appIdSource;
    }

    public BackgroundTask(AppIdSignalSource appIdSource) {
        this.kind = 9;
        this.payload = appIdSource;
    }

    public BackgroundTask(JsonBundleSignalSource jsonSource) {
        this.kind = 10;
        this.payload = jsonSource;
    }

    public BackgroundTask(NetworkSignalSource networkSource) {
        this.kind = 11;
        this.payload = networkSource;
    }

    public BackgroundTask(ContextHolder contextHolder) {
        this.kind = 13;
        this.payload = contextHolder;
    }

    public BackgroundTask(com.google.android.gms.internal.measurement.i_2 measurementSource) {
        this.kind = 14;
        this.payload = measurementSource;
    }

    public BackgroundTask(ServiceState serviceState) {
        this.kind = 15;
        this.payload = serviceState;
    }

    @Override
    public final Object call() throws PackageManager.NameNotFoundException {
        // Declared to throw NameNotFoundException because the kind 13 branch calls getPackageInfo.
        // Other exceptions escape unchecked.
        int k = this.kind;
        boolean z = true;
        // Shared across cases. In kind 9, l stays null unless the status timed out. In kind 5,
        // config and defaultConfig stay null unless their flags allow the lookups.
        Long l = null;
        JSONObject config = null;
        JSONObject defaultConfig = null;
        switch (k) {
            case 0:
                BillingServiceConnection connection = (BillingServiceConnection) this.payload;
                // If the connection was disconnected before this task ran, it returns without
                // probing and delivers no result.
                synchronized (connection.lock) {
                    if (connection.disconnected) {
                        return null;
                    }
                }
                Bundle bundle = null;
                if (!TextUtils.isEmpty((CharSequence) null)) {
                    bundle = new Bundle();
                    bundle.putString("accountName", null);
                }
                // Starts as a non-zero code so that, if no probe returns 0, the outcome maps to
                // ERROR.
                int i = 3;
                try {
                    String packageName = connection.client.e.getPackageName();
                    // Find the highest API version that supports subscriptions.
                    int subsVersion = 17;
                    // Counts down from 17 and stops at the first probe that returns 0. For
                    // example, if 17 and 16 fail and 15 returns 0, subsVersion ends at 15. If
                    // every version down to 3 fails, it is forced to 0.
                    while (true) {
                        if (subsVersion >= 3) {
                            if (bundle == null) {
                                i = connection.client.f.B0(subsVersion, packageName, "subs");
                            } else {
                                i = connection.client.f.o4(subsVersion, packageName, "subs", bundle);
                            }
                            if (i == 0) {
                                break;
                            }
                            subsVersion--;
                        } else {
                            subsVersion = 0;
                            break;
                        }
                    }
                    Objects.requireNonNull(connection.client);
                    // Becomes true only when some version of at least 3 answered 0 for "subs".
                    connection.client.h = subsVersion >= 3;
                    if (subsVersion < 3) {
                        billinglog.BillingLog.info("BillingClient", "In-app billing API does not support subscription on this device.");
                    }
                    int inappVersion = 17;
                    // Same countdown for "inapp". On total failure it leaves client.i unchanged
                    // instead of resetting it, and i keeps the code from the version 3 probe.
                    while (true) {
                        if (inappVersion < 3) {
                            break;
                        }
                        if (bundle == null) {
                            i = connection.client.f.B0(inappVersion, packageName, "inapp");
                        } else {
                            i = connection.client.f.o4(inappVersion, packageName, "inapp", bundle);
                        }
                        if (i == 0) {
                            connection.client.i = inappVersion;
                            break;
                        }
                        inappVersion--;
                    }
                    com.android.billingclient.api.a_2 billingClient = connection.client;
                    int apiVersion = billingClient.i;
                    // Each flag is a threshold on the in-app version. For example, version 15 sets
                    // m, l, k and j to true and n and o to false.
                    billingClient.o = apiVersion >= 17;
                    billingClient.n = apiVersion >= 16;
                    billingClient.m = apiVersion >= 15;
                    billingClient.l = apiVersion >= 14;
                    billingClient.k = apiVersion >= 9;
                    billingClient.j = apiVersion >= 6 ? z : false;
                    if (apiVersion < 3) {
                        billinglog.BillingLog.warn("BillingClient", "In-app billing API version 3 is not supported on this device.");
                    }
                    // Only the in-app result in i decides the state: 2 on success. Otherwise the
                    // state becomes 0 and f is cleared, so f must be set again before any later
                    // probe.
                    if (i == 0) {
                        connection.client.a = 2;
                    } else {
                        connection.client.a = 0;
                        connection.client.f = null;
                    }
                } catch (Exception e) {
                    billinglog.BillingLog.error("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                    // Any exception from the probes resets the client the same way and forces i to
                    // 3, so ERROR is delivered.
                    connection.client.a = 0;
                    connection.client.f = null;
                    i = 3;
                }
                // Exactly one result is delivered for every run that passed the disconnected
                // check.
                if (i == 0) {
                    connection.deliverResult(BillingResults.OK);
                } else {
                    connection.deliverResult(BillingResults.ERROR);
                }
                return null;
            case 1:
                Uri uri = (Uri) this.payload;
                SharedHandle sharedHandle = com.google.android.gms.ads.internal.util.o_2.i;
                com.google.android.gms.ads.internal.util.o_2 utils = adruntime.ServiceRegistry.INSTANCE.utils;
                return com.google.android.gms.ads.internal.util.o_2.o(uri);
            case 2:
                pe_2 request = (pe_2) this.payload;
                // A null request fails here with NullPointerException before the resolver is
                // consulted.
                Objects.requireNonNull(request);
                return adruntime.ServiceRegistry.INSTANCE.resolver.resolve(request.n);
            case 3:
                // Exceptions thrown while opening the database propagate out of call() to the
                // caller of the task.
                return ((AdDatabaseHelper) this.payload).getWritableDatabase();
            case 4:
                SignalContext signalContext = (SignalContext) this.payload;
                // The casts assume the context was built with a RequestInfo, a zzcgz primary and a
                // RequestConfig extra. A mismatch throws ClassCastException.
                return new RequestSignal(((RequestInfo) signalContext.requestInfo).details, (zzcgz) signalContext.primary, ((RequestConfig) signalContext.extra).value);
            case 5:
                SignalContext configContext = (SignalContext) this.payload;
                ConfigStore configStore = (ConfigStore) configContext.primary;
                String configKey = ((RequestInfo) configContext.requestInfo).configKey;
                String group = (String) configContext.extra;
                Objects.requireNonNull(configStore);
                // The lookup runs only when its flag is on and both the key and the group are
                // non-null. Otherwise config stays null.
                if (FlagRegistry.INSTANCE.reader.get(AdFlags.CONFIG_LOOKUP_ENABLED).booleanValue() && configKey != null && group != null) {
                    // The store is loaded lazily on first use, and later tasks reuse the loaded
                    // configs.
                    if (!configStore.loaded) {
                        configStore.load();
                    }
                    // An unknown group leaves config null without trying any key.
                    Map<String, JSONObject> map = configStore.configs.get(group);
                    if (map != null) {
                        JSONObject found = map.get(configKey);
                        if (found == null) {
                            // When the exact key is absent, a second key is computed from the
                            // store's key context, the key and the group. A null second key ends
                            // the search.
                            String alternateKey = bl_2.b(configStore.keyContext, configKey, group);
                            if (alternateKey != null) {
                                found = map.get(alternateKey);
                            }
                        }
                        config = found;
                    }
                }
                // This is the same primary object as configStore. Its default config is included
                // only when the second flag is on.
                ConfigStore defaultStore = (ConfigStore) configContext.primary;
                Objects.requireNonNull(defaultStore);
                if (FlagRegistry.INSTANCE.reader.get(AdFlags.DEFAULT_CONFIG_ENABLED).booleanValue()) {
                    defaultConfig = defaultStore.defaultConfig;
                }
                // Either part may be null. For example, with lookup off and defaults on, the
                // result carries (null, default).
                return new vi_2(config, defaultConfig);
            case 6:
                adruntime.ServiceRegistry registry = adruntime.ServiceRegistry.INSTANCE;
                com.google.android.gms.ads.internal.util.o_2 registryUtils = registry.utils;
                q2 contentFetcher = ((com.google.android.gms.ads.internal.util.n_2) registry.settings.get()).t();
                Bundle fingerprintBundle = null;
                // The fingerprint work is skipped when the fetcher is null or when both u() and
                // w() return true. In those cases the result wraps a null bundle.
                if (contentFetcher != null && (!((com.google.android.gms.ads.internal.util.n_2) registry.settings.get()).u() || !((com.google.android.gms.ads.internal.util.n_2) registry.settings.get()).w())) {
                    // Flag b is checked without the lock and then cleared under lock c, and
                    // notifyAll wakes every thread waiting on c.
                    if (contentFetcher.b) {
                        synchronized (contentFetcher.c) {
                            contentFetcher.b = false;
                            contentFetcher.c.notifyAll();
                            AdLog.debug("ContentFetchThread: wakeup");
                        }
                    }
                    n2_2 queue = contentFetcher.d;
                    boolean removeEntry = contentFetcher.p;
                    m2_2 entry;
                    // Holding queue.b makes choosing an entry and removing it one atomic step.
                    synchronized (queue.b) {
                        if (((List) queue.d).size() == 0) {
                            AdLog.debug("Queue empty");
                            entry = null;
                        } else if (((List) queue.d).size() >= 2) {
                            // Pick the queued entry with the highest score.
                            entry = null;
                            // The strict comparison keeps the first of several tied scores. For
                            // scores [5, 9, 9], index 1 is chosen. With two or more entries, the
                            // chosen one is removed whatever p says.
                            int maxScore = Integer.MIN_VALUE;
                            int index = 0;
                            int maxIndex = 0;
                            for (m2_2 candidate : (List<m2_2>) queue.d) {
                                int score = candidate.n;
                                if (score > maxScore) {
                                    maxIndex = index;
                                }
                                if (score > maxScore) {
                                    maxScore = score;
                                    entry = candidate;
                                }
                                index++;
                            }
                            ((List) queue.d).remove(maxIndex);
                        } else {
                            entry = (m2_2) ((List) queue.d).get(0);
                            // A lone entry is removed only when p is true. Otherwise it stays
                            // queued and its score drops by 100 under its own lock, so 250 becomes
                            // 150 and keeps falling on each reuse.
                            if (removeEntry) {
                                ((List) queue.d).remove(0);
                            } else {
                                synchronized (entry.g) {
                                    entry.n -= 100;
                                }
                            }
                        }
                    }
                    String fingerprint;
                    String altFingerprint;
                    String verticalHash;
                    if (entry != null) {
                        fingerprint = entry.o;
                        altFingerprint = entry.p;
                        verticalHash = entry.q;
                        // Non-null fingerprint and vertical hash values from the entry are written
                        // back into the settings.
                        if (fingerprint != null) {
                            ((com.google.android.gms.ads.internal.util.n_2) adruntime.ServiceRegistry.INSTANCE.settings.get()).v(fingerprint);
                        }
                        if (verticalHash != null) {
                            ((com.google.android.gms.ads.internal.util.n_2) adruntime.ServiceRegistry.INSTANCE.settings.get()).x(verticalHash);
                        }
                    } else {
                        adruntime.ServiceRegistry currentRegistry = adruntime.ServiceRegistry.INSTANCE;
                        com.google.android.gms.ads.internal.util.n_2 settings = (com.google.android.gms.ads.internal.util.n_2) currentRegistry.settings.get();
                        // With an empty queue, o() is called before field i is read under
                        // settings.a, and no alternate fingerprint exists.
                        settings.o();
                        synchronized (settings.a) {
                            fingerprint = settings.i;
                        }
                        verticalHash = ((com.google.android.gms.ads.internal.util.n_2) currentRegistry.settings.get()).y();
                        altFingerprint = null;
                    }
                    Bundle signalBundle = new Bundle(1);
                    adruntime.ServiceRegistry registryAfter = adruntime.ServiceRegistry.INSTANCE;
                    // The vertical key is added unless w() is true. A null or empty hash is
                    // recorded as "no_hash".
                    if (!((com.google.android.gms.ads.internal.util.n_2) registryAfter.settings.get()).w()) {
                        if (verticalHash == null || TextUtils.isEmpty(verticalHash)) {
                            signalBundle.putString("v_fp_vertical", "no_hash");
                        } else {
                            signalBundle.putString("v_fp_vertical", verticalHash);
                        }
                    }
                    // The fingerprint is added only when it is non-null and u() is false. v_fp is
                    // added whenever it differs, including when the alternate is null, so for
                    // fingerprint "a" and a null alternate, v_fp holds null.
                    if (fingerprint != null) {
                        if (!((com.google.android.gms.ads.internal.util.n_2) registryAfter.settings.get()).u()) {
                            signalBundle.putString("fingerprint", fingerprint);
                            if (!fingerprint.equals(altFingerprint)) {
                                signalBundle.putString("v_fp", altFingerprint);
                            }
                        }
                    }
                    // An empty bundle is replaced by null, so the signal carries null rather than
                    // an empty bundle.
                    if (!signalBundle.isEmpty()) {
                        fingerprintBundle = signalBundle;
                    }
                }
                return new BundleSignal(fingerprintBundle, 0);
            case 7:
                SignalContext keysContext = (SignalContext) this.payload;
                ArrayList<String> keys = ((RequestInfo) keysContext.requestInfo).keys;
                // A null list yields the NullKeysSignal instance, an empty list yields the
                // EmptyKeysSignal instance, and any other list yields a new KeysSignal holding the
                // context and the list.
                return keys == null ? NullKeysSignal.INSTANCE : keys.isEmpty() ? EmptyKeysSignal.INSTANCE : new KeysSignal(keysContext, keys);
            case 8:
                BundleSignalSource bundleSource = (BundleSignalSource) this.payload;
                // The second argument is 0 in the fingerprint case, 1 here and 2 in the JSON case.
                return new BundleSignal((Bundle) bundleSource.bundle, 1);
            case 9:
                AppIdSignalSource appIdSource = (AppIdSignalSource) this.payload;
                // When e() rejects the context, every field is null. Past this point, null strings
                // are normalized to "".
                if (!((id_2) appIdSource.appIdProvider).e((Context) appIdSource.context)) {
                    return new AppIdSignal((String) null, (String) null, (String) null, (String) null, (Long) null);
                }
                String idString = ((id_2) appIdSource.appIdProvider).f((Context) appIdSource.context);
                String idOrEmpty = idString == null ? "" : idString;
                String status = ((id_2) appIdSource.appIdProvider).g((Context) appIdSource.context);
                String statusOrEmpty = status == null ? "" : status;
                String detail = ((id_2) appIdSource.appIdProvider).h((Context) appIdSource.context);
                String detailOrEmpty = detail == null ? "" : detail;
                id_2 provider = (id_2) appIdSource.appIdProvider;
                Context appContext = (Context) appIdSource.context;
                String appIdOrigin;
                // e() is asked again, and a false answer here gives an empty origin.
                if (!provider.e(appContext)) {
                    appIdOrigin = null;
                } else {
                    // The origin is cached in provider.d under lock b. If l() is true, it is
                    // fetched through j under lock j, and an exception reports "getAppIdOrigin"
                    // through a() and keeps the old value. Otherwise it becomes "fa". A null fetch
                    // leaves d null, so the next call tries again.
                    synchronized (provider.b) {
                        appIdOrigin = provider.d;
                        if (appIdOrigin == null) {
                            if (id_2.l(appContext)) {
                                String originValue = provider.d;
                                synchronized (provider.j) {
                                    if (provider.j.get() != null) {
                                        try {
                                            originValue = provider.j.get().f();
                                        } catch (Exception unused) {
                                            provider.a("getAppIdOrigin", false);
                                        }
                                    }
                                }
                                provider.d = originValue;
                            } else {
                                provider.d = "fa";
                            }
                            appIdOrigin = provider.d;
                        }
                    }
                }
                String originOrEmpty = appIdOrigin == null ? "" : appIdOrigin;
                // Only an exact "TIME_OUT" status attaches the timeout flag value. Any other
                // status leaves it null.
                boolean timedOut = "TIME_OUT".equals(statusOrEmpty);
                if (timedOut) {
                    Flag<Long> timeoutFlag = AdFlags.TIMEOUT_VALUE;
                    l = FlagRegistry.INSTANCE.reader.get(timeoutFlag);
                }
                return new AppIdSignal(idOrEmpty, statusOrEmpty, detailOrEmpty, originOrEmpty, l);
            case 10:
                JsonBundleSignalSource jsonSource = (JsonBundleSignalSource) this.payload;
                Objects.requireNonNull(jsonSource);
                Flag<String> keysFlag = AdFlags.SIGNAL_KEYS_JSON;
                String keysJson = FlagRegistry.INSTANCE.reader.get(keysFlag);
                // A null or empty flag value, or text that is not a JSON array, makes the task
                // return null instead of a signal.
                if (TextUtils.isEmpty(keysJson)) {
                    return null;
                }
                JSONArray keysArray;
                try {
                    keysArray = new JSONArray(keysJson);
                } catch (JSONException e2) {
                    AdLog.error("JSON parsing error", e2);
                    return null;
                }
                return new BundleSignal(JsonBundleSignalSource.buildBundle(jsonSource.source, keysArray), 2);
            case 11:
                NetworkSignalSource networkSource = (NetworkSignalSource) this.payload;
                // "phone" is the telephony service name, and "connectivity" below is the
                // connectivity service name.
                TelephonyManager telephonyManager = (TelephonyManager) networkSource.context.getSystemService("phone");
                String networkOperator = telephonyManager.getNetworkOperator();
                // On recent platforms with the hide flag on, the type is reported as 0, which is
                // NETWORK_TYPE_UNKNOWN. Otherwise the real type is read.
                int networkType = platform.PlatformVersion.isRecent() ? FlagRegistry.INSTANCE.reader.get(AdFlags.HIDE_NETWORK_TYPE).booleanValue() ? 0 : telephonyManager.getNetworkType() : telephonyManager.getNetworkType();
                int phoneType = telephonyManager.getPhoneType();
                com.google.android.gms.ads.internal.util.o_2 networkUtils = adruntime.ServiceRegistry.INSTANCE.utils;
                // Stays -1 unless permission is held and an active network exists, in which case
                // it becomes the ordinal of the NetworkInfo.DetailedState.
                int detailedState = -1;
                int type;
                boolean activeNetworkMetered;
                // Without the permission, type is -2 and metered is false. With the permission but
                // no active network, type is -1.
                if (com.google.android.gms.ads.internal.util.o_2.d(networkSource.context, "android.permission.ACCESS_NETWORK_STATE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) networkSource.context.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        type = activeNetworkInfo.getType();
                        detailedState = activeNetworkInfo.getDetailedState().ordinal();
                    } else {
                        type = -1;
                    }
                    activeNetworkMetered = connectivityManager.isActiveNetworkMetered();
                } else {
                    type = -2;
                    activeNetworkMetered = false;
                }
                return new NetworkSignal(networkOperator, type, networkType, phoneType, activeNetworkMetered, detailedState);
            case 12:
                // Each call builds a fresh empty JSONObject, and the payload is not read.
                return new JsonSignal(new JSONObject());
            case 13:
                Context holderContext = (Context) ((ContextHolder) this.payload).context;
                // Flags 0 request basic package info. A missing package throws
                // NameNotFoundException out of call(), and versionCode is passed on as a decimal
                // string.
                PackageInfo packageInfo = holderContext.getPackageManager().getPackageInfo(holderContext.getPackageName(), 0);
                return appinfo.AppInfoFactory.create(holderContext, holderContext.getPackageName(), Integer.toString(packageInfo.versionCode));
            case 14:
                com.google.android.gms.internal.measurement.i_2 measurementSource = (com.google.android.gms.internal.measurement.i_2) this.payload;
                // Wraps the source's d field in a new MeasurementTask each time the task runs.
                return new MeasurementTask(measurementSource.d);
            default:
                // Reached for kind 15, the only other code the constructors set.
                ServiceState serviceState = (ServiceState) this.payload;
                return new StateTask(serviceState.data);
        }
    }
}
