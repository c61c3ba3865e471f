package com.evsanor.dravino.android.oem;

/**
 * Where the launcher's start stands, as shown on its dialog router (Main's launch state): loading,
 * asking the user to sign in, asking for the GDPR consent, or done (the splash closes).
 */
public enum MainDialogState {
    Loading,
    Authorization,
    GDPR,
    Closed
}
