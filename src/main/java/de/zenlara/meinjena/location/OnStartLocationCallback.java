/*
 * Callback interface whose single method signals that location has started.
 */
package de.zenlara.meinjena.location;

public interface OnStartLocationCallback {

	public void onLocationStarted();
}
