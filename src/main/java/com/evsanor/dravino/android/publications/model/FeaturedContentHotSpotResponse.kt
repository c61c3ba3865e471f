package com.evsanor.dravino.android.publications.model

/** The featured content of a hot spot (titles and documents). */
data class FeaturedContentHotSpotResponse(val items: List<FeaturedContent>?)
