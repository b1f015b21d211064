/*
 * Handles a click on a timetable entry's warnings chevron. It flips the entry's stored warning
 * state in the adapter's map and shows or hides details on the container's warning views. It also
 * spins the chevron and then swaps its image to match the new state.
 */
package de.zenlara.meinjena.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.children

import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableMapEntry
import de.zenlara.meinjena.ui.adapter.PublicTransportMapTimetableAdapter.WarningViewState
import de.zenlara.meinjena.ui.view.routeplanner.HimWarningView

internal class PublicTransportMapTimetableAdapterSetupStepWarningsChevronClickListenerClosure(

        private val chevronImageView: ImageView,
        private val adapter: PublicTransportMapTimetableAdapter,
        private val entry: PublicTransportTimetableMapEntry,
        private val container: ViewGroup

    ): () -> Unit {

    override fun invoke() {

        // The spin runs asynchronously, so by the time the end action reads the map, the new state
        // below has already been stored.
        chevronImageView.animate().rotationBy(180f).setDuration(250).withEndAction {

            // A second, instant 180° turn brings the total to 360°, back to the starting angle, so
            // only the swapped image shows the direction.
            chevronImageView.animate().rotationBy(180f).setDuration(0).start()
            adapter.updateChevronImageResource(chevronImageView, adapter.viewStateForMapEntry[entry.identifier])

        }.start()

        // Toggle between expanded and collapsed and apply the new state to all warning views
        val newState = if (adapter.viewStateForMapEntry[entry.identifier] == WarningViewState.Expanded) {
            WarningViewState.Collapsed
        }else WarningViewState.Expanded

        // Any value other than Expanded, including no stored value, becomes Expanded, so the first
        // click on an untracked entry expands it.
        adapter.viewStateForMapEntry[entry.identifier] = newState
        // Only direct children of the container are checked, not nested views.
        container.children.filterIsInstance<HimWarningView>().forEach {view ->
            if (newState == WarningViewState.Collapsed) {
                view.hideDetails()
            }else view.showDetails()
        }
    }
}
