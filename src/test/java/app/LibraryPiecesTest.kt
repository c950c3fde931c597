package app

import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import app.callback.EmptyDownloadListener
import app.coroutine.createUninterceptedCoroutine
import app.coroutine.interceptedContinuation
import app.net.ResponseConverter
import app.net.convert
import app.scroll.ScrollEdgeChecker
import app.sequences.TransformingSequence
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider
import download.DownloadStatusCallback
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Pieces that touch no Android API. */
class LibraryPiecesTest {
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private fun <R> raw(block: Any) = block as kotlin.jvm.functions.Function2<R, Continuation<Any?>, Any?>

    @Test
    fun coroutineRunsItsBlockOnce() {
        val results = mutableListOf<Result<Any?>>()
        val completion = Continuation<Any?>(EmptyCoroutineContext) { results += it }
        val lambda: suspend String.() -> Int = { length }
        createUninterceptedCoroutine(raw<String>(lambda), "wren", completion).resume(Unit)
        assertEquals(4, results.removeAt(0).getOrThrow())

        // A block that suspends and hands its result back later.
        var runs = 0
        var waiting: Continuation<Any?>? = null
        val block = raw<String> { _: String, c: Continuation<Any?> ->
            runs++
            waiting = c
            COROUTINE_SUSPENDED
        }
        val coroutine = createUninterceptedCoroutine(block, "owl", completion)
        assertSame(coroutine, interceptedContinuation(coroutine))
        coroutine.resume(Unit)
        waiting!!.resume(7)
        coroutine.resume(Unit)
        assertEquals(1, runs)
        assertEquals(7, results[0].getOrThrow())
        assertTrue(results[1].exceptionOrNull() is IllegalStateException)

        // With an interceptor in the completion's context, resuming goes through it.
        val intercepted = mutableListOf<Any?>()
        val interceptor = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
            override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
                Continuation(continuation.context) { intercepted += it.getOrNull(); continuation.resumeWith(it) }
        }
        results.clear()
        val dispatched = createUninterceptedCoroutine(block, "kite", Continuation<Any?>(interceptor) { results += it })
        val wrapper = interceptedContinuation(dispatched)
        assertNotSame(dispatched, wrapper)
        wrapper.resume(Unit)
        waiting!!.resume(9)
        assertEquals(listOf<Any?>(Unit), intercepted)
        assertEquals(listOf(Result.success<Any?>(9)), results)
    }

    @Test
    fun sequencesTransformOnEachIteration() {
        var calls = 0
        val tens = TransformingSequence(sequenceOf(1, 2, 3)) { calls++; it * 10 }
        assertEquals(listOf(10, 20, 30), tens.toList())
        assertEquals(listOf(10, 20, 30), tens.toList())
        assertEquals(6, calls)
        val flat = tens.flatMap { (if (it == 20) emptyList() else listOf(it, it + 1)).iterator() }
        assertEquals(listOf(10, 11, 30, 31), flat.toList())
        val it = flat.iterator()
        repeat(4) { _ -> it.next() }
        assertFalse(it.hasNext())
        assertThrows(NoSuchElementException::class.java) { it.next() }
    }
}

@RunWith(RobolectricTestRunner::class)
class AndroidLibraryPiecesTest {

    @Test
    fun scrollEdgeAsksTheDelegateElseTheViewAtTheTouchPoint() {
        val context = RuntimeEnvironment.getApplication()
        val scroller = object : View(context) {
            override fun canScrollVertically(direction: Int) = true
        }
        val page = FrameLayout(context)
        page.addView(scroller, FrameLayout.LayoutParams(100, 200))
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 200, 200)
        val checker = ScrollEdgeChecker()
        checker.touchPoint = PointF(50f, 50f)
        assertFalse(checker.canRefresh(page))
        assertFalse(checker.canLoadMore(page))
        checker.touchPoint = PointF(150f, 50f)
        assertTrue(checker.canRefresh(page))
        assertTrue(checker.canLoadMore(page))
        checker.includeAll = false
        assertFalse(checker.canLoadMore(page))

        checker.delegate = object : ScrollBoundaryDecider {
            override fun canRefresh(content: View) = false
            override fun canLoadMore(content: View) = true
        }
        assertFalse(checker.canRefresh(page))
        assertTrue(checker.canLoadMore(page))
    }

    @Test
    fun convertHandsTheBodyToTheRequestsConverter() {
        val converter = object : ResponseConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> convert(body: ResponseBody, type: Type, isStreaming: Boolean): R =
                "${body.string()} $type $isStreaming" as R
        }
        val request = Request.Builder().url("https://birds.example/list").tag(ResponseConverter::class.java, converter).build()
        fun response(code: Int, contentType: String) = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
            .code(code).message("Oops").header("Content-Type", contentType).body("wren".toResponseBody()).build()

        assertEquals("wren class java.lang.String false", response(200, "application/json").convert<String>(String::class.java))
        assertEquals("wren class java.lang.String true", response(200, "text/event-stream").convert<String>(String::class.java))
        val error = assertThrows(IOException::class.java) { response(500, "application/json").convert<String>(String::class.java) }
        assertEquals("HTTP 500 Oops", error.message)
    }

    @Test
    fun emptyDownloadListenerIgnoresWhatASubclassDoesNotOverride() {
        var idle = 0
        val listener: DownloadStatusCallback = object : EmptyDownloadListener() {
            override fun onIdle() {
                idle++
            }
        }
        listener.onDownloadStart(download.DownloadTask(), null)
        listener.onDownloadActive(model.DownloadState(), 50)
        listener.onDownloadFinished(model.DownloadState())
        listener.onIdle()
        assertEquals(1, idle)
    }
}
