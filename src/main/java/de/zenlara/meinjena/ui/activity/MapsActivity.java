/*
 * Shows a map centred on a position passed in through intent extras, with an optional titled
 * marker, and hides the map behind a reload panel when there is no network. onCreate reads the
 * extras into fields, wires the reload button, applies the connectivity state and then asks for
 * the map asynchronously. onMapReady later reads those same fields, so the extras have to be
 * stored before getMapAsync is called.
 */
package de.zenlara.meinjena.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Zoom used by newLatLngZoom when the camera animates to the given position.
     */
    private static final float ZOOM_LEVEL = 13.54f;
    private GoogleMap map;
    private MapView mapView;
    /**
     * Latitude and longitude stay at their default 0.0 when the intent has no extras, and
     * Bundle.getDouble also returns 0.0 for a missing key.
     */
    private double latitude;
    private double longitude;
    private String title;

    private void setClickListeners() {

        findViewById(R.id.reload_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVisibilityStatus();
            }
        });
    }

    /**
     * Fades the map fragment in and hides the reload panel when a connection exists, or fades the
     * map out and shows the panel when offline. The reload button calls this again, so the map
     * comes back once the network returns without restarting the activity.
     */
    private void updateVisibilityStatus() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (NetworkingHelper.haveNetworkConnection(this)) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .show(mapFragment).commit();
            findViewById(R.id.reload_layout).setVisibility(View.GONE);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .hide(mapFragment).commit();
            findViewById(R.id.reload_layout).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the map fragment and the reload views are looked
        // up from it.
        setContentView(R.layout.activity_maps);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            latitude = extras.getDouble(Extra.LATITUDE);
            longitude = extras.getDouble(Extra.LONGITUDE);
            title = extras.getString(Extra.MARKER_TITLE);
        }

        // The listener is in place before the first visibility check, so an offline start can be
        // retried with the button.
        setClickListeners();

        updateVisibilityStatus();

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // The marker and the camera only change when both coordinates are non-zero. For example,
        // opening the activity without extras leaves both at 0.0, and the map stays at its default
        // camera.
        if (latitude != 0 && longitude != 0) {

            // Add a marker at the given position (if titled) and move the camera
            LatLng latLng = new LatLng(latitude, longitude);
            // Without a title the camera still moves, but no marker is placed.
            if (title != null ) {
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(title);
                // showInfoWindow opens the title bubble at once instead of waiting for a tap on
                // the marker.
                map.addMarker(markerOptions).showInfoWindow();
            }

            CameraUpdate cu;
            cu = CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL);
            map.animateCamera(cu);

        }
        // Camera moves are only logged and change no state.
        map.setOnCameraChangeListener(
                new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        TDLog.i("onCameraChange");
                    }
                }
        );
    }


    public static class Extra {
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String MARKER_TITLE = "markerTitle";

    }


}
