/*
 * Hosts the Wi-Fi landing page fragment under a blue action bar with a close button, and finishes
 * with a success result when that fragment reports a completed registration. presentFrom starts
 * the screen for a result from a calling fragment, so the caller's onActivityResult gets the
 * outcome under the WIFI landing page request code.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.fragment.WifiLandingPageFragment
import de.zenlara.meinjena.util.MeinJenaDefines

class WifiLandingPageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_landing_page)
        setupBlueActionBarCrossButton()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is WifiLandingPageFragment) {
            // The listener is attached as soon as the fragment is attached, so it is in place
            // before the fragment can report success. A success sets RESULT_OK with
            // REGISTRATION_SUCCESS_BOOLEAN true and then closes the screen.
            fragment.listener = object : WifiLandingPageFragment.Listener {
                override fun onRegistrationSuccess() {
                    val intent = Intent()
                    intent.putExtra("REGISTRATION_SUCCESS_BOOLEAN", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    companion object {
        fun presentFrom(fragment: Fragment) {
            // If the fragment is not attached to a context, the call returns and nothing is
            // started.
            val baseActivity: Context = fragment.context ?: return
            val intent = Intent(baseActivity, WifiLandingPageActivity::class.java)
            // The enum ordinal is the request code, so the caller must compare against that same
            // ordinal in onActivityResult.
            fragment.startActivityForResult(intent, MeinJenaDefines.RequestCode.MEINJENA_WIFI_LANDING_PAGE.ordinal)
        }
    }
}
