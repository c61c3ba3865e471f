package onboarding;

/**
 * Where the user is in the onboarding, as the content server counts it (the "status" of its
 * "onboarding" path, e.g. {"status":2}). The app keeps and sends the server's value as it is.
 */
public final class OnboardingStatus {

    /** The Kotlin callers' form: OnboardingStatus.Companion.from(value). */
    public static final Companion Companion = new Companion();

    private final int value;

    private OnboardingStatus(int value) {
        this.value = value;
    }

    /** The status's value as the server counts it. */
    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OnboardingStatus && ((OnboardingStatus) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "OnboardingStatus(" + value + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /** The status of the server's value {@code value}. */
        public OnboardingStatus from(int value) {
            return new OnboardingStatus(value);
        }
    }
}
