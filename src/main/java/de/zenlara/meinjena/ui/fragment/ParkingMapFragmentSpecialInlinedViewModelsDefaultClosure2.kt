/*
 * Forwards to the wrapped owner producer and calls it again on every invocation, with no caching.
 */
package de.zenlara.meinjena.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ParkingMapFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke() = ownerProducer()
}
