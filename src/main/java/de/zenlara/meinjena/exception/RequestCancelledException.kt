/*
 * Declares an exception type that carries no message, cause or extra data.
 */
package de.zenlara.meinjena.exception

class RequestCancelledException() : Exception()
