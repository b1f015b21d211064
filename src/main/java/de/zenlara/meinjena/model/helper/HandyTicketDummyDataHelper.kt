package de.zenlara.meinjena.model.helper

import android.content.Context

/**
 * Reads the dummy responses (json files in the assets) that replace handy ticket network responses for testing
 */
object HandyTicketDummyDataHelper {

    fun getJsonStringFromAssets(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
