/*
 * Hands out one cached filter per kind of use: apartment, car space or commercial. Each filter is
 * created on first request and the same object is reused afterwards, so any state it holds is
 * shared by every caller. The manager itself is a singleton created on first access.
 */
package de.zenlara.meinjena.manager.realestateofferfilter;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer;

public class RealEstateOfferFilterManager {
	
	private static RealEstateOfferFilterManager instance;
	
	
	private RealEstateOfferAbstractFilter apartmentFilter;
	private RealEstateOfferAbstractFilter carSpaceFilter;
	private RealEstateOfferAbstractFilter commercialFilter;

	private RealEstateOfferFilterManager() {
		
	}

	public static RealEstateOfferFilterManager getInstance() {
		if(instance == null) {
			instance = new RealEstateOfferFilterManager();
		}
		return instance;
	}

	/**
	 * A null kindOfUse throws NullPointerException at the switch.
	 */
	public RealEstateOfferAbstractFilter getFilterInstance(RealEstateOffer.KindOfUse kindOfUse) {
		switch (kindOfUse){
			case APARTMENT: return getApartmentFilter();
			case CAR_SPACE: return getCarSpaceFilter();
			case COMMERCIAL_USAGE: return getCommercialFilter();
		}

		// Any kind not covered above is logged and gets a new, uncached apartment filter.
		TDLog.e("Error when creating filter for kindOfUse: "+kindOfUse);
		return new RealEstateOfferApartmentFilter();
	}
	
	
	public RealEstateOfferAbstractFilter getApartmentFilter() {
		if(apartmentFilter == null) {
			apartmentFilter = new RealEstateOfferApartmentFilter();
		}
		return apartmentFilter;
	}
	
	
	public RealEstateOfferAbstractFilter getCarSpaceFilter() {
		if(carSpaceFilter == null) {
			carSpaceFilter = new RealEstateOfferCarSpaceFilter();
		}
		return carSpaceFilter;
	}
	
	
	public RealEstateOfferAbstractFilter getCommercialFilter() {
		if(commercialFilter == null) {
			commercialFilter = new RealEstateOfferCommercialFilter();
		}
		return commercialFilter;
	}
	
	
}
