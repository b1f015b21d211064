/*
 * Carries only the row position; the type itself marks a text click.
 */
package de.zenlara.meinjena.ui.adapter

class SimpleListSelectionTextItemClickWrapper(position: Int) :
    AbstractSimpleListSelectionActionWrapper(position)
