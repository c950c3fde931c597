// Stand-in for Anko's intent helpers (org.jetbrains.anko), which no registry serves:
// starts an activity with key/value pairs put into the intent as extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        // Only Long and Int pass here; Anko also accepts String, Boolean and more, which throw in
        // this stub.
        when (value) {
            is Long -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException(
                "Unsupported extra \"$key\": ${value?.javaClass?.name ?: "null"}"
            )
        }
    }
    this.startActivity(intent)
}
