/*
 * Shows a list of trip tickets as a table, with one header row followed by one content row per
 * ticket. Setting items rebuilds the rows in updateView, which groups them by section and passes
 * each group to replaceSectionsWithRows. The base adapter then calls viewHolderForCellType to
 * create views and bindViewForRow to fill them. Sections and cell types travel as enum ordinals,
 * so the order of the enum constants is part of how a row is encoded.
 */
package de.zenlara.meinjena.ui.adapter

import android.view.View
import android.view.ViewGroup

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTripTicket
import de.zenlara.meinjena.ui.adapter.basecontentadapter.BaseContentAdapter
import de.zenlara.meinjena.ui.view.RoutePlannerTripTicketTariffInformationTableContentView
import de.zenlara.meinjena.ui.view.RoutePlannerTripTicketTariffInformationTableTitleView
import de.zenlara.meinjena.util.extensions.deepEquals

class RoutePlannerTripTicketTariffInformationAdapter :
        BaseContentAdapter<BaseContentAdapter.DefaultViewHolder>() {

    /**
     * The setter returns early when the new list is deepEquals to the current one, so assigning an
     * equal list does not rebuild the rows.
     */
    var items: List<RoutePlannerTripTicket> = listOf()
        set(value) {
            if (field.deepEquals(value)) { return }
            field = value
            updateView(value)
        }

    var listener: Listener? = null

    override fun viewHolderForCellType(parent: ViewGroup,
                                       cellType: Int): DefaultViewHolder {
        // An ordinal outside the enum makes the array index throw. That exception is logged and
        // turned into null, and requireNotNull then raises an IllegalArgumentException that names
        // the ordinal.
        val cellTypeEnum = try {
            CellType.values()[cellType]
        } catch (e: Throwable) {
            TDLog.ex(e); null
        }
        requireNotNull(cellTypeEnum) { "Unable to find cell type for ordinal: $cellType" }

        val cellView = when (cellTypeEnum) {
            CellType.TableHeaderTitle -> createTableHeaderView(parent)
            CellType.TableContent -> createTableContentView(parent)
        }
        return DefaultViewHolder(cellView)
    }

    override fun bindViewForRow(holder: DefaultViewHolder, row: Row, position: Int) {
        // sectionForOrdinal returns null for an unknown ordinal instead of throwing, and
        // requireNotNull turns that null into an IllegalArgumentException. Content is the only
        // section, so every valid row goes to bindContentSectionForRow.
        val rowSection = sectionForOrdinal(row.section)
        requireNotNull(rowSection) { "Unable to find cell section for ordinal: ${row.section}" }

        when (rowSection) {
            Section.Content -> bindContentSectionForRow(holder, row)
        }
    }

    /*
    * Section: TableHeaderTitle
    */
    private fun createTableHeaderView(parent: ViewGroup): View =
            RoutePlannerTripTicketTariffInformationTableTitleView(parent.context)
    /*
    * Section: TableContent
    */
    private fun createTableContentView(parent: ViewGroup): View =
            RoutePlannerTripTicketTariffInformationTableContentView(parent.context)

    /*
    * Bind Content Section
    */
    private fun bindContentSectionForRow(holder: DefaultViewHolder, row: Row) {
        // Uses the same ordinal lookup as viewHolderForCellType, so an unknown cellType is logged
        // and then rejected by requireNotNull.
        val cellTypeEnum = try {
            CellType.values()[row.cellType]
        } catch (e: Throwable) {
            TDLog.ex(e); null
        }
        requireNotNull(cellTypeEnum) { "Unable to find cell type for ordinal: ${row.cellType}" }

        when (cellTypeEnum) {
            CellType.TableHeaderTitle -> bindTableHeaderView(holder, row)
            CellType.TableContent -> bindTableContentView(holder, row)
        }
    }

    /*
    * Content Section - TableHeaderTitle
    */
    private fun bindTableHeaderView(holder: DefaultViewHolder, row: Row) {

        // The header view is only checked for its type, and nothing from the row is bound to it.
        val headerView = (holder.itemView as? RoutePlannerTripTicketTariffInformationTableTitleView)
        if (headerView == null) {
            TDLog.e("${holder.itemView} cannot be cast to RoutePlannerTripTicketTariffInformationTableHeaderView")
            return
        }

    }

    /*
    * Content Section - TableContent
    */
    private fun bindTableContentView(holder: DefaultViewHolder, row: Row) {

        // A view of the wrong type is logged and the row is left unbound instead of throwing. The
        // ticket check below works the same way.
        val contentView = (holder.itemView as? RoutePlannerTripTicketTariffInformationTableContentView)
        if (contentView == null) {
            TDLog.e("${holder.itemView} cannot be cast to RoutePlannerTripTicketTariffInformationTableContentView")
            return
        }

        val ticket = (row.data as? RoutePlannerTripTicket)
        if (ticket == null) {
            TDLog.e("${row.data} cannot be case to RoutePlannerTripTicket")
            return
        }

        contentView.setupWith(ticket)
    }

    private fun updateView(tickets: List<RoutePlannerTripTicket>) {
        // For two tickets this builds three rows: a header with no data and no id, then two
        // content rows that each carry the ticket and use its productId as the id.
        val rows = mutableListOf<Row>()
        // header
        rows += Row(Section.Content.ordinal,
                CellType.TableHeaderTitle.ordinal,
                null, null)
        // content
        for (ticket in tickets) {
            rows += Row(Section.Content.ordinal,
                    CellType.TableContent.ordinal,
                    ticket, ticket.productId)
        }
        // split all info rows up into their respective sections and replace them
        rows.groupBy { it.section }.entries.forEach {
            // Content is the only section, so all rows fall into one group and
            // replaceSectionsWithRows runs once with every row. An empty ticket list still
            // produces the header row.
            replaceSectionsWithRows(it.value.toMutableList())
        }

    }

    /**
     * Each constant's ordinal is stored in Row.section, so reordering the constants changes what
     * existing rows mean.
     */
    enum class Section {
        Content
    }

    /**
     * getOrNull returns null for an out-of-range ordinal. For example, 1 gives null because
     * Content is the only constant.
     */
    private fun sectionForOrdinal(adapterPosition: Int) = Section.values().getOrNull(adapterPosition)

    /**
     * The ordinals 0 and 1 are the values stored as Row.cellType and decoded with
     * CellType.values().
     */
    enum class CellType {
        TableHeaderTitle,
        TableContent
    }

    interface Listener {

    }

}
