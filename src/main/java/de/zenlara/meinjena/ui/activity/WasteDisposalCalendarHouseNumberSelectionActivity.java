/*
 * Lets the user pick one collection location (a house number) for the waste disposal calendar and
 * returns it to the calling activity. WasteDisposalCalendarManager loads the list, either for the
 * street passed in the intent or, when no street is given, for the latitude and longitude extras.
 * The Rx subscription fills the list view on the main thread. A row click passes the location to
 * selectLocation, which sets RESULT_OK and finishes; the up button finishes with RESULT_CANCELED
 * instead.
 */
package de.zenlara.meinjena.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.List;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.databinding.ActivityWasteDisposalCalendarHouseNumberSelectionBinding;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.WasteDisposalCalendarManager;
import de.zenlara.meinjena.model.middleware.entities.CollectionCalendarStreet;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalLocation;
import de.zenlara.meinjena.ui.adapter.WasteDisposalCalendarHouseNumberSelectionListAdapter;
import de.zenlara.meinjena.ui.util.DialogHelper;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists the collection objects (house numbers) of a street, or those near a position
 * (LATITUDE_EXTRA_DOUBLE / LONGITUDE_EXTRA_DOUBLE), and hands the chosen one back to the caller.
 */
public class WasteDisposalCalendarHouseNumberSelectionActivity extends BaseActivity {

    /**
     * Key under which the chosen WasteDisposalLocation is put into the result intent; callers read
     * the parcelable back with the same key.
     */
    public static final String RESULT_EXTRA_KEY = "COLLECTION_CALENDAR_HOUSE_NUMBER_SELECTION_RESULT_EXTRA_KEY";

    private ActivityWasteDisposalCalendarHouseNumberSelectionBinding binding;
    /**
     * Stays null until the first list arrives in onNext, and each later emission replaces it. The
     * click listener can only run once it is set, because the list view has no adapter and so no
     * rows before that.
     */
    private WasteDisposalCalendarHouseNumberSelectionListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWasteDisposalCalendarHouseNumberSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The position is taken straight from the current adapter, so the chosen location is the
        // one shown in the clicked row.
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            WasteDisposalLocation location = adapter.getItem(position);
            if (location != null) {
                selectLocation(location);
            }
        });

        Intent intent = getIntent();
        CollectionCalendarStreet street = intent.getParcelableExtra(WasteDisposalCalendarStreetSelectionActivity.STREET_EXTRA);
        WasteDisposalCalendarManager manager = WasteDisposalCalendarManager.getInstance();
        // A street extra takes precedence. Without it, coordinate extras that are missing default
        // to 0, so the query then uses latitude 0 or longitude 0.
        Observable<List<WasteDisposalLocation>> locations = street != null
                ? manager.getWasteDisposalLocations(this, street)
                : manager.getWasteDisposalLocations(this, intent.getDoubleExtra("LATITUDE_EXTRA_DOUBLE", 0),
                intent.getDoubleExtra("LONGITUDE_EXTRA_DOUBLE", 0));

        // Results are moved to the main thread before the list view or a dialog is touched.
        // onCompleted has nothing to do because every list is handled in onNext.
        locations.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WasteDisposalLocation>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TDLog.e("Could not load the waste disposal locations: " + e.getMessage());
                        // No dialog is shown while the activity is finishing, for example after
                        // the user has already picked a location or pressed up.
                        if (!isFinishing()) {
                            DialogHelper.showInformationDialog(WasteDisposalCalendarHouseNumberSelectionActivity.this,
                                    getString(R.string.waste_disposal_status_no_results_found), e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<WasteDisposalLocation> wasteDisposalLocations) {
                        // A list arriving after finish() is dropped rather than bound to a closing
                        // screen.
                        if (isFinishing()) {
                            return;
                        }
                        adapter = new WasteDisposalCalendarHouseNumberSelectionListAdapter(
                                WasteDisposalCalendarHouseNumberSelectionActivity.this, wasteDisposalLocations);
                        binding.listView.setAdapter(adapter);
                    }
                });
    }

    /**
     * Ends the screen with the location as its result; setResult comes before finish() so the
     * caller receives the location.
     */
    private void selectLocation(WasteDisposalLocation location) {
        Intent result = new Intent();
        result.putExtra(RESULT_EXTRA_KEY, location);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through the up button reports no selection, so the caller gets no location
            // extra.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
