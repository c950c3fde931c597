/*
 * Plain JVM tests for the coroutine helpers and TransformingSequence. The coroutine test feeds
 * createUninterceptedCoroutine raw two-argument functions. It checks that a block runs once and
 * that a block which suspends completes through the continuation it saved. It also checks that
 * interceptedContinuation wraps only when the completion's context holds an interceptor. The
 * sequence test checks that the transform runs again on each pass and that flatMap skips empty
 * inner iterators.
 */
package app

import app.coroutine.createUninterceptedCoroutine
import app.coroutine.interceptedContinuation
import app.sequences.TransformingSequence
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** Pieces that touch no Android API. */
class LibraryPiecesTest {
    /**
     * Casts a suspend lambda to its raw runtime shape. The function takes the receiver plus a
     * Continuation and returns either a value or COROUTINE_SUSPENDED.
     */
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private fun <R> raw(block: Any) = block as kotlin.jvm.functions.Function2<R, Continuation<Any?>, Any?>

    @Test
    fun coroutineRunsItsBlockOnce() {
        val results = mutableListOf<Result<Any?>>()
        val completion = Continuation<Any?>(EmptyCoroutineContext) { results += it }
        // The receiver becomes the first argument, so with wren the block returns its length, 4,
        // straight to completion.
        val lambda: suspend String.() -> Int = { length }
        createUninterceptedCoroutine(raw<String>(lambda), "wren", completion).resume(Unit)
        assertEquals(4, results.removeAt(0).getOrThrow())

        // A block that suspends and hands its result back later.
        var runs = 0
        var waiting: Continuation<Any?>? = null
        // Saves its continuation and suspends, so only a resume of waiting can finish the
        // coroutine.
        val block = raw<String> { _: String, c: Continuation<Any?> ->
            runs++
            waiting = c
            COROUTINE_SUSPENDED
        }
        val coroutine = createUninterceptedCoroutine(block, "owl", completion)
        // With no interceptor in the completion's context, the same object comes back.
        assertSame(coroutine, interceptedContinuation(coroutine))
        coroutine.resume(Unit)
        // Resuming the saved continuation with 7 ends the coroutine and delivers 7 to completion.
        waiting!!.resume(7)
        // A second resume does not rerun the block: runs stays 1 and completion receives an
        // IllegalStateException instead.
        coroutine.resume(Unit)
        assertEquals(1, runs)
        assertEquals(7, results[0].getOrThrow())
        assertTrue(results[1].exceptionOrNull() is IllegalStateException)

        // With an interceptor in the completion's context, resuming goes through it.
        val intercepted = mutableListOf<Any?>()
        // Records each value resumed through it, then forwards that value unchanged.
        val interceptor = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
            override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
                Continuation(continuation.context) { intercepted += it.getOrNull(); continuation.resumeWith(it) }
        }
        results.clear()
        val dispatched = createUninterceptedCoroutine(block, "kite", Continuation<Any?>(interceptor) { results += it })
        val wrapper = interceptedContinuation(dispatched)
        // Once an interceptor is present, the continuation returned is a wrapper rather than the
        // coroutine itself.
        assertNotSame(dispatched, wrapper)
        wrapper.resume(Unit)
        waiting!!.resume(9)
        // Only the first resume, carrying Unit, passed through the interceptor. Resuming the
        // block's saved continuation with 9 reached completion without being recorded.
        assertEquals(listOf<Any?>(Unit), intercepted)
        assertEquals(listOf(Result.success<Any?>(9)), results)
    }

    @Test
    fun sequencesTransformOnEachIteration() {
        var calls = 0
        // The transform is lazy and runs per element on every pass, so two toList passes over
        // three elements make calls 6.
        val tens = TransformingSequence(sequenceOf(1, 2, 3)) { calls++; it * 10 }
        assertEquals(listOf(10, 20, 30), tens.toList())
        assertEquals(listOf(10, 20, 30), tens.toList())
        assertEquals(6, calls)
        // 20 maps to an empty iterator and is skipped, while each other value expands to itself
        // and itself plus one.
        val flat = tens.flatMap { (if (it == 20) emptyList() else listOf(it, it + 1)).iterator() }
        assertEquals(listOf(10, 11, 30, 31), flat.toList())
        val it = flat.iterator()
        // After all four elements are taken, hasNext is false and next throws
        // NoSuchElementException.
        repeat(4) { _ -> it.next() }
        assertFalse(it.hasNext())
        assertThrows(NoSuchElementException::class.java) { it.next() }
    }
}
