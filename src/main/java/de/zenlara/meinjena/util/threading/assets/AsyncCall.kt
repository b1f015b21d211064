/*
 * Defines a one-method contract whose call takes no arguments and returns nothing.
 */
package de.zenlara.meinjena.util.threading.assets

interface AsyncCall {

    fun call()
}
