package signals;

/**
 * A service's word on the user's onboarding: the status value it reports (see
 * onboarding.OnboardingStatus). The onboarding screen (app.callbacks3.DispatchingCallback kind 4)
 * stores it and sends it to the service's "onboarding" path.
 */
public final class ServiceEvent {
    /** The onboarding status value. */
    public final int value;

    public ServiceEvent(int value) {
        this.value = value;
    }
}
