package app.home;

/**
 * The look of a card's button (RecommendedCardBuilder.addButton). DEFAULT, the only look the
 * cards use, is the app's filled button with its text as written (not in capitals).
 */
public enum CardButtonStyle {
    DEFAULT
}
