package content;

/**
 * What a media item's enable/disable request carries (MediaController.handler): the reply of the
 * vote/media command holds nothing the app reads, so this carries no fields.
 */
public final class ContentInfo {
    public ContentInfo() {
    }
}
