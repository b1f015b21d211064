/*
 * Pairs an ad unit identifier with an integer position, exposing both only through getters, and
 * treats two instances as equal when both fields match.
 */
package de.zenlara.meinjena.model;

import java.util.Objects;

public class DynamicAdvertisement {
	private String adUnitId;
	private int position;


	public DynamicAdvertisement(String adUnitId,int position) {
		this.adUnitId=adUnitId;
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public String getAdUnitId() {
		return adUnitId;
	}


	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof DynamicAdvertisement)) return false;
		DynamicAdvertisement advertisement = (DynamicAdvertisement) o;
		// Objects.equals lets a null adUnitId compare equal to another null.
		return position == advertisement.position && Objects.equals(adUnitId, advertisement.adUnitId);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields equals compares, so equal ads hash alike.
		return Objects.hash(position, adUnitId);
	}
}
