package app.net

import java.lang.reflect.Type
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Turns a response body into the requested type; a request carries it as its tag.
 */
interface ResponseConverter {
    fun <R> convert(body: ResponseBody, type: Type, isStreaming: Boolean): R
}

/**
 * Null when the request was built without a ResponseConverter tag, since the tag is looked up by
 * that class.
 */
fun Response.converterFor(): ResponseConverter? = request.tag(ResponseConverter::class.java)

// Server-sent events arrive as a stream rather than one body.
fun Response.isStreaming(): Boolean =
    header("Content-Type")?.startsWith("text/event-stream") == true
