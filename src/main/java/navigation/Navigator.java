package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.dravino.rx.HostActivity;
import app.injection.AppContext;
import app.navigation.ActivityUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's navigation as its screens name it. The app's one navigator ({@code AppContext.getNavigator()})
 * is an {@link ActivityUtils}, which extends this class; the static helpers open screens and find the
 * activity and routers of a view's context from places that only have a context at hand.
 */
public abstract class Navigator {

    protected Navigator() {
    }

    /** The change handler of pushed screens ({@code setupClickMode}: animated). */
    public abstract ControllerChangeHandler getChangeHandler(boolean setupClickMode);

    /** Same as {@link #getChangeHandler}. */
    public ControllerChangeHandler changeHandler(boolean animated) {
        return getChangeHandler(animated);
    }

    /** The navigator's actions that need an activity (downloads into the activity's storage). */
    /**
     * An intent that shows store product {@code productId} outside the app, on the content server's
     * product page (a book in a format the app has no reader for); {@code newTask}: it is started from
     * outside an activity.
     */
    public Intent createIntent(String productId, boolean newTask) {
        String server = com.evsanor.dravino.android.core.net.ApiRequest.configuredServerUrl();
        Uri uri = Uri.parse(server != null ? server : "").buildUpon().appendPath("products").appendPath(productId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public ActivityActions with(Activity activity) {
        return new ActivityActions(activity);
    }

    /** Opens the issue of the route on the activity's main router (options: none are used yet). */
    public static void openIssue(HostActivity activity, Routes.IssueRoute route, Object options) {
        AppContext.getInstance().getNavigator().openIssue(activity != null ? activity.getRouter() : null,
                route.info.cid, route.info.date);
    }

    /** The screens' router of the host activity of {@code context}, or null. */
    @Nullable
    public static Router getRouter(@Nullable Context context) {
        return ActivityUtils.getRouter(context);
    }

    /**
     * The router that shows what {@code context} belongs to: the host activity's dialog router while a
     * dialog is open on it, else its screens' router; null without a host activity.
     */
    @Nullable
    public static Router findRouter(@Nullable Context context) {
        Activity activity = ActivityUtils.getActivity(context);
        if (!(activity instanceof HostActivity)) {
            return null;
        }
        HostActivity host = (HostActivity) activity;
        Router dialogRouter = host.getDialogRouter();
        if (dialogRouter != null && dialogRouter.getBackstackSize() > 0) {
            return dialogRouter;
        }
        return host.getRouter();
    }

    /**
     * Opens the mail app with a feedback message about this app (its name, version and the device in
     * the subject and body), with {@code attachment} (the logs) attached when given.
     */
    public static void open(@Nullable Uri attachment, Context context) {
        String appName = AppContext.getInstance().getAppConfiguration().appName;
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException ignored) {
            // The app's own package is always there; the version stays empty otherwise.
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(attachment != null ? "application/octet-stream" : "text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " " + version);
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + appName + " " + version + ", " + Build.MANUFACTURER + " "
                + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The same look-ups under the names some callers use ({@code Navigator.ActivityFinder.findActivity(context)}). */
    public static final class ActivityFinder {
        private ActivityFinder() {
        }

        @Nullable
        public static Activity findActivity(@Nullable Context context) {
            return ActivityUtils.getActivity(context);
        }
    }

    /** Actions of the navigator that run for one activity. */
    public static final class ActivityActions {
        public final Activity activity;

        ActivityActions(Activity activity) {
            this.activity = activity;
        }

        /**
         * Downloads {@code url} into {@code destination} (an absolute path, or a file name in the
         * activity's downloads folder) on the io scheduler; the file is delivered on the main thread.
         * A partial file is deleted when the download fails.
         */
        public Single<File> download(String url, String destination) {
            return Single.fromCallable(() -> {
                File file = new File(destination);
                if (!file.isAbsolute()) {
                    file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), destination);
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        file.delete();
                        throw e;
                    }
                } finally {
                    connection.disconnect();
                }
                return file;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
