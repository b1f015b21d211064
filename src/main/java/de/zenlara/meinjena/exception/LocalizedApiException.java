/*
 * Checked exception that carries a message, a cause, or both, passing each straight to the
 * matching Exception constructor.
 */
package de.zenlara.meinjena.exception;

public class LocalizedApiException extends Exception {
    public LocalizedApiException(String detailMessage) {
        super(detailMessage);
    }

    public LocalizedApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public LocalizedApiException(Throwable throwable) {
        super(throwable);
    }
}
