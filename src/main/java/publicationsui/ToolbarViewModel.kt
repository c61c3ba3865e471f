package publicationsui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.RegionsClickEvent

/**
 * State shared by the publications toolbar and its screen. [events] carries one-shot toolbar events
 * (a regions click) to the screen that observes it; the poster resets it to null right after, so a
 * later observer doesn't replay an old click.
 */
class ToolbarViewModel : ViewModel() {
    private val events = MutableLiveData<RegionsClickEvent?>()

    fun events(): MutableLiveData<RegionsClickEvent?> = events
}
