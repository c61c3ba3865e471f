package eventfilters;

import events.AccountMigrationEvent;
import io.reactivex.functions.Predicate;

/** Lets through only the account migrations after which the user must sign in again. */
public final class MigrationEventFilter implements Predicate<AccountMigrationEvent> {
    public static final MigrationEventFilter INSTANCE = new MigrationEventFilter();

    private MigrationEventFilter() {
    }

    @Override
    public boolean test(AccountMigrationEvent event) {
        return event.signInRequired;
    }
}
