package de.zenlara.meinjena.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.zenlara.meinjena.network.util.UnixTimestampDeserializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Template for the favorite preferences. You can add and remove objects to this and convert it
 * to JSON and back.
 */
public class FavoritePreferencesJsonTemplate<T>{

    @JsonDeserialize(using = UnixTimestampDeserializer.class)
    private Date lastDataUpdateAt;
    private ArrayList<T> favoredObjects = new ArrayList<>();


    public FavoritePreferencesJsonTemplate() {
    }

    public Collection<T> getFavoredObjects() {
        return favoredObjects;
    }

    public Date getLastDataUpdateAt() {
        return lastDataUpdateAt;
    }

    public void addObject(T object) {
        if(!favoredObjects.contains(object)){
            favoredObjects.add(object);
        }
    }

    public void removeObject(T object) {
        if(favoredObjects.contains(object)){
            favoredObjects.remove(object);
        }
    }
}
