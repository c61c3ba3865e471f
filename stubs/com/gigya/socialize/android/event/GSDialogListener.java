// Stand-in for the Gigya SDK (SAP Customer Data Cloud), com.gigya.socialize.android.event.GSDialogListener,
// which is not served here: told when a Gigya dialog closes (canceled = closed by the user).
package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;

public interface GSDialogListener {
    void onDismiss(boolean canceled, GSObject object);
}
