// Stand-in for the Gigya SDK (SAP Customer Data Cloud), com.gigya.socialize.GSObject, which is not
// served here: the SDK's key/value object that its dialogs hand back. Nothing in the app reads it.
package com.gigya.socialize;

public class GSObject {
}
