package de.zenlara.meinjena.network;

import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;

/**
 * Is notified by a request when it has finished.
 */
public interface NetworkRequestListener {
    void requestDidFinish(AbstractNetworkRequest finishedRequest);
}
