package de.zenlara.meinjena.device;

import android.content.Context;

import de.zenlara.meinjena.device.generators.AbstractDeviceIDGenerator;
import de.zenlara.meinjena.device.generators.RandomDeviceIDGenerator;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.user.UserDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to access the unique ID based on the underlying {@link AbstractDeviceIDGenerator}.
 */

public class DeviceID {
    /** Key to store unique ID in {@link UserDataManager} */
    private static final String PREF_UNIQUE_ID = "deviceId";

    /** The cached unique ID of the device. */
    private static String uniqueID = null;

    /**
     * Return the unique ID for this device. Might be generated as a character sequence.
     * @param context The calling context.
     * @return A unique ID as a String.
     */

    public synchronized static String getUniqueID(Context context) {
        if (uniqueID == null) {
            UserDataManager userDataManager = UserDataManager.getInstance(context);
            uniqueID = userDataManager.getString(PREF_UNIQUE_ID, null);

            if (uniqueID == null || "".equals(uniqueID)) {
                uniqueID = new RandomDeviceIDGenerator().generateUniqueID(context);
                TDLog.i("Generated device id: " + uniqueID);
                userDataManager.saveString(PREF_UNIQUE_ID, uniqueID);
            }
        }

        return uniqueID;
    }

    /**
     * Return a list of device ID generators.
     * @return A list of device ID generators.
     */

    private static List<AbstractDeviceIDGenerator> getDeviceIDs() {
        List<AbstractDeviceIDGenerator> deviceIDs = new ArrayList<>();
        deviceIDs.add(new RandomDeviceIDGenerator());

        return deviceIDs;
    }
}
