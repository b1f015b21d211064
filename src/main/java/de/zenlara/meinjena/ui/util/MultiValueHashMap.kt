/*
 * Maps each key to an ordered set of values without duplicates, kept in insertion order.
 */
package de.zenlara.meinjena.ui.util

class MultiValueHashMap<K : Any?, V : Any?> {

    val map = HashMap<K, MutableSet<V>>()

    fun put(key: K, value: V) {
        val values = map.getOrPut(key) { LinkedHashSet() }
        values.add(value)
    }

    /**
     * A missing key gets an empty set stored in the map. The list returned is a copy, so changing
     * it does not change the map.
     */
    operator fun get(key: K): MutableList<V> {
        return map.getOrPut(key) { LinkedHashSet() }.toMutableList()
    }

    fun removeKey(key: K) {
        if (map.containsKey(key)) {
            map.remove(key)
        }
    }

    fun removeValue(key: K, value: V) {
        if (map.containsKey(key)) {
            val values = map[key]
            if (values?.contains(value) == true) {
                // Removing the last value leaves an empty set under the key. Only removeKey
                // deletes the entry.
                values.remove(value)
            }
        }
    }

}
