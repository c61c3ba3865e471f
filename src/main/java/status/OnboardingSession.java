package status;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.callbacks3.DispatchingCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import onboarding.OnboardingStatus;

/**
 * The user's onboarding status as the service keeps it: GET "onboarding" answers {"status": n}
 * (the body the app posts there). The status goes to the caller's completion
 * (app.callbacks3.DispatchingCallback kind 17).
 */
public final class OnboardingSession {
    public static final OnboardingSession INSTANCE = new OnboardingSession();

    private OnboardingSession() {
    }

    public Disposable fetchStatus(Service service, Function1<OnboardingStatus, Unit> completion) {
        return new ApiRequest(service, "onboarding").execute()
                .map(answer -> {
                    OnboardingStatus status = statusOf(answer);
                    if (status == null) {
                        throw new IllegalStateException("No onboarding status in " + answer);
                    }
                    return status;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingCallback(completion), Throwable::printStackTrace);
    }

    /** The status in an answer {"status": n}, or null when it has none. */
    public static OnboardingStatus statusOf(Object answer) {
        if (answer instanceof JsonObject) {
            JsonElement value = ((JsonObject) answer).get("status");
            if (value != null && value.isJsonPrimitive()) {
                return OnboardingStatus.Companion.from(value.getAsInt());
            }
        }
        return null;
    }
}
