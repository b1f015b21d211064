/*
 * Carries the outcome of logging out of one service: which service it was, the error reported and
 * whether it succeeded. All three values are set only by the constructor and read back through
 * getters, with no setters.
 */
package de.zenlara.meinjena.service;

import de.zenlara.meinjena.error.Error;

/**
 * Utility class to hold all necessary info about a services logout process.
 */
public class ServiceLogoutResult
{

    // ---------------------------------------------------------------------------------------------
    // Fields.

    private ServiceProvider.ServiceIdentifier serviceIdentifier = ServiceProvider.ServiceIdentifier.UNKNOWN;

    /**
     * These defaults are always overwritten, because the only constructor assigns all three
     * fields.
     */
    private Error error = Error.NoError;

    private boolean success = false;



    // ---------------------------------------------------------------------------------------------
    // Initializers.

    /**
     * Standard initializer.
     */
    public ServiceLogoutResult(ServiceProvider.ServiceIdentifier serviceIdentifier, Error error, boolean success) {
        super();
        // Arguments are stored unchecked, so a null replaces the default.
        this.serviceIdentifier = serviceIdentifier;
        this.error = error;
        this.success = success;
    }


    // ---------------------------------------------------------------------------------------------
    // Getter and Setter methods.

    public boolean isSuccess() {
        // Nothing ties this flag to the stored error, so callers should check both.
        return success;
    }

    public Error getError() {
        return error;
    }

    public ServiceProvider.ServiceIdentifier getServiceIdentifier() {
        return serviceIdentifier;
    }




}
