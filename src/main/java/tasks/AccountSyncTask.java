/*
 * Runs a blocking account sync as a Completable source: each subscription calls sync with the
 * force flag on the subscribing thread and completes once it returns, or fails with whatever it
 * throws.
 */
package tasks;

import app.account.AccountService;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/** Syncs the signed-in account (see AccountService.sync) when subscribed to. */
public class AccountSyncTask implements CompletableOnSubscribe {
    private final AccountService accountService;
    private final boolean force;

    public AccountSyncTask(AccountService accountService, boolean force) {
        this.accountService = accountService;
        this.force = force;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        try {
            accountService.sync(force);
            emitter.onComplete();
        } catch (Throwable error) {
            // tryOnError skips delivery when the subscriber has already disposed, instead of
            // sending the error to RxJava's global error handler.
            emitter.tryOnError(error);
        }
    }
}
