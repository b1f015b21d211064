package de.zenlara.meinjena.ui.navigation.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.fragment.BaseFragment

/**
 * Base for a destination pushed onto the back stack of a tab: it uses the toolbar of its layout as
 * action bar with back navigation and shows [getTitle].
 */
abstract class AbstractNavigationTopFragment : BaseFragment(), FragmentBackPressHandling {

    protected var toolbar: Toolbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    open fun initToolbar() {
        toolbar = view?.findViewById(R.id.toolbar)
        val activity = activity as? AppCompatActivity ?: return
        toolbar?.let { activity.setSupportActionBar(it) }
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.title = getTitle()
    }

    /**
     * the title for the action bar, by default the label of the navigation destination
     */
    open fun getTitle(): String? = findNavController().currentDestination?.label?.toString()

    override fun handleBackPress(): Boolean = false
}
