package de.zenlara.meinjena.service;

import android.content.Context;

/**
 * Base class for all services that offer some kind of purchase functionality
 */
abstract class AbstractPurchaseService extends AbstractService {

    /* Constructor */
    AbstractPurchaseService(Context context, ServiceProvider.ServiceIdentifier identifier) {
        super(context, identifier);
    }
}
