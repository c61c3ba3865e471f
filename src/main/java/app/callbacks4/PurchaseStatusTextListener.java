/*
 * An end-text listener for a shared purchase status. Kind 0 casts the status to TextStatus and
 * parses the text; any other kind stores the text as the status message. Each instance serves one
 * element, fixed by the kind given to the constructor.
 */
package app.callbacks4;

import android.sax.EndTextElementListener;

import app.util.ValueParser;
import catalog.StatusResponse;
import catalog.TextStatus;

public final class PurchaseStatusTextListener implements EndTextElementListener {
    public final int kind;
    public final StatusResponse status;

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                StatusResponse current = this.status;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(current, "$purchaseStatus");
                TextStatus textStatus = (TextStatus) current;
                ValueParser.parse(str);
                return;
            default:
                StatusResponse statusResponse = this.status;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusResponse, "$purchaseStatus");
                statusResponse.message = str;
                return;
        }
    }

    public PurchaseStatusTextListener(StatusResponse status, int kind) {
        this.kind = kind;
        this.status = status;
    }
}
