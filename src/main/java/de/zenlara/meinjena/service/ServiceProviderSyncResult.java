package de.zenlara.meinjena.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds information about the result of the sync.
 */
public final class ServiceProviderSyncResult {

    /**
     * The list of all sync results.
     */
    private List<ServiceSyncResult> results = new ArrayList<ServiceSyncResult>(0);

    /**
     * Initializes the object with the given information.
     *
     * @param theResults the results.
     */
    public ServiceProviderSyncResult(List<ServiceSyncResult> theResults) {

        results = theResults;

        if (theResults == null) {
            results = new ArrayList<ServiceSyncResult>(0);
        }

    }

    /**
     * @return True, if there are any results.
     */
    public boolean hasResults() {
        return results != null && results.isEmpty() == false;
    }

    /**
     * @return True, if there are results and there are no results containing an error. no results will return false.
     */
    public boolean allSuccess() {

        if (hasResults() == false) return false;

        for (ServiceSyncResult result : results) {
            if (result.success() == false) return false;
        }

        return true;

    }

    /**
     * @return true, if there is at least one result and if there are no results which are not finished.
     */
    public boolean allFinished() {

        if (hasResults() == false) return false;

        for (ServiceSyncResult result : results) {
            if (result.getState() != ServiceSyncState.DidFinishSync) {
                return false;
            }
        }

        return true;

    }

}
