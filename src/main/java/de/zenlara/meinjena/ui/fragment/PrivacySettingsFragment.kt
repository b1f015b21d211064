/*
 * Shows three privacy switches for crash reports, user behaviour and personalization, each started
 * from the value PrivacySettingsManager holds, and passes all three back to it when the save
 * button is tapped. The view is inflated through data binding in onCreateView and wired in
 * onViewCreated. After saving, the fragment only notifies its listener, so any navigation is left
 * to whoever set it.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentPrivacySettingsBinding
import de.zenlara.meinjena.manager.PrivacySettingsManager
import de.zenlara.meinjena.ui.view.PrivacySwitchView
import de.zenlara.meinjena.util.NotificationPermissionUtil

class PrivacySettingsFragment : BaseFragment() {

    /**
     * Callback for the host: onSaveButtonClicked fires only after savePrivacySettings has
     * returned, so the host can rely on the new values having been handed over.
     */
    interface Listener {
        fun onSaveButtonClicked()
    }

    var listener: Listener? = null

    /**
     * Set only in onCreateView, and every access uses safe calls, so code that runs before
     * inflation does nothing instead of throwing.
     */
    private var binding: FragmentPrivacySettingsBinding? = null

    /*
     * Lifecycle
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_settings, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.privacySettingsCrashReportSwitchView?.setupWith(
            R.string.privacy_settings_crash_report_switch_title,
            R.string.privacy_settings_crash_report_switch_description,
            PrivacySettingsManager.privacySettingCrashReportSwitchActivated)
        binding?.privacySettingsUserBehaviourSwitchView?.setupWith(
            R.string.privacy_settings_user_behaviour_switch_title,
            R.string.privacy_settings_user_behaviour_switch_description,
            PrivacySettingsManager.privacySettingUserBehaviourSwitchActivated)
        binding?.privacySettingsPersonalizationSwitchView?.setupWith(
            R.string.privacy_settings_personalization_switch_title,
            R.string.privacy_settings_personalization_switch_description,
            PrivacySettingsManager.privacySettingPersonalizationSwitchActivated)

        // Only turning personalization on triggers a notification permission request. Turning it
        // off asks for nothing, and this fragment handles no permission result.
        binding?.privacySettingsPersonalizationSwitchView?.viewListener = object : PrivacySwitchView.Listener {
            override fun onCheckedChanged(checked: Boolean) {
                if (checked) {
                    NotificationPermissionUtil.requestPermissionIfNeeded(this@PrivacySettingsFragment)
                }
            }
        }

        binding?.privacySettingsSaveButton?.setOnClickListener {
            // Reads the switches' current states, not their initial values. A missing binding or
            // view counts as false, so if all three switch views were absent it would save (false,
            // false, false).
            PrivacySettingsManager.savePrivacySettings(
                binding?.privacySettingsCrashReportSwitchView?.isChecked ?: false,
                binding?.privacySettingsUserBehaviourSwitchView?.isChecked ?: false,
                binding?.privacySettingsPersonalizationSwitchView?.isChecked ?: false
            )

            listener?.onSaveButtonClicked()
        }
    }
}
