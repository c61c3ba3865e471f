package com.evsanor.dravino.android.publications.model

/**
 * The remote navigation bar configuration: when one is set, its items replace the tabs that the
 * app configuration's flags would give.
 */
class NavBarConfiguration(val items: List<MenuItem>?) {

    companion object {
        /** The configuration in use, or null when none was given. */
        @JvmField
        var current: NavBarConfiguration? = null

        val isConfigExists: Boolean
            get() = current != null

        val navBarItems: List<MenuItem>?
            get() = current?.items
    }
}
