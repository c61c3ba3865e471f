package com.evsanor.dravino.android.publications.model

/** The kind of a publications hub section: what the section lists. */
enum class Type {
    All,
    Categories,
    TopMagazines,
    TopNewspapers
}
