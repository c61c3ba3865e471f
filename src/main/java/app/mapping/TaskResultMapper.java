/*
 * Collects callbacks used around library, download, payment and report processing. The four-way
 * Resource combination, the lock-timeout conversion, ImageInfo parsing from JSON, reading the
 * target SDK level and the throwable-printing BiConsumer behave the same for every instance. The
 * single-argument accept branches on the constructor code. It logs or prints throwables under
 * different tags, clears a library progress flag on failure, and stores trial availability taken
 * from a PaymentController.
 */
package app.mapping;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.util.JsonReader;

import sync.SynchronizationException;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryState;

import java.io.IOException;
import java.util.Objects;

import catalog.Product;
import kotlin.collections.CollectionsKt;
import common.ErrorHost;
import app.injection.AppContext;
import encoders.ReportEncoder;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function4;
import lang.Empty;
import library.LibraryController;
import com.evsanor.dravino.android.core.utils.Logger;
import payload.PayloadEncoding;
import payment.PaymentController;
import prefs.PreferenceUtils;
import reportjson.ReportJsonTransform;
import reportmodel.ImageInfo;
import reportmodel.ReportModel;
import com.evsanor.dravino.android.core.Resource;
import settings.UserSettings;
import app.social.TextLayoutUtils;
import util.ResourceUtils;
import util.StringUtils;
import versions.VersionInfo;

public final class TaskResultMapper implements EventStore.Mapper, VersionInfo.Extractor, ReportJsonTransform.ObjectReader, BiConsumer, Consumer, Function4 {
    public static final TaskResultMapper RESULT_FOLDER = new TaskResultMapper(1);
    public static final TaskResultMapper RESULT_CONVERTER = new TaskResultMapper(2);
    public static final TaskResultMapper RESULT_DISPATCHER = new TaskResultMapper(3);
    public static final TaskResultMapper ERROR_NOTIFIER = new TaskResultMapper(4);
    public static final TaskResultMapper MYLIBRARY_NOTIFIER = new TaskResultMapper(5);
    public static final TaskResultMapper TRIAL_NOTIFIER = new TaskResultMapper(6);
    public static final TaskResultMapper CONTEXT_CHECKER = new TaskResultMapper(7);
    public static final TaskResultMapper SYNC_LOGGER = new TaskResultMapper(8);
    public static final TaskResultMapper LOCK_TIMEOUT_MAPPER = new TaskResultMapper(9);
    public static final TaskResultMapper FILE_ENTRY_READER = new TaskResultMapper(10);

    // Selects the behaviour of accept for this shared instance.
    public final int switchingField;

    public TaskResultMapper(int i) {
        this.switchingField = i;
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        Resource resource = (Resource) obj;
        Resource resource2 = (Resource) obj2;
        Resource resource3 = (Resource) obj3;
        Resource resource4 = (Resource) obj4;
        // Only the first three resources decide the state; the fourth contributes data through
        // combineData alone. Precedence runs Idle, then Loading, then Error, then Success.
        if ((resource instanceof Resource.Idle) || (resource2 instanceof Resource.Idle) || (resource3 instanceof Resource.Idle)) {
            return new Resource.Idle<>();
        }
        if (ResourceUtils.isLoading(resource) || ResourceUtils.isLoading(resource2) || ResourceUtils.isLoading(resource3)) {
            // Loading, Success and Error all carry the data combined from all four resources.
            return new Resource.Loading<>(ResourceUtils.combineData(resource, resource2, resource3, resource4), false, 2);
        }
        if (!ResourceUtils.isError(resource) && !ResourceUtils.isError(resource2) && !ResourceUtils.isError(resource3)) {
            return new Resource.Success<>(ResourceUtils.combineData(resource, resource2, resource3, resource4), false, 2);
        }
        // Takes the message of the first Error in argument order, falling back to an empty string.
        String errorMessage = resource instanceof Resource.Error ? ((Resource.Error) resource).message : resource2 instanceof Resource.Error ? ((Resource.Error) resource2).message : resource3 instanceof Resource.Error ? ((Resource.Error) resource3).message : resource4 instanceof Resource.Error ? ((Resource.Error) resource4).message : "";
        return new Resource.Error<>(errorMessage, true, ResourceUtils.combineData(resource, resource2, resource3, resource4), false, 8);
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        // Never returns normally: every throwable is rethrown inside a SynchronizationException
        // with the lock-timeout message, keeping the original as its cause.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", th);
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        ReportEncoder encoder = ReportJsonTransform.ENCODER;
        jsonReader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        // Reads keys in any order and skips unknown ones, so extra fields in the object do not
        // stop parsing.
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "name":
                    name = jsonReader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    continue;
                case "size":
                    size = jsonReader.nextLong();
                    continue;
                case "uuid":
                    // uuid arrives Base64-encoded; it is decoded to bytes and then to text using
                    // ReportModel.CHARSET.
                    byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                    uuid = new String(bytes, ReportModel.CHARSET);
                    continue;
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        // Gathers every missing required field into one message. With size and name absent, it
        // throws "Missing required properties: size name". uuid is optional and may stay null.
        String missing;
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = StringUtils.concat(missing, " size");
        }
        if (name == null) {
            missing = StringUtils.concat(missing, " name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(StringUtils.concat("Missing required properties:", missing));
        }
        return new ImageInfo(baseAddress, size, name, uuid, null);
    }

    @Override
    public String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Missing application info gives an empty string instead of a version.
        if (applicationInfo == null) {
            return "";
        }
        return String.valueOf(applicationInfo.targetSdkVersion);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        Empty empty = (Empty) obj;
        Throwable th = (Throwable) obj2;
        // The success value is ignored; only a non-null throwable is printed.
        if (th != null) {
            th.printStackTrace();
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.switchingField) {
            case 4: {
                Throwable th = (Throwable) obj;
                int jobId = DownloadService.jobId;
                // Code 4 logs under the DownloadService tag.
                Logger.error("DownloadService", th);
                return;
            }
            case 5: {
                Throwable th2 = (Throwable) obj;
                // Code 5 clears the shared in-progress flag before printing, so a failed run does
                // not leave MyLibraryState marked as in progress.
                MyLibraryState.inProgress = false;
                th2.printStackTrace();
                return;
            }
            case 6: {
                Throwable th3 = (Throwable) obj;
                int controllerId = LibraryController.controllerId;
                Logger.error("MyLibraryController", th3);
                return;
            }
            case 7: {
                // Code 7 looks only at the first product; with no products, nothing is stored.
                Product product = CollectionsKt.firstOrNull(((PaymentController) obj).products);
                // The preference is written only inside this guard, and it stores the result of
                // isTrialAvailable, which the guard has just found false.
                if (product != null && !product.isTrialAvailable()) {
                    UserSettings userSettings = AppContext.getInstance().getUserSettings();
                    boolean trialAvailable = product.isTrialAvailable();
                    PreferenceUtils.putBoolean(userSettings.preferences, "is_trial_available", trialAvailable);
                }
                return;
            }
            case 9: {
                // Code 9 discards the throwable.
                Throwable th4 = (Throwable) obj;
                TextLayoutUtils layoutUtils = TextLayoutUtils.INSTANCE;
                return;
            }
            default: {
                // The remaining codes, including 1, 2, 3, 8 and 10, print the stack trace.
                Throwable th5 = (Throwable) obj;
                int code = ErrorHost.Defaults.code;
                th5.printStackTrace();
                return;
            }
        }
    }
}
