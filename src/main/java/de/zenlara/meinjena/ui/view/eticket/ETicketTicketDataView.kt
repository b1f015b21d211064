/*
 * Fills a data-bound ConstraintLayout with the fields of one KaBerechtigungBase ticket
 * entitlement. Once inflation finishes, the view binds itself. setupWith then sets each text view
 * through setTextOrHideWhenEmpty and hands validity dates, tariff zones and status messages to
 * three private helpers. Every write goes through the nullable binding with safe calls, so calling
 * setupWith before onFinishInflate changes nothing. setupWith clears the status view before
 * setupTicketStatus fills it, so the status text must be set after that clearing line.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.eticket.common.utils.StringTools
import app.eticket.vdvka.dataelements.KaBerechtigungBase

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.EticketTicketDataViewBinding
import de.zenlara.meinjena.manager.ETicketManager
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.LocaleHelper
import de.zenlara.meinjena.util.NumberFormatHelper
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.setTextOrHideWhenEmpty

/**
 * Has to be inflated from XML, because the only constructor takes an AttributeSet and binding
 * happens in onFinishInflate.
 */
class ETicketTicketDataView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {

    interface Listener {

    }

    //region Properties

    var viewListener: Listener? = null

    /**
     * Stays null until bindViews runs after inflation; every later access uses a safe call, so an
     * unbound view silently ignores updates.
     */
    var binding: EticketTicketDataViewBinding? = null

    //endregion

    //region Initialize

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only after the child views exist, which bindViews needs to bind this layout to its
        // generated binding.
        postLayoutInitialize()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun setupControls() {

    }

    private fun bindViews() {
        // Binds this view itself as the layout root rather than inflating a new layout, so the
        // binding's fields point at the children already inflated here.
        this.binding = DataBindingUtil.bind(this)
    }

    //endregion


    //region Setup


    fun setupWith(kaBerechtigung: KaBerechtigungBase) {

        // Display ticket name
        val ticketName = kaBerechtigung.efmProdukt.productNameLong
        // Shows the long product name; the same product object later supplies the price-level name
        // and the tariff hint.
        this.binding?.eticketTicketDataTicketNameTextView?.setTextOrHideWhenEmpty(ticketName)

        // Display organisation name or logo
        val vdvOrgId = kaBerechtigung.berechtigungID.kvpOrgId
        // Null when the entitlement has no organisation id; the text view then gets null as its
        // text.
        val vdvOrgName = vdvOrgId?.longName
        val logoDrawableResId = ETicketManager.LogoService.getDrawableResId(vdvOrgId)
        // A resource id above 0 means a logo exists, so the image is shown and the name hidden.
        // Otherwise the image is cleared, so a logo from an earlier ticket does not remain, and
        // the long name is shown instead.
        if (logoDrawableResId > 0) {
            this.binding?.eticketTicketDataOrganizationImageView?.setImageResource(logoDrawableResId)
            this.binding?.eticketTicketDataOrganizationTextView?.hide()
        }
        else {
            this.binding?.eticketTicketDataOrganizationImageView?.setImageBitmap(null)
            this.binding?.eticketTicketDataOrganizationTextView?.setTextOrHideWhenEmpty(vdvOrgName)
        }

        // Display blocked status
        this.binding?.eticketTicketDataBlockedStatusTextView?.setTextOrHideWhenEmpty(null)

        // Display tickets validy times
        setupValidity(kaBerechtigung)

        // Display tickets zones
        setupGeltungsbereich(kaBerechtigung)

        // Display ticket state texts
        setupTicketStatus(kaBerechtigung)

        // Display ticket price level
        val ticketPriceLevelName = kaBerechtigung.efmPreisstufe.let { preisstufenNummer ->
            if (preisstufenNummer > 0) {
                // Only levels above 0 are looked up. For example, level 0 gives null, and the
                // price-level view then gets null as its text.
                kaBerechtigung.efmProdukt.getPriceLevelNameLong(preisstufenNummer)
            } else {
                null
            }
        }
        // Both null and an empty name skip the prefix, so the view never shows a bare prefix.
        val ticketPriceLevelText = when (ticketPriceLevelName.isNullOrEmpty()) {
            true -> null
            else -> {
                // The prefix resource is used as a format pattern with the level name as its only
                // argument.
                context.getString(R.string.eticket_ticket_price_level_prefix).format(ticketPriceLevelName)
            }
        }
        this.binding?.eticketTicketDataPriceLevelTextView?.setTextOrHideWhenEmpty(ticketPriceLevelText)

        // Display ticket price, hidden when it is zero
        val priceNumberString = (kaBerechtigung.preis.toDouble().div(100)).let { priceNumber ->
            when (priceNumber != 0.0) {
                true -> NumberFormatHelper.formatCurrencyNumberInEuro(priceNumber)
                else -> null
            }
        }
        this.binding?.eticketTicketDataPriceTextView?.setTextOrHideWhenEmpty(priceNumberString)

        // Display ticket owner
        this.binding?.eticketTicketDataTicketOwnerTextView?.setTextOrHideWhenEmpty(kaBerechtigung.fahrgastString)

        // Display ticket tariff hint
        this.binding?.eticketTicketTariffHintTextView?.setTextOrHideWhenEmpty(kaBerechtigung.efmProdukt.productHintShort)

        // Display ticket number
        this.binding?.eticketTicketTicketNumberTextView?.setTextOrHideWhenEmpty(context.getString(R.string.eticket_ticket_number_prefix).format(kaBerechtigung.berechtigungID.berechtigungNummer))

        // Display ticket creation date
        this.binding?.eticketTicketCreationDateTextView?.setTextOrHideWhenEmpty(null)

    }

    private fun setupValidity(kaBerechtigung: KaBerechtigungBase) {
        val timeRange = kaBerechtigung.gueltigkeitszeitraum
        val validFrom = timeRange.gueltigkeitsBeginn.date
        val validTo = timeRange.gueltigkeitsEnde.date
        // The first-use text is shown only when both begin and end are at their minimum value. In
        // that case the to line is hidden. If only one is at the minimum, the dated branch below
        // runs.
        if (timeRange.gueltigkeitsBeginn.isMinValue && timeRange.gueltigkeitsEnde.isMinValue) {
            this.binding?.eticketTicketDataValidFromTimeTextView?.setTextOrHideWhenEmpty(context.getString(R.string.eticket_ticket_valid_from_use))
            this.binding?.eticketTicketDataValidFromTimeTextView?.setTextColor(ContextCompat.getColor(context, R.color.black))
            this.binding?.eticketTicketDataValidToTimeTextView?.hide()
        } else {
            // Display validy period
            val germanResources = LocaleHelper.getInstance().germanResources
            // The date pattern comes from the German resources, not the view's own context; the
            // prefixes still come from the view's context.
            val dateFormat = germanResources.getString(R.string.date_format)
            val validFromString = DateHelper.getStringFromDateWithFormat(validFrom, dateFormat)
            val viewContext = this.context
            this.binding?.eticketTicketDataValidFromTimeTextView?.apply {
                setTextOrHideWhenEmpty(viewContext.getString(R.string.eticket_ticket_valid_from_prefix).format(validFromString))
                // A begin that has not been reached yet is shown in red; once it is reached, the
                // text is black.
                timeRange.isGueltigkeitsBeginnErreicht.let { isGueltig ->
                    when (isGueltig) {
                        false -> ContextCompat.getColor(viewContext, R.color.red)
                        else -> ContextCompat.getColor(viewContext, R.color.black)
                    }.also {
                        setTextColor(it)
                    }
                }
            }
            val validToString = DateHelper.getStringFromDateWithFormat(validTo, dateFormat)
            this.binding?.eticketTicketDataValidToTimeTextView?.apply {
                setTextOrHideWhenEmpty(viewContext.getString(R.string.eticket_ticket_valid_to_prefix,validToString).format())
                // The colours are the reverse of the begin line: an end that has been reached
                // turns red, and an end still ahead stays black.
                timeRange.isGueltigkeitsEndeErreicht.let { isDead ->
                    when (isDead) {
                        false -> ContextCompat.getColor(viewContext, R.color.black)
                        else -> ContextCompat.getColor(viewContext, R.color.red)
                    }.also {
                        setTextColor(it)
                    }
                }
            }
        }
    }

    /**
     * Builds the status messages in display order and joins them with line breaks. The order is:
     * manipulation first, then test mode, then blocked or ban list, then not yet valid, then
     * expired. For example, a manipulated, expired test ticket shows three lines, starting with
     * the manipulation message.
     */
    private fun setupTicketStatus(kaBerechtigung: KaBerechtigungBase) {
        val blockingState = kaBerechtigung.elementStatusCode
        val namenderFahrkarte = kaBerechtigung.berechtigungID
        val banListEntry = kaBerechtigung.banListEntry
        val zeitraumGueltigkeit = kaBerechtigung.gueltigkeitszeitraum
        // Assemble ticket state messages
        val ticketStateMessages = arrayListOf<String>()
        // Null when there is no organisation id, so no test message is added; only level 2 adds
        // one.
        val vdvKaLevel = namenderFahrkarte.kvpOrgId?.kaLevel
        when (vdvKaLevel) {
            2 -> {
                // Testbetrieb
                ticketStateMessages += context.getString(R.string.eticket_ticket_status_testticket)
            }
            else -> {

            }
        }
        // Inserted at index 0 so the manipulation warning comes before a test message that was
        // already added.
        when (kaBerechtigung.isIdentifikationsmediumWrong()) {
            true -> {
                // Manipulation warning goes first
                ticketStateMessages.add(0, context.getString(R.string.eticket_ticket_status_ticket_manipulated))
            }
            else -> {

            }
        }
        // A blocked status shows its own reason text. The ban-list message is checked only when
        // there is no status code or the code is ok, so a ticket never shows both messages.
        when (blockingState != null && !blockingState.isOk) {
            true -> {
                val blockingReason = blockingState.statusText
                ticketStateMessages += context.getString(R.string.eticket_ticket_status_blocked_prefix).format(blockingReason)
            }
            else -> {
                if (banListEntry != null) {
                    ticketStateMessages += context.getString(R.string.eticket_ticket_status_ban_list)
                }
            }
        }
        // Uses the same begin and end flags that colour the validity lines, so the red dates and
        // these messages always agree.
        when (zeitraumGueltigkeit.isGueltigkeitsBeginnErreicht) {
            false -> {
                ticketStateMessages += context.getString(R.string.eticket_ticket_status_not_yet_valid)
            }
            else -> {}
        }
        when (zeitraumGueltigkeit.isGueltigkeitsEndeErreicht) {
            true -> {
                ticketStateMessages += context.getString(R.string.eticket_ticket_status_expired)
            }
            else -> {}
        }
        // With no messages, an empty string is written to the status view that setupWith cleared
        // earlier.
        val ticketStateString = StringTools.join("\n", ticketStateMessages)
        this.binding?.eticketTicketDataBlockedStatusTextView?.setTextOrHideWhenEmpty(ticketStateString)
    }
    private fun setupGeltungsbereich(kaBerechtigung: KaBerechtigungBase) {
        val geltungsbereiche = kaBerechtigung.geltungsbereiche
        // A missing list hides the zone view and ends the method; an empty list instead writes an
        // empty string at the end.
        if (geltungsbereiche == null) {
            this.binding?.eticketTicketDataTariffZoneTextView?.hide()
            return
        }
        val geltungsbereichTextBuilder = StringBuilder()
        var anzahlGueltigkeitsbereiche: Int = 0
        for (geltungsbereich in geltungsbereiche) {
            // Counts entries, not zones found. The first entry uses the "in" prefix and later
            // entries use "and". If the first entry has no zone number, the second entry's zone
            // still gets "and".
            anzahlGueltigkeitsbereiche += 1
            // Display hint on tarif station
            val tarifHaltestelle = geltungsbereich.starthaltestelleBezeichnung
            // A start station is appended without a separator, so the zone text follows it
            // directly on the same line.
            if (tarifHaltestelle != null) {
                val text = context.getString(R.string.eticket_ticket_tariff_station_from_prefix).format(tarifHaltestelle)
                geltungsbereichTextBuilder.append(text)
            }
            // Raumtarifzone
            val tariffZoneNummer = geltungsbereich.raumNummerBezeichnung
            if (tariffZoneNummer != null) {
                geltungsbereichTextBuilder.append(when (anzahlGueltigkeitsbereiche) {
                    1 -> context.getString(R.string.eticket_ticket_tariff_zone_in_prefix)
                    else -> context.getString(R.string.eticket_ticket_tariff_zone_and_prefix)
                }.format(tariffZoneNummer))

            }
            // Von..bis
            val tarpunktfromName = geltungsbereich.tarifpunktStartName
            val tarpunkttoName = geltungsbereich.tarifpunktZielName
            val areaDescription = geltungsbereich.viaTarifpunkteNamen
            // Only if a tariffpoint is available to extract the area
            if (tarpunktfromName != null) {
                // A line break is added only when text is already present, so the from/to part
                // never starts with an empty line.
                if (geltungsbereichTextBuilder.isNotEmpty()) {
                    geltungsbereichTextBuilder.append("\n")
                }
                // Different start and end points give "between … and …", with "via" added when via
                // names exist. A missing end, or an end equal to the start, gives "in" with the
                // start name.
                when (tarpunkttoName != null && tarpunktfromName != tarpunkttoName) {
                    true -> {

                        geltungsbereichTextBuilder.append(context.getString(R.string.eticket_ticket_tariff_zone_between_prefix).format(tarpunktfromName))
                        geltungsbereichTextBuilder.append(context.getString(R.string.eticket_ticket_tariff_zone_and_prefix).format(geltungsbereich.tarifpunktZielName))
                        if (areaDescription != null) {
                            geltungsbereichTextBuilder.append(context.getString(R.string.eticket_ticket_tariff_zone_via_prefix).format(areaDescription))
                        }
                    }
                    else -> {
                        geltungsbereichTextBuilder.append(context.getString(R.string.eticket_ticket_tariff_zone_in_prefix).format(geltungsbereich.tarifpunktStartName))
                    }
                }
            }
        }

        // All entries end up in one view; text from later entries is appended directly after
        // earlier ones.
        this.binding?.eticketTicketDataTariffZoneTextView?.setTextOrHideWhenEmpty(geltungsbereichTextBuilder.toString())
    }

    //endregion
}
