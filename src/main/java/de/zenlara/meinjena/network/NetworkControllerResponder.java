package de.zenlara.meinjena.network;

import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;

/**
 * Is notified by the {@link NetworkController} when a request it started has finished or was cancelled.
 */
public interface NetworkControllerResponder {
    void requestDidFinish(NetworkController controller, AbstractNetworkRequest request);

    void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request);
}
