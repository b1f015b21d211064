/*
 * Holds a fixed order of filter types as a mutable list. Construction fills it with eight
 * FilterType values, and the overridden query and removal members only forward to ArrayList, so
 * positions match the init block until someone removes an entry.
 */
package de.zenlara.meinjena.manager.realestateofferfilter

/**
 * Only code in the same module can create it, and each new instance starts with the same eight
 * entries.
 */
class RealEstateOfferAbstractFilterFilterOrderClosure internal constructor() : ArrayList<RealEstateOfferAbstractFilter.FilterType>() {
    init {
        // Insertion order sets the indices: CityArea is at 0, LivingSpace at 1, and so on up to
        // Supplier at 7.
        add(RealEstateOfferAbstractFilter.FilterType.CityArea)
        add(RealEstateOfferAbstractFilter.FilterType.LivingSpace)
        add(RealEstateOfferAbstractFilter.FilterType.RoomAmount)
        add(RealEstateOfferAbstractFilter.FilterType.BasicMonthlyCosts)
        add(RealEstateOfferAbstractFilter.FilterType.MonthlyCosts)
        add(RealEstateOfferAbstractFilter.FilterType.MonthlyCostsForCarSpace)
        add(RealEstateOfferAbstractFilter.FilterType.SecurityDeposit)
        add(RealEstateOfferAbstractFilter.FilterType.Supplier)
    }

    /**
     * Forwards to ArrayList unchanged, so membership and index lookups compare by equals.
     */
    override fun contains(element: RealEstateOfferAbstractFilter.FilterType): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: RealEstateOfferAbstractFilter.FilterType): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RealEstateOfferAbstractFilter.FilterType): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RealEstateOfferAbstractFilter.FilterType): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RealEstateOfferAbstractFilter.FilterType {
        return super.removeAt(index)
    }
}
