/*
 * Picks between a singular and a plural text, or string resource id, by whether a numeric count
 * equals exactly one.
 */
package de.zenlara.meinjena.util

import androidx.annotation.StringRes

/**
 * Helper class to check if an amount is singular
 */
object SingularPluralStringHelper {

    fun <N : Number> createStringFromResources(
            count: N,
            @StringRes singularStringRes: Int,
            @StringRes pluralStringRes: Int
    ): Int {
        return if (isSingular(count)) singularStringRes else pluralStringRes
    }

    fun <N : Number> createString(
            count: N,
            singularString: String,
            pluralString: String
    ): String {
        return if (isSingular(count)) singularString else pluralString
    }

    private fun <N : Number> isSingular(count: N): Boolean {
        // Compares as Double, so 1, 1L and 1.0 are singular, while 0, 2 and 1.5 pick the plural.
        return count.toDouble() == 1.0
    }
}
