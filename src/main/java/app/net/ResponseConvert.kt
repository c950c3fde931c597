/*
 * Converts an HTTP response into an R: the body comes from throwIfFatal, the response is
 * inspected, then converterFor()'s converter runs.
 */
package app.net

import app.exception.ExceptionHelper
import java.lang.reflect.Type
import okhttp3.Response

fun  <R: Any> Response.convert(type: Type): R  {
    val responseBody = ExceptionHelper.throwIfFatal(this)
    val isStreaming = isStreaming()
    ResponseInspector.inspect(this, null)
    return converterFor()!!.convert(responseBody, type, isStreaming)
}
