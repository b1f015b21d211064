/*
 * Hands out the fragment's arguments Bundle on demand. It throws IllegalStateException naming the
 * fragment when the arguments are null.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class ParkingMapFragmentSpecialInlinedNavArgsClosure(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle {
        val args = fragment.arguments
        return checkNotNull(args) { "Fragment $fragment has null arguments" }
    }
}
