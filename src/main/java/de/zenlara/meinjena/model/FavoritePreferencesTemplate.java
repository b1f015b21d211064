/*
 * Holds favored UIDs plus a last-update date; add and toggle skip UIDs already present, keeping
 * the list free of duplicates.
 */
package de.zenlara.meinjena.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.zenlara.meinjena.network.util.UnixTimestampDeserializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Template for the favorite preferences. You can add and remove UIDs to this and convert it
 * to JSON and back.
 */
public class FavoritePreferencesTemplate {

	/**
	 * Jackson converts the incoming value with UnixTimestampDeserializer.
	 */
	@JsonDeserialize(using = UnixTimestampDeserializer.class)
	private Date lastDataUpdateAt;
	private Collection<String> favoredUids = new ArrayList<>();

	public FavoritePreferencesTemplate() {
	}

	public Collection<String> getFavoredUids() {
		// Returns the live list, so caller edits bypass the duplicate check.
		return favoredUids;
	}

	public Date getLastDataUpdateAt() {
		return lastDataUpdateAt;
	}

	public void addUid(String uid) {
		if (!favoredUids.contains(uid)) {
			favoredUids.add(uid);
		}
	}

	public void removeUid(String uid) {
		if (favoredUids.contains(uid)) {
			favoredUids.remove(uid);
		}
	}

	/**
	 * Flips membership: toggling "a" twice leaves the list unchanged.
	 */
	public void toggleUid(String uid) {
		if (favoredUids.contains(uid)) {
			favoredUids.remove(uid);
		}
		else if(!favoredUids.contains(uid)){
			favoredUids.add(uid);
		}
	}
}
