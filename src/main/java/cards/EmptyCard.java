package cards;

/**
 * The one card of a smart flow's card list when its query found no article
 * (app.tasks2.BackgroundTask kind 14): the list shows "nothing here" instead of article cards.
 * It carries no data.
 */
public class EmptyCard {
}
