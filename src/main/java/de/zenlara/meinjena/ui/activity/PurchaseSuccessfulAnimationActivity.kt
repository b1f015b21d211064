package de.zenlara.meinjena.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityPurchaseSuccessfulAnimationBinding

/**
 * Displays an animated checkmark plus a text with further information to notify the user about the successful purchase of his ticket...
 */
class PurchaseSuccessfulAnimationActivity : BaseActivity() {

    object Extra {
        const val TICKET_SOURCE = "TICKET_SOURCE"
        const val TICKET_UID = "TICKET_UID"

        object TicketSourceValues {
            const val SHOP = 3
        }

    }

    private lateinit var binding: ActivityPurchaseSuccessfulAnimationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPurchaseSuccessfulAnimationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupTitleAndMessageTexts()

        binding.purchaseSuccessfulActivityAnimationView.playAnimation()

        Handler().postDelayed({ startNextActivity() }, 3000)
    }

    private fun setupTitleAndMessageTexts() {
        val ticketSource = intent.getIntExtra(Extra.TICKET_SOURCE, -1)
        val titleTextView = findViewById<TextView>(R.id.purchaseSuccessfulActivityTitleTextView)
        val messageTextView = findViewById<TextView>(R.id.purchaseSuccessfulActivityMessageTextView)

        // TODO: any other ticket sources in future...
        if (ticketSource == Extra.TicketSourceValues.SHOP) {
            titleTextView.text = getString(R.string.shop_purchase_success_title)
            messageTextView.text = getString(R.string.shop_purchase_success_message)
        }
    }

    private fun startNextActivity() {
        // nothing to do when this activity is already closing
        if (isFinishing)
            return

        val ticketSource = intent.getIntExtra(Extra.TICKET_SOURCE, -1)
        val ticketUid = intent.getStringExtra(Extra.TICKET_UID) ?: ""

        // TODO: any other ticket sources in future...
        if (ticketSource == Extra.TicketSourceValues.SHOP) {
            val backendTicketIntent = Intent(this, MainActivity::class.java)
            backendTicketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            backendTicketIntent.putExtra("START_TICKET_LANDING_PAGE", true)
            // TODO: are we using this?!?!
            backendTicketIntent.putExtra("PURCHASED_PRODUCT_UID", ticketUid)
            startActivity(backendTicketIntent)
        }

    }

    @Suppress("MissingSuperCall")
    override fun onBackPressed() {
        // we do not allow to close this page on its own, but instead close it and launch another page (ticket landing page)
        startNextActivity()
    }

}
