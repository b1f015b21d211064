/*
 * Reads a contactless card from an NFC intent on the app's asynchronous executor and posts its
 * data elements, wrapped as ETicketData, on the event bus from the main thread. If tariff data has
 * never been loaded, it starts the tariff and certificate update services and reports
 * MissingTariffDataError instead of reading the card. After a read, the card is kept in lastEvsara
 * and one ban-list check service is started for each identifiable element. Each answer broadcast
 * is set on that card, and its whole element list is posted again.
 */
package de.zenlara.meinjena.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.core.content.ContextCompat
import app.eticket.backend.api.ServiceBackendCommunication
import app.eticket.ban.datatypes.BanListEntry
import app.eticket.common.dataelements.DataElementFehler
import app.eticket.nfc2.IsoDepCardReader
import app.eticket.vdvka.dataelements.KaApplikation
import app.eticket.vdvka.dataelements.KaBerechtigungBase
import app.eticket.vdvka.evsara.KaEvsaRa
import app.eticket.vdvka.evsara.KaEvsaRaReaderPlus
import app.eticket.vdvka.datatypes.OrganisationID
import app.eticket.vdvka.tariffdata.database.PkmAndroid
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.events.ETicketNfcReadingEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.util.MeinJenaExecutors
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.util.Date

/**
 * Reads contactless eTicket cards (VDV-KA) from NFC intents, keeps the tariff data and certificates up to date and
 * checks what was read against the ban list of the eTicket backend.
 */
object ETicketManager {

    /** Address of the eTicket backend; the system property meinjena.eticket.url points it elsewhere. */
    private const val DEFAULT_BACKEND_URL = "https://eticket.meinjena.de"
    private const val ACTION_BAN_LIST_PROCESSED = "app.eticket.backend.api.intent.action.ACTION_RESP_CHECK_BAN_LIST_PROCESSED"

    /**
     * This is read on every access, so setting the system property takes effect for the next
     * service started.
     */
    val backendUrl: String
        get() = System.getProperty("meinjena.eticket.url") ?: DEFAULT_BACKEND_URL

    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    /** The card read last; ban list answers are entered here. */
    private var lastEvsara: KaEvsaRa? = null
    /**
     * Guards registerBanListReceiver so the receiver is registered at most once per process;
     * nothing here sets it back to false.
     */
    private var banListReceiverRegistered = false

    object LogoService {
        /** The logo drawable of an organisation (eticket_logo_<organisation number>), 0 if there is none. */
        fun getDrawableResId(orgId: OrganisationID?): Int {
            orgId ?: return 0
            val context = MeinJenaApplication.getInstance().applicationContext
            // getIdentifier returns 0 when no drawable of that name exists. For example, a level-3
            // organisation number of 123 looks up eticket_logo_123.
            return context.resources.getIdentifier(
                "eticket_logo_${orgId.organisationsNummerLevel3}", "drawable", context.packageName
            )
        }
    }

    fun handleNfcIntent(intent: Intent) {
        // Intents without a tag are ignored. The card is read off the main thread and the result
        // list is posted on the main thread; a failure is only logged, so no event is posted for
        // it.
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        Observable.fromCallable { readCard(tag) }
            .subscribeOn(MeinJenaExecutors.getMeinJenaAsynchrounousExecutor())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ eTicketData ->
                MeinJenaEventbus.getInstance().post(ETicketNfcReadingEvent(eTicketData))
            }, { e -> TDLog.ex(e) })
    }

    private fun readCard(tag: Tag): List<ETicketData> {
        val tariffData = PkmAndroid.getInstance(context)
        // A null last-update time means the tariff data was never loaded. The update services are
        // started, and the caller gets a single MissingTariffDataError instead of card data.
        if (tariffData.ticketTypesLastUpdated == null) {
            TDLog.w("no eTicket tariff data yet")
            updateLibrary()
            return listOf(ETicketData.MissingTariffDataError)
        }
        val reader = try {
            IsoDepCardReader.connect(tag)
        } catch (e: IOException) {
            return listOf(
                ETicketData.ETicketDataElement(DataElementFehler(null, DataElementFehler.FailureType.ConnectingTag, e, null))
            )
        }
        val evsara = KaEvsaRaReaderPlus(tariffData).read(reader)
        // The card is stored before the ban-list checks start, so that answers arriving later find
        // it.
        lastEvsara = evsara
        checkAgainstBanList(evsara)
        return evsara.dataElements.map { ETicketData.ETicketDataElement(it) }
    }

    /** Starts the updates of the tariff data and of the certificates. */
    fun updateLibrary() {
        startService(Intent(context, MeinJenaServiceUpdatePkm::class.java))
        startService(Intent(context, MeinJenaServiceUpdateSecMgmt::class.java))
    }

    private fun startService(intent: Intent) {
        intent.putExtra(ServiceBackendCommunication.EXTRA_HOST_URL, backendUrl)
        try {
            // On Android O and later, startService throws IllegalStateException while the app is
            // in the background. The fallback starts the same intent as a foreground service,
            // which then has to call startForeground soon.
            context.startService(intent)
        } catch (e: IllegalStateException) {
            // the app is in the background: the service shows its notification (showForegroundNotificationIfNecessary)
            ContextCompat.startForegroundService(context, intent)
        }
    }

    private fun checkAgainstBanList(evsara: KaEvsaRa) {
        // The receiver is registered before any check service starts, so an answer broadcast
        // cannot arrive before it exists.
        registerBanListReceiver()
        for (element in evsara.dataElements) {
            val intent = Intent(context, ETicketServiceCheckAgainstBanList::class.java)
            when (element) {
                is KaBerechtigungBase -> {
                    // Elements without an id are skipped through continue, as are element types
                    // other than KaBerechtigungBase and KaApplikation, so no service is started
                    // for them.
                    val id = element.berechtigungID ?: continue
                    intent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_TYPE, BanListEntry.banTypeBer)
                    intent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_KVP_ID, id.kvpOrgId.organisationsNummer)
                    intent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_NUMBER, id.berechtigungNummer)
                }
                is KaApplikation -> {
                    val id = element.nmApplikationInstanzID ?: continue
                    intent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_TYPE, BanListEntry.banTypeApp)
                    intent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_KVP_ID, id.nmAppKvpOrgId.organisationsNummer)
                    intent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_NUMBER, id.nmAppInstanznummer)
                }
                else -> continue
            }
            intent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_SYNC_NUMBER, element.syncNumber)
            startService(intent)
        }
    }

    private fun registerBanListReceiver() {
        if (banListReceiverRegistered) {
            return
        }
        banListReceiverRegistered = true
        ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts with this action but without an entry number are ignored, as are
                // answers that arrive before any card was read.
                if (!intent.hasExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_NUMBER)) {
                    return
                }
                val evsara = lastEvsara ?: return
                // Each extra missing from the answer reads as -1. The entry is set on the stored
                // card, and then the whole element list is posted again, so listeners receive one
                // event per answer.
                evsara.setBanListEntry(
                    BanListEntry(
                        -1L,
                        intent.getIntExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_TYPE, -1),
                        intent.getLongExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_NUMBER, -1),
                        intent.getIntExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_KVP_ID, -1),
                        intent.getIntExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_SYNC_NUMBER, -1),
                        intent.getIntExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_MODE, -1),
                    )
                )
                MeinJenaEventbus.getInstance().post(
                    ETicketNfcReadingEvent(evsara.dataElements.map { ETicketData.ETicketDataElement(it) })
                )
            }
        }, IntentFilter(ACTION_BAN_LIST_PROCESSED).apply { addCategory(Intent.CATEGORY_DEFAULT) },
            ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /** The state of the card application (banned, blocked, expired), or null when it is valid. */
    fun createEvsaraStatusString(kaApplikation: KaApplikation): String? {
        val context = MeinJenaApplication.getInstance().applicationContext
        val statusCode = kaApplikation.elementStatusCode
        val validity = kaApplikation.gueltigkeitszeitraum
        // The checks run in priority order: a ban list entry wins over a non-OK status code, which
        // wins over an expired validity. For example, a banned card that has also expired reports
        // only the ban list text.
        return when {
            kaApplikation.banListEntry != null -> context.getString(R.string.eticket_card_status_ban_list)
            statusCode != null && !statusCode.isOk ->
                context.getString(R.string.eticket_ticket_status_blocked_prefix).format(statusCode.statusText)
            // Expiry compares the end of validity with the current time, so an element without a
            // validity period is never reported as expired.
            validity != null && validity.gueltigkeitsEnde.date.before(Date()) ->
                context.getString(R.string.eticket_card_status_expired)
            else -> null
        }
    }
}
