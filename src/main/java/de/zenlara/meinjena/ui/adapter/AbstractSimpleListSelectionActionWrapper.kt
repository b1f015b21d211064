/*
 * Base type holding only the list position an action applies to.
 */
package de.zenlara.meinjena.ui.adapter

abstract class AbstractSimpleListSelectionActionWrapper (val position: Int)
