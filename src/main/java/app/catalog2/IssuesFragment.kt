package app.catalog2

/**
 * A row of the issue search's result list (app.content.DispatchingConsumer kind 3 builds the list:
 * the header first, then the issues found).
 */
abstract class IssuesFragment {

    /** The heading row above the issues found. */
    object Header : IssuesFragment()
}
