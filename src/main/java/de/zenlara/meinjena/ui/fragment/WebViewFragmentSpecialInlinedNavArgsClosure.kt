package de.zenlara.meinjena.ui.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Function that returns the [Bundle] with arguments from [fragment]
 */
class WebViewFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
    /**
     * returns [Fragment.getArguments].
     *
     * @return The arguments supplied when the fragment was instantiated.
     * @throws IllegalStateException If no arguments were provided.
     */
    override operator fun invoke(): Bundle {
        val arguments = fragment.arguments
        return arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
