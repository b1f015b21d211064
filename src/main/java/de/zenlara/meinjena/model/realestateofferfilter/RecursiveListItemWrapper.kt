package de.zenlara.meinjena.model.realestateofferfilter

/**
 * This class should be used to wrap a [MultiSelectFilterWrapper] or a [MultiSelectAllFilterWrapper]
 * with visual and interactive information to display it correctly in the recursive list window.
 */
class RecursiveListItemWrapper(val recursiveListItem: IMultiSelectFilterWrapper, val depth: Int, var selected: Boolean)
