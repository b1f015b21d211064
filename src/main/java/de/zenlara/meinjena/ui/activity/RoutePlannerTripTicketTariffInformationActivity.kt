/*
 * Shows tariff information for a list of route planner trip tickets. Callers start it through
 * presentFrom, which puts the tickets into the intent as a parcelable list. onCreate enables the
 * up button, inflates the layout and places a fragment built from those tickets into its
 * container. The tickets are read back from the intent on each access, not stored.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.databinding.ActivityRoutePlannerTripTicketTariffInformationBinding
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTripTicket
import de.zenlara.meinjena.ui.fragment.RoutePlannerTripTicketTariffInformationFragment

import java.util.ArrayList

class RoutePlannerTripTicketTariffInformationActivity : BaseActivity() {
    companion object {
        /**
         * With a null ctx the application context is used, which needs FLAG_ACTIVITY_NEW_TASK to
         * start an activity. A null ticket list is sent as an empty list. It always returns true.
         */
        fun presentFrom(ctx: Context?, tripTickets: List<RoutePlannerTripTicket>?): Boolean {
            val context = ctx ?: MeinJenaApplication.getInstance().applicationContext
            val intent = Intent(context, RoutePlannerTripTicketTariffInformationActivity::class.java)
            if (ctx == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putParcelableArrayListExtra(TRIP_TICKETS, ArrayList(tripTickets ?: emptyList()))
            context.startActivity(intent)
            return true
        }

        private const val TRIP_TICKETS = "TRIP_TICKETS"
    }

    private lateinit var binding: ActivityRoutePlannerTripTicketTariffInformationBinding

    /**
     * Returns null when the intent has no extras, and the fragment then gets null.
     */
    private val tripTickets: ArrayList<RoutePlannerTripTicket>?
        get() {
            val intent = this.intent
            val extras = intent?.extras ?: return null
            return extras.getParcelableArrayList(TRIP_TICKETS)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
        val binding = ActivityRoutePlannerTripTicketTariffInformationBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // Runs after setContentView so the container view already exists.
        showFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else {
            super.onBackPressed()
            return false
        }
    }

    private fun showFragment() {
        val containerViewId = binding.routePlannerTripTicketTariffInformationFragmentContainerView.id
        val fragment = RoutePlannerTripTicketTariffInformationFragment.newInstance(tripTickets)

        // onCreate calls this again after recreation, so replace leaves a single fresh fragment in
        // the container.
        supportFragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment)
            .setCustomAnimations(0, 0, 0, 0)
            .commit()
    }
}
