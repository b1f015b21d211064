package de.zenlara.meinjena.ui.navigation.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.fragment.BaseFragment

/**
 * Base for the start destination of a tab (its navigation graph): it uses the toolbar of its layout
 * as action bar, without back navigation.
 */
abstract class AbstractNavigationRootFragment : BaseFragment() {

    protected var toolbar: Toolbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    open fun initToolbar() {
        toolbar = view?.findViewById(R.id.toolbar)
        val activity = activity as? AppCompatActivity ?: return
        toolbar?.let { activity.setSupportActionBar(it) }
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.title = findNavController().currentDestination?.label
    }
}
