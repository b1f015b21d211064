/*
 * Carries the single openFromShortcut flag for the parking map screen. It converts the flag to and
 * from a Bundle or a SavedStateHandle under the same key, and falls back to false whenever the key
 * is missing.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ParkingMapFragmentArgs(
  val openFromShortcut: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("openFromShortcut", this.openFromShortcut)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("openFromShortcut", this.openFromShortcut)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ParkingMapFragmentArgs {
      // Sets the class loader the Bundle uses when it unparcels its contents, before any value is
      // read.
      bundle.setClassLoader(ParkingMapFragmentArgs::class.java.classLoader)
      val __openFromShortcut : Boolean
      // getBoolean alone would also return false for a missing key; the explicit check keeps that
      // default visible here.
      if (bundle.containsKey("openFromShortcut")) {
        __openFromShortcut = bundle.getBoolean("openFromShortcut")
      } else {
        __openFromShortcut = false
      }
      return ParkingMapFragmentArgs(__openFromShortcut)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ParkingMapFragmentArgs {
      val __openFromShortcut : Boolean?
      if (savedStateHandle.contains("openFromShortcut")) {
        // A key that is present but maps to null is rejected with IllegalArgumentException instead
        // of being read as false, unlike a missing key.
        __openFromShortcut = savedStateHandle["openFromShortcut"]
        if (__openFromShortcut == null) {
          throw IllegalArgumentException("Argument \"openFromShortcut\" of type boolean does not support null values")
        }
      } else {
        __openFromShortcut = false
      }
      return ParkingMapFragmentArgs(__openFromShortcut)
    }
  }
}
