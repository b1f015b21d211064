/*
 * Carries only the row position; the type itself marks a date click.
 */
package de.zenlara.meinjena.ui.adapter

class SimpleListSelectionDatePickerItemDateClickWrapper(position: Int) :
    AbstractSimpleListSelectionActionWrapper(position)
