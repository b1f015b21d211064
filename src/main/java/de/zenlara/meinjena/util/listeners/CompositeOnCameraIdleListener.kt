package de.zenlara.meinjena.util.listeners

import com.google.android.gms.maps.GoogleMap

/**
 * The map takes a single camera-idle listener; this one passes each idle camera on to all listeners registered here
 * (e.g. the ClusterManager and the fragment's own handlers).
 */
class CompositeOnCameraIdleListener : GoogleMap.OnCameraIdleListener {

    private val listeners = mutableListOf<GoogleMap.OnCameraIdleListener>()

    fun registerListener(listener: GoogleMap.OnCameraIdleListener) {
        listeners.add(listener)
    }

    fun unregisterAllListeners() {
        listeners.clear()
    }

    override fun onCameraIdle() {
        listeners.toList().forEach { it.onCameraIdle() }
    }
}
