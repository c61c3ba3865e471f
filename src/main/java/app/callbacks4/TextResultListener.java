/*
 * An end-text listener with three modes fixed at construction. Kinds 0 and 1 parse the text for a
 * shared status response; kind 0 casts it to TextStatus, and kind 1 casts it to DetailedStatus
 * when it is one and to TextStatus otherwise. The AnalyticsConfig constructor selects the mode
 * that sets the config's enabled flag from the text.
 */
package app.callbacks4;

import android.sax.EndTextElementListener;

import app.util.ValueParser;
import app.workers.AnalyticsConfig;
import catalog.DetailedStatus;
import catalog.StatusResponse;
import catalog.TextStatus;

public final class TextResultListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                StatusResponse statusResponse = (StatusResponse) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusResponse, "$purchaseStatus");
                // the cast checks the status type; the parsed value is not stored
                TextStatus plainStatus = (TextStatus) statusResponse;
                ValueParser.parse(str);
                return;
            case 1:
                StatusResponse statusResponse2 = (StatusResponse) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusResponse2, "$purchaseStatus");
                if (statusResponse2 instanceof DetailedStatus) {
                    DetailedStatus detailedStatus = (DetailedStatus) statusResponse2;
                    ValueParser.parse(str);
                    return;
                }
                // A target that is not a DetailedStatus must be a TextStatus, or this cast throws
                // ClassCastException.
                TextStatus textStatus = (TextStatus) statusResponse2;
                ValueParser.parse(str);
                return;
            default:
                AnalyticsConfig analyticsConfig = (AnalyticsConfig) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsConfig, "$result");
                // parseBoolean gives true only for "true", ignoring case; any other text,
                // including "1" or null, gives false.
                analyticsConfig.enabled = Boolean.parseBoolean(str);
                return;
        }
    }

    public TextResultListener(AnalyticsConfig target) {
        this.kind = 2;
        this.target = target;
    }

    /**
     * Any kind outside 0 and 1 takes the default branch in end, which casts the target to
     * AnalyticsConfig.
     */
    public TextResultListener(StatusResponse target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
