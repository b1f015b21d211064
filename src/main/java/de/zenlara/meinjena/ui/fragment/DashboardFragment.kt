/*
 * Runs the dashboard screen. It shows a list of news articles, capped at a maximum count and mixed
 * with dashboard advertisements, plus a toolbar with a public wifi status icon, a topics dialog
 * and an account notification badge. onCreateView creates the binding, and onViewCreated then
 * builds the list adapter, starts an asynchronous article load, sends any deep-link intent found
 * in the arguments to the matching activity, updates the badge and may show the privacy dialog.
 * onResume re-checks wifi state and schedules the topics icon bounce. Event handlers and
 * onActivityResult then keep the list, icons and follow-up screens in sync with downloads,
 * connectivity and the results of activities started from here.
 */
package de.zenlara.meinjena.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentDashboardBinding
import de.zenlara.meinjena.events.MeinJenaUserUpdatedEvent
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAllAssetsDownloadedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.events.OnPublicWifiConnectedEvent
import de.zenlara.meinjena.events.OnPublicWifiDisconnectedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.manager.NewsArticleManager
import de.zenlara.meinjena.manager.PrivacySettingsManager
import de.zenlara.meinjena.manager.PublicWifiManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.manager.UserManager
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.model.middleware.entities.NewsArticle
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.ui.activity.AccountsActivity
import de.zenlara.meinjena.ui.activity.EmergencyNumberLandingPageActivity
import de.zenlara.meinjena.ui.activity.FAQWebViewActivity
import de.zenlara.meinjena.ui.activity.LoginActivity
import de.zenlara.meinjena.ui.activity.PublicTransportMapActivity
import de.zenlara.meinjena.ui.activity.ValidationHintActivity
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.ui.activity.WifiLandingPageActivity
import de.zenlara.meinjena.ui.adapter.DashboardNewsListAdapter
import de.zenlara.meinjena.ui.adapter.interfaces.IHasAssetsAdapter
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.ui.dialog.TopicsDialog
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationRootFragment
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.ui.util.PreFetchLayoutManager
import de.zenlara.meinjena.ui.util.setOnSingleClickListener
import de.zenlara.meinjena.util.DeeplinkingHelper
import de.zenlara.meinjena.util.LocaleHelper
import de.zenlara.meinjena.util.MeinJenaDefines
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import kotlin.math.min

/**
 * Acts as a navigation root, and implements MainSyncRefresh so that a finished main sync reloads
 * the article list through refreshViewsAfterMainSync.
 */
class DashboardFragment : AbstractNavigationRootFragment(),
    BaseFragment.MainSyncRefresh {

    /**
     * Stays null until onCreateView runs, and every view access goes through it with safe calls,
     * so any earlier call quietly does nothing.
     */
    private var binding: FragmentDashboardBinding? = null
    /**
     * Starts empty, so the adapter is first built with no articles, and later holds the truncated
     * list from loadNewsArticles.
     */
    private var newsArticles: List<NewsArticle> = ArrayList()
    /**
     * The getter asks the manager on each access, so both adapter creation and each refresh get
     * the manager's current list rather than a copy held here.
     */
    private val dashboardNewsAdvertisements: List<DynamicAdvertisement>
        get() = DynamicAdvertisementManager.getInstance().dashboardNewsAdvertisements

    /**
     * Upper bound on shown articles: 55 received articles are cut to 40, while 12 stay 12.
     */
    private val maximumNewsArticleListEntryCount = 40

    /**
     * Remembers the last wifi state shown, so the icon and log change only on a real transition
     * and not on every check.
     */
    private var isSjgWifiConnected = false
    /**
     * Kept so that a second tap while the dialog is still added does not open another instance.
     */
    private var topicsDialog: TopicsDialog? = null
    /**
     * Read only in the deep-link branches, to decide whether shortcut tracking should fire.
     */
    private val fragmentArgs by navArgs<DashboardFragmentArgs>()

    /**
     * Uses a safe cast, so this is null when no adapter is set or it has another type, and callers
     * then skip the update.
     */
    private val newsArticlelistAdapter
        get() = binding?.dashboardNewsRecyclerView?.adapter as? DashboardNewsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of the superclass call is discarded; the view returned is the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is not attached here, because the fragment manager attaches the returned view
        // itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dashboard,
            container,
            /* attachToParent */ false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before loading starts, because onNext pushes data through
        // newsArticlelistAdapter; if it were null, articles would be stored but never shown.
        initNewsListAdapter()
        activity?.let {
            LocaleHelper.getInstance().setContext(it)
        }


        // Marks the adapter as loading before the asynchronous request starts; this is the only
        // place in this class that sets the flag.
        newsArticlelistAdapter?.isLoading = true
        // Passing true makes the first fill call setData with false as its third argument.
        loadNewsArticles(true)

        // Runs after the adapter setup, so an activity started by a deep link opens over an
        // already built dashboard.
        handleDeeplinkingIntent()

        updateAccountNotificationBadge()

        showPrivacyUpdateDialogIfNecessary()
    }

    /**
     * Builds the adapter from the current articles and ads and subscribes to its click stream;
     * completion and errors of that stream are ignored.
     */
    private fun initNewsListAdapter() {
        val newsArticleListAdapter = DashboardNewsListAdapter(newsArticles, dashboardNewsAdvertisements)
        newsArticleListAdapter.positionClicks.subscribe(object :
            Subscriber<Pair<Int, NewsArticle>>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            // Only the article in the pair is used, not its position, and it opens in the detail
            // page tagged with the Dashboard source.
            override fun onNext(wrapperWithSelection: Pair<Int, NewsArticle>) {
                NewsArticleManager.getInstance().showDetailPage(
                    context,
                    wrapperWithSelection.second,
                    NewsArticleManager.Source.Dashboard
                )
            }

        })
        // estimated minimum height of a list entry, used by the layout manager for prefetching
        val minimumHeightEstimation =
            resources.getDimensionPixelSize(R.dimen.dashboard_news_list_item_height)
        // Builds a vertical, non-reversed prefetching layout manager; its preFetchCount is read
        // again when an advertisement is cached.
        val layoutManager = PreFetchLayoutManager(
            activity?.applicationContext,
            LinearLayoutManager.VERTICAL, false, minimumHeightEstimation
        )

        // Turns off nested scrolling for the list, so it does not join nested scrolling with its
        // parents.
        binding?.dashboardNewsRecyclerView?.isNestedScrollingEnabled = false
        binding?.dashboardNewsRecyclerView?.layoutManager = layoutManager
        binding?.dashboardNewsRecyclerView?.itemAnimator = DefaultItemAnimator()
        binding?.dashboardNewsRecyclerView?.adapter = newsArticleListAdapter
    }

    @Deprecated("This is old custom multi activity deeplinking and only used to start activities from here. Replace this by using navigation graph deeplinking for fragments")
    private fun handleDeeplinkingIntent() {
        var isSubActivityStarted = false
        // Returns without action when the arguments hold no deep-link intent or the fragment has
        // no context.
        val intent = arguments?.get(NavController.KEY_DEEP_LINK_INTENT) as? Intent ?: return
        val context = context ?: return

        // The order matters: if two predicates match the same intent, the earlier branch wins.
        if (DeeplinkingHelper.isOpenAccountsPageByDeepLink(
                context,
                intent
            )
        ) {
            isSubActivityStarted = true

            // The accounts page and the accounts detail page both open AccountsActivity with the
            // deep-link URI, leaving the choice of screen to that activity.
            startAccountsActivity(intent.data)
        } else if (DeeplinkingHelper.isOpenAccountsDetailPageByDeepLink(
                context,
                intent
            )
        ) {
            isSubActivityStarted = true
            startAccountsActivity(intent.data)
        } else if (DeeplinkingHelper.isOpenInternalBrowserByDeepLink(
                context,
                intent
            )
        ) {
            isSubActivityStarted = true
            // The internal browser receives the deep-link URI as its intent data.
            val webIntent = Intent(context, WebViewActivity::class.java)
            webIntent.data = intent.data
            startActivity(webIntent)
        } else if (DeeplinkingHelper.isOpenLoginPageByDeepLink(
                context,
                intent
            )
        ) {
            isSubActivityStarted = true
            // Login and register deep links both open LoginActivity with the same extras; only the
            // URI differs.
            startLoginActivity(intent.data)
        } else if (DeeplinkingHelper.isOpenRegisterPageByDeepLink(
                context,
                intent
            )
        ) {
            isSubActivityStarted = true
            startLoginActivity(intent.data)
        } else if (DeeplinkingHelper.isOpenFaqDeepLink(
                context,
                intent
            )
        ) {
            isSubActivityStarted = true
            startFaqActivity(intent.data)
        } else if (DeeplinkingHelper.isOpenPublicTransportStationMapDeepLink(
                context,
                intent
            )
        ) {
            isSubActivityStarted = true
            // The shortcut is tracked only when the navigation args say the screen was opened from
            // a shortcut; the map activity gets no URI.
            if (fragmentArgs.openFromShortcut) {
                TrackingManager.getInstance(context)
                    .trackShortcutPublicTransportStationClicked()
            }
            startPublicTransportMapActivity()
        } else if (DeeplinkingHelper.isOpenEmergencyNumberLandingPageDeepLink(
                context,
                intent
            )
        ) {
            isSubActivityStarted = true
            if (fragmentArgs.openFromShortcut) {
                TrackingManager.getInstance(context).trackShortcutEmergencyNumbersClicked()
            }
            startEmegerncyNumberLandingPage()
        }

        // when deeplink intent was consumed, remove it from intent so activities do not handle them
        if (isSubActivityStarted) {
            // Clears the deep-link entry after a match, so it is not acted on again; when nothing
            // matched, the intent stays in the arguments.
            arguments?.putSerializable(NavController.KEY_DEEP_LINK_INTENT, null)
        }
    }

    /**
     * Wires two toolbar icons: the wifi icon opens the wifi landing page, and the topics icon
     * opens the topics dialog.
     */
    override fun initToolbar() {
        super.initToolbar()
        view?.findViewById<View>(R.id.actionbar_wifi_icon)?.setOnClickListener {
            WifiLandingPageActivity.presentFrom(this)
        }

        val topicsClickableView: View? = view?.findViewById(R.id.actionbar_icon)
        topicsClickableView?.setOnSingleClickListener {
            // The flag is saved before the duplicate check, so every tap marks the dialog as seen
            // and stops later bounce animations.
            UserDataManager.getInstance(context)
                .saveBoolean(TOPICS_DIALOG_OPENED_BEFORE, true)
            // Returns early while a dialog is still added, so one tap cannot stack a second
            // dialog.
            if (topicsDialog != null && topicsDialog!!.isAdded) {
                return@setOnSingleClickListener
            }
            topicsDialog = TopicsDialog()
            topicsDialog?.registerClickListener(
                DashboardFragmentInitToolbarClosure2x1(
                    this
                )
            )
            // With no fragment manager the dialog is not shown, although the flag has already been
            // saved.
            fragmentManager?.let { topicsDialog?.show(it, null) }
        }
    }

    /**
     * Sets the badge from UserManager; this also runs on MeinJenaUserUpdatedEvent, so the badge
     * follows user updates.
     */
    private fun updateAccountNotificationBadge() {
        val accountBadgeView: AppCompatImageView? =
            this.view?.findViewById(R.id.actionBarAccountNotificationBadge)

        // Without a context the badge keeps its current visibility.
        val context = context ?: return
        val hasAccountNotification =
            UserManager.getInstance(context).hasAccountNotification()

        if (hasAccountNotification) {
            accountBadgeView?.visibility = View.VISIBLE
        } else {
            accountBadgeView?.visibility = View.GONE
        }
    }

    private fun showPrivacyUpdateDialogIfNecessary() {
        // Checked on each onViewCreated, so the dialog appears again until the manager reports
        // saved settings.
        if (!PrivacySettingsManager.hasSavedPrivacySettingsForVersion_1_7_4) {
            val privacyUpdateDialogFragment = PrivacySettingsOnboardingFragment.newUpdateDialogFragmentInstance()
            fragmentManager?.let { privacyUpdateDialogFragment?.show(it, null) }
        }
    }

    /**
     * Waits 2000 ms and reads the topics flag only when the delay ends, so opening the dialog
     * within those two seconds cancels the bounce. API 24 and newer starts the drawable as an
     * Animatable, while older versions run the bounce view animation.
     */
    private fun startBounceAnimation(actionBarIcon: ImageView?) {
        // This Handler binds to the calling thread's looper, which here is the main thread from
        // onResume.
        val handler = Handler()
        handler.postDelayed({
            if (UserDataManager.getInstance(context)
                    .getBoolean(TOPICS_DIALOG_OPENED_BEFORE, false) == false
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    (actionBarIcon?.drawable as Animatable).start()
                } else {
                    // The context can be null if the fragment was detached during the delay; in
                    // that case no animation runs.
                    if (context != null) {
                        val bounceAnimation = AnimationUtils.loadAnimation(
                            context,
                            R.anim.bounce_animation
                        )
                        actionBarIcon?.startAnimation(bounceAnimation)
                    }
                }
            }
        }, 2000L)
    }

    /**
     * Connectivity is checked again on each resume, because it may change while the screen is
     * paused; the bounce is also scheduled on each resume.
     */
    override fun onResume() {
        super.onResume()
        context?.let { checkPublicWifiConnectivity(it) }

        val actionBarIcon: ImageView? = view?.findViewById(R.id.actionbar_icon)
        if (actionBarIcon != null) {
            startBounceAnimation(actionBarIcon)
        }
    }

    /**
     * Subscribes to the manager's threaded article stream and receives results on the main thread.
     * Errors are ignored, so after a failed load the adapter keeps whatever data it had.
     */
    private fun loadNewsArticles(firstRefresh: Boolean) {
        NewsArticleManager.getInstance().allNewsArticlesThreaded
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<NewsArticle>>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(newsArticles: List<NewsArticle>) {
                    val relevantArticlesCount: Int = min(
                            maximumNewsArticleListEntryCount,
                            newsArticles.size
                    )
                    // subList returns a view of the received list: 55 articles give indices 0 to
                    // 39, while an empty list gives an empty view.
                    this@DashboardFragment.newsArticles =  newsArticles.subList(0, relevantArticlesCount)

                    refreshDashboardNewsListAdapter(firstRefresh)
                }
            })
    }

    private fun refreshDashboardNewsListAdapter(firstRefresh: Boolean) {
        // The third argument is !firstRefresh, so it is false for the initial load from
        // onViewCreated and true for reloads after a main sync.
        newsArticlelistAdapter?.setData(newsArticles, dashboardNewsAdvertisements, !firstRefresh)
    }

    /**
     * The icon shows connected only when the device is on public wifi and the user is logged in;
     * any other state counts as lost.
     */
    private fun checkPublicWifiConnectivity(context: Context) {
        val wifiManager = PublicWifiManager.getInstance()
        val isConnectedToPublicWifi = wifiManager.isConnectedToPublicWifi(context)
        if (isConnectedToPublicWifi && APIController.getInstance(context).isUserLoggedIn) {
            onPublicWifiConnected()
        } else {
            onPublicWifiConnectionLost()
        }
    }

    private fun onPublicWifiConnected() {
        // The icon and log change only on a false-to-true transition. Because the flag starts
        // false, a first lost check changes nothing and the layout's default icon stays.
        if (!isSjgWifiConnected) {
            TDLog.i("Stadtwerke WIFI connected")
            val wifiIcon = view?.findViewById<ImageView>(R.id.actionbar_wifi_icon)
            wifiIcon?.setImageResource(R.drawable.ic_wlan_connected)
        }
        isSjgWifiConnected = true
    }

    private fun onPublicWifiConnectionLost() {
        // The disconnected icon is set only when the previous state was connected.
        if (isSjgWifiConnected) {
            TDLog.i("Stadtwerke WIFI connection lost")
            val wifiIcon = view?.findViewById<ImageView>(R.id.actionbar_wifi_icon)
            wifiIcon?.setImageResource(R.drawable.ic_wlan_disconnected)
        }
        isSjgWifiConnected = false
    }

    /**
     * Reloads the articles after a main sync, with firstRefresh set to false.
     */
    override fun refreshViewsAfterMainSync() {
        loadNewsArticles(false)
    }

    /**
     * Each request code block below is checked on its own; only the LOGIN block has exclusive
     * branches.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        TDLog.i("onActivityResult")

        // Opens the accounts screen without a URI only for an OK result under code 2001 whose data
        // holds the success extra set to true.
        if (requestCode == ActivityResult.MEINJENA_LOGIN_SHOW_ACCOUNTS
            && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(ResultExtra.SUCCESS_BOOLEAN) && data.getBooleanExtra(
                ResultExtra.SUCCESS_BOOLEAN, false
            )
        ) {
            startAccountsActivity(null)
        }

        // MY_ACCOUNT is the request code used by startAccountsActivity; if both the logout and
        // deletion extras are true, both dialogs are shown one after another.
        if (requestCode == MeinJenaDefines.RequestCode.MY_ACCOUNT.ordinal && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("LOGOUT_SUCCESS_BOOLEAN")
                && data.getBooleanExtra("LOGOUT_SUCCESS_BOOLEAN", false)
            ) {
                getBaseActivity()?.let {
                    DialogHelper.showInformationDialog(
                        it,
                        getString(R.string.logout_successful_dialog_title),
                        getString(R.string.logout_successful_dialog_message)
                    )
                }
            }

            if (data != null && data.hasExtra("ACCOUNT_DELETION_SUCCESS_BOOLEAN")
                && data.getBooleanExtra(
                    "ACCOUNT_DELETION_SUCCESS_BOOLEAN",
                    false
                )
            ) {
                getBaseActivity()?.let {
                    DialogHelper.showInformationDialog(
                        it,
                        getString(R.string.account_deletion_successful_dialog_title),
                        getString(R.string.account_deletion_successful_dialog_message)
                    )
                }
            }
        }

        // A successful registration from the wifi landing page leads to the validation hint
        // screen; a missing extra counts as false.
        if (requestCode == MeinJenaDefines.RequestCode.MEINJENA_WIFI_LANDING_PAGE.ordinal && resultCode == Activity.RESULT_OK && data != null) {
            val wasRegistrationSuccessful = data.getBooleanExtra(
                "REGISTRATION_SUCCESS_BOOLEAN",
                false
            )
            if (wasRegistrationSuccessful) {
                startValidationHintActivity()
            }
        }

        // Registration success is checked first, so it takes priority over a plain login success,
        // which shows the login dialog instead.
        if (requestCode == MeinJenaDefines.RequestCode.LOGIN.ordinal && resultCode == Activity.RESULT_OK) {
            if (data != null
                && data.getBooleanExtra("REGISTRATION_SUCCESS_BOOLEAN", false)
            ) {
                startValidationHintActivity()
            } else if (data != null
                && data.getBooleanExtra("SUCCESS_BOOLEAN", false)
            ) {
                getBaseActivity()?.let {
                    DialogHelper.showMjLoginSuccessfulDialog(it)
                }
            }
        }
    }

    private fun startValidationHintActivity() {
        val showValidationHintIntent = Intent(
            context,
            ValidationHintActivity::class.java
        )
        startActivity(showValidationHintIntent)
    }

    /**
     * Posts the start to a main-thread Handler, which delays it until the current message is done,
     * for example the onViewCreated deep-link path or onActivityResult. The result comes back
     * under MY_ACCOUNT.
     */
    internal fun startAccountsActivity(deeplinkingIntentData: Uri?) {
        Handler().post {
            val startLoginActivityIntent = Intent(
                context,
                AccountsActivity::class.java
            )

            startLoginActivityIntent.data = deeplinkingIntentData

            startActivityForResult(
                startLoginActivityIntent,
                MeinJenaDefines.RequestCode.MY_ACCOUNT.ordinal
            )
        }
    }

    /**
     * Sets three boolean extras to true on the login intent; the result comes back under LOGIN and
     * is handled in onActivityResult.
     */
    internal fun startLoginActivity(deeplinkingIntentData: Uri?) {
        val startLoginActivityIntent = Intent(
            context,
            LoginActivity::class.java
        )

        startLoginActivityIntent.data = deeplinkingIntentData

        startLoginActivityIntent.putExtra(
            "SHOW_REGISTER_BUTTON_BOOLEAN",
            true
        )
        startLoginActivityIntent.putExtra(
            "SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN",
            true
        )
        startLoginActivityIntent.putExtra(
            "SHOULD_SHOW_USER_DETAIL_SCREEN_ON_SUCCESSFUL_REGISTRATION_BOOLEAN",
            true
        )
        startActivityForResult(
            startLoginActivityIntent,
            MeinJenaDefines.RequestCode.LOGIN.ordinal
        )
    }

    /**
     * Passes the deep-link URI on to the FAQ web view as intent data.
     */
    private fun startFaqActivity(deeplinkingIntentData: Uri?) {
        val startFaqActivityIntent = Intent(
            context,
            FAQWebViewActivity::class.java
        )

        startFaqActivityIntent.data = deeplinkingIntentData
        startActivity(startFaqActivityIntent)
    }

    private fun startPublicTransportMapActivity() {
        val topicListActivityIntent = Intent(
            context,
            PublicTransportMapActivity::class.java
        )
        startActivity(topicListActivityIntent)
    }

    /**
     * Uses the activity as the context, so it needs the fragment to be attached.
     */
    internal fun startEmegerncyNumberLandingPage() {
        val startEmergencyIntent = Intent(
            activity,
            EmergencyNumberLandingPageActivity::class.java
        )
        startActivity(startEmergencyIntent)
    }

    /**
     * These four methods move through navigation graph actions from this destination;
     * NavController throws if the current destination does not have the requested action.
     */
    internal fun startNewsLandingPage() {
        findNavController().navigate(R.id.action_dashboardFragment_to_newsLandingPageFragment)
    }

    internal fun startLeisureLandingPage() {
        findNavController().navigate(R.id.action_dashboardFragment_to_leisureLandingPageFragment)
    }

    internal fun startLivingLandingPage() {
        findNavController().navigate(R.id.action_dashboardFragment_to_livingLandingPageFragment)
    }

    internal fun startMobilityLandingPage() {
        findNavController().navigate(R.id.action_dashboardFragment_to_mobilityLandingPageFragment)
    }

    override fun onEvent(event: OnAllAssetsDownloadedEvent) {
        super.onEvent(event)
    }

    /**
     * Forwards the downloaded asset uid to the adapter only when the adapter implements
     * IHasAssetsAdapter.
     */
    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)
        val uid = event.uid
        TDLog.i("Successfully downloaded asset with uid $uid")
        (binding?.dashboardNewsRecyclerView?.adapter as? IHasAssetsAdapter)?.apply {
            onAssetUidDownloadedSuccessfully(uid)
        }
    }

    /**
     * Gives the adapter the cached unit id together with the on-screen row range and the prefetch
     * count, so it knows the window of rows that the cache may affect.
     */
    override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)
        val unitId = event.advertisementUnitId
        val layoutManager = binding?.dashboardNewsRecyclerView?.layoutManager as? PreFetchLayoutManager
        if (layoutManager != null) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val preFetchCount = layoutManager.preFetchCount
            (binding?.dashboardNewsRecyclerView?.adapter as? IHasDynamicAdvertisementsAdapter)?.apply {
                onAdvertisementCachedEvent(
                    unitId, firstVisibleItemPosition,
                    lastVisibleItemPosition, preFetchCount
                )
            }
        } else {
            // Reached only when the list uses another layout manager type or the binding is gone.
            TDLog.e("Wrong Layout Manager type for RecyclerView, can not refresh advertisements")
        }
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: OnPublicWifiConnectedEvent) {
        val context = context ?: return
        if (APIController.getInstance(context).isUserLoggedIn) {
            onPublicWifiConnected()
        }
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: OnPublicWifiDisconnectedEvent) {
        onPublicWifiConnectionLost()
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: MeinJenaUserUpdatedEvent) {
        updateAccountNotificationBadge()
    }

    /**
     * Request code matched in onActivityResult, where an OK success result under it opens the
     * accounts screen.
     */
    object ActivityResult {
        const val MEINJENA_LOGIN_SHOW_ACCOUNTS = 2001
    }

    object ResultExtra {
        /**
         * Key of the boolean extra read for the 2001 result in onActivityResult.
         */
        const val SUCCESS_BOOLEAN = "SUCCESS_BOOLEAN"
    }

    companion object {
        /**
         * Preference key written when the topics dialog is opened and read by the delayed bounce
         * check.
         */
        private const val TOPICS_DIALOG_OPENED_BEFORE = "TOPICS_DIALOG_OPENED_BEFORE"
    }
}
