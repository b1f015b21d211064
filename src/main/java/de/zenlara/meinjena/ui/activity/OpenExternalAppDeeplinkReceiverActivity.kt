package de.zenlara.meinjena.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * This activity is being used when an action in the app should open another installed app. For example, the user has installed our app and clicks a banner.
 * This banner could then do a deeplink action to open to facebook app. This activity then receives the intent and detects if the facebook app is installed,
 * then it opens this app, else it does some different action.
 */
class OpenExternalAppDeeplinkReceiverActivity : BaseActivity() {

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeeplink(intent)
        finish()
    }

    //endregion Lifecycle

    //region Private Helpers

    /**
     * This method handles the deeplink, detects what app-intent is ought to be fired,
     * and fires one of the handleX methods depending on which app should be opened
     */
    private fun handleDeeplink(intent: Intent?) {
        intent?.let {
            val deeplink = Uri.parse(it.dataString)
            val action = deeplink.getQueryParameter("appName")

            if (action == "playstore") {
                handlePlayStoreIntent(deeplink)
            } else if (action == "facebook") {
                handleFacebookIntent(deeplink)
            }
        }
    }

    /**
     * Handles a intent for an external app
     * looks if that external app is installed, if it is the "deeplink" query parameter is used
     * to open the app, else fallback to the "browser" query parameter and open browser
     */
    private fun handleFacebookIntent(deeplink: Uri) {
        var intent : Intent
        try {
            packageManager.getPackageInfo("com.facebook.katana", 0)
            // App is installed, use the deeplink
            val deepLinkFacebook = deeplink.getQueryParameter("deeplink")
            intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(deepLinkFacebook)
            )
        } catch (e: Exception) {
            // App is not installed
            val facebookUrl = deeplink.getQueryParameter("browser")
            intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(facebookUrl)
            )
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No activity can handle the intent, start default browser by using url
            val facebookUrl = deeplink.getQueryParameter("browser")
            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(facebookUrl)
            )
            startActivity(i)
        }
    }

    /**
     * Handles a intent for Playstore url
     * uses the "url" query parameter to just open playstore
     */
    private fun handlePlayStoreIntent(deeplink: Uri) {
        val deeplinkPlaystore = deeplink.getQueryParameter("url")
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkPlaystore)))
    }

    //endregion Private Helpers

}
