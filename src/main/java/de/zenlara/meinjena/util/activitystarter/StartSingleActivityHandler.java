package de.zenlara.meinjena.util.activitystarter;

/**
 * Stores, if an Activity instance is already starting
 * Is used to store the state across the application
 * Threadsafe
 */
public class StartSingleActivityHandler {

    private boolean activityAlreadyStarted = false;

    /**
     *
     * @param isStarting true if the Activity is already starting
     */
    public synchronized void setActivityAlreadyStarting(boolean isStarting) {
        activityAlreadyStarted = isStarting;
    }

    /**
     *
     * @return true if the Activity is already starting
     */
    public synchronized boolean isActivityAlreadyStarting() {
        return activityAlreadyStarted;
    }

}
