/*
 * Carries two independent flags, whether the logout succeeded and whether it was forced, set
 * together at construction and each replaceable by its own setter.
 */
package de.zenlara.meinjena.events;

public class OnUserLogoutEvent {

    private boolean successful;

    private boolean forcedLogout;

    public OnUserLogoutEvent(boolean successful, boolean forcedLogout){
        this.successful = successful;
        this.forcedLogout = forcedLogout;
    }

    public boolean isSuccessful(){
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public boolean isForcedLogout(){
        return forcedLogout;
    }

    public void setForcedLogout(boolean forcedLogout) {
        this.forcedLogout = forcedLogout;
    }
}
