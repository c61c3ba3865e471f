package com.evsanor.dravino.android.search

/**
 * The article search screen's state as the search's loading step sees it (app.catalog2.ResponseMapper
 * kind 26): [viewState] holds what the screen shows; while results are shown its content is a
 * [ResultsState], whose list a finished load replaces.
 */
class SearchController {

    var viewState = ViewState()

    /** What the screen shows: [content] is the shown part's state (a [ResultsState] for results). */
    class ViewState {
        var content: Any? = null
    }

    /** The results part: the loaded results, in the order the server gave them. */
    class ResultsState {
        var results: List<*> = emptyList<Any>()
    }

    /** Loads results for [controller]: ResponseMapper kind 26 puts a loaded list into its state. */
    class ResultsLoader(val controller: SearchController)
}
