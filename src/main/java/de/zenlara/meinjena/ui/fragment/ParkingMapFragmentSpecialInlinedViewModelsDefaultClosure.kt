/*
 * Returns the given fragment itself, for use as a ViewModelStoreOwner producer.
 */
package de.zenlara.meinjena.ui.fragment

import androidx.fragment.app.Fragment

class ParkingMapFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke() = fragment
}
