package content

/** Extra request parameters of a search (name to value; a null value sends the name empty). */
class SearchParams : HashMap<String, String?>()
