/*
 * Caches one native custom-format ad and one Ad Manager banner view per advertisement unit id, and
 * loads them through the Google Mobile Ads SDK when they are requested. The two getters return
 * whatever is cached at that moment and then start a load if the unit's download state allows it.
 * A finished load posts OnAdvertisementCachedEvent on the event bus so that views can re-read the
 * cache. The download state moves from NotDownloaded to Pending to Downloaded, and falls back to
 * NotDownloaded on failure. The bus handlers restart Pending units when the internet reconnects
 * and mark Downloaded units for refresh when the app becomes active.
 */
package de.zenlara.meinjena.util

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.events.ApplicationEvent
import de.zenlara.meinjena.events.NetworkEvent
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager

object DynamicAdvertisementCache {
    /**
     * Only NotDownloaded and DownloadedInLastSession let downloadAdvertisementIfNecessary start a
     * load; Pending and Downloaded make it return early.
     */
    enum class DownloadState {
        NotDownloaded, Pending, Downloaded, DownloadedInLastSession
    }

    private val context: Context
        private get() = MeinJenaApplication.getInstance().applicationContext

    private const val SHOW_ADVERTISEMENTS_IMMEDIATELY = true

    const val TRANSITION_TIME_MS = 200

    /**
     * Built on first access, with NotDownloaded for each unit id the manager lists; any other id
     * gets its entry later from downloadAdvertisementIfNecessary.
     */
    private val downloadStateForAdvertisementUnitId by lazy {
        val hashMap = HashMap<String, DownloadState>()
        val dynamicAdvertisements = DynamicAdvertisementManager.getInstance().allAdvertisements
        val keys = dynamicAdvertisements.map { it.adUnitId }
        keys.forEach { hashMap[it] = DownloadState.NotDownloaded }
        hashMap
    }
    /**
     * Native custom-format ads, keyed by the caller's unit id, not by the generated ad unit id.
     */
    private val advertisementForAdUnitId = HashMap<String, NativeCustomFormatAd>()
    /**
     * Banner views, keyed the same way as advertisementForAdUnitId.
     */
    private val adManagerAdViewAdvertisementsForAdUnitId = HashMap<String, AdManagerAdView>()


    /**
     * Starts a load only when the state allows one, so calling the getters many times is cheap.
     */
    private fun downloadAdvertisementIfNecessary(advertisementUnitId: String?) {
        if (advertisementUnitId == null) {
            TDLog.w("advertisementUnitId is null, can not download advertisement")
            return
        }
        if (downloadStateForAdvertisementUnitId[advertisementUnitId] == null) {
            TDLog.i("advertisement with id $advertisementUnitId: download state missing -> adding DownloadState.NotDownloaded")
            downloadStateForAdvertisementUnitId[advertisementUnitId] = DownloadState.NotDownloaded
        }
        if (downloadStateForAdvertisementUnitId[advertisementUnitId] != DownloadState.NotDownloaded &&
            downloadStateForAdvertisementUnitId[advertisementUnitId] != DownloadState.DownloadedInLastSession
        ) {
            TDLog.w(
                "cancelling download of advertisement " + advertisementUnitId +
                        " due to wrong download state: " +
                        downloadStateForAdvertisementUnitId[advertisementUnitId].toString()
            )
            return
        }
        // Set before the asynchronous request is made, so further getter calls that arrive while
        // the load runs return early and do not start a second load.
        downloadStateForAdvertisementUnitId[advertisementUnitId] = DownloadState.Pending
        val adUnitId = DynamicAdvertisementManager.getInstance()
            .generateDfpAdUnitId(advertisementUnitId)
        val builder = AdLoader.Builder(context, adUnitId)
        // One loader accepts both the custom format and a banner view in either of the two sizes
        // given, and whichever kind the server sends fills its own map.
        val adLoader = builder.forCustomFormatAd(
            "10158612",
            { ad ->
                TDLog.i("finished downloading advertisement: $advertisementUnitId")
                val oldAd = advertisementForAdUnitId[advertisementUnitId]
                // Replaces the cached ad and posts the event only when the contents differ; an
                // identical ad leaves the old object in place and no event is posted.
                if (!advertisementEquals(ad, oldAd)) {
                    TDLog.i("add or overwrite existing advertisement in cache: $advertisementUnitId")
                    advertisementForAdUnitId[advertisementUnitId!!] = ad
                    downloadStateForAdvertisementUnitId[advertisementUnitId] =
                        DownloadState.Downloaded
                    MeinJenaEventbus.getInstance()
                        .post(OnAdvertisementCachedEvent(advertisementUnitId))
                } else {
                    TDLog.i("NOT overwriting existing advertisement as it did not change contents: $advertisementUnitId")
                }
            }) { nativeCustomFormatAd: NativeCustomFormatAd, s: String -> TDLog.i("onCustomClick") }
            .forAdManagerAdView({ adView ->
                TDLog.i("add or overwrite existing bannerview in cache: $advertisementUnitId")
                // Banner views are stored with no content check, so every successful banner load
                // replaces the old view and posts the event.
                adManagerAdViewAdvertisementsForAdUnitId[advertisementUnitId!!] = adView
                downloadStateForAdvertisementUnitId[advertisementUnitId] =
                    DownloadState.Downloaded
                MeinJenaEventbus.getInstance()
                    .post(OnAdvertisementCachedEvent(advertisementUnitId))
            }, AdSize.LARGE_BANNER, AdSize(280, 86))
            .withAdManagerAdViewOptions(
                AdManagerAdViewOptions.Builder()
                    .setManualImpressionsEnabled(true)
                    .build()
            ).withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    TDLog.w(
                        "FAILED downloading advertisement: " + advertisementUnitId +
                                " with error " + adError.code + ": " + adError.message
                    )
                    // Resetting to NotDownloaded lets the next getter call retry the load.
                    downloadStateForAdvertisementUnitId[advertisementUnitId] =
                        DownloadState.NotDownloaded
                }
            })
            .build()
        adLoader.loadAd(AdManagerAdRequest.Builder().build())
    }

    /**
     * A null on either side counts as different, so the first native ad for a unit is always
     * cached. Otherwise the two ads are compared by image URI and a fixed set of text assets; for
     * example, two ads that differ only in Subtitle are not equal.
     */
    private fun advertisementEquals(
        ad1: NativeCustomFormatAd?,
        ad2: NativeCustomFormatAd?
    ): Boolean {
        if (ad1 == null) {
            return false
        }
        if (ad2 == null) {
            return false
        }
        val equalsUriImage1 = ad1.getImage("Image")?.uri == ad2.getImage("Image")?.uri
        val equalsTitle = ad1.getText("Title") == ad2.getText("Title")
        val equalsSubtitle = ad1.getText("Subtitle") == ad2.getText("Subtitle")
        val equalsUrl = ad1.getText("URL") == ad2.getText("URL")
        val equalsLink = ad1.getText("Link") == ad2.getText("Link")
        val equalsLinktyp = ad1.getText("Linktyp") == ad2.getText("Linktyp")
        val equalsLinkBedingungNichtErfuellt =
            ad1.getText("Link_Bedingung_nicht_erfuellt") == ad2.getText(
                "Link_Bedingung_nicht_erfuellt"
            )
        val equalsLinktypBedingungNichtErfuellt =
            ad1.getText("Linktyp_Bedingung_nicht_erfuellt") == ad2.getText(
                "Linktyp_Bedingung_nicht_erfuellt"
            )
        val equalsBedingung = ad1.getText("Bedingung") == ad2.getText("Bedingung")
        val equalsKampagnenId = ad1.getText("KampagnenID") == ad2.getText("KampagnenID")
        return equalsUriImage1 && equalsTitle && equalsSubtitle && equalsUrl && equalsLink && equalsLinktyp && equalsLinkBedingungNichtErfuellt && equalsLinktypBedingungNichtErfuellt && equalsBedingung && equalsKampagnenId
    }

    /**
     * The cached value is read before any load starts, so the first call returns null and the
     * loaded ad arrives later through OnAdvertisementCachedEvent.
     */
    fun getAdvertisementForAdUnitId(advertisementUnitId: String?): NativeCustomFormatAd? {
        val advertisement = advertisementForAdUnitId[advertisementUnitId]
        downloadAdvertisementIfNecessary(advertisementUnitId)
        return advertisement
    }

    /**
     * Works like getAdvertisementForAdUnitId but for banner views; the load it starts may fill
     * either map.
     */
    fun getAdManagerAdViewAdvertisementsForAdUnitId(advertisementUnitId: String): AdManagerAdView? {
        val adManagerAdView = adManagerAdViewAdvertisementsForAdUnitId[advertisementUnitId]
        downloadAdvertisementIfNecessary(advertisementUnitId)
        return adManagerAdView
    }

    /**
     * Scans the map and compares values with equals; gives the first matching key, or null when
     * the ad is not in the cache.
     */
    fun getAdUnitIdForAdvertisement(advertisement: NativeCustomFormatAd?): String? {
        for ((key, value) in advertisementForAdUnitId) {
            if (value == advertisement) {
                return key
            }
        }
        return null
    }

    /**
     * A Pending unit is never reloaded by the getters, so on reconnect each Pending entry is reset
     * to NotDownloaded and its load is started again.
     */
    fun onEvent(event: NetworkEvent) {
        if (NetworkEvent.ON_INTERNET_CONNECTED == event) {
            TDLog.i("onNetworkEvent: $event: start pending downloads again")
            for ((key, value) in downloadStateForAdvertisementUnitId) {
                if (value == DownloadState.Pending) {
                    downloadStateForAdvertisementUnitId[key] = DownloadState.NotDownloaded
                    downloadAdvertisementIfNecessary(key)
                }
            }
        }
    }

    fun onEvent(event: ApplicationEvent) {
        if (ApplicationEvent.APPLICATION_BECOME_ACTIVE == event) {
            // Marking Downloaded units as DownloadedInLastSession makes the next getter call
            // refresh them while it still returns the cached copy.
            for (key in downloadStateForAdvertisementUnitId.keys) {
                if (downloadStateForAdvertisementUnitId[key] == DownloadState.Downloaded) {
                    downloadStateForAdvertisementUnitId[key] =
                        DownloadState.DownloadedInLastSession
                }
            }
        }
    }

    /**
     * Registers this object so that the bus delivers NetworkEvent and ApplicationEvent to the
     * onEvent handlers.
     */
    init {
        MeinJenaEventbus.getInstance().register(this)
    }
}
