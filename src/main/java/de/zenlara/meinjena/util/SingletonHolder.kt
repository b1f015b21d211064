package de.zenlara.meinjena.util

/**
 * Lazily creates a single instance with the given creator, passing it an argument.
 * Thread-safe (double-checked locking); the creator is released after first use.
 */
open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                instance = creator!!(arg)
                creator = null
                instance!!
            }
        }
    }
}
