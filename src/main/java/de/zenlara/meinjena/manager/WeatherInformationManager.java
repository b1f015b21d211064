/*
 * Fetches the current weather for a city as an RxJava Observable run on the database executor, and
 * can cancel such fetches. The Observable maps NetworkControllerResponder callbacks onto the
 * subscriber: request errors become onError with a LocalizedApiException or plain Exception, a
 * CurrentWeatherInformationRequest with a non-empty wrapper becomes onNext followed by
 * onCompleted, and cancellation becomes RequestCancelledException. The single instance keeps the
 * context from its first creation, and both methods use it to reach the NetworkController.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;

import de.zenlara.meinjena.exception.LocalizedApiException;
import de.zenlara.meinjena.exception.RequestCancelledException;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.helper.WeatherInformationResponseDataWrapper;
import de.zenlara.meinjena.network.NetworkController;
import de.zenlara.meinjena.network.NetworkControllerResponder;
import de.zenlara.meinjena.network.NetworkRequestAPIType;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.requests.CurrentWeatherInformationRequest;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import rx.Observable;
import rx.Subscriber;

public class WeatherInformationManager {

    private static WeatherInformationManager INSTANCE;

    /**
     * Set once from the first getInstance call; contexts passed on later calls are ignored.
     */
    private Context context;

    private WeatherInformationManager(Context context) {
        this.context = context;
    }

    /**
     * The context argument matters only on the call that creates the instance.
     */
    public static WeatherInformationManager getInstance(Context context) {
        if(INSTANCE == null) {
            INSTANCE = new WeatherInformationManager(context);
        }
        return INSTANCE;
    }

    /**
     * The request starts only on subscription; the responder callbacks later deliver the outcome.
     */
    public Observable<WeatherInformationResponseDataWrapper> getCurrentWeatherInformationForCity(final String city) {

        return Observable.create(new Observable.OnSubscribe<WeatherInformationResponseDataWrapper>() {

            @Override
            public void call(final Subscriber<? super WeatherInformationResponseDataWrapper> subscriber) {
                try {

                    NetworkControllerResponder networkControllerResponder = new NetworkControllerResponder() {
                        @Override
                        public void requestDidFinish(NetworkController networkController, AbstractNetworkRequest abstractNetworkRequest) {

                            // check if the request had an error
                            if(abstractNetworkRequest.hasError()) {

                                String errorMessageJson = abstractNetworkRequest.getError().toString();
                                TDLog.e("received Request with error");
                                TDLog.e(errorMessageJson);
                                Exception exception = null;
                                de.zenlara.meinjena.error.Error error = abstractNetworkRequest.getError();
                                if(error.isLocalizedError()) {
                                    String errorMessage = error.getMessage();
                                    exception = new LocalizedApiException(errorMessage);
                                } else {
                                    exception = new Exception(errorMessageJson);
                                }
                                subscriber.onError(exception);
                                subscriber.onCompleted();

                                return;
                            }

                            // Other request types complete with no value.
                            if(abstractNetworkRequest instanceof CurrentWeatherInformationRequest) {

                                WeatherInformationResponseDataWrapper dataWrapper = ((CurrentWeatherInformationRequest) abstractNetworkRequest).getCurrentWeatherInformationResponseDataWrapper();

                                // A null wrapper is only logged, and the stream completes empty.
                                if(dataWrapper == null) {
                                    TDLog.e("received empty WeatherInformationResponseDataWrapper");
                                    //currently no action because subscriber will be notified at the end
                                }
                                else {
                                    if(dataWrapper == null) {
                                        subscriber.onError(new Exception("dataWrapper is null"));
                                        return;
                                    }
                                    // a wrapper without weather, external url and station counts as empty
                                    if(dataWrapper.getWeather() == null && dataWrapper.getExternalUrl() == null && dataWrapper.getStation() == null){
                                        // An empty wrapper ends in onError, and the return skips
                                        // the final onCompleted.
                                        subscriber.onError(new Exception("datawrapper is empty"));
                                        return;
                                    }

                                    subscriber.onNext(dataWrapper);
                                }

                            }

                            subscriber.onCompleted();

                        }

                        @Override
                        public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest abstractNetworkRequest) {
                            subscriber.onError(new RequestCancelledException());
                            subscriber.onCompleted();
                        }
                    };

                    // start request for current weather information
                    NetworkController.getInstance(context).
                            fetchCurrentWeatherInformation(networkControllerResponder, city);

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }

        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());

    }

    /**
     * Cancels pending NetworkController requests of the CurrentWeatherInformation type. If the
     * network layer reports this through the responder, a subscribed fetch receives a
     * RequestCancelledException.
     */
    public void cancelFetchingWeatherData() {
        NetworkController.getInstance(context).cancelRequestsOfType(NetworkRequestAPIType.CurrentWeatherInformation);
    }

}
