package app.sequences

/**
 * A sequence of the elements of the iterators obtained by applying [transformer] and then
 * [iterator] to each value of [sequence], one value at a time.
 */
internal class FlatteningSequence<T, R, E>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val iterator: (R) -> Iterator<E>
) : Sequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val source = sequence.iterator()
        var current: Iterator<E>? = null

        override fun hasNext(): Boolean {
            // Skips values whose iterator is empty, so next never meets an exhausted inner
            // iterator.
            while (current?.hasNext() != true) {
                if (!source.hasNext()) return false
                // The transformer runs only when more elements are asked for, one source value at
                // a time.
                current = iterator(transformer(source.next()))
            }
            return true
        }

        override fun next(): E {
            if (!hasNext()) throw NoSuchElementException()
            // hasNext has just left current non-null with an element waiting.
            return current!!.next()
        }
    }
}
