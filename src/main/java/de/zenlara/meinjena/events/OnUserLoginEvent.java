package de.zenlara.meinjena.events;

/**
 * Emitted when a login has finished.
 */
public class OnUserLoginEvent {

    private final boolean loggedIn;

    public OnUserLoginEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
