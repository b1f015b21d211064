/*
 * Presents the privacy consent screen either as an onboarding step or as a non-cancelable dialog,
 * with the mode fixed by an ordinal that one of the two factory methods stores in the arguments.
 * Accepting saves all three privacy settings as true, while the settings button opens
 * PrivacySettingsActivity to choose them one by one. Both paths, including the notification
 * permission request after accepting, end in proceedToNextScreen. For onboarding that marks
 * completion and starts MainActivity, and for the dialog it just dismisses it.
 */
package de.zenlara.meinjena.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentPrivacySettingsOnboardingBinding
import de.zenlara.meinjena.manager.PrivacySettingsManager
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.network.util.UrlBuilder
import de.zenlara.meinjena.ui.activity.MainActivity
import de.zenlara.meinjena.ui.activity.PrivacySettingsActivity
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.ui.util.ClickableSpanNoUnderline
import de.zenlara.meinjena.util.MeinJenaDefines
import de.zenlara.meinjena.util.NotificationPermissionUtil

class PrivacySettingsOnboardingFragment : DialogFragment() {

    /**
     * Stored in the arguments by ordinal, so reordering these constants changes how getMode reads
     * saved arguments back.
     */
    private enum class Mode {
        OnboardingFragment,
        UpdateDialog
    }

    private var binding: FragmentPrivacySettingsOnboardingBinding? = null
    /**
     * Both URLs are built once per instance, at construction, before any lifecycle callback runs.
     */
    private val gtcUrl: String = UrlBuilder.buildApiUrl("redirect/termsAndConditions")
    private val privacyUrl: String = UrlBuilder.buildApiUrl("redirect/privacy")

    companion object {
        private const val modeKey = "PRIVACY_SETTINGS_ONBOARDING_MODE"

        fun newOnboardingFragmentInstance(): PrivacySettingsOnboardingFragment {
            val fragment = PrivacySettingsOnboardingFragment()
            val arguments = Bundle()
            arguments.putInt(modeKey, Mode.OnboardingFragment.ordinal)
            fragment.arguments = arguments
            return fragment
        }

        fun newUpdateDialogFragmentInstance(): PrivacySettingsOnboardingFragment {
            val fragment = PrivacySettingsOnboardingFragment()
            val arguments = Bundle()
            arguments.putInt(modeKey, Mode.UpdateDialog.ordinal)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Maps the stored ordinal back to a Mode. Bundle.getInt returns 0 for a missing key, so
     * arguments without it read as OnboardingFragment. Null arguments give null, and
     * proceedToNextScreen then does nothing.
     */
    private fun getMode(): Mode? {
        return when(arguments?.getInt(modeKey)) {
            Mode.OnboardingFragment.ordinal -> Mode.OnboardingFragment
            Mode.UpdateDialog.ordinal -> Mode.UpdateDialog
            else -> null
        }
    }

    /*
     * Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the update dialog gets the dialog style and is made non-cancelable, so back or
        // outside taps do not close it. In this code it closes through dismiss in
        // proceedToNextScreen.
        if (getMode() == Mode.UpdateDialog) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog)
            isCancelable = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_settings_onboarding, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (getMode() == Mode.UpdateDialog) {
            binding?.privacySettingsOnboardingRootView?.setBackgroundResource(R.drawable.dialog_inset_background_13dp)
        }

        setupMessageTextView()

        binding?.privacySettingsOnboardingSettingsButton?.setOnClickListener {
            PrivacySettingsActivity.presentFrom(this, PrivacySettingsActivity.Mode.Onboarding)
        }

        binding?.privacySettingsOnboardingAcceptButton?.setOnClickListener {
            PrivacySettingsManager.savePrivacySettings(true, true, true)

            // A false result moves on at once. Otherwise moving on waits for
            // onRequestPermissionsResult, which proceeds for that request code whether or not the
            // permission was granted.
            val wasRequestSuccessful = NotificationPermissionUtil.requestPermissionIfNeeded(this)
            if (!wasRequestSuccessful) {
                proceedToNextScreen()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts only when the settings activity returns OK with PRIVACY_SETTINGS_ACCEPTED true. A
        // cancel or a false extra leaves the user on this screen.
        if (requestCode == MeinJenaDefines.RequestCode.SHOW_PRIVACY_SETTINGS.ordinal &&
            resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("PRIVACY_SETTINGS_ACCEPTED", false) == true) {
                proceedToNextScreen()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == NotificationPermissionUtil.requestCode) {
            proceedToNextScreen()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun proceedToNextScreen() {
        when (getMode()) {
            Mode.OnboardingFragment -> onboardingCompleted()
            Mode.UpdateDialog -> dismiss()
            null -> {}
        }
    }

    private fun setupMessageTextView() {
        val messageText = getString(R.string.privacy_settings_onboarding_message)
        // The displayed text has both marker strings removed. The original messageText is kept so
        // that splitting it on each marker can find the passage to link.
        val spannableText = SpannableString(messageText
            .replace("*_gtc_*", "")
            .replace("*_privacy_*", ""))

        val context = context
        if (context != null) {
            // Element 1 is the text between the first and second gtc marker. For "Read
            // *_gtc_*Terms*_gtc_* now" the split gives ["Read ", "Terms", " now"], and "Terms" is
            // then located in the stripped text. Without a marker the split has one element and no
            // link is added.
            val gtcClickableText = messageText.split("*_gtc_*")
            if (gtcClickableText.size > 1) {
                val clickableSpan = object : ClickableSpanNoUnderline(context) {
                    override fun onClick(widget: View) {
                        startWebView(gtcUrl)
                    }
                }

                // indexOf takes the first occurrence, so the span lands on the earliest matching
                // text in the message, even if the same words appear before the marked passage.
                val start = spannableText.indexOf(gtcClickableText[1])
                val end = start + gtcClickableText[1].length
                spannableText.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val privacyClickableText = messageText.split("*_privacy_*")
            if (privacyClickableText.size > 1) {
                val clickableSpan = object : ClickableSpanNoUnderline(context) {
                    override fun onClick(widget: View) {
                        startWebView(privacyUrl)
                    }
                }

                val start = spannableText.indexOf(privacyClickableText[1])
                val end = start + privacyClickableText[1].length
                spannableText.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // LinkMovementMethod routes taps to the ClickableSpans; without it the spans would
            // still render but would not react.
            binding?.privacySettingsOnboardingMessageTextView?.movementMethod = LinkMovementMethod.getInstance()
            binding?.privacySettingsOnboardingMessageTextView?.setText(spannableText, TextView.BufferType.SPANNABLE)
            binding?.privacySettingsOnboardingMessageTextView?.isClickable = true
        }
    }

    /**
     * Opens the given URL in WebViewActivity with the onboarding header style, the page title
     * shown, and back and forward navigation turned off.
     */
    private fun startWebView(url: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("TargetUrl", url)
        intent.putExtra("OnboardingHeaderStyle", true)
        intent.putExtra("ShowWebPageTitle", true)
        intent.putExtra("NavigationBackAndForward", false)
        startActivity(intent)
    }

    /**
     * Persists the onboardingCompleted flag before starting MainActivity with location fetching
     * and Wi-Fi detection requested. It then finishes the hosting activity so the onboarding
     * screen does not stay behind MainActivity.
     */
    private fun onboardingCompleted() {
        val userDataManager = UserDataManager.getInstance(activity)
        userDataManager.saveBoolean("onboardingCompleted", true)

        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("FETCH_LOCATION_ON_START", true)
        intent.putExtra("DETECT_WIFI_ON_START", true)
        startActivity(intent)

        activity?.finish()
    }
}
