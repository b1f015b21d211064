/*
 * Compares nullable lists element by element with ==; two nulls count as equal.
 */
package de.zenlara.meinjena.util.extensions

fun <T : Any?> List<T>?.deepEquals(otherList: List<T>?): Boolean {

	if (this == null && otherList == null) {
		return true
	} else if (this != null && otherList != null) {

		// Lists of differing sizes fall through to false.
		if (this.size == otherList.size) {
			return this.asSequence()
				.mapIndexed { index, value -> value == otherList[index] }
				.all { it }
		}
	}

	return false

}
