/*
 * Shows a card's number and the month/year its validity ends, or placeholders when no card can be
 * shown. The view does not inflate its own layout: it is the root of an XML layout, and
 * `onFinishInflate` creates the binding once its children exist. Every setup method reads views
 * through that lateinit binding, so calling one before inflation finishes throws. `setupWithCard`
 * and `setupErrorState` set both texts and a text colour, while `setupWithoutCard` only clears the
 * texts.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.eticket.vdvka.dataelements.KaApplikationsverzeichnis
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.EticketVmtHeaderCardViewBinding
import de.zenlara.meinjena.util.DateHelper

class ETicketVmtHeaderCardView : ConstraintLayout {

    //
    //
    //
    // PRIVATE PROPERTIES
    //
    //

    private lateinit var binding: EticketVmtHeaderCardViewBinding

    /**
     * These getters look the views up through the binding on each access, so they work only after
     * `bindViews` has run.
     */
    private val cardNumberTextView: TextView
        get() = binding.eticketVmtCardCardNumberTextView
    private val cardValidityTextView: TextView
        get() = binding.eticketVmtCardCardValidityTextView

    /**
     * Pattern for month and two-digit year, applied to the validity end date.
     */
    @Suppress("PrivatePropertyName")
    private val dateFormat = "MM/yy"

    //
    //
    //
    // PUBLIC PROPERTIES
    //
    //

    var viewListener: Listener? = null

    //
    //
    //
    // PUBLIC FUNCTIONS
    //
    //

    fun setupWithCard(kaApplikationsverzeichnis: KaApplikationsverzeichnis) {
        val applicationInstanceId = kaApplikationsverzeichnis.nmApplikationInstanzID
        // The end of the validity period is shown, not its start.
        val validityDate = kaApplikationsverzeichnis.gueltigkeitszeitraum.gueltigkeitsEnde.date

        cardNumberTextView.text = applicationInstanceId.toString()
        cardValidityTextView.text = DateHelper.getStringFromDateWithFormat(validityDate, dateFormat)
        // Restores full-strength text in case `setupErrorState` faded it earlier.
        setupTextColor(R.color.black_100)
    }

    /**
     * Leaves the text colour as the previous setup call set it.
     */
    fun setupWithoutCard() {
        cardNumberTextView.text = ""
        cardValidityTextView.text = ""
    }


    fun setupErrorState() {
        cardNumberTextView.text = context.getString(R.string.eticket_vmt_card_default_card_number)
        cardValidityTextView.text =
            context.getString(R.string.eticket_vmt_card_default_card_validity)
        // Faded colour marks the texts as placeholders rather than card data.
        setupTextColor(R.color.black_20)
    }

    //
    //
    //
    // LIFECYCLE METHODS
    //
    //

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Children exist only once inflation has finished, so the binding cannot be created in the
     * constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        postLayoutInitialize()
    }

    //
    //
    //
    // PRIVATE FUNCTIONS
    //
    //

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        // `bind` takes this view as the layout root and resolves the child views from it.
        binding = EticketVmtHeaderCardViewBinding.bind(this)
    }

    private fun setupTextColor(@ColorRes colorResource: Int) {
        val color = ContextCompat.getColor(context, colorResource)
        cardNumberTextView.setTextColor(color)
        cardValidityTextView.setTextColor(color)
    }

    private fun setupControls() {
    }

    //
    //
    //
    // INTERFACES
    //
    //

    interface Listener {
    }

}
