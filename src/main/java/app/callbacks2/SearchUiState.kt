/*
 * Sealed base for search UI states; Initial carries no data.
 */
package app.callbacks2

// ── UI state ───────────────────────────────────────────────────────────────

sealed class SearchUiState {

    class Initial : SearchUiState()

}
