/*
 * Models list rows as items that hold a payload list and an integer kind, where headers are 2 and
 * newspapers are 1; equals compares content, while isSameItem compares identity.
 */
package app.onboarding

import com.evsanor.dravino.android.core.catalog.CatalogItem

sealed class ListItem<T>(item: T, var kind: Int) {
  var items: List<T> = listOf(item)

  /**
   * Throws NoSuchElementException if items has been replaced with an empty list.
   */
  fun first(): T = items.first()
  abstract fun isSameItem(other: ListItem<*>): Boolean
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ListItem<*>

    if (kind != other.kind) return false
    if (items != other.items) return false

    return true
  }

  override fun hashCode(): Int {
    var result = kind
    result = 31 * result + items.hashCode()
    return result
  }

  enum class HeaderType {
    Normal,
    Big,
    Top
  }

  class HeaderItem(
    val text: String,
    val subtitle: String?,
    val headerType: HeaderType
  ) : ListItem<List<String?>>(listOf(text, subtitle), 2) {
    override fun isSameItem(other: ListItem<*>): Boolean {
      // Headers match by type alone: two Big headers with different text count as the same item,
      // while equals still tells them apart.
      return kind == other.kind && other is HeaderItem && headerType == other.headerType
    }
  }

  class NewspaperItem(newspaper: CatalogItem) : ListItem<CatalogItem>(newspaper, 1) {
    override fun isSameItem(other: ListItem<*>): Boolean {
      return kind == other.kind && other is NewspaperItem && first().id == other.first().id
    }
  }
}
