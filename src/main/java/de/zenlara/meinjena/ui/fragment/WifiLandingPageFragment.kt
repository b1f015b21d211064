/*
 * Shows one of two child pages in a container view: the logged-in page or the logged-out page,
 * chosen from the API controller's login state once the view exists. Each child is created lazily
 * and given a listener that points back to this host. A login from the logged-out page swaps in
 * the logged-in page, and a logout swaps back. A registration is passed on to this fragment's own
 * listener. A hotspot map request from either page opens a web view activity. The binding must be
 * set in onCreateView before onViewCreated calls showFragment; otherwise no child is added.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentWifiLandingPageBinding
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.util.UrlBuilder
import de.zenlara.meinjena.ui.activity.WebViewActivity

/**
 * Wifi landing page that shows either the logged-in or the logged-out page.
 */
class WifiLandingPageFragment : BaseFragment() {

    private var binding: FragmentWifiLandingPageBinding? = null
    var listener: Listener? = null

    /**
     * Each child's listener refers to the other child's lazy property. That property is only
     * resolved when the callback fires, so building one child never forces the other to be built.
     */
    private val loggedInFragment: WifiLandingPageLoggedInFragment by lazy {
        val loggedInFragment = WifiLandingPageLoggedInFragment()
        loggedInFragment.listener = object : WifiLandingPageLoggedInFragment.Listener {
            override fun onLogoutSuccess() {
                showFragment(loggedOutFragment)
            }

            override fun onShowHotspotMapButtonClicked() {
                showHotspotMap()
            }
        }
        loggedInFragment
    }

    private val loggedOutFragment: WifiLandingPageLoggedOutFragment by lazy {
        val loggedOutFragment = WifiLandingPageLoggedOutFragment()
        loggedOutFragment.listener = object : WifiLandingPageLoggedOutFragment.Listener {
            override fun onLoginSuccess() {
                showFragment(loggedInFragment)
            }

            override fun onRegistrationSuccess() {
                // Only the logged-out page reports registrations. The page stays as it is, and the
                // event is handed to whoever set this fragment's listener; if none is set, it is
                // dropped.
                listener?.onRegistrationSuccess()
            }

            override fun onShowHotspotMapButtonClicked() {
                showHotspotMap()
            }
        }
        loggedOutFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)


        // Inflate the layout using data binding:
        val binding: FragmentWifiLandingPageBinding? =
                DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_landing_page, container, false)

        // Kept for showFragment. If inflation gave null, it stays null and showFragment does
        // nothing.
        this.binding = binding

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val apiController = APIController.getInstance(requireContext())
        // The choice is made each time the view is created, so a recreated view shows the page
        // matching the login state at that moment.
        val fragment = if (apiController.isUserLoggedIn) {
            loggedInFragment
        } else {
            loggedOutFragment
        }
        showFragment(fragment)
    }

    private fun showFragment(fragment: BaseFragment) {
        // Without a binding or container view, no transaction is made. replace removes whatever
        // child is in the container, so only one page is shown at a time.
        binding?.wifiLandingPageFragmentContainerView?.let {
            childFragmentManager.beginTransaction()
                    .replace(it.id, fragment)
                    .setCustomAnimations(0, 0, 0, 0)
                    .commit()
        }
    }

    private fun showHotspotMap() {
        // The URL is built from the API path for the hotspot map and is then logged.
        val url = UrlBuilder.buildApiUrl("wifi/hotspotsmap")
        TDLog.i("Opening wifi hotspot page in webview: $url")
        val title = getString(R.string.wifi_landing_page_show_hotspot_map_activity_title)
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("Title", title)
        intent.putExtra("TargetUrl", url)
        // The page opens with a close icon for going back, and with back/forward navigation and
        // swipe refresh turned off.
        intent.putExtra("NavigationBackAndForward", false)
        intent.putExtra("BackNavigationWithCloseIcon", true)
        intent.putExtra("SwipeRefreshEnabled", false)
        startActivity(intent)
    }

    /**
     * Set by the code that hosts this fragment; it is called only for a registration reported by
     * the logged-out page.
     */
    interface Listener {
        fun onRegistrationSuccess()
    }

    /**
     * Both child listener interfaces share this callback, so either page can ask the host for the
     * hotspot map in the same way.
     */
    interface HotspotMapClickListener {
        fun onShowHotspotMapButtonClicked()
    }
}
