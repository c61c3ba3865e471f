package cards;

/**
 * The last card of a smart flow's card list, after one feed.ArticleCard per article
 * (app.tasks2.BackgroundTask kind 14). It carries no data.
 */
public class FooterCard {
}
