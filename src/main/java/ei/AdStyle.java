package ei;

/** How an ad view is framed. DEFAULT shows the unit at the size the ad network serves. */
public enum AdStyle {
    DEFAULT
}
