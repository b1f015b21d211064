/*
 * Shows the logged-in page. It has a button that asks the host for the hotspot map, a logout
 * button guarded by a confirmation dialog, and a nested permission page that is shown only while
 * fine location access is not granted. The permission state is checked when the view is created
 * and again whenever the permission page reports a change. Logout goes through the API controller
 * with a completion listener. A progress overlay is shown before the call and hidden when the
 * request finishes or is cancelled. On success, the host listener is called through the UI thread
 * poster, and the host then swaps pages.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentWifiLandingPageLoggedInBinding
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.exception.UserLogoutFailedException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.ui.dialog.CustomDialog
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.PermissionUtil
import de.zenlara.meinjena.util.threading.UiThreadPoster

class WifiLandingPageLoggedInFragment : BaseFragment() {

    private var binding: FragmentWifiLandingPageLoggedInBinding? = null
    var listener: Listener? = null

    /**
     * Created once and reused, so the replace and remove transactions below always act on the same
     * instance.
     */
    private val wifiPermissionFragment: WifiLandingPagePermissionFragment by lazy {
        val wifiPermissionFragment = WifiLandingPagePermissionFragment()
        wifiPermissionFragment.listener = object : WifiLandingPagePermissionFragment.Listener {
            override fun onLocationPermissionChanged(permissionGranted: Boolean) {
                updatePermissionFragmentVisibility(permissionGranted)
            }
        }
        wifiPermissionFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding: FragmentWifiLandingPageLoggedInBinding? =
                DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_landing_page_logged_in, container, false)
        this.binding = binding
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.wifiLandingPageLoggedInLocationButton?.setOnClickListener {
            listener?.onShowHotspotMapButtonClicked()
        }

        binding?.wifiLandingPageLoggedInLogoutButton?.setOnClickListener {
            showLogoutConfirmationDialog()
        }

        // This is the initial state; later changes arrive through the permission page's listener.
        updatePermissionFragmentVisibility(PermissionUtil.isPermissionGranted(context, "android.permission.ACCESS_FINE_LOCATION"))
    }

    private fun updatePermissionFragmentVisibility(permissionGranted: Boolean) {
        // Without a container view, nothing happens. If permission is missing, the permission page
        // is put into the container. If it is granted, that page is removed, so the container is
        // empty.
        binding?.wifiLandingPageLoggedOutPermissionFragmentContainerView?.let { containerView ->
            if (!permissionGranted) {
                childFragmentManager.beginTransaction()
                        .replace(containerView.id, wifiPermissionFragment)
                        .commit()
            } else {
                childFragmentManager.beginTransaction()
                        .remove(wifiPermissionFragment)
                        .commit()
            }
        }
    }

    private fun showLogoutConfirmationDialog() {
        // The dialog cannot be cancelled, so it closes only through a button. The left button just
        // dismisses it; the right button dismisses it and then starts the logout.
        CustomDialog.newInstance()
                .setTitle(getString(R.string.accounts_meinjena_account_logout_confirm_dialog_title))
                .setTitleImageDrawable(null)
                .setProgressBarVisibility(View.GONE)
                .setTextContent(getString(R.string.accounts_meinjena_account_logout_confirm_dialog_text))
                .setDialogCancelable(false)
                .setButton(CustomDialog.ButtonPostion.Left,
                        getString(R.string.accounts_meinjena_account_logout_confirm_dialog_disapprove_button),
                        button@{ it.dismiss() })
                .setButton(CustomDialog.ButtonPostion.Right,
                        getString(R.string.accounts_meinjena_account_logout_confirm_dialog_approve_button),
                        button@{
                            it.dismiss()
                            logout()
                        }).show(requireActivity().fragmentManager, null)
    }

    /**
     * If the controller throws UserLogoutFailedException when logout is called, the catch block
     * below handles it instead of the listener.
     */
    private fun logout() {
        try {
            val completionListener = object : APIController.APIControllerCompletionListener {
                override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
                    // This runs for every outcome, so the overlay is hidden whether or not the
                    // logout succeeded.
                    updateProgressVisibility(View.GONE)

                    if (success) {
                        UiThreadPoster().post {
                            listener?.onLogoutSuccess()
                        }
                    } else if (error != null) {
                        val errorMsg = error.message
                        TDLog.e(errorMsg)

                        DialogHelper.showInformationDialog(requireActivity(),
                                getString(R.string.error_simple_title),
                                errorMsg)
                    }
                }

                // A cancelled request only hides the overlay; no error is shown and the page stays
                // logged in.
                override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                    updateProgressVisibility(View.GONE)
                }
            }

            updateProgressVisibility(View.VISIBLE)
            APIController.getInstance(requireContext())
                    .logout(completionListener)
        } catch (e: UserLogoutFailedException) {
            val errorMsg = e.message
            // The message and overlay reset happen only when no logout is in progress. While one
            // is running, the overlay is left as it is.
            if (!APIController.getInstance(requireContext()).isLogoutInProgress) {
                TDLog.e(errorMsg)

                DialogHelper.showInformationDialog(requireActivity(),
                        getString(R.string.error_simple_title),
                        errorMsg)
                updateProgressVisibility(View.GONE)
            }
        }
    }

    private fun updateProgressVisibility(viewVisibility: Int) {
        // Posted to the UI thread so it can be called from any of the callbacks above. The binding
        // is read when the post runs; if it is null by then, nothing changes.
        UiThreadPoster().post {
            binding?.wifiLandingPageLoggedInLogoutButtonContainer?.findViewById<View>(R.id.button_progress_overlay)
                    ?.visibility = viewVisibility
        }
    }

    /**
     * Extends the hotspot map listener, so the host receives both map requests and logout success
     * through one object.
     */
    interface Listener : WifiLandingPageFragment.HotspotMapClickListener {
        fun onLogoutSuccess()
    }
}
