/*
 * Declares one no-argument method, onSuccessFulLogout, for a listener to implement.
 */
package de.zenlara.meinjena.web.impl

interface LogoutProcessCallback {

    fun onSuccessFulLogout()

}
