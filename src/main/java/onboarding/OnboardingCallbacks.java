package onboarding;

import io.reactivex.functions.Consumer;
import status.OnboardingSession;

/**
 * The onboarding requests' answers. Kind 1: the service took the status sent to "onboarding"
 * (its answer echoes {"status": n}); the controller publishes it through statusSent.
 */
public final class OnboardingCallbacks implements Consumer<Object> {
    private final OnboardingController controller;
    private final int kind;

    public OnboardingCallbacks(OnboardingController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void accept(Object answer) {
        if (kind == 1) {
            OnboardingStatus status = OnboardingSession.statusOf(answer);
            if (status != null) {
                controller.statusSent.onNext(status);
            }
        }
    }
}
