package de.zenlara.meinjena.device.generators;

import android.content.Context;

/**
 * A way to generate the unique device ID.
 */
public abstract class AbstractDeviceIDGenerator {

    /**
     * @return the generated device ID, or null if none could be generated
     */
    public abstract String generateUniqueID(Context context);

    /**
     * @return whether this generator can generate the ID on this device
     */
    public abstract boolean isResponsible(Context context);
}
