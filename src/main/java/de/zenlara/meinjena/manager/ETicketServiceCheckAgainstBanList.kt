/*
 * Runs a ban-list check off the main thread. The starting intent supplies a backend host URL,
 * Basic-auth credentials and four fields of a ban-list entry, and onHandleIntent turns these into
 * an HTTPS GET on the check endpoint. The first line of the response is parsed as a BanList, and
 * the outcome goes back in a single broadcast with the ACTION_RESP_CHECK_BAN_LIST_PROCESSED
 * action. The request intent and the result broadcast share the same entry keys, and the broadcast
 * adds two boolean flags for the empty and failed cases.
 */
package de.zenlara.meinjena.manager

import android.app.IntentService
import android.content.Intent
import android.util.Base64
import android.util.Log

import app.eticket.ban.datatypes.BanList

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.Locale

import javax.net.ssl.HttpsURLConnection

/**
 * Erbt von IntentService für asynchrone Netzwerkkommunikation.
 * Client kommuniziert mit dem Service mithilfe von Intents und bekommt eine entsprechende Antwort zurück.
 */
class ETicketServiceCheckAgainstBanList
/**
 * Der Constructor baut über super(name) den IntentService zusammen,
 * bevor handleIntent aufgerufen wird
 */
    : IntentService("ETicketServiceCheckAgainstBanList") {

    // Runs on the IntentService worker thread, one intent at a time. The broadcast is sent whether
    // or not the request succeeds, so a receiver gets an answer for each check.
    override fun onHandleIntent(intent: Intent?) {
        val hostUrl = intent!!.getStringExtra("app.eticket.backend.api.EXTRA_HOST_URL")
        val hostAuthUserId = intent.getStringExtra("app.eticket.backend.api.EXTRA_HOST_AUTH_USER")
        val hostAuthServerPass = intent.getStringExtra("app.eticket.backend.api.EXTRA_HOST_AUTH_PASS")

        val banListEntryType = intent.getIntExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_TYPE, -1)
        val banListEntryKvpId = intent.getIntExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_KVP_ID, -1)
        val banListEntryNumber = intent.getLongExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_NUMBER, -1)
        val banListEntrySyncNumber = intent.getIntExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_SYNC_NUMBER, -1)

        // The four values become path segments in the fixed order type/kvpId/number/syncNumber, so
        // 1, 2, 12345 and 7 give "1/2/12345/7". A missing extra shows up as -1. %d without the
        // grouping flag prints plain digits, so the German locale adds no separators.
        val requestParam = String.format(Locale.GERMAN, "%d/%d/%d/%d", banListEntryType, banListEntryKvpId, banListEntryNumber, banListEntrySyncNumber)

        var jsonResponse: String? = null
        var urlConnection: HttpsURLConnection? = null

        var reader: BufferedReader? = null
        try {
            val url = URL("$hostUrl/api/bans/check/$requestParam")
            urlConnection = url.openConnection() as HttpsURLConnection

            // set auth header
            val hostAuthServer = "$hostAuthUserId:$hostAuthServerPass"
            // Uses the HTTP Basic scheme, where "user:pass" is Base64-encoded. NO_WRAP keeps the
            // result on one line, because a line break would split the header value.
            val authHeader = "Basic " + Base64.encodeToString(hostAuthServer.toByteArray(), Base64.NO_WRAP)
            urlConnection.setRequestProperty("Authorization", authHeader)
            // Reading inputStream is what sends the request, so a network failure or an HTTP error
            // status surfaces here as an IOException.
            val inputStream = urlConnection.inputStream

            reader = BufferedReader(InputStreamReader(inputStream))

            // Only the first line of the body is kept, so the JSON is parsed whole only if it
            // arrives on a single line.
            jsonResponse = reader.readLine()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Close failures are swallowed so they cannot stop the broadcast below.
            if (reader != null) {
                runCatching { reader.close() }
            }
            if (urlConnection != null) {
                runCatching { urlConnection.disconnect() }
            }
        }

        val broadcastIntent = Intent()
        broadcastIntent.action = "app.eticket.backend.api.intent.action.ACTION_RESP_CHECK_BAN_LIST_PROCESSED"
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT)

        // If the parsed BanList or its list is null, a server error is reported. An empty list is
        // reported with the no-entry flag.
        val banList = BanList.fromJson(jsonResponse)
        if (banList != null && banList.list != null) {
            if (banList.list.isNotEmpty()) {
                // Each entry writes the same five keys and replaces the previous values, so the
                // broadcast carries only the last entry's fields.
                for (currentBanListEntry in banList.list) {
                    broadcastIntent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_TYPE, currentBanListEntry.type)
                    broadcastIntent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_KVP_ID, currentBanListEntry.kvpId)
                    broadcastIntent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_NUMBER, currentBanListEntry.number)
                    broadcastIntent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_SYNC_NUMBER, currentBanListEntry.syncNumber)
                    broadcastIntent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_ENTRY_MODE, currentBanListEntry.mode)
                }
            } else {
                Log.d(ETicketServiceCheckAgainstBanList.TAG, "Sperrlistenanfrage an Server ohne negative Ergebnis.")
                broadcastIntent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_NO_ENTRY, true)
            }
        } else {
            Log.d(ETicketServiceCheckAgainstBanList.TAG, "Sperrlistenanfrage an Server fehlgeschlagen.")
            broadcastIntent.putExtra(ETicketServiceCheckAgainstBanList.EXTRA_BAN_LIST_SERVER_ERROR, true)
        }

        sendBroadcast(broadcastIntent)
    }

    companion object {
        private val TAG = "IntentService"

        const val EXTRA_BAN_LIST_ENTRY_TYPE = "app.eticket.vmtrefapp.EXTRA_BAN_LIST_ENTRY_TYPE"
        const val EXTRA_BAN_LIST_ENTRY_KVP_ID = "app.eticket.vmtrefapp.EXTRA_KVP_ID"
        const val EXTRA_BAN_LIST_ENTRY_NUMBER = "app.eticket.vmtrefapp.EXTRA_BAN_LIST_ENTRY_NUMBER"
        const val EXTRA_BAN_LIST_ENTRY_SYNC_NUMBER = "app.eticket.vmtrefapp.EXTRA_BAN_LIST_ENTRY_SYNC_NUMBER"
        const val EXTRA_BAN_LIST_ENTRY_MODE = "app.eticket.vmtrefapp.EXTRA_BAN_LIST_ENTRY_MODE"

        const val EXTRA_BAN_LIST_SERVER_ERROR = "app.eticket.vmtrefapp.EXTRA_BAN_LIST_SERVER_ERROR"
        const val EXTRA_BAN_LIST_NO_ENTRY = "app.eticket.vmtrefapp.EXTRA_BAN_LIST_NO_ENTRY"
    }
}
