/*
 * Contract for one step that moves an account's settings to another service.
 */
package app.account;

import com.evsanor.dravino.android.core.Service;

public interface AccountSettingsMigration {
    io.reactivex.Completable migrate(String accountId, Service to);
}
