/*
 * Builds and binds the rows of a RecyclerView screen that shows the result of reading a ticket
 * card over NFC, along with an advertisement, a phone-ticket prompt and a close footer. The public
 * show and reset methods build Row objects whose section and cellType are ordinals of the nested
 * Section and CellType enums, and hand them to the base adapter. viewHolderForCellType turns a
 * cellType ordinal into a new view. bindViewForRow dispatches first on section and then on cell
 * type, reaching a binder that casts the view and row.data and fills the view.
 * showNfcEvsaraAndTicketData turns one card read into header, ticket, error or no-result rows,
 * with tickets sorted by validity; button clicks are forwarded to listener, and
 * onAdvertisementCachedEvent redraws the stored advertisement holder once its ad is cached.
 */
package de.zenlara.meinjena.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.eticket.common.dataelements.DataElement
import app.eticket.common.dataelements.DataElementFehler
import app.eticket.vdvka.dataelements.KaApplikation
import app.eticket.vdvka.dataelements.KaApplikationsverzeichnis
import app.eticket.vdvka.dataelements.KaBerechtigung
import app.eticket.vdvka.dataelements.KaBerechtigungBase
import app.eticket.vdvka.dataelements.KaStatBerechtigung
import app.eticket.vdvka.dataelements.MifareDesFireUid

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ETicketData
import de.zenlara.meinjena.manager.ETicketManager
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.ui.adapter.basecontentadapter.BaseContentAdapter
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.ui.view.deutschlandticket.HandyTicketInitialInformationView
import de.zenlara.meinjena.ui.view.eticket.ETicketCloseView
import de.zenlara.meinjena.ui.view.eticket.ETicketEmptyHeaderCardView
import de.zenlara.meinjena.ui.view.eticket.ETicketErrorView
import de.zenlara.meinjena.ui.view.eticket.ETicketInitialInformationView
import de.zenlara.meinjena.ui.view.eticket.ETicketLargeErrorView
import de.zenlara.meinjena.ui.view.eticket.ETicketNfcDisabledView
import de.zenlara.meinjena.ui.view.eticket.ETicketSmallErrorView
import de.zenlara.meinjena.ui.view.eticket.ETicketSmallInformationView
import de.zenlara.meinjena.ui.view.eticket.ETicketThoskaHeaderCardView
import de.zenlara.meinjena.ui.view.eticket.ETicketTicketDataView
import de.zenlara.meinjena.ui.view.eticket.ETicketVmtHeaderCardView
import de.zenlara.meinjena.ui.view.products.AdvertisementItemView
import de.zenlara.meinjena.util.DynamicAdvertisementCache
import de.zenlara.meinjena.util.LocaleHelper

import java.util.Date
import java.util.UUID

/**
 * The row list, addRow, removeAllRowsInSection, replaceSectionsWithRows and
 * firstRowForSectionAndCellType are inherited from BaseContentAdapter; onAdvertisementCachedEvent
 * is the IHasDynamicAdvertisementsAdapter part.
 */
class ETicketAdapter : BaseContentAdapter<BaseContentAdapter.DefaultViewHolder>(),
                       IHasDynamicAdvertisementsAdapter {

    /**
     * Maps an ad unit id to the holder that last bound an advertisement row for it.
     * bindAdvertisement writes the entry and onAdvertisementCachedEvent reads it, and a later bind
     * for the same id overwrites it. Because holders are recycled, the stored holder may by then
     * show another cell; in that case the cast in displayCustomFormatAdvertisement fails and only
     * logs.
     */
    private val advertisementViewHolderCache = HashMap<String, DefaultViewHolder>()

    /**
     * createAdvertisementRow stores this value and its adUnitId in the row when the row is built.
     * It has to be set before showDefaultItems or resetAdvertisement, and a later assignment does
     * not change rows that already exist.
     */
    var advertisement: DynamicAdvertisement? = null

    /**
     * True only when each of the three lookups returns null, meaning the content section holds no
     * initial-information, NFC-disabled or NFC-not-supported row. A content section that holds
     * only tickets, errors or the no-results cell therefore counts as showing results.
     */
    val isShowingEvsaraResults: Boolean
        get() {
            // evsara results means values and errors but NO information and NO NFC hints
            return firstRowForSectionAndCellType(
                    section    = Section.ETicketContent.ordinal,
                    cellType   = CellType.InitialInformation.ordinal,
            ) == null && firstRowForSectionAndCellType(
                    section    = Section.ETicketContent.ordinal,
                    cellType   = CellType.NfcDisabled.ordinal,
            ) == null && firstRowForSectionAndCellType(
                    section    = Section.ETicketContent.ordinal,
                    cellType   = CellType.NfcNotSupportedError.ordinal,
            ) == null
        }

    private val headerRow: Row?
        get() = firstRowForSectionAndCellType(
                section    = Section.ETicketHeader.ordinal,
                cellType   = CellType.EmptyHeaderCard.ordinal,
        )

    private val advertisementRow: Row?
        get() = firstRowForSectionAndCellType(
                section = Section.Advertisements.ordinal,
                cellType = CellType.Advertisement.ordinal,
        )

    /**
     * Null when no Advertisement row exists in the Advertisements section;
     * onAdvertisementCachedEvent compares it with the visible range.
     */
    private val advertisementPosition: Int?
        get() = advertisementRow?.position

    /**
     * Read at click time through the view listeners set in the binders. A listener assigned after
     * binding still receives clicks, and while it is null the clicks do nothing.
     */
    var listener: Listener? = null

    /**
     * Receives a cellType ordinal (0 to 13 for the 14 CellType entries) and wraps a newly created
     * view in a holder. NfcNotSupportedError, TicketError and MissingTariffDataError all get the
     * same small error view and differ only in the text that binding sets.
     */
    override fun viewHolderForCellType(parent: ViewGroup, cellType: Int): DefaultViewHolder {
        val cell = try {
            // An out-of-range ordinal such as 14 makes the array index throw. The throwable is
            // logged and turned into null, then rethrown as IllegalArgumentException, so an
            // unknown type stops here instead of producing a view.
            CellType.values()[cellType]
        } catch (e: Throwable) {
            TDLog.ex(e)
            null
        } ?: throw IllegalArgumentException("Unable to find cell type for ordinal: $cellType")

        // Used as a value over an enum, this when must cover every CellType, so a new entry does
        // not compile until it gets a creator here.
        val view = when (cell) {
            CellType.EmptyHeaderCard -> createEmptyHeaderCard(parent)
            CellType.ThoskaHeaderCard -> createThoskaHeaderCard(parent)
            CellType.VmtHeaderCard -> createVmtHeaderCard(parent)
            CellType.InitialInformation -> createInitialInformationView(parent)
            CellType.NfcNotSupportedError -> createSmallErrorView(parent)
            CellType.NfcDisabled -> createNfcDisabledView(parent)
            CellType.TicketData -> createEvsaraDataView(parent)
            CellType.TicketError -> createSmallErrorView(parent)
            CellType.NoResults -> createSmallInformationView(parent)
            CellType.EvsaraError -> createLargeErrorView(parent)
            CellType.MissingTariffDataError -> createSmallErrorView(parent)
            CellType.Advertisement -> createAdvertisementView(parent)
            CellType.HandyTicketInitialInformation -> createHandyTicketInitialInformationView(parent)
            CellType.CloseETicket ->  createCloseETicketView(parent)
        }

        return DefaultViewHolder(view)
    }

    /**
     * Dispatches on the row's section. Each section binder then resolves the cell type again and
     * returns without binding for types it does not list; a TicketData row placed in the header
     * section, for example, stays unbound.
     */
    override fun bindViewForRow(holder: DefaultViewHolder, row: Row, position: Int) {
        // sectionForOrdinal uses getOrNull, so any int outside 0..4 becomes null here and then an
        // IllegalArgumentException.
        when (sectionForOrdinal(row.section) ?: throw IllegalArgumentException(
                "Unable to find cell section for ordinal: ${row.section}")
        ) {
            Section.ETicketHeader -> bindETicketHeaderSectionForRow(holder, row)
            Section.ETicketContent -> bindETicketContentSectionForRow(holder, row)
            Section.EticketFooter -> bindETicketFooterSectionForRow(holder, row)
            Section.Advertisements -> bindAdvertisementSectionForRow(holder, row)
            Section.HandyTicketContent -> bindHandyTicketContentSectionForRow(holder, row)
        }
    }

    /**
     * Rows store only the ordinal, and sectionForOrdinal maps it back by declaration order.
     */
    enum class Section {
        Advertisements,
        HandyTicketContent,
        ETicketHeader,
        ETicketContent,
        EticketFooter,
    }

    /**
     * The ordinal is what rows store as cellType and what viewHolderForCellType receives, so both
     * creation and binding depend on this declaration order.
     */
    enum class CellType {
        Advertisement,
        VmtHeaderCard,
        ThoskaHeaderCard,
        EmptyHeaderCard,
        InitialInformation,
        NfcNotSupportedError,
        NfcDisabled,
        EvsaraError,
        TicketData,
        TicketError,
        NoResults,
        MissingTariffDataError,
        HandyTicketInitialInformation,
        CloseETicket,
    }

    /// ViewHolder creators

    private fun createEmptyHeaderCard(parent: ViewGroup): ETicketEmptyHeaderCardView {
        // Inflated with attachToRoot false so the RecyclerView attaches the view itself while the
        // parent's layout params still apply. The cast requires the layout's root element to be
        // this view class, and the other inflating creators below follow the same pattern.
        val layout = R.layout.eticket_empty_header_card_view
        return LayoutInflater.from(parent.context)
            .inflate(layout, parent, false) as ETicketEmptyHeaderCardView
    }

    private fun createVmtHeaderCard(parent: ViewGroup): ETicketVmtHeaderCardView {
        val layout = R.layout.eticket_vmt_header_card_view
        return LayoutInflater.from(parent.context)
            .inflate(layout, parent, false) as ETicketVmtHeaderCardView
    }

    private fun createThoskaHeaderCard(parent: ViewGroup): ETicketThoskaHeaderCardView {
        val layout = R.layout.eticket_thoska_header_card_view
        return LayoutInflater.from(parent.context)
            .inflate(layout, parent, false) as ETicketThoskaHeaderCardView
    }

    private fun createInitialInformationView(parent: ViewGroup): ETicketInitialInformationView {
        val layout = R.layout.eticket_initial_information_view
        return LayoutInflater.from(parent.context)
            .inflate(layout, parent, false) as ETicketInitialInformationView
    }

    /**
     * Shared by three cell types; bindSmallErrorView sets the text later.
     */
    private fun createSmallErrorView(parent: ViewGroup): ETicketSmallErrorView {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.eticket_small_error_view,
            parent,
            false,
        ) as ETicketSmallErrorView
    }

    private fun createLargeErrorView(parent: ViewGroup): ETicketLargeErrorView {
        val layout = R.layout.eticket_large_error_view
        return LayoutInflater.from(parent.context)
            .inflate(layout, parent, false) as ETicketLargeErrorView
    }

    private fun createNfcDisabledView(parent: ViewGroup): ETicketNfcDisabledView {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.eticket_nfc_disabled_view,
            parent,
            false,
        ) as ETicketNfcDisabledView
    }

    private fun createEvsaraDataView(parent: ViewGroup): ETicketTicketDataView {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.eticket_ticket_data_view,
            parent,
            false,
        ) as ETicketTicketDataView
    }

    private fun createSmallInformationView(parent: ViewGroup): ETicketSmallInformationView {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.eticket_small_information_view,
            parent,
            false,
        ) as ETicketSmallInformationView
    }

    /**
     * Created in code rather than inflated, so the layout params are set by hand: full list width,
     * and height wrapping the content.
     */
    private fun createAdvertisementView(parent: ViewGroup): View {
        return AdvertisementItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    private fun createHandyTicketInitialInformationView(parent: ViewGroup): HandyTicketInitialInformationView {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.handy_ticket_initial_information_view,
            parent,
            false,
        ) as HandyTicketInitialInformationView
    }

    private fun createCloseETicketView(parent: ViewGroup): ETicketCloseView {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.close_e_ticket_view,
            parent,
            false,
        ) as ETicketCloseView
    }

    /**
     * Header cells. createHeaderRowWithError places EvsaraError rows in this section, which is why
     * their binder is dispatched here rather than from the content section.
     */
    private fun bindETicketHeaderSectionForRow(holder: DefaultViewHolder, row: Row) {
        val cell = try {
            CellType.values()[row.cellType]
        } catch (e: Throwable) {
            TDLog.ex(e)
            null
        } ?: throw IllegalArgumentException("Unable to find cell type for ordinal: ${row.cellType}")

        when (cell) {
            CellType.ThoskaHeaderCard -> bindThoskaCardView(holder, row)
            CellType.VmtHeaderCard -> bindVmtHeaderCardView(holder, row)
            CellType.EmptyHeaderCard -> bindEmptyCardView(holder, row)
            CellType.EvsaraError -> bindEvsaraErrorView(holder, row)
            else -> return
        }
    }
    /**
     * The footer binds only CloseETicket; any other type is left as created.
     */
    private fun bindETicketFooterSectionForRow(holder: DefaultViewHolder, row: Row) {
        val cell = try {
            CellType.values()[row.cellType]
        } catch (e: Throwable) {
            TDLog.ex(e)
            null
        } ?: throw IllegalArgumentException("Unable to find cell type for ordinal: ${row.cellType}")

        when (cell) {
            CellType.CloseETicket -> bindEticketCloseView(holder, row)
            else -> return
        }
    }

    /**
     * Each content binder below checks the view class and, where it reads it, the type of
     * row.data. On a mismatch it logs and returns instead of throwing.
     */
    private fun bindETicketContentSectionForRow(holder: DefaultViewHolder, row: Row) {
        val cell = try {
            CellType.values()[row.cellType]
        } catch (e: Throwable) {
            TDLog.ex(e)
            null
        } ?: throw IllegalArgumentException("Unable to find cell type for ordinal: ${row.cellType}")

        when (cell) {
            CellType.InitialInformation -> bindInitialInformationView(holder, row)
            CellType.NfcNotSupportedError -> bindNfcNotSupportedErrorView(holder, row)
            CellType.NfcDisabled -> bindNfcDisabledView(holder, row)
            CellType.TicketData -> bindTicketDataView(holder, row)
            CellType.TicketError -> bindTicketErrorView(holder, row)
            CellType.NoResults -> bindNoResultsView(holder, row)
            CellType.MissingTariffDataError -> bindMissingTariffDataErrorView(holder, row)
            else -> return
        }
    }

    /**
     * The advertisement section binds only Advertisement rows.
     */
    private fun bindAdvertisementSectionForRow(holder: DefaultViewHolder, row: Row) {
        val cell = try {
            CellType.values()[row.cellType]
        } catch (e: Throwable) {
            TDLog.ex(e)
            null
        } ?: throw IllegalArgumentException("Unable to find cell type for ordinal: ${row.cellType}")

        when (cell) {
            CellType.Advertisement -> bindAdvertisement(holder, row)
            else -> return
        }
    }

    private fun bindHandyTicketContentSectionForRow(holder: DefaultViewHolder, row: Row) {
        val cell = try {
            CellType.values()[row.cellType]
        } catch (e: Throwable) {
            TDLog.ex(e)
            null
        } ?: throw IllegalArgumentException("Unable to find cell type for ordinal: ${row.cellType}")

        when (cell) {
            CellType.HandyTicketInitialInformation -> bindHandyTicketInitialInformationView(holder, row)
            else -> return
        }
    }

    /**
     * row.data is not read; the view fills itself in setup().
     */
    private fun bindEmptyCardView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? ETicketEmptyHeaderCardView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketEmptyHeaderCardView")
            return@bindEmptyCardView
        }

        view.setup()
    }

    private fun bindVmtHeaderCardView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? ETicketVmtHeaderCardView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketHeaderCardView")
            return@bindVmtHeaderCardView
        }

        // row.data is the KaApplikationsverzeichnis element that showNfcEvsaraAndTicketData put in
        // a VmtHeaderCard row. Any other type is logged and the view is left unchanged.
        val applikationsverzeichnis = row.data as? KaApplikationsverzeichnis ?: kotlin.run {
            TDLog.e("${row.data} cannot be case to KaApplikationsverzeichnis")
            return@bindVmtHeaderCardView
        }

        view.setupWithCard(applikationsverzeichnis)
    }

    private fun bindThoskaCardView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? ETicketThoskaHeaderCardView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketThoskaHeaderCardView")
            return@bindThoskaCardView
        }

        // ThoskaHeaderCard rows carry the MifareDesFireUid element of the card read.
        val uid = row.data as? MifareDesFireUid ?: kotlin.run {
            TDLog.e("${row.data} cannot be case to MifareDesFireUid")
            return@bindThoskaCardView
        }

        view.setupWithCard(uid)
    }

    private fun bindEvsaraErrorView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? ETicketErrorView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketErrorView")
            return@bindEvsaraErrorView
        }

        // row.data for EvsaraError rows is the status string from createHeaderRowWithError, which
        // is never null or empty there.
        val error = row.data as? String ?: kotlin.run {
            TDLog.e("${row.data} cannot be cast to String")
            return@bindEvsaraErrorView
        }

        view.errorText = error
    }

    /**
     * row.data holds the CellType entry and is not read.
     */
    private fun bindInitialInformationView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? ETicketInitialInformationView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketInitialInformationView")
            return@bindInitialInformationView
        }

        view.setup()
    }

    private fun bindHandyTicketInitialInformationView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? HandyTicketInitialInformationView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to HandyTicketInitialInformationView")
            return@bindHandyTicketInitialInformationView
        }

        // A new listener object is set on every bind, so a recycled view forwards clicks to this
        // adapter's listener whichever row it showed before.
        view.viewListener = object : HandyTicketInitialInformationView.Listener {
            override fun onAddButtonClick() {
                listener?.onHandyTicketAddButtonClick()
            }
        }
        view.setup()
    }

    private fun bindEticketCloseView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? ETicketCloseView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketCloseView")
            return@bindEticketCloseView
        }

        view.viewListener = object : ETicketCloseView.Listener {
            override fun onCloseButtonClick() {
                listener?.onCloseButtonClick()
            }
        }
        view.setup()
    }

    /**
     * Shared binder for the three small-error cell types. The caller supplies the text and row is
     * not read.
     */
    private fun bindSmallErrorView(holder: DefaultViewHolder, row: Row, error: String) {
        val view = holder.itemView as? ETicketSmallErrorView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketSmallErrorView")
            return@bindSmallErrorView
        }

        view.errorText = error
    }

    /**
     * Shows a fixed string resource. row.data holds the CellType set by
     * removeAllRowsInContentSectionAndShowView and is ignored.
     */
    private fun bindNfcNotSupportedErrorView(holder: DefaultViewHolder, row: Row) {
        bindSmallErrorView(
                holder = holder,
                row = row,
                error = holder.itemView.context.getString(R.string.eticket_nfc_not_supported_error),
        )
    }

    /**
     * row.data holds the MissingTariffDataError item, but only the generic reading-error resource
     * text is shown.
     */
    private fun bindMissingTariffDataErrorView(holder: DefaultViewHolder, row: Row) {
        bindSmallErrorView(
                holder = holder,
                row = row,
                error = holder.itemView.context.getString(R.string.eticket_generic_reading_error),
        )
    }

    private fun bindTicketErrorView(holder: DefaultViewHolder, row: Row) {
        val error = row.data as? DataElementFehler ?: kotlin.run {
            TDLog.e("${row.data} cannot be cast to DataElementFehler")
            return@bindTicketErrorView
        }

        // Uses the English message when LocaleHelper reports an English locale and the German one
        // for every other locale.
        val errorMessage = if (LocaleHelper.getInstance().isEnglishLocale) {
            error.failureMessageEn
        } else {
            error.failureMessageDe
        }
        bindSmallErrorView(holder, row, errorMessage)
    }

    private fun bindSmallInformationView(holder: DefaultViewHolder, row: Row, informationText: String) {
        val view = holder.itemView as? ETicketSmallInformationView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketSmallInformationView")
            return@bindSmallInformationView
        }

        view.informationText = informationText
    }

    private fun bindNoResultsView(holder: DefaultViewHolder, row: Row) {
        bindSmallInformationView(
                holder = holder,
                row = row,
                informationText = holder.itemView.context.getString(R.string.eticket_no_ticket_results),
        )
    }

    /**
     * Only wires the enable-NFC button to listener; nothing from row is shown.
     */
    private fun bindNfcDisabledView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? ETicketNfcDisabledView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketNfcDisabledView")
            return@bindNfcDisabledView
        }

        view.viewListener = object : ETicketNfcDisabledView.Listener {
            override fun onEnableNfcButtonClick() {
                listener?.onEnableNfcButtonClick()
            }
        }
    }

    private fun bindTicketDataView(holder: DefaultViewHolder, row: Row) {
        val view = holder.itemView as? ETicketTicketDataView ?: kotlin.run {
            TDLog.e("${holder.itemView} cannot be cast to ETicketTicketDataView")
            return@bindTicketDataView
        }

        // Any KaBerechtigungBase is accepted; other data is logged and the view is not set up.
        val data = row.data as? KaBerechtigungBase ?: kotlin.run {
            TDLog.e("${row.data} cannot be cast to DataElement")
            return@bindTicketDataView
        }

        view.setupWith(data)
    }

    private fun bindAdvertisement(holder: DefaultViewHolder, row: Row) {
        val advertisement = row.data as? DynamicAdvertisement ?: kotlin.run {
            TDLog.e("Can't cast ${row.data} as ${DynamicAdvertisement::class.java.name}")
            return@bindAdvertisement
        }

        // The holder is stored before displaying so that onAdvertisementCachedEvent can redraw
        // this cell when the ad for the unit id is cached.
        advertisementViewHolderCache[advertisement.adUnitId] = holder
        // The lookup result goes to displayCustomFormatAdvertisement as is, and its ad parameter
        // is nullable. This first-bind path passes showTransition false, while the cache-event
        // path passes true.
        val advertisementCustomFormatAd = DynamicAdvertisementCache
            .getAdvertisementForAdUnitId(advertisement.adUnitId)
        displayCustomFormatAdvertisement(holder, advertisementCustomFormatAd, advertisement.adUnitId, false)
    }

    private fun displayCustomFormatAdvertisement(
        holder: DefaultViewHolder,
        ad: NativeCustomFormatAd?,
        advertisementUnitId: String,
        showTransition: Boolean,
    ) {
        // The holder may come from advertisementViewHolderCache, so the view class is checked
        // again here, and a non-advertisement view is only logged.
        val advertisementView = holder.itemView as? AdvertisementItemView
            ?: run {
                TDLog.e(
                    "Can't cast $holder as ${AdvertisementItemView::class.java.name}"
                )
                return
            }

        advertisementView.displayAdvertisement(
            ad,
            AdvertisementItemView.CalledFrom.ETicketPage,
        )
    }

    /**
     * Adds the advertisement row only once. If an Advertisement row already exists nothing
     * changes, even when advertisement has been reassigned since; resetAdvertisement builds the
     * row again from the current value.
     */
    fun showDefaultItems() {
        if (advertisementRow != null) {
            TDLog.i("default headerRow item has already been set")
            return
        }

        // Clears any other rows left in the Advertisements section, so after addRow the section
        // holds exactly the one new row.
        removeAllRowsInSection(Section.Advertisements.ordinal)

        val row = createAdvertisementRow()
        addRow(row.section, row.cellType, row.data)
    }

    fun resetHeaderCardData() {
        removeAllRowsInSection(Section.ETicketHeader.ordinal)
    }

    /**
     * Builds the row from the current advertisement value before handing it over.
     */
    fun resetAdvertisement() {
        replaceSectionsWithRows(listOf(createAdvertisementRow()))
    }

    fun resetHandyTicketContent() {
        replaceSectionsWithRows(listOf(createHandyTicketContentRow()))
    }

    fun showFooter() {
        replaceSectionsWithRows(listOf(createCloseButtonRow()))
    }

    fun removeFooter() {
        removeAllRowsInSection(Section.EticketFooter.ordinal)
    }

    /**
     * These three methods each put a single status row into the content section through
     * removeAllRowsInContentSectionAndShowView. Such a row makes isShowingEvsaraResults false.
     */
    fun showInitialInformationView() {
        removeAllRowsInContentSectionAndShowView(
            cellType = CellType.InitialInformation.ordinal,
            itemId = CellType.InitialInformation,
        )
    }

    fun showNfcNotSupportedErrorView() {
        removeAllRowsInContentSectionAndShowView(
            cellType = CellType.NfcNotSupportedError.ordinal,
            itemId = CellType.NfcNotSupportedError,
        )
    }

    fun showNfcDisabledView() {
        removeAllRowsInContentSectionAndShowView(
            cellType = CellType.NfcDisabled.ordinal,
            itemId = CellType.NfcDisabled,
        )
    }

    /**
     * Rebuilds the whole row list from one card read: header rows, ticket and error rows, or a
     * single tariff error, with a no-results row whenever no content row came out.
     */
    fun showNfcEvsaraAndTicketData(eTicketData: List<ETicketData>) {
        // Only ETicketDataElement entries contribute data elements; entries of any other
        // ETicketData kind are left out of this list.
        val dataElements = eTicketData.filterIsInstance<ETicketData.ETicketDataElement>().map { it.dataElement }
        // Only the first MissingTariffDataError is used; further ones are ignored.
        val missingTariffDataError = eTicketData.filterIsInstance<ETicketData.MissingTariffDataError>().firstOrNull()

        val newRows = mutableListOf<Row>()
        if (missingTariffDataError != null) {
            // Add the one and only MissingTariffDataError error and ignore all other items. This should override
            // all other results (inkl. errors)
            newRows.add(
                element = Row(
                    section = Section.ETicketContent.ordinal,
                    cellType = CellType.MissingTariffDataError.ordinal,
                    data = missingTariffDataError,
                    itemId = CellType.MissingTariffDataError,
                )
            )
        } else {
            // ALL tickets and error messages for the contactless evsara. Empty results are handled below

            // Sort and filter data elements that mostly only results in tickets. But in some cases one of them may be an error
            val filteredDataElements = sortAndFilterElements(dataElements)

            // Each element maps to a list of zero to two rows, so a header element can add an
            // error row after its card row. The lists are flattened and the null placeholders from
            // the else branch are removed.
            newRows.addAll(
                elements = filteredDataElements.mapNotNull { dataElement ->
                    when (dataElement) {
                        is DataElementFehler -> {
                            // A random id is generated on each rebuild, so an error row gets a new
                            // itemId every time the data is shown.
                            val cellType = CellType.TicketError.ordinal
                            listOf(
                                Row(
                                    section = Section.ETicketContent.ordinal,
                                    cellType = cellType,
                                    data = dataElement,
                                    itemId = UUID.randomUUID().toString()
                                )
                            )
                        }
                        is KaBerechtigung, is KaStatBerechtigung -> {
                            // The itemId joins organisation id and ticket number, so the same
                            // ticket keeps its id across reads: kvpOrgId 12 and berechtigungNummer
                            // 345 give "12345". A random UUID is used only when the element is not
                            // a KaBerechtigungBase.
                            val cellType = CellType.TicketData.ordinal
                            val berechtigung = dataElement as? KaBerechtigungBase
                            listOf(
                                Row(
                                    section = Section.ETicketContent.ordinal,
                                    cellType = cellType,
                                    data = dataElement,
                                    itemId = berechtigung?.let {
                                        "${it.berechtigungID.kvpOrgId}${it.berechtigungID.berechtigungNummer}"
                                    } ?: UUID.randomUUID().toString()
                                )
                            )
                        }
                        is MifareDesFireUid -> {
                            // The card-UID header row, followed by an EvsaraError row when the
                            // card reports a status.
                            createHeaderRowWithError(
                                kaApplikation = dataElement,
                                headerRow = Row(
                                    section = Section.ETicketHeader.ordinal,
                                    cellType = CellType.ThoskaHeaderCard.ordinal,
                                    data = dataElement,
                                    itemId = CellType.ThoskaHeaderCard,
                                )
                            )
                        }
                        is KaApplikationsverzeichnis -> {
                            // The application-directory header row, with the same optional
                            // EvsaraError row.
                            createHeaderRowWithError(
                                kaApplikation = dataElement,
                                headerRow = Row(
                                    section = Section.ETicketHeader.ordinal,
                                    cellType = CellType.VmtHeaderCard.ordinal,
                                    data = dataElement,
                                    itemId = CellType.VmtHeaderCard,
                                )
                            )
                        }
                        else -> listOf(null)
                    }
                }.flatten().filterNotNull()
            )
        }

        // Runs after the mapping, so a read that yields only header rows, or nothing usable, still
        // shows the no-results cell. In the MissingTariffDataError branch a content row already
        // exists, so this is skipped.
        if (newRows.find { it.section == Section.ETicketContent.ordinal } == null) {
            // No content rows, so show no results here
            newRows.add(
                Row(
                    section = Section.ETicketContent.ordinal,
                    cellType = CellType.NoResults.ordinal,
                    data = CellType.NoResults.ordinal,
                    itemId = CellType.NoResults,
                )
            )
        }

        // This assignment replaces every section. Advertisement, phone-ticket and footer rows
        // present before are gone afterwards and need showDefaultItems, resetAdvertisement,
        // resetHandyTicketContent or showFooter to appear again. notifyDataSetChanged then redraws
        // all rows.
        rows = newRows
        notifyDataSetChanged()
    }

    /**
     * Data and itemId both come from the advertisement field. With no advertisement set, the row
     * carries null data, and bindAdvertisement logs it and leaves the cell unbound.
     */
    private fun createAdvertisementRow(): Row {
        return Row(
            section = Section.Advertisements.ordinal,
            cellType = CellType.Advertisement.ordinal,
            data = advertisement,
            itemId = advertisement?.adUnitId,
        )
    }

    /**
     * The binder does not read data. itemId is the CellType entry, so the row keeps the same id
     * each time it is created.
     */
    private fun createHandyTicketContentRow(): Row {
        return Row(
            section = Section.HandyTicketContent.ordinal,
            cellType = CellType.HandyTicketInitialInformation.ordinal,
            data = "",
            itemId = CellType.HandyTicketInitialInformation,
        )
    }

    /**
     * Like the phone-ticket row, the data is unused and the CellType entry serves as a fixed id.
     */
    private fun createCloseButtonRow(): Row {
        return Row(
            section = Section.EticketFooter.ordinal,
            cellType = CellType.CloseETicket.ordinal,
            data = "",
            itemId = CellType.CloseETicket,
        )
    }

    /**
     * Returns the header row alone when createEvsaraStatusString gives null or an empty string.
     * Otherwise it returns the header followed by an EvsaraError row in the same section carrying
     * that string. The List<Row?> type fits the caller's flatten and filterNotNull chain.
     */
    private fun createHeaderRowWithError(kaApplikation: KaApplikation, headerRow: Row): List<Row?> {
        return when (val evsaraStatus = ETicketManager.createEvsaraStatusString(kaApplikation)) {
            null,
            "" -> listOf(headerRow)

            else -> listOf(
                headerRow,
                Row(
                    section = Section.ETicketHeader.ordinal,
                    cellType = CellType.EvsaraError.ordinal,
                    data = evsaraStatus,
                    itemId = CellType.EvsaraError,
                )
            )
        }
    }

    /**
     * Returns every element that is not a KaBerechtigung, in input order, followed by the
     * KaBerechtigung tickets grouped as active, then future, then past.
     */
    private fun sortAndFilterElements(elements: List<DataElement>): List<DataElement> {
        // Errors, KaStatBerechtigung entries and header elements pass through here without
        // sorting.
        val mutableElements = elements.filter { it !is KaBerechtigung }.toMutableList()

        // Look for errors. If we have an error AND tickets, display only the error.
        if (elements.any { it is DataElementFehler }) {
            TDLog.w("data element list contains an error element. Filter out all tickets, display error only")
            // Returning here drops every KaBerechtigung while keeping KaStatBerechtigung entries
            // and the header elements.
            return mutableElements
        }

        // A single reference time is shared by all three filters below.
        val today = Date()

        // Active means the begin date is strictly before now and the end date strictly after.
        // These are sorted by latest begin first, then earliest end. With now at day 10, a ticket
        // valid from day 5 to day 20 comes before one valid from day 1 to day 30. Of two tickets
        // beginning on day 5, the one ending on day 15 comes before the one ending on day 20.
        val activeElements = elements
            .filterIsInstance<KaBerechtigung>()
            .filter {
                it.gueltigkeitszeitraum.gueltigkeitsBeginn.date.before(today) && it.gueltigkeitszeitraum.gueltigkeitsEnde.date.after(
                    today
                )
            }
            .sortedWith(
                compareByDescending<KaBerechtigung> { it.gueltigkeitszeitraum.gueltigkeitsBeginn.date }
                    .thenBy { it.gueltigkeitszeitraum.gueltigkeitsEnde.date }
            )
        // Future tickets are sorted by latest begin first, so one starting on day 40 comes before
        // one starting on day 15. Ties are ordered by earlier end.
        val futureElements = elements
            .filterIsInstance<KaBerechtigung>()
            .filter {
                it.gueltigkeitszeitraum.gueltigkeitsBeginn.date.after(today)
            }
            .sortedWith(
                compareByDescending<KaBerechtigung> { it.gueltigkeitszeitraum.gueltigkeitsBeginn.date }
                    .thenBy { it.gueltigkeitszeitraum.gueltigkeitsEnde.date }
            )
        // Past tickets are sorted by most recent end first. Ties are ordered by earlier begin.
        val pastElements = elements
            .filterIsInstance<KaBerechtigung>()
            .filter {
                it.gueltigkeitszeitraum.gueltigkeitsEnde.date.before(today)
            }
            .sortedWith(
                compareByDescending<KaBerechtigung> { it.gueltigkeitszeitraum.gueltigkeitsEnde.date }
                    .thenBy { it.gueltigkeitszeitraum.gueltigkeitsBeginn.date }
            )

        // Appended after the non-ticket elements, giving the final order others, active, future,
        // past.
        mutableElements.addAll(activeElements)
        mutableElements.addAll(futureElements)
        mutableElements.addAll(pastElements)

        return mutableElements
    }

    /**
     * The CellType entry serves as both data and itemId, so the status row has the same id every
     * time it is shown.
     */
    private fun removeAllRowsInContentSectionAndShowView(cellType: Int, itemId: Any) {
        replaceSectionsWithRows(
                listOf(
                        Row(
                                section    = Section.ETicketContent.ordinal,
                                cellType   = cellType,
                                data       = itemId,
                                itemId     = itemId,
                        )
                )
        )
    }

    private fun sectionForOrdinal(index: Int): Section? {
        return Section.values().getOrNull(index)
    }

    /**
     * Each callback matches one button in a bound view: enable NFC, add phone ticket, and close.
     */
    interface Listener {
        fun onEnableNfcButtonClick()
        fun onHandyTicketAddButtonClick()
        fun onCloseButtonClick()
    }

    /**
     * Called when an ad for advertisementUnitId has been cached. The advertisement row is redrawn
     * only if its position lies in the visible range widened by preFetchCount on both sides. For
     * example, first 2, last 5 and preFetchCount 3 give -1..8: an ad row at position 0 is redrawn,
     * while one at 9 is not and reads the cache on its next bind.
     */
    override fun onAdvertisementCachedEvent(
        advertisementUnitId: String,
        firstVisiblePosition: Int,
        lastVisiblePosition: Int,
        preFetchCount: Int
    ) {
        TDLog.i("onAdvertisementCachedEvent")

        val advertisementPosition = advertisementPosition
        val visibleRange = firstVisiblePosition - preFetchCount..lastVisiblePosition + preFetchCount

        if (advertisementPosition != null && advertisementPosition in visibleRange) {
            val advertisementCustomFormatAd = DynamicAdvertisementCache
                .getAdvertisementForAdUnitId(advertisementUnitId)
            // Without a stored holder for this unit id nothing is redrawn. A later
            // bindAdvertisement reads the ad from the cache itself.
            val holder = advertisementViewHolderCache[advertisementUnitId] ?: return
            displayCustomFormatAdvertisement(holder, advertisementCustomFormatAd, advertisementUnitId, true)
        }
    }
}
