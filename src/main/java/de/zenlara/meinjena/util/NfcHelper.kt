/*
 * Reports the device's NFC state by asking the NFC system service, through the application
 * context, for its default adapter each time the status is read.
 */
package de.zenlara.meinjena.util

import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.NfcManager

import de.zenlara.meinjena.MeinJenaApplication

object NfcHelper {

    enum class NfcStatus {
        Enabled, Disabled, NotSupported
    }

    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    /**
     * A null adapter means the device has no NFC, which nfcStatus reports as NotSupported.
     */
    private val nfcAdapter: NfcAdapter?
        get() {
            val manager = context.getSystemService(Context.NFC_SERVICE) as NfcManager
            return manager.defaultAdapter
        }

    val nfcStatus: NfcStatus
        get() {
            // Reads the getter once, so both checks use the same adapter instance.
            val nfcAdapter = nfcAdapter
            return if (nfcAdapter != null && nfcAdapter.isEnabled) {
                NfcStatus.Enabled
            } else if (nfcAdapter != null && !nfcAdapter.isEnabled) {
                NfcStatus.Disabled
            } else {
                // If nfcAdapter == null 
                NfcStatus.NotSupported
            }
        }
}
