/*
 * Supplies a fragment's arguments Bundle on demand as a function, throwing IllegalStateException
 * when the fragment has none, so callers never receive null.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

class DashboardFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
