/*
 * A network request type that names a map-search wrapper class for its inherited base and exposes
 * the base's wrapperObject field as that wrapper type.
 */
package de.zenlara.meinjena.network.requests;

import de.zenlara.meinjena.model.middleware.helper.PublicTransportMapSearchResponseDataWrapper;

public class PublicTransportMapSearchRequest extends AbstractObjectWrapperNetworkRequest {
    @Override protected Class getWrapperClass() {
        return PublicTransportMapSearchResponseDataWrapper.class;
    }

    @Override public PublicTransportMapSearchResponseDataWrapper getWrapperObject() {
        // The cast expects wrapperObject to hold an instance of the class named in
        // getWrapperClass, or to be null.
        return (PublicTransportMapSearchResponseDataWrapper) wrapperObject;
    }
}
