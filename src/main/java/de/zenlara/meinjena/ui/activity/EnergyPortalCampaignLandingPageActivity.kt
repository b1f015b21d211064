/*
 * Shows a landing screen with two buttons, one for existing energy customers and one for people
 * who are not customers. Each button records a tracking event. The customer path runs the
 * EnergyPortal validation check through ValidationCheckHelper and closes the screen when it
 * finishes. The other path opens a web view and closes the screen. onActivityResult shows a
 * login-success dialog when a login request comes back with a success flag.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import de.zenlara.meinjena.databinding.ActivityEnergyPortalCampaignLandingPageBinding
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.service.ServiceProvider
import de.zenlara.meinjena.service.ValidationCheckHelper
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.MeinJenaDefines

class EnergyPortalCampaignLandingPageActivity : BaseActivity() {
    private lateinit var binding: ActivityEnergyPortalCampaignLandingPageBinding

    // region Activity LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        this.binding = ActivityEnergyPortalCampaignLandingPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The completion listener finishes this screen whatever the outcome of the check.
        binding.energyPortalCampaignLandingPageFirstButton.setOnClickListener {
            TrackingManager.getInstance(this).trackEnergyCustomerRequestClickedCustomer()
            ValidationCheckHelper.checkValidationStates(
                this as AppCompatActivity,
                null,
                ValidationCheckHelper.ValidationType.EnergyPortal,
                ServiceProvider.energyPortalService(),
                false,
                object : ValidationCheckHelper.ValidationCheckHelperCompletionListener {
                    override fun finished(serviceAuthorized: Boolean) {
                        // serviceAuthorized is not read, so the screen closes whether or not the
                        // service was authorized.
                        this@EnergyPortalCampaignLandingPageActivity.finish()
                    }
                }
            )
        }

        // The web view is opened with back and forward navigation and with the domain shown as its
        // title.
        binding.energyPortalCampaignLandingPageSecondButton.setOnClickListener {
            TrackingManager.getInstance(this).trackEnergyCustomerRequestClickedNoCustomer()
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("TargetUrl", "https://www.utility.example/privatkunden.html")
            intent.putExtra("NavigationBackAndForward", true)
            intent.putExtra("ShowDomainTitle", true)
            this.startActivity(intent)

            // Finishing right after starting the web view means going back from it skips this
            // screen.
            this.finish()
        }
    }

    // endregion

    // region Activity Result

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The enum ordinal is the request code, so the code that starts the login must use the
        // same ordinal; reordering RequestCode changes the number.
        if (requestCode == MeinJenaDefines.RequestCode.LOGIN.ordinal && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing data Intent or a missing flag means no dialog; the flag defaults to
                // false.
                if (data.getBooleanExtra("SUCCESS_BOOLEAN", false)) {
                    DialogHelper.showMjLoginSuccessfulDialog(this as AppCompatActivity)
                }
            }
        }
    }

    // endregion

    // region Touch Events

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar Up arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    // endregion
}
