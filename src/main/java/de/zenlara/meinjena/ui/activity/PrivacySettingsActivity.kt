/*
 * Shows a screen that hosts the privacy settings fragment and is started for a result through the
 * companion presentFrom functions, which store a Mode in the intent extras. The mode getter reads
 * that extra back, and onCreate uses it to pick the theme and the Up icon before the content view
 * is set. When the fragment reports its save button, the activity returns RESULT_OK with
 * PRIVACY_SETTINGS_ACCEPTED set to true and finishes. The Up button is routed to onBackPressed, so
 * that path never sets RESULT_OK here.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityPrivacySettingsBinding
import de.zenlara.meinjena.ui.fragment.PrivacySettingsFragment
import de.zenlara.meinjena.util.MeinJenaDefines

class PrivacySettingsActivity : BaseActivity() {

    //region - Types

    enum class Mode {
        Onboarding,
        Normal,
    }

    //endregion Types

    //region - Properties

    private val mode: Mode?
        get() {
            // The extra is read again on every access; if it is absent or not a Mode, the getter
            // returns null, which keeps the default theme and the default Up icon.
            val modeObject = intent.extras?.get("PRIVACY_SETTINGS_ONBOARDING_MODE")
            return if (modeObject is Mode) {
                modeObject
            } else {
                null
            }
        }

    private lateinit var binding : ActivityPrivacySettingsBinding

    /**
     * The lookup depends on the layout already being inflated; touching this before setContentView
     * would find no fragment, and the cast would throw.
     */
    private val privacySettingsFragment: PrivacySettingsFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.privacySettingsFragment) as PrivacySettingsFragment
    }

    //endregion Properties

    //region - Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setTheme has to run before setContentView so the onboarding style applies to the views
        // that are inflated.
        setupTheme()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupActionBar()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_settings)
        // The listener is attached only after setContentView, so the lazy lookup above can find
        // the fragment.
        privacySettingsFragment.listener = object : PrivacySettingsFragment.Listener {
            override fun onSaveButtonClicked() {
                val returnIntent = Intent()
                returnIntent.putExtra("PRIVACY_SETTINGS_ACCEPTED", true)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up is handled like Back and does not navigate to a parent activity.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    //endregion Lifecycle

    //region - Private Helpers

    private fun setupTheme() {
        // Only Onboarding changes the theme; Normal and null both keep the manifest theme.
        mode?.run {
            if (this == Mode.Onboarding) {
                setTheme(R.style.AppTheme_WhiteActionBar_LightBlueStatusBar)
            }
        }
    }

    private fun setupActionBar() {
        if (mode == Mode.Onboarding) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_blue)
        }
    }

    //endregion Private Helpers

    //region - Static Functions

    companion object {
        /**
         * Both overloads use the ordinal of SHOW_PRIVACY_SETTINGS as the request code, so the
         * caller's result handling must compare against that same ordinal; the enum goes into the
         * intent as a Serializable.
         */
        fun presentFrom(fragment: Fragment, mode: Mode) {
            val privacySettingsActivityIntent = Intent(fragment.context, PrivacySettingsActivity::class.java)
            privacySettingsActivityIntent.putExtra("PRIVACY_SETTINGS_ONBOARDING_MODE", mode)
            fragment.startActivityForResult(privacySettingsActivityIntent, MeinJenaDefines.RequestCode.SHOW_PRIVACY_SETTINGS.ordinal)
        }

        fun presentFrom(activity: Activity, mode: Mode) {
            val privacySettingsActivityIntent = Intent(activity, PrivacySettingsActivity::class.java)
            privacySettingsActivityIntent.putExtra("PRIVACY_SETTINGS_ONBOARDING_MODE", mode)
            activity.startActivityForResult(privacySettingsActivityIntent, MeinJenaDefines.RequestCode.SHOW_PRIVACY_SETTINGS.ordinal)
        }
    }

    //endregion Static Functions

}
