/*
 * Chooses the ViewModel factory: the owner's default factory when the owner provides one,
 * otherwise the fragment's own default factory.
 */
package de.zenlara.meinjena.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ParkingMapFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The safe cast gives null for owners that do not implement
        // HasDefaultViewModelProviderFactory, which sends control to the fragment's factory.
        return ownerDelegate.value.let { owner ->
            owner.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
