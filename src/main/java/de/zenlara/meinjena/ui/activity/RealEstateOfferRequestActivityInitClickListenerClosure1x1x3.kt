/*
 * When the privacy dialog's button is clicked, opens the web view screen with fixed privacy
 * content, back and forward navigation turned off, and the caller's onboarding-style flag passed
 * on.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Intent

import de.zenlara.meinjena.ui.dialog.PrivacyDialog

/**
 * Encapsules listener for opening more details about local privacy terms within a web view.
 */

class RealEstateOfferRequestActivityInitClickListenerClosure1x1x3(private val activity: RealEstateOfferRequestActivity) : PrivacyDialog.DialogButtonClickedListener {

    override fun onClick(privacyDialog: PrivacyDialog) {

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("HtmlContentUid", "e4891818-aa47-11e6-80f5-76304dec7eb7")
        intent.putExtra("NavigationBackAndForward", false)
        // The header style is false when the request activity was launched without the flag.
        intent.putExtra("OnboardingHeaderStyle", activity.getBooleanExtra("USE_ONBOARDING_STYLE_BOOLEAN", false))

        activity.startActivity(intent)
    }
}
