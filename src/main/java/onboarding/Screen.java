package onboarding;

/** The screens of the onboarding publication picker (PublicationsViewModel.screen). */
public enum Screen {
    /** The list of titles to pick from. */
    Publications,
    /** The search over the catalog's titles (back returns to the list with default filters). */
    PublicationsSearch
}
