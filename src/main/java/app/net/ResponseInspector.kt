package app.net

import android.util.Log
import okhttp3.Response

object ResponseInspector {
    // Reports the status and url of a response to the logger, or to logcat when none is given.
    fun inspect(response: Response, logger: ((String) -> Unit)?) {
        // One line: the status code, a space, then the full request url.
        val line = "${response.code} ${response.request.url}"
        if (logger != null) logger(line) else Log.d("ResponseInspector", line)
    }
}
