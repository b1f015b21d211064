package de.zenlara.meinjena.ui.navigation.fragments

/**
 * A fragment that wants to handle the back press itself (e.g. web view history)
 */
interface FragmentBackPressHandling {

    /**
     * @return true if the back press was handled by the fragment and must not be performed
     */
    fun handleBackPress(): Boolean
}
