/*
 * Wraps a plain Function2 as a ContinuationImpl so it can run as a coroutine with a non-empty
 * context. The first resume calls the block with this object as its continuation. If the block
 * suspends and later resumes this object, that second resume returns its value as the final
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2

internal class InterceptedCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {
    /**
     * Set to 0 before the block runs, 1 while it runs or is suspended, and 2 once it has finished.
     */
    private var label = 0

    // 第一次恢复时执行 block，第二次恢复时返回其结果
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failure passed to the initial resume is rethrown here, so the block never
                // runs.
                result.getOrThrow()
                block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
