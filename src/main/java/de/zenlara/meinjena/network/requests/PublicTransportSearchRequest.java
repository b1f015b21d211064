/*
 * A network request type that names a search wrapper class for its inherited base and exposes the
 * base's wrapperObject field as that wrapper type.
 */
package de.zenlara.meinjena.network.requests;

import de.zenlara.meinjena.model.middleware.helper.PublicTransportSearchResponseDataWrapper;

public class PublicTransportSearchRequest extends AbstractObjectWrapperNetworkRequest {

    @Override protected Class getWrapperClass() {
        return PublicTransportSearchResponseDataWrapper.class;
    }

    @Override public PublicTransportSearchResponseDataWrapper getWrapperObject() {
        // The cast expects wrapperObject to hold the type that getWrapperClass returns, or to be
        // null.
        return (PublicTransportSearchResponseDataWrapper) wrapperObject;
    }
}
