/*
 * Launches the app with onboarding marked complete, fetches the current Jena weather JSON from
 * middleware.url() and checks that the weather fragment shows its temperature, station name and
 * status text. It then clicks the fragment's root view and expects WebViewActivity to start, with
 * the JSON's externalUrl as TargetUrl. The expected values are read at run time, not fixed in the
 * test.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.activity.WebViewActivity;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's weather shows the stand-in's current figures for Jena; a tap opens the provider page in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest extends AppTestBase {

    @Test
    public void theWeatherShowsTheStandInsFigures() throws Exception {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        // at() takes JSON Pointer paths. A missing path gives a missing node, whose intValue() is
        // 0 and asText() is empty, so an absent field fails an assertion instead of throwing.
        JsonNode current = new ObjectMapper().readTree(new URL(middleware.url() + "/api/v1/weather/current?locationName=Jena"));

        View weather = fragment(main, WeatherFragment.class).requireView();
        // intValue() truncates a decimal toward zero, so 12.7 is expected as "12°".
        assertEquals(current.at("/weather/airTemperatureInCelsius").intValue() + "°", text(weather, R.id.weather_temperature_textView));
        assertEquals(current.at("/station/name").asText(), text(weather, R.id.weather_service_station_textView));
        assertEquals(current.at("/weather/statusText").asText(), text(weather, R.id.weather_additional_information_textView));

        weather.performClick();
        // Takes the next intent from Robolectric's queue of started activities. It is null if the
        // click started nothing, and then the next line throws.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        // Unlike at(), get() returns null for a missing key, so a JSON without externalUrl fails
        // here with a NullPointerException.
        assertEquals(current.get("externalUrl").asText(), browser.getStringExtra(WebViewActivity.Extra.TargetUrl.name()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
