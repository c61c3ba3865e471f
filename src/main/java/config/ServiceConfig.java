package config;

/**
 * The settings a content service sends in its configuration (read by app.account.ResultMapper
 * kind 3): the analytics page-view debounce, the image server, the radio stream's base address, and
 * the key of the service they belong to.
 */
public final class ServiceConfig {
    /** Minimum time between two page-view events ("config.analytics.PageViewDebounceTimeout"). */
    public int pageViewDebounceTimeout;
    /** Where images are downloaded from ("config.imageServer.download.url"); "" when not sent. */
    public String imageServerUrl = "";
    /** The radio's address: base url + lower-case provider id + "/". */
    public String radioUrl = "";
    /** The key of the service the settings came from. */
    public String serviceKey;
}
