package app.callbacks;

/** The JSON file cache of the profile feed's article contents, shared through the app component. */
public class ArticleContentCache extends CacheSaver {
}
