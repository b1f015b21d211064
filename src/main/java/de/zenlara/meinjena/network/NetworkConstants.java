package de.zenlara.meinjena.network;

/**
 * Constants of the network layer.
 */
public class NetworkConstants {

    /**
     * The http methods a request can be performed with.
     */
    public enum HTTPMethods {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * The kind of a request.
     */
    public enum RequestType {
        Download
    }
}
