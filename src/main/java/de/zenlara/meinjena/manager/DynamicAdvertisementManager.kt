/*
 * Maps Google Ad Manager native custom-format ads to the app's ad slots and decides what happens
 * when a user taps one. A fixed catalogue of DynamicAdvertisement entries is rebuilt on every
 * read, and the slot getters filter it by id. On a click, handleAdvertisementClick reads the ad's
 * text assets and evaluates an optional condition with isConditionFulfilled. It then passes the
 * matching link and link type to openNextPage, which opens the in-app WebViewActivity, a deeplink
 * or an external browser. Every in-app path goes through showInAppDetailPage, which records a page
 * impression before starting the activity.
 */
package de.zenlara.meinjena.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.service.ServiceProvider
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.util.DeeplinkingHelper
import de.zenlara.meinjena.util.DynamicAdvertisementCache
import de.zenlara.meinjena.util.SimpleSingletonHolder
import de.zenlara.meinjena.util.extensions.startActivityIfPossible

class DynamicAdvertisementManager private constructor() {

    /**
     * The private constructor is passed as a reference, so the companion holder is the only place
     * outside this class that can build an instance.
     */
    companion object: SimpleSingletonHolder<DynamicAdvertisementManager>(::DynamicAdvertisementManager)

    /**
     * value is the exact, case-sensitive text expected in the ad's Linktyp asset; openNextPage
     * compares it with the raw asset text, so any other spelling falls to the in-app fallback
     * page.
     */
    enum class LinkType(val value: String) {
        InAppBrowser("In-App-Browser"),
        Deeplink("Deeplink"),
        ExternalBrowser("External-Browser")
    }

    /**
     * value is compared with the lowercased Sicherheitsabfrage_Schliessen asset, so "Ja" and "JA"
     * both select True; any other text, or a missing asset, matches no entry and is treated like
     * False.
     */
    enum class DetailViewCloseCertaintyCheckOption(val value: String) {
        True("ja"),
        False("nein")
    }

    /**
     * The key constants are asset names read from a NativeCustomFormatAd with getText or
     * performClick; the remaining constants are ad unit ids, which generateDfpAdUnitId combines
     * with the account id.
     */
    object AdvertisementIds {
        const val GOOGLE_DFP_ACCOUNT_ID = "YOUR_DFP_ACCOUNT_ID"
        const val GOOGLE_DFP_NATIVE_TEMPLATE_ID = "YOUR_DFP_NATIVE_TEMPLATE_ID"

        /**
         * Besides naming the image asset, this key is the one passed to performClick, so every tap
         * handled here is reported against the image asset.
         */
        const val NATIVE_CUSTOM_FORMAT_AD_IMAGE_KEY = "Image"
        const val NATIVE_CUSTOM_FORMAT_AD_CLICK_THROUGH_URL_KEY = "Click-through URL"
        const val NATIVE_CUSTOM_FORMAT_AD_URL_KEY = "URL"
        const val NATIVE_CUSTOM_FORMAT_AD_TITLE_KEY = "Title"
        const val NATIVE_CUSTOM_FORMAT_AD_SUBTITLE_KEY = "Subtitle"
        const val NATIVE_CUSTOM_FORMAT_AD_CONDITION_KEY = "Bedingung"
        const val NATIVE_CUSTOM_FORMAT_AD_LINK_KEY = "Link"
        const val NATIVE_CUSTOM_FORMAT_AD_LINK_TYPE_KEY = "Linktyp"
        /**
         * This link and the link type below replace Link and Linktyp when the condition asset
         * names a known condition that currently evaluates to false.
         */
        const val NATIVE_CUSTOM_FORMAT_AD_LINK_CONDITION_NOT_FULFILLED_KEY = "Link_Bedingung_nicht_erfuellt"
        const val NATIVE_CUSTOM_FORMAT_AD_LINK_TYPE_CONDITION_NOT_FULFILLED_KEY = "Linktyp_Bedingung_nicht_erfuellt"
        /**
         * The campaign id is appended to in-app browser links as the campaignId query parameter;
         * an empty value leaves the link unchanged.
         */
        const val NATIVE_CUSTOM_FORMAT_AD_CAMPAIGN_ID_KEY = "KampagnenID"
        const val NATIVE_CUSTOM_FORMAT_AD_DETAIL_VIEW_CLOSE_CERTAINTY_CHECK =
            "Sicherheitsabfrage_Schliessen"

        /**
         * In allAdvertisements each of these ids is paired with a number one less than its numeric
         * suffix, e.g. Nachrichten_LandingPage_20 gets 19 and Dashboard_Nachrichten_05 gets 4; ids
         * ending in 00 get 0.
         */
        const val ADVERTISEMENT_DASHBOARD_NEWS_02_BANNER = "Dashboard_Nachrichten_02_Banner"
        const val ADVERTISEMENT_DASHBOARD_NEWS_05 = "Dashboard_Nachrichten_05"
        const val ADVERTISEMENT_DASHBOARD_NEWS_08 = "Dashboard_Nachrichten_08"
        const val ADVERTISEMENT_DASHBOARD_NEWS_11 = "Dashboard_Nachrichten_11"
        const val ADVERTISEMENT_DASHBOARD_NEWS_14 = "Dashboard_Nachrichten_14"

        const val ADVERTISEMENT_DASHBOARD_EVENT_02 = "Dashboard_Veranstaltungen_02"
        const val ADVERTISEMENT_DASHBOARD_EVENT_05 = "Dashboard_Veranstaltungen_05"
        const val ADVERTISEMENT_DASHBOARD_EVENT_08 = "Dashboard_Veranstaltungen_08"
        const val ADVERTISEMENT_DASHBOARD_EVENT_11 = "Dashboard_Veranstaltungen_11"
        const val ADVERTISEMENT_DASHBOARD_EVENT_14 = "Dashboard_Veranstaltungen_14"

        const val ADVERTISEMENT_NEWS_LANDINGPAGE_02 = "Nachrichten_LandingPage_02"
        const val ADVERTISEMENT_NEWS_LANDINGPAGE_10 = "Nachrichten_LandingPage_10"
        const val ADVERTISEMENT_NEWS_LANDINGPAGE_20 = "Nachrichten_LandingPage_20"
        const val ADVERTISEMENT_NEWS_LANDINGPAGE_30 = "Nachrichten_LandingPage_30"
        const val ADVERTISEMENT_NEWS_LANDINGPAGE_40 = "Nachrichten_LandingPage_40"

        const val ADVERTISEMENT_LIVING_LANDINGPAGE_02 = "Wohnung_LandingPage_02"
        const val ADVERTISEMENT_LIVING_LANDINGPAGE_06 = "Wohnung_LandingPage_06"
        const val ADVERTISEMENT_LIVING_LANDINGPAGE_10 = "Wohnung_LandingPage_10"

        const val ADVERTISEMENT_MOBILITY_LANDINGPAGE_00 = "Mobilitaet_LandingPage_00"

        const val ADVERTISEMENT_LEISURE_LANDINGPAGE_00 = "Leisure_LandingPage_00"

        const val ADVERTISEMENT_SHOP_LANDINGPAGE_02 = "Shop_LandingPage_02"
        const val ADVERTISEMENT_SHOP_LANDINGPAGE_04 = "Shop_LandingPage_04"
        const val ADVERTISEMENT_SHOP_LANDINGPAGE_06 = "Shop_LandingPage_06"

        const val ADVERTISEMENT_SUBSCRIPTION_00 = "Ticket_AboOnline_00"

        const val ADVERTISEMENT_PRODUCT_LANDINGPAGE_00 = "Product_LandingPage_00"

        /**
         * Unlike the numbered slots, this id is registered with Int.MAX_VALUE and is read alone
         * through realEstateOfferListAdvertisement.
         */
        const val ADVERTISEMENT_REAL_ESTATE_OFFER_LIST_BOTTOM = "RealEstateOffers_LandingPage_Bottom"
    }

    // a new list is built on every access
    val allAdvertisements: ArrayList<DynamicAdvertisement>
        get() = arrayListOf(
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_02_BANNER, 1),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_05, 4),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_08, 7),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_11, 10),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_14, 13),

            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_02, 1),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_05, 4),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_08, 7),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_11, 10),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_14, 13),

            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_02, 1),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_10, 9),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_20, 19),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_30, 29),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_40, 39),

            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_LIVING_LANDINGPAGE_02, 1),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_LIVING_LANDINGPAGE_06, 5),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_LIVING_LANDINGPAGE_10, 9),

            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_MOBILITY_LANDINGPAGE_00, 0),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_LEISURE_LANDINGPAGE_00, 0),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_SHOP_LANDINGPAGE_02, 1),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_SHOP_LANDINGPAGE_04, 3),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_SHOP_LANDINGPAGE_06, 5),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_PRODUCT_LANDINGPAGE_00, 0),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_SUBSCRIPTION_00, 0),
            DynamicAdvertisement(AdvertisementIds.ADVERTISEMENT_REAL_ESTATE_OFFER_LIST_BOTTOM, Int.MAX_VALUE)
        )

    /**
     * Like the other single-slot getters, this searches a freshly built catalogue, so each read
     * returns a new object.
     */
    val mobilityLandingPageAdvertisement: DynamicAdvertisement? get() {
        return getAdvertisementById(AdvertisementIds.ADVERTISEMENT_MOBILITY_LANDINGPAGE_00)
    }

    val leisureLandingPageAdvertisement: DynamicAdvertisement? get() {
        return getAdvertisementById(AdvertisementIds.ADVERTISEMENT_LEISURE_LANDINGPAGE_00)
    }

    val productLandingPageAdvertisement: DynamicAdvertisement? get() {
        return getAdvertisementById(AdvertisementIds.ADVERTISEMENT_PRODUCT_LANDINGPAGE_00)
    }

    fun getSubscriptionAdvertisement(): DynamicAdvertisement? {
        return getAdvertisementById(AdvertisementIds.ADVERTISEMENT_SUBSCRIPTION_00)
    }

    /**
     * The anonymous ArrayList subclass only fills the list in its init block; the result follows
     * catalogue order, not this list's order.
     */
    fun getShopLandingPageAdvertisements(): List<DynamicAdvertisement> {
        val advertisementUUIDs = object : ArrayList<String>() {
            init {
                add(AdvertisementIds.ADVERTISEMENT_SHOP_LANDINGPAGE_02)
                add(AdvertisementIds.ADVERTISEMENT_SHOP_LANDINGPAGE_04)
                add(AdvertisementIds.ADVERTISEMENT_SHOP_LANDINGPAGE_06)
            }
        }
        return getAdvertisementsById(advertisementUUIDs)
    }

    /**
     * Returns the five news slots in catalogue order, starting with the banner slot; the event,
     * news landing page and living page getters follow the same pattern.
     */
    val dashboardNewsAdvertisements: List<DynamicAdvertisement> get() {
        return getAdvertisementsById(
            arrayListOf(
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_02_BANNER,
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_05,
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_08,
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_11,
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_NEWS_14
            )
        )
    }

    val dashboardCulturalEventAdvertisements: List<DynamicAdvertisement> get() {
        return getAdvertisementsById(
            arrayListOf(
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_02,
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_05,
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_08,
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_11,
                AdvertisementIds.ADVERTISEMENT_DASHBOARD_EVENT_14
            )
        )
    }

    val newsLandingPageAdvertisements: List<DynamicAdvertisement> get() {
        return getAdvertisementsById(
            arrayListOf(
                AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_02,
                AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_10,
                AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_20,
                AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_30,
                AdvertisementIds.ADVERTISEMENT_NEWS_LANDINGPAGE_40
            )
        )
    }

    /**
     * The trailing comma inside arrayListOf is allowed by Kotlin and adds no element, so three
     * slots are returned.
     */
    val livingLandingPageRentOfferAdvertisements: List<DynamicAdvertisement> get() {
        return getAdvertisementsById(
            arrayListOf(
                AdvertisementIds.ADVERTISEMENT_LIVING_LANDINGPAGE_02,
                AdvertisementIds.ADVERTISEMENT_LIVING_LANDINGPAGE_06,
                AdvertisementIds.ADVERTISEMENT_LIVING_LANDINGPAGE_10,
            )
        )
    }

    val realEstateOfferListAdvertisement: DynamicAdvertisement? get() {
        return getAdvertisementById(AdvertisementIds.ADVERTISEMENT_REAL_ESTATE_OFFER_LIST_BOTTOM)
    }

    /**
     * A known id such as Shop_LandingPage_04 returns its predefined catalogue entry with number 3;
     * an unknown id yields a new entry with Int.MIN_VALUE, and a null id yields null.
     */
    fun createDynamicAdvertisement(adUnitId: String?): DynamicAdvertisement? {
        if (adUnitId == null) {
            return null
        }

        val existingAdvertisement = allAdvertisements.find { it.adUnitId == adUnitId }
        if (existingAdvertisement != null) {
            return existingAdvertisement
        }

        val newAdvertisement = DynamicAdvertisement(adUnitId, Int.MIN_VALUE)
        allAdvertisements.add(newAdvertisement)
        return newAdvertisement
    }

    /**
     * Builds the Ad Manager unit path as slash, account id, slash, unit id; for
     * Shop_LandingPage_02 the result is "/" + GOOGLE_DFP_ACCOUNT_ID + "/Shop_LandingPage_02".
     */
    fun generateDfpAdUnitId(advertisement: DynamicAdvertisement) =
        "/${AdvertisementIds.GOOGLE_DFP_ACCOUNT_ID}/${advertisement.adUnitId}"

    /**
     * Builds the same path from a bare unit id, for callers that hold only the string.
     */
    fun generateDfpAdUnitId(advertisementUnitId: String) =
        "/${AdvertisementIds.GOOGLE_DFP_ACCOUNT_ID}/${advertisementUnitId}"

    /**
     * Uses a membership test against the id list: ids absent from the catalogue are skipped, and
     * an empty list gives an empty result.
     */
    private fun getAdvertisementsById(list: ArrayList<String>): List<DynamicAdvertisement> {
        return allAdvertisements.filter { list.contains(it.adUnitId) }
    }

    /**
     * Returns the first catalogue entry with this id, or null.
     */
    private fun getAdvertisementById(adUnitId: String): DynamicAdvertisement? {
        return allAdvertisements.find { it.adUnitId == adUnitId }
    }

    /**
     * With isFallback true, the target is the ad's own URL and the ad title is passed for the
     * header; false means a campaign link, for which the web page's own title is requested
     * instead.
     */
    private fun showInAppDetailPage(
        context: Context, targetUrl: String, titleCharSequence: CharSequence?,
        advertisementUnitId: String?, calledFrom: String, isFallback: Boolean = true,
        detailViewCloseCertaintyCheck: Boolean = false
    ) {
        // Tracking runs before the activity is started, so the impression is logged as soon as the
        // page is requested.
        TrackingManager.getInstance(context)
            .trackAdvertisementPageImpression(calledFrom, advertisementUnitId, targetUrl)

        val intent = Intent(context, WebViewActivity::class.java)
        // NEW_TASK lets the activity start from a non-Activity context, which Android otherwise
        // rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Both kinds of page get back and forward navigation; only fallback pages get a fixed
        // title, which is an empty string when the ad has no title.
        if (isFallback) {
            val title = titleCharSequence?.toString() ?: ""
            intent.putExtra("NavigationBackAndForward", true)
            intent.putExtra("Title", title)
        }

        if (!isFallback) {
            intent.putExtra("ShowWebPageTitle", true)
            intent.putExtra("NavigationBackAndForward", true)
        }

        intent.putExtra(
            "HasCloseCertaintyCheck",
            detailViewCloseCertaintyCheck
        )
        // The share button is enabled for every detail page, fallback or not.
        intent.putExtra("TargetUrl", targetUrl)
        intent.putExtra("ShareButton", true)

        context.startActivity(intent)
    }

    /**
     * Entry point for a tap on a native custom-format ad. A null ad leaves every asset null, so
     * the condition counts as fulfilled and openNextPage takes its default in-app branch.
     */
    fun handleAdvertisementClick(
        context: Context, ad: NativeCustomFormatAd?, calledFrom: String
    ) {
        //tell AdMob to track the click
        ad?.performClick(AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_IMAGE_KEY)

        // url is the ad's default target and is used by every fallback; link and linkType apply
        // only when the condition holds.
        val url = ad?.getText(AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_URL_KEY)
        val link = ad?.getText(AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_LINK_KEY)
        val linkType = ad?.getText(AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_LINK_TYPE_KEY)
        val linkConditionNotFulfilled = ad?.getText(
            AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_LINK_CONDITION_NOT_FULFILLED_KEY
        )
        val linkTypeConditionNotFulfilled = ad?.getText(
            AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_LINK_TYPE_CONDITION_NOT_FULFILLED_KEY
        )
        val condition = ad?.getText(AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_CONDITION_KEY)
        // Example: the asset text "Ja" lowercases to "ja", matches True, and
        // HasCloseCertaintyCheck is then passed to the web view as true.
        val detailViewCloseCertaintyCheckOption = DetailViewCloseCertaintyCheckOption
            .values()
            .firstOrNull {
                it.value == ad?.getText(
                    AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_DETAIL_VIEW_CLOSE_CERTAINTY_CHECK
                )?.toString()?.lowercase()
            }
        val certaintyCheckNeeded = detailViewCloseCertaintyCheckOption == DetailViewCloseCertaintyCheckOption.True

        // isConditionFulfilled returns true, false or null and is evaluated anew in each branch,
        // so a known condition can query the energy portal service twice.
        when {
            isConditionFulfilled(condition) == true -> {
                openNextPage(
                    context = context,
                    ad = ad,
                    calledFrom = calledFrom,
                    linkType = linkType,
                    link = link,
                    url = url,
                    detailViewCloseCertaintyCheck = certaintyCheckNeeded
                )
            }
            // false switches to the alternate link and link type while keeping the same fallback
            // url.
            isConditionFulfilled(condition) == false -> {
                openNextPage(
                    context = context,
                    ad = ad,
                    calledFrom = calledFrom,
                    linkType = linkTypeConditionNotFulfilled,
                    link = linkConditionNotFulfilled,
                    url = url,
                    detailViewCloseCertaintyCheck = certaintyCheckNeeded
                )
            }
            else -> {
                // Reaching this branch means the condition text is not recognised; the ad url is
                // opened as an in-app fallback page and both link types are ignored.
                val title = ad?.getText(AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_TITLE_KEY)
                val advertisementUnitId = DynamicAdvertisementCache
                    .getAdUnitIdForAdvertisement(ad)
                showInAppDetailPage(
                    context = context,
                    targetUrl = url.toString(),
                    titleCharSequence = title,
                    advertisementUnitId = advertisementUnitId,
                    calledFrom = calledFrom,
                    detailViewCloseCertaintyCheck = certaintyCheckNeeded
                )
            }
        }
    }

    /**
     * Chooses the target by linkType; in-app branches without a usable link fall back to the ad
     * url and its title.
     */
    private fun openNextPage(
        context: Context,
        ad: NativeCustomFormatAd?,
        calledFrom: String,
        linkType: CharSequence?,
        link: CharSequence?,
        url: CharSequence?,
        detailViewCloseCertaintyCheck: Boolean
    ) {
        val title = ad?.getText(AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_TITLE_KEY)
        val advertisementUnitId = DynamicAdvertisementCache.getAdUnitIdForAdvertisement(
            advertisement = ad
        )

        val campaignId = ad?.getText(AdvertisementIds.NATIVE_CUSTOM_FORMAT_AD_CAMPAIGN_ID_KEY) ?: ""
        // The username is fetched for every branch but is used only for in-app browser links that
        // carry a campaign id.
        val mjUsername = UserManager.getInstance(context).currentUserName
        when (linkType) {
            LinkType.InAppBrowser.value -> {
                // An empty or missing link falls back to the ad url and title.
                if (link == null || link.isEmpty()) {
                    showInAppDetailPage(
                        context = context,
                        targetUrl = url.toString(),
                        titleCharSequence = title,
                        advertisementUnitId = advertisementUnitId,
                        calledFrom = calledFrom,
                        detailViewCloseCertaintyCheck = detailViewCloseCertaintyCheck
                    )
                } else {
                    // campaignId is "" when the asset is missing, and addInAppBrowserQueryParams
                    // then returns the link without parameters.
                    val urlWithParams = addInAppBrowserQueryParams(
                        url = link,
                        campaignId = campaignId.toString(),
                        mjUsername = mjUsername
                    )

                    showInAppDetailPage(
                        context = context,
                        targetUrl = urlWithParams,
                        titleCharSequence = null,
                        advertisementUnitId = advertisementUnitId,
                        calledFrom = calledFrom,
                        isFallback = false,
                        detailViewCloseCertaintyCheck = detailViewCloseCertaintyCheck
                    )
                }
            }
            LinkType.Deeplink.value -> {
                // Links that DeeplinkingHelper does not accept open the fallback page instead.
                if (!DeeplinkingHelper.isDeeplinkApplicable(link)) {
                    showInAppDetailPage(
                        context = context,
                        targetUrl = url.toString(),
                        titleCharSequence = title,
                        advertisementUnitId = advertisementUnitId,
                        calledFrom = calledFrom,
                        detailViewCloseCertaintyCheck = detailViewCloseCertaintyCheck
                    )
                } else {
                    // The view intent is started directly; only the external browser branch goes
                    // through startActivityIfPossible.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.toString()))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
            LinkType.ExternalBrowser.value -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.toString()))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // An empty lambda is passed, so this code takes no further action beyond what
                // startActivityIfPossible does itself.
                context.startActivityIfPossible(intent) {}
            }
            else -> {
                // Unknown or missing link types, including every link type read from a null ad,
                // show the fallback page.
                showInAppDetailPage(
                    context = context,
                    targetUrl = url.toString(),
                    titleCharSequence = title,
                    advertisementUnitId = advertisementUnitId,
                    calledFrom = calledFrom,
                    detailViewCloseCertaintyCheck = detailViewCloseCertaintyCheck
                )
            }
        }
    }

    /**
     * Answers with the energy portal login state for the one known condition, and with null for
     * any other text, which handleAdvertisementClick treats as unrecognised.
     */
    private fun isConditionFulfilled(condition: CharSequence?): Boolean? {
        if (condition == null || condition.isEmpty()) {
            // no condition counts as fulfilled
            return true
        }

        return when (condition.trim()) {
            "Energiekundenportalverknüpfung" -> {
                // Comparing with true turns a missing service into false, so the alternate link is
                // used.
                ServiceProvider.energyPortalService()?.isAuthorized() == true
            }
            else -> {
                // unexpected condition
                null
            }
        }
    }

    private fun addInAppBrowserQueryParams(
        url: CharSequence, campaignId: String?, mjUsername: String?
    ): String {
        // Example: a link ending in "/page?x=1", with campaign "42" and user "u1", becomes
        // ".../page?x=1&campaignId=42&mjUsername=u1"; an empty campaign returns the link
        // unchanged.
        return if (campaignId.isNullOrEmpty()) {
            url.toString()
        } else {
            Uri.parse(url.toString())
                .buildUpon()
                .appendQueryParameter("campaignId", campaignId)
                .appendQueryParameter("mjUsername", mjUsername)
                .build()
                .toString()
        }
    }
}
