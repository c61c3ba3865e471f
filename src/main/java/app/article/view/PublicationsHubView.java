package app.article.view;

/**
 * The type of the publications hub screens (HubBaseController and its subclasses): a controller that
 * shows the hub of the current service's publications. Nothing is called through it.
 */
public interface PublicationsHubView {
}
