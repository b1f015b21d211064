/*
 * Appends each non-null map entry to a URL as a query parameter, keeping any parameters already in
 * it; null values are skipped.
 */
package de.zenlara.meinjena.util

import android.net.Uri

/**
 * Helper class to manipulate a URL.
 */
object UrlUtil {

    @JvmStatic
    fun addQueryParameters(urlString: String, queryParameters: Map<String, Any?>): String {
        val uriBuilder = Uri.parse(urlString).buildUpon()
        for((key, value) in queryParameters) {
            value?.let { uriBuilder.appendQueryParameter(key,
                    value.toString()) }
        }
        return uriBuilder.toString()
    }
}
