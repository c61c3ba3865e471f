package com.evsanor.dravino.android.publications.model

/**
 * Which titles a hub section is limited to. All means no limit by cid; Cids lists the cids the
 * section shows.
 */
sealed class CidFilter {
    object All : CidFilter()

    data class Cids(val cids: List<String>) : CidFilter()

    companion object {
        /** Reads a section's cid setting: absent, blank or "all" means All, else a comma separated list. */
        fun of(value: String?): CidFilter {
            if (value == null || value.isBlank() || value.trim().equals("all", ignoreCase = true)) return All
            return Cids(value.split(',').map { it.trim() }.filter { it.isNotEmpty() })
        }
    }
}
