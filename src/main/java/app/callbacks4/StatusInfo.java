/*
 * A plain holder pairing a message with an enabled flag; they start as null and false.
 */
package app.callbacks4;

public class StatusInfo {
    public String message;
    public boolean enabled;
}
