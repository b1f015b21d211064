/*
 * Shows the logged-out Wi-Fi landing page and passes the user's actions to a host-supplied
 * listener. After the layout is inflated, it builds a sentence whose trailing link asks the
 * listener to show the hotspot map. It also wires the register and login buttons to start their
 * activities for a result. When a result comes back, it is matched by request code and forwarded
 * as success only if the activity returned RESULT_OK with the expected boolean extra set to true.
 */
package de.zenlara.meinjena.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentWifiLandingPageLoggedOutBinding
import de.zenlara.meinjena.ui.activity.LoginActivity
import de.zenlara.meinjena.ui.activity.RegisterActivity
import de.zenlara.meinjena.ui.util.ClickableSpanNoUnderline
import de.zenlara.meinjena.util.MeinJenaDefines

class WifiLandingPageLoggedOutFragment : BaseFragment() {

    interface Listener : WifiLandingPageFragment.HotspotMapClickListener {
        fun onLoginSuccess()
        fun onRegistrationSuccess()
    }

    /**
     * Set by the host. While it is null, link clicks and success results reach no one.
     */
    var listener: Listener? = null

    /**
     * Assigned in onCreateView. Every later access uses safe calls, so nothing runs against a
     * binding that is not yet inflated.
     */
    private var binding: FragmentWifiLandingPageLoggedOutBinding? = null

    /* LIFE CYCLE */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_landing_page_logged_out, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.wifiLandingPageLoggedOutPairView3?.run {
            // The trailing space separates the plain text from the link. Because the span starts
            // at blueText.length, the space is not clickable; for example, a 4-character blueText
            // and a 3-character link give a span from 4 to 7.
            val blueText = getString(R.string.wifi_landing_page_logged_out_pair_wifi_text3) + " "
            val clickableText = getString(R.string.wifi_landing_page_logged_out_pair_wifi_text3_link)
            val spannableText = blueText + clickableText
            val spannable = SpannableString(spannableText)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable
            // range.
            spannable.setSpan(
                object : ClickableSpanNoUnderline(requireContext()) {
                    override fun onClick(widget: View) {
                        listener?.onShowHotspotMapButtonClicked()
                    }
                },
                blueText.length,
                blueText.length + clickableText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpannableText(spannable)
        }
        binding?.wifiLandingPageLoggedOutRegisterButton?.setOnClickListener {
            // The request code is the enum ordinal, and onActivityResult compares against the same
            // ordinals to tell registration from login.
            startActivityForResult(Intent(requireContext(), RegisterActivity::class.java), MeinJenaDefines.RequestCode.REGISTER.ordinal)
        }
        binding?.wifiLandingPageLoggedOutLoginButton?.setOnClickListener {
            startActivityForResult(Intent(requireContext(), LoginActivity::class.java), MeinJenaDefines.RequestCode.LOGIN.ordinal)
        }
    }

    /* ACTIVITY RESULT CALLBACK */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Missing data or a missing extra defaults to false, so no callback fires. Registration
        // reads "SUCCESS_BOOLEAN" and login reads "LOGIN_SUCCESS_BOOLEAN".
        if (requestCode == MeinJenaDefines.RequestCode.REGISTER.ordinal) {
            if (resultCode == Activity.RESULT_OK) {
                if (data?.getBooleanExtra("SUCCESS_BOOLEAN", false) == true) {
                    listener?.onRegistrationSuccess()
                }
            }
        } else if (requestCode == MeinJenaDefines.RequestCode.LOGIN.ordinal) {
            if (resultCode == Activity.RESULT_OK) {
                if (data?.getBooleanExtra("LOGIN_SUCCESS_BOOLEAN", false) == true) {
                    listener?.onLoginSuccess()
                }
            }
        }
    }
}
