package com.evsanor.dravino.android.onboarding

import android.content.Context
import android.widget.CheckedTextView
import model.Publication

/** One publication of the picker: its title, checked while the user has picked it. */
class PublicationCell(context: Context) : CheckedTextView(context) {

    init {
        setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
    }

    /** Shows [publication]'s title and whether it is picked. */
    fun bind(publication: Publication) {
        text = publication.title
        isChecked = publication.isSelected
        setCheckMarkDrawable(
            if (publication.isSelected) android.R.drawable.checkbox_on_background
            else android.R.drawable.checkbox_off_background
        )
    }
}
