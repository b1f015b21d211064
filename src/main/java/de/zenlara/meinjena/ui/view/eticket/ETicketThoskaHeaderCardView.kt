/*
 * A header card, built on ConstraintLayout, that shows the start and end dates of a card's
 * validity period. Once inflation finishes, it binds its child views through view binding.
 * setupWithCard reads both dates from the card data, formats each with a date pattern, and passes
 * the result to setTextOrHideWhenEmpty.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

import app.eticket.vdvka.dataelements.MifareDesFireUid

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.EticketThoskaHeaderCardViewBinding
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.LocaleHelper
import de.zenlara.meinjena.util.extensions.setTextOrHideWhenEmpty

class ETicketThoskaHeaderCardView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    interface Listener {}

    /**
     * Set only in bindViews, so calling setupWithCard before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: EticketThoskaHeaderCardViewBinding

    var viewListener: Listener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The child views exist only after inflation has finished, so binding must wait until this
        // point.
        postLayoutInitialize()
    }


    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        binding = EticketThoskaHeaderCardViewBinding.bind(this)
    }

    private fun setupControls() {}

    fun setupWithCard(cardData: MifareDesFireUid) {
        val validityPeriod = cardData.gueltigkeitszeitraum
        val validFrom = validityPeriod.gueltigkeitsBeginn.date
        val validUntil = validityPeriod.gueltigkeitsEnde.date

        // The pattern comes from German resources, whatever the device locale.
        val validFromString = DateHelper.getStringFromDateWithFormat(
            validFrom,
            LocaleHelper.getInstance().germanResources.getString(R.string.date_format)
        )

        binding.eticketThoskaCardValidFromTimeTextView.setTextOrHideWhenEmpty(
            validFromString
        )

        val validUntilString = DateHelper.getStringFromDateWithFormat(
            validUntil,
            LocaleHelper.getInstance().germanResources.getString(R.string.date_format)
        )

        binding.eticketThoskaCardValidToTimeTextView.setTextOrHideWhenEmpty(
            validUntilString
        )
    }

    fun setupWithoutCard() {
    }

}
