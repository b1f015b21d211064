/*
 * Stores three sets of user choices in the default SharedPreferences as JSON strings, using one
 * shared object mapper: favored cultural event uids, uids with push notifications switched on, and
 * favored public transport stations. One lazily created instance must get initialize() with a
 * Context before any other call, because that call loads each set into memory. Add, remove and set
 * calls change only these in-memory sets, and commitContent writes all three back. Several getters
 * re-read the stored JSON instead of the in-memory copy, so they see a change only after
 * commitContent.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.FavoritePreferencesJsonTemplate;
import de.zenlara.meinjena.model.FavoritePreferencesTemplate;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoritesManager {

    /**
     * The single shared instance. Every instance method reads and writes state through this static
     * field rather than through this, which only works because getInstance hands out this one
     * object.
     */
    private static FavoritesManager favoritesManager;

    private MeinJenaObjectMapper mapper;
    private boolean isInitialized = false;

    private FavoritePreferencesTemplate culturalEventFavoritePreferences;
    private FavoritePreferencesTemplate activatedPushNotificationPreferences;
    private FavoritePreferencesJsonTemplate<PublicTransportStation> publicTransportStationFavoritePreferences;

    private SharedPreferences preferences;

    /**
     * These keys double as the switch cases in writePreferences, where any other key would store
     * an empty string.
     */
    public static final String KEY_PUBLIC_TRANSPORT_STATION_FAVORITES = "public_transport_stations";
    public static final String KEY_CULTURAL_EVENT_FAVORITES = "cultural_event_favorites";
    public static final String KEY_ACTIVATED_PUSH_NOTIFICATIONS = "activated_push_notifications";

    /**
     * CONSTRUCTOR
     */
    private FavoritesManager(){}

    /**
     * INSTANCE GETTER
     */
    public static FavoritesManager getInstance(){
        // Created on the first call, and every later call returns the same object.
        if(favoritesManager == null){
            favoritesManager = new FavoritesManager();
        }
        return favoritesManager;
    }

    /**
     * GETTER / SETTER
     */
    // initialization
    public void initialize(Context context){
        // The flag turns repeat calls into no-ops. The Context from the first call therefore picks
        // the preferences, and later calls never reload the stored data.
        if(!favoritesManager.isInitialized) {
            favoritesManager.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The mapper has to exist before the reads below, since both read helpers parse
            // through it.
            initMapper();

            favoritesManager.culturalEventFavoritePreferences = readPreferences(KEY_CULTURAL_EVENT_FAVORITES);
            favoritesManager.activatedPushNotificationPreferences = readPreferences(KEY_ACTIVATED_PUSH_NOTIFICATIONS);
            favoritesManager.publicTransportStationFavoritePreferences = readJsonPreferences(KEY_PUBLIC_TRANSPORT_STATION_FAVORITES);
            favoritesManager.isInitialized = true;
        }
    }

    private void initMapper(){
        // we need a mapper in order to serialize / deserialize the objects to save them in SharedPreferences
        favoritesManager.mapper = new MeinJenaObjectMapper();
    }

    private FavoritePreferencesTemplate readPreferences(String key){
        FavoritePreferencesTemplate favoritePreferences = null;
        // An empty string marks a missing key. Both a missing value and an unparsable one give an
        // empty template, so a corrupt stored value is replaced by an empty set at the next
        // commitContent.
        String jsonPreferences = favoritesManager.preferences.getString(key, "");
        if(!jsonPreferences.isEmpty()) {
            try {
                TypeReference<FavoritePreferencesTemplate> typeRef =
                        new TypeReference<FavoritePreferencesTemplate>(){};
                favoritePreferences = favoritesManager.mapper.readValue(jsonPreferences, typeRef);
            } catch (IOException e) {
                TDLog.e("error while reading Preferences: "+ e.toString());
                favoritePreferences = new FavoritePreferencesTemplate();
            }
        } else {
            favoritePreferences = new FavoritePreferencesTemplate();
        }
        return favoritePreferences;
    }

    private FavoritePreferencesJsonTemplate readJsonPreferences(String key){
        FavoritePreferencesJsonTemplate<PublicTransportStation> favoritePreferences = null;
        String jsonPreferences = favoritesManager.preferences.getString(key, "");
        if(!jsonPreferences.isEmpty()) {
            try {
                // The TypeReference carries the generic element type to Jackson, so the stored
                // entries come back as PublicTransportStation objects rather than generic maps.
                TypeReference<FavoritePreferencesJsonTemplate<PublicTransportStation>> typeRef =
                        new TypeReference<FavoritePreferencesJsonTemplate<PublicTransportStation>>(){};
                favoritePreferences = favoritesManager.mapper.readValue(jsonPreferences, typeRef);
            } catch (IOException e) {
                TDLog.e("error while reading Preferences: "+ e.toString());
                favoritePreferences = new FavoritePreferencesJsonTemplate<PublicTransportStation>();
            }
        } else {
            favoritePreferences = new FavoritePreferencesJsonTemplate<PublicTransportStation>();
        }
        return favoritePreferences;
    }

    /**
     * If serialization throws, jsonPreferences stays an empty string and that is still stored
     * under the key. The readers later treat that as an empty set, so the stored data for that key
     * is lost.
     */
    private void writePreferences(String key) {

        SharedPreferences.Editor editor = favoritesManager.preferences.edit();
        String jsonPreferences = "";

        try {
            switch (key){
                case KEY_CULTURAL_EVENT_FAVORITES:
                    jsonPreferences = favoritesManager.mapper.writeValueAsString(
                            favoritesManager.culturalEventFavoritePreferences);
                    break;
                case KEY_ACTIVATED_PUSH_NOTIFICATIONS:
                    jsonPreferences = favoritesManager.mapper.writeValueAsString(
                            favoritesManager.activatedPushNotificationPreferences);
                    break;
                case KEY_PUBLIC_TRANSPORT_STATION_FAVORITES:
                    jsonPreferences = favoritesManager.mapper.writeValueAsString(
                            favoritesManager.publicTransportStationFavoritePreferences);
                    break;
            }

        } catch (JsonProcessingException e) {
                TDLog.e("error while writing Preferences: "+ e.toString());
        } catch (Exception e){
                TDLog.e("error while writing Preferences: "+ e.toString());
        }

        editor.putString(key, jsonPreferences);
        // commit writes synchronously and blocks the calling thread until the data is on disk.
        editor.commit();
    }

    public void commitContent(){
        // Each key is serialized and committed separately, so a failure in one does not stop the
        // other two from being written.
        writePreferences(KEY_CULTURAL_EVENT_FAVORITES);
        writePreferences(KEY_ACTIVATED_PUSH_NOTIFICATIONS);
        writePreferences(KEY_PUBLIC_TRANSPORT_STATION_FAVORITES);
    }


    // Cultural Event Favorites
    public void addUidToCulturalEventFavorites(final String culturalEventUid){
        favoritesManager.culturalEventFavoritePreferences.addUid(culturalEventUid);
    }

    public void removeUidFromCulturalEventFavorites(final String culturalEventUid){
        favoritesManager.culturalEventFavoritePreferences.removeUid(culturalEventUid);
    }

    @SuppressWarnings("unused")
    public void removeUidsFromCulturalEventFavorites(final ArrayList<String> culturalEventUids){
        for(String uid : culturalEventUids){
            removeUidFromCulturalEventFavorites(uid);
        }
    }

    public Collection<String> getCulturalEventFavoriteUids(){
        // This parses the stored JSON, not the in-memory set, so uids added since the last
        // commitContent are not included.
        return readPreferences(KEY_CULTURAL_EVENT_FAVORITES).getFavoredUids();
    }

    private FavoritePreferencesTemplate getCulturalEventFavoritePreferences() {
        return favoritesManager.culturalEventFavoritePreferences;
    }

    /**
     * Unlike getCulturalEventFavoriteUids, this checks the in-memory set, so it reflects adds and
     * removes before they are committed.
     */
    public boolean isCulturalEventUidFavored(final String culturalEventUid){
        boolean isFavored = false;
        FavoritePreferencesTemplate culturalEventsFavoritePreferences =
                favoritesManager.culturalEventFavoritePreferences;
        Collection<String> culturalEventUids =
                culturalEventsFavoritePreferences.getFavoredUids();
        if(culturalEventUids.contains(culturalEventUid)){
            isFavored = true;
        }
        return isFavored;
    }

    /**
     * Replaces the whole in-memory set. It reaches storage only at the next commitContent.
     */
    public void setCulturalEventFavoritePreferences(FavoritePreferencesTemplate preferences) {
        favoritesManager.culturalEventFavoritePreferences = preferences;
    }

    // Activated Push Notifications
    public void addUidToActivatedPushNotifications(final String activatedPushNotificationUid){
        favoritesManager.activatedPushNotificationPreferences.addUid(activatedPushNotificationUid);
    }

    @SuppressWarnings("unused")
    public void removeUidFromActivatedPushNotifications(final String activatedPushNotificationUid){
        favoritesManager.activatedPushNotificationPreferences.removeUid(activatedPushNotificationUid);
    }

    @SuppressWarnings("unused")
    public Collection<String> getActivatedPushNotificationUids(){
        // Like the cultural event getter, this reflects only what was last committed.
        return readPreferences(KEY_ACTIVATED_PUSH_NOTIFICATIONS).getFavoredUids();
    }

    public boolean wasPushNoticiationScreenUsedBefore() {
        // This is true once the key holds any value, even an empty set. Because commitContent
        // always writes this key, it also becomes true after any commit, not only after the push
        // notification screen.
        return null != favoritesManager.preferences
                .getString(KEY_ACTIVATED_PUSH_NOTIFICATIONS, null);
    }

    public boolean isActivatedPushNotificationUidFavored(final String activatedPushNotificationUid){
        boolean isFavored = false;
        FavoritePreferencesTemplate culturalEventsFavoritePreferences =
                favoritesManager.activatedPushNotificationPreferences;
        Collection<String> culturalEventUids =
                culturalEventsFavoritePreferences.getFavoredUids();
        if(culturalEventUids.contains(activatedPushNotificationUid)){
            isFavored = true;
        }
        return isFavored;
    }

    // Public Transport Station Favorites
    public void addPublicTransportStationToPublicTransportStationFavorites(
            final PublicTransportStation station, Context context){

        // The station is first added to the in-memory set and only then tracked by its name. It is
        // not persisted until commitContent.
        favoritesManager.publicTransportStationFavoritePreferences.addObject(station);
        TrackingManager
                .getInstance(context)
                .trackPublicTransportStationFavoriteAddedEvent(station.getName());
    }

    public void removePublicTransportStationToPublicTransportStationFavorites(
            final PublicTransportStation station, Context context){

        // Removal is delegated to the template, so whether this station matches a stored one
        // depends on how the template compares stations.
        favoritesManager.publicTransportStationFavoritePreferences.removeObject(station);
        TrackingManager
                .getInstance(context)
                .trackPublicTransportStationFavoriteRemovedEvent(station.getName());
    }

    public Collection<PublicTransportStation> getPublicTransportStationFavorites(){
        FavoritePreferencesJsonTemplate<PublicTransportStation> preferences =
                readJsonPreferences(KEY_PUBLIC_TRANSPORT_STATION_FAVORITES);
        // The stored collection is copied into a fresh list so it can be sorted without touching
        // the parsed template.
        List<PublicTransportStation> publicTransportStations = new ArrayList<PublicTransportStation>(preferences.getFavoredObjects());
        Collections.sort(publicTransportStations, new Comparator<PublicTransportStation>() {
            @Override
            public int compare(PublicTransportStation o, PublicTransportStation t1) {
                // Stations sort by city and then by name, both compared in lower case. For
                // example, ("Jena", "Paradies") and ("jena", "Holzmarkt") have equal cities, so
                // the names decide and "holzmarkt" sorts before "paradies".
                final int comparedCity = o.getCity().toLowerCase().compareTo(t1.getCity().toLowerCase());
                if(comparedCity != 0){
                    return comparedCity;
                }
                return o.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
            }
        });
        return publicTransportStations;
    }

    public boolean isPublicTransportStationInFavorites(final PublicTransportStation station) {
        // This reads the committed list through getPublicTransportStationFavorites, so a station
        // added but not yet committed reports false. Matching relies on
        // PublicTransportStation.equals.
        Collection<PublicTransportStation> PublicTransportStations = getPublicTransportStationFavorites();
        for (PublicTransportStation publicTransportStation : PublicTransportStations) {
            if (publicTransportStation.equals(station)) {
                return true;
            }
        }

        return false;
    }
}
