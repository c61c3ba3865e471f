package deeplink

import io.reactivex.functions.Action

/** Runs when a gift link's redemption ended, redeemed or not: no gift is pending any more. */
class GiftFinishAction private constructor() : Action {
    companion object {
        @JvmField
        val INSTANCE = GiftFinishAction()
    }

    override fun run() {
        DeepLinkResolver.giftPending = false
    }
}
