package he;

import java.util.Date;

/**
 * Adds the app's own parameters to a rich-media link of an issue (the device, the app and the
 * issue it is opened from) before the link is loaded. {@code AppContext.webLinkExtender} holds the
 * one the app configuration selects.
 */
public interface RichMediaLinkExtender {
    /** The link to load for {@code url} found in issue {@code cid} of {@code issueDate}. */
    String extendRichMediaLink(String url, String cid, Date issueDate);
}
