/*
 * Read-only flags over a wrapped settings object: clickable, opaque and visible read its fields G,
 * F and P, while label and dismissible return fixed values.
 */
package app.ads2;

public class ConfigWrapper {
    public final com.google.android.gms.internal.ads.uj_2 settings;

    public ConfigWrapper(com.google.android.gms.internal.ads.uj_2 settings) {
        this.settings = settings;
    }

    public String getLabel() {
        return "";
    }

    public boolean isClickable() {
        return this.settings.G;
    }

    public boolean isDismissible() {
        return false;
    }

    public boolean isOpaque() {
        return this.settings.F;
    }

    public boolean isVisible() {
        return this.settings.P;
    }
}
