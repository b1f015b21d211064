/*
 * Shows one row per waste type, each with a switch that turns reminders for that type on or off,
 * and sends the stored reminder states when the screen is left. setupList reads every waste type
 * from WasteDisposalCalendarManager and the activated uids from FavoritesManager to set each
 * switch's starting state. Toggling a switch adds or removes that type's uid in FavoritesManager
 * and commits at once. Both the toolbar home button and the back button call
 * startPushNotifications before the activity ends.
 */
package de.zenlara.meinjena.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.FavoritesManager;
import de.zenlara.meinjena.manager.WasteDisposalCalendarManager;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalRhythm;
import de.zenlara.meinjena.util.NotificationPermissionUtil;

import java.util.ArrayList;
import java.util.Collection;

public class WasteDisposalReminderSelectionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_disposal_reminder_selection);

        setupList();

        // Asks for notification permission on entry; it is asked again whenever a switch is turned
        // on.
        NotificationPermissionUtil.requestPermissionIfNeeded(this);
    }

    private void setupList() {
        ArrayList<WasteDisposalRhythm.WasteType> allWasteTypes = WasteDisposalCalendarManager.getInstance().getAllWasteTypes();

        final FavoritesManager favoritesManager = FavoritesManager.getInstance();
        // The manager is initialized with this context before its activated uids are read.
        favoritesManager.initialize(this);
        Collection<String> activatedPushNotifications = favoritesManager.getActivatedPushNotificationUids();

        ViewGroup container = findViewById(R.id.list_container);
        LayoutInflater inflater = getLayoutInflater();
        for (WasteDisposalRhythm.WasteType wasteType : allWasteTypes) {
            // Rows are inflated without a parent and are added to the container at the end of each
            // loop pass.
            final ViewGroup listItem = (ViewGroup) inflater.inflate(R.layout.waste_disposal_reminder_list_item, null);

            TextView nameTextView = listItem.findViewById(R.id.reminder_textView);
            nameTextView.setText(getString(WasteDisposalRhythm.WasteType.getStringResource(wasteType)));

            final SwitchCompat reminderSwitch = listItem.findViewById(R.id.reminder_switch);
            final String uid = WasteDisposalRhythm.WasteType.getUid(wasteType);
            // The checked state is set before the listener is attached, so restoring an active
            // type does not commit or request permission again.
            reminderSwitch.setChecked(activatedPushNotifications.contains(uid));
            reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                    if (isOn) {
                        favoritesManager.addUidToActivatedPushNotifications(uid);

                        NotificationPermissionUtil.requestPermissionIfNeeded(WasteDisposalReminderSelectionActivity.this);
                    } else {
                        favoritesManager.removeUidFromActivatedPushNotifications(uid);
                    }

                    // Runs after either branch, so the stored set matches the switches after every
                    // toggle.
                    favoritesManager.commitContent();
                }
            });

            // Hides the divider under the final row only, so no line trails the list.
            if (allWasteTypes.indexOf(wasteType) == allWasteTypes.size() - 1) {
                listItem.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            container.addView(listItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                // Sends the states before finish, then returns true to mark the home press as
                // handled.
                startPushNotifications();

                finish();

                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the states before the default back handling closes the activity.
        startPushNotifications();

        super.onBackPressed();
    }

    private void startPushNotifications() {
        TDLog.i("TODO: starting registering for push notifications");

        WasteDisposalCalendarManager.getInstance().sendPushNotificationStates(this, true);
    }
}
