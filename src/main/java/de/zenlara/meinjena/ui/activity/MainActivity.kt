/*
 * Hosts the app's bottom-tab navigation. Three nav graphs are bound to a tab bar, and the LiveData
 * of the current NavController is tracked so that the status bar color follows each destination.
 * Intents arriving at creation or through onNewIntent pass through one dispatcher, which selects
 * tabs, shows dialogs and routes deep links to an internal browser or the Fairtiq flows. A back
 * press goes first to the visible fragment if it implements FragmentBackPressHandling, then to the
 * NavController, then to the platform. The tickets badge is refreshed from the active tickets on
 * resume and on purchase, sync and logout events, and NFC foreground dispatch is enabled from
 * onResume and disabled in onPause.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import app.eticket.nfc.NfcActivityWrapper

import de.zenlara.meinjena.R
import de.zenlara.meinjena.events.OnShopSyncingEvent
import de.zenlara.meinjena.events.OnUserLogoutEvent
import de.zenlara.meinjena.events.ShopPurchaseFinishedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ETicketManager
import de.zenlara.meinjena.manager.FairtiqManager
import de.zenlara.meinjena.manager.PublicWifiManager
import de.zenlara.meinjena.manager.TicketManager
import de.zenlara.meinjena.manager.serverdrivendialog.ServerDrivenDialogManager
import de.zenlara.meinjena.model.helper.DialogData
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseTimedPurchase
import de.zenlara.meinjena.service.events.ServiceDataSyncFinishedForAllServicesEvent
import de.zenlara.meinjena.ui.fragment.WebViewFragment
import de.zenlara.meinjena.ui.navigation.fragments.FragmentBackPressHandling
import de.zenlara.meinjena.ui.navigation.handleDeepLinks
import de.zenlara.meinjena.ui.navigation.setupWithNavController
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.ui.view.MainTabBar
import de.zenlara.meinjena.util.DeeplinkingHelper
import de.zenlara.meinjena.util.MeinJenaDefines
import de.zenlara.meinjena.util.extensions.with

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class MainActivity : BaseActivity(), NavController.OnDestinationChangedListener,
        WebViewFragment.ExitConfirmationListener {

    /**
     * Holds the LiveData returned by setupWithNavController; while it is null, up and back
     * navigation fall through to the activity's default behaviour.
     */
    private var currentNavController: LiveData<NavController>? = null

    // tab structure
    private class TabData(var title: String, val iconId: Int, val inactiveIconId: Int, val identifier: Int)

    /**
     * Destination ids that get a white status bar with dark icons; every other destination gets
     * the blue bar.
     */
    private val whiteNavBarNavControllers = listOf(
            R.id.productLandingPageFragment,
            R.id.productCategoryDetailFragment,
            R.id.shopLandingPageFragment,
            R.id.shopProductSelectionFragment,
            R.id.parkingMapFragment)

    /**
     * One nav graph per tab, in the same order as the tabs added in addMainTabs (dashboard,
     * tickets, products); it is passed both to the initial setup and to deep link handling.
     */
    private val navGraphIds =
            listOf(
                    R.navigation.dashboard,
                    R.navigation.tickets,
                    R.navigation.products)

    /**
     * Intent extra keys read by the intent handlers and by the lazy properties below.
     */
    object Extra {
        const val START_TICKET_LANDING_PAGE = "START_TICKET_LANDING_PAGE"
        const val SHOW_SERVER_DRIVEN_DIALOG = "SHOW_SERVER_DRIVEN_DIALOG"
        const val FORCED_LOGOUT = "FORCED_LOGOUT"
        const val DIALOG_DATA = "DIALOG_DATA"
        const val PURCHASED_PRODUCT_UID = "PURCHASED_PRODUCT_UID"
    }

    companion object {
        /**
         * Starts this activity with only the server-driven dialog flag taken from the caller; the
         * location fetch flag keeps its default of false.
         */
        fun presentFromSplashScreen(activity: Activity, showServerDrivenDialog: Boolean) {
            activity.startActivity(
                    createIntent(activity, showServerDrivenDialog)
            )
        }

        /**
         * FETCH_LOCATION_ON_START is written here under a literal key, and fetchLocationOnStart
         * reads it back with the same literal, so both strings must stay identical.
         */
        private fun createIntent(activity: Activity,
                                 showServerDrivenDialog: Boolean = false,
                                 fetchLocationOnStart: Boolean = false) : Intent {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(Extra.SHOW_SERVER_DRIVEN_DIALOG, showServerDrivenDialog)
            intent.putExtra("FETCH_LOCATION_ON_START", fetchLocationOnStart)
            return intent
        }
    }

    /**
     * Because of lazy, the first value read is cached; an intent set later through onNewIntent
     * does not change it.
     */
    val fetchLocationOnStart by lazy {
        getBooleanExtra("FETCH_LOCATION_ON_START", false)
    }

    /**
     * Read only once, in onCreate, to decide whether to run the Wi-Fi MAC address detection.
     */
    val detectWifiOnStart by lazy {
        getBooleanExtra("DETECT_WIFI_ON_START", false)
    }

    /**
     * Yields an empty string when the extra is absent.
     */
    val purchasedProductUid by lazy {
        getStringExtra(Extra.PURCHASED_PRODUCT_UID, "")
    }

    /**
     * Filled by addMainTab. Setup runs either from onCreate (fresh start) or from
     * onRestoreInstanceState (restored state), so it receives three entries per activity instance.
     */
    private val mainTabs = ArrayList<TabData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // On a fresh start the tab bar is set up here; when state was saved,
        // onRestoreInstanceState does it instead, which avoids adding the tabs twice.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
        ServerDrivenDialogManager.initialize()

        if (detectWifiOnStart) {
            PublicWifiManager.getInstance().detectMacAddressIfConnectedToWifi(this)
        }

        // Passes false, so the tab bar's deep link handling is skipped here;
        // setupWithNavController already receives this same intent.
        handleIntents(intent, false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        setupBottomNavigationBar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The success dialog appears only for RESULT_OK with SUCCESS_BOOLEAN present and true; a
        // null data intent or a missing extra shows nothing.
        if (requestCode == MeinJenaDefines.RequestCode.LOGIN.ordinal) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("SUCCESS_BOOLEAN") &&
                    data.getBooleanExtra("SUCCESS_BOOLEAN", false)) {
                    DialogHelper.showMjLoginSuccessfulDialog(this)
                }
            }
        }
    }

    /**
     * Each handler checks its own extra independently, so one intent can trigger several actions.
     * Deep links into the tab graphs are forwarded to the tab bar only for intents that arrive
     * through onNewIntent.
     */
    private fun handleIntents(intent: Intent, onNewIntentWithoutOnCreate: Boolean) {
        if (onNewIntentWithoutOnCreate) {
            getMainTabBar().handleDeepLinks(navGraphIds, supportFragmentManager,
                    R.id.nav_host_container, intent)
        }
        handleTicketPurchaseIntent(intent)
        handleShowDialogIntent(intent)
        handleForcedLogoutIntent(intent)
        handleShowServerDrivenDialogIntent(intent)
        handleDeeplinkingIntent(intent)
    }

    private fun handleShowDialogIntent(intent: Intent) {
        // The information dialog is shown only when a DialogData parcelable is attached.
        intent.getParcelableExtra<DialogData>(Extra.DIALOG_DATA)?.let {
            DialogHelper.showInformationDialog(this, it.title, it.message)
        }
    }

    private fun handleTicketPurchaseIntent(intent: Intent) {
        if (intent.getBooleanExtra(Extra.START_TICKET_LANDING_PAGE, false)) {
            selectTabWithIdentifier(R.id.navigation_tickets)
        }
    }

    private fun handleForcedLogoutIntent(intent: Intent) {
        if (intent.getBooleanExtra(Extra.FORCED_LOGOUT, false)) {
            showForcedLogoutDialog()
        }
    }

    private fun handleShowServerDrivenDialogIntent(intent: Intent) {
        if (intent.getBooleanExtra(Extra.SHOW_SERVER_DRIVEN_DIALOG, false)) {
            // Schedules the dialog on the current thread's looper to run 500 ms later, instead of
            // showing it synchronously during intent handling.
            Handler().postDelayed({
                ServerDrivenDialogManager.showDialog(this)
            }, 500)
        }
    }

    private fun handleDeeplinkingIntent(intent: Intent) {

        // Open internal browser
        if (DeeplinkingHelper.isOpenInternalBrowserByDeepLink(this, intent)) {
            // Posting to the main looper starts WebViewActivity after the current intent handling
            // returns; the deep link's data URI is passed on unchanged.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                val openInInternalBrowserIntent = Intent(this, WebViewActivity::class.java)
                openInInternalBrowserIntent.data = intent.data
                startActivity(openInInternalBrowserIntent)
            }
        }

        // Handle Fairtiq ticket deep link
        if (DeeplinkingHelper.isOpenFairtiqDeeplink(this, intent)) {
            FairtiqManager.handleFairtiqTicketClick(this, FairtiqManager.CalledFrom.Deeplink)
        }

        // Open Fairtiq Onboarding
        if (DeeplinkingHelper.isOpenFairtiqOnboardingDeeplink(this, intent)) {
            FairtiqManager.openFairtiqOnboarding(this, FairtiqManager.CalledFrom.Deeplink)
        }

        // Open Fairtiq App / Play Store
        if (DeeplinkingHelper.isOpenFairtiqAppDeeplink(this, intent)) {
            FairtiqManager.openFairtiqAppOrPlayStore(this, FairtiqManager.CalledFrom.Deeplink)
        }
    }

    /**
     * Adds the three tabs and selects the dashboard before binding the nav graphs to the tab bar
     * with the activity's current intent.
     */
    private fun setupBottomNavigationBar() {
        addMainTabs()
        selectTabWithIdentifier(R.id.navigation_dashboard)

        val controller = getMainTabBar().setupWithNavController(
                navGraphIds = navGraphIds,
                fragmentManager = supportFragmentManager,
                containerId = R.id.nav_host_container,
                intent = intent
        )
        // On each emission, the listener is removed from the controller currently held, the
        // LiveData is stored, and the listener is added again, so destination changes reach
        // onDestinationChanged.
        controller.observe(this, Observer { navController ->
            currentNavController?.value?.removeOnDestinationChangedListener(this)
            currentNavController = controller
            currentNavController?.value?.addOnDestinationChangedListener(this)
        })
    }

    // MARK: - OnDestinationChangedListener

    override fun onDestinationChanged(controller: NavController, destination: NavDestination,
                                      arguments: Bundle?) {
        changeStatusBarColorForDestination(destination)
    }

    /**
     * For example, shopLandingPageFragment gives a white bar, while any dashboard destination not
     * in the list gives a blue one.
     */
    private fun changeStatusBarColorForDestination(destination: NavDestination) {
        when (destination.id) {
            in whiteNavBarNavControllers -> {
                setWhiteStatusBar()
            }
            else -> {
                setBlueStatusBar()
            }
        }
    }

    private fun setBlueStatusBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.blue_100)
        // Setting visibility to 0 clears all system UI flags, including the light status bar flag
        // set by setWhiteStatusBar, so the status icons return to their light variant.
        window.decorView.systemUiVisibility = 0
    }

    private fun setWhiteStatusBar() {
        // The light status bar flag needs API 23. Below that, neither color nor flags change, and
        // the bar keeps whatever was set before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
            window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility with View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    //MARK: - Navigation

    override fun onSupportNavigateUp() =
            currentNavController?.value?.navigateUp() ?:
            super.onSupportNavigateUp()

    /**
     * The toolbar home button goes through the back logic with true, which limits fragment
     * interception to WebViewFragment; other items return false and are left to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed(true)
                return true
            }
            else -> false
        }
    }

    /**
     * For the system back button, any FragmentBackPressHandling fragment may consume the press;
     * for the home button, only WebViewFragment and its subclasses may.
     */
    private fun onBackPressed(calledFromMenuHomeButton: Boolean) {
        if (!calledFromMenuHomeButton) {
            if (getBackPressHandledByCurrentFragment()) return
        } else {
            if (getBackPressHandledByCurrentFragment(WebViewFragment::class.java)) return
        }
        performOnBackPressed()
    }

    private fun performOnBackPressed() {
        // popBackStack returns false at the graph's start destination, and a missing controller
        // gives null, which is also != true. In both cases the platform back handling runs, which
        // can finish the activity.
        if (currentNavController?.value?.popBackStack() != true) {
            super.onBackPressed()
        }
    }

    private fun getBackPressHandledByCurrentFragment(
            fragmentClass: Class<out FragmentBackPressHandling>? = null): Boolean {

        // Looks up the primary navigation fragment inside the nav host. The result is true only
        // when that fragment matches fragmentClass (or fragmentClass is null), implements
        // FragmentBackPressHandling, and its handleBackPress returns true.
        supportFragmentManager.findFragmentById(R.id.nav_host_container)
                ?.childFragmentManager?.primaryNavigationFragment?.let {

                    if (fragmentClass == null ||
                            fragmentClass.isAssignableFrom(it.javaClass)) {
                        if (it is FragmentBackPressHandling) {
                            if (it.handleBackPress()) return true
                        }
                    }
                }
        return false
    }

    override fun onBackPressed() {
        onBackPressed(false)
    }

    /**
     * Every finish first starts SplashScreenActivity with FLAG_ACTIVITY_CLEAR_TOP and EXIT set to
     * true, then finishes this activity.
     */
    override fun finish() {
        val restartSplashScreenIntent = Intent(this, SplashScreenActivity::class.java)
        restartSplashScreenIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        restartSplashScreenIntent.putExtra("EXIT", true)
        startActivity(restartSplashScreenIntent)
        super.finish()
    }

    /**
     * Goes straight to the NavController pop, skipping fragment back handling, so the
     * WebViewFragment that reported the confirmation cannot consume the press again.
     */
    override fun onExitConfirmed() {
        performOnBackPressed()
    }

    // MARK: - MainTabBar

    private fun getMainTabBar(): MainTabBar = findViewById(R.id.tabBar)

    private fun selectTabAtPosition(position: Int, visibleChangeWithoutClick: Boolean = false) {
        getMainTabBar().selectItemAtIndex(position, visibleChangeWithoutClick)
    }

    private fun selectTabWithIdentifier(identifier: Int,
                                        visibleChangeWithoutClick: Boolean = false) {
        getMainTabBar().selectItemForIdentifier(identifier, visibleChangeWithoutClick)
    }

    private fun addMainTab(title: String, iconId: Int, inactiveIconId: Int,
                           identifier: Int) {
        this.addMainTab(TabData(title, iconId, inactiveIconId, identifier))
    }

    /**
     * Records the tab and adds a matching item to the tab bar; duplicate identifiers are not
     * checked.
     */
    private fun addMainTab(tab: TabData) {
        mainTabs.add(tab)
        addMainTabBarItem(tab.title, tab.iconId, tab.inactiveIconId, tab.identifier)
    }

    private fun addMainTabs() {
        val dashboardTabName = getString(R.string.bottom_tab_dashboard)
        addMainTab(dashboardTabName, R.drawable.ic_bottom_navigation_meinjena_active,
                R.drawable.ic_bottom_navigation_meinjena, R.id.navigation_dashboard)

        val ticketsTabName = getString(R.string.bottom_tab_tickets)
        addMainTab(ticketsTabName, R.drawable.ic_bottom_navigation_tickets_active,
                R.drawable.ic_bottom_navigation_tickets, R.id.navigation_tickets)

        val productsTabName = getString(R.string.bottom_tab_products)
        addMainTab(productsTabName, R.drawable.ic_bottom_navigation_product_active,
                R.drawable.ic_bottom_navigation_product, R.id.navigation_products)
    }

    private fun addMainTabBarItem(text: String, iconId: Int, inactiveIconId: Int,
                                  identifier: Int) {
        getMainTabBar().addItem(text, iconId, inactiveIconId, identifier)
    }

    private fun setBadgeVisibilityAndCountForIdentifier(identifier: Int, visibility: Boolean,
                                                        badgeText: String): Boolean {
        return getMainTabBar().setBadgeVisibilityAndCountForIdentifier(identifier, visibility, badgeText)
    }

    private fun setBadgeVisibilityAndCountForIndex(index: Int, visibility: Boolean,
                                                   badgeText: String): Boolean {
        return getMainTabBar().setBadgeVisibilityAndCountForIndex(index, visibility, badgeText)
    }

    private fun showForcedLogoutDialog() {
        DialogHelper.showInformationDialog(
                this,
                getString(R.string.localisation_services_disabled_title),
                getString(R.string.invalid_token_error_message)
        )
    }

    /**
     * Loads the active tickets through TicketManager's threaded call and updates the badge on the
     * main thread. For example, three active tickets show "3", while zero hides the badge with
     * empty text; an error leaves the badge unchanged.
     */
    private fun updateTicketIconContainerWithBadge() {
        TicketManager.getInstance(this).getActiveTicketsThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<BaseTimedPurchase>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(activePurchases: List<BaseTimedPurchase>) {
                        val count = activePurchases.size
                        if (count > 0) {
                            setBadgeVisibilityAndCountForIdentifier(R.id.navigation_tickets, true, "$count")
                        } else {
                            setBadgeVisibilityAndCountForIdentifier(R.id.navigation_tickets, false, "")
                        }
                    }
                })
    }

    private fun updateAfterServiceDataSyncFinished() {
        updateTicketIconContainerWithBadge()
    }

    fun onEvent(event: ShopPurchaseFinishedEvent) {
        if (event.isSuccessful) {
            updateTicketIconContainerWithBadge()
        }
    }

    fun onEvent(event: OnShopSyncingEvent) {
        val eventType = event
        if (eventType.equals(OnShopSyncingEvent.SYNC_FINISHED)) {
            updateTicketIconContainerWithBadge()
        }
    }

    fun onEvent(event: ServiceDataSyncFinishedForAllServicesEvent) {
        updateAfterServiceDataSyncFinished()
    }

    /**
     * Ignored unless the activity is in the foreground. Once handled, the forced logout dialog is
     * shown for every logout event, while the badge is refreshed only on success.
     */
    override fun onEvent(event: OnUserLogoutEvent) {
        if (!isActivityInForeground()) {
            TDLog.i(this.javaClass.simpleName + " is not in foreground, ignore OnUserLogoutEvent")
            return
        }

        showForcedLogoutDialog()

        if (event.isSuccessful) {
            updateTicketIconContainerWithBadge()
        }
    }

    /**
     * The badge is refreshed on every return to the foreground, and NFC dispatch is enabled here,
     * paired with disableNfcReceiver in onPause.
     */
    override fun onResume() {
        super.onResume()
        updateTicketIconContainerWithBadge()
        enableNfcReceiver()

    }

    override fun onPause() {
        super.onPause()
        disableNfcReceiver()
    }

    private fun disableNfcReceiver() {
        // Exceptions from the disable call are logged and swallowed so that onPause completes; the
        // enable call has no such guard.
        try {
            NfcActivityWrapper.getInstance(this).disableForegroundDispatch(this)
        } catch (e: Exception) {
            TDLog.e("Exception in eTicket library: " + e.message)
            e.printStackTrace()
        }
    }

    private fun enableNfcReceiver() {
        NfcActivityWrapper.getInstance(this).enableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // we have to use the new intent
        setIntent(intent)
        if (intent != null) {
            // The NFC payload goes to ETicketManager first; the general handlers then run with
            // true, so deep links are also forwarded to the tab bar.
            handleNfcIntent(intent)
            handleIntents(intent, true)
        }
    }


    private fun handleNfcIntent(intent: Intent) {
        ETicketManager.handleNfcIntent(intent)
    }
}
