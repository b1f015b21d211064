/*
 * Checked exception for a failed user logout; each constructor hands its message and/or cause
 * straight to Exception's matching constructor.
 */
package de.zenlara.meinjena.exception;

public class UserLogoutFailedException extends Exception {
    public UserLogoutFailedException(String detailMessage) {
        super(detailMessage);
    }

    public UserLogoutFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UserLogoutFailedException(Throwable throwable) {
        super(throwable);
    }
}
