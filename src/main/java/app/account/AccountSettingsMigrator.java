/*
 * Holds the account and target service for a settings move, plus the list of migration steps read
 * once from AppContext at construction, where a null list throws. The target is assigned straight
 * to the public field, and getService throws until it has been set.
 */
package app.account;

import com.evsanor.dravino.android.core.Service;

import java.util.List;

import app.injection.AppContext;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSettingsMigrator {
    public String accountId;
    public final List<AccountSettingsMigration> migrations;
    public Service service;

    public AccountSettingsMigrator() {
        List<AccountSettingsMigration> list = AppContext.getInstance().accountSettingsMigrations;
        Intrinsics.checkNotNullExpressionValue(list, "getInstance().accountSettingsMigrations");
        this.migrations = list;
    }

    public final Service getService() {
        Service target = this.service;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("to");
            throw null;
        } else {
            return target;
        }
    }
}
