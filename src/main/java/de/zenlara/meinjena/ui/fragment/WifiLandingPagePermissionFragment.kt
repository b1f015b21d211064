/*
 * Asks for fine location access from a button and reports the outcome to a host-supplied listener.
 * A click lets PermissionUtil classify the current state. For should-ask or denied it requests the
 * permission, for granted it detects the MAC address and reports true, and for disabled it shows a
 * dialog. The system's answer comes back through onRequestPermissionsResult, which classifies the
 * state again. It reports false for denied or disabled and repeats the granted steps.
 */
package de.zenlara.meinjena.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentWifiLandingPagePermissionBinding
import de.zenlara.meinjena.manager.PublicWifiManager
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.PermissionUtil

class WifiLandingPagePermissionFragment : BaseFragment() {

    interface Listener {
        fun onLocationPermissionChanged(permissionGranted: Boolean)
    }

    /**
     * Set by the host. While it is null, permission changes are not reported.
     */
    var listener: Listener? = null

    private var binding: FragmentWifiLandingPagePermissionBinding? = null

    /* LIFE CYCLE */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_landing_page_permission, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLocationPermissionButton()
    }

    private fun setupLocationPermissionButton() {
        binding?.wifiLandingPagePermissionButton?.setOnClickListener {
            PermissionUtil.checkPermission(this, permission, object : PermissionUtil.PermissionAskListener {
                override fun onShouldAskForPermission() {
                    askForPermission()
                }
                override fun onPermissionDenied() {
                    askForPermission()
                }
                override fun onPermissionGranted() {
                    detectMacAddress()
                    setLocationPermissionVisibility(true)
                }
                override fun onPermissionDisabled() {
                    DialogHelper.showPermissionDisabledDialog(requireActivity())
                }
                private fun askForPermission() {
                    // The request code 0 is never checked, because onRequestPermissionsResult
                    // re-evaluates the permission state instead of reading the code or the grant
                    // results.
                    requestPermissions(arrayOf(permission), 0)
                }
            })
        }
    }

    /* RUNTIME PERMISSION HANDLING */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionUtil.checkPermissionOnRequestPermissionsResult(this, permission, object : PermissionUtil.PermissionAskListener {
            // Left empty, so this outcome after a request reports nothing to the listener.
            override fun onShouldAskForPermission() {}
            override fun onPermissionDenied() {
                setLocationPermissionVisibility(false)
            }
            override fun onPermissionDisabled() {
                setLocationPermissionVisibility(false)
            }
            // Runs the same steps as the granted case on click, so MAC detection starts before the
            // listener hears true.
            override fun onPermissionGranted() {
                detectMacAddress()
                setLocationPermissionVisibility(true)
            }
        })
    }

    private fun detectMacAddress() {
        // Passes the fragment's nullable context unchanged to the singleton manager.
        PublicWifiManager.getInstance().detectMacAddressIfConnectedToWifi(context)
    }

    private fun setLocationPermissionVisibility(permissionGranted: Boolean) {
        listener?.onLocationPermissionChanged(permissionGranted)
    }

    /* COMPANION OBJECT */

    companion object {
        /**
         * The one permission used both for checking and for requesting.
         */
        const val permission = Manifest.permission.ACCESS_FINE_LOCATION
    }
}
