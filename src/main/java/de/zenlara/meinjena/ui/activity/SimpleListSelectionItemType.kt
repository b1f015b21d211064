/*
 * Kinds of list-selection entry; each concrete item constructor passes exactly one of them.
 */
package de.zenlara.meinjena.ui.activity

enum class SimpleListSelectionItemType {
    Text,
    Empty,
    TextInput,
    DatePicker
}
