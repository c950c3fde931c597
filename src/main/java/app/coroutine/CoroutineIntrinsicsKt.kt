/*
 * Builds a Continuation<Unit> that, on its first resume, runs a two-argument suspend function on a
 * receiver without dispatching it. Compiler-generated suspend lambdas use their own create method.
 * Any other Function2 is wrapped in a two-step continuation, and the wrapper class depends on
 * whether the completion's context is empty. interceptedContinuation returns the intercepted form
 * of a ContinuationImpl and returns any other continuation unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.jvm.functions.Function2

@Suppress("UNCHECKED_CAST")
fun <R, T> createUninterceptedCoroutine(
    block: Function2<R, Continuation<T>, Any?>,
    receiver: R,
    completion: Continuation<T>,
): Continuation<Unit> {
    // The value returned by the debug-probe hook, not the original completion, becomes the new
    // coroutine's completion.
    val intercepted = probeCoroutineCreated(completion)

    // 编译器生成的挂起 lambda 自带 create 方法，可直接创建协程
    if (block is BaseContinuationImpl) {
        return block.create(receiver, intercepted)
    }

    val context = intercepted.context
    // RestrictedContinuationImpl accepts only an empty context, so any other context needs the
    // ContinuationImpl-based wrapper.
    return (if (context === EmptyCoroutineContext) {
        UninterceptedCoroutine(
            intercepted as Continuation<Any?>,
            block as Function2<Any?, Continuation<Any?>, Any?>,
            receiver
        )
    } else {
        InterceptedCoroutine(
            intercepted as Continuation<Any?>,
            context,
            block as Function2<Any?, Continuation<Any?>, Any?>,
            receiver
        )
    }) as Continuation<Unit>
}

@Suppress("UNCHECKED_CAST")
fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> {
    val impl = continuation as? ContinuationImpl
    return (impl?.intercepted() ?: continuation) as Continuation<T>
}
