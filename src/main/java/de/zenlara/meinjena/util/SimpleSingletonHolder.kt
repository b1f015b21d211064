package de.zenlara.meinjena.util

/**
 * Lazily creates a single instance with the given creator.
 * Thread-safe (double-checked locking); the creator is released after first use.
 */
open class SimpleSingletonHolder<out T : Any>(creator: () -> T) {

    private var creator: (() -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                instance = creator!!()
                creator = null
                instance!!
            }
        }
    }
}
