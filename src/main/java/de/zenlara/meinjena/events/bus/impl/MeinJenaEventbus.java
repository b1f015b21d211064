/*
 * Wraps one greenrobot EventBus behind IMeinJenaEventbus, created lazily by getInstance so every
 * caller shares the same bus.
 */
package de.zenlara.meinjena.events.bus.impl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;
import de.zenlara.meinjena.events.bus.IMeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.util.threading.UiThreadPoster;

public class MeinJenaEventbus implements IMeinJenaEventbus{

    private static MeinJenaEventbus INSTANCE = null;

    private EventBus eventbus;

    private MeinJenaEventbus(){
        // Turns off logging and the NoSubscriberEvent repost, so an event without subscribers is
        // dropped silently.
        EventBusBuilder builder = EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false);
        eventbus = builder.build();
    }

    public static MeinJenaEventbus getInstance(){
        if(INSTANCE == null){
            INSTANCE = new MeinJenaEventbus();
        }
        return INSTANCE;
    }

    @Override
    public <T> void post(T object) {
        // Calls toString before posting, so a null object fails here; sticky posts skip this log
        // line.
        TDLog.i("post event "+object.toString());
        eventbus.post(object);
    }

    @Override
    public void postOnMainThread(Object object) {
       // A new UiThreadPoster per call; the lambda runs post later, so logging and delivery happen
       // inside the posted task.
       UiThreadPoster poster = new UiThreadPoster();
        poster.post(()->post(object));
    }

    @Override
    public void postSticky(Object object) {
        eventbus.postSticky(object);
    }

    @Override
    public void removeStickyEvent(Class object) {
        eventbus.removeStickyEvent(object);
    }

    @Override
    public void register(Object object) {
        eventbus.register(object);
    }

    @Override
    public void unregister(Object object) {
        eventbus.unregister(object);
    }

    @Override
    public void registerSticky(Object object) {
        // Like register, but the library also hands the latest sticky events to the new subscriber
        // at once.
        eventbus.registerSticky(object);
    }
}
