/*
 * Bundles the inputs of a transport search: a free-text query, a Coordinates value and a flag that
 * limits the search to stations.
 */
package de.zenlara.meinjena.model.middleware.helper;

/**
 * Represents the request data for a public transport search request.
 */
public class PublicTransportSearchRequestDataWrapper {
    private String query;
    private Coordinates coordinates;
    private boolean loadOnlyStations;

    /**
     * Leaves query and coordinates null and loadOnlyStations false until the setters fill them.
     */
    public PublicTransportSearchRequestDataWrapper(){
    }

    public PublicTransportSearchRequestDataWrapper(String query, Coordinates coordinates, boolean loadOnlyStations) {
        this.query = query;
        this.coordinates = coordinates;
        this.loadOnlyStations = loadOnlyStations;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public boolean isLoadOnlyStations() {
        return loadOnlyStations;
    }

    public void setLoadOnlyStations(boolean loadOnlyStations) {
        this.loadOnlyStations = loadOnlyStations;
    }
}
