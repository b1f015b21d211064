/*
 * Receives the outcome of an address-for-location network request and passes it on to an RxJava
 * subscriber. On failure it picks one exception to emit, then also completes the subscriber. On
 * success it emits the request's wrapper object, if there is one, and then completes. Cancellation
 * by the network layer sends nothing, so in that case the subscriber gets no terminal event.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.R
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.exception.LocalizedApiException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.helper.RoutePlannerAddressForLocationResponseDataWrapper
import de.zenlara.meinjena.network.NetworkController
import de.zenlara.meinjena.network.NetworkControllerResponder
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.AddressForLocationNetworkRequest
import rx.Subscriber

class RoutePlannerCacheManagerGetAddressforLocationThreadedClosure1x1 internal constructor(private val manager: RoutePlannerCacheManager, private val subscriber: Subscriber<in RoutePlannerAddressForLocationResponseDataWrapper>) : NetworkControllerResponder {

    override fun requestDidFinish(controller: NetworkController?, request: AbstractNetworkRequest?) {
        // A null request counts as failed, and its error text then becomes the string "null".
        val hasError = request?.hasError() ?: true

        if (hasError) {
            val errorMessage = request?.error.toString()
            TDLog.e("received Request with errorMessage")
            TDLog.e(errorMessage)

            // Localized errors keep their own message, and both internet-connection codes map to
            // the app's no-connection string. Anything else wraps the raw error text.
            val throwable = if (request?.error?.isLocalizedError == true) {
                LocalizedApiException(request.error?.message)
            } else if (request?.error?.code == Error.Code.BadInternetConnectionError ||request?.error?.code == Error.Code.NoInternetConnectionError ) {
                Exception(manager.context.getString(R.string.route_planner_settings_no_internet_connection))
            } else {
                Exception(errorMessage)
            }
            subscriber.onError(throwable)
            subscriber.onCompleted()
        } else {
            // A successful request of any other type emits nothing and leaves the subscriber
            // uncompleted.
            if (request is AddressForLocationNetworkRequest) {
                // A missing wrapper still completes the subscriber, just without an item.
                if (request.wrapperObject != null) {
                    subscriber.onNext(request.wrapperObject)
                }
                subscriber.onCompleted()
            }
        }
    }

    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest) {
        // Cancellation needs no handling here.
    }
}
