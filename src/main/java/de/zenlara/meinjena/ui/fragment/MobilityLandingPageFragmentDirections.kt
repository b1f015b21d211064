/*
 * Builds the navigation action from the mobility landing page to the parking map, carrying one
 * boolean flag in its argument bundle.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle

import androidx.navigation.NavDirections

import de.zenlara.meinjena.R

class MobilityLandingPageFragmentDirections private constructor() {
  private data class ActionMobilityLandingPageFragmentToParkingMapFragment(
    val openFromShortcut: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_mobilityLandingPageFragment_to_parkingMapFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // The getter builds a new Bundle on every read.
        val result = Bundle()
        result.putBoolean("openFromShortcut", this.openFromShortcut)
        return result
      }
  }

  companion object {
    /**
     * With no argument, the flag defaults to false, so the bundle holds openFromShortcut=false.
     */
    fun actionMobilityLandingPageFragmentToParkingMapFragment(openFromShortcut: Boolean = false):
        NavDirections = ActionMobilityLandingPageFragmentToParkingMapFragment(openFromShortcut)
  }
}
