package com.evsanor.dravino.android.deeplinking

import android.content.Intent
import app.injection.AppContext

/**
 * What a gift link (a "jwt" or "token" parameter, app.catalog2.ResponseMapper kind 9) opens while
 * its gift is redeemed in the background: the app's launcher screen, told a gift is pending.
 */
class HotspotIntent : Intent() {
    init {
        val context = AppContext.get().context
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.let { setComponent(it) }
        putExtra("gift_pending", true)
    }
}
