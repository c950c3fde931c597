/*
 * Runs the same two-step state machine as InterceptedCoroutine, but on RestrictedContinuationImpl.
 * It is used only when the completion's context is EmptyCoroutineContext, which leaves no
 * interceptor to look up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.jvm.functions.Function2

internal class UninterceptedCoroutine(
    completion: Continuation<Any?>,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : RestrictedContinuationImpl(completion) {
    private var label = 0

    // 第一次恢复时执行 block，第二次恢复时返回其结果
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                // The label changes before the block is invoked, so a resume from inside the block
                // goes to the result branch.
                label = 1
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
