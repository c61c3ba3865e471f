package data;

/**
 * The details loaded for the content a {@link app.content.ContentSource.Selection} points at. Callers
 * only hand it on (the publication details view model stores it in its selection); nothing reads
 * its contents yet.
 */
public class ContentDetails {
}
