/*
 * Robolectric tests for two helpers. ScrollEdgeChecker decides whether a refresh layout may
 * refresh or load more for a page. The convert extension passes an okhttp response body to the
 * converter tagged on its request. The scroll test lays out a real view tree so that the touch
 * point can be matched against child bounds. The convert test builds responses in memory, with no
 * network.
 */
package app

import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import app.net.ResponseConverter
import app.net.convert
import app.scroll.ScrollEdgeChecker
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Pieces that run on Android's views and on okhttp's responses. */
@RunWith(RobolectricTestRunner::class)
class AndroidLibraryPiecesTest {

    @Test
    fun scrollEdgeAsksTheDelegateElseTheViewAtTheTouchPoint() {
        val context = RuntimeEnvironment.getApplication()
        // This view claims it can scroll in both directions, so when it is the touched view it
        // blocks both refresh and load-more.
        val scroller = object : View(context) {
            override fun canScrollVertically(direction: Int) = true
        }
        val page = FrameLayout(context)
        page.addView(scroller, FrameLayout.LayoutParams(100, 200))
        // Measuring and laying out at 200x200 gives the child real bounds of (0,0)-(100,200),
        // which is what matching a touch point depends on.
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 200, 200)
        val checker = ScrollEdgeChecker()
        // (50,50) lies inside the scrolling child, so neither action is allowed.
        checker.touchPoint = PointF(50f, 50f)
        assertFalse(checker.canRefresh(page))
        assertFalse(checker.canLoadMore(page))
        // (150,50) lies to the right of the child over the bare FrameLayout, where nothing
        // scrolls, so both actions are allowed.
        checker.touchPoint = PointF(150f, 50f)
        assertTrue(checker.canRefresh(page))
        assertTrue(checker.canLoadMore(page))
        // With includeAll off, load-more is refused even at that empty point, while refresh is no
        // longer checked.
        checker.includeAll = false
        assertFalse(checker.canLoadMore(page))

        // Once a delegate is set, its answers are returned unchanged and the touch point no longer
        // matters.
        checker.delegate = object : ScrollBoundaryDecider {
            override fun canRefresh(content: View) = false
            override fun canLoadMore(content: View) = true
        }
        assertFalse(checker.canRefresh(page))
        assertTrue(checker.canLoadMore(page))
    }

    @Test
    fun convertHandsTheBodyToTheRequestsConverter() {
        // Echoes the body text, the target type and the streaming flag, so one string shows all
        // three arguments.
        val converter = object : ResponseConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> convert(body: ResponseBody, type: Type, isStreaming: Boolean): R =
                "${body.string()} $type $isStreaming" as R
        }
        // The converter travels as a typed tag on the request, keyed by the ResponseConverter
        // class, and convert reads it from there.
        val request = Request.Builder().url("https://birds.example/list").tag(ResponseConverter::class.java, converter).build()
        fun response(code: Int, contentType: String) = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
            .code(code).message("Oops").header("Content-Type", contentType).body("wren".toResponseBody()).build()

        // An application/json content type gives isStreaming false, while text/event-stream gives
        // true.
        assertEquals("wren class java.lang.String false", response(200, "application/json").convert<String>(String::class.java))
        assertEquals("wren class java.lang.String true", response(200, "text/event-stream").convert<String>(String::class.java))
        // A 500 response throws IOException instead of converting. Its message is HTTP, the code
        // and the response message, here HTTP 500 Oops.
        val error = assertThrows(IOException::class.java) { response(500, "application/json").convert<String>(String::class.java) }
        assertEquals("HTTP 500 Oops", error.message)
    }
}
