/*
 * Empty class, so subscribers can act only on its type.
 */
package de.zenlara.meinjena.events;

public class OnAllAssetsDownloadedEvent {
}
