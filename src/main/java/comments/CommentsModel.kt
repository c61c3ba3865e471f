package comments

/** The comments of an article as loaded: [fromList] replaces them with a loaded list. */
class CommentsModel {
    @JvmField
    val comments: MutableList<Any> = ArrayList()

    fun fromList(items: List<*>): CommentsModel {
        comments.clear()
        items.filterNotNullTo(comments)
        return this
    }
}
