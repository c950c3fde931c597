package app.exception

import java.io.IOException
import okhttp3.Response
import okhttp3.ResponseBody

object ExceptionHelper {
    // An unsuccessful response is an error; a successful one hands back its body.
    fun throwIfFatal(response: Response): ResponseBody {
        // Any status outside 200..299 throws here, so callers only ever receive the body of a
        // successful response.
        if (!response.isSuccessful) {
            throw IOException("HTTP ${response.code} ${response.message}")
        }
        return checkNotNull(response.body) { "Response has no body" }
    }
}
