package com.evsanor.dravino.android.publications.model

/** The recommended titles of a service, in the order the server ranks them. */
data class FeaturedContentRecommendedResponse(val items: List<FeaturedContent.FeaturedContentPublication>?)
