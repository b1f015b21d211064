/*
 * Lists archived handy tickets by inflating a data-binding layout and placing one
 * ArchivedHandyTicketsFragment into its container view, with an up button in the action bar.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityArchivedHandyTicketsBinding
import de.zenlara.meinjena.ui.fragment.ArchivedHandyTicketsFragment
import de.zenlara.meinjena.ui.fragment.BaseFragment

class ArchivedHandyTicketsActivity : BaseActivity() {

    private var binding: ActivityArchivedHandyTicketsBinding? = null
    /**
     * The fragment is created together with the activity instance, before onCreate runs.
     */
    private val archivedHandyTicketsFragment: ArchivedHandyTicketsFragment = ArchivedHandyTicketsFragment()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_archived_handy_tickets)

        showFragment(archivedHandyTicketsFragment)
    }  
    
    private fun showFragment(fragment: BaseFragment) {
        // Does nothing while binding is null; otherwise replaces the container's current fragment.
        binding?.archivedTicketsFragmentContainerView?.let { containerView ->
            supportFragmentManager.beginTransaction()
                .replace(containerView.id, fragment)
                .setCustomAnimations(0, 0, 0, 0)
                .commit()
        }
    }
}
