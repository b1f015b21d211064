/*
 * Lists car space offers; loading, filtering and titles come from the abstract list fragment.
 */
package de.zenlara.meinjena.ui.fragment

import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer

class RealEstateOffersCarSpaceListFragment : RealEstateOffersAbstractListFragment() {

    override val kindOfUse: RealEstateOffer.KindOfUse = RealEstateOffer.KindOfUse.CAR_SPACE
}
