/*
 * Holds the row position, the new text and a caller-set non-empty flag.
 */
package de.zenlara.meinjena.ui.adapter

class SimpleListSelectionTextInputItemTextChangedWrapper(
    position: Int,
    val textNotEmpty: Boolean,
    val text: String
) :
    AbstractSimpleListSelectionActionWrapper(position)
