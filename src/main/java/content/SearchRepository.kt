package content

/** Searches by region: counts the answers it has read (every answer, with or without items). */
class SearchRepository {
    var requestCount: Int = 0
}
