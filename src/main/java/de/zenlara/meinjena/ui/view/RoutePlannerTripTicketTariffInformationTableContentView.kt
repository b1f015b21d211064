/*
 * Displays one ticket row, with the ticket name on the left and its formatted price on the right.
 * The view binding inflates the row layout directly into this ConstraintLayout, and setupWith
 * fills both texts from a RoutePlannerTripTicket. The listener and the bind and setup hooks have
 * no effect.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.ViewRoutePlannerTripTicketTariffInformationContentBinding
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTripTicket
import de.zenlara.meinjena.util.NumberFormatHelper

class RoutePlannerTripTicketTariffInformationTableContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    //UI
    private val leftTextView get() = binding.leftTextView
    private val rightTextView get() = binding.rightTextView

    //Properties
    var viewListener: Listener? = null

    //Binding
    private lateinit var binding: ViewRoutePlannerTripTicketTariffInformationContentBinding

    init {
        // Passing this as parent attaches the inflated layout to this view, so the text view
        // getters above work only after this assignment.
        binding = ViewRoutePlannerTripTicketTariffInformationContentBinding.inflate(
            LayoutInflater.from(context),
            this
        )

        postLayoutInitialize()
    }

    //Public Methods
    fun setupWith(data: RoutePlannerTripTicket) {
        leftTextView.setText(data.name)
        // Amount and currency are passed together to NumberFormatHelper, which builds the
        // displayed price string.
        rightTextView.setText(NumberFormatHelper.formatCurrencyNumber(data.priceAmount, data.priceCurrency))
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
