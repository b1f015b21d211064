/*
 * Keeps one set of real estate offer filters for one kind of use and turns their selections into
 * an SQL WHERE clause and a readable summary. Subclasses name the kind of use and fill `filters`
 * in initFilters, which runs the first time addFilterData or clearFilters is called. Later
 * addFilterData calls rebuild only the supplier and city area entries, and only when those lists
 * changed. Each filter has a new selection and an old one: the setters and whereClause use the new
 * values, and getActiveFilterString reads the old ones for simple and switch filters. Listing,
 * querying and describing follow filterOrder, so only types it yields and that are registered in
 * `filters` take part.
 */
package de.zenlara.meinjena.manager.realestateofferfilter

import android.content.Context
import android.widget.Toast
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.device.DeviceID
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.CityArea
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer
import de.zenlara.meinjena.model.realestateofferfilter.AbstractFilter
import de.zenlara.meinjena.model.realestateofferfilter.FilterItem
import de.zenlara.meinjena.model.realestateofferfilter.IMultiSelectFilterWrapper
import de.zenlara.meinjena.model.realestateofferfilter.MultiSelectAllFilterWrapper
import de.zenlara.meinjena.model.realestateofferfilter.MultiSelectFilter
import de.zenlara.meinjena.model.realestateofferfilter.MultiSelectFilterWrapper
import de.zenlara.meinjena.model.realestateofferfilter.Operator
import de.zenlara.meinjena.model.realestateofferfilter.RangeAbstractFilter
import de.zenlara.meinjena.model.realestateofferfilter.RangeFilter
import de.zenlara.meinjena.model.realestateofferfilter.RangeMultipleColumnFilter
import de.zenlara.meinjena.model.realestateofferfilter.SimpleFilter
import de.zenlara.meinjena.model.realestateofferfilter.SwitchFilter
import de.zenlara.meinjena.model.realestateofferfilter.TitleAndColumn
import de.zenlara.meinjena.util.NumberFormatHelper
import java.util.UUID

/**
 * Base class for the filter set of one kind of use; a subclass supplies getKindOfUse and registers
 * its filters in initFilters.
 */
abstract class RealEstateOfferAbstractFilter {

    /**
     * Keys of the `filters` map and of the order in which filters are listed, queried and
     * described.
     */
    enum class FilterType {
        KindOfUse,
        LivingSpace,
        RoomAmount,
        BasicMonthlyCosts,
        MonthlyCosts,
        MonthlyCostsInclHeating,
        MonthlyCostsForCarSpace,
        Supplier,
        SecurityDeposit,
        CityArea
    }

    /**
     * Stays false until initialize has run; addFilterData and clearFilters use it to choose
     * between building the filters and updating them.
     */
    private var filtersInitialized = false

    /**
     * Read once when the object is created and used as the postfix of the monthly cost labels.
     */
    protected var currencyString: String = NumberFormatHelper.currencyString
    /**
     * Filled by the subclass in initFilters; a type with no entry is skipped by every getter,
     * setter and clause builder.
     */
    protected var filters = HashMap<FilterType, AbstractFilter>()
    /**
     * Supplier names from the last addFilterData call; generateSupplierFilter reads them, so they
     * must be set before initFilters runs.
     */
    private var supplierList: List<String> = ArrayList()
    /**
     * City areas from the last addFilterData call, read by generateCityAreaFilter and used when
     * the city area entries are rebuilt.
     */
    private var cityAreas: List<CityArea> = ArrayList()

    // Order in which the filters are listed and applied
    private val filterOrder = RealEstateOfferAbstractFilterFilterOrderClosure()

    /**
     * Also written as a quoted literal at the start of whereClause, so every query is limited to
     * this kind of use.
     */
    internal abstract fun getKindOfUse(): RealEstateOffer.KindOfUse

    /**
     * True when the manager's filter instance for this kind of use yields a non-empty summary;
     * filters left at their "no selection" or "all" defaults add no text, so these give false.
     */
    val isFilterActive: Boolean
        get() = RealEstateOfferFilterManager.getInstance().getFilterInstance(getKindOfUse()).getActiveFilterString(context).isNotEmpty()


    /**
     * The application context, so it can be used when no activity is at hand.
     */
    protected val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    /**
     * Returns null when the subclass registered no filter for the type.
     */
    fun getFilterForType(filterType: FilterType): AbstractFilter? {
        return filters[filterType]
    }

    /**
     * The flag is set only after initFilters returns, so if that call throws, the next call tries
     * to initialize again.
     */
    private fun initialize() {
        initFilters()
        filtersInitialized = true
    }

    /**
     * Must fill `filters`; it can call generateSupplierFilter and generateCityAreaFilter because
     * addFilterData stores both lists before calling initialize.
     */
    internal abstract fun initFilters()
    /**
     * Keeps wrapper 0, the "all" node that generateSupplierFilter and generateCityAreaFilter put
     * first, and replaces everything after it. For example, [All, A, B, C] is cut down to [All]
     * and then the new entries are appended. The operator is taken from wrapper 0.
     */
    private fun refreshFiltersIfNeeded(suppliersChanged: Boolean, cityAreasChanged: Boolean) {
        if (suppliersChanged) {
            var supplierMultiSelectFilter = filters[FilterType.Supplier] as? MultiSelectFilter
            if (supplierMultiSelectFilter != null) {
                while (supplierMultiSelectFilter!!.recursiveFilterWrappers.size > 1)
                    supplierMultiSelectFilter.recursiveFilterWrappers.removeAt(1)

                val operator = (supplierMultiSelectFilter.recursiveFilterWrappers[0]).filterItem.operator

                supplierMultiSelectFilter.recursiveFilterWrappers.addAll(generateMultiSelectFilterItemsListForStringsWithoutParents(context, supplierList, operator))
                // The rebuilt wrappers may not include the previously selected UIDs, because
                // supplier wrappers get new random UUIDs on each rebuild. The filter is therefore
                // reset to its initial selection and committed.
                supplierMultiSelectFilter.restoreInitialAndCommit()
            }
        }

        if (cityAreasChanged) {
            var cityAreaMultiSelectFilter = filters[FilterType.CityArea] as? MultiSelectFilter
            if (cityAreaMultiSelectFilter != null) {
                while (cityAreaMultiSelectFilter!!.recursiveFilterWrappers.size > 1)
                    cityAreaMultiSelectFilter.recursiveFilterWrappers.removeAt(1)

                val operator = (cityAreaMultiSelectFilter.recursiveFilterWrappers[0]).filterItem.operator

                cityAreaMultiSelectFilter.recursiveFilterWrappers.addAll(generateCityAreaMultiSelectFilterItems(cityAreas, operator))
                cityAreaMultiSelectFilter.restoreInitialAndCommit()
            }
        }
    }

    /**
     * Null-aware list equality: two nulls are equal, and one null or a size mismatch is unequal.
     * Otherwise the elements are compared in order.
     */
    private fun <T> equalLists(one: List<T>?, two: List<T>?): Boolean {
        if (one == null && two == null) {
            return true
        }

        if (one == null || two == null || one.size != two.size) {
            return false
        }

        return one == two
    }

    /**
     * Change checks compare the elements in order, so ["A","B"] against ["B","A"] counts as
     * changed. The new lists are stored before initialize or the refresh runs, because both read
     * the fields. On the first call the change flags are ignored and everything is built.
     */
    fun addFilterData(newSupplierList: List<String>, newCityAreas: List<CityArea>) {
        val suppliersChanged = !newSupplierList.toTypedArray().contentEquals(supplierList.toTypedArray())
        supplierList = newSupplierList

        val cityAreasChanged = !newCityAreas.toTypedArray().contentEquals(cityAreas.toTypedArray())
        cityAreas = newCityAreas

        if (!filtersInitialized) {
            initialize()
        } else {
            refreshFiltersIfNeeded(suppliersChanged, cityAreasChanged)
        }

    }

    /**
     * Registered filters in filterOrder order. The containsKey check comes before the lookup, so
     * the non-null assertion applies only to types that have an entry.
     */
    private val filtersAsList: ArrayList<AbstractFilter>
        get() {
            val returnList = ArrayList<AbstractFilter>()

            for (i in 0 until filterOrder.size) {
                val filterType = filterOrder[i]

                if (this.filters.containsKey(filterType)) {

                    val filter = this.filters[filterType]
                    returnList.add(filter!!)
                }
            }

            return returnList
        }

    /**
     * Same order and same skipping as filtersAsList, with each filter paired with its type for
     * callers that need the key.
     */
    fun getFiltersWithType(): ArrayList<android.util.Pair<FilterType, AbstractFilter>> {
        val returnList = ArrayList<android.util.Pair<FilterType, AbstractFilter>>()

        for (i in 0 until filterOrder.size) {
            val filterType = filterOrder[i]

            if (this.filters.containsKey(filterType)) {
                val filter = this.filters[filterType]
                returnList.add(android.util.Pair(filterType, filter))
            }
        }

        return returnList
    }

    /**
     * Starts with the kindOfUse condition, then adds " AND " plus one condition for each filter
     * that narrows the results. A range at full range, a switch that is off and a multi-select
     * whose selection includes the "all" node add nothing. If nothing narrows, the result is just
     * the kindOfUse condition.
     */
    val whereClause: String
        get() {
            val filterList = filtersAsList

            // The spaces around the clause let callers append it directly after a table name.
            var filterWhereClause = " WHERE kindOfUse = '${getKindOfUse()}' "
            if (filterList.isEmpty()) {
                return filterWhereClause
            }

            for (filter in filterList) {
                if (filter is RangeAbstractFilter && filter.isFullRangeUsed) {
                    continue
                }

                if (filter is SwitchFilter && !filter.newSelection) {
                    continue
                }

                // A selection that contains the "all" node means no restriction, even if other
                // entries are also selected.
                if (filter is MultiSelectFilter && filter.newSelectedFilterWrapperUids.any { selectedUuid ->
                        filter.recursiveFilterWrappersForId[selectedUuid] is MultiSelectAllFilterWrapper
                    }) {
                    continue
                }

                filterWhereClause += " AND "

                if (filter is SimpleFilter) {
                    // Uses the pending position. A simple filter is never skipped, so its "no
                    // selection" item still adds a condition, built from its own operator and
                    // value.
                    val selectedItem = filter.filterItems[filter.newSelectedFilterItemPosition]
                    filterWhereClause += filter.getColumnName() + getOperatorSqlString(selectedItem.operator) + selectedItem.sqlFormattedValue
                } else if (filter is RangeFilter) {
                    filterWhereClause += getRangeFilterWhereClause(filter, filter.getColumnName())
                } else if (filter is RangeMultipleColumnFilter) {
                    val selectedItem = filter.titleAndColumns[filter.newSelectedTitleAndColumnPosition]
                    filterWhereClause += getRangeFilterWhereClause(filter, selectedItem.columnName)
                } else if (filter is SwitchFilter) {
                    if (filter.newSelection)
                        filterWhereClause += filter.getColumnName() + getOperatorSqlString(filter.filterItem.operator) + if (filter.newSelection) filter.filterItem.sqlFormattedValue else "'%'"
                } else if (filter is MultiSelectFilter) {
                    var columnValues = ""
                    // Joins the selected values with commas, for example "<column> IN (vA, vB)"
                    // for two selected entries A and B.
                    for (uid in filter.newSelectedFilterWrapperUids) {
                        if (columnValues.isNotEmpty())
                            columnValues += ", "

                        columnValues += filter.recursiveFilterWrappersForId[uid]?.filterItem?.sqlFormattedValue
                    }

                    filterWhereClause += filter.getColumnName() + " IN (" + columnValues + ")"
                } else {
                    // Filter classes with no branch here are only logged.
                    TDLog.e("missing filter where clause generation for filter " + filter.javaClass.simpleName)
                }
            }

            TDLog.i("filterWhereClause: $filterWhereClause")

            return filterWhereClause

        }

    /**
     * If both handles are on the first item, the result is "<= first value". If both are on the
     * last item, it is ">= last value". Otherwise a lower bound is added only when the minimum has
     * moved off the first item, and an upper bound only when the maximum has moved off the last.
     * With the monthly cost steps, positions 2 and 9 give "col >= 40 AND col <= 150", and
     * positions 2 and 24 give "col >= 40" alone.
     */
    private fun getRangeFilterWhereClause(filter: RangeAbstractFilter, columnName: String): String {
        var clause = ""
        val startItem = filter.filterItems[filter.newMininumSelectedFilterItemPosition]
        val endItem = filter.filterItems[filter.newMaximumSelectedFilterItemPosition]

        if (filter.areMinimumAndMaximumSelectedFilterItemPositionEqualToMinimumFilterItemPosition()) {
            // Use minimumValue as upper bound in sql
            clause += columnName + " <= " + startItem.sqlFormattedValue
        } else if (filter.areMinimumAndMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition()) {
            // Use maximumValue as lower bound in sql
            clause += columnName + " >= " + endItem.sqlFormattedValue
        } else {
            // Use minimumValue as lower bound and maximumValue as upper bound in sql
            if (!filter.isMinimumSelectedFilterItemPositionEqualToMinimumFilterItemPosition) {
                clause += columnName + " >= " + startItem.sqlFormattedValue
            }

            if (!filter.isMinimumSelectedFilterItemPositionEqualToMinimumFilterItemPosition && !filter.isMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition) {
                clause += " AND "
            }

            if (!filter.isMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition) {
                clause += columnName + " <= " + endItem.sqlFormattedValue
            }
        }

        return clause
    }

    /**
     * Uses 0 and Integer.MAX_VALUE to get the "no selection" label. The checks call equals on the
     * boxed number, so only Int values match them: for example 0L or 0.0 get a formatted label.
     * Other values get the prefix plus either the currency-formatted value or the plain value with
     * the postfix.
     */
    private fun generateSimpleFilterItemsListForNumbers(context: Context, filterItemsList: List<Number>, operator: Operator, prefix: String, postfix: String, postfixIsCurrencyString: Boolean): ArrayList<FilterItem> {
        val returnList = ArrayList<FilterItem>()

        for (filterItemValue in filterItemsList) {
            var filterItemDescription: String

            if (filterItemValue == 0 || filterItemValue == Integer.MAX_VALUE) {
                filterItemDescription = context.getString(R.string.real_estate_offer_filter_dialog_no_selection)
            } else {
                if (postfixIsCurrencyString) {
                    filterItemDescription = prefix + NumberFormatHelper.formatCurrencyNumberWithoutFraction(filterItemValue.toDouble(), postfix)
                } else {
                    filterItemDescription = prefix + filterItemValue + postfix
                }

            }

            returnList.add(FilterItem(operator, filterItemValue, filterItemDescription))
        }

        return returnList
    }

    /**
     * The first item gets prefixForFirst and the last gets prefixForLast, so a list with one item
     * gets both. The position is found with indexOf. The operator is null because
     * getRangeFilterWhereClause chooses the bound operators itself.
     */
    protected fun generateRangeItemsListForNumbers(context: Context, filterItemsList: List<Number>, prefixForFirst: String, prefixForLast: String, postfix: String, postfixIsCurrencyString: Boolean): ArrayList<FilterItem> {
        val returnList = ArrayList<FilterItem>()

        for (filterItemValue in filterItemsList) {
            var filterItemDescription = ""

            if (filterItemsList.indexOf(filterItemValue) == 0) {
                filterItemDescription += prefixForFirst
            }
            if (filterItemsList.indexOf(filterItemValue) == filterItemsList.size - 1) {
                filterItemDescription += prefixForLast
            }

            if (postfixIsCurrencyString) {
                filterItemDescription += NumberFormatHelper.formatCurrencyNumberWithoutFraction(filterItemValue.toDouble(), postfix)
            } else {
                filterItemDescription += filterItemValue.toString() + postfix
            }


            returnList.add(FilterItem(null, filterItemValue, filterItemDescription))
        }

        return returnList
    }

    /**
     * "%" keeps its value, so it still works as a LIKE wildcard, but it is shown with the "no
     * selection" label.
     */
    protected fun generateSimpleFilterItemsListForStrings(context: Context, filterItemsList: List<String>, operator: Operator): ArrayList<FilterItem> {
        val returnList = ArrayList<FilterItem>()

        for (filterItemValue in filterItemsList) {
            var filterItemDescription = filterItemValue

            if (filterItemValue == "%") {
                filterItemDescription = context.getString(R.string.real_estate_offer_filter_dialog_no_selection)
            }

            returnList.add(FilterItem(operator, filterItemValue, filterItemDescription))
        }

        return returnList
    }

    /**
     * Each wrapper gets a new random UUID and no parent, so the IDs differ on every call even for
     * the same names.
     */
    private fun generateMultiSelectFilterItemsListForStringsWithoutParents(context: Context, filterItemsList: List<String>, operator: Operator): ArrayList<MultiSelectFilterWrapper> {
        val returnList = ArrayList<MultiSelectFilterWrapper>()

        for (filterItemValue in filterItemsList) {
            var filterItemDescription = filterItemValue

            if (filterItemValue == "%") {
                filterItemDescription = context.getString(R.string.real_estate_offer_filter_dialog_no_selection)
            }

            val uuid = UUID.randomUUID().toString()
            val filterItem = FilterItem(operator, filterItemValue, filterItemDescription)

            returnList.add(MultiSelectFilterWrapper(uuid, null, filterItem))
        }

        return returnList
    }

    /**
     * These setters change only the pending selection. They do nothing if the type is not
     * registered or is registered with another filter class.
     */
    fun setSelectedSimpleFilter(filterType: FilterType, selectedFilterItemPosition: Int) {
        val simpleFilter = filters[filterType] as? SimpleFilter
        simpleFilter?.newSelectedFilterItemPosition = selectedFilterItemPosition
    }

    fun setSelectedSwitchFilter(filterType: FilterType, selectedValue: Boolean) {
        val switchFilter = filters[filterType] as? SwitchFilter
        switchFilter?.newSelection = selectedValue
    }

    /**
     * The positions are not checked here, but whereClause and the text builders index filterItems
     * with them directly.
     */
    fun setSelectedRangeFilter(filterType: FilterType, selectedMinimumFilterItemPosition: Int, selectedMaximumFilterPosition: Int) {
        val simpleFilter = filters[filterType] as? RangeAbstractFilter
        if (simpleFilter != null) {
            simpleFilter.newMininumSelectedFilterItemPosition = selectedMinimumFilterItemPosition
            simpleFilter.newMaximumSelectedFilterItemPosition = selectedMaximumFilterPosition
        }
    }

    /**
     * Covers every Operator, and each SQL operator is padded with spaces so it can sit between the
     * column and the value.
     */
    private fun getOperatorSqlString(filterOperator: Operator): String {
        return when (filterOperator) {
            Operator.GreaterThan -> " > "
            Operator.GreaterEquals -> " >= "
            Operator.SmallerThan -> " < "
            Operator.SmallerEquals -> " <= "
            Operator.Equals -> " = "
            Operator.Like -> " LIKE "
        }
    }

    /**
     * Affects only the filters that filtersAsList returns, in filterOrder order.
     */
    fun commitFilters() {
        for (filter in filtersAsList) {
            filter.commit()
        }
    }

    /**
     * Walks the same ordered list as commitFilters.
     */
    fun restoreFilters() {
        for (filter in filtersAsList) {
            filter.restore()
        }
    }

    /**
     * Before the first initialization this only builds the filters, and `commit` is ignored. After
     * that, every registered filter in the map is reset to its initial selection, whether or not
     * filterOrder lists it. It is committed only when `commit` is true, so otherwise the committed
     * state stays as it was until commitFilters is called.
     */
    fun clearFilters(commit: Boolean) {
        if (!filtersInitialized) {
            initialize()
        } else {
            for ((_, value) in filters) {
                value.restoreInitial()
                if (commit) {
                    value.commit()
                }
            }
        }
    }

    /**
     * Joins one text per filter that narrows the results with ", ". Simple filters are skipped
     * when their value is 0, Integer.MAX_VALUE or "'%'". An empty text from a range or
     * multi-select filter adds nothing, so with "A" already collected, an empty range text leaves
     * "A", and a text "B" gives "A, B".
     */
    fun getActiveFilterString(context: Context?): String {
        var description = ""
        for (filter in filtersAsList) {
            if (filter is SimpleFilter) {
                val filterItemList = filter.filterItems
                if (filterItemList != null) {
                    val filterItem = filterItemList[filter.oldSelectedFilterItemPosition]
                    if (filterItem.sqlFormattedValue != 0
                            && filterItem.sqlFormattedValue != Integer.MAX_VALUE
                            && filterItem.sqlFormattedValue != "'%'") {

                        if (description.isNotEmpty()) {
                            description += ", "
                        }

                        description += filterItem.descriptionText

                        if (filter.activeFilterViewPostfix.isNotEmpty()) {
                            description += " " + filter.activeFilterViewPostfix
                        }
                    }
                }
            } else if (filter is RangeFilter) {
                // Passing true makes a full range give an empty text and appends the filter's
                // postfix to a non-empty one.
                var fullDescription = generateFormattedRangeFilterText(context, filter, true)
                if (description.isNotEmpty()) {
                    if (fullDescription.isNotEmpty())
                        fullDescription = ", $fullDescription"
                }

                description = "$description$fullDescription"
            } else if (filter is RangeMultipleColumnFilter) {
                // The text starts with the title of the chosen column, but only when the range
                // text is not empty.
                val selectedItem = filter.titleAndColumns[filter.newSelectedTitleAndColumnPosition]
                var fullDescription = generateFormattedRangeFilterText(context, filter, true)
                if (fullDescription.isNotEmpty()) {
                    fullDescription = selectedItem.title + " " + fullDescription
                }

                if (description.isNotEmpty()) {
                    if (fullDescription.isNotEmpty())
                        fullDescription = ", $fullDescription"
                }

                description = "$description$fullDescription"
            } else if (filter is SwitchFilter) {
                val filterItem = filter.filterItem
                // Describes the switch only when its committed selection is on.
                if (filter.oldSelection) {

                    if (description.isNotEmpty()) {
                        description += ", "
                    }

                    description += filterItem.descriptionText

                    if (filter.activeFilterViewPostfix.isNotEmpty()) {
                        description += " " + filter.activeFilterViewPostfix
                    }
                }
            } else if (filter is MultiSelectFilter) {
                var fullDescription = filter.getFilterDescription(context, true)

                if (description.isNotEmpty()) {
                    if (fullDescription.isNotEmpty())
                        fullDescription = ", $fullDescription"
                }

                description = "$description$fullDescription"
            } else {
                // A filter class with no branch here shows a short toast and adds no text.
                Toast.makeText(context, "missing filter description", Toast.LENGTH_SHORT).show()
            }
        }

        return description
    }

    /**
     * Wrapper 0 is the "all" node, and it is also the default selection, so by default whereClause
     * leaves the "supplier" column unrestricted. The following wrappers hold one supplier name
     * each and use Equals. refreshFiltersIfNeeded relies on the "all" node staying at index 0.
     */
    protected fun generateSupplierFilter(): AbstractFilter {
        val supplierFilterItems = ArrayList<IMultiSelectFilterWrapper>()

        val operator = Operator.Equals

        val newAllNode = MultiSelectAllFilterWrapper(DeviceID.getUniqueID(context), null, FilterItem(Operator.Like, "dummyValue", context.getString(R.string.real_estate_offer_filter_all_suppliers_description)))
        val defaultSelection = arrayListOf(newAllNode).map { it.id }

        supplierFilterItems.add(newAllNode)

        supplierFilterItems.addAll(generateMultiSelectFilterItemsListForStringsWithoutParents(context, supplierList, operator))

        return  MultiSelectFilter(context.getString(R.string.real_estate_offers_detail_contact_person), "supplier", "",
                supplierFilterItems, defaultSelection)

    }

    /**
     * Same layout as the supplier filter, for the "region" column. Here the entries keep the city
     * areas' own UIDs and parent UIDs.
     */
    protected fun generateCityAreaFilter(): AbstractFilter {
        val cityAreaFilterItems = ArrayList<IMultiSelectFilterWrapper>()

        val operator = Operator.Equals

        val newAllNode = MultiSelectAllFilterWrapper(DeviceID.getUniqueID(context), null, FilterItem(Operator.Like, "dummyValue", context.getString(R.string.real_estate_offer_filter_all_city_areas_description)))
        val defaultSelection = arrayListOf(newAllNode).map { it.id }

        cityAreaFilterItems.add(newAllNode)

        cityAreaFilterItems.addAll(generateCityAreaMultiSelectFilterItems(cityAreas, operator))

        return  MultiSelectFilter(context.getString(R.string.real_estate_offer_filter_city_area_title), "region", "",
            cityAreaFilterItems, defaultSelection)

    }

    /**
     * 25 steps from 20 to 2000. The defaults are the first and last positions, which is full
     * range, so no clause is built until the user narrows it. Two columns can be chosen: incl.
     * heating and basic rent. For example, positions 4 and 10 on the basic rent column give bounds
     * 60 and 200.
     */
    protected fun generateMonthlyCostsFilter(): RangeMultipleColumnFilter {
        val monthlyCosts = listOf(20, 30, 40, 50, 60, 70, 80, 90, 100, 150, 200, 250, 300, 400, 500, 600,
                700, 800, 900, 1000, 1200, 1400, 1600, 1800, 2000)

        val defaultMonthlyCostsMinimumRentPosition = 0
        val defaultMonthlyCostsMaximumRentPosition = monthlyCosts.size - 1

        return RangeMultipleColumnFilter(context.getString(R.string.real_estate_offer_filter_rent_selection_activity_title),
                mutableListOf(
                        TitleAndColumn(context.getString(R.string.real_estate_offers_monthly_rent_price_incl_heating), "totalMonthlyRentPrice"),
                        TitleAndColumn(context.getString(R.string.real_estate_offers_basic_monthly_rent_price), "basicMonthlyRentPrice")),
                "", generateRangeItemsListForNumbers(context, monthlyCosts, "", "", currencyString, true),
                0,
                defaultMonthlyCostsMinimumRentPosition,
                defaultMonthlyCostsMaximumRentPosition)

    }

    /**
     * The wrapper ID and parent come from the city area, and its name is used as both the value
     * and the label.
     */
    private fun generateCityAreaMultiSelectFilterItems(cityAreas: List<CityArea>, cityAreaOperator: Operator): List<MultiSelectFilterWrapper> {
        val returnList = ArrayList<MultiSelectFilterWrapper>()

        for (cityArea in cityAreas) {
            returnList.add(MultiSelectFilterWrapper(cityArea.uid, cityArea.parentUid,
                    FilterItem(
                            cityAreaOperator,
                            cityArea.name, cityArea.name)))
        }
        return returnList
    }

    companion object {

        /**
         * Built from the pending positions and callable without an instance. If context is null,
         * the "starts at" and "ends at" words become empty. Full range gives an empty string for
         * the list view and the "no selection" label otherwise. With the monthly steps, positions
         * 0 and 9 give "ends at" plus the 150 label, positions 3 and 9 give the 50 and 150 labels
         * joined by " - ", and positions 9 and 9 give only the 150 label.
         */
        fun generateFormattedRangeFilterText(context: Context?, rangeFilter: RangeAbstractFilter, isTextForRealEstateOfferListActivity: Boolean): String {
            val filterItems = rangeFilter.filterItems
            val minimumFilterItemDescriptionText = filterItems[rangeFilter.newMininumSelectedFilterItemPosition].descriptionText
            val maximumFilterItemDescriptionText = filterItems[rangeFilter.newMaximumSelectedFilterItemPosition].descriptionText

            var rangeText = ""
            if (rangeFilter.isFullRangeUsed) {
                if (!isTextForRealEstateOfferListActivity) {
                    rangeText = context?.getString(R.string.real_estate_offer_filter_dialog_no_selection) ?: ""
                }
            } else if (rangeFilter.areMinimumAndMaximumSelectedFilterItemPositionEqualToMinimumFilterItemPosition()) {
                // Only an upper bound
                rangeText = (context?.getString(R.string.real_estate_offer_filter_dialog_ends_at)
                        ?: "") + " " + maximumFilterItemDescriptionText
            } else if (rangeFilter.areMinimumAndMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition()) {
                // Only a lower bound
                rangeText = (context?.getString(R.string.real_estate_offer_filter_dialog_starts_at)
                        ?: "") + " " + minimumFilterItemDescriptionText
            } else if (rangeFilter.areMinimumAndMaximumSelectedFilterItemPositionEqual()) {
                // Equal
                rangeText += minimumFilterItemDescriptionText
            } else {
                // Lower and/or upper bound
                if (rangeFilter.isMinimumSelectedFilterItemPositionEqualToMinimumFilterItemPosition) {
                    // Reached when only the maximum has moved, so the text names the upper bound.
                    rangeText = (context?.getString(R.string.real_estate_offer_filter_dialog_ends_at)
                            ?: "") + " " + maximumFilterItemDescriptionText
                } else if (rangeFilter.isMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition) {
                    // Reached when only the minimum has moved, so the text names the lower bound.
                    rangeText = (context?.getString(R.string.real_estate_offer_filter_dialog_starts_at)
                            ?: "") + " " + minimumFilterItemDescriptionText
                } else {
                    rangeText = "$minimumFilterItemDescriptionText - $maximumFilterItemDescriptionText"
                }
            }

            // The postfix is added only for the list view and only to a non-empty text, so a full
            // range never shows a bare postfix.
            if (isTextForRealEstateOfferListActivity && rangeText.isNotEmpty() && rangeFilter.activeFilterViewPostfix != null && rangeFilter.activeFilterViewPostfix!!.isNotEmpty()) {
                rangeText += " " + rangeFilter.activeFilterViewPostfix
            }
            return rangeText
        }

    }
}
