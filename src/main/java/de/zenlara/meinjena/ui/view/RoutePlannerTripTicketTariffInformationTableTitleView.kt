/*
 * Shows the header row of the ticket tariff table, inflated through view binding directly into
 * this ConstraintLayout. No method sets its texts, so the row shows whatever the inflated layout
 * defines. The listener and the bind and setup hooks have no effect.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.ViewRoutePlannerTripTicketTariffInformationTitleBinding

class RoutePlannerTripTicketTariffInformationTableTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    //UI
    private val leftTextView get() = binding.leftTextView
    private val rightTextView get() = binding.rightTextView

    //Properties
    var viewListener: Listener? = null

    //Binding
    private lateinit var binding: ViewRoutePlannerTripTicketTariffInformationTitleBinding

    init {
        // Inflation must finish before postLayoutInitialize, since the text view getters read from
        // binding.
        binding = ViewRoutePlannerTripTicketTariffInformationTitleBinding.inflate(
            LayoutInflater.from(context),
            this
        )

        postLayoutInitialize()
    }

    //Private Methods
    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
    }

    private fun setupControls() {
    }

    //Listener
    interface Listener
}
