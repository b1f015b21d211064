/*
 * Declares an empty marker class with no members or behavior.
 */
package de.zenlara.meinjena.ui.adapter

class LoadingObject
