/*
 * Shows the current weather for Jena on a card that moves through four display states: loading,
 * data, offline and error. Each fetch goes through WeatherInformationManager, and its result or
 * failure sets the state, which redraws the view. Fetches start on resume, repeat every ten
 * minutes through a timer, and run again when a network event reports that internet is back. On
 * pause the timer stops and the manager is asked to cancel its fetch. When the data carries an
 * external link, tapping the card tracks the click and opens the link in a web view.
 */
package de.zenlara.meinjena.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.events.NetworkEvent;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.TrackingManager;
import de.zenlara.meinjena.manager.WeatherInformationManager;
import de.zenlara.meinjena.model.middleware.entities.WeatherInformation;
import de.zenlara.meinjena.model.middleware.entities.WeatherStation;
import de.zenlara.meinjena.model.middleware.helper.WeatherInformationResponseDataWrapper;
import de.zenlara.meinjena.ui.activity.WebViewActivity;
import de.zenlara.meinjena.util.DateHelper;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class WeatherFragment extends BaseFragment {

    /**
     * 10 * 60 * 1000 = 600000 ms. This value is both the delay and the period, so the first timed
     * refresh comes ten minutes after resume, since onResume has already fetched once.
     */
    private static final long WEATHER_REFRESH_INTERVAL_MS = 10 * 60 * 1000; // 10 min

    private enum State {
        Loading, ShowingWeatherData, Offline, Error
    }

    private State state;
    /**
     * Latest successful response. It is set before switching to ShowingWeatherData because drawing
     * that state reads it.
     */
    private WeatherInformationResponseDataWrapper currentWeatherInformationResponseData;
    /**
     * Null whenever no refresh timer is running, which is what stopRefreshTimer checks.
     */
    private Timer refreshTimer = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_weather, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setState(State.Loading);
    }

    @Override
    public void onResume() {
        super.onResume();

        checkCurrentWeather();
        startRefreshTimer();
    }

    @Override
    public void onPause() {
        // The timer is stopped first so no new fetch can be scheduled while the fetch in progress
        // is being cancelled.
        stopRefreshTimer();

        WeatherInformationManager.getInstance(getContext()).cancelFetchingWeatherData();

        super.onPause();
    }


    // region refreshing

    private void startRefreshTimer() {
        // Cancelling any old timer first keeps repeated resumes from leaving two timers running. A
        // cancelled java.util.Timer cannot be rescheduled, so a new one is made each time.
        stopRefreshTimer();
        refreshTimer = new Timer();

        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own background thread, and the fetch ends up
                // updating views, so the call is moved to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkCurrentWeather();
                    }
                });
            }
        }, WEATHER_REFRESH_INTERVAL_MS, WEATHER_REFRESH_INTERVAL_MS);
    }

    private void stopRefreshTimer() {
        if (refreshTimer == null) {
            return;
        }

        refreshTimer.cancel();
        refreshTimer = null;
    }

    // endregion


    // region UI

    private void setState(State state) {
        // Works before the view exists or after it is gone: the field is always stored, and
        // drawing is skipped when there is no view.
        this.state = state;
        updateViewAccordingToState();
    }

    private void updateViewAccordingToState() {
        final View view = getView();
        if (getView() == null) {
            return;
        }

        // Offline and Error differ only in their text; both show the error image and drop the
        // card's click listener. ShowingWeatherData hides the status area and draws from the
        // stored response.
        switch (state) {
            case Loading:
                view.findViewById(R.id.status_linearLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.weather_data_layout).setVisibility(View.GONE);
                view.findViewById(R.id.status_error_image_view).setVisibility(View.GONE);
                view.findViewById(R.id.status_progressBar).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.status_textView)).setText(getString(R.string.weather_status_initial_loading));
                break;
            case Offline:
                view.findViewById(R.id.status_linearLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.weather_data_layout).setVisibility(View.GONE);
                view.findViewById(R.id.status_error_image_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.status_progressBar).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.status_textView)).setText(getString(R.string.weather_status_offline));
                disableOnClickListener();
                break;
            case Error:
                view.findViewById(R.id.status_linearLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.weather_data_layout).setVisibility(View.GONE);
                view.findViewById(R.id.status_error_image_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.status_progressBar).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.status_textView)).setText(getString(R.string.weather_status_error));
                disableOnClickListener();
                break;
            case ShowingWeatherData:
                view.findViewById(R.id.status_linearLayout).setVisibility(View.GONE);
                view.findViewById(R.id.weather_data_layout).setVisibility(View.VISIBLE);

                refreshWeatherDataView();
                break;
        }
    }

    /**
     * Removes the listener that refreshWeatherDataView may have set, so a card showing offline or
     * error does not open the last external page.
     */
    private void disableOnClickListener() {
        if (getView() != null) {
            getView().setOnClickListener(null);
        }
    }

    /**
     * Expects currentWeatherInformationResponseData to be set. This holds because only the
     * ShowingWeatherData state calls this method, and onNext stores the response before entering
     * that state.
     */
    private void refreshWeatherDataView() {
        if (getView() == null) {
            return;
        }

        WeatherInformation currentWeather = currentWeatherInformationResponseData.getWeather();

        final String externalUrl = currentWeatherInformationResponseData.getExternalUrl();
        final WeatherStation station = currentWeatherInformationResponseData.getStation();

        final String observationTimetext = DateHelper.getStringFromDateWithFormat(
                currentWeather.getObservationDateTime(), "HH:mm");

        final String additionalInformationText = currentWeather.getStatusText();
        // intValue drops the fraction, so 7.8 is shown as "7°" and -2.6 as "-2°".
        final String temperatureInCelsiusText = currentWeather.getAirTemperatureInCelsius().intValue() + "°";

        ((TextView) getView().findViewById(R.id.weather_temperature_textView)).setText(temperatureInCelsiusText);
        ((TextView) getView().findViewById(R.id.weather_service_station_textView)).setText(station.getName());
        ((TextView) getView().findViewById(R.id.weather_additional_information_textView)).setText(additionalInformationText);

        int resId = currentWeather.getCondition().getIconForCondition();

        ((ImageView) getView().findViewById(R.id.weather_symbol)).setImageResource(resId);

        // The card only becomes clickable when the response carries a non-empty external URL.
        if ((externalUrl != null) && (!externalUrl.isEmpty())) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is tracked before the web view opens, tagged with the dashboard
                    // source, the status text and the URL.
                    TrackingManager.getInstance(getActivity()).trackWeatherFragmentClicked(
                            "Dashboard", additionalInformationText, externalUrl);

                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra(WebViewActivity.Extra.ShowDomainTitle.name(), true);
                    intent.putExtra(WebViewActivity.Extra.TargetUrl.name(), externalUrl);
                    intent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), true);
                    intent.putExtra(WebViewActivity.Extra.ShareButton.name(), true);
                    startActivity(intent);
                }
            });
        }
    }

    // endregion


    // region network

    private void checkCurrentWeather() {
        // Without a connection no request is made, and the card shows Offline until a later fetch,
        // for example the one triggered by onEvent.
        if (!NetworkingHelper.haveNetworkConnection(getActivity())) {
            setState(State.Offline);

            return;
        }

        TDLog.i("checkCurrentWeather");
        // Results are observed on the main thread because onNext and onError change views.
        WeatherInformationManager.getInstance(getActivity()).getCurrentWeatherInformationForCity("Jena")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeatherInformationResponseDataWrapper>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the old response stays in the field but is hidden by the
                        // Error state.
                        TDLog.e("weather error... " + e);
                        setState(State.Error);
                    }

                    @Override
                    public void onNext(WeatherInformationResponseDataWrapper weatherInformationResponseDataWrapper) {
                        currentWeatherInformationResponseData = weatherInformationResponseDataWrapper;
                        setState(State.ShowingWeatherData);
                    }
                });
    }

    // endregion

    // region eventbus

    public void onEvent(NetworkEvent event) {
        // Only ON_INTERNET_CONNECTED triggers a fetch, which brings the card out of Offline
        // without waiting for the timer.
        if (NetworkEvent.ON_INTERNET_CONNECTED == event) {
            checkCurrentWeather();
        }
    }

    // endregion

}
