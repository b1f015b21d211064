/*
 * Carries the single openFromShortcut flag for the dashboard screen. It converts the flag to and
 * from a Bundle or a SavedStateHandle under the same key, so a value written by toBundle or
 * toSavedStateHandle reads back unchanged through the matching factory.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DashboardFragmentArgs(
    val openFromShortcut: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("openFromShortcut", this.openFromShortcut)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["openFromShortcut"] = this.openFromShortcut
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DashboardFragmentArgs {
            bundle.classLoader = DashboardFragmentArgs::class.java.classLoader
            val __openFromShortcut : Boolean
            // A missing key yields false, matching the constructor default, so an empty Bundle
            // gives openFromShortcut = false.
            if (bundle.containsKey("openFromShortcut")) {
                __openFromShortcut = bundle.getBoolean("openFromShortcut")
            } else {
                __openFromShortcut = false
            }
            return DashboardFragmentArgs(__openFromShortcut)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DashboardFragmentArgs {
            val __openFromShortcut : Boolean?
            if (savedStateHandle.contains("openFromShortcut")) {
                __openFromShortcut = savedStateHandle["openFromShortcut"]
                // A key that is present but holds null is rejected, while an absent key falls back
                // to false below.
                if (__openFromShortcut == null) {
                    throw IllegalArgumentException("Argument \"openFromShortcut\" of type boolean does not support null values")
                }
            } else {
                __openFromShortcut = false
            }
            return DashboardFragmentArgs(__openFromShortcut)
        }
    }
}
