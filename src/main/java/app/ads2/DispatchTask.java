/*
 * One multipurpose object whose behavior is fixed by the kind number each constructor assigns,
 * with the constructor's inputs kept in the untyped target and argument slots. Every interface
 * method casts those slots back to the types one particular constructor stored, so a method must
 * be called only on an instance built by its matching constructor, or a ClassCastException
 * follows. A few methods (j, b, zza(Throwable), toString) branch on kind themselves. The kind-only
 * constructor builds its own state instead of taking inputs, which getThrowableList relies on for
 * kind 25. The static parseAdSizes needs no instance and turns a comma-separated size string into
 * an array of f5.d_2.
 */
package app.ads2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.a6_2;
import app.ads2.a90;
import app.ads2.c4_2;
import app.ads2.ck_2;
import app.ads2.cs0;
import app.ads2.d4_2;
import app.ads2.e21;
import app.ads2.ea0;
import app.ads2.ee_2;
import app.ads2.f0_2;
import app.ads2.fj0;
import app.ads2.g0_2;
import app.ads2.h1_2;
import app.ads2.h31;
import app.ads2.i1_2;
import app.ads2.ii_2;
import app.ads2.j2_2;
import app.ads2.k8_2;
import app.ads2.m90;
import app.ads2.nk0;
import app.ads2.o1_2;
import app.ads2.o4_2;
import app.ads2.pz0;
import app.ads2.q5_2;
import app.ads2.r20;
import app.ads2.r5_2;
import app.ads2.rr_2;
import app.ads2.rv;
import app.ads2.so0;
import app.ads2.v21;
import app.ads2.wo0;
import app.ads2.xm_2;
import app.ads2.xo0;
import app.ads2.xp_2;
import app.ads2.xv;
import app.ads2.y80;
import app.ads2.ym_2;
import app.ads2.z3_2;
import app.ads2.zc_2;
import app.ads2.zd_2;

public class DispatchTask implements d4_2, c4_2, com.google.android.gms.ads.mediation.b_2, com.google.android.gms.internal.ads.hd_2, so0, k8_2, j2_2, xp_2, com.google.android.gms.internal.ads.hk_2, ck_2, com.google.android.gms.internal.ads.ik_2, com.google.android.gms.internal.ads.qf_2, v21 {
    /**
     * Chosen by the constructor; the switching methods and the casts in every other method assume
     * the two slots hold that constructor's types.
     */
    public final int kind;
    /**
     * Not final because zza_4 fills it in lazily for kind 28; every other kind sets it once in its
     * constructor.
     */
    public Object target;
    /**
     * For kind 27 this holds an array whose slots initializeOutputs replaces in place, so the
     * final reference still sees changing contents.
     */
    public final Object argument;

    /**
     * Kind 20: treats obj as a database handed in by the caller and applies m90.c to it with the
     * stored string; the m90 kept in target is not read, and the result is always null.
     */
    @Override
    public Object b_5(Object obj) {
        String str = (String) this.argument;
        m90.c((SQLiteDatabase) obj, str);
        return null;
    }

    /**
     * Kind 17: the loaded flag is ignored; a message map with messageType validatorHtmlLoaded and
     * the id copied from the stored map is sent through owner.b.d under the name
     * sendMessageToNativeJs. requireNonNull fails fast on a null owner before the map is built,
     * and a missing id key yields a null id entry.
     */
    @Override
    public void c(boolean loaded) {
        com.google.android.gms.internal.ads.dg_2 owner = (com.google.android.gms.internal.ads.dg_2) this.target;
        Map map = (Map) this.argument;
        Objects.requireNonNull(owner);
        HashMap hashMap = new HashMap();
        hashMap.put("messageType", "validatorHtmlLoaded");
        hashMap.put("id", (String) map.get("id"));
        owner.b.d("sendMessageToNativeJs", hashMap);
    }

    /**
     * Kind 25 only, since it needs the ConcurrentHashMap and ReferenceQueue made by the kind-only
     * constructor. Looks up the list keyed by a cs0 over th; with create false it returns that
     * list or null, with create true it returns an existing list or a new one. Lookup keys are
     * built without the queue, while stored keys are built with it.
     */
    public List<Throwable> getThrowableList(Throwable th, boolean create) {
        // drop entries whose throwable has been collected
        ReferenceQueue referenceQueue = (ReferenceQueue) this.argument;
        while (true) {
            Reference reference = referenceQueue.poll();
            if (reference == null) {
                break;
            }
            ((ConcurrentHashMap) this.target).remove(reference);
            referenceQueue = (ReferenceQueue) this.argument;
        }
        cs0 key = new cs0(th, null);
        List list = (List) ((ConcurrentHashMap) this.target).get(key);
        if (!create) {
            return list;
        }
        if (list != null) {
            return list;
        }
        Vector<Throwable> vector = new Vector<>(2);
        // putIfAbsent returns null when this call's vector was stored, otherwise the list another
        // caller stored first, and that list is returned instead, so racing callers end up sharing
        // one list per throwable.
        List existing = (List) ((ConcurrentHashMap) this.target).putIfAbsent(new cs0(th, (ReferenceQueue) this.argument), vector);
        return existing == null ? vector : existing;
    }

    /**
     * Kind 6: copies, for each key listed in keys, the rv registered under it in the owner's d
     * into a new SparseArray sized to the key count; a key with no registered entry makes
     * requireNonNull throw NullPointerException.
     */
    @Override
    public void e(Object obj, z3_2 keys) {
        SparseArray registered = ((com.google.android.gms.internal.ads.kf_2) this.target).d;
        com.google.android.gms.internal.ads.h0_2 state = (com.google.android.gms.internal.ads.h0_2) this.argument;
        xv receiver = (xv) obj;
        SparseArray items = new SparseArray(keys.a());
        for (int i = 0; i < keys.a(); i++) {
            int key = keys.b(i);
            rv item = (rv) registered.get(key);
            Objects.requireNonNull(item);
            items.append(key, item);
        }
    }

    /**
     * Kind 8: forwards the error's a() value to the stored db_2 listener's q; a RemoteException is
     * logged and swallowed, so the caller never sees it.
     */
    @Override
    public void f(com.google.android.gms.ads.a_2 error) {
        try {
            ((com.google.android.gms.internal.ads.db_2) this.target).q(error.a());
        } catch (RemoteException e) {
            l5.i0_2.g("", e);
        }
    }

    /**
     * Kind 19: wraps the stored y80 in n2.q_2 and submits it through the executor's R, then
     * attaches an a90 built around the callback through future.c with an n2.n_2, passing the same
     * executor that ran the task.
     */
    public void execute(com.google.android.gms.internal.ads.hk_2<SQLiteDatabase, Void> callback) {
        wo0 future = ((xo0) this.argument).R(new n2.q_2((y80) this.target));
        a90 listener = new a90(callback, 0);
        xo0 executor = (xo0) this.argument;
        future.c(new n2.n_2(future, listener), executor);
    }

    /**
     * Kind 12 hands obj to the success handler's b. Any other kind expects obj to be an se_2 and
     * calls its G with target as a String and argument as a Map, which matches kind 18, whose
     * target is fixed to sendMessageToNativeJs.
     */
    @Override
    public void j(Object obj) {
        switch (this.kind) {
            case 12:
                ((ym_2) this.target).b(obj);
                return;
            default:
                ((com.google.android.gms.internal.ads.se_2) obj).G((String) this.target, (Map) this.argument);
                return;
        }
    }

    /**
     * Kind 14: each call asks the stored factory for a fresh source, wraps the byte array in a wv
     * and combines both into a qe_2 whose length argument is the array length, e.g. 1024 for a
     * 1024-byte array.
     */
    @Override
    public com.google.android.gms.internal.ads.r0_2 zza_3() {
        j2_2 factory = (j2_2) this.target;
        byte[] data = (byte[]) this.argument;
        int v = com.google.android.gms.internal.ads.re_2.v;
        com.google.android.gms.internal.ads.r0_2 source = factory.zza_3();
        com.google.android.gms.internal.ads.wv wrapped = new com.google.android.gms.internal.ads.wv(data);
        return new com.google.android.gms.internal.ads.qe_2(wrapped, data.length, source);
    }

    /**
     * Kind 13: builds an ie_2 from the owner's c, q and r fields, a new result from the stored
     * factory, the owner itself and an lf_2 over the owner; nothing is cached, so each call yields
     * a new ie_2.
     */
    @Override
    public com.google.android.gms.internal.ads.h2_2 zza_2() {
        com.google.android.gms.internal.ads.je_2 owner = (com.google.android.gms.internal.ads.je_2) this.target;
        k8_2 factory = (k8_2) this.argument;
        return new com.google.android.gms.internal.ads.ie_2(owner.c, factory.zza_2(), owner.q, owner.r, owner, new com.google.android.gms.internal.ads.lf_2(owner));
    }

    /**
     * Kind 21: forwards to the delegate picked by getDelegate, but replaces str2 with the empty
     * string and str3 with javascript, discarding the caller's values for those two parameters.
     */
    @Override
    public k6.a_2 l(String str, WebView webView, String str2, String str3, String str4, com.google.android.gms.internal.ads.zb_2 zb, com.google.android.gms.internal.ads.yb_2 yb, String str5) {
        return getDelegate().l(str, webView, "", "javascript", str4, zb, yb, str5);
    }

    /**
     * Same rewriting as l: str2 and str3 are overridden before forwarding, while the other
     * arguments pass through unchanged.
     */
    @Override
    public k6.a_2 m(String str, WebView webView, String str2, String str3, String str4, String str5, com.google.android.gms.internal.ads.zb_2 zb, com.google.android.gms.internal.ads.yb_2 yb, String str6) {
        return getDelegate().m(str, webView, "", "javascript", str4, str5, zb, yb, str6);
    }

    @Override
    public void i(k6.a_2 wrapper, View view) {
        getDelegate().i(wrapper, view);
    }

    /**
     * Kind 27: passes the time and buffer together with the whole output array to zd_2.a;
     * initializeOutputs must have run first, because the array starts with every slot null.
     */
    public void consume(long time, o4_2 buffer) {
        com.google.android.gms.internal.ads.zd_2.a(time, buffer, (com.google.android.gms.internal.ads.nw[]) this.argument);
    }

    /**
     * Kind 9: sends an onSizeChanged event with x, y, width and height to the stored view through
     * E0; a JSONException is logged and the event dropped.
     */
    public void dispatchSizeChanged(int x, int y, int width, int height) {
        try {
            ((com.google.android.gms.internal.ads.se_2) this.target).E0("onSizeChanged", new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height));
        } catch (JSONException e) {
            l5.i0_2.g("Error occurred while dispatching size change.", e);
        }
    }

    @Override
    public boolean h(Context context) {
        return getDelegate().h(context);
    }

    /**
     * Only kind 12 reacts, calling the failure handler's zza; the throwable itself is not passed
     * on, and every other kind ignores the call.
     */
    @Override
    public void zza(Throwable th) {
        if (this.kind != 12) {
            return;
        }
        ((xm_2) this.argument).zza();
    }

    /**
     * Kind 3: posts a q5_2 built from this instance and the event to the stored handler, so the
     * work runs later on that handler's thread rather than inside this call.
     */
    public void dispatch(a6_2 event) {
        ((Handler) this.target).post(new q5_2(this, event, 1));
    }

    /**
     * Kind 7 calls the receiver's m with the stored rv and h31. Kinds 10 and 15 only cast obj to
     * xv, so a non-xv argument throws ClassCastException and nothing else happens. Any other kind,
     * such as 23, passes the jk_2's a and b fields and the stored throwable to the fj0 handler's
     * r.
     */
    @Override
    public void b(Object obj) {
        switch (this.kind) {
            case 7: {
                rv item = (rv) this.target;
                h31 info = (h31) this.argument;
                ((xv) obj).m(item, info);
                int value = info.a;
                return;
            }
            case 10: {
                xv receiver = (xv) obj;
                return;
            }
            case 15: {
                xv receiver = (xv) obj;
                return;
            }
            default: {
                com.google.android.gms.internal.ads.jk_2 source = (com.google.android.gms.internal.ads.jk_2) this.target;
                Throwable th = (Throwable) this.argument;
                fj0 handler = (fj0) obj;
                Object first = source.a;
                String str = source.b;
                handler.r((com.google.android.gms.internal.ads.kk_2) first, str, th);
                return;
            }
        }
    }

    /**
     * Kind 9: builds an onError event with the message and the stored action string, and sends it
     * only when target is not null. A null message leaves its key out, because JSONObject.put
     * removes the mapping for a null value.
     */
    public void dispatchError(String message) {
        try {
            JSONObject object = new JSONObject().put("message", message).put("action", (String) this.argument);
            ii_2 view = (com.google.android.gms.internal.ads.se_2) this.target;
            if (view != null) {
                view.E0("onError", object);
            }
        } catch (JSONException e) {
            l5.i0_2.g("Error occurred while dispatching error event.", e);
        }
    }

    @Override
    public void k(k6.a_2 wrapper, View view) {
        getDelegate().k(wrapper, view);
    }

    @Override
    public void zzf(k6.a_2 wrapper) {
        getDelegate().zzf(wrapper);
    }

    /**
     * Kind 11: passes the literal am, the stored string and the stored bundle to ye.N0; a
     * RemoteException from N0 reaches the caller.
     */
    @Override
    public void z(com.google.android.gms.internal.ads.ye_2 ye) throws RemoteException {
        ye.N0("am", (String) this.target, (Bundle) this.argument);
    }

    /**
     * Reads the boolean flag ee_2.d3 through zc_2.d.c.a on every call, so a changed flag takes
     * effect at the next delegated call: true selects target, the first constructor argument, and
     * false selects argument. Valid only on kind 21 instances, where both slots hold a ck_2.
     */
    public ck_2 getDelegate() {
        zd_2 flag = ee_2.d3;
        return ((Boolean) zc_2.d.c.a(flag)).booleanValue() ? (ck_2) this.target : (ck_2) this.argument;
    }

    /**
     * Kind 9: sends onStateChanged with the given state; a null state leaves the key out, as
     * JSONObject.put removes the mapping for a null value.
     */
    public void dispatchStateChanged(String state) {
        try {
            ((com.google.android.gms.internal.ads.se_2) this.target).E0("onStateChanged", new JSONObject().put("state", state));
        } catch (JSONException e) {
            l5.i0_2.g("Error occurred while dispatching state change.", e);
        }
    }

    /**
     * Kind 9: JSONObject.put with a double throws JSONException for NaN or infinite values, so a
     * density of Float.NaN ends in the logged error and no event is sent.
     */
    public void dispatchScreenInfoChanged(int width, int height, int maxWidth, int maxHeight, float density, int rotation) {
        try {
            ((com.google.android.gms.internal.ads.se_2) this.target).E0("onScreenInfoChanged", new JSONObject().put("width", width).put("height", height).put("maxSizeWidth", maxWidth).put("maxSizeHeight", maxHeight).put("density", density).put("rotation", rotation));
        } catch (JSONException e) {
            l5.i0_2.g("Error occurred while obtaining screen information.", e);
        }
    }

    @Override
    public void D(k6.a_2 wrapper) {
        getDelegate().D(wrapper);
    }

    @Override
    public String n(Context context) {
        return getDelegate().n(context);
    }

    /**
     * Kind 27: runs once per array slot, the count fixed by the list size at construction. For
     * slot i it takes an output from extractorOutput.l with idGenerator.b() and 3, checks that
     * format i's mime type is application/cea-608 or application/cea-708, and declares through
     * output.e a new i1_2 copying that mime type and the format's d, c, C and m fields. The id
     * comes from the format or, when absent, from idGenerator.c(). The output then replaces slot
     * i, which consume later reads.
     */
    public void initializeOutputs(pz0 extractorOutput, e21 idGenerator) {
        for (int i = 0; i < ((com.google.android.gms.internal.ads.nw[]) this.argument).length; i++) {
            idGenerator.a();
            com.google.android.gms.internal.ads.nw output = extractorOutput.l(idGenerator.b(), 3);
            i1_2 format = (i1_2) ((List) this.target).get(i);
            String mimeType = format.k;
            // equals is called on the constants, so a null mime type gives false rather than a
            // NullPointerException.
            boolean supported = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            // String.valueOf turns a null mime type into the text "null", so the concat never sees
            // null; e.g. text/vtt gives supported false and a message ending in text/vtt, both
            // passed to t0_2.b.
            String str = String.valueOf(mimeType);
            com.google.android.gms.internal.ads.t0_2.b(supported, str.length() != 0 ? "Invalid closed caption mime type provided: ".concat(str) : new String("Invalid closed caption mime type provided: "));
            String id = format.a;
            if (id == null) {
                id = idGenerator.c();
            }
            h1_2 builder = new h1_2();
            builder.a = id;
            builder.j = mimeType;
            builder.d = format.d;
            builder.c = format.c;
            builder.B = format.C;
            builder.l = format.m;
            output.e(new i1_2(builder));
            ((com.google.android.gms.internal.ads.nw[]) this.argument)[i] = output;
        }
    }

    /**
     * Kind 5 returns the string read from the source at construction, which is null if that read
     * hit a RemoteException; all other kinds use Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return (String) this.target;
            default:
                return super.toString();
        }
    }

    /**
     * Kind 28: target starts null, is set here to a File for the volley child of the context's
     * cache directory, and that same File is returned on later calls. Only the path object is made
     * here, and no directory creation call appears.
     */
    @Override
    public File zza_4() {
        // cache directory is created lazily on first use
        if ((File) this.target == null) {
            this.target = new File(((Context) this.argument).getCacheDir(), "volley");
        }
        return (File) this.target;
    }

    /**
     * Kind 22: hands the stored request to U1 on the holder's b, cast to l7_2; a RemoteException
     * propagates to the caller.
     */
    @Override
    public void zza() throws RemoteException {
        ea0 holder = (ea0) this.target;
        com.google.android.gms.internal.ads.i7_2 request = (com.google.android.gms.internal.ads.i7_2) this.argument;
        ((com.google.android.gms.internal.ads.l7_2) holder.b).U1(request);
    }

    /**
     * Kind 24 pairs a new nk0 with an rr_2 wrapping it. Kind 25 creates the ConcurrentHashMap
     * (initial capacity 16, load factor 0.75, concurrency level 10) and the ReferenceQueue that
     * getThrowableList needs. Every other kind gets a ByteArrayOutputStream starting at 512 bytes
     * in target and a DataOutputStream over it in argument, so bytes written through argument
     * collect in target.
     */
    public DispatchTask(int kind) {
        this.kind = kind;
        if (kind != 24) {
            if (kind != 25) {
                this.target = new ByteArrayOutputStream(512);
                this.argument = new DataOutputStream((ByteArrayOutputStream) this.target);
                return;
            }
            this.target = new ConcurrentHashMap(16, 0.75f, 10);
            this.argument = new ReferenceQueue();
            return;
        }
        nk0 base = new nk0();
        this.target = base;
        this.argument = new rr_2(base);
    }

    public DispatchTask(rv item, h31 info) {
        this.kind = 7;
        this.target = item;
        this.argument = info;
    }

    /**
     * Kind 15: b only casts its argument for this kind, so the stored rv and metadata are not read
     * by any method here.
     */
    public DispatchTask(rv item, TrackMetadata metadata) {
        this.kind = 15;
        this.target = item;
        this.argument = metadata;
    }

    public DispatchTask(rv item, o1_2 value) {
        this.kind = 10;
        this.target = item;
        this.argument = value;
    }

    /**
     * Kind 28: target stays null until zza_4 first builds the cache File.
     */
    public DispatchTask(Context context) {
        this.kind = 28;
        this.argument = context;
        this.target = null;
    }

    public DispatchTask(r20 source, com.google.android.gms.internal.ads.b5_2 value) {
        this.kind = 0;
        this.target = source;
        this.argument = value;
    }

    /**
     * requireNonNull rejects a null handler here rather than later inside dispatch.
     */
    public DispatchTask(Handler handler, r5_2 listener) {
        this.kind = 3;
        Objects.requireNonNull(handler);
        this.target = handler;
        this.argument = listener;
    }

    public DispatchTask(com.google.android.gms.internal.ads.x8_2 owner, Runnable runnable) {
        this.kind = 16;
        this.target = owner;
        this.argument = runnable;
    }

    public DispatchTask(com.google.android.gms.internal.ads.kf_2 owner, com.google.android.gms.internal.ads.h0_2 state) {
        this.kind = 6;
        this.target = owner;
        this.argument = state;
    }

    /**
     * Kind 2: keeps the application context instead of the one passed in. target is assigned
     * before f0_2 receives this, so f0_2's constructor sees target set while argument is still
     * null.
     */
    public DispatchTask(Context context, Handler handler, g0_2 listener) {
        this.kind = 2;
        this.target = context.getApplicationContext();
        this.argument = new f0_2(this, handler, listener);
    }

    public DispatchTask(String str, Bundle bundle) {
        this.kind = 11;
        this.target = str;
        this.argument = bundle;
    }

    public DispatchTask(String str, String[] strArr) {
        this.kind = 26;
        this.target = str;
        this.argument = strArr;
    }

    public DispatchTask(y80 task, xo0 executor) {
        this.kind = 19;
        this.target = task;
        this.argument = executor;
    }

    public DispatchTask(m90 store, String str) {
        this.kind = 20;
        this.target = store;
        this.argument = str;
    }

    public DispatchTask(com.google.android.gms.internal.ads.dg_2 owner, Map map) {
        this.kind = 17;
        this.target = owner;
        this.argument = map;
    }

    public DispatchTask(ea0 holder, com.google.android.gms.internal.ads.i7_2 request) {
        this.kind = 22;
        this.target = holder;
        this.argument = request;
    }

    public DispatchTask(com.google.android.gms.internal.ads.se_2 view, String str) {
        this.kind = 9;
        this.target = view;
        this.argument = str;
    }

    /**
     * Kind 18: target is the fixed message name that j's default branch passes to G along with the
     * map.
     */
    public DispatchTask(Map map) {
        this.kind = 18;
        this.target = "sendMessageToNativeJs";
        this.argument = map;
    }

    public DispatchTask(ym_2 successHandler, xm_2 failureHandler) {
        this.kind = 12;
        this.target = successHandler;
        this.argument = failureHandler;
    }

    public DispatchTask(j2_2 factory, byte[] bArr) {
        this.kind = 14;
        this.target = factory;
        this.argument = bArr;
    }

    public DispatchTask(com.google.android.gms.internal.ads.db_2 listener, com.google.android.gms.internal.ads.pa_2 adapter) {
        this.kind = 8;
        this.target = listener;
        this.argument = adapter;
    }

    /**
     * Kind 21: getDelegate chooses between the two on each delegated call.
     */
    public DispatchTask(ck_2 primary, ck_2 fallback) {
        this.kind = 21;
        this.target = primary;
        this.argument = fallback;
    }

    public DispatchTask(com.google.android.gms.internal.ads.je_2 owner, k8_2 factory) {
        this.kind = 13;
        this.target = owner;
        this.argument = factory;
    }

    public DispatchTask(com.google.android.gms.internal.ads.jk_2 source, Throwable th) {
        this.kind = 23;
        this.target = source;
        this.argument = th;
    }

    /**
     * Kind 5: the source's a() is read once, here; a RemoteException is logged and leaves target
     * null, which toString then returns.
     */
    public DispatchTask(com.google.android.gms.internal.ads.e6_2 source) {
        this.kind = 5;
        this.argument = source;
        String str = null;
        try {
            str = source.a();
        } catch (RemoteException e) {
            l5.i0_2.g("", e);
        }
        this.target = str;
    }

    /**
     * Kind 27: the output array matches the list size and stays all null until initializeOutputs
     * fills it.
     */
    public DispatchTask(List list) {
        this.kind = 27;
        this.target = list;
        this.argument = new com.google.android.gms.internal.ads.nw[list.size()];
    }

    /**
     * Splits on commas with any surrounding whitespace and maps each entry to an f5.d_2:
     * WIDTHxHEIGHT with digits, FULL_WIDTH as -1 and AUTO_HEIGHT as -2, with x or X and spaces
     * around it allowed, or one of the case-sensitive named constants. For example "320x50,
     * FULL_WIDTH X AUTO_HEIGHT, BANNER" gives (320, 50), (-1, -2) and f5.d_2.h. Any unmatched
     * entry, such as banner, throws IllegalArgumentException naming it.
     */
    public static f5.d_2[] parseAdSizes(String str) {
        String[] parts = str.split("\\s*,\\s*");
        f5.d_2[] sizes = new f5.d_2[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String entry = parts[i].trim();
            if (entry.matches("^(\\d+|FULL_WIDTH)\\s*[xX]\\s*(\\d+|AUTO_HEIGHT)$")) {
                // The pattern check guarantees exactly one x or X, so the split yields two parts
                // whose spaces are then trimmed.
                String[] dimensions = entry.split("[xX]");
                dimensions[0] = dimensions[0].trim();
                dimensions[1] = dimensions[1].trim();
                int width;
                int height;
                try {
                    width = "FULL_WIDTH".equals(dimensions[0]) ? -1 : Integer.parseInt(dimensions[0]);
                    height = "AUTO_HEIGHT".equals(dimensions[1]) ? -2 : Integer.parseInt(dimensions[1]);
                } catch (NumberFormatException e) {
                    String message = "Could not parse XML attribute \"adSize\": ".concat(entry);
                    if (entry.length() == 0) {
                        message = new String("Could not parse XML attribute \"adSize\": ");
                    }
                    throw new IllegalArgumentException(message);
                }
                sizes[i] = new f5.d_2(width, height);
            } else if ("BANNER".equals(entry)) {
                sizes[i] = f5.d_2.h;
            } else if ("LARGE_BANNER".equals(entry)) {
                sizes[i] = f5.d_2.j;
            } else if ("FULL_BANNER".equals(entry)) {
                sizes[i] = f5.d_2.i;
            } else if ("LEADERBOARD".equals(entry)) {
                sizes[i] = f5.d_2.k;
            } else if ("MEDIUM_RECTANGLE".equals(entry)) {
                sizes[i] = f5.d_2.l;
            } else if ("SMART_BANNER".equals(entry)) {
                sizes[i] = f5.d_2.n;
            } else if ("WIDE_SKYSCRAPER".equals(entry)) {
                sizes[i] = f5.d_2.m;
            } else if ("FLUID".equals(entry)) {
                sizes[i] = f5.d_2.o;
            } else if ("ICON".equals(entry)) {
                sizes[i] = f5.d_2.q;
            } else {
                String message = "Could not parse XML attribute \"adSize\": ".concat(entry);
                if (entry.length() == 0) {
                    message = new String("Could not parse XML attribute \"adSize\": ");
                }
                throw new IllegalArgumentException(message);
            }
        }
        // split drops trailing empty strings, so input made only of commas, such as a single
        // comma, gives zero parts and ends here with an error instead of an empty array; an empty
        // input instead yields one empty entry, which the loop rejects.
        if (parts.length != 0) {
            return sizes;
        }
        String message = "Could not parse XML attribute \"adSize\": ".concat(str);
        if (str.length() == 0) {
            message = new String("Could not parse XML attribute \"adSize\": ");
        }
        throw new IllegalArgumentException(message);
    }
}
