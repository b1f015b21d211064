/*
 * Checked exception with no message or cause of its own.
 */
package de.zenlara.meinjena.exception;

public class PurchaseManagerNotFoundException extends Exception {
}
