package events;

/**
 * Posted on the event bus when the user's account was moved to another service;
 * {@link #signInRequired} is true when the user must sign in again to keep the account's settings.
 */
public final class AccountMigrationEvent {
    public final boolean signInRequired;

    public AccountMigrationEvent(boolean signInRequired) {
        this.signInRequired = signInRequired;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountMigrationEvent && ((AccountMigrationEvent) o).signInRequired == signInRequired;
    }

    @Override
    public int hashCode() {
        return signInRequired ? 1 : 0;
    }
}
