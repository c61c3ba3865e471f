// Stand-in for the Piano ID SDK's failed sign-in result (not served here): what went wrong.
package app.auth;

import app.base.BaseRecord;

public final class ErrorRecord extends BaseRecord {
    public final Throwable error;

    public ErrorRecord(Throwable error) {
        this.error = error;
    }
}
