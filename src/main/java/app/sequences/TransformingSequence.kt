package app.sequences

/**
 * A sequence which returns the results of applying the given [transformer] function to the values
 * in the underlying [sequence].
 *
 * The elements from the [sequence] are transformed one by one during each iteration step of this sequence
 * and are not stored in this sequence.
 *
 * @param sequence The sequence to take the values from.
 * @param transformer The function used to transform values from the [sequence].
 *
 * @constructor Creates a `TransformingSequence`.
 */
public class TransformingSequence<T, R>(
        private val sequence: Sequence<T>,
        private val transformer: (T) -> R
) : Sequence<R> {
    /**
     * Each call returns a fresh iterator over the underlying sequence, so the transform runs again
     * on every iteration and results are never cached.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun hasNext(): Boolean = iterator.hasNext()
        override fun next(): R = transformer(iterator.next())
    }

    // Expands each transformed value through [iterator] without building an intermediate sequence
    internal fun <E> flatMap(iterator: (R) -> Iterator<E>): Sequence<E> {
        // Passes the source and transformer straight through, so flattening sees the original
        // elements and no intermediate TransformingSequence is iterated.
        return FlatteningSequence(sequence, transformer, iterator)
    }
}
