package de.zenlara.meinjena.util.networking;

/**
 * Provides callback methods for network connectivity events
 */
public interface NetworkConnectionListener {

    /**
     * Called when internet connectivity changed to online
     */
    void onOnline();

    /**
     * Called when internet connectivity changed to offline
     */
    void onOffline();

    /**
     * Called when a public WiFi got connected
     */
    void onPublicWifiConnected();

    /**
     * Called when the connection to a public WiFi got lost
     */
    void onPublicWifiConnectionLost();

}
