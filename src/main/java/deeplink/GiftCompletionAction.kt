package deeplink

import app.events.EventBus
import events.UpdateEvent
import io.reactivex.functions.Action

/**
 * Runs when a gift link's request went through (app.catalog2.ResponseMapper kind 9): the gift
 * changed what the user may read, so the screens that list content reload (UpdateEvent).
 */
class GiftCompletionAction private constructor() : Action {
    companion object {
        @JvmField
        val INSTANCE = GiftCompletionAction()
    }

    override fun run() {
        EventBus.instance.publish(UpdateEvent())
    }
}
