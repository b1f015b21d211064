package de.zenlara.meinjena.util

import kotlin.math.abs

object MathHelper {

    /**
     * Returns the greatest common divisor of [a] and [b] (Euclid's algorithm), or null if both are 0,
     * since then there is none.
     */
    fun gcd(a: Int, b: Int): Int? {
        var x = abs(a)
        var y = abs(b)
        while (y != 0) {
            val rest = x % y
            x = y
            y = rest
        }
        return if (x == 0) null else x
    }
}
