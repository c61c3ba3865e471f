package collections

import androidx.lifecycle.ViewModel

/** View model of a paged list of collections; [cursor] is where the next page starts. */
class CollectionsViewModel : ViewModel() {
    var cursor: String? = null
}
