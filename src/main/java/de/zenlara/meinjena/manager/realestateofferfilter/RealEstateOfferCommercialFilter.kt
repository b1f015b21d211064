/*
 * Configures the filters for commercial offers. initFilters builds an area range of 30 to 150 and
 * a room-count range of 1 to 6. It stores both in the inherited filters map under their FilterType
 * keys, together with the shared city-area, monthly-costs and supplier filters. Both ranges start
 * fully open, from the first index to the last. getKindOfUse returns COMMERCIAL_USAGE.
 */
package de.zenlara.meinjena.manager.realestateofferfilter

import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer
import de.zenlara.meinjena.model.realestateofferfilter.RangeFilter

class RealEstateOfferCommercialFilter: RealEstateOfferAbstractFilter() {

    override fun initFilters() {
        ///////// RangeFilter "LivingSpace" /////////
        val livingSpaceNumbers = arrayListOf<Number>(30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150)
        // The list has 13 values. Each is passed with a space plus the square-metre postfix string
        // as its suffix, and with false as the last argument.
        val livingSpaceRangeFilterItemsList = generateRangeItemsListForNumbers(
            context,
            livingSpaceNumbers,
            "",
            "",
            " ${context.getString(R.string.real_estate_offer_square_meter_postfix)}",
            false
        )
        // The default selection is index 0 to 12, so 30 to 150. The third argument is empty here,
        // while the room filter repeats its title there.
        val livingSpaceRangeFilter = RangeFilter(
                context.getString(R.string.real_estate_offers_area),
                "livingSpace",
                "",
                livingSpaceRangeFilterItemsList,
                0,
                livingSpaceNumbers.lastIndex
        )
        ///////// End of "RangeFilter LivingSpace" /////////

        ///////// RangeFilter "RoomAmount" /////////
        val roomAmountNumbers = arrayListOf<Number>(1, 2, 3, 4, 5, 6)
        // Six plain numbers, with empty prefix, infix and suffix strings.
        val roomAmountPopulationRangeFilterItemsList = generateRangeItemsListForNumbers(
            context,
            roomAmountNumbers,
            "",
            "",
            "",
            false
        )
        // The title and the third argument both use the room_amount_more string. The default
        // indices 0 to 5 cover 1 to 6 rooms.
        val roomAmountPopulationRangeFilter = RangeFilter(
                context.getString(R.string.real_estate_offers_room_amount_more),
                "roomAmount",
                context.getString(R.string.real_estate_offers_room_amount_more),
                roomAmountPopulationRangeFilterItemsList,
                0,
                roomAmountNumbers.lastIndex
        )
        ///////// End of "RangeFilter RoomAmount" /////////
        filters = hashMapOf(
                FilterType.CityArea to this.generateCityAreaFilter(),
                FilterType.LivingSpace to livingSpaceRangeFilter,
                FilterType.RoomAmount to roomAmountPopulationRangeFilter,
                FilterType.BasicMonthlyCosts to generateMonthlyCostsFilter(),
                FilterType.Supplier to this.generateSupplierFilter()
        )
    }

    /**
     * Returns the commercial kind for this filter set, in place of the car-space kind the sibling
     * filter returns.
     */
    override fun getKindOfUse(): RealEstateOffer.KindOfUse {
        return RealEstateOffer.KindOfUse.COMMERCIAL_USAGE
    }

}
