package de.zenlara.meinjena.device.generators;

import android.content.Context;

import de.zenlara.meinjena.cryptography.MD5;
import de.zenlara.meinjena.logging.TDLog;

import java.util.UUID;

/**
 * The RandomDeviceIDGenerator is different from other generators
 * because it will always return something even if this is not unique.
 */

public class RandomDeviceIDGenerator extends AbstractDeviceIDGenerator {
    /**
     * Generates a random Device ID, based on a {@link java.util.UUID}.
     * @param context The calling context.
     * @return Random device ID. Is never null.
     */

    @Override
    public String generateUniqueID(Context context) {
        String logMessage = "Responsible DeviceIDGenerator: " + getClass().getName();
        TDLog.i(logMessage);

        String uniqueID = MD5.create(UUID.randomUUID().toString());

        if (uniqueID == null){
            TDLog.e("Could not create MD5 of device ID");
            uniqueID = UUID.randomUUID().toString();
        }

        return uniqueID;
    }

    @Override
    public boolean isResponsible(Context context) {
        return true;
    }
}
