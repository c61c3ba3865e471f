/*
 * Lazy sequence that starts from the seed and applies nextFunction until it returns null; each
 * iterator() call asks seedProvider again.
 */
package app.sequence

class GeneratedSequence<T : Any>(
  private val seedProvider: () -> T?,
  private val nextFunction: (T) -> T?
) : Sequence<T> {
  override fun iterator(): Iterator<T> = SeedIterator()

  private inner class SeedIterator : Iterator<T> {
    var current: T? = null
    // -2 means not started, -1 means the next value is needed, 0 means ended, and 1 means an
    // unread value is held; seed 1 with next { if (it < 3) it + 1 else null } yields 1, 2, 3.
    var state = -2

    override fun next(): T {
      if (state < 0) {
        computeNext()
      }
      if (state == 0) {
        throw NoSuchElementException()
      }
      @Suppress("UNCHECKED_CAST")
      val result = current as T
      state = -1
      return result
    }

    override fun hasNext(): Boolean {
      if (state < 0) {
        computeNext()
      }
      return state == 1
    }

    private fun computeNext() {
      current = if (state == -2) {
        seedProvider()
      } else {
        nextFunction(current!!)
      }
      state = if (current == null) {
        0
      } else {
        1
      }
    }
  }
}
