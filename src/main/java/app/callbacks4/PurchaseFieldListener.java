/*
 * An end-text listener that writes an element's text into one field of a shared purchase status,
 * chosen by kind. Kind 0 sets code. Kind 1 casts the status to TextStatus and parses the text. Any
 * other kind sets details.
 */
package app.callbacks4;

import android.sax.EndTextElementListener;

import app.util.ValueParser;
import catalog.StatusResponse;
import catalog.TextStatus;

public final class PurchaseFieldListener implements EndTextElementListener {
    public final int kind;
    public final StatusResponse status;

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                StatusResponse statusResponse = this.status;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusResponse, "$purchaseStatus");
                statusResponse.code = str;
                return;
            case 1:
                StatusResponse statusResponse2 = this.status;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusResponse2, "$purchaseStatus");
                TextStatus textStatus = (TextStatus) statusResponse2;
                ValueParser.parse(str);
                return;
            default:
                StatusResponse statusResponse3 = this.status;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusResponse3, "$purchaseStatus");
                statusResponse3.details = str;
                return;
        }
    }

    /**
     * kind is not checked here. Any value other than 0 or 1, negatives included, reaches the
     * details branch.
     */
    public PurchaseFieldListener(StatusResponse status, int kind) {
        this.kind = kind;
        this.status = status;
    }
}
