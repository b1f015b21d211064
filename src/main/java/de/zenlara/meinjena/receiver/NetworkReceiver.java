/*
 * Listens for connectivity broadcasts and reports whether the device has a network connection by
 * posting a connected or lost event to the shared event bus.
 */
package de.zenlara.meinjena.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.zenlara.meinjena.events.NetworkEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MeinJenaEventbus eventBus = MeinJenaEventbus.getInstance();

        // Each broadcast triggers a fresh check, so an event is posted on every broadcast even if
        // the connection state did not change.
        boolean hasNetworkConnection = NetworkingHelper.haveNetworkConnection(context);
        if (hasNetworkConnection) {
            eventBus.post(NetworkEvent.ON_INTERNET_CONNECTED);
        } else {
            eventBus.post(NetworkEvent.ON_LOST_INTERNET_CONNECTION);
        }
    }
}
