/*
 * Configures the filters for car-space offers. initFilters builds one price range filter and
 * stores it in the inherited filters map, keyed by FilterType, next to the shared city-area and
 * supplier filters. getKindOfUse marks this set as CAR_SPACE.
 */
package de.zenlara.meinjena.manager.realestateofferfilter

import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer
import de.zenlara.meinjena.model.realestateofferfilter.RangeFilter

class RealEstateOfferCarSpaceFilter: RealEstateOfferAbstractFilter() {

    override fun initFilters() {
        ///////// RangeFilter "BasicRentPrice" /////////
        val basicRentPriceNumbers = ArrayList<Number>((10..200 step 10).toMutableList())
        // (10..200 step 10) yields 20 values (10, 20, ..., 200). Each value is passed with
        // currencyString as its suffix and with true as the last argument.
        val basicRentPriceRangeFilterItemsList = generateRangeItemsListForNumbers(
            context,
            basicRentPriceNumbers,
            "",
            "",
            currencyString,
            true
        )
        // The initial range spans the whole list, from index 0 (10) to lastIndex 19 (200). The key
        // string is "basicMonthlyRentPrice", but the map stores this filter under
        // MonthlyCostsForCarSpace.
        val basicRentPriceRangeFilter =
            RangeFilter(context.getString(R.string.real_estate_offers_basic_monthly_rent_price), "basicMonthlyRentPrice",
                context.getString(R.string.real_estate_offers_basic_monthly_rent_price),
                basicRentPriceRangeFilterItemsList, 0,
                basicRentPriceNumbers.lastIndex
            )
        // Assigns a whole new map, so only these three filter types exist for car spaces.
        filters = hashMapOf(
                FilterType.CityArea to this.generateCityAreaFilter(),
                FilterType.Supplier to this.generateSupplierFilter(),
                FilterType.MonthlyCostsForCarSpace to basicRentPriceRangeFilter
        )
    }

    override fun getKindOfUse(): RealEstateOffer.KindOfUse {
        return RealEstateOffer.KindOfUse.CAR_SPACE
    }
}
