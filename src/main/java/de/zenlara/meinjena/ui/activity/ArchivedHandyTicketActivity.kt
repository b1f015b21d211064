/*
 * Displays one archived handy ticket inside a fragment container. Callers build the launch intent
 * with createIntent, which stores the product name used as the action bar title and the ticket
 * uid. onCreate reads both back, inflates the data-binding layout and shows a HandyTicketFragment
 * for that uid. Screen brightness is adjusted while the activity is resumed and reset on pause.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityArchivedHandyTicketBinding
import de.zenlara.meinjena.ui.fragment.BaseFragment
import de.zenlara.meinjena.ui.fragment.HandyTicketFragment
import de.zenlara.meinjena.util.WindowHelper

class ArchivedHandyTicketActivity : BaseActivity() {
    private var binding: ActivityArchivedHandyTicketBinding? = null

    companion object {
        fun createIntent(activity: Activity?, handyTicketProductName: String, handyTicketUid: String): Intent {

            val intent = Intent(activity, ArchivedHandyTicketActivity::class.java)
            intent.putExtra(EXTRA_TITLE_STRING, handyTicketProductName)
            intent.putExtra(EXTRA_HANDY_TICKET_UID, handyTicketUid)

            return intent
        }

        private const val EXTRA_TITLE_STRING = "TITLE"
        private const val EXTRA_HANDY_TICKET_UID = "HANDY_TICKET_UID"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title: String = intent.getStringExtra(EXTRA_TITLE_STRING) ?: ""
        // A missing uid falls back to the literal noUid and a missing title to an empty string, so
        // neither read fails.
        val handyTicketuid: String = intent.getStringExtra(EXTRA_HANDY_TICKET_UID) ?: "noUid"

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_archived_handy_ticket)

        supportActionBar?.title = title

        init(handyTicketuid)
    }

    override fun onResume() {
        super.onResume()
        WindowHelper.adjustBrightness(true, this)
    }

    override fun onPause() {
        // Brightness is reset before super.onPause, mirroring onResume, where it is changed after
        // super.onResume.
        WindowHelper.adjustBrightness(false, this)
        super.onPause()

    }

    private fun init(handyTicketuid: String) {
        showFragment(HandyTicketFragment.newInstance(handyTicketuid, false))
    }

    private fun showFragment(fragment: BaseFragment) {
        // If binding is still null the fragment is not shown; otherwise replace puts it in place
        // of whatever the container holds.
        binding?.archivedTicketFragmentContainerView?.let { containerView ->
            supportFragmentManager.beginTransaction()
                .replace(containerView.id, fragment)
                .setCustomAnimations(0, 0, 0, 0)
                .commit()
        }
    }
}
