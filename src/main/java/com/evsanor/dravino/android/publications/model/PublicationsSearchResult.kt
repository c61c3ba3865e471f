package com.evsanor.dravino.android.publications.model

import app.catalog2.CatalogCategory
import app.catalog2.CountryInfo
import app.catalog2.Language
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * The answer to a publications search made with [filter]: the newspapers found and the facets the
 * catalog offers for narrowing it (countries, categories, languages, regions and the custom
 * catalog's categories).
 */
data class PublicationsSearchResult(
    val filter: NewspaperFilter,
    val newspapers: Resource<List<CatalogItem>>,
    val countries: List<CountryInfo>,
    val categories: List<CatalogCategory>,
    val languages: List<Language>,
    val regions: RegionsInfo?,
    val customCategories: List<CatalogCategory>?
)
